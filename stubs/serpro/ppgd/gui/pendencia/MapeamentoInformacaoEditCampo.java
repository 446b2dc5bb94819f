/*
 * Stand-in da biblioteca da plataforma (serpro.ppgd.gui.pendencia): escrito a partir dos chamadores
 * do programa, não é a biblioteca original.
 */
package serpro.ppgd.gui.pendencia;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

import serpro.ppgd.gui.xbeans.JEditCampo;
import serpro.ppgd.negocio.Informacao;

/**
 * Registro de qual editor está ligado a cada informação, preenchido pelos editores ao receberem a
 * informação; a tabela de pendências o usa para pôr o foco no campo da pendência.
 */
public final class MapeamentoInformacaoEditCampo {

	private static final Map<Informacao, WeakReference<JEditCampo>> ASSOCIACOES = new WeakHashMap<>();

	private MapeamentoInformacaoEditCampo() {
	}

	/** Registra o editor da informação (o último ligado vale). */
	public static synchronized void associa(Informacao pInformacao, JEditCampo pEditor) {
		ASSOCIACOES.put(pInformacao, new WeakReference<>(pEditor));
	}

	/** O editor ligado à informação, ou null. */
	public static synchronized JEditCampo getEditor(Informacao pInformacao) {
		WeakReference<JEditCampo> ref = ASSOCIACOES.get(pInformacao);
		JEditCampo editor = ref == null ? null : ref.get();
		return editor != null && editor.getInformacao() == pInformacao ? editor : null;
	}

	/** Esquece todas as associações (ao fechar a declaração). */
	public static synchronized void limpaAssociacoes() {
		ASSOCIACOES.clear();
	}
}
