/*
 * Stand-in da biblioteca da plataforma (serpro.ppgd.negocio.util): escrito a partir dos chamadores
 * do programa, não é a biblioteca original.
 */
package serpro.ppgd.negocio.util;

import java.io.File;
import java.net.URL;

/**
 * Pastas de dados do programa e localização de recursos no classpath. Todos os dados ficam sob a
 * pasta base dada pela configuração {@code irpf.dir.dados} (propriedade de sistema ou
 * irpf.properties), por padrão {@code ${user.home}/IRPF}. As pastas são criadas quando pedidas.
 */
public class UtilitariosArquivo {

	/** Chave da configuração da pasta base dos dados. */
	public static final String CHAVE_DIR_DADOS = "irpf.dir.dados";

	private UtilitariosArquivo() {
	}

	private static String pasta(File pPasta) {
		if (!pPasta.isDirectory() && !pPasta.mkdirs()) {
			LogPPGD.erro("Não foi possível criar a pasta " + pPasta.getAbsolutePath());
		}
		return pPasta.getAbsolutePath();
	}

	/** Pasta base dos dados do programa. */
	public static String getPathDados() {
		String dir = FabricaUtilitarios.getProperties().getProperty(CHAVE_DIR_DADOS);
		if (dir == null || dir.trim().isEmpty()) {
			dir = new File(System.getProperty("user.home"), "IRPF").getPath();
		}
		return pasta(new File(dir.trim()));
	}

	/** Pasta das declarações gravadas para entrega ({@code <dados>/gravadas}). */
	public static String getPathGravadas() {
		return pasta(new File(getPathDados(), "gravadas"));
	}

	/** Pasta das declarações transmitidas ({@code <dados>/transmitidas}). */
	public static String getPathTransmitidas() {
		return pasta(new File(getPathDados(), "transmitidas"));
	}

	/** Pasta das bibliotecas e arquivos auxiliares ({@code <dados>/lib}). */
	public static String getPathLib() {
		return pasta(new File(getPathDados(), "lib"));
	}

	/**
	 * URL de um recurso do classpath (o nome é tomado a partir da raiz), ou null quando não existe.
	 */
	public static URL localizaArquivoEmClasspath(String pNome) {
		if (pNome == null) {
			return null;
		}
		return UtilitariosArquivo.class.getResource(pNome.startsWith("/") ? pNome : "/" + pNome);
	}
}
