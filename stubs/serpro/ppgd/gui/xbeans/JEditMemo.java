/*
 * Stand-in da biblioteca da plataforma (serpro.ppgd.gui.xbeans): escrito a partir dos chamadores do
 * programa, não é a biblioteca original.
 */
package serpro.ppgd.gui.xbeans;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Editor de texto longo: uma {@link JTextArea} com quebra de linha numa rolagem. Grava ao perder o
 * foco.
 */
public class JEditMemo extends JEditTexto {

	private static final long serialVersionUID = 1L;

	private final JScrollPane rolagem;

	public JEditMemo() {
		this(new JTextArea(4, 30));
	}

	private JEditMemo(JTextArea pArea) {
		this(pArea, new JScrollPane(pArea));
	}

	private JEditMemo(JTextArea pArea, JScrollPane pRolagem) {
		super(pArea, pRolagem);
		rolagem = pRolagem;
		pArea.setLineWrap(true);
		pArea.setWrapStyleWord(true);
	}

	/** Limita a digitação a {@code pMaximo} caracteres; não corta o valor já existente. */
	public void setMaxChars(int pMaximo) {
		setMaximoCaracteres(pMaximo);
	}

	@Override
	protected JComponent componenteMarca() {
		return rolagem;
	}
}
