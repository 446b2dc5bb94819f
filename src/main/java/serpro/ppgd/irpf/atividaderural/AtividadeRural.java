package serpro.ppgd.irpf.atividaderural;

import serpro.ppgd.negocio.ObjetoNegocio;

/**
 * Ficha "Atividade Rural". Os dados da atividade (imóveis, receitas e despesas, bens, dívidas,
 * rebanho) ainda não estão no modelo: a ficha é sempre vazia.
 */
public class AtividadeRural extends ObjetoNegocio {
}
