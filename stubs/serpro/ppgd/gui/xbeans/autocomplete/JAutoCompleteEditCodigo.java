/*
 * Stand-in da biblioteca da plataforma (serpro.ppgd.gui.xbeans.autocomplete): escrito a partir dos
 * chamadores do programa, não é a biblioteca original.
 */
package serpro.ppgd.gui.xbeans.autocomplete;

import serpro.ppgd.negocio.Codigo;
import serpro.ppgd.negocio.ElementoTabela;
import serpro.ppgd.negocio.Informacao;

/**
 * Editor de {@link Codigo}: combo com as linhas da tabela do código; o item escolhido grava a
 * coluna 0 (o código). Ligar a informação carrega a tabela e mostra a escolha gravada.
 */
public class JAutoCompleteEditCodigo extends JAutoCompleteEditAb {

	private static final long serialVersionUID = 1L;

	public JAutoCompleteEditCodigo() {
	}

	@Override
	public void setInformacao(Informacao pInformacao) {
		if (pInformacao instanceof Codigo) {
			carregaItens(((Codigo) pInformacao).getColecaoElementoTabela());
		}
		super.setInformacao(pInformacao);
	}

	/** Grava na informação a escolha do combo. */
	public void setaCampo() {
		setarCampo();
	}

	@Override
	protected String valorDoItem(ElementoTabela pItem) {
		return pItem.getConteudo(0);
	}
}
