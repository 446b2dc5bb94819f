package serpro.ppgd.irpf.gui.dialogs;

import java.awt.Color;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JPanel;

/**
 * Fundo do painel de créditos: um degradê claro com o título "Créditos" no alto, atrás do ano do
 * exercício e da lista rolante de nomes.
 */
public class PainelCreditosBackground extends JPanel {

	private static final long serialVersionUID = 1L;

	private static final Color COR_TOPO = new Color(255, 255, 255);
	private static final Color COR_BASE = new Color(214, 233, 246);
	private static final Color COR_TITULO = new Color(0, 74, 106);

	public PainelCreditosBackground() {
		super();
		setOpaque(true);
	}

	@Override
	protected void paintComponent(Graphics g) {
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setPaint(new GradientPaint(0, 0, COR_TOPO, 0, getHeight(), COR_BASE));
		g2.fillRect(0, 0, getWidth(), getHeight());
		g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		g2.setColor(COR_TITULO);
		g2.setFont(getFont().deriveFont(Font.BOLD, 20f));
		g2.drawString("Créditos", 40, 36);
		g2.dispose();
	}
}
