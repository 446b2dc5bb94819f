package serpro.ppgd.irpf.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import serpro.ppgd.negocio.util.LogPPGD;

/**
 * Textos de ajuda de acessibilidade (leitura de tela) de cada tela, lidos do recurso
 * {@value #ARQUIVO_AJUDA} (UTF-8): a chave é o título da tela.
 */
public class LeitorArquivoAjuda {

	/** Recurso do classpath com os textos de ajuda. */
	public static final String ARQUIVO_AJUDA = "/ajuda/leitura_tela.properties";

	private static LeitorArquivoAjuda instancia;

	private final Properties textos = new Properties();

	private LeitorArquivoAjuda() {
		try (InputStream in = LeitorArquivoAjuda.class.getResourceAsStream(ARQUIVO_AJUDA)) {
			if (in != null) {
				try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
					textos.load(r);
				}
			} else {
				LogPPGD.erro("Arquivo de ajuda não encontrado: " + ARQUIVO_AJUDA);
			}
		} catch (IOException e) {
			LogPPGD.erro("Erro ao ler " + ARQUIVO_AJUDA + ": " + e.getMessage());
		}
	}

	public static synchronized LeitorArquivoAjuda getInstance() {
		if (instancia == null) {
			instancia = new LeitorArquivoAjuda();
		}
		return instancia;
	}

	/**
	 * Texto de ajuda da tela de título {@code pNomeTela}. Quando a tela não tem texto, devolve o
	 * texto "null" (o chamador compara com ele).
	 */
	public String getTexto(String pNomeTela) {
		return String.valueOf(pNomeTela == null ? null : textos.getProperty(pNomeTela));
	}
}
