/*
 * Table model listing each item of a ColecaoItemQuadroPensaoAlimenticia as a two-column row of
 * recipient and value. A final row holds the TOTAL label and the collection's totals.
 */
package serpro.ppgd.irpf.gui;

import serpro.ppgd.irpf.rendIsentos.ColecaoItemQuadroPensaoAlimenticia;
import serpro.ppgd.irpf.rendIsentos.ItemQuadroPensaoAlimenticia;
import serpro.ppgd.negocio.Colecao;
import serpro.ppgd.negocio.Informacao;

public class TableModelQuadroAuxiliarPensaoAlimenticia extends TableListaSumarioModel {

	private static final long serialVersionUID = 1L;

	public TableModelQuadroAuxiliarPensaoAlimenticia(ColecaoItemQuadroPensaoAlimenticia pColecaoItemQuadroPensaoAlimenticia) {
		super((Colecao) pColecaoItemQuadroPensaoAlimenticia);
	}

	public int getColumnCount() {
		return 2;
	}

	public String getColumnName(int column) {
		switch (column) {
			case 0 : return "Alimentando";
			case 1 : return "Valor";
		}

		return "";
	}
	
	public ColecaoItemQuadroPensaoAlimenticia getColecaoItemQuadroPensaoAlimenticia() {
		return (ColecaoItemQuadroPensaoAlimenticia) getObjetoNegocio();
	}
	
	/**
	 * Item rows read the item at the same index. The total row uses column 0 for the label and
	 * column 1 for the totals. Any other column returns null.
	 */
	public Informacao getInformacaoAt(int row, int col) {
		
		if (row < getRowCount() - 1){
			ItemQuadroPensaoAlimenticia itemQuadroAuxiliar = (ItemQuadroPensaoAlimenticia) getColecaoItemQuadroPensaoAlimenticia().itens().get(row);

			switch (col) {
				// When the recipient's unformatted content equals "-1", the cell is returned as
				// null and shown empty instead of displaying that content.
				case 0: return (!itemQuadroAuxiliar.getAlimentando().naoFormatado().equals("-1"))
							   ? itemQuadroAuxiliar.getAlimentando()
							   : null;
				case 1: return itemQuadroAuxiliar.getValor(); 
			
			}
		} else {
			switch (col) {
				case 0 	: return labelTotal;
				case 1 	: return getColecaoItemQuadroPensaoAlimenticia().getTotais(); 
			}
		}
		
		return null;
	}
}
