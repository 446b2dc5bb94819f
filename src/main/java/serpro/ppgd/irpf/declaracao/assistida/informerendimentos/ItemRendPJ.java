/*
 * Holds the taxable income values of one paying source for display before import. The same XML
 * attributes also fill the holder's PJ income record.
 */
package serpro.ppgd.irpf.declaracao.assistida.informerendimentos;

import serpro.ppgd.negocio.ObjetoNegocio;
import serpro.ppgd.negocio.Valor;

/**
 * Rendimentos tributáveis de uma fonte pagadora no informe de rendimentos, como mostrados antes
 * da importação.
 */
public class ItemRendPJ extends ObjetoNegocio {

	/**
	 * The importer fills these fields by matching XML attribute names to field names, so renaming
	 * a field stops its value from being read.
	 */
	private Valor rendRecebidoPJ = new Valor(this, "Total dos Rendimentos (inclusive férias)");
	private Valor contribuicaoPrevOficial = new Valor(this, "Contribuição Previdenciária Oficial");
	private Valor impostoRetidoFonte = new Valor(this, "Imposto Retido na Fonte");
	private Valor decimoTerceiro = new Valor(this, "13º Salário");
	private Valor irrfDecimoTerceiro = new Valor(this, "IRRF sobre o 13º Salário");

	public Valor getRendRecebidoPJ() {
		return rendRecebidoPJ;
	}

	public Valor getContribuicaoPrevOficial() {
		return contribuicaoPrevOficial;
	}

	public Valor getImpostoRetidoFonte() {
		return impostoRetidoFonte;
	}

	public Valor getDecimoTerceiro() {
		return decimoTerceiro;
	}

	public Valor getIrrfDecimoTerceiro() {
		return irrfDecimoTerceiro;
	}
}
