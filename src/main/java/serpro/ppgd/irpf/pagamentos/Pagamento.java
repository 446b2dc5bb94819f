/*
 * One entry of the payments sheet: payment code, payee tax number and name, and amount paid, each
 * a field bound to this object.
 */
package serpro.ppgd.irpf.pagamentos;

import serpro.ppgd.irpf.ValidadorNaoNuloIRPF;
import serpro.ppgd.negocio.Alfa;
import serpro.ppgd.negocio.Codigo;
import serpro.ppgd.negocio.ObjetoNegocio;
import serpro.ppgd.negocio.Valor;

/**
 * Um pagamento efetuado: código do pagamento, beneficiário (CPF/CNPJ e nome) e valor pago.
 */
public class Pagamento extends ObjetoNegocio {

	private Codigo codigo = new Codigo(this, "Código");
	private Alfa niBeneficiario = new Alfa(this, "CPF/CNPJ do Beneficiário");
	private Alfa nomeBeneficiario = new Alfa(this, "Nome do Beneficiário");
	private Valor valorPago = new Valor(this, "Valor Pago");

	public Pagamento() {
		// Only the code and the payee name get the non-null validator; the tax number and the
		// amount paid have none.
		codigo.addValidador(new ValidadorNaoNuloIRPF((byte) 3));
		nomeBeneficiario.addValidador(new ValidadorNaoNuloIRPF((byte) 3));
		// Ties the entry to the sheet named by ColecaoPagamento.FICHA.
		setFicha(ColecaoPagamento.FICHA);
	}

	public Codigo getCodigo() {
		return codigo;
	}

	public Alfa getNiBeneficiario() {
		return niBeneficiario;
	}

	public Alfa getNomeBeneficiario() {
		return nomeBeneficiario;
	}

	public Valor getValorPago() {
		return valorPago;
	}
}
