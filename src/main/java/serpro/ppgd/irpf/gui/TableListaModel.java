/*
 * Read-only base table model whose cells, unless a subclass overrides getInformacaoAt, hold the
 * row's 1-based position as an Inteiro, with every column titled Item.
 */
package serpro.ppgd.irpf.gui;

import serpro.ppgd.negocio.Informacao;
import serpro.ppgd.negocio.Inteiro;
import serpro.ppgd.negocio.ObjetoNegocio;

public abstract  class TableListaModel extends IRPFTableModelAb {

	private static final long serialVersionUID = 1L;

	public TableListaModel(ObjetoNegocio pObj) {
		super(pObj);
	}

	public boolean isCellEditable(int row, int col){
		return false;
	}
	
	public Object getValueAt(int row, int col) { 
		getInformacaoAt(row, col);
		return getInformacaoAt(row, col);
	}
	
	/**
	 * Turns the 0-based row into a 1-based item number, so row 0 yields 1 and row 4 yields 5.
	 */
	public Informacao getInformacaoAt(int row, int col) { 
		Inteiro indice = new Inteiro();
		row++;
		indice.setConteudo(row);
		return indice;
	}
	
	public String getColumnName(int column) {
		return "<html>Item</html>";
	}

}
