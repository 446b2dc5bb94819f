/*
 * Stand-in da biblioteca da plataforma (serpro.ppgd.gui.xbeans): escrito a partir dos chamadores do
 * programa, não é a biblioteca original.
 */
package serpro.ppgd.gui.xbeans;

import java.awt.CardLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Painel que mostra um de dois componentes (A ou B) no mesmo lugar.
 */
public class JFlipComponentes extends JPanel {

	private static final long serialVersionUID = 1L;

	private static final String A = "A";
	private static final String B = "B";

	private final CardLayout cartoes = new CardLayout();
	private JComponent componenteA;
	private JComponent componenteB;
	private boolean exibindoB;

	public JFlipComponentes() {
		setLayout(cartoes);
		setOpaque(false);
	}

	public void setComponenteA(JComponent pComponente) {
		componenteA = troca(componenteA, pComponente, A);
	}

	public void setComponenteB(JComponent pComponente) {
		componenteB = troca(componenteB, pComponente, B);
	}

	private JComponent troca(JComponent pAntigo, JComponent pNovo, String pNome) {
		if (pAntigo != null) {
			remove(pAntigo);
		}
		if (pNovo != null) {
			add(pNovo, pNome);
		}
		cartoes.show(this, exibindoB ? B : A);
		revalidate();
		return pNovo;
	}

	public void exibeComponenteA() {
		exibindoB = false;
		cartoes.show(this, A);
	}

	public void exibeComponenteB() {
		exibindoB = true;
		cartoes.show(this, B);
	}

	/** O componente exibido. */
	public JComponent getAtivo() {
		return exibindoB ? componenteB : componenteA;
	}
}
