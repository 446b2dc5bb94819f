package serpro.receitanet;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Properties;

/**
 * Configurações do programa de transmissão: o recurso {@code /receitanet.properties}, cada chave
 * sobreposta por uma propriedade de sistema de mesmo nome.
 */
public final class r {

	private r() {
	}

	/** O valor da chave, ou null quando ela não existe. */
	public static String b(String pChave) {
		Properties propriedades = new Properties();
		try (InputStream entrada = r.class.getResourceAsStream("/receitanet.properties")) {
			if (entrada != null) {
				propriedades.load(entrada);
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return System.getProperty(pChave, propriedades.getProperty(pChave));
	}
}
