package serpro.ppgd.irpf.rendpj;

import serpro.ppgd.irpf.ValidadorNaoNuloIRPF;
import serpro.ppgd.negocio.CPF;

/**
 * Rendimento tributável recebido de pessoa jurídica por um dependente: os dados do rendimento do
 * titular e o CPF do dependente.
 */
public class RendPJDependente extends RendPJTitular {

	public static final String FICHA_DEPENDENTES = "Rendimentos Tributáveis Recebidos de Pessoa Jurídica pelos Dependentes";

	private CPF cpfDependente = new CPF(this, "CPF do Dependente");

	public RendPJDependente() {
		cpfDependente.addValidador(new ValidadorNaoNuloIRPF((byte) 3));
		setFicha(FICHA_DEPENDENTES);
	}

	public CPF getCpfDependente() {
		return cpfDependente;
	}
}
