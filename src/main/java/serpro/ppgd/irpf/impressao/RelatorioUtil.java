package serpro.ppgd.irpf.impressao;

import java.io.File;
import java.io.InputStream;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileNameExtensionFilter;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JREmptyDataSource;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRMapCollectionDataSource;
import net.sf.jasperreports.view.JasperViewer;
import serpro.ppgd.irpf.gui.util.GuiUtil;
import serpro.ppgd.negocio.Codigo;
import serpro.ppgd.negocio.Colecao;
import serpro.ppgd.negocio.Informacao;
import serpro.ppgd.negocio.Logico;
import serpro.ppgd.negocio.ObjetoNegocio;

/**
 * Relatórios do programa (JasperReports). Cada relatório é um arquivo {@code .jrxml} na pasta
 * {@code /relatorios/} do classpath, compilado na primeira vez que é usado. "Imprimir" mostra o
 * relatório no visualizador (não modal), de onde o usuário imprime; "Salvar imagem" grava o PDF
 * onde o usuário escolher.
 * <p>
 * Os relatórios recebem textos já formatados: parâmetros e linhas com valores {@code String}.
 */
public final class RelatorioUtil {

	/** Campos das linhas dos relatórios de campos agrupados (declaração, rendimentos de PF). */
	public static final String SECAO = "SECAO";
	public static final String GRUPO = "GRUPO";
	public static final String CAMPO = "CAMPO";
	public static final String VALOR = "VALOR";

	private static final Map<String, JasperReport> COMPILADOS = new ConcurrentHashMap<>();

	private static volatile Consumer<JasperPrint> observadorRelatorios;

	private RelatorioUtil() {
	}

	/**
	 * Gancho de teste: quando definido, recebe o relatório que seria mostrado no visualizador (o
	 * visualizador não abre); null volta ao normal.
	 */
	public static void setObservadorRelatorios(Consumer<JasperPrint> pObservador) {
		observadorRelatorios = pObservador;
	}

	/**
	 * O relatório compilado. O nome pode vir com a extensão usada pelo código ("relDarf.jasper"):
	 * compila-se o {@code /relatorios/<nome>.jrxml} de mesmo nome-base.
	 */
	public static JasperReport compilar(String pNome) throws JRException {
		String lBase = pNome.replaceFirst("\\.(jasper|jrxml)$", "");
		JasperReport lRelatorio = COMPILADOS.get(lBase);
		if (lRelatorio == null) {
			try (InputStream lFonte = RelatorioUtil.class.getResourceAsStream("/relatorios/" + lBase + ".jrxml")) {
				if (lFonte == null) {
					throw new JRException("Relatório não encontrado: " + lBase + ".jrxml");
				}
				lRelatorio = JasperCompileManager.compileReport(lFonte);
			} catch (java.io.IOException e) {
				throw new JRException(e);
			}
			COMPILADOS.put(lBase, lRelatorio);
		}
		return lRelatorio;
	}

	/**
	 * Preenche o relatório com os parâmetros e as linhas (uma por registro do relatório); sem
	 * linhas (null), o relatório tem um só registro, vazio, e usa só os parâmetros.
	 */
	public static JasperPrint preencher(String pNome, Map<String, ?> pParametros, Collection<Map<String, ?>> pLinhas) throws JRException {
		JRDataSource lFonte = pLinhas == null ? new JREmptyDataSource(1) : new JRMapCollectionDataSource(pLinhas);
		return JasperFillManager.fillReport(compilar(pNome), new HashMap<String, Object>(pParametros), lFonte);
	}

	/**
	 * Imprimir (mostra no visualizador) ou salvar imagem (PDF onde o usuário escolher, sugerindo o
	 * nome dado).
	 *
	 * @return false quando o usuário desistiu de salvar
	 */
	public static boolean emitir(JasperPrint pRelatorio, boolean pSalvarImagem, String pNomeArquivo) throws JRException {
		if (pSalvarImagem) {
			return salvarPdf(pRelatorio, pNomeArquivo);
		}
		exibir(pRelatorio);
		return true;
	}

	/** Mostra o relatório no visualizador de relatórios, numa janela não modal. */
	public static void exibir(JasperPrint pRelatorio) {
		Consumer<JasperPrint> lObservador = observadorRelatorios;
		if (lObservador != null) {
			lObservador.accept(pRelatorio);
			return;
		}
		SwingUtilities.invokeLater(() -> {
			JasperViewer lVisualizador = new JasperViewer(pRelatorio, false);
			lVisualizador.setTitle(pRelatorio.getName());
			lVisualizador.setVisible(true);
		});
	}

	/**
	 * Pergunta onde gravar o PDF (sugerindo o nome dado) e o grava; um arquivo existente só é
	 * substituído com a confirmação do usuário.
	 *
	 * @return false quando o usuário desistiu
	 */
	public static boolean salvarPdf(JasperPrint pRelatorio, String pNomeSugerido) throws JRException {
		JFileChooser lEscolha = new JFileChooser();
		lEscolha.setDialogTitle("Salvar imagem em PDF");
		lEscolha.setFileFilter(new FileNameExtensionFilter("Arquivos PDF (*.pdf)", "pdf"));
		lEscolha.setSelectedFile(new File(lEscolha.getCurrentDirectory(), pNomeSugerido == null ? pRelatorio.getName() + ".pdf" : pNomeSugerido));
		if (lEscolha.showSaveDialog(GuiUtil.getParent()) != JFileChooser.APPROVE_OPTION) {
			return false;
		}
		File lArquivo = lEscolha.getSelectedFile();
		if (!lArquivo.getName().toLowerCase().endsWith(".pdf")) {
			lArquivo = new File(lArquivo.getPath() + ".pdf");
		}
		if (lArquivo.exists() && !GuiUtil.mostrarConfirma(GuiUtil.getParent(), "O arquivo " + lArquivo.getName() + " já existe. Deseja substituí-lo?")) {
			return false;
		}
		exportarPdf(pRelatorio, lArquivo);
		GuiUtil.mostrarInfo(GuiUtil.getParent(), "A imagem foi gravada no arquivo:\n" + lArquivo.getPath());
		return true;
	}

	/** Grava o relatório em PDF no arquivo dado. */
	public static void exportarPdf(JasperPrint pRelatorio, File pArquivo) throws JRException {
		JasperExportManager.exportReportToPdfFile(pRelatorio, pArquivo.getPath());
	}

	/** Uma linha de relatório com os pares nome, valor dados. */
	public static Map<String, ?> linha(String... pNomesValores) {
		Map<String, String> lLinha = new LinkedHashMap<>();
		for (int i = 0; i + 1 < pNomesValores.length; i += 2) {
			lLinha.put(pNomesValores[i], pNomesValores[i + 1]);
		}
		return lLinha;
	}

	/**
	 * Acrescenta às linhas ({@link #SECAO}, {@link #GRUPO}, {@link #CAMPO}, {@link #VALOR}) os campos
	 * preenchidos do objeto, depois os dos seus filhos e os dos itens das suas coleções. O grupo é a
	 * ficha dos campos (ou o grupo dado, quando não têm ficha); dentro da mesma ficha, o de um filho
	 * termina no nome do atributo ("- Janeiro") e o de um item de coleção em "- item n".
	 */
	public static void adicionarCampos(List<Map<String, ?>> pLinhas, String pSecao, String pGrupo, ObjetoNegocio pObjeto) {
		adicionar(pLinhas, pSecao, fichaOu(pObjeto, pGrupo), pObjeto);
	}

	private static void adicionar(List<Map<String, ?>> pLinhas, String pSecao, String pGrupo, ObjetoNegocio pObjeto) {
		for (Informacao lCampo : pObjeto.getCampos()) {
			String lTexto = texto(lCampo);
			if (!lTexto.isEmpty()) {
				pLinhas.add(linha(SECAO, pSecao, GRUPO, pGrupo, CAMPO, lCampo.getNomeCampo(), VALOR, lTexto));
			}
		}
		for (Object[] lFilho : pObjeto.getFilhos()) {
			ObjetoNegocio lObjeto = (ObjetoNegocio) lFilho[1];
			adicionar(pLinhas, pSecao, grupo(lObjeto, pGrupo, lObjeto instanceof Colecao ? "" : " - " + nomeDoAtributo((String) lFilho[0])), lObjeto);
		}
		if (pObjeto instanceof Colecao) {
			List<?> lItens = ((Colecao<?>) pObjeto).itens();
			for (int i = 0; i < lItens.size(); i++) {
				ObjetoNegocio lItem = (ObjetoNegocio) lItens.get(i);
				adicionar(pLinhas, pSecao, grupo(lItem, pGrupo, " - item " + (i + 1)), lItem);
			}
		}
	}

	/** O grupo de um filho: o grupo do pai com o sufixo, quando é da mesma ficha; senão a ficha dele com o sufixo de item. */
	private static String grupo(ObjetoNegocio pFilho, String pGrupo, String pSufixo) {
		String lFicha = fichaOu(pFilho, pGrupo);
		return pGrupo.startsWith(lFicha) ? pGrupo + pSufixo : lFicha + (pSufixo.startsWith(" - item") ? pSufixo : "");
	}

	/** A ficha dos campos do objeto, ou o texto dado quando eles não têm ficha. */
	private static String fichaOu(ObjetoNegocio pObjeto, String pPadrao) {
		for (Informacao lCampo : pObjeto.getCampos()) {
			if (lCampo.getFicha() != null && !lCampo.getFicha().isEmpty()) {
				return lCampo.getFicha();
			}
		}
		return pPadrao;
	}

	/** "mesJaneiro" dá "Mes janeiro". */
	private static String nomeDoAtributo(String pAtributo) {
		String lTexto = pAtributo.replaceAll("([a-z0-9])([A-Z])", "$1 $2").toLowerCase();
		return lTexto.isEmpty() ? lTexto : Character.toUpperCase(lTexto.charAt(0)) + lTexto.substring(1);
	}

	/** O texto de um campo no relatório: sim/não, código com a descrição, ou o valor formatado. */
	private static String texto(Informacao pCampo) {
		if (pCampo.isVazio()) {
			return "";
		}
		if (pCampo instanceof Logico) {
			return ((Logico) pCampo).isSim() ? "Sim" : "Não";
		}
		if (pCampo instanceof Codigo && !((Codigo) pCampo).getDescricaoDefault().isEmpty()) {
			return pCampo.formatado() + " - " + ((Codigo) pCampo).getDescricaoDefault();
		}
		return pCampo.formatado().trim();
	}
}
