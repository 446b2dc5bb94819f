/*
 * Stand-in da biblioteca da plataforma (serpro.ppgd.gui.filechooser): escrito a partir dos
 * chamadores do programa, não é a biblioteca original.
 */
package serpro.ppgd.gui.filechooser;

/**
 * Resposta do diálogo de escolha de arquivos.
 */
public enum FileChooserResponse {
	/** O usuário confirmou a escolha. */
	APPROVE_OPTION,
	/** O usuário cancelou ou fechou o diálogo (ou houve erro). */
	CANCEL_OPTION
}
