package serpro.ppgd.irpf.atividaderural;

import serpro.ppgd.negocio.ObjetoNegocio;
import serpro.ppgd.negocio.Valor;

/**
 * Receita bruta e despesa de custeio e investimentos de um mês.
 */
public class MesReceitaDespesa extends ObjetoNegocio {

	private Valor receitaBruta = new Valor(this, "Receita bruta");
	private Valor despesaCusteio = new Valor(this, "Despesa de custeio e investimentos");

	public Valor getReceitaBruta() {
		return receitaBruta;
	}

	public Valor getDespesaCusteio() {
		return despesaCusteio;
	}
}
