/*
 * Abstract list model that appends one total row after the rows counted by its superclass and
 * supplies the TOTAL label that subclasses show in it.
 */
package serpro.ppgd.irpf.gui;

import serpro.ppgd.negocio.Alfa;
import serpro.ppgd.negocio.Colecao;

public abstract class TableListaSumarioModel extends TableListaModel {

	private static final long serialVersionUID = 1L;

	protected Alfa labelTotal = new Alfa("Total");
	
	public TableListaSumarioModel(Colecao colecao) {
		super(colecao);
		
		labelTotal.setConteudo("TOTAL");
	}

	public int getRowCount(){
		return super.getRowCount() + 1;
	}
}
