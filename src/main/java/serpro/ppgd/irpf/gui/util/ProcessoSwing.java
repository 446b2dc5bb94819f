package serpro.ppgd.irpf.gui.util;

import java.awt.Component;
import java.awt.Cursor;

/**
 * Executa tarefas demoradas mostrando o cursor de espera na janela principal. A tarefa roda na
 * thread de quem chama, e o resultado é devolvido ao terminar.
 */
public class ProcessoSwing {

	private ProcessoSwing() {
	}

	/**
	 * @return o resultado de pTarefa.definirTarefa()
	 */
	public static Object executarTarefa(Tarefa pTarefa) {
		Component lJanela = GuiUtil.getParent();
		Cursor lCursorAnterior = iniciarEspera(lJanela);
		try {
			return pTarefa.definirTarefa();
		} finally {
			terminarEspera(lJanela, lCursorAnterior);
		}
	}

	/**
	 * Executa a tarefa; uma exceção dela é entregue a definirComportamentoExcecao (e não é
	 * relançada, para não ser tratada duas vezes).
	 *
	 * @return o resultado de pTarefa.definirTarefa(), ou null quando ela falhou
	 */
	public static Object executarTarefaComExcecao(TarefaComExcecao pTarefa) {
		Component lJanela = GuiUtil.getParent();
		Cursor lCursorAnterior = iniciarEspera(lJanela);
		try {
			return pTarefa.definirTarefa();
		} catch (Exception e) {
			pTarefa.definirComportamentoExcecao(e);
			return null;
		} finally {
			terminarEspera(lJanela, lCursorAnterior);
		}
	}

	private static Cursor iniciarEspera(Component pJanela) {
		if (pJanela == null) {
			return null;
		}
		Cursor lAnterior = pJanela.getCursor();
		pJanela.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		return lAnterior;
	}

	private static void terminarEspera(Component pJanela, Cursor pCursorAnterior) {
		if (pJanela != null) {
			pJanela.setCursor(pCursorAnterior);
		}
	}
}
