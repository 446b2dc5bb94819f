package serpro.ppgd.irpf.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Window;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * Aviso passageiro: uma pequena janela sem moldura junto à base da janela dona, que some sozinha
 * depois de alguns segundos, sem pedir nenhuma ação.
 */
public class Toast {

	/** Aparência do aviso. */
	public enum Style {
		NORMAL
	}

	/** Tempo de exibição, em milissegundos. */
	private static final int DURACAO = 2500;

	private static volatile String ultimoTexto;

	private final Component dono;
	private final String texto;

	private Toast(Component pDono, String pTexto) {
		dono = pDono;
		texto = pTexto;
	}

	public static Toast makeText(Component pDono, String pTexto) {
		return makeText(pDono, pTexto, Style.NORMAL);
	}

	public static Toast makeText(Component pDono, String pTexto, Style pEstilo) {
		return new Toast(pDono, pTexto);
	}

	/** O texto do último aviso exibido (null se nenhum). */
	public static String getUltimoTexto() {
		return ultimoTexto;
	}

	/** Mostra o aviso; pode ser chamado de qualquer thread. */
	public void display() {
		ultimoTexto = texto;
		if (GraphicsEnvironment.isHeadless()) {
			return;
		}
		if (SwingUtilities.isEventDispatchThread()) {
			exibir();
		} else {
			SwingUtilities.invokeLater(this::exibir);
		}
	}

	private void exibir() {
		Window lJanelaDona = dono == null ? null : (dono instanceof Window ? (Window) dono : SwingUtilities.getWindowAncestor(dono));
		final JWindow lJanela = new JWindow(lJanelaDona);
		JLabel lRotulo = new JLabel(texto);
		lRotulo.setOpaque(true);
		lRotulo.setBackground(new Color(50, 50, 50));
		lRotulo.setForeground(Color.WHITE);
		lRotulo.setBorder(BorderFactory.createEmptyBorder(10, 20, 10, 20));
		lJanela.getContentPane().add(lRotulo);
		lJanela.setFocusableWindowState(false);
		lJanela.pack();

		Rectangle lArea = lJanelaDona != null && lJanelaDona.isShowing() ? lJanelaDona.getBounds()
				: GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
		Dimension lTamanho = lJanela.getSize();
		lJanela.setLocation(lArea.x + (lArea.width - lTamanho.width) / 2, lArea.y + lArea.height - lTamanho.height - 60);
		lJanela.setVisible(true);

		Timer lTempo = new Timer(DURACAO, e -> lJanela.dispose());
		lTempo.setRepeats(false);
		lTempo.start();
	}
}
