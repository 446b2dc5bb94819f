package serpro.ppgd.irpf.gui.atividaderural;

import java.util.Arrays;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

import serpro.ppgd.irpf.gui.IRPFTableModelAb;
import serpro.ppgd.irpf.gui.IRPFTableMonetariaAb;
import serpro.ppgd.negocio.Informacao;
import serpro.ppgd.negocio.ObjetoNegocio;

/**
 * Quadro da atividade rural digitado na própria tabela: uma linha por rótulo (espécie, mês) e a
 * linha do total; a primeira coluna traz os rótulos e as demais os números, alinhados à direita.
 * Os totais acompanham o que se digita. No modo somente leitura o ControladorGui desabilita a
 * tabela inteira.
 */
abstract class TableQuadroARAb extends IRPFTableMonetariaAb {

	private static final long serialVersionUID = 1L;

	private final String[] linhas;
	private final String[] colunas;
	private final int ultimaColunaEditavel;

	/**
	 * @param pLinhas rótulos das linhas (a do total vem depois delas)
	 * @param pColunas títulos das colunas
	 * @param pUltimaColunaEditavel as colunas de 1 a esta são digitadas nas linhas dos rótulos
	 */
	protected TableQuadroARAb(ObjetoNegocio pObjeto, String[] pLinhas, String[] pColunas, int pUltimaColunaEditavel) {
		super();
		linhas = pLinhas;
		colunas = pColunas;
		ultimaColunaEditavel = pUltimaColunaEditavel;
		setModel(new Modelo(pObjeto));
		accessibleColumnHeader = pColunas.clone();
		accessibleRowHeader = Arrays.copyOf(pLinhas, pLinhas.length + 1);
		accessibleRowHeader[pLinhas.length] = "Total";
		getTableHeader().setReorderingAllowed(false);
		setRowSelectionAllowed(false);
		setCellSelectionEnabled(true);
		putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
		DefaultTableCellRenderer lNumeros = new DefaultTableCellRenderer();
		lNumeros.setHorizontalAlignment(SwingConstants.RIGHT);
		for (int c = 1; c < pColunas.length; c++) {
			getColumnModel().getColumn(c).setCellRenderer(lNumeros);
		}
		setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
	}

	/** O objeto mostrado. */
	protected ObjetoNegocio getObjetoNegocio() {
		return ((IRPFTableModelAb) getModel()).getObjetoNegocio();
	}

	protected boolean isLinhaTotal(int pLinha) {
		return pLinha == linhas.length;
	}

	/** O campo da célula (coluna 1 em diante), numa linha de rótulo ou na do total. */
	protected abstract Informacao campo(int pLinha, int pColuna);

	/** O texto mostrado de um campo. */
	protected String texto(Informacao pCampo) {
		return pCampo.formatado();
	}

	/** Modelo: as linhas dos rótulos e a do total, com os campos de {@link #campo(int, int)}. */
	private class Modelo extends IRPFTableModelAb {

		private static final long serialVersionUID = 1L;

		Modelo(ObjetoNegocio pObjeto) {
			super(pObjeto);
		}

		@Override
		public int getRowCount() {
			return linhas.length + 1;
		}

		@Override
		public int getColumnCount() {
			return colunas.length;
		}

		@Override
		public String getColumnName(int pColuna) {
			return colunas[pColuna];
		}

		@Override
		public Object getValueAt(int pLinha, int pColuna) {
			if (pColuna == 0) {
				return isLinhaTotal(pLinha) ? "Total" : linhas[pLinha];
			}
			return texto(campo(pLinha, pColuna));
		}

		@Override
		public boolean isCellEditable(int pLinha, int pColuna) {
			return !isLinhaTotal(pLinha) && pColuna >= 1 && pColuna <= ultimaColunaEditavel && !campo(pLinha, pColuna).isReadOnly();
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
