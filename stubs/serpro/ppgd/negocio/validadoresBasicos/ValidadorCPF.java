/*
 * Stand-in da biblioteca da plataforma (serpro.ppgd.negocio.validadoresBasicos): escrito a partir
 * dos chamadores do programa, não é a biblioteca original.
 */
package serpro.ppgd.negocio.validadoresBasicos;

import serpro.ppgd.negocio.CPF;
import serpro.ppgd.negocio.RetornoValidacao;
import serpro.ppgd.negocio.ValidadorDefault;

/**
 * Confere os dígitos verificadores do CPF da informação; vazio é válido (o não nulo é outro
 * validador).
 */
public class ValidadorCPF extends ValidadorDefault {

	public ValidadorCPF(byte pSeveridade) {
		super(pSeveridade);
		setMensagemValidacao("CPF inválido.");
	}

	@Override
	public RetornoValidacao validarImplementado() {
		String cpf = getInformacao() == null ? "" : getInformacao().naoFormatado();
		if (cpf.trim().isEmpty() || CPF.validaCPF(cpf)) {
			return new RetornoValidacao();
		}
		return falha();
	}
}
