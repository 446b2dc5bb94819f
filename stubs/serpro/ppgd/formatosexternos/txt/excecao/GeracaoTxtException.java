/*
 * Stand-in da biblioteca da plataforma (serpro.ppgd.formatosexternos.txt.excecao): escrito a partir
 * dos chamadores do programa, não é a biblioteca original.
 */
package serpro.ppgd.formatosexternos.txt.excecao;

/**
 * Erro ao gerar ou ler o arquivo de texto da declaração.
 */
public class GeracaoTxtException extends Exception {

	private static final long serialVersionUID = 1L;

	public GeracaoTxtException(String pMensagem) {
		super(pMensagem);
	}

	public GeracaoTxtException(String pMensagem, Throwable pCausa) {
		super(pMensagem, pCausa);
	}
}
