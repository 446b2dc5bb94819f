package serpro.ppgd.irpf.gui.atividaderural;

import serpro.ppgd.irpf.atividaderural.ItemMovimentacaoRebanho;
import serpro.ppgd.irpf.atividaderural.MovimentacaoRebanho;
import serpro.ppgd.negocio.Informacao;

/**
 * Tabela da movimentação do rebanho: uma linha por espécie e a linha do total; as quantidades
 * (em cabeças, colunas 1 a 5) são digitadas na própria tabela e o estoque final e os totais
 * acompanham.
 */
public class TableMovimentacaoRebanho extends TableQuadroARAb {

	private static final long serialVersionUID = 1L;

	public TableMovimentacaoRebanho(MovimentacaoRebanho pMovimentacao) {
		super(pMovimentacao, MovimentacaoRebanho.ESPECIES, new String[] { "Espécie", "Estoque inicial", "Aquisições", "Nascimentos", "Consumo e perdas", "Vendas",
				"Estoque final" }, 5);
	}

	/** O campo da coluna (1 a 6) do item da espécie ou do total. */
	@Override
	protected Informacao campo(int pLinha, int pColuna) {
		MovimentacaoRebanho lMovimentacao = (MovimentacaoRebanho) getObjetoNegocio();
		ItemMovimentacaoRebanho lItem = isLinhaTotal(pLinha) ? lMovimentacao.getTotal() : lMovimentacao.getItens().get(pLinha);
		switch (pColuna) {
		case 1:
			return lItem.getEstoqueInicial();
		case 2:
			return lItem.getAquisicoes();
		case 3:
			return lItem.getNascimentos();
		case 4:
			return lItem.getConsumoPerdas();
		case 5:
			return lItem.getVendas();
		default:
			return lItem.getEstoqueFinal();
		}
	}

	/** Quantidade não informada aparece como zero. */
	@Override
	protected String texto(Informacao pCampo) {
		return pCampo.isVazio() ? "0" : pCampo.formatado();
	}
}
