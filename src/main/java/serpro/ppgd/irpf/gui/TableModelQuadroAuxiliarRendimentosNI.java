/*
 * Table model listing each item of a ColecaoItemQuadroRendimentosNI across five columns:
 * beneficiary type, CPF, payer CPF/CNPJ, payer name and value. A final row shows the TOTAL label
 * and the collection's totals. Cells are looked up in the collection at each call.
 */
package serpro.ppgd.irpf.gui;

import serpro.ppgd.irpf.rendIsentos.ColecaoItemQuadroRendimentosNI;
import serpro.ppgd.irpf.rendIsentos.ItemQuadroRendimentosNI;
import serpro.ppgd.negocio.Colecao;
import serpro.ppgd.negocio.Informacao;

public class TableModelQuadroAuxiliarRendimentosNI extends TableListaSumarioModel {

	private static final long serialVersionUID = 1L;

	public TableModelQuadroAuxiliarRendimentosNI(ColecaoItemQuadroRendimentosNI pColecaoItemTransporteDetalhado) {
		super((Colecao) pColecaoItemTransporteDetalhado);
	}

	public int getColumnCount() {
		return 5;
	}

	public String getColumnName(int column) {
		switch (column) {
			case 0 : return "Beneficiário";
			case 1 : return "CPF";
			case 2 : return "<html><center>CPF/CNPJ da<br>Fonte Pagadora</center></html>";
			case 3 : return "<html><center>Nome da<br>Fonte Pagadora</center></html>";
			case 4 : return "Valor";
		}

		return "";
	}
	
	public ColecaoItemQuadroRendimentosNI getColecaoItemTransporteDetalhado() {
		return (ColecaoItemQuadroRendimentosNI) getObjetoNegocio();
	}
	
	/**
	 * Rows below getRowCount() - 1 index straight into itens(). The total row answers only column
	 * 0, with the label, and column 4, with the totals. Columns 1 to 3 there, and any column
	 * outside 0 to 4, return null. Example: if the superclass counts 5 rows, row 5 is the total.
	 */
	public Informacao getInformacaoAt(int row, int col) {
		if (row < getRowCount() - 1){
			ItemQuadroRendimentosNI itemQuadroAuxiliar = (ItemQuadroRendimentosNI) getColecaoItemTransporteDetalhado().itens().get(row);

			switch (col) {
				case 0: return itemQuadroAuxiliar.getTipoBeneficiario();
				case 1: return itemQuadroAuxiliar.getCpfBeneficiario();
				case 2: return itemQuadroAuxiliar.getCnpjEmpresa();
				case 3: return itemQuadroAuxiliar.getNomeFonte();
				case 4: return itemQuadroAuxiliar.getValor();
			}
		} else {
			ColecaoItemQuadroRendimentosNI colecao = (ColecaoItemQuadroRendimentosNI) getObjetoNegocio();

			switch (col) {
				case 0 	: return labelTotal;
				case 4 	: return colecao.getTotais();
			}
		}
		
		return null;
	}
}
