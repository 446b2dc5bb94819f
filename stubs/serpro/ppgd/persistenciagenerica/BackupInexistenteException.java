/*
 * Stand-in da biblioteca da plataforma (serpro.ppgd.persistenciagenerica): escrito a partir dos
 * chamadores do programa, não é a biblioteca original.
 */
package serpro.ppgd.persistenciagenerica;

/**
 * Não há arquivo de backup para restaurar.
 */
public class BackupInexistenteException extends Exception {

	private static final long serialVersionUID = 1L;

	private final String arquivoBkp;

	public BackupInexistenteException(String pMensagem, String pArquivoBkp) {
		super(pMensagem);
		arquivoBkp = pArquivoBkp;
	}

	/** Caminho do backup procurado. */
	public String getArquivoBkp() {
		return arquivoBkp;
	}
}
