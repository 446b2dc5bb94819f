/*
 * Stand-in da biblioteca da plataforma (serpro.ppgd.gui.xbeans): escrito a partir dos chamadores do
 * programa, não é a biblioteca original.
 */
package serpro.ppgd.gui.xbeans;

import javax.swing.JTextField;

/**
 * Editor do NIRF (número do imóvel rural na Receita Federal): até 8 dígitos.
 */
public class JEditNirf extends JEditTexto {

	private static final long serialVersionUID = 1L;

	public JEditNirf() {
		super(new JTextField(8));
		setValidos("0123456789");
		setMaximoCaracteres(8);
	}
}
