package serpro.ppgd.irpf.bens;

import serpro.ppgd.irpf.ValidadorNaoNuloIRPF;
import serpro.ppgd.negocio.Alfa;
import serpro.ppgd.negocio.CPF;
import serpro.ppgd.negocio.Codigo;
import serpro.ppgd.negocio.ConstantesGlobais;
import serpro.ppgd.negocio.ObjetoNegocio;
import serpro.ppgd.negocio.Valor;

/**
 * Um bem ou direito: código, discriminação, situação em 31/12 do ano anterior e do ano-base e,
 * quando o bem é de um dependente, o CPF do dependente.
 */
public class Bem extends ObjetoNegocio {

	private Codigo codigo = new Codigo(this, "Código");
	private Alfa discriminacao = new Alfa(this, "Discriminação");
	private Valor valorAnterior = new Valor(this, "Situação em 31/12/" + ConstantesGlobais.ANO_BASE_ANTERIOR);
	private Valor valorAtual = new Valor(this, "Situação em 31/12/" + ConstantesGlobais.ANO_BASE);
	private CPF cpfDependente = new CPF(this, "CPF do Dependente");

	public Bem() {
		codigo.addValidador(new ValidadorNaoNuloIRPF((byte) 3));
		discriminacao.addValidador(new ValidadorNaoNuloIRPF((byte) 3));
		setFicha(ColecaoBem.FICHA);
	}

	public Codigo getCodigo() {
		return codigo;
	}

	public Alfa getDiscriminacao() {
		return discriminacao;
	}

	public Valor getValorAnterior() {
		return valorAnterior;
	}

	public Valor getValorAtual() {
		return valorAtual;
	}

	/** CPF do dependente a quem o bem pertence; vazio quando é do titular. */
	public CPF getCpfDependente() {
		return cpfDependente;
	}
}
