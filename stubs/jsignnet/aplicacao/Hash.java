/*
 * Stand-in da biblioteca de certificados digitais (jsignnet.aplicacao): escrito a partir dos
 * chamadores do programa, não é a biblioteca original.
 */
package jsignnet.aplicacao;

/**
 * Algoritmo de resumo usado numa assinatura PKCS#7.
 */
public enum Hash {

	/** O mesmo resumo do algoritmo de assinatura do próprio certificado (ex.: SHA-256 de SHA256withRSA). */
	MESMO_DO_CERTIFICADO;
}
