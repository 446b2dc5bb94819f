/*
 * Drives the transmission flow against the test server: from an open declaration, from the menu's
 * list and from the ReceitanetApp window. Before each test, the dialog observer stores every shown
 * panel in DIALOGO and then runs the answer registered in respostas for its class. A test
 * therefore scripts the flow by filling that map before starting it. Declarations get fresh CPFs,
 * recorded in cpfs. After each test, the observer, the automatic answer and the server address are
 * restored, and every in-progress or transmitted declaration of those CPFs is deleted. Results are
 * read back after clearing the facade cache.
 */
package serpro.ppgd.irpf.gui.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Desktop;
import java.awt.Frame;
import java.awt.event.MouseEvent;
import java.io.File;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;

import serpro.ppgd.gui.xbeans.JEditCampo;
import serpro.ppgd.irpf.DeclaracaoIRPF;
import serpro.ppgd.irpf.IRPFFacade;
import serpro.ppgd.irpf.IdentificadorDeclaracao;
import serpro.ppgd.irpf.ProgramaTeste;
import serpro.ppgd.irpf.bens.Bem;
import serpro.ppgd.irpf.gui.ControladorGui;
import serpro.ppgd.irpf.gui.PainelSelecaoTipoContaCEF;
import serpro.ppgd.irpf.gui.util.GuiUtil;
import serpro.ppgd.irpf.resumo.CalculoImposto;
import serpro.ppgd.irpf.rendpj.RendPJTitular;
import serpro.ppgd.irpf.tabelas.CadastroTabelasIRPF;
import serpro.ppgd.irpf.txt.gravacaorestauracao.GravadorTXT;
import serpro.ppgd.negocio.ElementoTabela;
import serpro.ppgd.negocio.Informacao;
import serpro.ppgd.negocio.Logico;
import serpro.ppgd.negocio.RetornoValidacao;
import serpro.ppgd.negocio.ValidadorDefault;
import serpro.ppgd.negocio.util.UtilitariosArquivo;
import serpro.receitanet.ControleReceitanet;
import serpro.receitanet.r;
import serpro.receitanet.gui.ReceitanetApp;

/**
 * Transmitir declaração (menu Declaração) para o servidor substituto; os diálogos do fluxo
 * respondem pelo mapa {@link #respostas}.
 */
public class TransmitirDeclaracaoTest extends ProgramaTeste {

	/**
	 * Looked up with getClass(), so only the exact panel class matches and a subclass needs its
	 * own entry.
	 */
	private final Map<Class<?>, Consumer<JPanel>> respostas = new HashMap<>();
	/**
	 * CPFs created by the current test; limpar deletes declarations of these CPFs and no others.
	 */
	private final List<String> cpfs = new ArrayList<>();

	@Before
	public void responderDialogos() {
		GuiUtil.setObservadorDialogos(p -> {
			DIALOGO.set(p);
			// Unregistered panel classes fall to a consumer that does nothing, leaving the dialog
			// to the rest of the test.
			respostas.getOrDefault(p.getClass(), x -> {
			}).accept(p);
		});
	}

	@After
	public void limpar() throws Exception {
		// Restores what the tests change, including the transmission address that
		// servidorForaDoArMostraErroENadaETransmitido points elsewhere; it is reset to the test
		// server's /transmissao.
		GuiUtil.setObservadorDialogos(DIALOGO::set);
		GuiUtil.setRespostaAutomatica(Boolean.TRUE);
		System.setProperty(ControleReceitanet.CHAVE_ENDERECO, "http://localhost:" + servidor().getPorta() + "/transmissao");
		SwingUtilities.invokeAndWait(ControladorGui::fecharDemonstrativo);
		// Both lists are copied into a new one before any deletion, so deleting does not alter the
		// lists being read.
		List<IdentificadorDeclaracao> ids = new ArrayList<>(IRPFFacade.getListaIdDeclaracoesEmPreenchimento().itens());
		ids.addAll(IRPFFacade.getListaIdDeclaracoesTransmitidas().itens());
		ids.stream().filter(i -> cpfs.contains(cpf(i))).forEach(IRPFFacade::excluirDeclaracao);
	}

	/** Declaração nova sem pendências de um CPF novo, com um rendimento de PJ quando pRendimento não é null. */
	private DeclaracaoIRPF criar(String pRendimento, String pRetido) {
		String cpf = novoCpf();
		cpfs.add(cpf);
		DeclaracaoIRPF dec = criarDeclaracao(cpf, "Contribuinte " + cpf);
		// Birth date and the retificadora answer are filled so the new declaration has no pending
		// items. Both rendimento arguments null means no PJ income is added.
		dec.getContribuinte().getDataNascimento().setConteudo("10/05/1970");
		dec.getContribuinte().getDeclaracaoRetificadora().setConteudo(Logico.NAO);
		if (pRendimento != null) {
			RendPJTitular rend = dec.getRendPJ().getColecaoRendPJTitular().instanciaNovoObjeto();
			rend.getNiFontePagadora().setConteudo("11222333000181");
			rend.getNomeFontePagadora().setConteudo("Empresa");
			rend.getRendRecebidoPJ().setConteudo(pRendimento);
			rend.getImpostoRetidoFonte().setConteudo(pRetido);
			dec.getRendPJ().getColecaoRendPJTitular().add(rend);
		}
		// Saved so that flows loading from storage see the same data.
		IRPFFacade.getInstancia().salvarDeclaracao(dec);
		return dec;
	}

	private static String cpf(DeclaracaoIRPF pDec) {
		return cpf(pDec.getIdentificadorDeclaracao());
	}

	private static String cpf(IdentificadorDeclaracao pId) {
		return pId.getCpf().naoFormatado();
	}

	/** Aperta o botão do painel posto numa janela (os painéis escondem a janela que os contém). */
	private static void clicar(JPanel pPainel, String pBotao) {
		JDialog janela = new JDialog();
		janela.setContentPane(pPainel);
		botao(pPainel, pBotao).doClick();
		// The throwaway window is disposed right after the click.
		janela.dispose();
	}

	private static void preencher(JPanel pPainel, Informacao pCampo, String pValor) {
		// Matches the editor bound to that very Informacao object by identity; get() throws if no
		// editor on the panel is bound to it.
		componentes(pPainel, JEditCampo.class).stream().filter(e -> e.getInformacao() == pCampo).findFirst().get().setConteudo(pValor);
	}

	/** Abre a declaração e aciona Transmitir declaração, sem esperar o fim. */
	private static void transmitirAberta(DeclaracaoIRPF pDec) throws Exception {
		abrir(pDec);
		// The menu item is clicked later because the flow opens modal dialogs, answered by the
		// observer and by responderMensagem.
		SwingUtilities.invokeLater(() -> ControladorGui.getJanelaPrincipal().getItemMenu("Transmitir declaração").doClick());
	}

	/** Sem declaração aberta: escolhe a declaração na lista do diálogo e aperta Ok, sem esperar o fim. */
	private static void transmitirDaLista(String pCpf) throws Exception {
		menu("Transmitir declaração");
		PainelGravarTransmitir painel = (PainelGravarTransmitir) DIALOGO.get();
		JTable tabela = nomeado(painel, "tabelaDeclaracoesPreenchimento", JTable.class);
		SwingUtilities.invokeAndWait(() -> {
			for (int i = 0; i < tabela.getRowCount(); i++) {
				// Column 0 shows the formatted CPF, so non-digits are stripped before comparing.
				if (String.valueOf(tabela.getValueAt(i, 0)).replaceAll("\\D", "").equals(pCpf)) {
					tabela.setRowSelectionInterval(i, i);
				}
			}
		});
		// Clicked through clicar so that hiding the window on Ok has a window to act on.
		SwingUtilities.invokeLater(() -> clicar(painel, "Ok"));
	}

	private static String texto(Informacao... pCampos) {
		// Joins the formatted values with "|", so one assertEquals checks several fields in order.
		return Arrays.stream(pCampos).map(Informacao::formatado).collect(Collectors.joining("|"));
	}

	private static IdentificadorDeclaracao transmitida(String pCpf) {
		// Cleared first so the list reflects what the transmission stored; null means that CPF has
		// no transmitted declaration.
		IRPFFacade.limpaCacheDeclaracoes();
		return IRPFFacade.getListaIdDeclaracoesTransmitidas().itens().stream().filter(i -> cpf(i).equals(pCpf)).findFirst().orElse(null);
	}

	private static CalculoImposto calculoTransmitido(IdentificadorDeclaracao pId) {
		// Loads the transmitted copy by CPF and its receipt number, not the in-progress copy.
		return IRPFFacade.getInstancia().recuperarDeclaracaoIRPF(cpf(pId), pId.getNumReciboTransmitido().naoFormatado()).getResumo().getCalculoImposto();
	}

	@Test
	public void restituicaoNaContaDaCaixaTransmiteEAbreSoLeitura() throws Exception {
		DeclaracaoIRPF dec = criar("50.000,00", "5.000,00");
		CalculoImposto c = dec.getResumo().getCalculoImposto();
		// Scripted for a refund: keep the complete model, then fill the refund data panel.
		respostas.put(PainelGravacaoEntregaModeloMelhor.class, p -> botao(p, "Manter o modelo completo").doClick());
		respostas.put(PainelSelecaoTipoContaCEF.class, p -> botao(p, "OK").doClick());
		respostas.put(PainelDadosRestituicao.class, p -> {
			preencher(p, c.getBanco(), "104");
			// The account-type selector opens from a label click, found by its tooltip; the
			// PainelSelecaoTipoContaCEF it raises is answered with OK by the entry above.
			JLabel cef = componentes(p, JLabel.class).stream().filter(l -> "Clique para selecionar tipo de conta".equals(l.getToolTipText())).findFirst().get();
			cef.dispatchEvent(new MouseEvent(cef, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false));
			preencher(p, c.getTipoConta(), "1");
			preencher(p, c.getAgencia(), "1234");
			preencher(p, c.getOperacao(), "001");
			preencher(p, c.getContaCredito(), "12345678");
			preencher(p, c.getDvContaCredito(), "9");
			clicar(p, "Ok");
		});
		transmitirAberta(dec);
		// The closing question is answered with the look-and-feel's No text; its message must
		// carry the receipt number.
		String mensagem = responderMensagem(UIManager.getString("OptionPane.noButtonText"));

		IdentificadorDeclaracao id = transmitida(cpf(dec));
		assertTrue(mensagem, mensagem.contains("Número do recibo: " + id.getNumReciboTransmitido().naoFormatado()));
		assertFalse(IRPFFacade.existeDeclaracaoEmPreenchimento(cpf(dec)));
		// A .REC file is expected under the transmitted .DEC name with its extension swapped.
		assertTrue(new File(GravadorTXT.montaNome(GravadorTXT.TIPO_DEC, UtilitariosArquivo.getPathTransmitidas(), id).replace(".DEC", ".REC")).isFile());
		CalculoImposto t = calculoTransmitido(id);
		// Bank, CEF account type, agency, operation, account and check digit as typed, plus "N"
		// for automatic debit.
		assertEquals("104|1|1234|001|12345678|9|N",
				texto(t.getBanco(), t.getTipoContaCEF(), t.getAgencia(), t.getOperacao(), t.getContaCredito(), t.getDvContaCredito(), t.getDebitoAutomatico()));
		// Reopening the transmitted declaration must give a read-only view.
		edt(() -> ControladorGui.abrirDemonstrativo(id, false));
		assertTrue(ControladorGui.isReadOnly());
	}

	@Test
	public void impostoAPagarEmQuotasComDebitoAutomatico() throws Exception {
		DeclaracaoIRPF dec = criar("50.000,00", "0,00");
		// No withholding, and the model is switched, so the transmitted declaration is not the
		// complete model.
		respostas.put(PainelGravacaoEntregaModeloMelhor.class, p -> botao(p, "Trocar de modelo").doClick());
		respostas.put(PainelImpostoPagar.class, p -> {
			// Four quotas: 1.742,43 / 4 = 435,6075, shown as 435,61 in the assert below.
			nomeado(p, "numQuotas", JComboBox.class).setSelectedItem(4);
			botao(p, "Sim").doClick();
			botao(p, "Ok").doClick();
		});
		respostas.put(PainelDadosDebitoAutomatico.class, p -> {
			// A first Ok with empty fields must be refused with a message asking for the bank.
			// After the fields are filled by component name, Ok must set opcao to 1.
			botao(p, "Ok").doClick();
			assertTrue(GuiUtil.getUltimaMensagem().startsWith("Informe o banco"));
			for (String[] campo : new String[][] { { "banco", "001" }, { "tipoConta", "1" }, { "agencia", "4321" }, { "contaCredito", "98765" } }) {
				nomeado(p, campo[0], JEditCampo.class).setConteudo(campo[1]);
			}
			botao(p, "Ok").doClick();
			assertEquals(1, ((PainelDadosDebitoAutomatico) p).opcao);
		});
		transmitirAberta(dec);
		String mensagem = responderMensagem(UIManager.getString("OptionPane.noButtonText"));

		IdentificadorDeclaracao id = transmitida(cpf(dec));
		assertTrue(mensagem, mensagem.contains(id.getNumReciboTransmitido().naoFormatado()));
		assertFalse(id.isCompleta());
		CalculoImposto c = calculoTransmitido(id);
		assertEquals("1.742,43|4|435,61|autorizado|001|4321|98765",
				texto(c.getSaldoImpostoPagar(), c.getNumQuotas(), c.getValorQuota(), c.getDebitoAutomatico(), c.getBanco(), c.getAgencia(), c.getContaCredito()));
	}

	@Test
	public void pendenciaImpeditivaAbrePendenciasEAvisosPedemEscolha() throws Exception {
		DeclaracaoIRPF dec = criar(null, null);
		// Clearing the birth date creates a blocking pending item, and saving lets the list-based
		// flow load it.
		dec.getContribuinte().getDataNascimento().clear();
		IRPFFacade.getInstancia().salvarDeclaracao(dec);
		transmitirDaLista(cpf(dec));
		// Yes to the question about the pending items.
		String mensagem = responderMensagem(UIManager.getString("OptionPane.yesButtonText"));
		assertTrue(mensagem, mensagem.startsWith("A declaração do CPF " + dec.getIdentificadorDeclaracao().getCpf().formatado()));
		// An empty task drains the event queue, so the panel switch triggered by the answer is
		// done before the assert.
		SwingUtilities.invokeAndWait(() -> {
		});
		assertTrue(ControladorGui.getPainelAtualmenteExibido() instanceof PainelVerificarPendencias);
		assertNull(transmitida(cpf(dec)));
		SwingUtilities.invokeAndWait(ControladorGui::fecharDemonstrativo);

		DeclaracaoIRPF comAviso = criar(null, null);
		// A warning-level validator that always fails produces a non-blocking pending item with
		// its own message.
		comAviso.getContribuinte().getDataNascimento().addValidador(new ValidadorDefault(RetornoValidacao.AVISO) {
			@Override
			public RetornoValidacao validarImplementado() {
				setMensagemValidacao("Confira a data de nascimento.");
				return falha();
			}
		});
		// Cancelling on the non-blocking pending panel must end the delivery with the cancel
		// message and transmit nothing.
		respostas.put(PainelGravarTransmitirPendenciasNaoImpeditivas.class, p -> botao(p, "Cancelar").doClick());
		transmitirDaLista(cpf(comAviso));
		assertTrue(responderMensagem(null).startsWith("Entrega cancelada pelo usuário."));
		assertTrue(DIALOGO.get() instanceof PainelGravarTransmitirPendenciasNaoImpeditivas);
		assertNull(transmitida(cpf(comAviso)));
	}

	@Test
	public void servidorForaDoArMostraErroENadaETransmitido() throws Exception {
		// Port 0 yields a free port, which is closed at once, so the address points where nothing
		// listens; limpar restores the test server address.
		try (ServerSocket livre = new ServerSocket(0)) {
			System.setProperty(ControleReceitanet.CHAVE_ENDERECO, "http://localhost:" + livre.getLocalPort() + "/transmissao");
		}
		DeclaracaoIRPF dec = criar(null, null);
		transmitirAberta(dec);
		String mensagem = responderMensagem(null);
		assertTrue(mensagem, mensagem.contains("sem comunicação com o serviço de transmissão"));
		assertNull(transmitida(cpf(dec)));
		assertTrue(IRPFFacade.existeDeclaracaoEmPreenchimento(cpf(dec)));
	}

	@Test
	public void receitanetAppTransmiteUmDecGravadoEAbreAAjuda() throws Exception {
		IdentificadorDeclaracao id = criar(null, null).getIdentificadorDeclaracao();
		GravadorTXT.gravarDeclaracao(id, UtilitariosArquivo.getPathGravadas());
		File dec = new File(GravadorTXT.montaNome(GravadorTXT.TIPO_DEC, UtilitariosArquivo.getPathGravadas(), id));

		ReceitanetApp.main(new String[0]);
		Frame[] janela = new Frame[1];
		// Polls up to 50 times, 100 ms apart (about 5 s), for a showing frame titled Receitanet.
		for (int i = 0; i < 50 && janela[0] == null; i++) {
			Thread.sleep(100);
			Arrays.stream(Frame.getFrames()).filter(f -> f.isShowing() && "Receitanet".equals(f.getTitle())).forEach(f -> janela[0] = f);
		}
		SwingUtilities.invokeAndWait(() -> {
			nomeado(janela[0], "listaDeclaracoes", JList.class).setSelectedValue(dec, false);
			botao(janela[0], "Transmitir").doClick();
		});
		assertTrue(nomeado(janela[0], "lblMensagem", JLabel.class).getText().contains("Número do recibo"));
		// Transmitting from the window leaves a .REC beside the selected .DEC.
		assertTrue(new File(dec.getPath().replace(".DEC", ".REC")).isFile());
		SwingUtilities.invokeAndWait(janela[0]::dispose);

		// The help check runs only where no browser can be launched, neither through Desktop
		// BROWSE nor xdg-open. In that case "-ajuda" must end with a message containing the help
		// URL key's value.
		Assume.assumeFalse(Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE));
		Assume.assumeFalse(new File("/usr/bin/xdg-open").exists());
		ReceitanetApp.main(new String[] { "-ajuda" });
		assertTrue(GuiUtil.getUltimaMensagem().contains(r.b("apresentacao.url.ajuda")));
	}

	@Test
	public void contasDosBensSaoAsDoTitularSemRepetir() {
		DeclaracaoIRPF dec = new DeclaracaoIRPF();
		// Four assets: two identical ones with bank 237, agency 1111 and no dependent CPF; one
		// with bank 001 and a dependent CPF; and one empty. Conta is filled from the agency
		// column, so account equals agency.
		for (String[] b : new String[][] { { "237", "1111", "" }, { "237", "1111", "" }, { "001", "3333", "52998224725" }, { "", "", "" } }) {
			Bem bem = dec.getBens().instanciaNovoObjeto();
			bem.getBanco().setConteudo(b[0]);
			bem.getAgencia().setConteudo(b[1]);
			bem.getConta().setConteudo(b[1]);
			bem.getCpfDependente().setConteudo(b[2]);
			dec.getBens().add(bem);
		}
		// With false, the call returns a single entry for these four assets.
		assertEquals(1, CadastroTabelasIRPF.obterBensComContasCadastradas(dec.getBens(), false).size());
		// With true, index 1 is the 001 asset; columns 2, 3, 4 and 6 give bank, agency, account
		// (3333 again, copied from the agency) and bank name.
		ElementoTabela conta = CadastroTabelasIRPF.obterBensComContasCadastradas(dec.getBens(), true).get(1);
		assertEquals("001|3333|3333|Banco do Brasil", String.join("|", conta.getConteudo(2), conta.getConteudo(3), conta.getConteudo(4), conta.getConteudo(6)));
	}
}
