/*
 * Stand-in da biblioteca de certificados digitais (jsignnet.crypto): escrito a partir dos
 * chamadores do programa, não é a biblioteca original. Não confere a cadeia da ICP-Brasil.
 */
package jsignnet.crypto;

import java.security.GeneralSecurityException;
import java.security.cert.X509Certificate;

/**
 * Filtro dos certificados oferecidos ao usuário: só os que estão na validade.
 */
public class FiltroICP {

	private static final FiltroICP INSTANCIA = new FiltroICP();

	private FiltroICP() {
	}

	public static FiltroICP singleton() {
		return INSTANCIA;
	}

	/** O certificado existe e está na validade hoje. */
	public boolean aceita(X509Certificate pCertificado) {
		if (pCertificado == null) {
			return false;
		}
		try {
			pCertificado.checkValidity();
			return true;
		} catch (GeneralSecurityException e) {
			return false;
		}
	}
}
