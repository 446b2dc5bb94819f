/*
 * Stand-in da biblioteca da plataforma (serpro.ppgd.gui.xbeans): escrito a partir dos chamadores do
 * programa, não é a biblioteca original.
 */
package serpro.ppgd.gui.xbeans;

import javax.swing.JTextField;

/**
 * Editor de data ({@link serpro.ppgd.negocio.Data}) com a máscara dd/mm/aaaa.
 */
public class JEditData extends JEditTexto {

	private static final long serialVersionUID = 1L;

	public JEditData() {
		super(new JTextField(10));
		setFormato("00/00/0000");
	}
}
