package serpro.ppgd.irpf.rendIsentos;

import serpro.ppgd.negocio.Colecao;
import serpro.ppgd.negocio.Valor;

/**
 * Quadro auxiliar de pensão alimentícia.
 */
public class ColecaoItemQuadroPensaoAlimenticia extends Colecao<ItemQuadroPensaoAlimenticia> {

	public ColecaoItemQuadroPensaoAlimenticia() {
		super(ItemQuadroPensaoAlimenticia.class);
	}

	/** Soma dos valores dos itens do quadro (valor novo a cada chamada). */
	public Valor getTotais() {
		return ItemQuadroAuxiliarAb.somar(itens());
	}
}
