package serpro.ppgd.irpf.rendIsentos;

import serpro.ppgd.negocio.Colecao;
import serpro.ppgd.negocio.Valor;

/**
 * Quadro auxiliar de ganhos líquidos com ações e ouro ativo financeiro.
 */
public class ColecaoItemQuadroGanhosAcoesOuro extends Colecao<ItemQuadroGanhosAcoesOuro> {

	public ColecaoItemQuadroGanhosAcoesOuro() {
		super(ItemQuadroGanhosAcoesOuro.class);
	}

	/** Soma dos valores dos itens do quadro (valor novo a cada chamada). */
	public Valor getTotais() {
		return ItemQuadroAuxiliarAb.somar(itens());
	}
}
