/*
 * Stand-in da biblioteca da plataforma (serpro.ppgd.gui): escrito a partir dos chamadores do
 * programa, não é a biblioteca original.
 */
package serpro.ppgd.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GraphicsEnvironment;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;

import serpro.ppgd.infraestrutura.PlataformaPPGD;

/**
 * Janela pequena, sem moldura e não modal, com uma mensagem de "ocupado" e uma barra de progresso
 * indeterminada. Pode ser aberta e fechada de qualquer linha de execução: o trabalho de tela é
 * feito na linha de eventos, na ordem das chamadas.
 */
public class DialogoOcupado {

	private final String mensagem;
	private JWindow janela;
	private boolean finalizado;

	private DialogoOcupado(String pMensagem) {
		mensagem = pMensagem;
	}

	/** Mostra a janela de "ocupado" com a mensagem e devolve o diálogo, para {@link #finaliza()}. */
	public static DialogoOcupado exibeDialogo(String pMensagem) {
		DialogoOcupado dlg = new DialogoOcupado(pMensagem);
		naLinhaDeEventos(dlg::exibe);
		return dlg;
	}

	/** Fecha a janela (também antes de ela aparecer, se ainda não apareceu). */
	public void finaliza() {
		naLinhaDeEventos(() -> {
			finalizado = true;
			if (janela != null) {
				janela.dispose();
				janela = null;
			}
		});
	}

	private static void naLinhaDeEventos(Runnable pTarefa) {
		if (SwingUtilities.isEventDispatchThread()) {
			pTarefa.run();
		} else {
			SwingUtilities.invokeLater(pTarefa);
		}
	}

	private void exibe() {
		if (finalizado || GraphicsEnvironment.isHeadless()) {
			return;
		}
		janela = new JWindow(PlataformaPPGD.getPlataforma().getJanelaPrincipal());
		JPanel painel = new JPanel(new BorderLayout(0, 8));
		painel.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createLineBorder(Color.GRAY),
				BorderFactory.createEmptyBorder(12, 16, 12, 16)));
		painel.add(new JLabel(mensagem), BorderLayout.CENTER);
		JProgressBar barra = new JProgressBar();
		barra.setIndeterminate(true);
		painel.add(barra, BorderLayout.SOUTH);
		janela.setContentPane(painel);
		janela.pack();
		janela.setLocationRelativeTo(janela.getOwner());
		janela.setVisible(true);
	}
}
