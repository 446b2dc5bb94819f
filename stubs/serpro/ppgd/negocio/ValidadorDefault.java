/*
 * Stand-in da biblioteca da plataforma (serpro.ppgd.negocio): escrito a partir dos chamadores do
 * programa, não é a biblioteca original.
 */
package serpro.ppgd.negocio;

/**
 * Base dos validadores ligados a uma informação com {@link Informacao#addValidador}.
 * A subclasse implementa {@link #validarImplementado()}.
 */
public abstract class ValidadorDefault {

	private final byte severidade;
	private String mensagemValidacao;
	private Informacao informacao;

	protected ValidadorDefault(byte pSeveridade) {
		severidade = pSeveridade;
	}

	public abstract RetornoValidacao validarImplementado();

	public byte getSeveridade() {
		return severidade;
	}

	public void setMensagemValidacao(String pMensagem) {
		mensagemValidacao = pMensagem;
	}

	public String getMensagemValidacao() {
		return mensagemValidacao;
	}

	public Informacao getInformacao() {
		return informacao;
	}

	public void setInformacao(Informacao pInformacao) {
		informacao = pInformacao;
	}

	/** Retorno de falha com a mensagem do validador. */
	protected RetornoValidacao falha() {
		return new RetornoValidacao(mensagemValidacao, severidade);
	}
}
