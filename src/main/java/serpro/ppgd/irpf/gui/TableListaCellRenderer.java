/*
 * Renders table cells, choosing the alignment from the type of business value, and gives each cell
 * an empty border and an HTML tooltip with its text wrapped at 70 characters. For Codigo cells the
 * tooltip shows the default description instead of the displayed text. The main method prints a
 * sample string before and after wrapping and HTML conversion.
 */
package serpro.ppgd.irpf.gui;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

import serpro.ppgd.irpf.util.ConstantesGlobaisIRPF;
import serpro.ppgd.negocio.Alfa;
import serpro.ppgd.negocio.Codigo;
import serpro.ppgd.negocio.Informacao;
import serpro.ppgd.negocio.Valor;
import serpro.ppgd.negocio.util.UtilitariosString;

public class TableListaCellRenderer extends DefaultTableCellRenderer {

	private static final long serialVersionUID = 1L;

	// This method is called each time a cell in a column
	// using this renderer needs to be rendered.
	@Override public 
	Component getTableCellRendererComponent(JTable table, Object value, boolean  
			isSelected, boolean hasFocus, int row, int column) {
		Component retorno = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		// Valor is right-aligned, Alfa left-aligned and any other Informacao centred. This one
		// renderer is reused for every cell, so a value that is not an Informacao keeps the
		// alignment of the last cell drawn.
		if (value instanceof Informacao) {
			if( value instanceof Valor) {
				setHorizontalAlignment(SwingConstants.RIGHT);
			} else if( value instanceof Alfa) {
				setHorizontalAlignment(SwingConstants.LEFT);
			} else {
				setHorizontalAlignment(SwingConstants.CENTER);
			}
		}
        if (retorno instanceof JComponent) {
			JComponent jComp = (JComponent) retorno;
			jComp.setBorder(ConstantesGlobaisIRPF.bordaVazia);
		}
		if(retorno instanceof JLabel && value != null){
			JLabel lRetorno = (JLabel) retorno;
			// Codigo is tested first, so its tooltip is the description rather than the text.
			// Blank values set a null tooltip to clear the one left by the previous cell.
			if (value instanceof Codigo) {
				Codigo codigo = (Codigo) value;
				if(codigo.isVazio()){
					lRetorno.setToolTipText(null);
				} else {
	                String hint = UtilitariosString.insereQuebraDeLinha(codigo.getDescricaoDefault(), 70, "\n");
	                hint = UtilitariosString.strToHtml(hint);
	                lRetorno.setToolTipText(hint);
	            }
			} else if(value instanceof Informacao){
				Informacao info = (Informacao) value;
				if(info.toString().trim().isEmpty()){
					lRetorno.setToolTipText(null);
				} else {
					String hint = UtilitariosString.insereQuebraDeLinha(info.toString(), 70, "\n");
	                hint = UtilitariosString.strToHtml(hint);
	                lRetorno.setToolTipText(hint);
				}
			}
		}
        return retorno;
    }
    
    public static void main(String[] args) {
    	String texto = "sdfsdf gsdgdfgfd dfgsdfgh dsfhgsdfh sdfsdf gsdgdfgfd dfgsdfgh dsfhgsdfh sdfsdf gsdgdfgfd dfgsdfgh dsfhgsdfh";
    	texto = UtilitariosString.insereQuebraDeLinha(texto, 50, "\n");
    	System.out.println(texto);
    	texto = UtilitariosString.strToHtml(texto);
    	System.out.println(texto);
	}
}
