package serpro.ppgd.irpf.gcap.alienacao;

import serpro.ppgd.negocio.Colecao;

/**
 * As alienações de bens móveis e direitos da ficha Ganhos de Capital.
 */
public class ColecaoAlienacaoBemMovel extends Colecao<AlienacaoBemMovel> {

	public ColecaoAlienacaoBemMovel() {
		super(AlienacaoBemMovel.class);
	}
}
