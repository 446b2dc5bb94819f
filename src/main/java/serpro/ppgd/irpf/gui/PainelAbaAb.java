package serpro.ppgd.irpf.gui;

import serpro.ppgd.irpf.gui.listener.ToolBarListener;

/**
 * Aba (de uma tela com abas) que mostra uma tabela de itens e atende aos comandos novo, abrir e
 * excluir da barra ({@link ToolBarListener}). Abrir age sobre a linha selecionada da tabela.
 */
public abstract class PainelAbaAb extends PainelDemonstrativoAb implements ToolBarListener {

	private static final long serialVersionUID = 1L;

	/** A tabela da aba; seu modelo é um IRPFTableModelAb. */
	@Override
	public abstract IRPFTableAb getTabela();
}
