package serpro.ppgd.irpf.rendpf;

import serpro.ppgd.irpf.ValidadorNaoNuloIRPF;
import serpro.ppgd.negocio.CPF;
import serpro.ppgd.negocio.ObjetoNegocio;
import serpro.ppgd.negocio.Observador;
import serpro.ppgd.negocio.validadoresBasicos.ValidadorCPF;

/**
 * Rendimentos recebidos de pessoa física e do exterior por um dependente: o CPF do dependente e
 * os rendimentos.
 */
public class ItemRendPFDependente extends ObjetoNegocio {

	private CPF cpf = new CPF(this, "CPF do Dependente");
	private RendPF rendPF = new RendPF();

	public ItemRendPFDependente() {
		cpf.addValidador(new ValidadorNaoNuloIRPF((byte) 3));
		cpf.addValidador(new ValidadorCPF((byte) 3));
		atribuirFicha();
		observarCpf();
	}

	/**
	 * O CPF do dependente é repassado aos seus lançamentos a cada mudança: as pendências acham o
	 * dependente de um lançamento por ele.
	 */
	private void observarCpf() {
		cpf.addObservador(new Observador() {

			@Override
			public void notifica(Object pObservado, String pPropriedade, Object pAntigo, Object pNovo) {
				rendPF.setCpfContribuinte(cpf.naoFormatado());
			}
		});
	}

	@Override
	protected void posCopia() {
		observarCpf();
	}

	/**
	 * Dá a ficha dos dependentes aos campos do item (editados na aba "Dependentes" da escrituração)
	 * e dos seus rendimentos, e o CPF do dependente aos seus lançamentos.
	 */
	public void atribuirFicha() {
		setFicha(RendPF.FICHA_DEPENDENTES);
		setLocalEdicao("Dependentes", "serpro.ppgd.irpf.gui.rendpf.PainelDadosEscrituracao");
		rendPF.setFicha(RendPF.FICHA_DEPENDENTES);
		rendPF.setCpfContribuinte(cpf.naoFormatado());
	}

	public CPF getCpf() {
		return cpf;
	}

	public RendPF getRendPF() {
		return rendPF;
	}
}
