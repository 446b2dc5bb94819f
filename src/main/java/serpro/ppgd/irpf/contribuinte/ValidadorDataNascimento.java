/*
 * Checks the birth date in the field this validator is attached to, and reports each failure
 * through a message key.
 */
package serpro.ppgd.irpf.contribuinte;

import java.util.Calendar;
import java.util.Date;

import serpro.ppgd.irpf.util.MensagemUtil;
import serpro.ppgd.negocio.Data;
import serpro.ppgd.negocio.RetornoValidacao;
import serpro.ppgd.negocio.ValidadorDefault;

/**
 * Data de nascimento: deve ser uma data existente, não posterior a hoje e não anterior a
 * 01/01/1900. Vazio é válido (a obrigatoriedade é outro validador).
 */
public class ValidadorDataNascimento extends ValidadorDefault {

	public ValidadorDataNascimento(byte pSeveridade) {
		super(pSeveridade);
	}

	@Override
	public RetornoValidacao validarImplementado() {
		if (getInformacao() == null || getInformacao().isVazio()) {
			return new RetornoValidacao();
		}
		// A field that is not a Data, or a Data whose asDate gives null, fails as an invalid date.
		Date data = getInformacao() instanceof Data ? ((Data) getInformacao()).asDate() : null;
		if (data == null) {
			setMensagemValidacao(MensagemUtil.getMensagem("data_nascimento_invalida"));
			return falha();
		}
		Calendar minima = Calendar.getInstance();
		// clear() zeroes the time of day, so the lower bound is midnight on 1 Jan 1900 and a birth
		// on that day passes.
		minima.clear();
		minima.set(1900, Calendar.JANUARY, 1);
		if (data.after(new Date())) {
			setMensagemValidacao(MensagemUtil.getMensagem("data_nascimento_posterior_hoje"));
			return falha();
		}
		if (data.before(minima.getTime())) {
			setMensagemValidacao(MensagemUtil.getMensagem("data_nascimento_anterior_1900"));
			return falha();
		}
		return new RetornoValidacao();
	}
}
