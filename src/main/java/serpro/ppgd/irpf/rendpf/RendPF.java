package serpro.ppgd.irpf.rendpf;

import serpro.ppgd.negocio.ObjetoNegocio;
import serpro.ppgd.negocio.Valor;

/**
 * Rendimentos tributáveis recebidos de pessoa física e do exterior (trabalho não assalariado,
 * carnê-leão) de uma pessoa da declaração: totais do ano e o carnê-leão pago.
 */
public class RendPF extends ObjetoNegocio {

	public static final String FICHA_TITULAR = "Rendimentos Tributáveis Recebidos de Pessoa Física e do Exterior pelo Titular";

	public static final String FICHA_DEPENDENTES = "Rendimentos Tributáveis Recebidos de Pessoa Física e do Exterior pelos Dependentes";

	private Valor totalPessoaFisica = new Valor(this, "Total Recebido de Pessoa Física");
	private Valor totalExterior = new Valor(this, "Total Recebido do Exterior");
	private Valor carneLeao = new Valor(this, "Imposto Pago (Carnê-Leão)");

	public RendPF() {
		setFicha(FICHA_TITULAR);
	}

	public Valor getTotalPessoaFisica() {
		return totalPessoaFisica;
	}

	public Valor getTotalExterior() {
		return totalExterior;
	}

	/** Imposto pago no ano pelo carnê-leão sobre estes rendimentos. */
	public Valor getCarneLeao() {
		return carneLeao;
	}
}
