/*
 * Table model listing each item of a ColecaoItemQuadroPensaoMolestiaGrave across five columns:
 * beneficiary type, CPF, payer identifier, payer name and the income including the 13th salary. A
 * final row shows the TOTAL label and the collection's totals. The value column reads
 * getValorTotal, not a plain value getter.
 */
package serpro.ppgd.irpf.gui;

import serpro.ppgd.irpf.rendIsentos.ColecaoItemQuadroPensaoMolestiaGrave;
import serpro.ppgd.irpf.rendIsentos.ItemQuadroPensaoMolestiaGrave;
import serpro.ppgd.negocio.Colecao;
import serpro.ppgd.negocio.Informacao;

public class TableModelQuadroAuxiliarPensaoMolestiaGrave extends TableListaSumarioModel {

	private static final long serialVersionUID = 1L;

	public TableModelQuadroAuxiliarPensaoMolestiaGrave(ColecaoItemQuadroPensaoMolestiaGrave pColecaoItemPensaoMolestiaGrave) {
		super((Colecao) pColecaoItemPensaoMolestiaGrave);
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
			case 4 : return "<html><center>Rendimento<br>(incluindo<br>13º Salário)</center></html>";
		}

		return "";
	}
	
	public ColecaoItemQuadroPensaoMolestiaGrave getColecaoItemPensaoMolestiaGrave() {
		return (ColecaoItemQuadroPensaoMolestiaGrave) getObjetoNegocio();
	}
	
	/**
	 * Every row except the last takes the item at the same index in itens(). The last row fills
	 * column 0 with the label and column 4 with the totals, and columns 1 to 3 there return null.
	 * Example: if the superclass counts 2 rows, getRowCount is 3, so rows 0 and 1 are items and
	 * row 2 is the total.
	 */
	public Informacao getInformacaoAt(int row, int col) {
		if (row < getRowCount() - 1){
			ItemQuadroPensaoMolestiaGrave itemQuadroAuxiliar = (ItemQuadroPensaoMolestiaGrave) getColecaoItemPensaoMolestiaGrave().itens().get(row);

			switch (col) {
				case 0: return itemQuadroAuxiliar.getTipoBeneficiario();
				case 1: return itemQuadroAuxiliar.getCpfBeneficiario();
				case 2: return itemQuadroAuxiliar.getNiEmpresa();
				case 3: return itemQuadroAuxiliar.getNomeFonte();
				case 4: return itemQuadroAuxiliar.getValorTotal();
			}
		} else {
			ColecaoItemQuadroPensaoMolestiaGrave colecao = (ColecaoItemQuadroPensaoMolestiaGrave) getObjetoNegocio();

			switch (col) {
				case 0 : return labelTotal;
				case 4 : return colecao.getTotais(); 
			}
		}
		
		return null;
	}
}
