package serpro.ppgd.irpf.declaracao.anoanterior;

import java.io.File;
import java.io.IOException;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

import serpro.ppgd.formatosexternos.txt.excecao.GeracaoTxtException;
import serpro.ppgd.gui.filechooser.FileChooser;
import serpro.ppgd.gui.filechooser.FileChooserFactory;
import serpro.ppgd.gui.filechooser.FileChooserResponse;
import serpro.ppgd.irpf.IRPFFacade;
import serpro.ppgd.irpf.IdentificadorDeclaracao;
import serpro.ppgd.irpf.gui.ControladorGui;
import serpro.ppgd.irpf.gui.util.GuiUtil;
import serpro.ppgd.irpf.txt.gravacaorestauracao.ImportadorTxt;
import serpro.ppgd.irpf.util.TipoDeclaracaoAES;
import serpro.ppgd.negocio.ConstantesGlobais;
import serpro.ppgd.negocio.util.LogPPGD;

/**
 * Importação das declarações do exercício anterior: cada .DEC escolhido vira a declaração em
 * preenchimento do exercício atual do mesmo CPF, com os dados que passam de um ano para o outro
 * ({@link ImportadorTxt#importarDeclaracaoAnoAnterior}). Um arquivo que não é .DEC do exercício
 * anterior é recusado com a mensagem do importador.
 */
public class ProcessoImportacaoAnoAnterior {

	public ProcessoImportacaoAnoAnterior() {
	}

	/** Pede ao usuário os .DEC do exercício anterior; null quando ele cancela. */
	public File[] selecionarArquivoImportacao() {
		FileChooser fc = FileChooserFactory.getInstance().createFileChooser();
		fc.setDialogTitle("Importar declaração IRPF " + ConstantesGlobais.EXERCICIO_ANTERIOR);
		fc.setApproveButtonText("Importar");
		fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
		fc.setMultiSelectionEnabled(true);
		fc.setFileFilter(new FileNameExtensionFilter("Declarações IRPF " + ConstantesGlobais.EXERCICIO_ANTERIOR + " (*.DEC)", "DEC"));
		if (fc.showOpenDialog(GuiUtil.getParent()) != FileChooserResponse.APPROVE_OPTION) {
			return null;
		}
		return fc.getSelectedFiles();
	}

	/**
	 * Importa cada arquivo como declaração do exercício atual, do tipo dado. Antes de substituir a
	 * declaração em preenchimento de um CPF, pergunta ao usuário. Nada a fazer sem arquivos.
	 */
	public void importar(File[] pArquivos, TipoDeclaracaoAES pTipoDeclaracao) {
		if (pArquivos == null || pArquivos.length == 0) {
			return;
		}
		ImportadorTxt importador = new ImportadorTxt();
		StringBuilder importadas = new StringBuilder();
		for (File arquivo : pArquivos) {
			try {
				IdentificadorDeclaracao id = importador.restaurarIdDeclaracaoNaoPersistidoAnoAnterior(arquivo, true);
				if (IRPFFacade.existeDeclaracaoEmPreenchimento(id.getCpf().naoFormatado())
						&& !GuiUtil.mostrarConfirma(GuiUtil.getParent(), "Já existe uma declaração em preenchimento do CPF " + id.getCpf().formatado()
								+ ". Deseja substituí-la pela importada do arquivo " + arquivo.getName() + "?")) {
					continue;
				}
				id = importador.importarDeclaracaoAnoAnterior(arquivo, temRecibo(arquivo), pTipoDeclaracao, false);
				importadas.append('\n').append(id.getCpf().formatado()).append(" - ").append(id.getNome().naoFormatado());
			} catch (GeracaoTxtException | IOException e) {
				LogPPGD.erro(e.getMessage());
				GuiUtil.mostrarErro(GuiUtil.getParent(), e.getMessage());
			}
		}
		if (importadas.length() > 0) {
			ControladorGui.atualizarNumeroDemonstrativos();
			GuiUtil.mostrarInfo(GuiUtil.getParent(), "Declarações criadas com os dados do exercício " + ConstantesGlobais.EXERCICIO_ANTERIOR + ":" + importadas);
		}
	}

	/** Há o recibo (.REC) ao lado do .DEC. */
	private static boolean temRecibo(File pArquivo) {
		String nome = pArquivo.getName();
		int ponto = nome.lastIndexOf('.');
		return new File(pArquivo.getParentFile(), (ponto < 0 ? nome : nome.substring(0, ponto)) + ".REC").isFile();
	}
}
