package serpro.ppgd.irpf.rendavariavel;

import serpro.ppgd.negocio.ObjetoNegocio;

/**
 * Ficha "Renda Variável - Operações Comuns/Day-Trade" de uma pessoa da declaração. As operações
 * mensais ainda não estão no modelo: a ficha é sempre vazia.
 */
public class RendaVariavel extends ObjetoNegocio {

	public static final String FICHA = "Renda Variável - Operações Comuns/Day-Trade";
}
