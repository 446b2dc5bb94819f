package serpro.ppgd.irpf.declaracao.assistida.informerendimentos;

import serpro.ppgd.negocio.ObjetoNegocio;
import serpro.ppgd.negocio.Valor;

/**
 * Rendimentos de uma fonte pagadora com exigibilidade suspensa do imposto, no informe de
 * rendimentos.
 */
public class ItemRendPJComExigibilidade extends ObjetoNegocio {

	private Valor rendExigSuspensa = new Valor(this, "Rendimentos Tributáveis");
	private Valor depositoJudicial = new Valor(this, "Depósitos Judiciais do Imposto");

	public Valor getRendExigSuspensa() {
		return rendExigSuspensa;
	}

	public Valor getDepositoJudicial() {
		return depositoJudicial;
	}
}
