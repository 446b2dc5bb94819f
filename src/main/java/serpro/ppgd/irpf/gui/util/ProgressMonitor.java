package serpro.ppgd.irpf.gui.util;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Window;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * Diálogo (não modal) do andamento de uma tarefa de vários passos. Só aparece se a tarefa ainda
 * não terminou depois da espera dada, e fecha quando o passo atual chega ao total. Pode ser chamado
 * de qualquer thread.
 */
public class ProgressMonitor {

	private final JDialog dialogo;
	private final JLabel lblTexto = new JLabel(" ");
	private final JProgressBar barra;
	private final Timer espera;
	private final int total;

	ProgressMonitor(Component pDono, int pTotal, boolean pIndeterminado, int pMilisEspera, String pTitulo) {
		total = pTotal;
		Window dono = pDono instanceof Window ? (Window) pDono : pDono == null ? null : SwingUtilities.getWindowAncestor(pDono);
		dialogo = new JDialog(dono, pTitulo);
		barra = new JProgressBar(0, pTotal);
		barra.setIndeterminate(pIndeterminado);
		JPanel painel = new JPanel(new BorderLayout(0, 6));
		painel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		painel.add(lblTexto, BorderLayout.NORTH);
		painel.add(barra, BorderLayout.CENTER);
		dialogo.setContentPane(painel);
		dialogo.setSize(320, 100);
		dialogo.setLocationRelativeTo(dono);
		espera = new Timer(pMilisEspera, e -> dialogo.setVisible(barra.getValue() < total));
		espera.setRepeats(false);
	}

	/** Começa a tarefa (passo 0) com o texto dado; o diálogo aparece depois da espera. */
	public void start(String pTexto) {
		SwingUtilities.invokeLater(() -> {
			lblTexto.setText(pTexto);
			barra.setValue(0);
			espera.start();
		});
	}

	/** Passa ao passo dado com o texto dado; no último, fecha o diálogo. */
	public void setCurrent(String pTexto, int pAtual) {
		SwingUtilities.invokeLater(() -> {
			lblTexto.setText(pTexto);
			barra.setValue(pAtual);
			if (pAtual >= total) {
				espera.stop();
				dialogo.dispose();
			}
		});
	}
}
