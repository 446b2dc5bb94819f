package serpro.ppgd.irpf.gcap.bemimovel;

import serpro.ppgd.irpf.gcap.GCAP;
import serpro.ppgd.negocio.Data;
import serpro.ppgd.negocio.Logico;
import serpro.ppgd.negocio.ObjetoNegocio;
import serpro.ppgd.negocio.Valor;

/**
 * A aquisição do bem imóvel: a data, o custo (em reais ou, no exterior, em dólares com a cotação
 * da data) e o custo das reformas e benfeitorias feitas depois.
 */
public class AquisicaoBemImovel extends ObjetoNegocio {

	private Data dataAquisicao = new Data(this, "Data de Aquisição");
	private Valor custoAquisicao = new Valor(this, "Custo de Aquisição");
	private Valor custoAquisicaoMoedaEstrangeira = new Valor(this, "Custo de Aquisição em US$");
	private Valor cotacaoDolar = new Valor(this, "Cotação do dólar na data da aquisição", 4);
	private Logico houveReforma = new Logico(this, "Houve reforma ou benfeitoria");
	private Valor valorReforma = new Valor(this, "Custo das reformas e benfeitorias");
	private Valor valorReformaMoedaEstrangeira = new Valor(this, "Custo das reformas e benfeitorias em US$");

	public AquisicaoBemImovel() {
		setFicha(GCAP.FICHA);
	}

	public Data getDataAquisicao() {
		return dataAquisicao;
	}

	/** Custo de aquisição em reais (no exterior, calculado pela cotação). */
	public Valor getCustoAquisicao() {
		return custoAquisicao;
	}

	public Valor getCustoAquisicaoMoedaEstrangeira() {
		return custoAquisicaoMoedaEstrangeira;
	}

	public Valor getCotacaoDolar() {
		return cotacaoDolar;
	}

	public Logico getHouveReforma() {
		return houveReforma;
	}

	/** Custo das reformas em reais (no exterior, calculado pela cotação da aquisição). */
	public Valor getValorReforma() {
		return valorReforma;
	}

	public Valor getValorReformaMoedaEstrangeira() {
		return valorReformaMoedaEstrangeira;
	}
}
