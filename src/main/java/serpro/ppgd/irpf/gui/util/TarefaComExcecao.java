package serpro.ppgd.irpf.gui.util;

/**
 * Tarefa que pode falhar, executada por
 * {@link ProcessoSwing#executarTarefaComExcecao(TarefaComExcecao)}: a falha é entregue a
 * {@link #definirComportamentoExcecao(Exception)}.
 */
public abstract class TarefaComExcecao {

	public TarefaComExcecao() {
	}

	/**
	 * O trabalho da tarefa.
	 *
	 * @return o resultado entregue a quem pediu a execução (pode ser null)
	 * @throws Exception falha da tarefa, tratada por definirComportamentoExcecao
	 */
	public abstract Object definirTarefa() throws Exception;

	/**
	 * Trata a falha de definirTarefa.
	 *
	 * @param pExcecao a exceção lançada pela tarefa
	 */
	public abstract void definirComportamentoExcecao(Exception pExcecao);
}
