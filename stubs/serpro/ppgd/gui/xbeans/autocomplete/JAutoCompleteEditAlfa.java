/*
 * Stand-in da biblioteca da plataforma (serpro.ppgd.gui.xbeans.autocomplete): escrito a partir dos
 * chamadores do programa, não é a biblioteca original.
 */
package serpro.ppgd.gui.xbeans.autocomplete;

import java.util.List;

import serpro.ppgd.negocio.Alfa;
import serpro.ppgd.negocio.ElementoTabela;

/**
 * Combo de escolha numa lista de linhas ({@link #setDados(List)}) com uma {@link Alfa} própria:
 * escolher uma linha grava nela "coluna0|coluna1" (por exemplo "cpf|nome"); sem escolha, fica
 * vazia. Os observadores da Alfa recebem o texto novo como valor.
 */
public class JAutoCompleteEditAlfa extends JAutoCompleteEditAb {

	private static final long serialVersionUID = 1L;

	public JAutoCompleteEditAlfa() {
		setInformacao(new Alfa("Seleção"));
	}

	/** Troca as linhas do combo; a escolha segue o conteúdo da Alfa (vazia: nenhuma). */
	public void setDados(List<ElementoTabela> pDados) {
		carregaItens(pDados);
	}

	@Override
	protected String valorDoItem(ElementoTabela pItem) {
		return pItem.getConteudo(0) + "|" + pItem.getConteudo(1);
	}
}
