package serpro.ppgd.irpf.rendIsentos;

import serpro.ppgd.negocio.Alfa;
import serpro.ppgd.negocio.CPF;
import serpro.ppgd.negocio.Codigo;
import serpro.ppgd.negocio.Valor;

/**
 * Rendimento pago por uma fonte identificada pelo número de inscrição (CPF ou CNPJ): beneficiário,
 * fonte pagadora e valor.
 */
public class ItemQuadroRendimentosNI extends ItemQuadroAuxiliarAb {

	private Codigo tipoBeneficiario = new Codigo(this, "Tipo de Beneficiário", tabelaTipoBeneficiario());
	private CPF cpfBeneficiario = new CPF(this, "CPF do Beneficiário");
	private Alfa cnpjEmpresa = new Alfa(this, "CPF/CNPJ da Fonte Pagadora", 14);
	private Alfa nomeFonte = new Alfa(this, "Nome da Fonte Pagadora", 60);
	private Valor valor = new Valor(this, "Valor");

	public Codigo getTipoBeneficiario() {
		return tipoBeneficiario;
	}

	public CPF getCpfBeneficiario() {
		return cpfBeneficiario;
	}

	public Alfa getCnpjEmpresa() {
		return cnpjEmpresa;
	}

	public Alfa getNomeFonte() {
		return nomeFonte;
	}

	public Valor getValor() {
		return valor;
	}

	@Override
	public Valor getValorItem() {
		return valor;
	}
}
