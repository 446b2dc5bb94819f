package serpro.ppgd.irpf.impostopago;

import serpro.ppgd.negocio.ObjetoNegocio;
import serpro.ppgd.negocio.Valor;

/**
 * Ficha "Imposto Pago/Retido".
 */
public class ImpostoPago extends ObjetoNegocio {

	public static final String FICHA = "Imposto Pago/Retido";

	private Valor impostoPagoExterior = new Valor(this, "Imposto Pago no Exterior");

	public ImpostoPago() {
		setFicha(FICHA);
	}

	public Valor getImpostoPagoExterior() {
		return impostoPagoExterior;
	}
}
