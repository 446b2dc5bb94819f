/*
 * Extends the keyword form model with a confirmation copy of the keyword and a birth date field.
 * The birth date field gets a not-null validator and a birth date validator in the instance
 * initializer, so each instance checks both when the field is validated.
 */
package serpro.ppgd.irpf.nuvem;

import serpro.ppgd.irpf.ValidadorNaoNuloIRPF;
import serpro.ppgd.irpf.contribuinte.ValidadorDataNascimento;
import serpro.ppgd.negocio.Data;

public class CriarPalavraChaveModel extends InformarPalavraChaveModel {

	/**
	 * Kept as a char array like the keyword itself. The worker compares the two arrays and reports
	 * a zero-length one as a missing field.
	 */
	private char[] confirmacaoPalavraChave;
	private Data dataNascimento = new Data(this, "Data de Nascimento");

	{
		// @formatter:off
		dataNascimento.addValidador(new ValidadorNaoNuloIRPF((byte) 3));
		dataNascimento.addValidador(new ValidadorDataNascimento((byte) 3));
		// @formatter:on
	}

	public char[] getConfirmacaoPalavraChave() {
		return confirmacaoPalavraChave;
	}

	public void setConfirmacaoPalavraChave(char[] confirmacaoPalavraChave) {
		this.confirmacaoPalavraChave = confirmacaoPalavraChave;
	}

	public Data getDataNascimento() {
		return dataNascimento;
	}

}
