/*
 * Shows every alienation in the open declaration's capital gains data as one table, with
 * immovable-property alienations first and movable ones after. The model does not keep its own
 * rows: it reads the two collections each time it is asked, and row numbers index their
 * concatenation. Because the table can be sorted, each lookup from the screen first turns a view
 * row into a model row. New opens a pop-up menu whose two items each open an inclusion dialog.
 * Open and Delete work on the selected rows and warn when there is no selection.
 */
package serpro.ppgd.irpf.gui.gcap;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPopupMenu;

import serpro.ppgd.irpf.gcap.GCAP;
import serpro.ppgd.irpf.gcap.alienacao.AlienacaoBem;
import serpro.ppgd.irpf.gcap.alienacao.AlienacaoBemImovel;
import serpro.ppgd.irpf.gcap.alienacao.AlienacaoBemMovel;
import serpro.ppgd.irpf.gui.ControladorGui;
import serpro.ppgd.irpf.gui.IRPFTableModelAb;
import serpro.ppgd.irpf.gui.PainelListaAb;
import serpro.ppgd.irpf.gui.TableLista;
import serpro.ppgd.irpf.gui.TableListaModel;
import serpro.ppgd.irpf.gui.gcap.bensimoveis.PainelDadosBensImoveis;
import serpro.ppgd.irpf.gui.gcap.bensimoveis.PainelNovaAlienacaoBemImovel;
import serpro.ppgd.irpf.gui.gcap.bensmoveis.PainelDadosBensMoveis;
import serpro.ppgd.irpf.gui.gcap.bensmoveis.PainelNovaAlienacaoBemMovel;
import serpro.ppgd.irpf.gui.util.GuiUtil;
import serpro.ppgd.irpf.util.MensagemUtil;
import serpro.ppgd.negocio.Informacao;
import serpro.ppgd.negocio.Inteiro;

/**
 * Tela da ficha Ganhos de Capital: a lista das alienações da declaração aberta (bens imóveis, depois
 * bens móveis), com o ganho e o imposto de cada uma e os totais. Novo oferece bem imóvel ou móvel,
 * faz as perguntas da alienação e abre a sua tela; Editar (ou o duplo clique) abre a selecionada;
 * Excluir retira as selecionadas.
 */
public class PainelAlienacoesLista extends PainelListaAb {

	private static final long serialVersionUID = 1L;

	/**
	 * The model uses this array for its column count and header names, and the table uses it for
	 * its accessible headers. The index order must match the cases in getInformacaoAt.
	 */
	static final String[] COLUNAS = { "Item", "Descrição do Bem", "Data de Alienação", "Valor de Alienação (R$)",
			"Ganho de Capital Tributável (R$)", "Imposto Devido (R$)" };

	public PainelAlienacoesLista() {
		super();
	}

	@Override
	public String getTituloPainel() {
		return "Ganhos de Capital - Alienações";
	}

	private static GCAP getGCAP() {
		return ControladorGui.getDemonstrativoAberto().getGCAP();
	}

	@Override
	protected TableListaModel getTableModel() {
		return new TableModelAlienacoes(getGCAP());
	}

	@Override
	protected TableLista instanciarTabela(TableListaModel pModelo, int pColunaOrdenacao, Integer[] pColunasOrdenaveis) {
		TableLista lTabela = new TableLista(pModelo, pColunaOrdenacao, pColunasOrdenaveis);
		// The table gets a copy of the array, so changing the table's accessible headers cannot
		// change the model's column names.
		lTabela.accessibleColumnHeader = COLUNAS.clone();
		return lTabela;
	}

	@Override
	protected int getColunaOrdenacao() {
		return 0;
	}

	@Override
	protected Integer[] getColunasOrdenaveis() {
		// Only the Item column is offered as sortable, and it is also the initial sort column.
		return new Integer[] { 0 };
	}

	@Override
	protected void configurarTamanhoColunas() {
		// Only the item and description columns get a preferred width; the other columns keep the
		// table's default width.
		getTabela().getColumnModel().getColumn(0).setPreferredWidth(40);
		getTabela().getColumnModel().getColumn(1).setPreferredWidth(260);
	}

	@Override
	protected String getClassePainelNavegacao() {
		return PainelDadosBensImoveis.class.getName();
	}

	@Override
	protected String getButtonHelpID() {
		return "Instruções para o Preenchimento/Fichas do Programa Ganhos de Capital/Alienação de Bem Imóvel";
	}

	@Override
	public String getMensagemExclusao() {
		// This is a message key, not text; onBtnExcluirClick resolves it through MensagemUtil with
		// the empty parameter array below.
		return "ConfirmaExcluirAlienacoes";
	}

	@Override
	public String[] getParametrosMensagemExclusao() {
		return new String[0];
	}

	/**
	 * Nova alienação: escolhido o bem (imóvel ou móvel), as perguntas iniciais, num diálogo que,
	 * confirmado, abre a sua tela.
	 */
	@Override
	public void onBtnNovoClick(ActionEvent pEvento) {
		JPopupMenu lMenu = new JPopupMenu();
		// The collection is read when the item is chosen, not when the menu is built, so the new
		// alienation goes to the declaration that is open at that moment.
		lMenu.add("Bem Imóvel").addActionListener(
				e -> GuiUtil.exibeDialog(new PainelNovaAlienacaoBemImovel(getGCAP().getBensImoveis()), true, "Nova Alienação de Bem Imóvel", true));
		lMenu.add("Bem Móvel").addActionListener(
				e -> GuiUtil.exibeDialog(new PainelNovaAlienacaoBemMovel(getGCAP().getBensMoveis()), true, "Nova Alienação de Bem Móvel", true));
		// The menu appears just below the component that fired the event, at its left edge and its
		// height. With no event, or with a source that is not a Component, it is placed under the
		// table instead.
		Component lOrigem = pEvento != null && pEvento.getSource() instanceof Component ? (Component) pEvento.getSource() : getTabela();
		lMenu.show(lOrigem, 0, lOrigem.getHeight());
	}

	/** A alienação da linha (da tela) dada. */
	private AlienacaoBem getAlienacao(int pLinha) {
		// The view row is converted to a model row first, because sorting changes the order on
		// screen; the model row is then split between the two collections.
		return ((TableModelAlienacoes) getTabela().getModel()).getAlienacao(getTabela().convertRowIndexToModel(pLinha));
	}

	/** Abre a alienação selecionada na sua tela, em edição; sem seleção, avisa. */
	@Override
	public void onBtnAbrirClick(ActionEvent pEvento) {
		// getSelectedRow gives the first selected view row, or -1 when nothing is selected. With
		// several rows selected, only the first one opens.
		int lLinha = getTabela().getSelectedRow();
		if (lLinha < 0) {
			GuiUtil.mostrarAviso("ErroSelecioneItem");
			return;
		}
		AlienacaoBem lAlienacao = getAlienacao(lLinha);
		// Any alienation that is not movable is cast to immovable, because the model holds only
		// these two kinds. Passing true makes the screen keep a copy, so Cancel there restores the
		// data as it was when the screen opened.
		ControladorGui.acionarPainel(lAlienacao instanceof AlienacaoBemMovel ? new PainelDadosBensMoveis((AlienacaoBemMovel) lAlienacao, true)
				: new PainelDadosBensImoveis((AlienacaoBemImovel) lAlienacao, true));
	}

	/** Exclui as alienações selecionadas, depois da confirmação; sem seleção, avisa. */
	@Override
	public void onBtnExcluirClick(ActionEvent pEvento) {
		int[] lLinhas = getTabela().getSelectedRows();
		if (lLinhas.length == 0) {
			GuiUtil.mostrarAviso("ErroSelecioneItem");
			return;
		}
		if (!GuiUtil.mostrarConfirma(GuiUtil.getParent(), MensagemUtil.getMensagem(getMensagemExclusao(), getParametrosMensagemExclusao()))) {
			return;
		}
		// All alienations are resolved before any is removed, because each removal shortens a
		// collection and shifts the row mapping. Example: with three immovable alienations and
		// rows 1 and 2 selected, removing row 1 first would make row 2 point to what had been row
		// 3.
		List<AlienacaoBem> lExcluidas = new ArrayList<>();
		for (int lLinha : lLinhas) {
			lExcluidas.add(getAlienacao(lLinha));
		}
		for (AlienacaoBem lAlienacao : lExcluidas) {
			if (lAlienacao instanceof AlienacaoBemMovel) {
				getGCAP().getBensMoveis().remove((AlienacaoBemMovel) lAlienacao);
			} else {
				getGCAP().getBensImoveis().remove((AlienacaoBemImovel) lAlienacao);
			}
		}
		((IRPFTableModelAb) getTabela().getModel()).refresh();
	}

	/** Modelo da lista: uma linha por alienação, as de bens imóveis e depois as de bens móveis. */
	private static class TableModelAlienacoes extends TableListaModel {

		private static final long serialVersionUID = 1L;

		TableModelAlienacoes(GCAP pGCAP) {
			super(pGCAP);
		}

		@Override
		public int getRowCount() {
			GCAP lGCAP = (GCAP) getObjetoNegocio();
			// With both collections empty, the table has 0 rows.
			return lGCAP.getBensImoveis().size() + lGCAP.getBensMoveis().size();
		}

		AlienacaoBem getAlienacao(int pLinha) {
			GCAP lGCAP = (GCAP) getObjetoNegocio();
			int lImoveis = lGCAP.getBensImoveis().size();
			// Example: with 2 immovable and 3 movable alienations, model row 1 is immovable item
			// 1, and model row 3 is movable item 3 - 2 = 1.
			return pLinha < lImoveis ? lGCAP.getBensImoveis().itens().get(pLinha) : lGCAP.getBensMoveis().itens().get(pLinha - lImoveis);
		}

		@Override
		public int getColumnCount() {
			return COLUNAS.length;
		}

		@Override
		public String getColumnName(int pColuna) {
			// The HTML wrapper makes Swing render the header name as HTML.
			return "<html>" + COLUNAS[pColuna] + "</html>";
		}

		@Override
		public Informacao getInformacaoAt(int pLinha, int pColuna) {
			AlienacaoBem lAlienacao = getAlienacao(pLinha);
			switch (pColuna) {
			case 1:
				// A movable item shows the specification of its property; an immovable item shows
				// the description of its property.
				return lAlienacao instanceof AlienacaoBemMovel ? ((AlienacaoBemMovel) lAlienacao).getBemMovel().getEspecificacao()
						: ((AlienacaoBemImovel) lAlienacao).getBemImovel().getDescricao();
			case 2:
				return lAlienacao.getDataAlienacao();
			case 3:
				return lAlienacao.getValorAlienacao();
			case 4:
				return lAlienacao.getCalculoImposto().getGanhoTributavel();
			case 5:
				return lAlienacao.getCalculoImposto().getImpostoDevido();
			default:
				// The default case serves column 0. It builds a new Inteiro on each call, holding
				// the 1-based model row number, so model row 0 shows item 1.
				Inteiro lItem = new Inteiro();
				lItem.setConteudo(pLinha + 1);
				return lItem;
			}
		}
	}
}
