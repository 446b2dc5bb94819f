package serpro.ppgd.irpf.txt.importacao;

import java.io.File;
import java.util.concurrent.Callable;

import javax.swing.filechooser.FileNameExtensionFilter;

import serpro.ppgd.gui.filechooser.FileChooser;
import serpro.ppgd.gui.filechooser.FileChooserFactory;
import serpro.ppgd.gui.filechooser.FileChooserResponse;
import serpro.ppgd.irpf.exception.AplicacaoException;
import serpro.ppgd.irpf.gui.ControladorGui;
import serpro.ppgd.irpf.gui.util.GuiUtil;

/**
 * Passos comuns das importações de uma ficha pelo menu: a escolha do arquivo e a execução, com as
 * mensagens ao usuário.
 */
public final class ImportacaoFicha {

	private ImportacaoFicha() {
	}

	/**
	 * O arquivo que o usuário escolhe para importar na declaração aberta.
	 *
	 * @param pSemDeclaracao aviso quando não há declaração aberta
	 * @param pFiltro descrição do filtro da extensão
	 * @return null sem declaração aberta ou quando o usuário desiste
	 */
	public static File escolherArquivo(String pSemDeclaracao, String pTitulo, String pFiltro, String pExtensao) {
		if (ControladorGui.getDemonstrativoAberto() == null) {
			GuiUtil.mostrarAviso(GuiUtil.getParent(), pSemDeclaracao);
			return null;
		}
		FileChooser lEscolha = FileChooserFactory.getInstance().createFileChooser();
		lEscolha.setDialogTitle(pTitulo);
		lEscolha.setApproveButtonText("Importar");
		lEscolha.setFileFilter(new FileNameExtensionFilter(pFiltro + " (*." + pExtensao + ")", pExtensao, pExtensao.toLowerCase()));
		return lEscolha.showOpenDialog(GuiUtil.getParent()) == FileChooserResponse.APPROVE_OPTION ? lEscolha.getSelectedFile() : null;
	}

	/**
	 * Executa a importação, grava a declaração aberta, atualiza a lista da tela (se pedido) e mostra
	 * a mensagem que a importação devolve. Uma recusa ({@link AplicacaoException}) mostra o seu
	 * motivo; outro erro, pFalha seguido da mensagem dele.
	 */
	public static void executar(Callable<String> pImportacao, boolean pAtualizarLista, String pFalha) {
		try {
			String lMensagem = pImportacao.call();
			ControladorGui.salvarDemonstrativoAberto();
			if (pAtualizarLista) {
				ControladorGui.atualizarListaPainelAtual();
			}
			GuiUtil.mostrarInfo(GuiUtil.getParent(), lMensagem);
		} catch (AplicacaoException e) {
			GuiUtil.mostrarErro(GuiUtil.getParent(), e.getMessage());
		} catch (Exception e) {
			GuiUtil.mostrarErro(GuiUtil.getParent(), pFalha + e.getMessage());
		}
	}
}
