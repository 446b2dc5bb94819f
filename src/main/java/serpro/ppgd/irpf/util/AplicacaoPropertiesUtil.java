package serpro.ppgd.irpf.util;

import java.util.Properties;

import serpro.ppgd.negocio.ConstantesGlobais;
import serpro.ppgd.negocio.util.FabricaUtilitarios;

/**
 * Dados da aplicação lidos das configurações do programa ({@code irpf.properties}, sobrepostas
 * pelas propriedades de sistema): nome, exercício, versão, indicação de versão beta e endereço da
 * página do programa.
 */
public class AplicacaoPropertiesUtil {

	private static final String CHAVE_NOME = "aplicacao.nome";
	private static final String CHAVE_EXERCICIO = "aplicacao.exercicio";
	private static final String CHAVE_VERSAO = "aplicacao.versao";
	private static final String CHAVE_BETA = "aplicacao.beta";
	private static final String CHAVE_SITE = "aplicacao.site.irpf";

	private AplicacaoPropertiesUtil() {
	}

	private static String ler(String pChave, String pPadrao) {
		Properties p = FabricaUtilitarios.getProperties();
		String valor = p.getProperty(pChave);
		return valor == null || valor.trim().isEmpty() ? pPadrao : valor.trim();
	}

	/** Exercício da declaração (padrão: {@link ConstantesGlobais#EXERCICIO}). */
	public static String getExercicio() {
		return ler(CHAVE_EXERCICIO, ConstantesGlobais.EXERCICIO);
	}

	/** Exercício como número. */
	public static int getExercicioAsInt() {
		return Integer.parseInt(getExercicio());
	}

	/** Nome da aplicação, por exemplo "IRPF". */
	public static String getNomeAplicacao() {
		return ler(CHAVE_NOME, "IRPF");
	}

	/** Versão do programa. */
	public static String getVersao() {
		return ler(CHAVE_VERSAO, "1.0");
	}

	/** Verdadeiro numa versão beta: as ações marcadas como indisponíveis ficam bloqueadas. */
	public static boolean isBeta() {
		return Boolean.parseBoolean(ler(CHAVE_BETA, "false"));
	}

	/** Endereço da página do programa, aberto no navegador. */
	public static String getSiteIRPF() {
		return ler(CHAVE_SITE, "http://localhost:8080/");
	}
}
