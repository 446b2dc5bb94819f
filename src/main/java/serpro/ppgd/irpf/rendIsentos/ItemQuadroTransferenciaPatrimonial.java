package serpro.ppgd.irpf.rendIsentos;

import serpro.ppgd.negocio.Alfa;
import serpro.ppgd.negocio.CPF;
import serpro.ppgd.negocio.Codigo;
import serpro.ppgd.negocio.Valor;

/**
 * Bem ou direito recebido em transferência patrimonial por doação ou herança: beneficiário, doador
 * (ou espólio) e valor.
 */
public class ItemQuadroTransferenciaPatrimonial extends ItemQuadroAuxiliarAb {

	private Codigo tipoBeneficiario = new Codigo(this, "Tipo de Beneficiário", tabelaTipoBeneficiario());
	private CPF cpfBeneficiario = new CPF(this, "CPF do Beneficiário");
	private Alfa niDoadorEspolio = new Alfa(this, "CPF/CNPJ do Doador/Espólio", 14);
	private Alfa nomeDoadorEspolio = new Alfa(this, "Nome do Doador/Espólio", 60);
	private Valor valor = new Valor(this, "Valor");

	public Codigo getTipoBeneficiario() {
		return tipoBeneficiario;
	}

	public CPF getCpfBeneficiario() {
		return cpfBeneficiario;
	}

	public Alfa getNiDoadorEspolio() {
		return niDoadorEspolio;
	}

	public Alfa getNomeDoadorEspolio() {
		return nomeDoadorEspolio;
	}

	public Valor getValor() {
		return valor;
	}

	@Override
	public Valor getValorItem() {
		return valor;
	}
}
