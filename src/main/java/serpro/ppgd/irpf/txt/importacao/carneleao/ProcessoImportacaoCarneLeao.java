package serpro.ppgd.irpf.txt.importacao.carneleao;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.filechooser.FileNameExtensionFilter;

import org.apache.commons.codec.digest.DigestUtils;

import serpro.ppgd.gui.filechooser.FileChooser;
import serpro.ppgd.gui.filechooser.FileChooserFactory;
import serpro.ppgd.gui.filechooser.FileChooserResponse;
import serpro.ppgd.irpf.DeclaracaoIRPF;
import serpro.ppgd.irpf.exception.AplicacaoException;
import serpro.ppgd.irpf.gui.ControladorGui;
import serpro.ppgd.irpf.gui.util.GuiUtil;
import serpro.ppgd.irpf.rendpf.ItemRendPFDependente;
import serpro.ppgd.irpf.rendpf.RendPF;
import serpro.ppgd.irpf.txt.gravacaorestauracao.SerializadorDeclaracao;
import serpro.ppgd.negocio.ConstantesGlobais;

/**
 * Importação da escrituração do carnê-leão (rendimentos recebidos de pessoa física e do exterior)
 * de um arquivo exportado pelo programa, para o titular da declaração aberta ou para um dependente,
 * e a exportação que gera esse arquivo.
 * <p>
 * O arquivo é o texto do formato próprio do programa ({@link SerializadorDeclaracao}) com só a
 * escrituração de uma pessoa: cabeçalho {@code ARQ_IRPF_CL|<exercício>|<CPF de quem
 * escritura>||}, uma linha {@code caminho=valor} por campo (caminho a partir do objeto RendPF) e o
 * trailer {@code #HASH=} com o SHA-256 do texto anterior. Importar substitui toda a escrituração da
 * pessoa pela do arquivo, que deve ser do mesmo CPF.
 */
public class ProcessoImportacaoCarneLeao {

	/** Identificador do formato, primeiro campo do cabeçalho. */
	public static final String ID_FORMATO = "ARQ_IRPF_CL";

	/** Extensão do arquivo exportado. */
	public static final String EXTENSAO = "IRPFCL";

	private final ItemRendPFDependente dependente;

	/** Importação para o titular da declaração aberta. */
	public ProcessoImportacaoCarneLeao() {
		this(null);
	}

	/** Importação para o dependente dado (null: o titular). */
	public ProcessoImportacaoCarneLeao(ItemRendPFDependente pDependente) {
		dependente = pDependente;
	}

	/**
	 * Pede ao usuário o arquivo e importa a escrituração, informando o que foi importado ou por que
	 * não foi.
	 */
	public void importar() {
		DeclaracaoIRPF lDeclaracao = ControladorGui.getDemonstrativoAberto();
		if (lDeclaracao == null) {
			GuiUtil.mostrarAviso(GuiUtil.getParent(), "Abra a declaração para a qual o carnê-leão será importado.");
			return;
		}
		FileChooser lEscolha = FileChooserFactory.getInstance().createFileChooser();
		lEscolha.setDialogTitle("Importar Carnê-Leão");
		lEscolha.setApproveButtonText("Importar");
		lEscolha.setFileFilter(new FileNameExtensionFilter("Carnê-leão exportado pelo programa (*." + EXTENSAO + ")", EXTENSAO, EXTENSAO.toLowerCase()));
		if (lEscolha.showOpenDialog(GuiUtil.getParent()) != FileChooserResponse.APPROVE_OPTION || lEscolha.getSelectedFile() == null) {
			return;
		}
		if (!getDestino(lDeclaracao).isVazio()
				&& !GuiUtil.mostrarConfirma(GuiUtil.getParent(), "Os lançamentos já informados serão substituídos pelos do arquivo. Deseja continuar?")) {
			return;
		}
		try {
			importar(lEscolha.getSelectedFile(), lDeclaracao);
			ControladorGui.salvarDemonstrativoAberto();
			ControladorGui.atualizarListaPainelAtual();
			GuiUtil.mostrarInfo(GuiUtil.getParent(), "Carnê-leão importado: total recebido de pessoa física "
					+ getDestino(lDeclaracao).getTotalPessoaFisica().formatado() + ", do exterior " + getDestino(lDeclaracao).getTotalExterior().formatado()
					+ ", imposto pago " + getDestino(lDeclaracao).getCarneLeao().formatado() + ".");
		} catch (AplicacaoException e) {
			GuiUtil.mostrarErro(GuiUtil.getParent(), e.getMessage());
		} catch (Exception e) {
			GuiUtil.mostrarErro(GuiUtil.getParent(), "Não foi possível importar o carnê-leão: " + e.getMessage());
		}
	}

	/**
	 * Lê o arquivo e, se ele é um carnê-leão exportado pelo programa, íntegro, do exercício atual e
	 * do CPF do titular (ou do dependente), substitui por ele a escrituração.
	 *
	 * @throws AplicacaoException com o motivo, quando o arquivo é recusado (a declaração não muda)
	 */
	public void importar(File pArquivo, DeclaracaoIRPF pDeclaracao) throws AplicacaoException {
		SerializadorDeclaracao.Conteudo lConteudo;
		try {
			lConteudo = SerializadorDeclaracao.ler(pArquivo);
		} catch (IOException e) {
			throw new AplicacaoException("Não foi possível ler o arquivo " + pArquivo.getName() + ".", e, false);
		}
		if (!lConteudo.isFormatoValido(ID_FORMATO)) {
			throw new AplicacaoException("O arquivo " + pArquivo.getName() + " não é um carnê-leão exportado pelo programa.", false);
		}
		if (!lConteudo.isHashValido()) {
			throw new AplicacaoException("O arquivo " + pArquivo.getName() + " foi alterado ou está corrompido.", false);
		}
		if (!ConstantesGlobais.EXERCICIO.equals(lConteudo.getExercicio())) {
			throw new AplicacaoException("O arquivo " + pArquivo.getName() + " é do exercício " + lConteudo.getExercicio()
					+ "; só pode ser importado o carnê-leão do exercício " + ConstantesGlobais.EXERCICIO + ".", false);
		}
		String lCpf = getCpf(pDeclaracao);
		if (!lCpf.equals(lConteudo.getCpf())) {
			throw new AplicacaoException("O arquivo " + pArquivo.getName() + " é do CPF " + lConteudo.getCpf() + "; só pode ser importado o carnê-leão do CPF "
					+ (lCpf.isEmpty() ? (dependente == null ? "do titular" : "do dependente (informe-o antes)") : lCpf) + ".", false);
		}
		RendPF lLido = new RendPF();
		lConteudo.aplicarEm(lLido, false);
		SerializadorDeclaracao.copiarCampos(lLido, getDestino(pDeclaracao));
		getDestino(pDeclaracao).setCpfContribuinte(lCpf);
	}

	/** A escrituração que recebe a importação: a do dependente ou a do titular. */
	private RendPF getDestino(DeclaracaoIRPF pDeclaracao) {
		return dependente == null ? pDeclaracao.getRendPFTitular() : dependente.getRendPF();
	}

	private String getCpf(DeclaracaoIRPF pDeclaracao) {
		return (dependente == null ? pDeclaracao.getIdentificadorDeclaracao().getCpf() : dependente.getCpf()).naoFormatado();
	}

	/**
	 * Grava no arquivo a escrituração dada, de quem tem o CPF dado, no formato que
	 * {@link #importar()} lê.
	 */
	public static void exportar(RendPF pRendPF, String pCpf, File pArquivo) throws IOException {
		DeclaracaoIRPF lAuxiliar = new DeclaracaoIRPF();
		SerializadorDeclaracao.copiarCampos(pRendPF, lAuxiliar.getRendPFTitular());
		String lPrefixo = null;
		for (Object[] lFilho : lAuxiliar.getFilhos()) {
			if (lFilho[1] == lAuxiliar.getRendPFTitular()) {
				lPrefixo = lFilho[0] + ".";
			}
		}
		StringBuilder lTexto = new StringBuilder();
		lTexto.append(ID_FORMATO).append('|').append(ConstantesGlobais.EXERCICIO).append('|').append(pCpf).append("||\n");
		// As linhas da escrituração são as do texto de uma declaração auxiliar que a tem como a do
		// titular, sem o prefixo do atributo.
		for (String lLinha : SerializadorDeclaracao.gerarTexto(lAuxiliar).split("\n")) {
			if (lLinha.startsWith(lPrefixo)) {
				lTexto.append(lLinha.substring(lPrefixo.length())).append('\n');
			}
		}
		String lHash = DigestUtils.sha256Hex(lTexto.toString().getBytes(StandardCharsets.UTF_8));
		lTexto.append("#HASH=").append(lHash).append('\n');
		Files.write(pArquivo.toPath(), lTexto.toString().getBytes(StandardCharsets.UTF_8));
	}
}
