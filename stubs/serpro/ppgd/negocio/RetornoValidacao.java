/*
 * Stand-in da biblioteca da plataforma (serpro.ppgd.negocio): escrito a partir dos chamadores do
 * programa, não é a biblioteca original.
 */
package serpro.ppgd.negocio;

/**
 * Resultado de uma validação: válido, ou a mensagem e a severidade do problema.
 */
public class RetornoValidacao {

	/** Severidades usadas pelos validadores. */
	public static final byte OK = 0;
	public static final byte AVISO = 2;
	public static final byte ERRO = 3;

	private final String mensagemValidacao;
	private final byte severidade;

	public RetornoValidacao() {
		this(null, OK);
	}

	public RetornoValidacao(String pMensagem, byte pSeveridade) {
		mensagemValidacao = pMensagem;
		severidade = pSeveridade;
	}

	public boolean isValido() {
		return severidade == OK;
	}

	public String getMensagemValidacao() {
		return mensagemValidacao;
	}

	public byte getSeveridade() {
		return severidade;
	}
}
