package serpro.ppgd.irpf.gui.util;

/**
 * Tarefa executada por {@link ProcessoSwing#executarTarefa(Tarefa)}.
 */
public abstract class Tarefa {

	public Tarefa() {
	}

	/**
	 * O trabalho da tarefa.
	 *
	 * @return o resultado entregue a quem pediu a execução (pode ser null)
	 */
	public abstract Object definirTarefa();
}
