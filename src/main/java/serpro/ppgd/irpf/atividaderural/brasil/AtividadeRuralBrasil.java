/*
 * Groups the rural-activity records for Brazil into one business object: a collection of
 * ImovelARBrasil properties, a monthly ReceitasDespesas sheet, a per-species MovimentacaoRebanho
 * and a ColecaoDividaAR. Each part is created with the object and reached through its getter, so
 * callers edit those same instances.
 */
package serpro.ppgd.irpf.atividaderural.brasil;

import serpro.ppgd.irpf.atividaderural.ColecaoDividaAR;
import serpro.ppgd.irpf.atividaderural.MovimentacaoRebanho;
import serpro.ppgd.irpf.atividaderural.ReceitasDespesas;
import serpro.ppgd.negocio.ObjetoNegocio;

/**
 * Atividade rural no Brasil: imóveis explorados, receitas e despesas mensais, movimentação do
 * rebanho e dívidas.
 */
public class AtividadeRuralBrasil extends ObjetoNegocio {

	private ColecaoImovelARBrasil identificacaoImovel = new ColecaoImovelARBrasil();
	/**
	 * A single twelve-month sheet, whereas the foreign side keeps one such sheet per country.
	 */
	private ReceitasDespesas receitasDespesas = new ReceitasDespesas();
	private MovimentacaoRebanho movimentacaoRebanho = new MovimentacaoRebanho();
	private ColecaoDividaAR dividas = new ColecaoDividaAR();

	public ColecaoImovelARBrasil getIdentificacaoImovel() {
		return identificacaoImovel;
	}

	public ReceitasDespesas getReceitasDespesas() {
		return receitasDespesas;
	}

	public MovimentacaoRebanho getMovimentacaoRebanho() {
		return movimentacaoRebanho;
	}

	public ColecaoDividaAR getDividas() {
		return dividas;
	}
}
