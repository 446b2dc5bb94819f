package serpro.ppgd.irpf.rendIsentos;

import serpro.ppgd.negocio.Colecao;
import serpro.ppgd.negocio.Valor;

/**
 * Quadro auxiliar de outros rendimentos.
 */
public class ColecaoItemQuadroOutrosRendimentos extends Colecao<ItemQuadroOutrosRendimentos> {

	public ColecaoItemQuadroOutrosRendimentos() {
		super(ItemQuadroOutrosRendimentos.class);
	}

	/** Soma dos valores dos itens do quadro (valor novo a cada chamada). */
	public Valor getTotais() {
		return ItemQuadroAuxiliarAb.somar(itens());
	}
}
