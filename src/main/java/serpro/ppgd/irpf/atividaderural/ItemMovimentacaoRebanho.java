package serpro.ppgd.irpf.atividaderural;

import serpro.ppgd.negocio.Inteiro;
import serpro.ppgd.negocio.ObjetoNegocio;

/**
 * Movimentação de uma espécie do rebanho no ano-base, em cabeças: estoque inicial, aquisições,
 * nascimentos, consumo e perdas, vendas; o estoque final é calculado.
 */
public class ItemMovimentacaoRebanho extends ObjetoNegocio {

	private Inteiro estoqueInicial = new Inteiro(this, "Estoque inicial");
	private Inteiro aquisicoes = new Inteiro(this, "Aquisições");
	private Inteiro nascimentos = new Inteiro(this, "Nascimentos");
	private Inteiro consumoPerdas = new Inteiro(this, "Consumo e perdas");
	private Inteiro vendas = new Inteiro(this, "Vendas");

	public Inteiro getEstoqueInicial() {
		return estoqueInicial;
	}

	public Inteiro getAquisicoes() {
		return aquisicoes;
	}

	public Inteiro getNascimentos() {
		return nascimentos;
	}

	public Inteiro getConsumoPerdas() {
		return consumoPerdas;
	}

	public Inteiro getVendas() {
		return vendas;
	}

	/** Estoque final = inicial + aquisições + nascimentos - consumo e perdas - vendas. */
	public Inteiro getEstoqueFinal() {
		Inteiro lFinal = new Inteiro();
		lFinal.setConteudo(estoqueInicial.getConteudoInteiro() + aquisicoes.getConteudoInteiro() + nascimentos.getConteudoInteiro()
				- consumoPerdas.getConteudoInteiro() - vendas.getConteudoInteiro());
		return lFinal;
	}

	/** Soma, campo a campo, das quantidades deste item com as do outro. */
	void somar(ItemMovimentacaoRebanho pOutro) {
		somar(estoqueInicial, pOutro.estoqueInicial);
		somar(aquisicoes, pOutro.aquisicoes);
		somar(nascimentos, pOutro.nascimentos);
		somar(consumoPerdas, pOutro.consumoPerdas);
		somar(vendas, pOutro.vendas);
	}

	private static void somar(Inteiro pTotal, Inteiro pParcela) {
		pTotal.setConteudo(pTotal.getConteudoInteiro() + pParcela.getConteudoInteiro());
	}
}
