package serpro.ppgd.irpf.gcap;

import serpro.ppgd.negocio.ObjetoNegocio;

/**
 * Ficha "Ganhos de Capital": os demonstrativos importados. Os dados das alienações ainda não estão
 * no modelo.
 */
public class GCAP extends ObjetoNegocio {

	public static final String FICHA = "Ganhos de Capital";

	private ColecaoIdGCAP ids = new ColecaoIdGCAP();

	public ColecaoIdGCAP getIds() {
		return ids;
	}
}
