/*
 * Stand-in da biblioteca da plataforma (serpro.ppgd.gui.filechooser): escrito a partir dos
 * chamadores do programa, não é a biblioteca original.
 */
package serpro.ppgd.gui.filechooser;

/**
 * Fábrica dos diálogos de escolha de arquivos.
 */
public class FileChooserFactory {

	private static final FileChooserFactory INSTANCIA = new FileChooserFactory();

	private FileChooserFactory() {
	}

	public static FileChooserFactory getInstance() {
		return INSTANCIA;
	}

	/** Cria um diálogo novo de escolha de arquivos. */
	public FileChooser createFileChooser() {
		return new FileChooser();
	}
}
