package serpro.ppgd.irpf.gui;

import serpro.ppgd.irpf.gui.listener.ToolBarListener;

/**
 * Tela de lista: uma tabela de itens com os comandos novo, abrir e excluir. O ControladorGui
 * relê a tabela (refresh do seu IRPFTableModelAb) antes de exibir a tela.
 */
public abstract class PainelPrincipalAb extends PainelDemonstrativoAb implements ToolBarListener {

	private static final long serialVersionUID = 1L;

	/** A tabela da lista; seu modelo é um IRPFTableModelAb. */
	@Override
	public abstract IRPFTableAb getTabela();
}
