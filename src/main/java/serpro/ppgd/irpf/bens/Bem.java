package serpro.ppgd.irpf.bens;

import serpro.ppgd.irpf.ValidadorNaoNuloIRPF;
import serpro.ppgd.irpf.resumo.CalculoImposto;
import serpro.ppgd.negocio.Alfa;
import serpro.ppgd.negocio.CPF;
import serpro.ppgd.negocio.Codigo;
import serpro.ppgd.negocio.ConstantesGlobais;
import serpro.ppgd.negocio.ObjetoNegocio;
import serpro.ppgd.negocio.Valor;

/**
 * Um bem ou direito: código, discriminação, situação em 31/12 do ano anterior e do ano-base,
 * quando o bem é de um dependente, o CPF do dependente e, quando é um depósito em conta, a conta.
 */
public class Bem extends ObjetoNegocio {

	private Codigo codigo = new Codigo(this, "Código");
	private Alfa discriminacao = new Alfa(this, "Discriminação");
	private Valor valorAnterior = new Valor(this, "Situação em 31/12/" + ConstantesGlobais.ANO_BASE_ANTERIOR);
	private Valor valorAtual = new Valor(this, "Situação em 31/12/" + ConstantesGlobais.ANO_BASE);
	private CPF cpfDependente = new CPF(this, "CPF do Dependente");
	private Codigo banco = new Codigo(this, "Banco", CalculoImposto.tabelaBancos());
	private Alfa agencia = new Alfa(this, "Agência", 4);
	private Alfa conta = new Alfa(this, "Conta");
	private Alfa dvConta = new Alfa(this, "DV da Conta", 2);

	public Bem() {
		codigo.addValidador(new ValidadorNaoNuloIRPF((byte) 3));
		discriminacao.addValidador(new ValidadorNaoNuloIRPF((byte) 3));
		setFicha(ColecaoBem.FICHA);
		// Tela sem abas: a pendência abre o bem na lista de bens.
		setLocalEdicao(null, "serpro.ppgd.irpf.gui.bens.PainelBensLista");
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

	/** Banco da conta, quando o bem é um depósito em conta; vazio nos demais bens. */
	public Codigo getBanco() {
		return banco;
	}

	public Alfa getAgencia() {
		return agencia;
	}

	public Alfa getConta() {
		return conta;
	}

	public Alfa getDvConta() {
		return dvConta;
	}
}
