package serpro.ppgd.irpf.rendIsentos;

import serpro.ppgd.negocio.Colecao;
import serpro.ppgd.negocio.Valor;

/**
 * Quadro auxiliar de rendimentos por fonte pagadora.
 */
public class ColecaoItemQuadroRendimentosNI extends Colecao<ItemQuadroRendimentosNI> {

	public ColecaoItemQuadroRendimentosNI() {
		super(ItemQuadroRendimentosNI.class);
	}

	/** Soma dos valores dos itens do quadro (valor novo a cada chamada). */
	public Valor getTotais() {
		return ItemQuadroAuxiliarAb.somar(itens());
	}
}
