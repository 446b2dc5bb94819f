package serpro.ppgd.irpf.rendavariavel;

import serpro.ppgd.irpf.ValidadorNaoNuloIRPF;
import serpro.ppgd.negocio.CPF;
import serpro.ppgd.negocio.ObjetoNegocio;

/**
 * Operações em renda variável de um dependente: o CPF do dependente e as operações.
 */
public class ItemRendaVariavelDependente extends ObjetoNegocio {

	private CPF cpf = new CPF(this, "CPF do Dependente");
	private RendaVariavel rendaVariavel = new RendaVariavel();

	public ItemRendaVariavelDependente() {
		cpf.addValidador(new ValidadorNaoNuloIRPF((byte) 3));
		setFicha(RendaVariavel.FICHA);
	}

	public CPF getCpf() {
		return cpf;
	}

	public RendaVariavel getRendaVariavel() {
		return rendaVariavel;
	}
}
