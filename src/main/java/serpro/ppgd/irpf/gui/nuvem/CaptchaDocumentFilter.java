/*
 * Keeps a text document to at most six ASCII letters and digits and drops any other character
 * without notice. Insertions follow the same rule as replacements.
 */
package serpro.ppgd.irpf.gui.nuvem;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * Filtro da resposta do captcha: só letras e dígitos, no máximo {@value #MAXIMO} caracteres.
 */
public class CaptchaDocumentFilter extends DocumentFilter {

	/** Tamanho máximo da resposta do captcha. */
	public static final int MAXIMO = 6;

	@Override
	public void insertString(FilterBypass pBypass, int pPosicao, String pTexto, AttributeSet pAtributos) throws BadLocationException {
		replace(pBypass, pPosicao, 0, pTexto, pAtributos);
	}

	@Override
	public void replace(FilterBypass pBypass, int pPosicao, int pTamanho, String pTexto, AttributeSet pAtributos) throws BadLocationException {
		StringBuilder aceito = new StringBuilder();
		if (pTexto != null) {
			// This is the room left once the replaced range is gone. For example, with 4
			// characters present and 1 selected, 6 - (4 - 1) = 3.
			int cabe = MAXIMO - (pBypass.getDocument().getLength() - pTamanho);
			for (char c : pTexto.toCharArray()) {
				// The c < 128 test keeps out letters and digits from other scripts, which
				// isLetterOrDigit accepts.
				if (aceito.length() < cabe && c < 128 && Character.isLetterOrDigit(c)) {
					aceito.append(c);
				}
			}
		}
		// This runs even when nothing was accepted, so a selected range is still removed.
		pBypass.replace(pPosicao, pTamanho, aceito.toString(), pAtributos);
	}
}
