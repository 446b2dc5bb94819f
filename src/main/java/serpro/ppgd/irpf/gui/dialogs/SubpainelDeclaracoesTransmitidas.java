package serpro.ppgd.irpf.gui.dialogs;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

import serpro.ppgd.irpf.IRPFFacade;
import serpro.ppgd.irpf.gui.dialogs.SubpainelDeclaracoesPreenchimento.TabelaDeclaracoes;

/**
 * Tabela das declarações transmitidas (CPF, nome e tipo), ordenável pelo cabeçalho, para a
 * escolha de uma ou mais declarações nos diálogos.
 */
public class SubpainelDeclaracoesTransmitidas extends JPanel {

	private static final long serialVersionUID = 1L;

	private final TabelaDeclaracoes tabela;

	public SubpainelDeclaracoesTransmitidas() {
		tabela = new TabelaDeclaracoes(IRPFFacade.getListaIdDeclaracoesTransmitidas());
		tabela.setName("tabelaDeclaracoesTransmitidas");
		tabela.getAccessibleContext().setAccessibleName("Declarações transmitidas");
		setLayout(new BorderLayout());
		add(new JScrollPane(tabela), BorderLayout.CENTER);
	}

	public TabelaDeclaracoes getTabela() {
		return tabela;
	}

	/** Modo de seleção da tabela (ListSelectionModel.SINGLE_SELECTION, ...). */
	public void setSelectionMode(int pModo) {
		tabela.setSelectionMode(pModo);
	}
}
