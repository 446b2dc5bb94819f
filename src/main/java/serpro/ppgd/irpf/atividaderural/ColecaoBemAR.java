package serpro.ppgd.irpf.atividaderural;

import serpro.ppgd.negocio.Colecao;
import serpro.ppgd.negocio.Valor;

/**
 * Bens da atividade rural (Brasil e exterior).
 */
public class ColecaoBemAR extends Colecao<BemAR> {

	public ColecaoBemAR() {
		super(BemAR.class);
	}

	/** Soma dos valores dos bens. */
	public Valor getTotal() {
		Valor lTotal = new Valor();
		for (BemAR lBem : itens()) {
			lTotal.append('+', lBem.getValor());
		}
		return lTotal;
	}
}
