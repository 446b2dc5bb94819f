package serpro.ppgd.irpf.nuvem;

import java.io.Serializable;

/**
 * Resposta do barramento (JSON lido e escrito com Gson pelos nomes dos atributos): código de
 * retorno ("00" sucesso, "31" resposta incorreta, "94" CPF não encontrado, "99" erro), mensagem,
 * conteúdo (texto do serviço, por exemplo "token@imagem" do captcha ou o arquivo em Base64) e o
 * texto do erro recebido.
 */
public class RetornoBarramento implements Serializable {

	private static final long serialVersionUID = 1L;

	private String codigoRetorno;
	private String mensagemRetorno;
	private String conteudo;
	private String exception;

	public RetornoBarramento() {
	}

	public String getCodigoRetorno() {
		return codigoRetorno;
	}

	public void setCodigoRetorno(String pCodigoRetorno) {
		codigoRetorno = pCodigoRetorno;
	}

	public String getMensagemRetorno() {
		return mensagemRetorno;
	}

	public void setMensagemRetorno(String pMensagemRetorno) {
		mensagemRetorno = pMensagemRetorno;
	}

	public String getConteudo() {
		return conteudo;
	}

	public void setException(String pException) {
		exception = pException;
	}
}
