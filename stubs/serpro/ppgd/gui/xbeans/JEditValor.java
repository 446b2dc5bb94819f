/*
 * Stand-in da biblioteca da plataforma (serpro.ppgd.gui.xbeans): escrito a partir dos chamadores do
 * programa, não é a biblioteca original.
 */
package serpro.ppgd.gui.xbeans;

import javax.swing.JTextField;

/**
 * Editor de valor ({@link serpro.ppgd.negocio.Valor}): alinhado à direita, mostra o valor
 * formatado ("1.234,56") e aceita dígitos, vírgula, ponto e sinal.
 */
public class JEditValor extends JEditTexto {

	private static final long serialVersionUID = 1L;

	public JEditValor() {
		super(new JTextField(12));
		((JTextField) campo).setHorizontalAlignment(JTextField.RIGHT);
		setValidos("0123456789,.-");
	}
}
