package serpro.ppgd.irpf.gcap.alienacao;

import serpro.ppgd.negocio.Colecao;

/**
 * As alienações de bens imóveis da ficha Ganhos de Capital.
 */
public class ColecaoAlienacaoBemImovel extends Colecao<AlienacaoBemImovel> {

	public ColecaoAlienacaoBemImovel() {
		super(AlienacaoBemImovel.class);
	}
}
