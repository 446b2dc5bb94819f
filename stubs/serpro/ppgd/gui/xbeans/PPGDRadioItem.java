/*
 * Stand-in da biblioteca da plataforma (serpro.ppgd.gui.xbeans): escrito a partir dos chamadores do
 * programa, não é a biblioteca original.
 */
package serpro.ppgd.gui.xbeans;

import javax.swing.JRadioButton;

/**
 * Opção de um {@link JButtonGroupPanel}: escolhida, grava na informação do grupo o seu
 * {@link #getValorSelecionadoTrue()}.
 */
public class PPGDRadioItem extends JRadioButton {

	private static final long serialVersionUID = 1L;

	private String valorSelecionadoTrue = "";

	public PPGDRadioItem() {
	}

	/** O valor gravado na informação quando esta opção é escolhida. */
	public void setValorSelecionadoTrue(String pValor) {
		valorSelecionadoTrue = pValor == null ? "" : pValor;
	}

	public String getValorSelecionadoTrue() {
		return valorSelecionadoTrue;
	}
}
