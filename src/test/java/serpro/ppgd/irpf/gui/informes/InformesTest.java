/*
 * Checks importing and printing of income-statement and health-plan XML files through menu
 * commands. Each test writes its XML to a temporary file with xml, runs a command through menu,
 * and reads the dialog it opens from DIALOGO. The import tests first open a declaration for CPF
 * that has one dependant receiving alimony. Results are read from the declaration model, the saved
 * declaration, report text or a PDF. Malformed files must produce a detailed message giving the
 * line and column.
 */
package serpro.ppgd.irpf.gui.informes;

import static javax.swing.SwingUtilities.invokeAndWait;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.JPanel;
import javax.swing.JTextArea;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import serpro.ppgd.irpf.DeclaracaoIRPF;
import serpro.ppgd.irpf.IRPFFacade;
import serpro.ppgd.irpf.IdentificadorDeclaracao;
import serpro.ppgd.irpf.ProgramaTeste;
import serpro.ppgd.irpf.alimentandos.Alimentando;
import serpro.ppgd.irpf.gui.declaracao.assistida.informerendimentos.PainelItemPensaoAlimenticiaRendAcm;
import serpro.ppgd.irpf.gui.declaracao.assistida.informerendimentos.PainelItemPrevidenciaComplementar;
import serpro.ppgd.irpf.gui.declaracao.assistida.informerendimentos.PainelItemRendPJ;
import serpro.ppgd.irpf.gui.declaracao.assistida.informerendimentos.PainelItemRendPJExigibilidadeSuspensa;
import serpro.ppgd.irpf.gui.dialogs.PainelMensagemDetalhada;
import serpro.ppgd.irpf.gui.util.GuiUtil;
import serpro.ppgd.irpf.impressao.RelatorioUtil;
import serpro.ppgd.irpf.pagamentos.Pagamento;
import serpro.ppgd.irpf.rendacm.RendAcmTitular;

/** Importações e impressões dos informes de rendimentos de PJ e de plano de saúde, a partir de XML. */
public class InformesTest extends ProgramaTeste {

	/**
	 * CPF owns the declaration and both XML files; ALIMENTANDO is the dependant added by abrir,
	 * and it matches only one of the two alimony entries in RENDIMENTOS.
	 */
	private static final String CPF = "11144477735", ALIMENTANDO = "52998224725";
	private static final String RENDIMENTOS = "<informeRendimentosFontePagadora anoCalendario=\"2020\" cpf=\"" + CPF + "\" nome=\"Maria Silva\">\n"
			+ "<fontePagadora niFontePagadora=\"11222333000181\" nomeFontePagadora=\"Empresa Alfa\">\n"
			+ "<rendimentosPJ rendRecebidoPJ=\"60000.00\" impostoRetidoFonte=\"5000.00\" decimoTerceiro=\"5000.00\"/>\n"
			+ "<exigibilidadeSuspensa rendExigSuspensa=\"800.00\" depositoJudicial=\"100.00\"/>\n"
			+ "<previdenciaComplementar codigo=\"1\" niPrestadorServico=\"33000167000101\" nomePrestadorServico=\"Fundo Beta\" valorPago=\"3000.00\"/>\n"
			+ "</fontePagadora><fontePagadora niFontePagadora=\"44555666000190\" nomeFontePagadora=\"Empresa Gama\">\n"
			+ "<rendimentosPJ rendRecebidoPJ=\"40000.00\" impostoRetidoFonte=\"2500.00\"/>\n"
			+ "<rendimentosAcumulados rendRecebidos=\"12000.00\" mesRecebimento=\"5\" numMeses=\"10\">\n"
			+ "<pensaoAlimenticia cpfAlimentando=\"" + ALIMENTANDO + "\" alimentando=\"Filho\" valor=\"1000.00\"/>\n"
			+ "<pensaoAlimenticia cpfAlimentando=\"39053344705\" alimentando=\"Outro\" valor=\"500.00\"/>\n"
			+ "</rendimentosAcumulados></fontePagadora></informeRendimentosFontePagadora>";
	/**
	 * Two operators, paid 4321.00 and 1000.50, for a total of 5.321,50.
	 */
	private static final String PLANO = "<informePlanoSaude anoCalendario=\"2020\" cpf=\"" + CPF + "\" nome=\"Maria Silva\">\n"
			+ "<operadora cnpj=\"11222333000181\" nome=\"Saúde Alfa\" valorPago=\"4321.00\"/>\n"
			+ "<operadora cnpj=\"44555666000190\" nome=\"Saúde Gama\" valorPago=\"1000.50\"/></informePlanoSaude>";

	@Rule
	public TemporaryFolder pasta = new TemporaryFolder();

	@BeforeClass
	public static void observarRelatorios() {
		// Registered once for the whole class; each report is added to RELATORIOS.
		RelatorioUtil.setObservadorRelatorios(RELATORIOS::add);
	}

	@After
	public void limpar() throws Exception {
		// Runs after each test, including the printing test, which opens no declaration.
		fecharEExcluir(null, CPF);
	}

	/** Cria e abre a declaração do CPF, com um alimentando. */
	private static DeclaracaoIRPF abrir() throws Exception {
		DeclaracaoIRPF dec = criarDeclaracao(CPF, "Maria Silva");
		Alimentando alimentando = new Alimentando();
		alimentando.getCpf().setConteudo(ALIMENTANDO);
		alimentando.getNome().setConteudo("Filho");
		dec.getAlimentandos().add(alimentando);
		// The dependant is already in the declaration, so the import can match the alimony CPF.
		return abrir(dec);
	}

	private File xml(String pTexto) throws Exception {
		// Each call makes a new file, so one test can write several versions.
		File arquivo = pasta.newFile();
		Files.write(arquivo.toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + pTexto).getBytes(StandardCharsets.UTF_8));
		return arquivo;
	}

	/** Aciona o comando de menu, que abre a escolha de um arquivo, e escolhe o arquivo. */
	private static void menu(String pTexto, File pArquivo) throws Exception {
		// Cleared first, so that when DIALOGO is read after the command it holds nothing from an
		// earlier step.
		DIALOGO.set(null);
		escolherNoMenu(pTexto, pArquivo);
	}

	/** Os erros mostrados no painel de mensagem detalhada. */
	private static String detalhes() {
		JPanel painel = DIALOGO.get();
		// Fails with the panel's text when the dialog is not the detailed-message panel.
		assertTrue(String.valueOf(painel), painel instanceof PainelMensagemDetalhada);
		return componentes(painel, JTextArea.class).get(0).getText();
	}

	@Test
	public void importarInformeDeRendimentos() throws Exception {
		DeclaracaoIRPF dec = abrir();
		menu("Informe de rendimentos", xml(RENDIMENTOS));
		JPanel itens = DIALOGO.get();
		// One item panel per element: two PJ incomes, one suspended item, one pension plan and two
		// alimony entries. Both alimony entries are listed, although only one CPF is a dependant.
		assertEquals(2, componentes(itens, PainelItemRendPJ.class).size());
		assertEquals(1, componentes(itens, PainelItemRendPJExigibilidadeSuspensa.class).size());
		assertEquals(1, componentes(itens, PainelItemPrevidenciaComplementar.class).size());
		assertEquals(2, componentes(itens, PainelItemPensaoAlimenticiaRendAcm.class).size());
		invokeAndWait(() -> botao(itens, "Importar").doClick());

		assertEquals(2, dec.getRendPJ().getColecaoRendPJTitular().size());
		assertEquals("Empresa Gama", dec.getRendPJ().getColecaoRendPJTitular().itens().get(1).getNomeFontePagadora().naoFormatado());
		assertEquals("40.000,00", dec.getRendPJ().getColecaoRendPJTitular().itens().get(1).getRendRecebidoPJ().formatado());
		// 5.000,00 + 2.500,00 withheld by the two sources.
		assertEquals("7.500,00", dec.getResumo().getCalculoImposto().getImpostoPago().formatado());
		Pagamento previdencia = dec.getPagamentos().itens().get(0);
		// The pension plan becomes a payment with code 36.
		assertEquals("36 3.000,00", previdencia.getCodigo().naoFormatado() + " " + previdencia.getValorPago().formatado());
		RendAcmTitular rra = dec.getColecaoRendAcmTitular().itens().get(0);
		// Só a pensão do alimentando que está na declaração.
		assertEquals("12.000,00 1.000,00", rra.getRendRecebidos().formatado() + " " + rra.getPensaoAlimenticia().formatado());
		// Read back through the facade, the saved declaration also has both sources, so the import
		// was stored and not only held in memory.
		assertEquals(2, IRPFFacade.getInstancia().recuperarDeclaracaoIRPF(CPF, IdentificadorDeclaracao.RECIBO_EM_PREENCHIMENTO)
				.getRendPJ().getColecaoRendPJTitular().size());

		menu("Informe de rendimentos", xml(RENDIMENTOS.replace("\"40000.00\"", "\"quarenta\"")));
		assertTrue(detalhes(), detalhes().startsWith("(Linha 8, Coluna ") && detalhes().contains("quarenta"));
		assertEquals(2, dec.getRendPJ().getColecaoRendPJTitular().size());
	}

	@Test
	public void importarInformeDePlanoDeSaude() throws Exception {
		DeclaracaoIRPF dec = abrir();
		// With the dependant's CPF in the file, the import is refused and no payment is added.
		menu("Informe de plano de saúde", xml(PLANO.replace(CPF, ALIMENTANDO)));
		assertTrue(GuiUtil.getUltimaMensagem().contains("só pode ser importado o do CPF " + CPF) && dec.getPagamentos().isVazio());
		menu("Informe de plano de saúde", xml(PLANO));
		assertEquals(2, dec.getPagamentos().size());
		Pagamento gama = dec.getPagamentos().itens().get(1);
		// The second operator becomes a payment with code 26, its CNPJ and name, and 1.000,50.
		assertEquals("26 44555666000190 Saúde Gama 1.000,50", gama.getCodigo().naoFormatado() + " " + gama.getNiBeneficiario().naoFormatado() + " "
				+ gama.getNomeBeneficiario().naoFormatado() + " " + gama.getValorPago().formatado());
	}

	@Test
	public void imprimirOsInformes() throws Exception {
		// No declaration is opened in this test; Ok on the dialog produces the report that is read
		// back from the temporary folder.
		menu("Imprimir informe de rendimentos de PJ", xml(RENDIMENTOS));
		JPanel painel = DIALOGO.get();
		invokeAndWait(() -> botao(painel, "Ok").doClick());
		String texto = ultimoRelatorio(pasta.getRoot());
		// 60.000,00 is the first source's income.
		assertTrue(texto, texto.contains("Empresa Gama") && texto.contains("60.000,00") && texto.contains("Maria Silva"));

		menu("Imprimir informe de plano de saúde", xml(PLANO));
		JPanel plano = DIALOGO.get();
		File pdf = new File(pasta.getRoot(), "plano.pdf");
		// Salvar em PDF is selected first. DIALOGO is cleared before Ok, which asks for the target
		// file, and the file chosen is pdf.
		invokeAndWait(() -> botao(plano, "Salvar em PDF").doClick());
		DIALOGO.set(null);
		escolherArquivos(() -> botao(plano, "Ok").doClick(), pdf);
		texto = lerPdf(pdf);
		// 5.321,50 is 4.321,00 + 1.000,50.
		assertTrue(texto, texto.contains("Saúde Alfa") && texto.contains("4.321,00") && texto.contains("5.321,50"));

		menu("Imprimir informe de plano de saúde", xml(PLANO.replace("anoCalendario=\"2020\" ", "")));
		assertTrue(detalhes(), detalhes().contains("Linha 2, Coluna") && detalhes().contains("anoCalendario"));
	}
}
