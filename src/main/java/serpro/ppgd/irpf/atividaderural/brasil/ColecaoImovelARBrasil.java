/*
 * Collection of ImovelARBrasil items, which add NIRF, area, share and exploitation condition.
 */
package serpro.ppgd.irpf.atividaderural.brasil;

import serpro.ppgd.negocio.Colecao;

/**
 * Imóveis explorados no Brasil.
 */
public class ColecaoImovelARBrasil extends Colecao<ImovelARBrasil> {

	public ColecaoImovelARBrasil() {
		super(ImovelARBrasil.class);
	}
}
