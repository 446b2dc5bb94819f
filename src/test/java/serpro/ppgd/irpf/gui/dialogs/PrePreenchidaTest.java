/*
 * Tests the pre-filled declaration tab of the welcome screen along three routes: download with a
 * digital certificate (own and by power of attorney), import of local .DEC files, and the input
 * checks. A PKCS12 keystore made once with the JDK keytool supplies the certificate. The test
 * server's data folder is seeded with pre-filled files and power-of-attorney lists before the GUI
 * is driven. Pre-filled texts are built by serializing a previous-exercise declaration and
 * appending one paying-source record. esperarAberta then checks that the opened declaration
 * carries that data into the current exercise.
 */
package serpro.ppgd.irpf.gui.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.swing.AbstractButton;
import javax.swing.DefaultButtonModel;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import jsignnet.gui.DialogoCertificados;
import serpro.ppgd.gui.xbeans.JEditCPF;
import serpro.ppgd.irpf.DeclaracaoIRPF;
import serpro.ppgd.irpf.IRPFFacade;
import serpro.ppgd.irpf.IdentificadorDeclaracao;
import serpro.ppgd.irpf.ProgramaTeste;
import serpro.ppgd.irpf.gui.ControladorGui;
import serpro.ppgd.irpf.gui.IRPFBemVindos;
import serpro.ppgd.irpf.gui.util.GuiUtil;
import serpro.ppgd.irpf.txt.gravacaorestauracao.ImportadorPrePreenchida;
import serpro.ppgd.irpf.txt.gravacaorestauracao.SerializadorDeclaracao;
import serpro.ppgd.negocio.ConstantesGlobais;
import serpro.ppgd.negocio.Logico;

/**
 * Declaração pré-preenchida pela tela de boas-vindas: do servidor com certificado digital (própria
 * e por procuração) e de arquivos .DEC.
 */
public class PrePreenchidaTest extends ProgramaTeste {

	/**
	 * TITULAR is the certificate holder. OUTORGANTE and SEM_DADOS both grant it power of attorney,
	 * but only OUTORGANTE gets a pre-filled file. LOCAL1 and LOCAL2 appear only in local .DEC
	 * files.
	 */
	private static final String TITULAR = "57721566401", OUTORGANTE = "66260701500", SEM_DADOS = "60221407650";
	private static final String LOCAL1 = "13703599936", LOCAL2 = "29979245883";

	@ClassRule
	public static TemporaryFolder pasta = new TemporaryFolder();

	@BeforeClass
	public static void certificado() throws Exception {
		// The keystore lives in the class rule's temporary folder, which goes away after the
		// class.
		File chaves = new File(pasta.getRoot(), "certificado.p12");
		// Generates a self-signed 2048-bit RSA key valid for 30 days, whose subject name ends with
		// a colon and the holder's CPF.
		Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "titular", "-keyalg", "RSA",
				"-keysize", "2048", "-validity", "30", "-dname", "CN=FULANO DE TAL:" + TITULAR, "-storetype", "PKCS12", "-keystore",
				chaves.getPath(), "-storepass", "senha123", "-keypass", "senha123").inheritIO().start();
		// A non-zero exit code fails the class setup before any test reaches for a keystore that
		// was never written.
		assertEquals(0, keytool.waitFor());
		// The keystore path and its password are handed over through system properties.
		System.setProperty("irpf.certificado.arquivo", chaves.getPath());
		System.setProperty("irpf.certificado.senha", "senha123");
	}

	@After
	public void limpar() throws Exception {
		// Runs after each test with every CPF these tests may open or create.
		fecharEExcluir(null, TITULAR, OUTORGANTE, LOCAL1, LOCAL2);
	}

	/** Pré-preenchida do CPF: o .DEC do exercício anterior e uma fonte pagadora. */
	private static String prePreenchida(String pCpf) {
		DeclaracaoIRPF dec = new DeclaracaoIRPF();
		IdentificadorDeclaracao id = dec.getIdentificadorDeclaracao();
		id.getCpf().setConteudo(pCpf);
		id.getNome().setConteudo("Contribuinte " + pCpf);
		id.getExercicio().setConteudo(ConstantesGlobais.EXERCICIO_ANTERIOR);
		// The appended section names the CPF as paying source and declares one titular PJ income
		// entry whose source name is "Empresa de " plus the CPF. Both the certificate tests and
		// the local-file test look for that name.
		return SerializadorDeclaracao.gerarTexto(dec) + "#FONTE_PAGADORA=" + pCpf + "\nrendPJ.colecaoRendPJTitular[]=1\n"
				+ "rendPJ.colecaoRendPJTitular[0].nomeFontePagadora=Empresa de " + pCpf + "\n";
	}

	private static void gravar(File pArquivo, String pTexto) throws Exception {
		// mkdirs creates missing folders such as prepreenchidas and procuracoes under the server
		// data folder.
		pArquivo.getParentFile().mkdirs();
		Files.write(pArquivo.toPath(), pTexto.getBytes(StandardCharsets.UTF_8));
	}

	/** A aba da pré-preenchida, aberta pelo menu, com o tipo dado escolhido (null: nenhum). */
	private static PainelCriarNovaDeclaracao aba(String pTipo) throws Exception {
		menu("Declaração pré-preenchida");
		PainelCriarNovaDeclaracao painel = componentes((IRPFBemVindos) ControladorGui.getPainelAtualmenteExibido(), PainelCriarNovaDeclaracao.class).get(0);
		SwingUtilities.invokeAndWait(() -> {
			// Clearing the button group of the Ajuste anual button removes any type left chosen by
			// an earlier test, so pTipo null leaves the tab with no type selected.
			AbstractButton ajuste = botao(painel, "Ajuste anual");
			((DefaultButtonModel) ajuste.getModel()).getGroup().clearSelection();
			if (pTipo != null) {
				botao(painel, pTipo).doClick();
			}
		});
		return painel;
	}

	/** Pede a pré-preenchida pelo certificado (própria com pCpf null) e escolhe o certificado. */
	private static void baixar(PainelCriarNovaDeclaracao pPainel, String pCpf) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			// An own declaration takes an empty CPF; a proxy declaration takes the grantor's CPF.
			botao(pPainel, pCpf == null ? "Declaração própria" : "Declaração por procuração").doClick();
			componentes(pPainel, JEditCPF.class).get(0).getInformacao().setConteudo(pCpf == null ? "" : pCpf);
		});
		// Ok goes through invokeLater so the test thread can poll for the certificate dialog that
		// follows instead of blocking inside the click.
		SwingUtilities.invokeLater(() -> botao(pPainel, "Ok").doClick());
		// One-element array because the lambda given to esperar can only assign through an
		// effectively final reference.
		DialogoCertificados[] dialogo = new DialogoCertificados[1];
		esperar(() -> (dialogo[0] = dialogoCertificados()) != null);
		SwingUtilities.invokeAndWait(() -> {
			componentes(dialogo[0], JList.class).get(0).setSelectedIndex(0);
			botao(dialogo[0], "OK").doClick();
		});
	}

	private static DialogoCertificados dialogoCertificados() {
		for (Window w : Window.getWindows()) {
			// Only a showing dialog counts, so hidden certificate dialogs left from earlier steps
			// are ignored.
			if (w instanceof DialogoCertificados && w.isShowing()) {
				return (DialogoCertificados) w;
			}
		}
		return null;
	}

	private static void esperarAberta(String pCpf) throws Exception {
		// Waits until the open declaration belongs to pCpf, then checks name, exercise, pre-filled
		// flag and paying source against what prePreenchida wrote.
		esperar(() -> dec() != null
				&& pCpf.equals(dec().getIdentificadorDeclaracao().getCpf().naoFormatado()));
		DeclaracaoIRPF dec = dec();
		assertEquals("Contribuinte " + pCpf, dec.getIdentificadorDeclaracao().getNome().naoFormatado());
		// The file was written for the previous exercise, so this assert shows that the import
		// moves it to the current one.
		assertEquals(ConstantesGlobais.EXERCICIO, dec.getIdentificadorDeclaracao().getExercicio().naoFormatado());
		assertEquals(Logico.SIM, dec.getIdentificadorDeclaracao().getPrepreenchida().naoFormatado());
		assertEquals("Empresa de " + pCpf, dec.getRendPJ().getColecaoRendPJTitular().itens().get(0).getNomeFontePagadora().naoFormatado());
	}

	@Test
	public void comCertificadoABaixaPropriaEPorProcuracaoEMostraAMensagemDoServico() throws Exception {
		File dados = servidor().getPastaDados();
		gravar(new File(dados, "prepreenchidas/" + TITULAR + ".DEC"), prePreenchida(TITULAR));
		gravar(new File(dados, "prepreenchidas/" + OUTORGANTE + ".DEC"), prePreenchida(OUTORGANTE));
		// Each procuracoes file is named after the grantor and lists the holder's CPF.
		gravar(new File(dados, "procuracoes/" + OUTORGANTE + ".txt"), TITULAR + "\n");
		gravar(new File(dados, "procuracoes/" + SEM_DADOS + ".txt"), TITULAR + "\n");

		baixar(aba("Ajuste anual"), null);
		esperarAberta(TITULAR);
		assertEquals("A declaração pré-preenchida foi importada com sucesso.", GuiUtil.getUltimaMensagem());

		// The open declaration is closed between downloads so that esperarAberta sees the next
		// one.
		SwingUtilities.invokeAndWait(ControladorGui::fecharDemonstrativo);
		baixar(aba("Ajuste anual"), OUTORGANTE);
		esperarAberta(OUTORGANTE);

		SwingUtilities.invokeAndWait(ControladorGui::fecharDemonstrativo);
		// SEM_DADOS has a power of attorney but no pre-filled file, so the expected message shows
		// its formatted CPF and no declaration is opened.
		baixar(aba("Ajuste anual"), SEM_DADOS);
		String esperada = "Não há declaração pré-preenchida disponível para o CPF 602.214.076-50.";
		esperar(() -> esperada.equals(GuiUtil.getUltimaMensagem()));
		assertNull(dec());
	}

	@Test
	public void arquivosLocaisDaoDuasDeclaracoesEOResultadoListaOArquivoQueFalhou() throws Exception {
		File dec1 = pasta.newFile("pre1.DEC"), dec2 = pasta.newFile("pre2.DEC"), notas = pasta.newFile("notas.txt");
		gravar(dec1, prePreenchida(LOCAL1));
		gravar(dec2, prePreenchida(LOCAL2));
		gravar(notas, "lista de compras");
		// Collects the messages logged under serpro.ppgd during the import, to check the reason
		// given for the rejected file.
		StringBuilder log = new StringBuilder();
		Handler registro = new Handler() {
			public void publish(LogRecord pRegistro) {
				log.append(pRegistro.getMessage()).append('\n');
			}
			public void flush() {
			}
			public void close() {
			}
		};
		Logger logger = Logger.getLogger("serpro.ppgd");
		logger.addHandler(registro);
		// Cleared so that the wait below accepts only a result dialog produced by this import.
		DIALOGO.set(null);
		PainelCriarNovaDeclaracao painel = aba("Final de espólio");
		// The text file sits between the two .DEC files, and both .DEC files must still be
		// imported.
		escolherArquivos(() -> botao(painel, "Importar arquivos .DEC da pré-preenchida").doClick(), dec1, notas, dec2);
		esperar(() -> DIALOGO.get() instanceof PainelResultadoImportacao);
		logger.removeHandler(registro);

		List<JTextArea> listas = componentes(DIALOGO.get(), JTextArea.class);
		// The first text area lists the imported files and the second the failed one, each name
		// followed by a newline.
		assertEquals("pre1.DEC\npre2.DEC\n", listas.get(0).getText());
		assertEquals("notas.txt\n", listas.get(1).getText());
		assertTrue(log.toString(), log.toString().contains("O arquivo notas.txt não é uma declaração pré-preenchida do IRPF."));
		for (String cpf : new String[] { LOCAL1, LOCAL2 }) {
			// The cache is cleared before each load so the asserts read what the import stored.
			IRPFFacade.limpaCacheDeclaracoes();
			DeclaracaoIRPF dec = IRPFFacade.getInstancia().recuperarDeclaracaoIRPF(cpf, IdentificadorDeclaracao.RECIBO_EM_PREENCHIMENTO);
			assertEquals("1", dec.getIdentificadorDeclaracao().getTipoDeclaracaoAES().naoFormatado());
			assertEquals("Empresa de " + cpf, dec.getRendPJ().getColecaoRendPJTitular().itens().get(0).getNomeFontePagadora().naoFormatado());
		}
		// The import's temporary pre-filled folder must be gone once it finishes.
		assertTrue(!new File(ImportadorPrePreenchida.CAMINHO_TEMP_PREPREENCHIDA).exists());
	}

	@Test
	public void semTipoNadaAconteceEProcuracaoComCpfInvalidoMostraAMensagem() throws Exception {
		// With no type chosen, neither Ok nor the import button may open the certificate dialog or
		// a file chooser.
		PainelCriarNovaDeclaracao painel = aba(null);
		SwingUtilities.invokeAndWait(() -> {
			botao(painel, "Ok").doClick();
			botao(painel, "Importar arquivos .DEC da pré-preenchida").doClick();
		});
		assertNull(dialogoCertificados());
		assertNull(naJanela(JFileChooser.class));

		aba("Saída definitiva do país");
		SwingUtilities.invokeAndWait(() -> {
			botao(painel, "Declaração por procuração").doClick();
			componentes(painel, JEditCPF.class).get(0).getInformacao().setConteudo("12345678900");
		});
		// Ok runs later so the invalid-CPF message can be answered; no certificate dialog may
		// follow it.
		SwingUtilities.invokeLater(() -> botao(painel, "Ok").doClick());
		assertEquals("CPF do declarante inválido.", responderMensagem(null));
		assertNull(dialogoCertificados());
	}
}
