package serpro.ppgd.irpf.rendIsentos;

import serpro.ppgd.negocio.Alfa;
import serpro.ppgd.negocio.CPF;
import serpro.ppgd.negocio.Codigo;
import serpro.ppgd.negocio.Valor;

/**
 * Pensão, aposentadoria ou reforma isenta por moléstia grave ou acidente em serviço: beneficiário,
 * fonte pagadora e valor total recebido no ano.
 */
public class ItemQuadroPensaoMolestiaGrave extends ItemQuadroAuxiliarAb {

	private Codigo tipoBeneficiario = new Codigo(this, "Tipo de Beneficiário", tabelaTipoBeneficiario());
	private CPF cpfBeneficiario = new CPF(this, "CPF do Beneficiário");
	private Alfa niEmpresa = new Alfa(this, "CPF/CNPJ da Fonte Pagadora", 14);
	private Alfa nomeFonte = new Alfa(this, "Nome da Fonte Pagadora", 60);
	private Valor valorTotal = new Valor(this, "Valor Total");

	public Codigo getTipoBeneficiario() {
		return tipoBeneficiario;
	}

	public CPF getCpfBeneficiario() {
		return cpfBeneficiario;
	}

	public Alfa getNiEmpresa() {
		return niEmpresa;
	}

	public Alfa getNomeFonte() {
		return nomeFonte;
	}

	public Valor getValorTotal() {
		return valorTotal;
	}

	@Override
	public Valor getValorItem() {
		return valorTotal;
	}
}
