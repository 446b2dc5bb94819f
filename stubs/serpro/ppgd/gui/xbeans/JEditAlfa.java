/*
 * Stand-in da biblioteca da plataforma (serpro.ppgd.gui.xbeans): escrito a partir dos chamadores do
 * programa, não é a biblioteca original.
 */
package serpro.ppgd.gui.xbeans;

import javax.swing.JTextField;

import serpro.ppgd.negocio.Alfa;
import serpro.ppgd.negocio.Informacao;

/**
 * Editor de texto livre ({@link Alfa}) num {@link JTextField}.
 */
public class JEditAlfa extends JEditTexto {

	private static final long serialVersionUID = 1L;

	private boolean maxCharsInformado;

	public JEditAlfa() {
		super(new JTextField(15));
	}

	/**
	 * Liga o editor; sem {@link #setMaxChars(int)}, a digitação segue o máximo de caracteres da
	 * Alfa.
	 */
	@Override
	public void setInformacao(Informacao pInformacao) {
		if (!maxCharsInformado && pInformacao instanceof Alfa) {
			setMaximoCaracteres(Math.max(0, ((Alfa) pInformacao).getMaximoCaracteres()));
		}
		super.setInformacao(pInformacao);
	}

	/** Limita a digitação a {@code pMaximo} caracteres; não corta o valor já existente. */
	public void setMaxChars(int pMaximo) {
		maxCharsInformado = true;
		setMaximoCaracteres(pMaximo);
	}

	public int getMaxChars() {
		return getMaximoCaracteres();
	}
}
