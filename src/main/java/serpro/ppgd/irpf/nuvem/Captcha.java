package serpro.ppgd.irpf.nuvem;

/**
 * Desafio do serviço on-line: o token que identifica o desafio no servidor e a imagem dos
 * caracteres (PNG em Base64). A resposta do usuário vai junto com o token em cada pedido.
 */
public class Captcha {

	private String token;
	private String captcha;

	public String getToken() {
		return token;
	}

	public void setToken(String pToken) {
		token = pToken;
	}

	/** A imagem do desafio: PNG em Base64. */
	public String getCaptcha() {
		return captcha;
	}

	public void setCaptcha(String pCaptcha) {
		captcha = pCaptcha;
	}
}
