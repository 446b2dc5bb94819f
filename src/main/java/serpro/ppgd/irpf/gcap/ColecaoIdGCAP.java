package serpro.ppgd.irpf.gcap;

import serpro.ppgd.negocio.Colecao;

/**
 * Demonstrativos de ganhos de capital importados para a declaração.
 */
public class ColecaoIdGCAP extends Colecao<IdGCAP> {

	public ColecaoIdGCAP() {
		super(IdGCAP.class);
	}
}
