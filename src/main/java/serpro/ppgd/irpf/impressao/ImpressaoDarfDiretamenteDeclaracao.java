package serpro.ppgd.irpf.impressao;

import java.io.File;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import serpro.ppgd.irpf.DeclaracaoIRPF;
import serpro.ppgd.irpf.doacaodeclaracao.ColecaoDoacaoDiretamenteDeclaracao;
import serpro.ppgd.irpf.doacaodeclaracao.ColecaoEstatutoIdoso;
import serpro.ppgd.irpf.doacaodeclaracao.DoacaoDiretamenteDeclaracao;
import serpro.ppgd.irpf.exception.AplicacaoException;
import serpro.ppgd.irpf.txt.gravacaorestauracao.SerializadorDeclaracao;
import serpro.ppgd.irpf.util.IRPFUtil;
import serpro.ppgd.negocio.ObjetoNegocio;

/**
 * DARF das doações feitas diretamente na declaração (ECA ou Estatuto do Idoso): um DARF por
 * doação, lidas do arquivo da declaração, com vencimento no prazo de entrega da declaração.
 */
public class ImpressaoDarfDiretamenteDeclaracao {

	/** Tipo de operação "Visualizar" (também o de "Salvar"): a imagem em PDF, gravada onde o usuário escolher. */
	public static final int OPERACAO_VISUALIZAR = 1;
	/** Tipo de operação "Imprimir": o DARF no visualizador de relatórios, de onde se imprime. */
	public static final int OPERACAO_IMPRIMIR = 3;

	private final String titulo;
	private final String relatorio;
	private final String pathDados;
	private final String caminhoItens;
	private final String cpf;
	private final String nome;
	private final int tipoOperacao;
	private final String dataPA;

	/**
	 * @param pTitulo título do relatório
	 * @param pRelatorio relatório (por exemplo "relDarfDoacaoECA.jasper")
	 * @param pPathDados arquivo da declaração no repositório
	 * @param pCaminhoItens caminho dos itens da coleção de doações a partir da declaração, por
	 *        exemplo "/classe/colecaoEstatutoCriancaAdolescente/item" (nomes dos atributos; "classe"
	 *        é a declaração e "item" os itens)
	 * @param pCpf CPF do contribuinte
	 * @param pNome nome do contribuinte
	 * @param pTipoOperacao {@link #OPERACAO_VISUALIZAR} ou {@link #OPERACAO_IMPRIMIR}
	 * @param pDataPA período de apuração (dd/mm/aaaa)
	 */
	public ImpressaoDarfDiretamenteDeclaracao(String pTitulo, String pRelatorio, String pPathDados, String pCaminhoItens, String pCpf,
			String pNome, int pTipoOperacao, String pDataPA) {
		titulo = pTitulo;
		relatorio = pRelatorio;
		pathDados = pPathDados;
		caminhoItens = pCaminhoItens;
		cpf = pCpf;
		nome = pNome;
		tipoOperacao = pTipoOperacao;
		dataPA = pDataPA;
	}

	/**
	 * Gera os DARF: no visualizador (imprimir) ou em PDF com o nome de
	 * {@link IRPFUtil#getNomeArquivo()} sugerido.
	 *
	 * @throws AplicacaoException quando o arquivo não pode ser lido ou não há doação com valor
	 */
	public void vizualizarDarf() throws Exception {
		SerializadorDeclaracao.Conteudo lConteudo = SerializadorDeclaracao.ler(new File(pathDados));
		if (!lConteudo.isFormatoValido() || !lConteudo.isHashValido()) {
			throw new AplicacaoException("Não foi possível ler o arquivo da declaração: " + pathDados, false);
		}
		ColecaoDoacaoDiretamenteDeclaracao lDoacoes = colecao(lConteudo.criarDeclaracao());
		String lReceita = lDoacoes instanceof ColecaoEstatutoIdoso ? Darf.RECEITA_DOACAO_IDOSO : Darf.RECEITA_DOACAO_ECA;
		Date lPeriodo = new SimpleDateFormat("dd/MM/yyyy").parse(dataPA);
		List<Darf> lDarfs = new ArrayList<>();
		for (DoacaoDiretamenteDeclaracao lDoacao : lDoacoes.itens()) {
			BigDecimal lValor = lDoacao.getValor().getValor();
			if (lValor.signum() > 0) {
				Darf lDarf = new Darf(cpf, nome, lReceita, lPeriodo, Darf.vencimentoQuota(1), lValor);
				lDarf.setDescricao(fundo(lDoacao));
				lDarfs.add(lDarf);
			}
		}
		if (lDarfs.isEmpty()) {
			throw new AplicacaoException("darf_sem_info");
		}
		RelatorioUtil.emitir(RelatorioUtil.preencher(relatorio, Collections.singletonMap("TITULO", titulo), Darf.paraRelatorio(lDarfs)),
				tipoOperacao == OPERACAO_VISUALIZAR, IRPFUtil.getNomeArquivo());
	}

	/** A coleção de doações apontada pelo caminho dos itens. */
	private ColecaoDoacaoDiretamenteDeclaracao colecao(DeclaracaoIRPF pDeclaracao) throws ParseException {
		ObjetoNegocio lObjeto = pDeclaracao;
		for (String lParte : caminhoItens.split("/")) {
			if (lParte.isEmpty() || lParte.equals("classe") || lParte.equals("item")) {
				continue;
			}
			ObjetoNegocio lFilho = null;
			for (Object[] f : lObjeto.getFilhos()) {
				if (lParte.equals(f[0])) {
					lFilho = (ObjetoNegocio) f[1];
				}
			}
			if (lFilho == null) {
				throw new ParseException("Caminho inválido: " + caminhoItens, 0);
			}
			lObjeto = lFilho;
		}
		if (!(lObjeto instanceof ColecaoDoacaoDiretamenteDeclaracao)) {
			throw new ParseException("O caminho não leva a doações: " + caminhoItens, 0);
		}
		return (ColecaoDoacaoDiretamenteDeclaracao) lObjeto;
	}

	/** "Fundo Municipal - SP - Campinas". */
	private static String fundo(DoacaoDiretamenteDeclaracao pDoacao) {
		StringBuilder lTexto = new StringBuilder("Fundo ").append(pDoacao.getTipoFundo().getDescricaoDefault());
		if (!pDoacao.getUf().isVazio()) {
			lTexto.append(" - ").append(pDoacao.getUf().formatado().trim().toUpperCase());
		}
		if (!pDoacao.getMunicipio().isVazio()) {
			lTexto.append(" - ").append(pDoacao.getMunicipio().formatado().trim());
		}
		return lTexto.toString();
	}
}
