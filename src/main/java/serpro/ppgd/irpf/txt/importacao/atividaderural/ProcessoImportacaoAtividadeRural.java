package serpro.ppgd.irpf.txt.importacao.atividaderural;

import java.io.File;
import java.io.IOException;

import serpro.ppgd.irpf.DeclaracaoIRPF;
import serpro.ppgd.irpf.IdentificadorDeclaracao;
import serpro.ppgd.irpf.atividaderural.AtividadeRural;
import serpro.ppgd.irpf.exception.AplicacaoException;
import serpro.ppgd.irpf.gui.ControladorGui;
import serpro.ppgd.irpf.gui.util.GuiUtil;
import serpro.ppgd.irpf.txt.gravacaorestauracao.SerializadorDeclaracao;
import serpro.ppgd.irpf.txt.importacao.ImportacaoFicha;

/**
 * Importação da ficha Atividade Rural de um arquivo exportado pelo programa (de outra declaração)
 * para a declaração aberta, e a exportação que gera esse arquivo.
 * <p>
 * O arquivo ({@link SerializadorDeclaracao#gravarFicha}) traz só a ficha (AtividadeRural), com o
 * cabeçalho {@code ARQ_IRPF_AR|<exercício>|<CPF>|<recibo>|<tipo>}. Importar substitui toda a ficha
 * da declaração aberta pela do arquivo.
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
		File lArquivo = ImportacaoFicha.escolherArquivo("Abra a declaração para a qual a Atividade Rural será importada.", TITULO,
				"Atividade Rural exportada pelo programa", EXTENSAO);
		DeclaracaoIRPF lDeclaracao = ControladorGui.getDemonstrativoAberto();
		if (lArquivo != null && (lDeclaracao.getAtividadeRural().isVazio()
				|| GuiUtil.mostrarConfirma(GuiUtil.getParent(), "Os dados já informados na Atividade Rural serão substituídos pelos do arquivo. Deseja continuar?"))) {
			ImportacaoFicha.executar(() -> "Atividade Rural importada: " + importar(lArquivo, lDeclaracao) + ".", true,
					"Não foi possível importar a Atividade Rural: ");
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
		SerializadorDeclaracao.Conteudo lConteudo = SerializadorDeclaracao.lerFicha(pArquivo, ID_FORMATO,
				"não é uma Atividade Rural exportada pelo programa", "só pode ser importada a Atividade Rural");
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
		SerializadorDeclaracao.gravarFicha(pDeclaracao.getAtividadeRural(), ID_FORMATO, lId.getCpf().naoFormatado(),
				lId.getNumReciboTransmitido().naoFormatado(), lId.getTipoDeclaracao().naoFormatado(), pArquivo);
	}
}
