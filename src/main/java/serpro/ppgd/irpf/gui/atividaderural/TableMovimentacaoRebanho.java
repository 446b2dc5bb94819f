package serpro.ppgd.irpf.gui.atividaderural;

import serpro.ppgd.irpf.gui.IRPFTableAb;

/**
 * Tabela da movimentação do rebanho da atividade rural.
 */
public class TableMovimentacaoRebanho extends IRPFTableAb {

	private static final long serialVersionUID = 1L;
}
