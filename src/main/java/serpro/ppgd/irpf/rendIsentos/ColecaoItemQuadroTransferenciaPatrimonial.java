package serpro.ppgd.irpf.rendIsentos;

import serpro.ppgd.negocio.Colecao;
import serpro.ppgd.negocio.Valor;

/**
 * Quadro auxiliar de transferências patrimoniais por doação e herança.
 */
public class ColecaoItemQuadroTransferenciaPatrimonial extends Colecao<ItemQuadroTransferenciaPatrimonial> {

	public ColecaoItemQuadroTransferenciaPatrimonial() {
		super(ItemQuadroTransferenciaPatrimonial.class);
	}

	/** Soma dos valores dos itens do quadro (valor novo a cada chamada). */
	public Valor getTotais() {
		return ItemQuadroAuxiliarAb.somar(itens());
	}
}
