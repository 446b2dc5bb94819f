package serpro.ppgd.irpf.gcap.bemmovel;

import serpro.ppgd.irpf.gcap.GCAP;
import serpro.ppgd.negocio.Data;
import serpro.ppgd.negocio.ObjetoNegocio;
import serpro.ppgd.negocio.Valor;

/**
 * A aquisição do bem móvel: a data e o custo, em reais.
 */
public class AquisicaoBemMovel extends ObjetoNegocio {

	private Data dataAquisicao = new Data(this, "Data de Aquisição");
	private Valor custoAquisicao = new Valor(this, "Custo de Aquisição");

	public AquisicaoBemMovel() {
		setFicha(GCAP.FICHA);
	}

	public Data getDataAquisicao() {
		return dataAquisicao;
	}

	public Valor getCustoAquisicao() {
		return custoAquisicao;
	}
}
