/*
 * Stand-in da biblioteca da plataforma (serpro.ppgd.persistenciagenerica): escrito a partir dos
 * chamadores do programa, não é a biblioteca original.
 */
package serpro.ppgd.persistenciagenerica;

/**
 * O arquivo de uma declaração não confere com o seu hash de integridade (arquivo corrompido); o
 * programa oferece então restaurar o backup desse arquivo.
 */
public class HashInvalidoException extends Exception {

	private static final long serialVersionUID = 1L;

	private final String pathArquivo;

	public HashInvalidoException(String pMensagem, String pPathArquivo) {
		super(pMensagem);
		pathArquivo = pPathArquivo;
	}

	/** Caminho do arquivo corrompido. */
	public String getPathArquivo() {
		return pathArquivo;
	}
}
