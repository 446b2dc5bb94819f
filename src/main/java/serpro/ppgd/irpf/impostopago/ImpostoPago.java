package serpro.ppgd.irpf.impostopago;

import serpro.ppgd.negocio.ObjetoNegocio;
import serpro.ppgd.negocio.Valor;

/**
 * Ficha "Imposto Pago/Retido".
 */
public class ImpostoPago extends ObjetoNegocio {

	public static final String FICHA = "Imposto Pago/Retido";

	private Valor impostoPagoExterior = new Valor(this, "Imposto Pago no Exterior");
	private Valor impostoComplementar = new Valor(this, "Imposto Complementar");

	public ImpostoPago() {
		setFicha(FICHA);
	}

	/** Compensado no ajuste até o imposto que os rendimentos do exterior acrescentam. */
	public Valor getImpostoPagoExterior() {
		return impostoPagoExterior;
	}

	/** Imposto complementar pago durante o ano-base. */
	public Valor getImpostoComplementar() {
		return impostoComplementar;
	}
}
