package serpro.ppgd.irpf.gui.atividaderural;

import serpro.ppgd.irpf.IRPFFacade;

/**
 * Aba "Exterior" da tela Movimentação do Rebanho: a mesma tabela da aba Brasil, sobre a
 * movimentação do rebanho no exterior.
 */
public class PainelAbaMovimentacaoRebanhoExterior extends PainelAbaMovimentacaoRebanhoBrasil {

	private static final long serialVersionUID = 1L;

	public static final String NOME_ABA = "Exterior";

	public PainelAbaMovimentacaoRebanhoExterior(PainelMovimentacaoRebanho pPainelPai) {
		super(pPainelPai, NOME_ABA, IRPFFacade.getInstancia().getAtividadeRural().getExterior().getMovimentacaoRebanho());
	}
}
