/*
 * Holds the fields shared by the keyword forms: CPF, captcha answer, keyword characters, question,
 * answer and old answer. The business fields are created with this model as their owner. The
 * instance initializer attaches their validators once per instance, and the worker later validates
 * each field and gathers the failed results. The old answer gets no validator.
 */
package serpro.ppgd.irpf.nuvem;

import serpro.ppgd.irpf.ValidadorNaoNuloIRPF;
import serpro.ppgd.irpf.util.MensagemUtil;
import serpro.ppgd.negocio.Alfa;
import serpro.ppgd.negocio.CPF;
import serpro.ppgd.negocio.ObjetoNegocio;
import serpro.ppgd.negocio.RetornoValidacao;
import serpro.ppgd.negocio.validadoresBasicos.ValidadorCPF;

public class InformarPalavraChaveModel extends ObjetoNegocio {

	protected CPF cpf = new CPF(this, "CPF");
	protected Alfa respostaCaptcha = new Alfa(this, "Resposta Captcha");
	/**
	 * Plain char array rather than a business field, so it has no validators; callers check its
	 * length themselves.
	 */
	protected char[] palavraChave;
	private Alfa pergunta = new Alfa(this, "Pergunta", 40);
	private Alfa resposta = new Alfa(this, "Resposta", 40);
	private Alfa respostaAntiga = new Alfa(this, "RespostaAntiga", 40);

	{
		// @formatter:off
		cpf.addValidador(new ValidadorNaoNuloIRPF((byte) 3));
		// Sets the message to the generic invalid-field text naming this field before delegating,
		// so that message is in place whatever the parent validation returns.
		cpf.addValidador(
				new ValidadorCPF((byte) 3) {
					
					@Override
					public RetornoValidacao validarImplementado() {
						
						setMensagemValidacao(MensagemUtil.getMensagem("campo_invalido", new String[] { getInformacao().getNomeCampo() }));
						
						return super.validarImplementado();
					}
					
				}
				);
		
		pergunta.addValidador(new ValidadorNaoNuloIRPF((byte) 3));
		resposta.addValidador(new ValidadorNaoNuloIRPF((byte) 3));
		respostaCaptcha.addValidador(new ValidadorNaoNuloIRPF((byte) 3, MensagemUtil.getMensagem("nuvem.erro.captcha.nao.preenchido")));
		// @formatter:on
	}

	public CPF getCpf() {
		return cpf;
	}

	public Alfa getRespostaCaptcha() {
		return respostaCaptcha;
	}

	public char[] getPalavraChave() {
		return palavraChave;
	}

	public void setPalavraChave(char[] palavraChave) {
		this.palavraChave = palavraChave;
	}

	public Alfa getPergunta() {
		return pergunta;
	}

	public Alfa getResposta() {
		return resposta;
	}

	public Alfa getRespostaAntiga() {
		return respostaAntiga;
	}

}
