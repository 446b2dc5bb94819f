/*
 * Shows one month of a RendPF's entries in an editable JTable backed by the private Modelo, which
 * reads the month's ContasMes. The constructor turns the tab's sigla into a month number, then
 * wires the table, the Novo and Excluir buttons, and read-only editors for the month totals. The
 * button handlers change the ContasMes directly and then call atualizarLista so the table rereads
 * it. Because a row sorter is installed, view rows are converted to model rows before the list is
 * touched.
 */
package serpro.ppgd.irpf.gui.rendpf;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableRowSorter;

import serpro.ppgd.irpf.gui.IRPFTableAb;
import serpro.ppgd.irpf.gui.IRPFTableModelAb;
import serpro.ppgd.irpf.gui.IRPFTableMonetariaAb;
import serpro.ppgd.irpf.gui.PainelAbaAb;
import serpro.ppgd.irpf.gui.PainelAbaIf;
import serpro.ppgd.irpf.gui.PainelDemonstrativoIf;
import serpro.ppgd.irpf.rendpf.Conta;
import serpro.ppgd.irpf.rendpf.ContasMes;
import serpro.ppgd.irpf.rendpf.MesRendPF;
import serpro.ppgd.irpf.rendpf.RendPF;
import serpro.ppgd.negocio.ElementoTabela;

/**
 * Aba de um mês da escrituração: a tabela dos lançamentos do mês (a conta e o valor são digitados
 * na própria tabela), os botões Novo e Excluir e os totais do mês, que acompanham os lançamentos.
 * Abrir (na pendência de um lançamento) põe a edição no valor do lançamento selecionado.
 */
public abstract class PainelAbaLancamentosEscrituracaoAb extends PainelAbaAb implements PainelAbaIf {

	private static final long serialVersionUID = 1L;

	private static final String[] COLUNAS = { "Conta", "Valor" };

	private final PainelDemonstrativoIf painelPai;
	private final String siglaMes;
	private final MesRendPF mes;
	private final IRPFTableMonetariaAb tabela = new IRPFTableMonetariaAb() {
		private static final long serialVersionUID = 1L;
	};

	/**
	 * @param pPainelPai tela que contém a aba
	 * @param pSiglaMes sigla do mês ("JAN" a "DEZ"), que é o nome da aba
	 * @param pRendPF escrituração do titular ou do dependente
	 */
	protected PainelAbaLancamentosEscrituracaoAb(PainelDemonstrativoIf pPainelPai, String pSiglaMes, RendPF pRendPF) {
		painelPai = pPainelPai;
		siglaMes = pSiglaMes;
		int lMes = 1;
		// The loop counts up from 1 until obterSiglaMes matches, so "MAR" stops at 3. pSiglaMes
		// must be a sigla that method yields for some month number.
		while (!ContasMes.obterSiglaMes(lMes).equals(pSiglaMes)) {
			lMes++;
		}
		mes = pRendPF.getMes(lMes);
		Modelo lModelo = new Modelo(mes.getContas());
		tabela.setModel(lModelo);
		// Once the user sorts, view indices differ from list indices, which is why the handlers
		// convert between them.
		tabela.setRowSorter(new TableRowSorter<>(lModelo));
		// Gives the accessible header a copy, so changes made through the table never reach
		// COLUNAS.
		tabela.accessibleColumnHeader = COLUNAS.clone();
		tabela.getTableHeader().setReorderingAllowed(false);
		// This Swing client property ends the cell edit when focus leaves the table, for example
		// on a click on Novo. Without it, a typed value would stay in the editor.
		tabela.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
		// The combo lists the Conta.CONTAS elements, and a choice reaches setValueAt as an
		// ElementoTabela.
		tabela.getColumnModel().getColumn(0).setCellEditor(new DefaultCellEditor(new JComboBox<>(Conta.CONTAS.toArray(new ElementoTabela[0]))));
		DefaultTableCellRenderer lValores = new DefaultTableCellRenderer();
		lValores.setHorizontalAlignment(SwingConstants.RIGHT);
		tabela.getColumnModel().getColumn(1).setCellRenderer(lValores);
		tabela.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		tabela.getAccessibleContext().setAccessibleName("Lançamentos de " + pSiglaMes);

		FormularioRendPF.configurarAba(this);
		add(new JScrollPane(tabela), BorderLayout.CENTER);
		JPanel lBotoes = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		lBotoes.setOpaque(false);
		JButton lNovo = new JButton("Novo");
		lNovo.addActionListener(this::onBtnNovoClick);
		JButton lExcluir = new JButton("Excluir");
		lExcluir.addActionListener(this::onBtnExcluirClick);
		lBotoes.add(lNovo);
		lBotoes.add(lExcluir);
		JPanel lSul = new JPanel(new BorderLayout());
		lSul.setOpaque(false);
		lSul.add(lBotoes, BorderLayout.NORTH);
		lSul.add(FormularioRendPF.montar("Totais do mês",
				new String[] { "Rendimentos recebidos de pessoa física", "Rendimentos recebidos do exterior", "Deduções", "Imposto pago" },
				new JComponent[] { FormularioRendPF.editor(mes.getTotalPessoaFisica()), FormularioRendPF.editor(mes.getTotalExterior()),
						FormularioRendPF.editor(mes.getTotalDeducoes()), FormularioRendPF.editor(mes.getImpostoPago()) }),
				BorderLayout.CENTER);
		add(lSul, BorderLayout.SOUTH);
	}

	/** O mês mostrado. */
	public MesRendPF getMes() {
		return mes;
	}

	@Override
	public IRPFTableAb getTabela() {
		return tabela;
	}

	/** Inclui um lançamento no mês e põe a edição na sua conta. */
	@Override
	public void onBtnNovoClick(ActionEvent pEvento) {
		// The new Conta goes to the end of the list, so its model index is size - 1. It is
		// converted because the sorter may show it elsewhere.
		mes.getContas().add(new Conta());
		atualizarLista();
		int lLinha = tabela.convertRowIndexToView(mes.getContas().itens().size() - 1);
		tabela.setRowSelectionInterval(lLinha, lLinha);
		editar(lLinha, 0);
	}

	/** Põe a edição no valor do lançamento selecionado. */
	@Override
	public void onBtnAbrirClick(ActionEvent pEvento) {
		// With no selection, getSelectedRow is -1 and nothing happens. Otherwise the value column
		// of that view row is edited.
		if (tabela.getSelectedRow() >= 0) {
			editar(tabela.getSelectedRow(), 1);
		}
	}

	/** Exclui do mês os lançamentos selecionados. */
	@Override
	public void onBtnExcluirClick(ActionEvent pEvento) {
		// Ends any open edit first so the editor does not write into a row that is about to be
		// removed.
		if (tabela.isEditing()) {
			tabela.getCellEditor().cancelCellEditing();
		}
		// Collects the Conta objects before removing any, because removing by index would shift
		// the indices of the rows selected after it.
		List<Conta> lExcluidas = new ArrayList<>();
		for (int lLinha : tabela.getSelectedRows()) {
			lExcluidas.add(mes.getContas().itens().get(tabela.convertRowIndexToModel(lLinha)));
		}
		for (Conta lConta : lExcluidas) {
			mes.getContas().remove(lConta);
		}
		atualizarLista();
	}

	private void editar(int pLinha, int pColuna) {
		// editCellAt returns false for a non-editable row, and then no focus is requested.
		if (tabela.editCellAt(pLinha, pColuna) && tabela.getEditorComponent() != null) {
			tabela.getEditorComponent().requestFocusInWindow();
		}
	}

	@Override
	public JComponent getDefaultFocus() {
		return tabela;
	}

	@Override
	public String getNomeAba() {
		return siglaMes;
	}

	@Override
	public PainelDemonstrativoIf getPainelPai() {
		return painelPai;
	}

	@Override
	public void aposCriarAbas() {
	}

	/** Modelo: um lançamento por linha, com a conta e o valor editáveis. */
	private static class Modelo extends IRPFTableModelAb {

		private static final long serialVersionUID = 1L;

		Modelo(ContasMes pContas) {
			super(pContas);
		}

		/**
		 * pLinha is a model index, which is the position in the ContasMes item list.
		 */
		private Conta conta(int pLinha) {
			return ((ContasMes) getObjetoNegocio()).itens().get(pLinha);
		}

		@Override
		public int getColumnCount() {
			return COLUNAS.length;
		}

		@Override
		public String getColumnName(int pColuna) {
			return COLUNAS[pColuna];
		}

		@Override
		public Object getValueAt(int pLinha, int pColuna) {
			Conta lConta = conta(pLinha);
			// Shows the ElementoTabela the code matches, or the raw code text when it matches
			// none.
			if (pColuna == 0) {
				ElementoTabela lElemento = lConta.getCodigo().getElementoTabelaAtual();
				return lElemento == null ? lConta.getCodigo().naoFormatado() : lElemento;
			}
			return lConta.getValor().formatado();
		}

		@Override
		public boolean isCellEditable(int pLinha, int pColuna) {
			// Both columns lock and unlock together, following only the value's read-only state.
			return !conta(pLinha).getValor().isReadOnly();
		}

		@Override
		public void setValueAt(Object pValor, int pLinha, int pColuna) {
			Conta lConta = conta(pLinha);
			if (pColuna == 0) {
				// A combo choice stores the element's first content. Anything else is stored as
				// its text.
				lConta.getCodigo().setConteudo(pValor instanceof ElementoTabela ? ((ElementoTabela) pValor).getConteudo(0) : String.valueOf(pValor));
			} else {
				// null is stored as the empty string.
				lConta.getValor().setConteudo(pValor == null ? "" : pValor.toString());
			}
			// Tells the table to redraw the changed row.
			fireTableRowsUpdated(pLinha, pLinha);
		}
	}
}
