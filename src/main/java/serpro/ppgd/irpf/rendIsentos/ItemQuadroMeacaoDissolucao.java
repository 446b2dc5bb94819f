package serpro.ppgd.irpf.rendIsentos;

import serpro.ppgd.negocio.CPF;
import serpro.ppgd.negocio.Codigo;
import serpro.ppgd.negocio.Valor;

/**
 * Bem ou direito recebido em transferência patrimonial por meação ou dissolução da sociedade conjugal
 * ou da unidade familiar: beneficiário e valor.
 */
public class ItemQuadroMeacaoDissolucao extends ItemQuadroAuxiliarAb {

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
