/*
 * Stand-in da biblioteca da plataforma (serpro.ppgd.gui.xbeans): escrito a partir dos chamadores do
 * programa, não é a biblioteca original.
 */
package serpro.ppgd.gui.xbeans;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JOptionPane;

/**
 * Botão pequeno de alerta posto ao lado de um campo: aparece quando a última validação falhou e,
 * clicado, mostra a mensagem num diálogo. Mostra só o ícone; o texto dado em
 * {@link #setText(String)} não é exibido.
 */
public class JButtonMensagem extends JButton {

	private static final long serialVersionUID = 1L;

	private String mensagem;

	public JButtonMensagem() {
		super(new IconeAlerta());
		setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		setContentAreaFilled(false);
		setFocusable(false);
		setVisible(false);
		addActionListener(pEvento -> {
			if (mensagem != null) {
				JOptionPane.showMessageDialog(this, mensagem, "Atenção", JOptionPane.WARNING_MESSAGE);
			}
		});
	}

	@Override
	public void setText(String pTexto) {
		// Só o ícone é exibido.
	}

	/** A mensagem mostrada no clique; null esconde o botão. */
	public void setMensagem(String pMensagem) {
		mensagem = pMensagem;
		setToolTipText(pMensagem);
		setVisible(pMensagem != null);
	}

	/** Círculo vermelho com "!". */
	private static class IconeAlerta implements Icon {

		@Override
		public void paintIcon(Component pComponente, Graphics pGrafico, int pX, int pY) {
			Graphics2D g = (Graphics2D) pGrafico.create();
			g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			g.setColor(new Color(204, 0, 0));
			g.fillOval(pX, pY, 15, 15);
			g.setColor(Color.WHITE);
			g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 12));
			g.drawString("!", pX + 6, pY + 12);
			g.dispose();
		}

		@Override
		public int getIconWidth() {
			return 16;
		}

		@Override
		public int getIconHeight() {
			return 16;
		}
	}
}
