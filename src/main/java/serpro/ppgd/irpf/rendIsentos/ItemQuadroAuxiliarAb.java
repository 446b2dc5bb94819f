package serpro.ppgd.irpf.rendIsentos;

import java.util.Arrays;
import java.util.List;

import serpro.ppgd.negocio.CPF;
import serpro.ppgd.negocio.Codigo;
import serpro.ppgd.negocio.ElementoTabela;
import serpro.ppgd.negocio.ObjetoNegocio;
import serpro.ppgd.negocio.Valor;

/**
 * Item de um quadro auxiliar das fichas de rendimentos isentos e de rendimentos sujeitos à
 * tributação exclusiva: uma linha de detalhe de um tipo de rendimento (quem recebeu, de quem, quanto).
 * O valor do tipo de rendimento é a soma dos valores dos itens do seu quadro.
 */
public abstract class ItemQuadroAuxiliarAb extends ObjetoNegocio {

	/** Tipo de beneficiário: o titular da declaração. */
	public static final String TITULAR = "T";

	/** Tipo de beneficiário: um dependente. */
	public static final String DEPENDENTE = "D";

	private Codigo tipoBeneficiario;
	private CPF cpfBeneficiario;

	/** Item que identifica o beneficiário (tipo e CPF, os primeiros campos do item). */
	protected ItemQuadroAuxiliarAb() {
		this(true);
	}

	/** @param pComBeneficiario se o item identifica o beneficiário; sem ele, não há esses campos */
	protected ItemQuadroAuxiliarAb(boolean pComBeneficiario) {
		if (pComBeneficiario) {
			tipoBeneficiario = new Codigo(this, "Tipo de Beneficiário",
					Arrays.asList(new ElementoTabela(TITULAR, "Titular"), new ElementoTabela(DEPENDENTE, "Dependente")));
			cpfBeneficiario = new CPF(this, "CPF do Beneficiário");
		}
	}

	public Codigo getTipoBeneficiario() {
		return tipoBeneficiario;
	}

	public CPF getCpfBeneficiario() {
		return cpfBeneficiario;
	}

	/** O valor do item, somado no total do quadro. */
	public abstract Valor getValorItem();

	/** Soma dos valores dos itens dados (valor novo a cada chamada). */
	public static Valor somar(List<? extends ItemQuadroAuxiliarAb> pItens) {
		Valor lTotal = new Valor();
		for (ItemQuadroAuxiliarAb lItem : pItens) {
			lTotal.append('+', lItem.getValorItem());
		}
		return lTotal;
	}
}
