/*
 * Table whose last row is a summary line. It paints every cell with the summary renderer and sorts
 * through a SummaryTableSorter. In the sorting constructor it swaps the inherited key handler for
 * one that, on F12, shows an Aviso naming the selected row and column. The summary row is
 * identified as the row at getRowCount() - 1, the position of the extra row a
 * TableListaSumarioModel appends.
 */
package serpro.ppgd.irpf.gui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.table.TableRowSorter;

public class TableListaSumario extends TableLista {

	private static final long serialVersionUID = 1L;

	public TableListaSumario(TableListaModel model) {
		super(model);
		
		setDefaultRenderer(Object.class, new TableListaSumarioCellRenderer());
	}

	public TableListaSumario(TableListaModel model,
							int colunaOrdenacao,
							Integer[] colunasOrdenaveis) {
		
		super(model, colunaOrdenacao, colunasOrdenaveis);
		
		configurarAcessibilidadeColunas();
		
		setDefaultRenderer(Object.class, new TableListaSumarioCellRenderer());
	}
	
	@Override
	protected TableRowSorter<TableListaModel> getTableRowSorter() {
		return new SummaryTableSorter<TableListaModel>((TableListaModel)getModel());
	}

	@Override
	protected void configurarAcessibilidadeColunas() {
		// Unregisters the inherited default adapter before installing the new one, so the previous
		// adapter stops receiving this table's key events alongside the replacement.
		removeKeyListener(super.getDefaultKeyAdapter());
		
		setDefaultKeyAdapter(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				setSurrendersFocusOnKeystroke(true);
				
				int row = getSelectedRow();
				int col = getSelectedColumn();
				
				// Worked case: with no row headers, selected row 2 and column header Valor, the
				// text becomes Linha 3. Coluna Valor. Selecting the last row starts the text with
				// Linha de sumarização instead.
				if (e.getKeyCode() == KeyEvent.VK_F12) {
					String txtAviso = "";
					
					if (getSelectedRow() == getRowCount() - 1) {
						txtAviso = "Linha de sumarização";
					} else if (accessibleRowHeader != null){
						// An empty row header falls back to the 1-based row number, so row 0 is
						// announced as Linha 1.
						String linha = ("".equals(accessibleRowHeader[row])) ? String.valueOf(row + 1) : accessibleRowHeader[row];
						txtAviso = new StringBuilder("Linha ").append(linha).toString();
					} else {
						txtAviso = new StringBuilder("Linha ").append(String.valueOf(row + 1)).toString();
					}
					
					if (accessibleColumnHeader != null) {
						String coluna = ("".equals(accessibleColumnHeader[col])) ? "" : accessibleColumnHeader[col];
						txtAviso = new StringBuilder(txtAviso).append(". Coluna ").append(coluna).toString();
					}
					
					if (!"".equals(txtAviso)) {
						new Aviso(txtAviso);
					}
				}
			}
		});
		addKeyListener(getDefaultKeyAdapter());
	}

	@Override
	protected void definirSelectionModel() {
		// The selection model receives the row count at the moment of this call, including any
		// summary row the model reports.
		setSelectionModel(new IRPFListSelectionModel(getRowCount(), true));
	}
}
