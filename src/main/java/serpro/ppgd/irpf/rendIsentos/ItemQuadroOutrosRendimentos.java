package serpro.ppgd.irpf.rendIsentos;

import serpro.ppgd.negocio.Alfa;
import serpro.ppgd.negocio.CPF;
import serpro.ppgd.negocio.Codigo;
import serpro.ppgd.negocio.Valor;

/**
 * Outro rendimento (que não cabe nos demais tipos): beneficiário, fonte pagadora, descrição e valor.
 */
public class ItemQuadroOutrosRendimentos extends ItemQuadroAuxiliarAb {

	private Codigo tipoBeneficiario = new Codigo(this, "Tipo de Beneficiário", tabelaTipoBeneficiario());
	private CPF cpfBeneficiario = new CPF(this, "CPF do Beneficiário");
	private Alfa cnpjEmpresa = new Alfa(this, "CPF/CNPJ da Fonte Pagadora", 14);
	private Alfa nomeFonte = new Alfa(this, "Nome da Fonte Pagadora", 60);
	private Alfa descricaoRendimento = new Alfa(this, "Descrição", 60);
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

	public Alfa getDescricaoRendimento() {
		return descricaoRendimento;
	}

	public Valor getValor() {
		return valor;
	}

	@Override
	public Valor getValorItem() {
		return valor;
	}
}
