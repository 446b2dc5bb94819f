/*
 * Stand-in da biblioteca da plataforma (serpro.ppgd.gui.pendencia): escrito a partir dos chamadores
 * do programa, não é a biblioteca original.
 */
package serpro.ppgd.gui.pendencia;

import serpro.ppgd.negocio.Pendencia;

/**
 * Linha da tabela de pendências: o título de uma ficha (severidade 0) ou uma pendência
 * (severidade 2 aviso, 3 erro) com o texto do campo e da mensagem.
 */
public class LinhaPendencia {

	private final int severidade;
	private final String campo;
	private final Pendencia pendencia;

	/** Linha de título da ficha. */
	public LinhaPendencia(String pFicha) {
		severidade = 0;
		campo = pFicha == null ? "" : pFicha;
		pendencia = null;
	}

	/** Linha de uma pendência: "nome do campo: mensagem". */
	public LinhaPendencia(Pendencia pPendencia) {
		severidade = pPendencia.getSeveridade();
		pendencia = pPendencia;
		String nome = pPendencia.getCampoInformacao() == null ? null : pPendencia.getCampoInformacao().getNomeCampo();
		String mensagem = pPendencia.getMensagem() == null ? "" : pPendencia.getMensagem();
		campo = nome == null || nome.isEmpty() ? mensagem : nome + ": " + mensagem;
	}

	public int getSeveridade() {
		return severidade;
	}

	/** Texto da linha: a ficha, no título, ou o campo e a mensagem. */
	public String getCampo() {
		return campo;
	}

	/** A pendência da linha; null no título de ficha. */
	public Pendencia getPendencia() {
		return pendencia;
	}

	@Override
	public String toString() {
		return campo;
	}
}
