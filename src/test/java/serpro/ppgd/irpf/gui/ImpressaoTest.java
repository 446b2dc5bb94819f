/*
 * Tests the print menu by driving each command through its dialogs and reading the text of the
 * report it produces, which the shared test base records, saves to PDF and reads back. Each test
 * builds declarations with criar, opens them or leaves them closed, and then either answers the
 * dialog captured in DIALOGO or picks a declaration with escolher. Save-image commands go through
 * salvarPdf, which supplies the target file to the save dialog. Tests share the report observer
 * installed once per class and the dialog observer that limpar resets, so a test that replaces it
 * must leave cleanup to limpar.
 */
package serpro.ppgd.irpf.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static javax.swing.SwingUtilities.invokeAndWait;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import serpro.ppgd.gui.xbeans.JEditCampo;
import serpro.ppgd.irpf.DeclaracaoIRPF;
import serpro.ppgd.irpf.IRPFFacade;
import serpro.ppgd.irpf.IdentificadorDeclaracao;
import serpro.ppgd.irpf.ProgramaTeste;
import serpro.ppgd.irpf.bens.Bem;
import serpro.ppgd.irpf.doacaodeclaracao.ColecaoDoacaoDiretamenteDeclaracao;
import serpro.ppgd.irpf.doacaodeclaracao.DoacaoDiretamenteDeclaracao;
import serpro.ppgd.irpf.gui.dialogs.SubpainelDeclaracoesPreenchimento.TabelaDeclaracoes;
import serpro.ppgd.irpf.gui.util.GuiUtil;
import serpro.ppgd.irpf.impressao.RelatorioUtil;
import serpro.ppgd.irpf.pagamentos.Pagamento;
import serpro.ppgd.irpf.rendpf.Conta;
import serpro.ppgd.irpf.rendpj.RendPJTitular;
import serpro.ppgd.irpf.txt.gravacaorestauracao.GravadorTXT;
import serpro.ppgd.irpf.util.IRPFUtil;
import serpro.ppgd.irpf.util.TipoDeclaracaoAES;
import serpro.ppgd.negocio.Valor;
import serpro.ppgd.negocio.util.UtilitariosArquivo;

/** Menu Impressão: cada relatório é gravado em PDF e lido de volta (o visualizador não abre). */
public class ImpressaoTest extends ProgramaTeste {

	/**
	 * CPF is the ordinary declaration, TRANSMITIDA the one given receipt RECIBO, and SAIDA the
	 * departure-type declaration; limpar closes and removes all four identifiers after every test.
	 */
	private static final String CPF = "57746370691", TRANSMITIDA = "43304452982", SAIDA = "40394029011", RECIBO = "1234567890";

	/**
	 * Fresh folder per test; ultimoVisto and salvarPdf write their PDFs under it, so files from
	 * one test never reach the next.
	 */
	@Rule
	public TemporaryFolder pasta = new TemporaryFolder();

	@BeforeClass
	public static void observarRelatorios() {
		// Installed once for the class, so RELATORIOS keeps growing across tests; the cancel test
		// compares sizes rather than absolute counts.
		RelatorioUtil.setObservadorRelatorios(RELATORIOS::add);
	}

	@After
	public void limpar() throws Exception {
		// Puts back the default dialog capture, because the cancel test swaps it for observers
		// that click buttons on their own.
		GuiUtil.setObservadorDialogos(DIALOGO::set);
		// Clears the close-after-printing switch the cancel test sets, so later tests keep their
		// declaration open after printing.
		System.clearProperty("aplicacao.impressao.fechar.declaracao");
		fecharEExcluir(RECIBO, CPF, TRANSMITIDA, SAIDA);
	}

	/** Declaração com imposto a pagar (R$ 100.000,00 de PJ sem retenção), um pagamento e um bem. */
	private static DeclaracaoIRPF criar(String pCpf, String pRecibo, String pTipoAES) {
		// The identifier is filled before the facade creates the declaration, so name and AES type
		// are part of it from the start; an empty type is used for ordinary declarations.
		IdentificadorDeclaracao id = new IdentificadorDeclaracao(pCpf, pRecibo);
		id.getNome().setConteudo("Contribuinte " + pCpf);
		id.getTipoDeclaracaoAES().setConteudo(pTipoAES);
		IRPFFacade.criarDeclaracao(id);
		// Fetched back from the facade so the returned object is the one it manages and later
		// saves persist these edits.
		DeclaracaoIRPF dec = IRPFFacade.getInstancia().recuperarDeclaracaoIRPF(pCpf, pRecibo);
		// Each item is built with the collection's instanciaNovoObjeto, filled, then added, so the
		// collection receives a complete item.
		RendPJTitular rend = dec.getRendPJ().getColecaoRendPJTitular().instanciaNovoObjeto();
		rend.getNomeFontePagadora().setConteudo("Empresa Alfa Ltda");
		rend.getRendRecebidoPJ().setConteudo("100.000,00");
		dec.getRendPJ().getColecaoRendPJTitular().add(rend);
		Pagamento pag = dec.getPagamentos().instanciaNovoObjeto();
		pag.getNomeBeneficiario().setConteudo("Clínica Beta");
		pag.getValorPago().setConteudo("1.000,00");
		dec.getPagamentos().add(pag);
		Bem bem = dec.getBens().instanciaNovoObjeto();
		bem.getDiscriminacao().setConteudo("Apartamento em Campinas");
		bem.getValorAtual().setConteudo("250.000,00");
		dec.getBens().add(bem);
		// Saving last writes all three items at once; tests that reopen or list the declaration
		// depend on this.
		IRPFFacade.getInstancia().salvarDeclaracao(dec);
		return dec;
	}

	/** Seleciona a declaração do CPF (na sua aba) e, se pedido, aperta Ok. */
	private static void escolher(JPanel pPainel, String pCpf, boolean pOk) throws Exception {
		// All table work and the Ok click run on the event thread, and invokeAndWait makes the
		// caller wait until the selection and any dialog opened by Ok have happened.
		invokeAndWait(() -> {
			// Every declaration table in the panel is searched; if the CPF matches in several
			// rows, the last match processed stays selected.
			for (TabelaDeclaracoes t : componentes(pPainel, TabelaDeclaracoes.class)) {
				for (int i = 0; i < t.getRowCount(); i++) {
					// The view row is converted to the model row before reading the identifier, so
					// the match still holds when the table is sorted.
					if (t.getIdentificadorDeclaracao(t.convertRowIndexToModel(i)).getCpf().naoFormatado().equals(pCpf)) {
						((JTabbedPane) SwingUtilities.getAncestorOfClass(JTabbedPane.class, t)).setSelectedComponent(SwingUtilities.getAncestorOfClass(JPanel.class, t));
						t.setRowSelectionInterval(i, i);
					}
				}
			}
			// Callers pass false when Ok must be pressed inside another helper, such as salvarPdf,
			// which has to be ready to answer the file dialog that Ok opens.
			if (pOk) {
				ok(pPainel);
			}
		});
	}

	private static void ok(JPanel pPainel) {
		// Buttons are found by their label text, so renaming the Ok button breaks every test that
		// uses this.
		botao(pPainel, "Ok").doClick();
	}

	/** O texto do último relatório mostrado, gravado em PDF e lido de volta. */
	private String ultimoVisto() throws Exception {
		// Reads the last recorded report by writing it under this test's folder; the result
		// reflects only the most recent report shown.
		return ultimoRelatorio(pasta.getRoot());
	}

	/** Aciona o comando, escolhe o arquivo no diálogo de gravação e lê o PDF gravado. */
	private String salvarPdf(Runnable pComando) throws Exception {
		// The same file name is reused on every call; each test has its own folder, so files never
		// collide across tests.
		File pdf = new File(pasta.getRoot(), "imagem.pdf");
		// The command runs inside escolherArquivos, which answers the file dialog the command
		// opens with this file.
		escolherArquivos(pComando, pdf);
		// When no file appears, the failure message shows the last message the program displayed,
		// which usually explains why nothing was saved.
		assertTrue(GuiUtil.getUltimaMensagem(), pdf.isFile());
		return lerPdf(pdf);
	}

	@Test
	public void imprimirDeclaracaoAbertaESalvarImagemSemNenhumaAberta() throws Exception {
		// The declaration is still being filled in, so it gets the in-progress receipt constant
		// rather than RECIBO.
		DeclaracaoIRPF dec = criar(CPF, IdentificadorDeclaracao.RECIBO_EM_PREENCHIMENTO, "");
		abrir(dec);
		menu("Imprimir declaração");
		// With a declaration open, the print dialog appears directly and only needs Ok.
		invokeAndWait(() -> ok(DIALOGO.get()));
		String texto = ultimoVisto();
		// The expected tax is read from the computed summary instead of hard-coded, so the
		// assertion keeps up with the program's tax rules.
		String imposto = dec.getResumo().getCalculoImposto().getImpostoDevido().formatado();
		for (String esperado : new String[] { "Contribuinte " + CPF, "Identificação", "Rendimentos", "100.000,00", "Clínica Beta", "1.000,00",
				"Apartamento em Campinas", "250.000,00", "Resumo da declaração", "Imposto Devido", imposto }) {
			assertTrue(esperado, texto.contains(esperado));
		}

		// Closing the declaration first makes the save command ask which declaration to use, which
		// is why escolher runs next.
		invokeAndWait(ControladorGui::fecharDemonstrativo);
		menu("Salvar imagem da declaração");
		escolher(DIALOGO.get(), CPF, true);
		// After Ok on the selection, DIALOGO holds the next dialog, the one listing which parts to
		// include.
		JPanel partes = DIALOGO.get();
		invokeAndWait(() -> {
			botao(partes, "Somente as partes marcadas:").doClick();
			// Clicking the Rendimentos box toggles it off after partial mode is chosen; the
			// assertion then expects the paying source's name to be absent while goods and tax
			// stay in.
			botao(partes, "Rendimentos").doClick();
		});
		texto = salvarPdf(() -> ok(partes));
		assertTrue(texto.contains("Apartamento em Campinas") && texto.contains(imposto) && !texto.contains("Empresa Alfa Ltda"));
	}

	@Test
	public void reciboDeTransmitidaNoVisualizadorEEmPdf() throws Exception {
		DeclaracaoIRPF dec = criar(TRANSMITIDA, RECIBO, "");
		// The declaration is written into the transmitted folder, and the receipt file is created
		// next to it with the same name and the .REC extension.
		GravadorTXT.gravarDeclaracao(dec.getIdentificadorDeclaracao(), UtilitariosArquivo.getPathTransmitidas());
		Files.write(new File(IRPFUtil.obterNomeCompletoArquivoTransmitido(dec.getIdentificadorDeclaracao()).replace(".DEC", ".REC")).toPath(),
				"recibo=9876543210\n".getBytes(StandardCharsets.ISO_8859_1));
		menu("Imprimir recibo");
		escolher(DIALOGO.get(), TRANSMITIDA, true);
		String texto = ultimoVisto();
		assertTrue(texto, texto.contains("Número do recibo: 9876543210") && texto.contains("Contribuinte " + TRANSMITIDA));

		// No declaration is open and escolher runs without Ok, because salvarPdf must press Ok so
		// it can answer the save dialog.
		menu("Salvar imagem do recibo");
		JPanel painel = DIALOGO.get();
		escolher(painel, TRANSMITIDA, false);
		assertTrue(salvarPdf(() -> ok(painel)).contains("Número do recibo: 9876543210"));
	}

	@Test
	public void darfsDaQuotaDasDoacoesDaMultaEDoAuxilio() throws Exception {
		DeclaracaoIRPF dec = criar(CPF, IdentificadorDeclaracao.RECIBO_EM_PREENCHIMENTO, "");
		// One national-fund donation of 300,00 goes into each of the two donation collections, one
		// for each donation DARF command tested below.
		for (ColecaoDoacaoDiretamenteDeclaracao doacoes : List.of(dec.getColecaoEstatutoCriancaAdolescente(), dec.getColecaoEstatutoIdoso())) {
			DoacaoDiretamenteDeclaracao d = new DoacaoDiretamenteDeclaracao();
			d.getTipoFundo().setConteudo(DoacaoDiretamenteDeclaracao.FUNDO_NACIONAL);
			d.getValor().setConteudo("300,00");
			doacoes.add(d);
		}
		// Two quotas, so the first DARF reads "Quota 1 de 2" and the second quota can be paid
		// late.
		dec.getResumo().getCalculoImposto().getNumQuotas().setConteudo(2);
		IRPFFacade.getInstancia().salvarDeclaracao(dec);
		abrir(dec);
		menu("Imprimir DARF");
		invokeAndWait(() -> ok(DIALOGO.get()));
		String texto = ultimoVisto();
		Valor quota = dec.getResumo().getCalculoImposto().getValorQuota();
		// The quota value comes from the calculation itself; the due date and code strings are
		// compared as given.
		assertTrue(texto, texto.contains("Quota 1 de 2") && texto.contains(quota.formatado()) && texto.contains("31/05/2021") && texto.contains("858"));
		// Quota 2 paga depois do vencimento (30/06): multa e juros (1%) calculados pelo servidor.
		menu("Imprimir DARF");
		JPanel quota2 = DIALOGO.get();
		invokeAndWait(() -> {
			// The item 2 is an Integer here; it is only selected if the combo's model holds that
			// same value.
			nomeado(quota2, "cbQuota", JComboBox.class).setSelectedItem(2);
			nomeado(quota2, "edtDataPagamento", JEditCampo.class).setConteudo("15/07/2021");
			ok(quota2);
		});
		texto = ultimoVisto();
		Valor juros = new Valor();
		// Expected interest is 1% of the quota, by moving the decimal point two places; a quota of
		// 1.000,00 gives 10,00.
		juros.setConteudo(quota.getValor().movePointLeft(2));
		assertTrue(texto, texto.contains("Quota 2 de 2") && texto.contains(juros.formatado()) && texto.contains("30/06/2021"));

		for (String[] doacao : new String[][] { { "Imprimir DARF - doações ECA", "3351" }, { "Imprimir DARF - doações Estatuto do Idoso", "3540" } }) {
			menu(doacao[0]);
			JPanel painel = DIALOGO.get();
			invokeAndWait(() -> {
				// The panel is given a window as its parent before it is used.
				new JDialog().setContentPane(painel);
				// setSelected picks the print option without firing the button's action, so
				// nothing happens until Ok is pressed in escolher.
				botao(painel, "Imprimir").setSelected(true);
			});
			escolher(painel, CPF, true);
			texto = ultimoVisto();
			assertTrue(texto, texto.contains(doacao[1]) && texto.contains("300,00") && texto.contains("Fundo Nacional"));
		}

		// The late-filing penalty and aid-return commands are run with no declaration open, so
		// each one asks for the declaration through escolher.
		invokeAndWait(ControladorGui::fecharDemonstrativo);
		criar(TRANSMITIDA, RECIBO, "");
		// The first filing date is expected to produce the no-penalty notice; the second produces
		// the penalty DARF checked after the loop.
		for (String entrega : new String[] { "31/05/2021", "15/07/2021" }) {
			menu("Imprimir DARF - multa por atraso na entrega");
			JPanel maed = DIALOGO.get();
			invokeAndWait(() -> nomeado(maed, "edtDataEntrega", JEditCampo.class).setConteudo(entrega));
			escolher(maed, TRANSMITIDA, true);
		}
		// Checked after both runs, so the second run must leave the last message from the first
		// run unchanged while only showing a report.
		assertTrue(GuiUtil.getUltimaMensagem().contains("não tem multa"));
		texto = ultimoVisto();
		// The amount, the due date and the "2 meses" month count come from the program's penalty
		// rules for the second filing date.
		assertTrue(texto, texto.contains("5871") && texto.contains("341,35") && texto.contains("14/08/2021") && texto.contains("2 meses"));

		menu("Imprimir DARF - devolução do auxílio emergencial");
		JPanel auxilio = DIALOGO.get();
		// Only the amount to return is typed; the other values asserted in the report come from
		// the program.
		invokeAndWait(() -> nomeado(auxilio, "edtValorDevolver", JEditCampo.class).setConteudo("600,00"));
		escolher(auxilio, CPF, true);
		texto = ultimoVisto();
		assertTrue(texto, texto.contains("5899") && texto.contains("600,00") && texto.contains("120,00") && texto.contains("Contribuinte " + CPF));
	}

	@Test
	public void relacaoComunicacaoDeSaidaERendimentosDePF() throws Exception {
		// The transmitted declaration must show its receipt in the list, and the departure one
		// must show as having tax to pay.
		criar(TRANSMITIDA, RECIBO, "");
		DeclaracaoIRPF saida = criar(SAIDA, IdentificadorDeclaracao.RECIBO_EM_PREENCHIMENTO, TipoDeclaracaoAES.SAIDA.getTipo());
		saida.getSaida().getDtCondicaoNaoResidente().setConteudo("10/08/2020");
		Conta conta = new Conta();
		// The account is attached to the month with index 3 before its fields are set, and the
		// report is expected to show it under MAR; it is saved with the declaration below.
		saida.getRendPFTitular().getMes(3).getContas().add(conta);
		conta.getCodigo().setConteudo("1");
		conta.getValor().setConteudo("12.345,67");
		IRPFFacade.getInstancia().salvarDeclaracao(saida);

		menu("Imprimir relação de declarações");
		invokeAndWait(() -> ok(DIALOGO.get()));
		String texto = ultimoVisto();
		assertTrue(texto, texto.contains("Transmitida - recibo " + RECIBO) && texto.contains("Contribuinte " + SAIDA) && texto.contains("A pagar"));

		menu("Salvar imagem da comunicação de saída definitiva");
		JPanel painel = DIALOGO.get();
		escolher(painel, SAIDA, false);
		// The departure notice is expected to include the income source from criar and the
		// non-residency date set above.
		texto = salvarPdf(() -> ok(painel));
		assertTrue(texto, texto.contains("Empresa Alfa Ltda") && texto.contains("10/08/2020"));

		menu("Imprimir rendimentos recebidos de PF");
		escolher(DIALOGO.get(), SAIDA, true);
		texto = ultimoVisto();
		// One account in a single month, so that month's value and the total are both 12.345,67.
		assertTrue(texto, texto.contains("MAR 12.345,67") && texto.contains("Total 12.345,67"));
	}

	@Test
	public void cancelarNaoImprimeEImpressaoConcluidaFechaADeclaracao() throws Exception {
		abrir(criar(CPF, IdentificadorDeclaracao.RECIBO_EM_PREENCHIMENTO, ""));
		// Turns on closing the declaration once printing finishes; the first round checks that a
		// cancelled print leaves it open.
		System.setProperty("aplicacao.impressao.fechar.declaracao", "true");
		// A baseline is needed because the report list is shared by the whole class.
		int vistos = RELATORIOS.size();
		// Every dialog that opens now is cancelled at once, so menu returns without a report being
		// recorded.
		GuiUtil.setObservadorDialogos(p -> botao(p, "Cancelar").doClick());
		menu("Imprimir declaração");
		assertEquals(vistos, RELATORIOS.size());
		assertTrue(ControladorGui.isDemonstrativoAberto());
		// Every dialog that opens is now confirmed, so printing completes, adds exactly one report
		// and then closes the declaration because of the switch.
		GuiUtil.setObservadorDialogos(ImpressaoTest::ok);
		menu("Imprimir declaração");
		assertEquals(vistos + 1, RELATORIOS.size());
		assertFalse(ControladorGui.isDemonstrativoAberto());
	}
}
