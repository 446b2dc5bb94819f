/*
 * Table model listing each item of a ColecaoItemQuadroTransferenciaPatrimonial across five
 * columns: beneficiary type, CPF, the donor or estate identifier and name, and the value. A
 * closing row shows the TOTAL label and the collection's totals. The donor and estate headers use
 * HTML to split over two centred lines.
 */
package serpro.ppgd.irpf.gui;

import serpro.ppgd.irpf.rendIsentos.ColecaoItemQuadroTransferenciaPatrimonial;
import serpro.ppgd.irpf.rendIsentos.ItemQuadroTransferenciaPatrimonial;
import serpro.ppgd.negocio.Colecao;
import serpro.ppgd.negocio.Informacao;

public class TableModelQuadroAuxiliarTransferenciaPatrimonial extends TableListaSumarioModel {

	private static final long serialVersionUID = 1L;

	public TableModelQuadroAuxiliarTransferenciaPatrimonial(ColecaoItemQuadroTransferenciaPatrimonial pColecaoItemTransferenciaPatrimonial) {
		super((Colecao) pColecaoItemTransferenciaPatrimonial);
	}

	public int getColumnCount() {
		return 5;
	}

	public String getColumnName(int column) {
		switch (column) {
			case 0 : return "Beneficiário";
			case 1 : return "CPF";
			case 2 : return "<html><center>CPF/CNPJ do<br>Doador/Espólio</center></html>";
			case 3 : return "<html><center>Nome do<br>Doador/Espólio</center></html>";
			case 4 : return "Valor";
		}

		return "";
	}
	
	public ColecaoItemQuadroTransferenciaPatrimonial getColecaoItemTransferenciaPatrimonial() {
		return (ColecaoItemQuadroTransferenciaPatrimonial) getObjetoNegocio();
	}
	
	/**
	 * Non-final rows read the item at the same index and pick a field by column. The final row
	 * fills column 0 with the label and column 4 with the totals, while columns 1 to 3 there
	 * return null and stay blank. Example: if the superclass counts 1 row, row 0 shows the only
	 * item and row 1 shows the total.
	 */
	public Informacao getInformacaoAt(int row, int col) {
		if (row < getRowCount() - 1){
			ItemQuadroTransferenciaPatrimonial itemQuadroAuxiliar = (ItemQuadroTransferenciaPatrimonial) getColecaoItemTransferenciaPatrimonial().itens().get(row);

			switch (col) {
				case 0: return itemQuadroAuxiliar.getTipoBeneficiario();
				case 1: return itemQuadroAuxiliar.getCpfBeneficiario();
				case 2: return itemQuadroAuxiliar.getNiDoadorEspolio();
				case 3: return itemQuadroAuxiliar.getNomeDoadorEspolio();
				case 4: return itemQuadroAuxiliar.getValor();
			}
		} else {
			ColecaoItemQuadroTransferenciaPatrimonial colecao = (ColecaoItemQuadroTransferenciaPatrimonial) getObjetoNegocio();

			switch (col) {
				case 0 	: return labelTotal;
				case 4 	: return colecao.getTotais();
			}
		}
		
		return null;
	}
}
