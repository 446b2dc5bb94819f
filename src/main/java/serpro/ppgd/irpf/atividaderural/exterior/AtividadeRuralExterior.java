/*
 * Groups the foreign rural-activity records: a ColecaoImovelAR of properties without the Brazilian
 * registry fields, a per-country ColecaoReceitaDespesaExterior, a MovimentacaoRebanho and a
 * ColecaoDividaAR. The herd and debt types are the same ones AtividadeRuralBrasil uses, and each
 * part is created with the object and reached through its getter.
 */
package serpro.ppgd.irpf.atividaderural.exterior;

import serpro.ppgd.irpf.atividaderural.ColecaoDividaAR;
import serpro.ppgd.irpf.atividaderural.ColecaoImovelAR;
import serpro.ppgd.irpf.atividaderural.MovimentacaoRebanho;
import serpro.ppgd.negocio.ObjetoNegocio;

/**
 * Atividade rural no exterior: imóveis explorados, receitas e despesas mensais por país,
 * movimentação do rebanho e dívidas.
 */
public class AtividadeRuralExterior extends ObjetoNegocio {

	private ColecaoImovelAR identificacaoImovel = new ColecaoImovelAR();
	/**
	 * Each item is a full twelve-month sheet with a required country code; the collection sums
	 * receipts and expenses across all countries.
	 */
	private ColecaoReceitaDespesaExterior receitasDespesas = new ColecaoReceitaDespesaExterior();
	private MovimentacaoRebanho movimentacaoRebanho = new MovimentacaoRebanho();
	private ColecaoDividaAR dividas = new ColecaoDividaAR();

	public ColecaoImovelAR getIdentificacaoImovel() {
		return identificacaoImovel;
	}

	public ColecaoReceitaDespesaExterior getReceitasDespesas() {
		return receitasDespesas;
	}

	public MovimentacaoRebanho getMovimentacaoRebanho() {
		return movimentacaoRebanho;
	}

	public ColecaoDividaAR getDividas() {
		return dividas;
	}
}
