package serpro.ppgd.irpf.rendIsentos;

import serpro.ppgd.negocio.Colecao;
import serpro.ppgd.negocio.Valor;

/**
 * Quadro auxiliar de pensões e aposentadorias por moléstia grave.
 */
public class ColecaoItemQuadroPensaoMolestiaGrave extends Colecao<ItemQuadroPensaoMolestiaGrave> {

	public ColecaoItemQuadroPensaoMolestiaGrave() {
		super(ItemQuadroPensaoMolestiaGrave.class);
	}

	/** Soma dos valores dos itens do quadro (valor novo a cada chamada). */
	public Valor getTotais() {
		return ItemQuadroAuxiliarAb.somar(itens());
	}
}
