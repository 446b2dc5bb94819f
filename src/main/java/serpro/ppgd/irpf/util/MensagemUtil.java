package serpro.ppgd.irpf.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import serpro.ppgd.negocio.util.LogPPGD;
import serpro.ppgd.negocio.util.UtilitariosString;

/**
 * Mensagens do programa, lidas do arquivo {@value #ARQUIVO_MENSAGENS} do classpath (UTF-8). Os
 * parâmetros entram no texto nas posições {0}, {1}, ... Uma chave que não está no arquivo é
 * devolvida como está, de modo que um texto já pronto passa sem mudança.
 */
public class MensagemUtil {

	/** Recurso do classpath com as mensagens. */
	public static final String ARQUIVO_MENSAGENS = "/mensagens.properties";

	/** Largura máxima das linhas em {@link #getMensagemComQuebraDeLinha(String, String[])}. */
	private static final int LARGURA_LINHA = 80;

	private static Properties mensagens;

	private MensagemUtil() {
	}

	private static synchronized Properties getMensagens() {
		if (mensagens == null) {
			Properties p = new Properties();
			try (InputStream in = MensagemUtil.class.getResourceAsStream(ARQUIVO_MENSAGENS)) {
				if (in != null) {
					try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
						p.load(r);
					}
				} else {
					LogPPGD.erro("Arquivo de mensagens não encontrado: " + ARQUIVO_MENSAGENS);
				}
			} catch (IOException e) {
				LogPPGD.erro("Erro ao ler " + ARQUIVO_MENSAGENS + ": " + e.getMessage());
			}
			mensagens = p;
		}
		return mensagens;
	}

	/** Texto da chave, ou a própria chave quando ela não está no arquivo. */
	public static String getMensagem(String pChave) {
		return getMensagem(pChave, null);
	}

	/** Texto da chave com {0}, {1}, ... trocados pelos parâmetros na mesma posição. */
	public static String getMensagem(String pChave, String[] pParametros) {
		if (pChave == null) {
			return "";
		}
		String texto = getMensagens().getProperty(pChave, pChave);
		if (pParametros != null) {
			for (int i = 0; i < pParametros.length; i++) {
				texto = texto.replace("{" + i + "}", pParametros[i] == null ? "" : pParametros[i]);
			}
		}
		return texto;
	}

	/** Como {@link #getMensagem(String)}, com quebras de linha ("\n") nas linhas longas. */
	public static String getMensagemComQuebraDeLinha(String pChave) {
		return getMensagemComQuebraDeLinha(pChave, null);
	}

	/**
	 * Como {@link #getMensagem(String, String[])}, com quebras de linha ("\n") para que nenhuma
	 * linha passe de {@value #LARGURA_LINHA} caracteres.
	 */
	public static String getMensagemComQuebraDeLinha(String pChave, String[] pParametros) {
		return UtilitariosString.insereQuebraDeLinha(getMensagem(pChave, pParametros), LARGURA_LINHA, "\n");
	}
}
