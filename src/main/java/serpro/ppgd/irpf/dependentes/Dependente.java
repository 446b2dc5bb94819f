/*
 * Models one dependent as three fields bound to this object: CPF, name and birth date. The
 * constructor gives each field a non-null validator, adds CPF-format and birth-date checks, and
 * assigns the object to the ficha named by ColecaoDependente.
 */
package serpro.ppgd.irpf.dependentes;

import serpro.ppgd.irpf.ValidadorNaoNuloIRPF;
import serpro.ppgd.irpf.contribuinte.ValidadorDataNascimento;
import serpro.ppgd.negocio.Alfa;
import serpro.ppgd.negocio.CPF;
import serpro.ppgd.negocio.Data;
import serpro.ppgd.negocio.ObjetoNegocio;
import serpro.ppgd.negocio.validadoresBasicos.ValidadorCPF;

/**
 * Um dependente do contribuinte: CPF, nome e data de nascimento.
 */
public class Dependente extends ObjetoNegocio {

	private CPF cpf = new CPF(this, "CPF");
	private Alfa nome = new Alfa(this, "Nome");
	private Data dataNascimento = new Data(this, "Data de Nascimento");

	public Dependente() {
		cpf.addValidador(new ValidadorNaoNuloIRPF((byte) 3));
		cpf.addValidador(new ValidadorCPF((byte) 3));
		nome.addValidador(new ValidadorNaoNuloIRPF((byte) 3));
		dataNascimento.addValidador(new ValidadorNaoNuloIRPF((byte) 3));
		dataNascimento.addValidador(new ValidadorDataNascimento((byte) 3));
		// Must match the ficha of the collection that holds dependents.
		setFicha(ColecaoDependente.FICHA);
	}

	/**
	 * ColecaoDependente.isExisteCpf compares this field's unformatted value and skips empty CPFs.
	 */
	public CPF getCpf() {
		return cpf;
	}

	public Alfa getNome() {
		return nome;
	}

	public Data getDataNascimento() {
		return dataNascimento;
	}
}
