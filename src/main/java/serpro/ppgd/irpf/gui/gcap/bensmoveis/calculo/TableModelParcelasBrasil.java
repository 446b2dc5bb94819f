package serpro.ppgd.irpf.gui.gcap.bensmoveis.calculo;

import serpro.ppgd.irpf.gcap.alienacao.ColecaoParcelaAlienacaoBem;
import serpro.ppgd.irpf.gcap.alienacao.ParcelaAlienacaoBem;
import serpro.ppgd.irpf.gui.gcap.table.GCAPTableModelAb;
import serpro.ppgd.negocio.Informacao;
import serpro.ppgd.negocio.ObjetoNegocio;

/**
 * Modelo da tabela das parcelas recebidas no ano de uma alienação a prazo: uma linha por parcela,
 * com o ganho e o imposto proporcionais ao valor recebido, e a linha de totais.
 */
public class TableModelParcelasBrasil extends GCAPTableModelAb {

	private static final long serialVersionUID = 1L;

	public TableModelParcelasBrasil(ColecaoParcelaAlienacaoBem pParcelas) {
		super(pParcelas, "Data da Parcela", "Valor Recebido (R$)", "% Ganho sobre Valor Alienação", "Ganho de Capital Proporcional (R$)",
				"% Alíquota Média de Imposto Devido", "Imposto Devido (R$)", "Imposto Pago (R$)");
	}

	@Override
	protected Informacao getInformacaoItem(ObjetoNegocio pItem, int pColuna) {
		ParcelaAlienacaoBem lParcela = (ParcelaAlienacaoBem) pItem;
		Informacao[] lCampos = { lParcela.getDataRecebimento(), lParcela.getValorRecebido(), lParcela.getPercentualGanho(),
				lParcela.getGanhoProporcional(), lParcela.getAliquotaMedia(), lParcela.getImpostoDevido(), lParcela.getImpostoPago() };
		return lCampos[pColuna];
	}

	/** Somam-se o valor recebido, o ganho, o imposto devido e o pago (não os percentuais). */
	@Override
	protected boolean isColunaSomada(int pColuna) {
		return pColuna == 1 || pColuna == 3 || pColuna >= 5;
	}
}
