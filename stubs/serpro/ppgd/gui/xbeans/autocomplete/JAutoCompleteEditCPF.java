/*
 * Stand-in da biblioteca da plataforma (serpro.ppgd.gui.xbeans.autocomplete): escrito a partir dos
 * chamadores do programa, não é a biblioteca original.
 */
package serpro.ppgd.gui.xbeans.autocomplete;

import java.util.List;

import serpro.ppgd.negocio.ElementoTabela;

/**
 * Combo de escolha numa lista de linhas ({@link #setDados(List)}), como as contas bancárias já
 * cadastradas; cada linha aparece pelo seu texto (coluna 0 e descrição da coluna 1). Ligado a uma
 * informação, a escolha grava a coluna 0.
 */
public class JAutoCompleteEditCPF extends JAutoCompleteEditAb {

	private static final long serialVersionUID = 1L;

	public JAutoCompleteEditCPF() {
	}

	/** Troca as linhas do combo, sem item escolhido. */
	public void setDados(List<ElementoTabela> pDados) {
		carregaItens(pDados);
	}

	@Override
	protected String valorDoItem(ElementoTabela pItem) {
		return pItem.getConteudo(0);
	}
}
