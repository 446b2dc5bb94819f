package serpro.ppgd.irpf.rendIsentos;

import serpro.ppgd.negocio.Colecao;
import serpro.ppgd.negocio.Valor;

/**
 * Quadro auxiliar de transferências patrimoniais por meação e dissolução.
 */
public class ColecaoItemQuadroMeacaoDissolucao extends Colecao<ItemQuadroMeacaoDissolucao> {

	public ColecaoItemQuadroMeacaoDissolucao() {
		super(ItemQuadroMeacaoDissolucao.class);
	}

	/** Soma dos valores dos itens do quadro (valor novo a cada chamada). */
	public Valor getTotais() {
		return ItemQuadroAuxiliarAb.somar(itens());
	}
}
