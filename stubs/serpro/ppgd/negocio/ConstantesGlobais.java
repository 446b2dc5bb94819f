/*
 * Stand-in da biblioteca da plataforma (serpro.ppgd.negocio): escrito a partir dos chamadores do
 * programa, não é a biblioteca original.
 */
package serpro.ppgd.negocio;

/**
 * Exercício e ano-base da declaração que o programa preenche.
 */
public class ConstantesGlobais {

	public static String EXERCICIO = "2021";
	public static String ANO_BASE = "2020";
	public static String EXERCICIO_ANTERIOR = "2020";
	public static String ANO_BASE_ANTERIOR = "2019";

	private ConstantesGlobais() {
	}
}
