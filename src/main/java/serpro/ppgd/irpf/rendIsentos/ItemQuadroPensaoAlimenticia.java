package serpro.ppgd.irpf.rendIsentos;

import serpro.ppgd.negocio.Codigo;
import serpro.ppgd.negocio.Valor;

/**
 * Pensão alimentícia: o alimentando que a recebeu (o seu código) e o valor.
 */
public class ItemQuadroPensaoAlimenticia extends ItemQuadroAuxiliarAb {

	private Codigo alimentando = new Codigo(this, "Alimentando");
	private Valor valor = new Valor(this, "Valor");

	/** Item sem o beneficiário (tipo e CPF): quem recebe é o alimentando. */
	public ItemQuadroPensaoAlimenticia() {
		super(false);
	}

	public Codigo getAlimentando() {
		return alimentando;
	}

	public Valor getValor() {
		return valor;
	}

	@Override
	public Valor getValorItem() {
		return valor;
	}
}
