package serpro.ppgd.irpf.exception;

import serpro.ppgd.irpf.nuvem.RetornoBarramento;

/**
 * Resposta de erro do barramento (código diferente de "00"). A mensagem da exceção é a mensagem
 * de retorno da resposta.
 */
public class BarramentoException extends Exception {

	private static final long serialVersionUID = 1L;

	private final RetornoBarramento retornoBarramento;

	public BarramentoException(RetornoBarramento pRetorno) {
		super(pRetorno == null ? null : pRetorno.getMensagemRetorno());
		retornoBarramento = pRetorno;
	}

	/** A resposta do barramento que originou o erro. */
	public RetornoBarramento getRetornoBarramento() {
		return retornoBarramento;
	}
}
