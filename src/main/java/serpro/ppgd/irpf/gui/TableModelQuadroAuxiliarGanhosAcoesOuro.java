/*
 * Table model listing each item of a ColecaoItemQuadroGanhosAcoesOuro as a row with beneficiary
 * type, CPF and value. A closing row carries the TOTAL label and the collection's totals. Values
 * are looked up in the collection on every call rather than cached.
 */
package serpro.ppgd.irpf.gui;

import serpro.ppgd.irpf.rendIsentos.ColecaoItemQuadroGanhosAcoesOuro;
import serpro.ppgd.irpf.rendIsentos.ItemQuadroGanhosAcoesOuro;
import serpro.ppgd.negocio.Colecao;
import serpro.ppgd.negocio.Informacao;

public class TableModelQuadroAuxiliarGanhosAcoesOuro extends TableListaSumarioModel {

	private static final long serialVersionUID = 1L;

	public TableModelQuadroAuxiliarGanhosAcoesOuro(ColecaoItemQuadroGanhosAcoesOuro pColecaoItemQuadroGanhosAcoesOuro) {
		super((Colecao) pColecaoItemQuadroGanhosAcoesOuro);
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
	
	public ColecaoItemQuadroGanhosAcoesOuro getColecaoItemQuadroGanhosAcoesOuro() {
		return (ColecaoItemQuadroGanhosAcoesOuro) getObjetoNegocio();
	}
	
	/**
	 * Rows below getRowCount() - 1 read the item at the same index. The last row fills only
	 * columns 0 and 2, so column 1 there, or any unknown column, yields null, an empty cell.
	 * Example: if the superclass counts 2 rows, rows 0 and 1 show items 0 and 1 and row 2 shows
	 * the total.
	 */
	public Informacao getInformacaoAt(int row, int col) {
		if (row < getRowCount() - 1){
			ItemQuadroGanhosAcoesOuro itemQuadroAuxiliar = (ItemQuadroGanhosAcoesOuro) getColecaoItemQuadroGanhosAcoesOuro().itens().get(row);

			switch (col) {
				case 0: return itemQuadroAuxiliar.getTipoBeneficiario();
				case 1: return itemQuadroAuxiliar.getCpfBeneficiario();
				case 2: return itemQuadroAuxiliar.getValor();
			}
		} else {
			ColecaoItemQuadroGanhosAcoesOuro colecao = (ColecaoItemQuadroGanhosAcoesOuro) getObjetoNegocio();

			switch (col) {
				case 0 	: return labelTotal;
				case 2 	: return colecao.getTotais();
			}
		}

		return null;
	}
}
