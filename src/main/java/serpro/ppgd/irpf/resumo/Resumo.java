/*
 * Holds the declaration summary sheet, which owns one tax calculation created along with it.
 */
package serpro.ppgd.irpf.resumo;

import serpro.ppgd.negocio.ObjetoNegocio;

/**
 * Ficha "Resumo da Declaração".
 */
public class Resumo extends ObjetoNegocio {

	private CalculoImposto calculoImposto = new CalculoImposto();

	/**
	 * Returns the same instance on each call; the field is never reassigned here.
	 */
	public CalculoImposto getCalculoImposto() {
		return calculoImposto;
	}
}
