/*
 * Stand-in da biblioteca da plataforma (serpro.ppgd.app): escrito a partir dos chamadores do
 * programa, não é a biblioteca original.
 */
package serpro.ppgd.app;

/**
 * Base dos programas da plataforma; aqui, só a verificação da versão mínima do Java.
 */
public abstract class PGDAb {

	/** Versão mínima do Java exigida pelo programa. */
	public static final int VERSAO_MINIMA_JAVA = 17;

	/**
	 * Lança exceção, com mensagem para o usuário, quando o Java em uso é anterior à versão mínima.
	 */
	public static void verificaVersaoMinimaJava() throws Exception {
		int versao = Runtime.version().feature();
		if (versao < VERSAO_MINIMA_JAVA) {
			throw new Exception("Este programa exige o Java " + VERSAO_MINIMA_JAVA + " ou superior. Versão em uso: "
					+ System.getProperty("java.version") + ". Atualize o Java e tente novamente.");
		}
	}
}
