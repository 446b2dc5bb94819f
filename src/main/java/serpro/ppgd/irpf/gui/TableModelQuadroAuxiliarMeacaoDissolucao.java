/*
 * Table model listing each item of a ColecaoItemQuadroMeacaoDissolucao as a row of beneficiary
 * type, CPF and value. A final row holds the TOTAL label under the first column and the
 * collection's totals under the value column. Each cell is fetched from the collection when the
 * table asks for it.
 */
package serpro.ppgd.irpf.gui;

import serpro.ppgd.irpf.rendIsentos.ColecaoItemQuadroMeacaoDissolucao;
import serpro.ppgd.irpf.rendIsentos.ItemQuadroMeacaoDissolucao;
import serpro.ppgd.negocio.Colecao;
import serpro.ppgd.negocio.Informacao;

public class TableModelQuadroAuxiliarMeacaoDissolucao extends TableListaSumarioModel {

	private static final long serialVersionUID = 1L;

	public TableModelQuadroAuxiliarMeacaoDissolucao(ColecaoItemQuadroMeacaoDissolucao pColecaoItemQuadroMeacaoDissolucao) {
		super((Colecao) pColecaoItemQuadroMeacaoDissolucao);
	}

	public int getColumnCount() {
		return 3;
	}

	public String getColumnName(int column) {
		switch (column) {
			case 0 : return "Beneficiário";
			case 1 : return "CPF";
			case 2 : return "Valor";
		}

		return "";
	}
	
	public ColecaoItemQuadroMeacaoDissolucao getColecaoItemQuadroMeacaoDissolucao() {
		return (ColecaoItemQuadroMeacaoDissolucao) getObjetoNegocio();
	}
	
	/**
	 * Item rows map the row index directly to the collection index, and the last row is the total.
	 * In the total row only columns 0 and 2 are filled, and column 1 falls through to null. With 3
	 * rows counted by the superclass, rows 0 to 2 are items and row 3 is the total.
	 */
	public Informacao getInformacaoAt(int row, int col) {
		
		if (row < getRowCount() - 1){
			ItemQuadroMeacaoDissolucao itemQuadroAuxiliar = (ItemQuadroMeacaoDissolucao) getColecaoItemQuadroMeacaoDissolucao().itens().get(row);

			switch (col) {
				case 0: return itemQuadroAuxiliar.getTipoBeneficiario();
				case 1: return itemQuadroAuxiliar.getCpfBeneficiario();
				case 2: return itemQuadroAuxiliar.getValor();
			}
		} else {
			ColecaoItemQuadroMeacaoDissolucao colecao = (ColecaoItemQuadroMeacaoDissolucao) getObjetoNegocio();

			switch (col) {
				case 0 	: return labelTotal;
				case 2 	: return colecao.getTotais();
			}
		}
		
		return null;
	}
}
