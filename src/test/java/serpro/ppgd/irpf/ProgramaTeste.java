package serpro.ppgd.irpf;

import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import net.sf.jasperreports.engine.JasperPrint;
import serpro.ppgd.app.acoes.MudarPainelAction;
import serpro.ppgd.gui.xbeans.JEditCampo;
import serpro.ppgd.infraestrutura.PlataformaPPGD;
import serpro.ppgd.irpf.gui.ControladorGui;
import serpro.ppgd.irpf.gui.JanelaPrincipalIRPF;
import serpro.ppgd.irpf.gui.util.GuiUtil;
import serpro.ppgd.irpf.impressao.RelatorioUtil;
import serpro.ppgd.irpf.rendpj.RendPJTitular;
import serpro.ppgd.negocio.Informacao;
import servidor.ServidorSubstituto;

/**
 * Base dos testes pela interface: inicia o programa uma vez por JVM, com os dados numa pasta
 * temporária, e oferece aos testes o acesso aos comandos e componentes como o usuário os vê.
 */
public abstract class ProgramaTeste {

	/** Quantas vezes o programa pediu para terminar. */
	public static final AtomicInteger SAIDAS = new AtomicInteger();
	/** Último painel que o programa mostrou em diálogo. */
	public static final AtomicReference<JPanel> DIALOGO = new AtomicReference<>();
	/** Os relatórios que o programa mostrou, com o observador {@code RELATORIOS::add} (o visualizador não abre). */
	public static final List<JasperPrint> RELATORIOS = new CopyOnWriteArrayList<>();
	private static int sequencia;
	private static File dados;
	private static ServidorSubstituto servidor;

	/** Inicia o programa antes dos testes da classe. */
	@BeforeClass
	public static void iniciarPrograma() throws Exception {
		iniciar();
	}

	public static synchronized JanelaPrincipalIRPF iniciar() throws Exception {
		if (dados == null) {
			dados = Files.createTempDirectory("irpf-dados").toFile();
			System.setProperty("irpf.dir.dados", dados.getAbsolutePath());
			servidor();
			PlataformaPPGD.getPlataforma().setAcaoSaida(SAIDAS::incrementAndGet);
			GuiUtil.setObservadorDialogos(DIALOGO::set);
			GuiUtil.setRespostaAutomatica(Boolean.TRUE);
			IRPF.main(new String[0]);
		}
		return ControladorGui.getJanelaPrincipal();
	}

	/**
	 * O servidor substituto, iniciado uma vez por JVM numa porta livre, com as configurações dos
	 * endereços do programa apontando para ele.
	 */
	public static synchronized ServidorSubstituto servidor() throws Exception {
		if (servidor == null) {
			servidor = new ServidorSubstituto(0, Files.createTempDirectory("servidor-irpf").toFile());
			servidor.iniciar();
			String base = "http://localhost:" + servidor.getPorta();
			System.setProperty("irpf.url.barramento.rest", base + "/barramentoirpfpgd/rest");
			System.setProperty("irpf.url.barramento.autenticacao", base + "/barramentoirpfpgd/autenticacao/");
			System.setProperty("irpf.url.atualizacao", base + "/atualizacao/");
			System.setProperty("irpf.url.transmissao", base + "/transmissao");
		}
		return servidor;
	}

	public static File getDados() {
		return dados;
	}

	/** Aciona o comando de menu com o texto dado, na thread da interface. */
	public static void menu(String pTexto) throws Exception {
		SwingUtilities.invokeAndWait(() -> ControladorGui.getJanelaPrincipal().getItemMenu(pTexto).doClick());
	}

	/** Todos os componentes da classe dada dentro do contêiner. */
	public static <T> List<T> componentes(Container pRaiz, Class<T> pClasse) {
		List<T> achados = new ArrayList<>();
		for (Component c : pRaiz.getComponents()) {
			if (pClasse.isInstance(c)) {
				achados.add(pClasse.cast(c));
			}
			if (c instanceof Container) {
				achados.addAll(componentes((Container) c, pClasse));
			}
		}
		return achados;
	}

	/** O componente com o nome dado (setName) dentro do contêiner. */
	public static <T extends Component> T nomeado(Container pRaiz, String pNome, Class<T> pClasse) {
		for (T c : componentes(pRaiz, pClasse)) {
			if (pNome.equals(c.getName())) {
				return c;
			}
		}
		throw new AssertionError("Componente não encontrado: " + pNome);
	}

	/** O botão com o texto dado dentro do contêiner. */
	public static AbstractButton botao(Container pRaiz, String pTexto) {
		for (AbstractButton b : componentes(pRaiz, AbstractButton.class)) {
			if (pTexto.equals(b.getText())) {
				return b;
			}
		}
		throw new AssertionError("Botão não encontrado: " + pTexto);
	}

	/**
	 * Espera a mensagem que o programa mostra com JOptionPane, fecha-a com o botão dado (null: o
	 * primeiro) e devolve o seu texto.
	 */
	public static String responderMensagem(String pBotao) throws Exception {
		for (int i = 0; i < 100; i++) {
			for (Window w : Window.getWindows()) {
				List<JOptionPane> panes = w.isShowing() ? componentes(w, JOptionPane.class) : new ArrayList<>();
				if (!panes.isEmpty()) {
					StringBuilder texto = new StringBuilder();
					for (JLabel l : componentes(panes.get(0), JLabel.class)) {
						if (l.getText() != null) {
							texto.append(l.getText());
						}
					}
					Object msg = panes.get(0).getMessage();
					if (msg instanceof String) {
						texto.append(msg);
					}
					List<JButton> botoes = componentes(panes.get(0), JButton.class);
					SwingUtilities.invokeLater(() -> {
						for (JButton b : botoes) {
							if (pBotao == null || pBotao.equals(b.getText())) {
								b.doClick();
								return;
							}
						}
					});
					for (int j = 0; j < 50 && panes.get(0).isShowing(); j++) {
						Thread.sleep(100);
					}
					return texto.toString();
				}
			}
			Thread.sleep(100);
		}
		throw new AssertionError("Nenhuma mensagem apareceu");
	}

	/** A janela aberta que contém um componente da classe dada, ou null. */
	public static <T> T naJanela(Class<T> pClasse) {
		for (Window w : Window.getWindows()) {
			if (w.isShowing()) {
				List<T> achados = componentes(w, pClasse);
				if (!achados.isEmpty()) {
					return achados.get(0);
				}
			}
		}
		return null;
	}

	/** Ação de teste na thread da interface. */
	public interface Acao {
		void executar() throws Exception;
	}

	/** Executa na thread da interface, repassando as falhas, e espera o que ela deixou para depois. */
	public static void edt(Acao pAcao) throws Exception {
		Exception[] erro = new Exception[1];
		SwingUtilities.invokeAndWait(() -> {
			try {
				pAcao.executar();
			} catch (Exception e) {
				erro[0] = e;
			}
		});
		SwingUtilities.invokeAndWait(() -> {
		});
		if (erro[0] != null) {
			throw erro[0];
		}
	}

	/** Espera (até 20 s) a condição e o que a thread da interface tem por fazer. */
	public static void esperar(BooleanSupplier pCondicao) throws Exception {
		for (int i = 0; i < 400 && !pCondicao.getAsBoolean(); i++) {
			Thread.sleep(50);
		}
		edt(() -> {
		});
		assertTrue("tempo esgotado", pCondicao.getAsBoolean());
	}

	/** Um CPF válido ainda não usado: nove dígitos e os dois verificadores. */
	public static synchronized String novoCpf() {
		StringBuilder c = new StringBuilder(String.valueOf(987600000 + sequencia++));
		for (int j = 9; j < 11; j++) {
			int soma = 0;
			for (int i = 0; i < j; i++) {
				soma += (c.charAt(i) - '0') * (j + 1 - i);
			}
			c.append(soma * 10 % 11 % 10);
		}
		return c.toString();
	}

	/** Aponta a pasta de dados para a dada, sem declarações em memória. */
	public static void apontarDados(File pPasta) {
		System.setProperty("irpf.dir.dados", pPasta.getPath());
		IRPFFacade.limpaCacheDeclaracoes();
	}

	/** Cria no repositório a declaração em preenchimento do CPF, com o nome dado, e a devolve. */
	public static DeclaracaoIRPF criarDeclaracao(String pCpf, String pNome) {
		IdentificadorDeclaracao id = new IdentificadorDeclaracao(pCpf, IdentificadorDeclaracao.RECIBO_EM_PREENCHIMENTO);
		id.getNome().setConteudo(pNome);
		IRPFFacade.criarDeclaracao(id);
		return IRPFFacade.getInstancia().recuperarDeclaracaoIRPF(pCpf, IdentificadorDeclaracao.RECIBO_EM_PREENCHIMENTO);
	}

	/** Abre a declaração em preenchimento do CPF pelo seu identificador e a devolve. */
	public static DeclaracaoIRPF abrir(String pCpf) throws Exception {
		edt(() -> ControladorGui.abrirDemonstrativo(IRPFFacade.getInstancia().recuperarIdDeclaracao(pCpf, IdentificadorDeclaracao.RECIBO_EM_PREENCHIMENTO), false));
		assertTrue(ControladorGui.isDemonstrativoAberto());
		return dec();
	}

	/** Abre a declaração dada e devolve a aberta. */
	public static DeclaracaoIRPF abrir(DeclaracaoIRPF pDec) throws Exception {
		edt(() -> ControladorGui.abrirDemonstrativo(pDec, false));
		return dec();
	}

	/** Cria e abre a declaração de um CPF novo, com o nome dado, e devolve o CPF. */
	public static String abrirNova(String pNome) throws Exception {
		GuiUtil.setRespostaAutomatica(Boolean.TRUE);
		String cpf = novoCpf();
		criarDeclaracao(cpf, pNome);
		abrir(cpf);
		return cpf;
	}

	/**
	 * Fecha a declaração aberta e exclui as dos CPFs, em preenchimento e (dado) com o recibo
	 * pRecibo, como a lista de declarações.
	 */
	public static void fecharEExcluir(String pRecibo, String... pCpfs) throws Exception {
		GuiUtil.setRespostaAutomatica(Boolean.TRUE);
		edt(() -> {
			ControladorGui.fecharDemonstrativo();
			for (String cpf : pCpfs) {
				IRPFFacade.excluirDeclaracao(new IdentificadorDeclaracao(cpf, IdentificadorDeclaracao.RECIBO_EM_PREENCHIMENTO));
				if (pRecibo != null) {
					IRPFFacade.excluirDeclaracao(new IdentificadorDeclaracao(cpf, pRecibo));
				}
			}
			ControladorGui.atualizarNumeroDemonstrativos();
		});
	}

	/** A declaração aberta. */
	public static DeclaracaoIRPF dec() {
		return ControladorGui.getDemonstrativoAberto();
	}

	/** Inclui na declaração um rendimento de PJ do titular com o valor e o imposto retido dados. */
	public static RendPJTitular rendimentoPJ(DeclaracaoIRPF pDec, String pRendimento, String pRetido) {
		RendPJTitular rend = pDec.getRendPJ().getColecaoRendPJTitular().instanciaNovoObjeto();
		pDec.getRendPJ().getColecaoRendPJTitular().add(rend);
		rend.getRendRecebidoPJ().setConteudo(pRendimento);
		rend.getImpostoRetidoFonte().setConteudo(pRetido);
		return rend;
	}

	/** Abre a tela como o botão do painel de fichas (MudarPainelAction com a classe) e a devolve. */
	public static <T> T abrirFicha(Class<T> pTela) throws Exception {
		edt(() -> new MudarPainelAction(pTela.getName()).actionPerformed(new ActionEvent(pTela, ActionEvent.ACTION_PERFORMED, "")));
		return telaAtual(pTela);
	}

	/** A tela exibida, que deve ser da classe dada. */
	public static <T> T telaAtual(Class<T> pTela) {
		Object tela = ControladorGui.getPainelAtualmenteExibido();
		assertTrue("tela exibida: " + tela, pTela.isInstance(tela));
		return pTela.cast(tela);
	}

	/** Clica no botão da tela e devolve a tela que ele abriu. */
	public static <T> T clicar(Container pTela, String pBotao, Class<T> pAberta) throws Exception {
		edt(() -> botao(pTela, pBotao).doClick());
		return telaAtual(pAberta);
	}

	/** Seleciona a linha da tabela e clica no botão da tela. */
	public static void clicarNaLinha(JTable pTabela, int pLinha, Container pTela, String pBotao) throws Exception {
		edt(() -> {
			pTabela.setRowSelectionInterval(pLinha, pLinha);
			botao(pTela, pBotao).doClick();
		});
	}

	/** O texto da célula da tabela. */
	public static String texto(JTable pTabela, int pLinha, int pColuna) {
		return String.valueOf(pTabela.getValueAt(pLinha, pColuna));
	}

	/** Os textos dos rótulos da tela, um por linha. */
	public static String rotulos(Container pTela) {
		StringBuilder sb = new StringBuilder();
		for (JLabel l : componentes(pTela, JLabel.class)) {
			sb.append(l.getText()).append('\n');
		}
		return sb.toString();
	}

	/** O editor da tela ligado à informação; havendo mais de um, o último visível. */
	public static JEditCampo editor(Container pTela, Informacao pInformacao) {
		JEditCampo achado = null;
		for (JEditCampo e : componentes(pTela, JEditCampo.class)) {
			if (e.getInformacao() == pInformacao && (achado == null || visivel(e, pTela))) {
				achado = e;
			}
		}
		if (achado == null) {
			throw new AssertionError("Sem editor para " + pInformacao.getNomeCampo());
		}
		return achado;
	}

	/** O componente e os que o contêm, até o dado, estão visíveis. */
	public static boolean visivel(Component pComponente, Container pAte) {
		for (Component c = pComponente; c != null && c != pAte; c = c.getParent()) {
			if (!c.isVisible()) {
				return false;
			}
		}
		return true;
	}

	/** Dá o comando (que abre a escolha de arquivos), escolhe os arquivos e espera o comando. */
	public static void escolherArquivos(Runnable pComando, File... pArquivos) throws Exception {
		SwingUtilities.invokeLater(pComando);
		JFileChooser[] fc = new JFileChooser[1];
		esperar(() -> (fc[0] = naJanela(JFileChooser.class)) != null);
		edt(() -> {
			if (fc[0].isMultiSelectionEnabled()) {
				fc[0].setSelectedFiles(pArquivos);
			}
			fc[0].setSelectedFile(pArquivos[0]);
			fc[0].approveSelection();
		});
		esperar(() -> naJanela(JFileChooser.class) == null);
	}

	/** Aciona o comando de menu (que abre a escolha de arquivos) e escolhe os arquivos. */
	public static void escolherNoMenu(String pMenu, File... pArquivos) throws Exception {
		escolherArquivos(() -> ControladorGui.getJanelaPrincipal().getItemMenu(pMenu).doClick(), pArquivos);
	}

	/** O texto de todas as páginas do PDF. */
	public static String lerPdf(File pPdf) throws Exception {
		PdfReader leitor = new PdfReader(pPdf.getPath());
		String texto = "";
		for (int i = 1; i <= leitor.getNumberOfPages(); i++) {
			texto += new PdfTextExtractor(leitor).getTextFromPage(i) + "\n";
		}
		return texto;
	}

	/** O texto do último relatório mostrado, gravado em PDF na pasta e lido de volta. */
	public static String ultimoRelatorio(File pPasta) throws Exception {
		File pdf = File.createTempFile("visto", ".pdf", pPasta);
		RelatorioUtil.exportarPdf(RELATORIOS.get(RELATORIOS.size() - 1), pdf);
		return lerPdf(pdf);
	}
}
