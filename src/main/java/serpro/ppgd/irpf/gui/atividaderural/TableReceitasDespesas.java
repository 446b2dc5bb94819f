package serpro.ppgd.irpf.gui.atividaderural;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

import serpro.ppgd.irpf.atividaderural.MesReceitaDespesa;
import serpro.ppgd.irpf.atividaderural.ReceitasDespesas;
import serpro.ppgd.irpf.gui.IRPFTableModelAb;
import serpro.ppgd.irpf.gui.IRPFTableMonetariaAb;
import serpro.ppgd.negocio.Valor;

/**
 * Tabela das receitas e despesas mensais da atividade rural: uma linha por mês e a linha do total;
 * os valores são digitados na própria tabela e os totais acompanham.
 */
public class TableReceitasDespesas extends IRPFTableMonetariaAb {

	private static final long serialVersionUID = 1L;

	/** Títulos das colunas. */
	static final String[] COLUNAS = { "Mês", "Receita bruta", "Despesa de custeio e investimentos" };

	public TableReceitasDespesas(ReceitasDespesas pReceitasDespesas) {
		super();
		setModel(new Modelo(pReceitasDespesas));
		accessibleColumnHeader = COLUNAS.clone();
		accessibleRowHeader = new String[ReceitasDespesas.MESES.length + 1];
		System.arraycopy(ReceitasDespesas.MESES, 0, accessibleRowHeader, 0, ReceitasDespesas.MESES.length);
		accessibleRowHeader[ReceitasDespesas.MESES.length] = "Total";
		getTableHeader().setReorderingAllowed(false);
		setRowSelectionAllowed(false);
		setCellSelectionEnabled(true);
		putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
		DefaultTableCellRenderer lValores = new DefaultTableCellRenderer();
		lValores.setHorizontalAlignment(SwingConstants.RIGHT);
		getColumnModel().getColumn(1).setCellRenderer(lValores);
		getColumnModel().getColumn(2).setCellRenderer(lValores);
		setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
	}

	/** As receitas e despesas mostradas. */
	public ReceitasDespesas getReceitasDespesas() {
		return (ReceitasDespesas) ((IRPFTableModelAb) getModel()).getObjetoNegocio();
	}

	/** Modelo: os doze meses (receita e despesa editáveis) e o total. */
	private static class Modelo extends IRPFTableModelAb {

		private static final long serialVersionUID = 1L;

		Modelo(ReceitasDespesas pReceitasDespesas) {
			super(pReceitasDespesas);
		}

		private ReceitasDespesas getReceitasDespesas() {
			return (ReceitasDespesas) getObjetoNegocio();
		}

		@Override
		public int getRowCount() {
			return ReceitasDespesas.MESES.length + 1;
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
			return pLinha == ReceitasDespesas.MESES.length;
		}

		/** O valor da coluna (1 receita, 2 despesa) do mês da linha. */
		private Valor campo(int pLinha, int pColuna) {
			MesReceitaDespesa lMes = getReceitasDespesas().getMeses().get(pLinha);
			return pColuna == 1 ? lMes.getReceitaBruta() : lMes.getDespesaCusteio();
		}

		@Override
		public Object getValueAt(int pLinha, int pColuna) {
			if (pColuna == 0) {
				return isLinhaTotal(pLinha) ? "Total" : ReceitasDespesas.MESES[pLinha];
			}
			if (isLinhaTotal(pLinha)) {
				return (pColuna == 1 ? getReceitasDespesas().getTotalReceita() : getReceitasDespesas().getTotalDespesa()).formatado();
			}
			return campo(pLinha, pColuna).formatado();
		}

		@Override
		public boolean isCellEditable(int pLinha, int pColuna) {
			return !isLinhaTotal(pLinha) && pColuna >= 1 && !campo(pLinha, pColuna).isReadOnly();
		}

		@Override
		public void setValueAt(Object pValor, int pLinha, int pColuna) {
			if (!isCellEditable(pLinha, pColuna)) {
				return;
			}
			campo(pLinha, pColuna).setConteudo(pValor == null ? "" : pValor.toString());
			fireTableRowsUpdated(pLinha, getRowCount() - 1);
		}
	}
}
