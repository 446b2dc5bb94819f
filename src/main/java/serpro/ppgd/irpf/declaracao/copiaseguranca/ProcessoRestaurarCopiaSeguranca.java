package serpro.ppgd.irpf.declaracao.copiaseguranca;

import java.io.File;
import java.io.IOException;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

import serpro.ppgd.gui.filechooser.FileChooser;
import serpro.ppgd.gui.filechooser.FileChooserFactory;
import serpro.ppgd.gui.filechooser.FileChooserResponse;
import serpro.ppgd.irpf.DeclaracaoIRPF;
import serpro.ppgd.irpf.IRPFFacade;
import serpro.ppgd.irpf.IdentificadorDeclaracao;
import serpro.ppgd.irpf.gui.util.GuiUtil;
import serpro.ppgd.irpf.txt.gravacaorestauracao.SerializadorDeclaracao;
import serpro.ppgd.negocio.ConstantesGlobais;
import serpro.ppgd.negocio.util.LogPPGD;

/**
 * Restauração de uma cópia de segurança (gravada por PainelGravarCopiaSeguranca): o arquivo de
 * texto da declaração ({@link SerializadorDeclaracao}) com a extensão {@value #EXTENSAO}. A
 * declaração lida volta ao repositório com o seu CPF e recibo; se já existe uma declaração com
 * eles, o usuário confirma antes que ela seja substituída.
 */
public class ProcessoRestaurarCopiaSeguranca {

	/** Extensão dos arquivos de cópia de segurança. */
	public static final String EXTENSAO = ".irpfbkp";

	private final String arquivoPreSelecionado;

	/** Processo que pede ao usuário o arquivo da cópia. */
	public ProcessoRestaurarCopiaSeguranca() {
		this(null);
	}

	/** Processo que restaura o arquivo dado, sem perguntar qual (null: pergunta). */
	public ProcessoRestaurarCopiaSeguranca(String pArquivoPreSelecionado) {
		arquivoPreSelecionado = pArquivoPreSelecionado;
	}

	/** Restaura o arquivo pré-selecionado ou o escolhido pelo usuário (nada, se ele cancela). */
	public void restauraCopiaSeguranca() {
		File arquivo = arquivoPreSelecionado != null ? new File(arquivoPreSelecionado) : selecionarArquivo();
		if (arquivo != null) {
			restaurar(arquivo);
		}
	}

	/** Pede ao usuário o arquivo da cópia de segurança; null quando ele cancela. */
	public File selecionarArquivo() {
		FileChooser fc = FileChooserFactory.getInstance().createFileChooser();
		fc.setDialogTitle("Restaurar cópia de segurança");
		fc.setApproveButtonText("Restaurar");
		fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
		fc.setMultiSelectionEnabled(false);
		fc.setFileFilter(new FileNameExtensionFilter("Cópias de segurança (*" + EXTENSAO + ")", EXTENSAO.substring(1)));
		if (fc.showOpenDialog(GuiUtil.getParent()) != FileChooserResponse.APPROVE_OPTION) {
			return null;
		}
		return fc.getSelectedFile();
	}

	/**
	 * Restaura a cópia do arquivo como declaração do repositório. Um arquivo que não é cópia de
	 * segurança (outra extensão, outro formato, corrompido ou de outro exercício) é recusado com
	 * uma mensagem.
	 *
	 * @return true quando a declaração foi restaurada
	 */
	public boolean restaurar(File pArquivo) {
		SerializadorDeclaracao.Conteudo conteudo = null;
		if (pArquivo.isFile() && pArquivo.getName().toLowerCase().endsWith(EXTENSAO)) {
			try {
				conteudo = SerializadorDeclaracao.ler(pArquivo);
			} catch (IOException e) {
				LogPPGD.erro(e.getMessage());
			}
		}
		if (conteudo == null || !conteudo.isFormatoValido() || !conteudo.isHashValido()
				|| !ConstantesGlobais.EXERCICIO.equals(conteudo.getExercicio())) {
			GuiUtil.mostrarErro(GuiUtil.getParent(), "O arquivo " + pArquivo.getName() + " não é uma cópia de segurança de declaração do IRPF "
					+ ConstantesGlobais.EXERCICIO + ".");
			return false;
		}
		DeclaracaoIRPF dec = conteudo.criarDeclaracao();
		IdentificadorDeclaracao id = dec.getIdentificadorDeclaracao();
		if (IRPFFacade.existeDeclaracao(id.getCpf().naoFormatado(), id.getNumReciboTransmitido().naoFormatado())
				&& !GuiUtil.mostrarConfirma(GuiUtil.getParent(), "Já existe uma declaração do CPF " + id.getCpf().formatado()
						+ ". Deseja substituí-la pela cópia de segurança?")) {
			return false;
		}
		IRPFFacade.getInstancia().salvarDeclaracao(dec);
		GuiUtil.mostrarInfo(GuiUtil.getParent(), "A declaração do CPF " + id.getCpf().formatado() + " foi restaurada.");
		return true;
	}
}
