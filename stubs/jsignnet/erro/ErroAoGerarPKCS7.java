/*
 * Stand-in da biblioteca de certificados digitais (jsignnet.erro): escrito a partir dos chamadores
 * do programa, não é a biblioteca original.
 */
package jsignnet.erro;

/**
 * Falha ao gerar uma assinatura PKCS#7 (chave inacessível, senha errada, algoritmo sem suporte).
 */
public class ErroAoGerarPKCS7 extends Exception {

	private static final long serialVersionUID = 1L;

	public ErroAoGerarPKCS7(String pMensagem, Throwable pCausa) {
		super(pMensagem, pCausa);
	}
}
