/*
 * Stand-in da biblioteca da plataforma (serpro.ppgd.negocio.util): escrito a partir dos chamadores
 * do programa, não é a biblioteca original.
 */
package serpro.ppgd.negocio.util;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Registro de erros do programa (java.util.logging, logger "serpro.ppgd").
 */
public class LogPPGD {

	private static final Logger LOG = Logger.getLogger("serpro.ppgd");

	private LogPPGD() {
	}

	/** Registra uma mensagem de erro. */
	public static void erro(String pMensagem) {
		LOG.log(Level.SEVERE, pMensagem == null ? "(erro sem mensagem)" : pMensagem);
	}
}
