package serpro.ppgd.irpf.gui.dialogs;

import serpro.ppgd.irpf.IRPFFacade;

/**
 * Tabela das declarações transmitidas (CPF, nome e tipo), ordenável pelo cabeçalho, para a
 * escolha de uma ou mais declarações nos diálogos.
 */
public class SubpainelDeclaracoesTransmitidas extends SubpainelDeclaracoesPreenchimento {

	private static final long serialVersionUID = 1L;

	public SubpainelDeclaracoesTransmitidas() {
		super(IRPFFacade.getListaIdDeclaracoesTransmitidas(), "tabelaDeclaracoesTransmitidas", "Declarações transmitidas");
	}
}
