/*
 * Stand-in da biblioteca de certificados digitais (jsignnet.aplicacao): escrito a partir dos
 * chamadores do programa, não é a biblioteca original.
 */
package jsignnet.aplicacao;

/**
 * Entrada da biblioteca de certificados.
 */
public class JSignNet {

	private JSignNet() {
	}

	/** O leitor dos certificados do arquivo de chaves configurado. */
	public static LeitorCertificados getLeitorCertificados() {
		return new LeitorCertificados();
	}
}
