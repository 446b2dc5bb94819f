/*
 * Stand-in da biblioteca da plataforma (serpro.ppgd.infraestrutura.util): escrito a partir dos
 * chamadores do programa, não é a biblioteca original.
 */
package serpro.ppgd.infraestrutura.util;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import serpro.ppgd.negocio.util.LogPPGD;

/**
 * Cache de painéis (singleton), pelo nome da classe. Os painéis são sempre construídos na linha de
 * eventos, pelo construtor sem argumentos. {@link #fazCacheDe(String)} agenda a construção para
 * depois; {@link #obtemUrgentemente(String)} devolve o painel já construído ou o constrói na hora
 * (esperando, se estiver fora da linha de eventos). Depois de {@link #encerra()} os painéis
 * guardados são descartados: os pedidos seguintes constroem painéis novos, guardados só se
 * {@link #setFazCacheAoObter(boolean)} estiver ligado.
 */
public class PainelCacher {

	private static final PainelCacher INSTANCIA = new PainelCacher();

	private final Map<String, FutureTask<JPanel>> cache = new HashMap<>();
	private boolean fazCacheAoObter;

	private PainelCacher() {
	}

	public static PainelCacher getInstancia() {
		return INSTANCIA;
	}

	/** Liga ou desliga a guarda dos painéis construídos por {@link #obtemUrgentemente(String)}. */
	public synchronized void setFazCacheAoObter(boolean pFazCache) {
		fazCacheAoObter = pFazCache;
	}

	/** Agenda, na linha de eventos, a construção do painel da classe dada e o guarda no cache. */
	public void fazCacheDe(String pNomeClasse) {
		FutureTask<JPanel> tarefa;
		synchronized (this) {
			if (cache.containsKey(pNomeClasse)) {
				return;
			}
			tarefa = novaTarefa(pNomeClasse);
			cache.put(pNomeClasse, tarefa);
		}
		SwingUtilities.invokeLater(tarefa);
	}

	/**
	 * Painel da classe dada: o do cache (esperando a construção agendada terminar) ou um novo.
	 * Devolve null se a classe não puder ser construída.
	 */
	public JPanel obtemUrgentemente(String pNomeClasse) {
		FutureTask<JPanel> tarefa;
		synchronized (this) {
			tarefa = cache.get(pNomeClasse);
			if (tarefa == null) {
				tarefa = novaTarefa(pNomeClasse);
				if (fazCacheAoObter) {
					cache.put(pNomeClasse, tarefa);
				}
			}
		}
		JPanel painel = executaNaLinhaDeEventos(tarefa);
		if (painel == null) {
			synchronized (this) {
				cache.remove(pNomeClasse, tarefa);
			}
		}
		return painel;
	}

	/** Descarta os painéis guardados e as construções agendadas. */
	public synchronized void encerra() {
		for (FutureTask<JPanel> tarefa : cache.values()) {
			tarefa.cancel(false);
		}
		cache.clear();
	}

	private static FutureTask<JPanel> novaTarefa(String pNomeClasse) {
		return new FutureTask<>(() -> constroi(pNomeClasse));
	}

	private static JPanel executaNaLinhaDeEventos(FutureTask<JPanel> pTarefa) {
		try {
			if (SwingUtilities.isEventDispatchThread()) {
				pTarefa.run();
			} else if (!pTarefa.isDone()) {
				SwingUtilities.invokeAndWait(pTarefa);
			}
			return pTarefa.isCancelled() ? null : pTarefa.get();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			return null;
		} catch (ExecutionException | InvocationTargetException e) {
			LogPPGD.erro(e.getMessage());
			return null;
		}
	}

	private static JPanel constroi(String pNomeClasse) {
		try {
			Object o = Class.forName(pNomeClasse).getDeclaredConstructor().newInstance();
			if (o instanceof JPanel) {
				return (JPanel) o;
			}
			LogPPGD.erro("A classe " + pNomeClasse + " não é um painel");
		} catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
			LogPPGD.erro("Não foi possível construir o painel " + pNomeClasse + ": " + e);
		}
		return null;
	}
}
