package serpro.ppgd.irpf.gcap;

import serpro.ppgd.irpf.gcap.alienacao.ColecaoAlienacaoBemImovel;
import serpro.ppgd.irpf.gcap.alienacao.ColecaoAlienacaoBemMovel;
import serpro.ppgd.negocio.ObjetoNegocio;

/**
 * Ficha "Ganhos de Capital": as alienações de bens imóveis e móveis e os demonstrativos importados.
 */
public class GCAP extends ObjetoNegocio {

	public static final String FICHA = "Ganhos de Capital";

	private ColecaoIdGCAP ids = new ColecaoIdGCAP();

	private ColecaoAlienacaoBemImovel bensImoveis = new ColecaoAlienacaoBemImovel();

	private ColecaoAlienacaoBemMovel bensMoveis = new ColecaoAlienacaoBemMovel();

	/** Os demonstrativos importados (um por arquivo importado). */
	public ColecaoIdGCAP getIds() {
		return ids;
	}

	/** As alienações de bens imóveis. */
	public ColecaoAlienacaoBemImovel getBensImoveis() {
		return bensImoveis;
	}

	/** As alienações de bens móveis e direitos. */
	public ColecaoAlienacaoBemMovel getBensMoveis() {
		return bensMoveis;
	}
}
