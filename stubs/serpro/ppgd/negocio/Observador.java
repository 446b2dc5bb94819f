/*
 * Stand-in da biblioteca da plataforma (serpro.ppgd.negocio): escrito a partir dos chamadores do
 * programa, não é a biblioteca original.
 */
package serpro.ppgd.negocio;

/**
 * Quem acompanha as mudanças de uma informação, de um objeto de negócio ou de uma coleção.
 */
public abstract class Observador {

	public Observador() {
	}

	/**
	 * Avisa uma mudança.
	 *
	 * @param observado       quem mudou
	 * @param nomePropriedade nome do campo, ou "ObjetoInserido"/"ObjetoRemovido" numa coleção
	 * @param valorAntigo     valor anterior
	 * @param valorNovo       valor novo (o item, numa coleção)
	 */
	public abstract void notifica(Object observado, String nomePropriedade, Object valorAntigo, Object valorNovo);
}
