package serpro.ppgd.irpf.util;

import java.io.File;

import org.apache.commons.io.FileUtils;

import serpro.ppgd.irpf.DeclaracaoIRPF;
import serpro.ppgd.irpf.IdentificadorDeclaracao;
import serpro.ppgd.negocio.ConstantesGlobais;
import serpro.ppgd.negocio.util.FabricaUtilitarios;
import serpro.ppgd.negocio.util.UtilitariosArquivo;

/**
 * Utilitários gerais do programa: nomes dos arquivos das declarações, pasta temporária, estado do
 * sistema e modo de acessibilidade.
 */
public class IRPFUtil {

	/** Pasta temporária do programa, dentro da pasta de dados; apagada na saída do programa. */
	public static final String DIR_TMP = UtilitariosArquivo.getPathDados() + File.separator + "tmp";

	/** Configuração que liga o modo de acessibilidade (leitor de tela). */
	private static final String CHAVE_MODO_ACESSIVEL = "irpf.modo.acessivel";

	private static int estadoSistema = 0;

	private static String nomeArquivo;

	private IRPFUtil() {
	}

	public static int getEstadoSistema() {
		return estadoSistema;
	}

	/**
	 * Muda o estado do sistema: 0 normal; 1 navegação pelas pendências feita pelo programa (o foco
	 * não é movido pelas telas); 2 restauração de cópia ou recuperação on-line em andamento.
	 */
	public static void setEstadoSistema(int pEstado) {
		estadoSistema = pEstado;
	}

	/** Modo de acessibilidade: as impressões não abrem diálogos (configuração {@value #CHAVE_MODO_ACESSIVEL}). */
	public static boolean isAccessibleMode() {
		return Boolean.parseBoolean(FabricaUtilitarios.getProperties().getProperty(CHAVE_MODO_ACESSIVEL, "false"));
	}

	/** Conexão com a internet: o programa não sonda a rede; a falha aparece na própria chamada. */
	public static boolean isConectadoInternet() {
		return true;
	}

	/** Apaga a pasta e tudo o que há dentro dela; não existir não é erro. */
	public static void deleteDir(String pPasta) {
		if (pPasta != null) {
			FileUtils.deleteQuietly(new File(pPasta));
		}
	}

	/** O texto repetido {@code pVezes} vezes ("*" e 3 dão "***"). */
	public static String repetirString(String pTexto, int pVezes) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < pVezes; i++) {
			sb.append(pTexto);
		}
		return sb.toString();
	}

	/**
	 * Troca o modelo da declaração entre completa ("0") e simplificada ("1"). O cálculo do imposto
	 * acompanha o tipo da declaração.
	 */
	public static void converterDeclaracao(DeclaracaoIRPF pDeclaracao) {
		IdentificadorDeclaracao id = pDeclaracao.getIdentificadorDeclaracao();
		id.getTipoDeclaracao().setConteudo(id.isCompleta() ? IdentificadorDeclaracao.TIPO_SIMPLIFICADA : IdentificadorDeclaracao.TIPO_COMPLETA);
	}

	/** Caminho do .DEC gravado para entrega: {@code <gravadas>/<nome do arquivo>}. */
	public static String obterNomeCompletoArquivoGravado(IdentificadorDeclaracao pId) {
		return UtilitariosArquivo.getPathGravadas() + File.separator + obterNomeArquivoDEC(pId);
	}

	/** Caminho do .DEC transmitido: {@code <transmitidas>/<nome do arquivo>}. */
	public static String obterNomeCompletoArquivoTransmitido(IdentificadorDeclaracao pId) {
		return UtilitariosArquivo.getPathTransmitidas() + File.separator + obterNomeArquivoDEC(pId);
	}

	/**
	 * Nome do .DEC de uma declaração: {@code <CPF>-IRPF-<exercício>-<ano-base>-<ORIGI|RETIF>.DEC},
	 * por exemplo "12345678909-IRPF-2021-2020-ORIGI.DEC".
	 */
	private static String obterNomeArquivoDEC(IdentificadorDeclaracao pId) {
		return prefixoArquivo(pId.getCpf().naoFormatado(), pId.getExercicio().naoFormatado()) + "-" + (pId.isRetificadora() ? "RETIF" : "ORIGI") + ".DEC";
	}

	private static String prefixoArquivo(String pCpf, String pExercicio) {
		String exercicio = pExercicio == null || pExercicio.trim().isEmpty() ? ConstantesGlobais.EXERCICIO : pExercicio.trim();
		String anoBase;
		try {
			anoBase = String.valueOf(Integer.parseInt(exercicio) - 1);
		} catch (NumberFormatException e) {
			anoBase = ConstantesGlobais.ANO_BASE;
		}
		return pCpf + "-IRPF-" + exercicio + "-" + anoBase;
	}

	/**
	 * Nome do PDF de um relatório de uma declaração:
	 * {@code <CPF>-IRPF-<exercício>-<ano-base>-<ORIGI|RETIF>-<relatório>.pdf}.
	 *
	 * @param pCpf        CPF sem formatação
	 * @param pTipo       "origi" ou "retif"
	 * @param pRelatorio  nome curto do relatório, por exemplo "darfeca"
	 * @param pComplemento quando não nulo, entra no nome antes da extensão
	 */
	public static String obterNomeArquivoPDF(String pCpf, String pTipo, String pRelatorio, Object pComplemento) {
		StringBuilder sb = new StringBuilder(prefixoArquivo(pCpf, ConstantesGlobais.EXERCICIO));
		sb.append('-').append(pTipo == null ? "ORIGI" : pTipo.toUpperCase());
		sb.append('-').append(pRelatorio);
		if (pComplemento != null) {
			sb.append('-').append(pComplemento);
		}
		return sb.append(".pdf").toString();
	}

	/** Nome do PDF do próximo relatório gerado. */
	public static void setNomeArquivo(String pNomeArquivo) {
		nomeArquivo = pNomeArquivo;
	}

	/** Nome do PDF do próximo relatório (dado por {@link #setNomeArquivo(String)}), ou null. */
	public static String getNomeArquivo() {
		return nomeArquivo;
	}
}
