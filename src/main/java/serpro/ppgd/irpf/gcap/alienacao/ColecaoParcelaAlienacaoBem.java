package serpro.ppgd.irpf.gcap.alienacao;

import serpro.ppgd.negocio.Colecao;
import serpro.ppgd.negocio.Valor;

/**
 * As parcelas recebidas no ano de uma alienação a prazo.
 */
public class ColecaoParcelaAlienacaoBem extends Colecao<ParcelaAlienacaoBem> {

	public ColecaoParcelaAlienacaoBem() {
		super(ParcelaAlienacaoBem.class);
	}

	/** Soma do imposto devido das parcelas. */
	public Valor getImpostoDevidoTotal() {
		Valor lTotal = new Valor();
		for (ParcelaAlienacaoBem lParcela : itens()) {
			lTotal.append('+', lParcela.getImpostoDevido());
		}
		return lTotal;
	}

	/** Soma do imposto pago das parcelas. */
	public Valor getImpostoPagoTotal() {
		Valor lTotal = new Valor();
		for (ParcelaAlienacaoBem lParcela : itens()) {
			lTotal.append('+', lParcela.getImpostoPago());
		}
		return lTotal;
	}
}
