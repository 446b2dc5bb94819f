/*
 * Stand-in da biblioteca da plataforma (serpro.ppgd.gui.filechooser): escrito a partir dos
 * chamadores do programa, não é a biblioteca original.
 */
package serpro.ppgd.gui.filechooser;

import java.awt.Component;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

/**
 * Diálogo de escolha de arquivos, apoiado num {@link JFileChooser}.
 */
public class FileChooser {

	private final JFileChooser chooser = new JFileChooser();

	public void setDialogTitle(String pTitulo) {
		chooser.setDialogTitle(pTitulo);
	}

	public void setApproveButtonText(String pTexto) {
		chooser.setApproveButtonText(pTexto);
	}

	public void setApproveButtonToolTipText(String pTexto) {
		chooser.setApproveButtonToolTipText(pTexto);
	}

	public void setAcceptAllFileFilterUsed(boolean pUsado) {
		chooser.setAcceptAllFileFilterUsed(pUsado);
	}

	public void setFileFilter(FileFilter pFiltro) {
		chooser.setFileFilter(pFiltro);
	}

	public void setMultiSelectionEnabled(boolean pHabilitado) {
		chooser.setMultiSelectionEnabled(pHabilitado);
	}

	/** Modo de seleção: {@link JFileChooser#FILES_ONLY}, DIRECTORIES_ONLY ou FILES_AND_DIRECTORIES. */
	public void setFileSelectionMode(int pModo) {
		chooser.setFileSelectionMode(pModo);
	}

	public FileChooserResponse showOpenDialog(Component pPai) {
		return resposta(chooser.showOpenDialog(pPai));
	}

	public FileChooserResponse showSaveDialog(Component pPai) {
		return resposta(chooser.showSaveDialog(pPai));
	}

	private static FileChooserResponse resposta(int pRetorno) {
		return pRetorno == JFileChooser.APPROVE_OPTION ? FileChooserResponse.APPROVE_OPTION : FileChooserResponse.CANCEL_OPTION;
	}

	public File getSelectedFile() {
		return chooser.getSelectedFile();
	}

	/**
	 * Arquivos escolhidos. Sem seleção múltipla, traz o único arquivo escolhido (ou nenhum).
	 */
	public File[] getSelectedFiles() {
		File[] arquivos = chooser.getSelectedFiles();
		if (arquivos.length == 0 && chooser.getSelectedFile() != null) {
			return new File[] { chooser.getSelectedFile() };
		}
		return arquivos;
	}
}
