/*
 * Stand-in da biblioteca da plataforma (serpro.ppgd.negocio.util): escrito a partir dos chamadores
 * do programa, não é a biblioteca original.
 */
package serpro.ppgd.negocio.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

import serpro.ppgd.negocio.ObjetoNegocio;
import serpro.ppgd.negocio.Pendencia;

/**
 * Utilitários gerais: configurações do programa, verificação de pendências e sistema operacional.
 */
public class FabricaUtilitarios {

	/** Recurso do classpath com as configurações do programa. */
	public static final String ARQUIVO_PROPRIEDADES = "/irpf.properties";

	private static Properties propriedadesArquivo;

	private FabricaUtilitarios() {
	}

	/**
	 * Configurações do programa: as do arquivo {@value #ARQUIVO_PROPRIEDADES} (lido uma vez, em
	 * UTF-8), sobrepostas pelas propriedades de sistema do momento. Devolve uma cópia nova a cada
	 * chamada.
	 */
	public static Properties getProperties() {
		Properties p = new Properties();
		p.putAll(getPropriedadesArquivo());
		p.putAll(System.getProperties());
		return p;
	}

	private static synchronized Properties getPropriedadesArquivo() {
		if (propriedadesArquivo == null) {
			Properties p = new Properties();
			try (InputStream in = FabricaUtilitarios.class.getResourceAsStream(ARQUIVO_PROPRIEDADES)) {
				if (in != null) {
					try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
						p.load(r);
					}
				} else {
					LogPPGD.erro("Arquivo de configurações não encontrado: " + ARQUIVO_PROPRIEDADES);
				}
			} catch (IOException e) {
				LogPPGD.erro("Erro ao ler " + ARQUIVO_PROPRIEDADES + ": " + e.getMessage());
			}
			propriedadesArquivo = p;
		}
		return propriedadesArquivo;
	}

	/**
	 * Verifica as pendências de um objeto de negócio (em geral a declaração) e as devolve numa
	 * lista nova, que o chamador pode alterar. Objeto nulo dá lista vazia.
	 */
	public static List<Pendencia> verificarPendencias(ObjetoNegocio pObjeto) {
		List<Pendencia> pendencias = new ArrayList<>();
		if (pObjeto != null) {
			pObjeto.verificarPendencias(pendencias, -1);
		}
		return pendencias;
	}

	private static String nomeSistema() {
		return System.getProperty("os.name", "").toLowerCase(Locale.ROOT);
	}

	public static boolean isWindows() {
		return nomeSistema().startsWith("windows");
	}

	public static boolean isMac() {
		return nomeSistema().startsWith("mac");
	}

	public static boolean isLinux() {
		return nomeSistema().startsWith("linux");
	}

	/** Imprime a pilha da exceção só na versão de testes (configuração {@code versao_testes}). */
	public static void printStackEmDesenvolvimento(Exception pExcecao) {
		if (pExcecao != null && Boolean.parseBoolean(getProperties().getProperty("versao_testes"))) {
			pExcecao.printStackTrace();
		}
	}
}
