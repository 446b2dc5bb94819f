/*
 * Drives the "Salvar on-line" and "Recuperar on-line" menus end to end against the server that
 * servidor() returns. Each test opens a declaration with abrir, reaches the dialogs through
 * DIALOGO and fills their fields on the Swing event thread. The helpers chain: criarPalavraChave
 * goes from the password panel to the create-key panel, recuperar builds on recuperarOnline, and
 * ok waits for a new last message with the busy label hidden. Captcha answers are asked of the
 * server for the loaded token, so each step first waits in esperarCaptcha until a token is loaded.
 * limpar runs after every test and restores shared state: the open declaration, the data-folder
 * property and the declarations created on disk.
 */
package serpro.ppgd.irpf.gui.nuvem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import serpro.ppgd.gui.xbeans.JEditCampo;
import serpro.ppgd.irpf.DeclaracaoIRPF;
import serpro.ppgd.irpf.IRPFFacade;
import serpro.ppgd.irpf.IdentificadorDeclaracao;
import serpro.ppgd.irpf.ProgramaTeste;
import serpro.ppgd.irpf.bens.Bem;
import serpro.ppgd.irpf.dependentes.Dependente;
import serpro.ppgd.irpf.gui.ControladorGui;
import serpro.ppgd.irpf.gui.util.GuiUtil;
import serpro.ppgd.irpf.util.MensagemUtil;
import serpro.ppgd.irpf.util.TipoDeclaracaoAES;
import serpro.ppgd.negocio.ConstantesGlobais;
import serpro.ppgd.negocio.Logico;
import serpro.ppgd.negocio.util.UtilitariosArquivo;

/**
 * Salvar e recuperar a declaração on-line, com palavra-chave e captcha, pelos menus, contra o
 * servidor substituto.
 */
public class SalvarRecuperarOnlineTest extends ProgramaTeste {

	/**
	 * Security question stored when the key is created; test c checks that the recover-key panel
	 * shows it back as a label.
	 */
	private static final String PERGUNTA = "Nome do primeiro cão";

	/**
	 * JUnit gives each test a new, empty folder; test a points the data folder at it, so the local
	 * copy of the declaration cannot be found there.
	 */
	@Rule
	public TemporaryFolder pasta = new TemporaryFolder();

	/** Fecha a declaração aberta, volta à pasta de dados dos testes e exclui as declarações criadas. */
	@After
	public void limpar() throws Exception {
		GuiUtil.setRespostaAutomatica(Boolean.TRUE);
		SwingUtilities.invokeAndWait(ControladorGui::fecharDemonstrativo);
		// Restores the data folder that test a switches to the temporary folder. Without this,
		// later tests would read and write in a folder JUnit has already deleted.
		System.setProperty(UtilitariosArquivo.CHAVE_DIR_DADOS, getDados().getPath());
		// Every CPF opened by tests a to d is listed, so a test that fails midway still leaves no
		// declaration behind.
		fecharEExcluir(null, "12345678062", "31415926590", "27182818205", "16180339805", "14142135651", "17320508052");
	}

	@Test
	public void a_criarPalavraChaveSalvarERecuperarEmOutraPasta() throws Exception {
		DeclaracaoIRPF dec = abrir("12345678062", TipoDeclaracaoAES.AJUSTE);
		Bem bem = dec.getBens().instanciaNovoObjeto();
		bem.getDiscriminacao().setConteudo("Casa na praia");
		dec.getBens().add(bem);
		// Creating the key completes the pending save, so the server's data folder now holds the
		// declaration under nuvem/, the exercise, then the CPF with .DEC.
		criarPalavraChave("Segredo123");
		assertTrue(new File(servidor().getPastaDados(), "nuvem/" + ConstantesGlobais.EXERCICIO + "/12345678062.DEC").isFile());

		SwingUtilities.invokeAndWait(ControladorGui::fecharDemonstrativo);
		// Closing first and then clearing the cache makes existeDeclaracao look in the new, empty
		// folder. The assertFalse proves the declaration really comes from the server and not from
		// disk.
		System.setProperty(UtilitariosArquivo.CHAVE_DIR_DADOS, pasta.getRoot().getPath());
		IRPFFacade.limpaCacheDeclaracoes();
		assertFalse(IRPFFacade.existeDeclaracao("12345678062", IdentificadorDeclaracao.RECIBO_EM_PREENCHIMENTO));
		String mensagem = recuperar("12345678062", "Segredo123");
		assertEquals(MensagemUtil.getMensagem("nuvem.info.declaracao.recuperada"), mensagem);
		// Cleared again so recuperarDeclaracaoIRPF reads the file the recovery just wrote, not a
		// cached list.
		IRPFFacade.limpaCacheDeclaracoes();
		DeclaracaoIRPF recuperada = IRPFFacade.getInstancia().recuperarDeclaracaoIRPF("12345678062", IdentificadorDeclaracao.RECIBO_EM_PREENCHIMENTO);
		assertEquals("Contribuinte 12345678062", recuperada.getIdentificadorDeclaracao().getNome().naoFormatado());
		// The asset added before saving is still the first item, so its description went to the
		// server and back.
		assertEquals("Casa na praia", recuperada.getBens().itens().get(0).getDiscriminacao().naoFormatado());
	}

	@Test
	public void b_captchaOuPalavraChaveErradaMostraAMensagemDoServicoENovoCaptcha() throws Exception {
		abrir("31415926590", TipoDeclaracaoAES.AJUSTE);
		criarPalavraChave("Segredo123");
		SwingUtilities.invokeAndWait(ControladorGui::fecharDemonstrativo);
		PainelInformarPalavraChave painel = recuperarOnline("31415926590");
		// Token kept so the test can prove a different captcha is loaded after the failure.
		String token = painel.captcha.getToken();
		senhas(painel, "Segredo123");
		// Correct key with a wrong captcha answer, so the only error the service can report is the
		// captcha one.
		preencher(painel, "Resposta Captcha", "ZZZZZ1");
		String erro = ok(painel);
		assertTrue(erro, erro.startsWith("Os caracteres digitados não conferem"));
		String novo = esperarCaptcha(painel, token);
		assertNotEquals(token, novo);

		// This round has the right captcha answer and a wrong key. After this failure too, a new
		// captcha must replace the one just used.
		senhas(painel, "Segredo999");
		preencher(painel, "Resposta Captcha", servidor().getRespostaCaptcha(novo));
		erro = ok(painel);
		assertEquals("A palavra-chave não confere com a cadastrada para este CPF.", erro);
		assertNotEquals(novo, esperarCaptcha(painel, novo));
	}

	@Test
	public void c_recuperarPalavraChavePelaPerguntaERecuperarComANova() throws Exception {
		abrir("27182818205", TipoDeclaracaoAES.AJUSTE);
		criarPalavraChave("Segredo123");
		SwingUtilities.invokeAndWait(ControladorGui::fecharDemonstrativo);
		PainelInformarPalavraChave informar = recuperarOnline("27182818205");
		// Leads to the recover-key panel, which asks the stored question.
		SwingUtilities.invokeAndWait(() -> botao(informar, "Esqueci a Palavra-Chave").doClick());
		esperar(() -> DIALOGO.get() instanceof PainelRecuperarPalavraChave);
		PainelRecuperarPalavraChave pergunta = (PainelRecuperarPalavraChave) DIALOGO.get();
		assertTrue(componentes(pergunta, JLabel.class).stream().anyMatch(l -> PERGUNTA.equals(l.getText())));
		String token = esperarCaptcha(pergunta, null);
		// The answer was stored as "Rex". This one has surrounding spaces, and the test expects it
		// to be accepted, since the create-key panel must appear next.
		preencher(pergunta, "RespostaAntiga", " REX ");
		preencher(pergunta, "Resposta Captcha", servidor().getRespostaCaptcha(token));
		SwingUtilities.invokeAndWait(() -> botao(pergunta, "OK").doClick());
		esperar(() -> DIALOGO.get() instanceof PainelCriarPalavraChave);
		PainelCriarPalavraChave nova = (PainelCriarPalavraChave) DIALOGO.get();
		token = esperarCaptcha(nova, null);
		// Same birth date that abrir stored in the declaration.
		preencher(nova, "Data de Nascimento", "10/05/1970");
		senhas(nova, "NovaChave77");
		preencher(nova, "Resposta Captcha", servidor().getRespostaCaptcha(token));
		String mensagem = ok(nova);
		assertTrue(mensagem, mensagem.startsWith("A palavra-chave foi criada"));

		// The new key recovers the declaration and the old one is now rejected with the mismatch
		// message.
		assertEquals(MensagemUtil.getMensagem("nuvem.info.declaracao.recuperada"), recuperar("27182818205", "NovaChave77"));
		assertEquals("A palavra-chave não confere com a cadastrada para este CPF.", recuperar("27182818205", "Segredo123"));
	}

	@Test
	public void d_declaracaoQueNaoPodeSerSalvaOnlineMostraOMotivoENadaEnvia() throws Exception {
		abrir("16180339805", TipoDeclaracaoAES.ESPOLIO);
		// Cleared so the assertNull at the end shows that none of the three refused saves opened a
		// dialog.
		DIALOGO.set(null);
		menu("Salvar on-line");
		assertEquals(MensagemUtil.getMensagem("nuvem.erro.salvar.espolio"), GuiUtil.getUltimaMensagem());
		abrir("17320508052", TipoDeclaracaoAES.SAIDA);
		menu("Salvar on-line");
		assertEquals(MensagemUtil.getMensagem("nuvem.erro.salvar.saida"), GuiUtil.getUltimaMensagem());

		// An adjustment declaration that fails for two reasons at once: an asset in Atividade
		// Rural, and 101 dependents, one over the limit the message names. Both reasons are
		// expected in the same message.
		DeclaracaoIRPF dec = abrir("14142135651", TipoDeclaracaoAES.AJUSTE);
		dec.getAtividadeRural().getBens().add(dec.getAtividadeRural().getBens().instanciaNovoObjeto());
		for (int i = 0; i < 101; i++) {
			Dependente dependente = dec.getDependentes().instanciaNovoObjeto();
			dependente.getNome().setConteudo("Dependente " + i);
			dec.getDependentes().add(dependente);
		}
		menu("Salvar on-line");
		String mensagem = GuiUtil.getUltimaMensagem();
		assertTrue(mensagem, mensagem.contains("- Atividade Rural") && mensagem.contains("Mais de 100 dependentes"));
		assertNull(DIALOGO.get());
		// Nothing reached the server for the refused declarations.
		assertFalse(new File(servidor().getPastaDados(), "nuvem/" + ConstantesGlobais.EXERCICIO + "/16180339805.DEC").exists());
		assertFalse(new File(servidor().getPastaDados(), "nuvem/" + ConstantesGlobais.EXERCICIO + "/14142135651.DEC").exists());
	}

	// ------------------------------------------------------------------ apoio

	/** Cria, grava e abre uma declaração do tipo dado, com os dados que o salvar on-line exige. */
	private static DeclaracaoIRPF abrir(String pCpf, TipoDeclaracaoAES pTipo) throws Exception {
		// The name is built from the CPF; test a checks this exact text after recovery.
		DeclaracaoIRPF dec = criarDeclaracao(pCpf, "Contribuinte " + pCpf);
		IdentificadorDeclaracao id = dec.getIdentificadorDeclaracao();
		id.getTipoDeclaracaoAES().setConteudo(pTipo.getTipo());
		// The "not rectifying" flag is set both in the identifier and in the contributor data.
		id.getDeclaracaoRetificadora().setConteudo(Logico.NAO);
		dec.getContribuinte().getDataNascimento().setConteudo("10/05/1970");
		dec.getContribuinte().getDeclaracaoRetificadora().setConteudo(Logico.NAO);
		// Saved before opening, so abrir opens it from the data folder like a user would.
		IRPFFacade.getInstancia().salvarDeclaracao(dec);
		return abrir(dec);
	}

	/** Salvar on-line da declaração aberta, criando a palavra-chave (CPF ainda sem ela no servidor). */
	private static void criarPalavraChave(String pSenha) throws Exception {
		menu("Salvar on-line");
		// The cast assumes the menu showed this panel, which happens only while the CPF has no key
		// on the server.
		PainelInformarPalavraChave informar = (PainelInformarPalavraChave) DIALOGO.get();
		// Waits until a captcha is loaded and OK is enabled before leaving for the create-key
		// panel.
		esperarCaptcha(informar, null);
		SwingUtilities.invokeAndWait(() -> botao(informar, "Criar ou Alterar Palavra-Chave").doClick());
		esperar(() -> DIALOGO.get() instanceof PainelCriarPalavraChave);
		PainelCriarPalavraChave criar = (PainelCriarPalavraChave) DIALOGO.get();
		String token = esperarCaptcha(criar, null);
		senhas(criar, pSenha);
		preencher(criar, "Pergunta", PERGUNTA);
		preencher(criar, "Resposta", "Rex");
		// The server returns the answer that matches this exact token, so the token must be read
		// after it loads.
		preencher(criar, "Resposta Captcha", servidor().getRespostaCaptcha(token));
		String mensagem = ok(criar);
		// Asserted here so any test that uses this helper stops at the point where the key
		// creation failed.
		assertTrue(mensagem, mensagem.startsWith("A palavra-chave foi criada"));
	}

	/** Recuperar on-line pelo menu, com o captcha carregado e o CPF digitado. */
	private static PainelInformarPalavraChave recuperarOnline(String pCpf) throws Exception {
		menu("Recuperar on-line");
		PainelInformarPalavraChave painel = (PainelInformarPalavraChave) DIALOGO.get();
		// The CPF is typed only after the captcha loads, once the panel is ready.
		esperarCaptcha(painel, null);
		preencher(painel, "CPF", pCpf);
		return painel;
	}

	/** Recuperar on-line pelo menu; devolve a mensagem mostrada. */
	private static String recuperar(String pCpf, String pSenha) throws Exception {
		PainelInformarPalavraChave painel = recuperarOnline(pCpf);
		senhas(painel, pSenha);
		// The token is read from the panel after recuperarOnline has waited for it to load.
		preencher(painel, "Resposta Captcha", servidor().getRespostaCaptcha(painel.captcha.getToken()));
		return ok(painel);
	}

	/** Aperta OK e espera a operação terminar; devolve a última mensagem que o programa mostrou. */
	private static String ok(PainelCaptchaAb pPainel) throws Exception {
		// The != compares references, not text. A new message counts only once it is stored as
		// another object, and the busy label must also be hidden, so the operation has ended.
		String anterior = GuiUtil.getUltimaMensagem();
		SwingUtilities.invokeAndWait(() -> botao(pPainel, "OK").doClick());
		esperar(() -> GuiUtil.getUltimaMensagem() != anterior && !pPainel.getLabelOcupado().isVisible());
		return GuiUtil.getUltimaMensagem();
	}

	/** Espera um captcha novo (diferente do dado) carregado no painel e devolve o seu token. */
	private static String esperarCaptcha(PainelCaptchaAb pPainel, String pAnterior) throws Exception {
		// With pAnterior null, equals(null) is false, so any loaded token is accepted. Otherwise
		// the token must differ from the old one, and OK must also be enabled again.
		esperar(() -> pPainel.captcha.getToken() != null && !pPainel.captcha.getToken().equals(pAnterior) && pPainel.getBtnOk().isEnabled());
		return pPainel.captcha.getToken();
	}

	/** Digita o valor no editor da informação de nome dado. */
	private static void preencher(JPanel pPainel, String pCampo, String pValor) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			// The first editor whose Informacao has the given field name gets the value. The
			// AssertionError is thrown on the event thread, so invokeAndWait passes it to the test
			// wrapped in an InvocationTargetException.
			for (JEditCampo campo : componentes(pPainel, JEditCampo.class)) {
				if (campo.getInformacao() != null && pCampo.equals(campo.getInformacao().getNomeCampo())) {
					campo.setConteudo(pValor);
					return;
				}
			}
			throw new AssertionError("Campo não encontrado: " + pCampo);
		});
	}

	/** Digita a palavra-chave (e a confirmação, se houver). */
	private static void senhas(JPanel pPainel, String pSenha) throws Exception {
		// Every password field on the panel gets the same text, so the key and its confirmation
		// always match.
		SwingUtilities.invokeAndWait(() -> componentes(pPainel, JPasswordField.class).forEach(c -> c.setText(pSenha)));
	}
}
