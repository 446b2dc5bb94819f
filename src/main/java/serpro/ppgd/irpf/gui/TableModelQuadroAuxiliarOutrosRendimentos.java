/*
 * Table model listing each item of a ColecaoItemQuadroOutrosRendimentos across six columns:
 * beneficiary type, CPF, the payer's CPF/CNPJ and name, a description of the income, and the
 * value. A last row shows the TOTAL label and the collection's totals. The HTML headers break long
 * titles over several centred lines.
 */
package serpro.ppgd.irpf.gui;

import serpro.ppgd.irpf.rendIsentos.ColecaoItemQuadroOutrosRendimentos;
import serpro.ppgd.irpf.rendIsentos.ItemQuadroOutrosRendimentos;
import serpro.ppgd.negocio.Colecao;
import serpro.ppgd.negocio.Informacao;

public class TableModelQuadroAuxiliarOutrosRendimentos extends TableListaSumarioModel {

	private static final long serialVersionUID = 1L;

	public TableModelQuadroAuxiliarOutrosRendimentos(ColecaoItemQuadroOutrosRendimentos pColecaoItemTransporteDetalhado) {
		super((Colecao) pColecaoItemTransporteDetalhado);
	}

	public int getColumnCount() {
		return 6;
	}

	public String getColumnName(int column) {
		switch (column) {
			case 0 : return "Beneficiário"; 
			case 1 : return "CPF";
			case 2 : return "<html><center>CPF/CNPJ da<br>Fonte<br>Pagadora</center></html>";
			case 3 : return "<html><center>Nome da<br>Fonte<br>Pagadora</center></html>";
			case 4 : return "Descrição";
			case 5 : return "Valor";
		}

		return "";
	}
	
	public ColecaoItemQuadroOutrosRendimentos getColecaoItemQuadroOutrosRendimentos() {
		return (ColecaoItemQuadroOutrosRendimentos) getObjetoNegocio();
	}
	
	/**
	 * Rows before the last read itens() at the same index, and each column picks one field of that
	 * item. The total row fills only column 0 with the label and column 5 with the totals, and
	 * columns 1 to 4 there return null, leaving them blank. Example: if the superclass counts 4
	 * rows, row 4 is the total and row 3 is item 3.
	 */
	public Informacao getInformacaoAt(int row, int col) {
		
		if (row < getRowCount() - 1){
			ItemQuadroOutrosRendimentos itemQuadroAuxiliar = (ItemQuadroOutrosRendimentos) getColecaoItemQuadroOutrosRendimentos().itens().get(row);

			switch (col) {
				case 0: return itemQuadroAuxiliar.getTipoBeneficiario();
				case 1: return itemQuadroAuxiliar.getCpfBeneficiario();
				case 2: return itemQuadroAuxiliar.getCnpjEmpresa();
				case 3: return itemQuadroAuxiliar.getNomeFonte();
				case 4: return itemQuadroAuxiliar.getDescricaoRendimento();
				case 5: return itemQuadroAuxiliar.getValor();
			}
		} else {
			ColecaoItemQuadroOutrosRendimentos colecao = (ColecaoItemQuadroOutrosRendimentos) getObjetoNegocio();

			switch (col) {
				case 0 	: return labelTotal;
				case 5 	: return colecao.getTotais();
			}
		}
		
		return null;
	}
}
