/*
 * One line of an other-income auxiliary table: with the inherited beneficiary type and CPF, it
 * holds the payer's number and name, a description and the amount, which the table total adds up.
 */
package serpro.ppgd.irpf.rendIsentos;

import serpro.ppgd.negocio.Alfa;
import serpro.ppgd.negocio.Valor;

/**
 * Outro rendimento (que não cabe nos demais tipos): beneficiário, fonte pagadora, descrição e valor.
 */
public class ItemQuadroOutrosRendimentos extends ItemQuadroAuxiliarAb {

	private Alfa cnpjEmpresa = new Alfa(this, "CPF/CNPJ da Fonte Pagadora", 14);
	private Alfa nomeFonte = new Alfa(this, "Nome da Fonte Pagadora", 60);
	private Alfa descricaoRendimento = new Alfa(this, "Descrição", 60);
	private Valor valor = new Valor(this, "Valor");

	public Alfa getCnpjEmpresa() {
		return cnpjEmpresa;
	}

	public Alfa getNomeFonte() {
		return nomeFonte;
	}

	public Alfa getDescricaoRendimento() {
		return descricaoRendimento;
	}

	public Valor getValor() {
		return valor;
	}

	/**
	 * Returns the same Valor object as getValor, so the table total, recomputed on each call, sees
	 * edits to it.
	 */
	@Override
	public Valor getValorItem() {
		return valor;
	}
}
