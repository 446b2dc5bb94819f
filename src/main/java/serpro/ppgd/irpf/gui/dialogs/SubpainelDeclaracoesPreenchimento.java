package serpro.ppgd.irpf.gui.dialogs;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionListener;

import serpro.ppgd.irpf.ColecaoIdDeclaracao;
import serpro.ppgd.irpf.IRPFFacade;
import serpro.ppgd.irpf.IdentificadorDeclaracao;
import serpro.ppgd.irpf.gui.IRPFTableAb;
import serpro.ppgd.irpf.gui.TableModelSelecionaDeclaracaoPreenchimento;

/**
 * Tabela das declarações em preenchimento (CPF, nome e tipo), ordenável pelo cabeçalho, para a
 * escolha de uma ou mais declarações nos diálogos.
 */
public class SubpainelDeclaracoesPreenchimento extends JPanel {

	private static final long serialVersionUID = 1L;

	private final TabelaDeclaracoes tabela;

	public SubpainelDeclaracoesPreenchimento() {
		this(IRPFFacade.getListaIdDeclaracoesEmPreenchimento(), "tabelaDeclaracoesPreenchimento", "Declarações em preenchimento");
	}

	/**
	 * @param pIds as declarações da tabela
	 * @param pNome nome da tabela (setName)
	 * @param pNomeAcessivel nome acessível da tabela
	 */
	protected SubpainelDeclaracoesPreenchimento(ColecaoIdDeclaracao pIds, String pNome, String pNomeAcessivel) {
		tabela = new TabelaDeclaracoes(pIds);
		tabela.setName(pNome);
		tabela.getAccessibleContext().setAccessibleName(pNomeAcessivel);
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

	/**
	 * Tabela de identificadores de declaração (modelo TableModelSelecionaDeclaracaoPreenchimento,
	 * com TableRowSorter).
	 */
	public static class TabelaDeclaracoes extends IRPFTableAb {

		private static final long serialVersionUID = 1L;

		public TabelaDeclaracoes(ColecaoIdDeclaracao pIds) {
			super();
			setModel(new TableModelSelecionaDeclaracaoPreenchimento(pIds));
			setAutoCreateRowSorter(true);
			setFillsViewportHeight(true);
			getTableHeader().setReorderingAllowed(false);
			accessibleColumnHeader = new String[] { "CPF", "Nome", "Tipo" };
			getColumnModel().getColumn(TableModelSelecionaDeclaracaoPreenchimento.COLUNA_CPF).setPreferredWidth(110);
			getColumnModel().getColumn(TableModelSelecionaDeclaracaoPreenchimento.COLUNA_NOME).setPreferredWidth(260);
			getColumnModel().getColumn(TableModelSelecionaDeclaracaoPreenchimento.COLUNA_TIPO).setPreferredWidth(190);
		}

		/** O identificador da linha dada (índice do modelo, não da tela). */
		public IdentificadorDeclaracao getIdentificadorDeclaracao(int pLinhaModelo) {
			return ((TableModelSelecionaDeclaracaoPreenchimento) getModel()).getIdentificadorDeclaracao(pLinhaModelo);
		}

		/** Os identificadores das linhas selecionadas, na ordem da tela. */
		public List<IdentificadorDeclaracao> getIdsSelecionados() {
			List<IdentificadorDeclaracao> lIds = new ArrayList<>();
			for (int lLinha : getSelectedRows()) {
				lIds.add(getIdentificadorDeclaracao(convertRowIndexToModel(lLinha)));
			}
			return lIds;
		}

		/** Avisa o ouvinte a cada mudança da seleção de linhas. */
		public void addDeclaracaoSelectionListener(ListSelectionListener pListener) {
			getSelectionModel().addListSelectionListener(pListener);
		}
	}
}
