/*
 * Renders the last table row as the total line, in bold on a light blue background, and every
 * other row in plain type on white.
 */
package serpro.ppgd.irpf.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JTable;

/**
 * Implementação de renderizador fixo para uso dos componentes de listagem
 *  
 */
public class TableListaSumarioCellRenderer extends TableListaCellRenderer {

	private static final long serialVersionUID = 1L;

	private static final Color BG_TOTAL = new Color(234, 242, 251);
		
	@Override
	   public Component getTableCellRendererComponent(JTable table, Object value,
			     boolean isSelected, boolean hasFocus, int row, int column) {
		
		Component retorno = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

		// Both branches set font and background because one renderer instance paints all cells, so
		// bold type or the total colour would otherwise carry into later cells. When a cell is
		// selected, the background chosen by the superclass is left in place.
		if(row == table.getRowCount() - 1){
			if(!isSelected){
				setBackground(BG_TOTAL);
			}
			setFont(getFont().deriveFont(Font.BOLD));
		}else{
			if(!isSelected){
				setBackground(Color.WHITE);
			}
			setFont(getFont().deriveFont(Font.PLAIN));
		}
		
		return retorno;
	}

}
