package serpro.ppgd.irpf.gcap;

import serpro.ppgd.negocio.Alfa;
import serpro.ppgd.negocio.ObjetoNegocio;

/**
 * Um demonstrativo de ganhos de capital importado para a declaração, pela sua identificação.
 */
public class IdGCAP extends ObjetoNegocio {

	private Alfa identificacao = new Alfa(this, "Identificação do Demonstrativo");

	public IdGCAP() {
		setFicha(GCAP.FICHA);
	}

	public Alfa getIdentificacao() {
		return identificacao;
	}
}
