/*
 * Stand-in da biblioteca da plataforma (serpro.ppgd.gui.xbeans.editors): escrito a partir dos
 * chamadores do programa, não é a biblioteca original.
 */
package serpro.ppgd.gui.xbeans.editors;

import javax.swing.JRadioButton;

/**
 * Botão de opção usado pelos editores da plataforma (as opções "Sim"/"Não" do
 * {@link serpro.ppgd.gui.xbeans.JEditLogico}).
 */
public class PPGDRadioButton extends JRadioButton {

	private static final long serialVersionUID = 1L;

	public PPGDRadioButton(String pTexto) {
		super(pTexto);
	}
}
