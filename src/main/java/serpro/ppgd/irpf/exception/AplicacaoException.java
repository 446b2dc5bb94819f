package serpro.ppgd.irpf.exception;

import serpro.ppgd.irpf.util.MensagemUtil;

/**
 * Erro do programa com mensagem para o usuário. O texto dado é uma chave do arquivo de mensagens,
 * resolvida por {@link MensagemUtil} (uma chave que não está no arquivo vale como texto pronto),
 * ou, quando assim indicado, um texto já pronto. {@link #getMessage()} devolve o texto resolvido.
 */
public class AplicacaoException extends Exception {

	private static final long serialVersionUID = 1L;

	/** Erro com a mensagem da chave dada. */
	public AplicacaoException(String pChave) {
		this(pChave, (String[]) null);
	}

	/**
	 * Erro com texto: chave do arquivo de mensagens quando {@code pEhChave}, texto pronto quando
	 * não.
	 */
	public AplicacaoException(String pTexto, boolean pEhChave) {
		super(pEhChave ? MensagemUtil.getMensagem(pTexto) : pTexto);
	}

	/** Erro com a mensagem da chave dada, com os parâmetros {0}, {1}, ... preenchidos. */
	public AplicacaoException(String pChave, String[] pParametros) {
		super(MensagemUtil.getMensagem(pChave, pParametros));
	}

	/** Erro com a mensagem da chave dada, causado por outra exceção. */
	public AplicacaoException(String pChave, Throwable pCausa) {
		this(pChave, pCausa, true);
	}

	/**
	 * Erro causado por outra exceção, com texto: chave do arquivo de mensagens quando
	 * {@code pEhChave}, texto pronto quando não.
	 */
	public AplicacaoException(String pTexto, Throwable pCausa, boolean pEhChave) {
		super(pEhChave ? MensagemUtil.getMensagem(pTexto) : pTexto, pCausa);
	}
}
