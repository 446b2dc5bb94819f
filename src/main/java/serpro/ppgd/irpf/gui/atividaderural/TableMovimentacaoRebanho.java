package serpro.ppgd.irpf.gui.atividaderural;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

import serpro.ppgd.irpf.atividaderural.ItemMovimentacaoRebanho;
import serpro.ppgd.irpf.atividaderural.MovimentacaoRebanho;
import serpro.ppgd.irpf.gui.IRPFTableAb;
import serpro.ppgd.irpf.gui.IRPFTableModelAb;
import serpro.ppgd.negocio.Informacao;
import serpro.ppgd.negocio.Inteiro;

/**
 * Tabela da movimentação do rebanho: uma linha por espécie e a linha do total; as quantidades
 * (em cabeças) são digitadas na própria tabela e o estoque final e os totais acompanham. No modo
 * somente leitura o ControladorGui desabilita a tabela inteira.
 */
public class TableMovimentacaoRebanho extends IRPFTableAb {

	private static final long serialVersionUID = 1L;

	/** Títulos das colunas. */
	static final String[] COLUNAS = { "Espécie", "Estoque inicial", "Aquisições", "Nascimentos", "Consumo e perdas", "Vendas", "Estoque final" };

	public TableMovimentacaoRebanho(MovimentacaoRebanho pMovimentacao) {
		super();
		setModel(new Modelo(pMovimentacao));
		accessibleColumnHeader = COLUNAS.clone();
		accessibleRowHeader = new String[MovimentacaoRebanho.ESPECIES.length + 1];
		System.arraycopy(MovimentacaoRebanho.ESPECIES, 0, accessibleRowHeader, 0, MovimentacaoRebanho.ESPECIES.length);
		accessibleRowHeader[MovimentacaoRebanho.ESPECIES.length] = "Total";
		getTableHeader().setReorderingAllowed(false);
		setRowSelectionAllowed(false);
		setCellSelectionEnabled(true);
		putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
		DefaultTableCellRenderer lNumeros = new DefaultTableCellRenderer();
		lNumeros.setHorizontalAlignment(SwingConstants.RIGHT);
		for (int c = 1; c < COLUNAS.length; c++) {
			getColumnModel().getColumn(c).setCellRenderer(lNumeros);
		}
		setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
	}

	/** Modelo: linhas das espécies (editáveis, colunas 1 a 5) e a do total. */
	private static class Modelo extends IRPFTableModelAb {

		private static final long serialVersionUID = 1L;

		Modelo(MovimentacaoRebanho pMovimentacao) {
			super(pMovimentacao);
		}

		private MovimentacaoRebanho getMovimentacao() {
			return (MovimentacaoRebanho) getObjetoNegocio();
		}

		@Override
		public int getRowCount() {
			return MovimentacaoRebanho.ESPECIES.length + 1;
		}

		@Override
		public int getColumnCount() {
			return COLUNAS.length;
		}

		@Override
		public String getColumnName(int pColuna) {
			return COLUNAS[pColuna];
		}

		private boolean isLinhaTotal(int pLinha) {
			return pLinha == MovimentacaoRebanho.ESPECIES.length;
		}

		private ItemMovimentacaoRebanho item(int pLinha) {
			return isLinhaTotal(pLinha) ? getMovimentacao().getTotal() : getMovimentacao().getItens().get(pLinha);
		}

		/** O campo da coluna (1 a 6) do item. */
		private static Inteiro campo(ItemMovimentacaoRebanho pItem, int pColuna) {
			switch (pColuna) {
			case 1:
				return pItem.getEstoqueInicial();
			case 2:
				return pItem.getAquisicoes();
			case 3:
				return pItem.getNascimentos();
			case 4:
				return pItem.getConsumoPerdas();
			case 5:
				return pItem.getVendas();
			default:
				return pItem.getEstoqueFinal();
			}
		}

		@Override
		public Object getValueAt(int pLinha, int pColuna) {
			if (pColuna == 0) {
				return isLinhaTotal(pLinha) ? "Total" : MovimentacaoRebanho.ESPECIES[pLinha];
			}
			Inteiro lCampo = campo(item(pLinha), pColuna);
			return lCampo.isVazio() ? "0" : lCampo.formatado();
		}

		@Override
		public boolean isCellEditable(int pLinha, int pColuna) {
			return !isLinhaTotal(pLinha) && pColuna >= 1 && pColuna <= 5 && !campo(item(pLinha), pColuna).isReadOnly();
		}

		@Override
		public void setValueAt(Object pValor, int pLinha, int pColuna) {
			if (!isCellEditable(pLinha, pColuna)) {
				return;
			}
			Informacao lCampo = campo(item(pLinha), pColuna);
			lCampo.setConteudo(pValor == null ? "" : pValor.toString());
			fireTableRowsUpdated(pLinha, getRowCount() - 1);
		}
	}
}
