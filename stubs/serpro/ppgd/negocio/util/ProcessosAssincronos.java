/*
 * Stand-in da biblioteca da plataforma (serpro.ppgd.negocio.util): escrito a partir dos chamadores
 * do programa, não é a biblioteca original.
 */
package serpro.ppgd.negocio.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Executor dos processos de segundo plano do programa (uma linha de execução daemon, tarefas em
 * ordem de chegada).
 */
public class ProcessosAssincronos {

	private static final ProcessosAssincronos INSTANCIA = new ProcessosAssincronos();

	private ExecutorService executor;

	private ProcessosAssincronos() {
	}

	public static ProcessosAssincronos getInstancia() {
		return INSTANCIA;
	}

	/** Inicia o executor; chamadas seguintes não fazem nada. */
	public synchronized void inicia() {
		if (executor == null) {
			executor = Executors.newSingleThreadExecutor(r -> {
				Thread t = new Thread(r, "ProcessosAssincronos");
				t.setDaemon(true);
				return t;
			});
		}
	}

	/** Executa a tarefa em segundo plano (inicia o executor se preciso); erros vão para o log. */
	public synchronized void executa(Runnable pTarefa) {
		inicia();
		executor.execute(() -> {
			try {
				pTarefa.run();
			} catch (RuntimeException e) {
				LogPPGD.erro(e.getMessage());
			}
		});
	}
}
