package serpro.ppgd.irpf.txt.importacao.atividaderural;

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
import serpro.ppgd.irpf.IdentificadorDeclaracao;
import serpro.ppgd.irpf.atividaderural.AtividadeRural;
import serpro.ppgd.irpf.exception.AplicacaoException;
import serpro.ppgd.irpf.gui.ControladorGui;
import serpro.ppgd.irpf.gui.util.GuiUtil;
import serpro.ppgd.irpf.txt.gravacaorestauracao.SerializadorDeclaracao;
import serpro.ppgd.negocio.ConstantesGlobais;

/**
 * Importação da ficha Atividade Rural de um arquivo exportado pelo programa (de outra declaração)
 * para a declaração aberta, e a exportação que gera esse arquivo.
 * <p>
 * O arquivo é o texto do formato próprio do programa ({@link SerializadorDeclaracao}) com só a
 * ficha: cabeçalho {@code ARQ_IRPF_AR|<exercício>|<CPF>|<recibo>|<tipo>}, uma linha
 * {@code caminho=valor} por campo da ficha (caminho a partir do objeto AtividadeRural) e o trailer
 * {@code #HASH=} com o SHA-256 do texto anterior. Importar substitui toda a ficha da declaração
 * aberta pela do arquivo.
 */
public class ProcessoImportacaoAtividadeRural {

	/** Identificador do formato, primeiro campo do cabeçalho. */
	public static final String ID_FORMATO = "ARQ_IRPF_AR";

	/** Extensão do arquivo exportado. */
	public static final String EXTENSAO = "IRPFAR";

	private static final String TITULO = "Importar Atividade Rural";

	/**
	 * Pede ao usuário o arquivo e importa a ficha para a declaração aberta, informando o que foi
	 * importado ou por que não foi.
	 */
	public void importar() {
		DeclaracaoIRPF lDeclaracao = ControladorGui.getDemonstrativoAberto();
		if (lDeclaracao == null) {
			GuiUtil.mostrarAviso(GuiUtil.getParent(), "Abra a declaração para a qual a Atividade Rural será importada.");
			return;
		}
		FileChooser lEscolha = FileChooserFactory.getInstance().createFileChooser();
		lEscolha.setDialogTitle(TITULO);
		lEscolha.setApproveButtonText("Importar");
		lEscolha.setFileFilter(new FileNameExtensionFilter("Atividade Rural exportada pelo programa (*." + EXTENSAO + ")", EXTENSAO, EXTENSAO.toLowerCase()));
		if (lEscolha.showOpenDialog(GuiUtil.getParent()) != FileChooserResponse.APPROVE_OPTION || lEscolha.getSelectedFile() == null) {
			return;
		}
		if (!lDeclaracao.getAtividadeRural().isVazio()
				&& !GuiUtil.mostrarConfirma(GuiUtil.getParent(), "Os dados já informados na Atividade Rural serão substituídos pelos do arquivo. Deseja continuar?")) {
			return;
		}
		try {
			String lResumo = importar(lEscolha.getSelectedFile(), lDeclaracao);
			ControladorGui.salvarDemonstrativoAberto();
			ControladorGui.atualizarListaPainelAtual();
			GuiUtil.mostrarInfo(GuiUtil.getParent(), "Atividade Rural importada: " + lResumo + ".");
		} catch (AplicacaoException e) {
			GuiUtil.mostrarErro(GuiUtil.getParent(), e.getMessage());
		} catch (Exception e) {
			GuiUtil.mostrarErro(GuiUtil.getParent(), "Não foi possível importar a Atividade Rural: " + e.getMessage());
		}
	}

	/**
	 * Lê o arquivo e, se ele é uma Atividade Rural exportada pelo programa, íntegra e do exercício
	 * atual, substitui por ela a ficha da declaração.
	 *
	 * @return o resumo do que foi importado (quantos itens de cada lista)
	 * @throws AplicacaoException com o motivo, quando o arquivo é recusado (a declaração não muda)
	 */
	public String importar(File pArquivo, DeclaracaoIRPF pDeclaracao) throws AplicacaoException {
		SerializadorDeclaracao.Conteudo lConteudo;
		try {
			lConteudo = SerializadorDeclaracao.ler(pArquivo);
		} catch (IOException e) {
			throw new AplicacaoException("Não foi possível ler o arquivo " + pArquivo.getName() + ".", e, false);
		}
		if (!lConteudo.isFormatoValido(ID_FORMATO)) {
			throw new AplicacaoException("O arquivo " + pArquivo.getName() + " não é uma Atividade Rural exportada pelo programa.", false);
		}
		if (!lConteudo.isHashValido()) {
			throw new AplicacaoException("O arquivo " + pArquivo.getName() + " foi alterado ou está corrompido.", false);
		}
		if (!ConstantesGlobais.EXERCICIO.equals(lConteudo.getExercicio())) {
			throw new AplicacaoException("O arquivo " + pArquivo.getName() + " é do exercício " + lConteudo.getExercicio()
					+ "; só pode ser importada a Atividade Rural do exercício " + ConstantesGlobais.EXERCICIO + ".", false);
		}
		AtividadeRural lLida = new AtividadeRural();
		lConteudo.aplicarEm(lLida, false);
		SerializadorDeclaracao.copiarCampos(lLida, pDeclaracao.getAtividadeRural());
		return resumo(pDeclaracao.getAtividadeRural());
	}

	/** Quantos itens de cada lista a ficha tem. */
	private static String resumo(AtividadeRural pFicha) {
		return pFicha.getBrasil().getIdentificacaoImovel().itens().size() + " imóvel(is) no Brasil, "
				+ pFicha.getExterior().getIdentificacaoImovel().itens().size() + " imóvel(is) no exterior, "
				+ pFicha.getBens().itens().size() + " bem(ns), "
				+ (pFicha.getBrasil().getDividas().itens().size() + pFicha.getExterior().getDividas().itens().size()) + " dívida(s), "
				+ pFicha.getExterior().getReceitasDespesas().itens().size() + " país(es) com receitas e despesas no exterior, "
				+ "as receitas e despesas do Brasil e a movimentação do rebanho";
	}

	/**
	 * Grava no arquivo a ficha Atividade Rural da declaração, no formato que {@link #importar()}
	 * lê.
	 */
	public static void exportar(DeclaracaoIRPF pDeclaracao, File pArquivo) throws IOException {
		IdentificadorDeclaracao lId = pDeclaracao.getIdentificadorDeclaracao();
		String lPrefixo = nomeAtributoFicha(pDeclaracao) + ".";
		StringBuilder lTexto = new StringBuilder();
		lTexto.append(ID_FORMATO).append('|').append(ConstantesGlobais.EXERCICIO).append('|').append(lId.getCpf().naoFormatado()).append('|')
				.append(lId.getNumReciboTransmitido().naoFormatado()).append('|').append(lId.getTipoDeclaracao().naoFormatado()).append('\n');
		// As linhas da ficha são as do texto da declaração inteira cujo caminho começa pelo atributo
		// da ficha, sem esse prefixo.
		for (String lLinha : SerializadorDeclaracao.gerarTexto(pDeclaracao).split("\n")) {
			if (lLinha.startsWith(lPrefixo)) {
				lTexto.append(lLinha.substring(lPrefixo.length())).append('\n');
			}
		}
		String lHash = DigestUtils.sha256Hex(lTexto.toString().getBytes(StandardCharsets.UTF_8));
		lTexto.append("#HASH=").append(lHash).append('\n');
		File lPasta = pArquivo.getAbsoluteFile().getParentFile();
		if (lPasta != null && !lPasta.isDirectory() && !lPasta.mkdirs()) {
			throw new IOException("Não foi possível criar a pasta " + lPasta.getPath());
		}
		Files.write(pArquivo.toPath(), lTexto.toString().getBytes(StandardCharsets.UTF_8));
	}

	/** Nome do atributo da declaração que guarda a ficha Atividade Rural. */
	private static String nomeAtributoFicha(DeclaracaoIRPF pDeclaracao) {
		for (Object[] lFilho : pDeclaracao.getFilhos()) {
			if (lFilho[1] == pDeclaracao.getAtividadeRural()) {
				return (String) lFilho[0];
			}
		}
		throw new IllegalStateException("Declaração sem a ficha Atividade Rural");
	}
}
