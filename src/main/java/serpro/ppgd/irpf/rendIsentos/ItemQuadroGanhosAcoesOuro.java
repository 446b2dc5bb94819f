package serpro.ppgd.irpf.rendIsentos;

import serpro.ppgd.negocio.CPF;
import serpro.ppgd.negocio.Codigo;
import serpro.ppgd.negocio.Valor;

/**
 * Ganho líquido isento em operações com ações e ouro ativo financeiro (alienações de até R$ 20.000,00
 * no mês): beneficiário e valor.
 */
public class ItemQuadroGanhosAcoesOuro extends ItemQuadroAuxiliarAb {

	private Codigo tipoBeneficiario = new Codigo(this, "Tipo de Beneficiário", tabelaTipoBeneficiario());
	private CPF cpfBeneficiario = new CPF(this, "CPF do Beneficiário");
	private Valor valor = new Valor(this, "Valor");

	public Codigo getTipoBeneficiario() {
		return tipoBeneficiario;
	}

	public CPF getCpfBeneficiario() {
		return cpfBeneficiario;
	}

	public Valor getValor() {
		return valor;
	}

	@Override
	public Valor getValorItem() {
		return valor;
	}
}
