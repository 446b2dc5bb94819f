/*
 * Paints an optional image scaled to the panel's current width and height, on top of the normal
 * background. Setting the image repaints at once, and a null image leaves only the default
 * painting.
 */
package serpro.ppgd.irpf.gui.componente;

import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JPanel;

/**
 * Painel que pinta uma imagem de fundo esticada sobre toda a sua área.
 */
public class JImagemPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	private Image backgroundImage;

	public JImagemPanel() {
		super();
	}

	public Image getBackgroundImage() {
		return backgroundImage;
	}

	public void setBackgroundImage(Image pImagem) {
		backgroundImage = pImagem;
		repaint();
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		if (backgroundImage != null) {
			g.drawImage(backgroundImage, 0, 0, getWidth(), getHeight(), this);
		}
	}
}
