/*
 * Collection of ImovelAR items, typed by passing ImovelAR.class to Colecao.
 */
package serpro.ppgd.irpf.atividaderural;

import serpro.ppgd.negocio.Colecao;

/**
 * Imóveis explorados no exterior.
 */
public class ColecaoImovelAR extends Colecao<ImovelAR> {

	public ColecaoImovelAR() {
		super(ImovelAR.class);
	}
}
