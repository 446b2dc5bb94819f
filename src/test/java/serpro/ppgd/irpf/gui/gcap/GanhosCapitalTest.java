/*
 * Drives the real-estate side of the capital-gains form through its screens on a newly opened
 * declaration. It also holds the static helpers novo, abrirLista and mostrado, which
 * GanhosCapitalBensMoveisTest calls as well. Most tests open the list, create an entry with
 * incluir, which answers the new-entry dialog in two rounds, fill it with preencher, and check
 * shown or model values. One test instead writes a capital-gains file from a second declaration
 * and imports it through the menu twice, expecting the repeat to be refused. The cpf field links
 * the @Before, the @After and that file.
 */
package serpro.ppgd.irpf.gui.gcap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Container;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.text.JTextComponent;

import org.apache.commons.codec.digest.DigestUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import serpro.ppgd.gui.xbeans.JEditCampo;
import serpro.ppgd.irpf.DeclaracaoIRPF;
import serpro.ppgd.irpf.ProgramaTeste;
import serpro.ppgd.irpf.gcap.alienacao.AlienacaoBemImovel;
import serpro.ppgd.irpf.gcap.alienacao.CalculoImpostoAlienacao;
import serpro.ppgd.irpf.gui.ControladorGui;
import serpro.ppgd.irpf.gui.gcap.bensimoveis.PainelDadosBensImoveis;
import serpro.ppgd.irpf.gui.gcap.bensimoveis.PainelNovaAlienacaoBemImovel;
import serpro.ppgd.irpf.gui.util.GuiUtil;
import serpro.ppgd.irpf.txt.gravacaorestauracao.SerializadorDeclaracao;
import serpro.ppgd.negocio.Informacao;

/** A ficha Ganhos de Capital (bens imóveis) pelas suas telas, numa declaração aberta. */
public class GanhosCapitalTest extends ProgramaTeste {

	private String cpf;

	@Before
	public void abrirDeclaracao() throws Exception {
		cpf = abrirNova("Vendedor de Imóveis");
	}

	/** Fecha e exclui a declaração, para os outros testes. */
	@After
	public void fecharDeclaracao() throws Exception {
		fecharEExcluir(null, cpf);
	}

	@Test
	public void incluirAlienacaoComCalculoEOutraIsenta() throws Exception {
		PainelAlienacoesLista lista = abrirLista();
		// Another property owned (true) and not abroad (false).
		PainelDadosBensImoveis tela = incluir(lista, "15/06/2020", true, false);
		AlienacaoBemImovel a = tela.getAlienacaoBemImovel();
		preencher(tela, a, "Apartamento Centro", "10/01/2010", "200.000,00", "500.000,00", "20.000,00");
		CalculoImpostoAlienacao c = a.getCalculoImposto();
		edt(() -> tela.acionarAba("Cálculo", false));
		// 280.000,00 is 500.000,00 − 200.000,00 − 20.000,00. The taxable gain is 280.000,00 ×
		// 0,6439 = 180.292,00, and 15% of that is 27.043,80.
		assertEquals("280.000,00", mostrado(tela, c.getGanhoBruto()));
		assertEquals("0,6439", mostrado(tela, c.getFatorReducao2()));
		assertFalse("sem FR1 para aquisição depois de 2005", visivel(editor(tela, c.getFatorReducao1()), tela));
		assertEquals("180.292,00", mostrado(tela, c.getGanhoTributavel()));
		assertEquals("27.043,80", mostrado(tela, c.getImpostoDevido()));
		// With 7.043,80 already paid, 27.043,80 − 7.043,80 = 20.000,00 is left to pay.
		edt(() -> editor(tela, c.getImpostoPago()).setConteudo("7.043,80"));
		assertEquals("20.000,00", mostrado(tela, c.getImpostoAPagar()));

		// Único imóvel, sem outra alienação em 5 anos, por até R$ 440.000,00: isento.
		edt(tela::executaVoltar);
		// No other property is owned, so the dialog also asks about another sale, answered no; an
		// empty brokerage is passed.
		PainelDadosBensImoveis isenta = incluir(lista, "20/08/2020", false, false);
		AlienacaoBemImovel b = isenta.getAlienacaoBemImovel();
		preencher(isenta, b, "Casa Praia", "05/05/2015", "100.000,00", "400.000,00", "");
		edt(() -> isenta.acionarAba("Cálculo", false));
		// Tax due is zero and the exempt-value field is shown.
		assertEquals("0,00", mostrado(isenta, b.getCalculoImposto().getImpostoDevido()));
		assertTrue(visivel(editor(isenta, b.getCalculoImposto().getValorIsento()), isenta));
		edt(isenta::executaVoltar);
		JTable tabela = lista.getTabela();
		// Rows follow the order of entry: row 1 is the exempt entry, and row 0 keeps the first
		// entry's tax due in column 5.
		assertEquals(2, tabela.getRowCount());
		assertEquals("Casa Praia", texto(tabela, 1, 1));
		assertEquals("27.043,80", texto(tabela, 0, 5));
	}

	@Test
	public void editarExcluirECampoObrigatorio() throws Exception {
		PainelAlienacoesLista lista = abrirLista();
		PainelDadosBensImoveis tela = incluir(lista, "15/06/2020", true, false);
		AlienacaoBemImovel a = tela.getAlienacaoBemImovel();
		preencher(tela, a, "Sala Comercial", "10/01/2010", "200.000,00", "500.000,00", "20.000,00");
		edt(tela::executaVoltar);
		JTable tabela = lista.getTabela();
		// Editar on row 0 opens the same entry again in a data screen.
		clicarNaLinha(tabela, 0, lista, "Editar");
		PainelDadosBensImoveis edicao = (PainelDadosBensImoveis) ControladorGui.getPainelAtualmenteExibido();
		edt(() -> {
			// The description is blanked, then focus moves to another tab and field, leaving the
			// required-field message on the description editor.
			editor(edicao, a.getBemImovel().getDescricao()).setConteudo("");
			edicao.acionarAba("Operação", false);
			editor(edicao, a.getValorAlienacao()).setConteudo("240.000,00");
		});
		assertEquals("O campo Descrição do imóvel deve ser preenchido.", editor(edicao, a.getBemImovel().getDescricao()).getMensagemInvalida());
		// The description is filled again before Voltar.
		edt(() -> editor(edicao, a.getBemImovel().getDescricao()).setConteudo("Sala 2"));
		edt(edicao::executaVoltar);
		assertEquals("Sala 2", texto(tabela, 0, 1));
		// With the sale at 240.000,00 the gain is 240.000,00 − 200.000,00 − 20.000,00 = 20.000,00.
		// Then 20.000,00 × 0,6439 = 12.878,00, and 15% of that is 1.931,70.
		assertEquals("1.931,70", texto(tabela, 0, 5));
		clicarNaLinha(tabela, 0, lista, "Excluir");
		assertEquals(0, tabela.getRowCount());
		// Deleting the only row empties both the table and the declaration's list.
		assertTrue(dec().getGCAP().getBensImoveis().itens().isEmpty());
	}

	@Test
	public void operacaoNoExteriorEmDolaresMostradaEmReais() throws Exception {
		// pExterior true, with another property owned.
		PainelDadosBensImoveis tela = incluir(abrirLista(), "10/03/2020", true, true);
		AlienacaoBemImovel a = tela.getAlienacaoBemImovel();
		edt(() -> {
			editor(tela, a.getBemImovel().getDescricao()).setConteudo("Flat em Lisboa");
			editor(tela, a.getDataAquisicao()).setConteudo("01/02/2015");
			// Acquisition is entered in dollars at its own rate: 60.000,00 × 2,5000 = 150.000,00
			// in reais.
			editor(tela, a.getBemImovel().getAquisicao().getCotacaoDolar()).setConteudo("2,5000");
			editor(tela, a.getBemImovel().getAquisicao().getCustoAquisicaoMoedaEstrangeira()).setConteudo("60.000,00");
			tela.acionarAba("Operação", false);
			editor(tela, a.getCotacaoDolar()).setConteudo("5,0000");
			editor(tela, a.getValorAlienacaoMoedaEstrangeira()).setConteudo("100.000,00");
			editor(tela, a.getPaisAcordo()).setConteudo("607");
			editor(tela, a.getValorImpostoExteriorReal()).setConteudo("10.000,00");
		});
		// The sale in reais is 100.000,00 × 5,0000 = 500.000,00, read-only on screen.
		assertEquals("500.000,00", mostrado(tela, a.getValorAlienacao()));
		assertFalse(((JTextComponent) editor(tela, a.getValorAlienacao()).getComponenteEditor()).isEditable());
		assertEquals("150.000,00", a.getBemImovel().getAquisicao().getCustoAquisicao().formatado());
		CalculoImpostoAlienacao c = a.getCalculoImposto();
		// The taxable gain is 500.000,00 − 150.000,00 = 350.000,00. 15% of that is 52.500,00, and
		// less the 10.000,00 paid abroad the tax due is 42.500,00.
		assertEquals("350.000,00", c.getGanhoTributavel().formatado());
		assertEquals("10.000,00", c.getImpostoPagoExterior().formatado());
		assertEquals("42.500,00", c.getImpostoDevido().formatado());
	}

	@Test
	public void importarGanhosDeCapitalDeArquivo() throws Exception {
		// The entry is built in a separate declaration that is never opened; it exists only to be
		// serialized.
		DeclaracaoIRPF outra = new DeclaracaoIRPF();
		AlienacaoBemImovel a = new AlienacaoBemImovel();
		a.getBemImovel().getDescricao().setConteudo("Terreno importado");
		a.getBemGrandeValor().setConteudo("1");
		a.getValorAlienacao().setConteudo("300.000,00");
		a.getDataAlienacao().setConteudo("01/09/2020");
		a.getBemImovel().getAquisicao().getDataAquisicao().setConteudo("01/12/2019");
		a.getBemImovel().getAquisicao().getCustoAquisicao().setConteudo("250.000,00");
		outra.getGCAP().getBensImoveis().add(a);
		// The file starts with a header carrying the open declaration's CPF. Only serialized lines
		// starting with "gcap." are kept, with that five-character prefix cut off.
		StringBuilder texto = new StringBuilder("ARQ_IRPF_GCAP|2021|" + cpf + "||0\n");
		for (String linha : SerializadorDeclaracao.gerarTexto(outra).split("\n")) {
			texto.append(linha.startsWith("gcap.") ? linha.substring(5) + "\n" : "");
		}
		// The SHA-256 hex of the header plus the kept lines is appended as a final "#HASH=" line,
		// which the hash itself does not cover.
		String hash = DigestUtils.sha256Hex(texto.toString().getBytes(StandardCharsets.UTF_8));
		// Written into the folder getDados returns, under a name built from the CPF.
		File arquivo = new File(getDados(), "ganhos-" + cpf + ".GCAP");
		Files.write(arquivo.toPath(), (texto + "#HASH=" + hash + "\n").getBytes(StandardCharsets.UTF_8));

		PainelAlienacoesLista lista = abrirLista();
		escolherNoMenu("Ganhos de Capital", arquivo);
		// The import must add exactly one row; on failure the last message is shown.
		assertEquals(GuiUtil.getUltimaMensagem(), 1, lista.getTabela().getRowCount());
		assertEquals("Terreno importado", texto(lista.getTabela(), 0, 1));
		AlienacaoBemImovel lida = dec().getGCAP().getBensImoveis().itens().get(0);
		assertFalse(lida.getCalculoImposto().getImpostoDevido().isVazio());
		// The imported entry has a computed tax due, and it must equal the one computed on the
		// source entry.
		assertEquals(a.getCalculoImposto().getImpostoDevido().formatado(), lida.getCalculoImposto().getImpostoDevido().formatado());
		// Importing the same file a second time must be refused with a message that it was already
		// imported.
		escolherNoMenu("Ganhos de Capital", arquivo);
		assertTrue(GuiUtil.getUltimaMensagem(), GuiUtil.getUltimaMensagem().contains("já foram importados"));
	}

	/** Novo, escolhendo o bem no menu que ele abre. */
	static void novo(PainelAlienacoesLista pLista, String pBem) {
		// Callers in both test classes run this inside edt.
		botao(pLista, "Novo").doClick();
		botao(naJanela(JPopupMenu.class), pBem).doClick();
	}

	static PainelAlienacoesLista abrirLista() throws Exception {
		// Shared with GanhosCapitalBensMoveisTest.
		return abrirFicha(PainelAlienacoesLista.class);
	}

	/**
	 * Novo (compra e venda), respondendo: conjunto do mês acima de R$ 35.000,00; outro imóvel como
	 * dado (sem ele aparece a pergunta da outra alienação, respondida "não"); não residencial.
	 */
	private static PainelDadosBensImoveis incluir(PainelAlienacoesLista pLista, String pData, boolean pOutroImovel, boolean pExterior)
			throws Exception {
		edt(() -> novo(pLista, "Bem Imóvel"));
		// The dialog opened by the popup choice is read from DIALOGO.
		PainelNovaAlienacaoBemImovel d = (PainelNovaAlienacaoBemImovel) DIALOGO.get();
		AlienacaoBemImovel a = d.getAlienacao();
		edt(() -> {
			editor(d, a.getBemImovel().getAdquiridoNoBrasil()).setConteudo(pExterior ? "0" : "1");
			editor(d, a.getNatureza()).setConteudo("1");
			editor(d, a.getDataAlienacao()).setConteudo(pData);
			editor(d, a.getAlienacaoAPrazo()).setConteudo("0");
			editor(d, a.getAlienacaoParcial()).setConteudo("0");
			// Before the remaining answers, the residential question must be hidden.
			assertFalse(visivel(editor(d, a.getPerguntas().getImovelResidencial()), d));
			editor(d, a.getBemGrandeValor()).setConteudo("1");
			editor(d, a.getPerguntas().getPropriedadeOutroImovel()).setConteudo(pOutroImovel ? "1" : "0");
			// The another-sale question shows only when no other property is owned.
			assertEquals(!pOutroImovel, visivel(editor(d, a.getPerguntas().getOutraAlienacao()), d));
			botao(d, "Ok").doClick();
		});
		// The first Ok must be refused with a "Responda" message.
		assertTrue(GuiUtil.getUltimaMensagem(), GuiUtil.getUltimaMensagem().startsWith("Responda"));
		edt(() -> {
			// Another sale is answered "0" only when it was shown, and left blank otherwise;
			// residential is answered "0", the MP252 question must stay hidden, and Ok is pressed
			// again.
			editor(d, a.getPerguntas().getOutraAlienacao()).setConteudo(pOutroImovel ? "" : "0");
			editor(d, a.getPerguntas().getImovelResidencial()).setConteudo("0");
			assertFalse(visivel(editor(d, a.getPerguntas().getMP252()), d));
			botao(d, "Ok").doClick();
		});
		// Returns the data screen now displayed.
		return (PainelDadosBensImoveis) ControladorGui.getPainelAtualmenteExibido();
	}

	/**
	 * Fills description, acquisition date and cost on the first tab, then selects Operação for the
	 * sale value and brokerage; callers pass "" when there is no brokerage.
	 */
	private static void preencher(PainelDadosBensImoveis pTela, AlienacaoBemImovel a, String pDescricao, String pAquisicao, String pCusto,
			String pValor, String pCorretagem) throws Exception {
		edt(() -> {
			editor(pTela, a.getBemImovel().getDescricao()).setConteudo(pDescricao);
			editor(pTela, a.getDataAquisicao()).setConteudo(pAquisicao);
			editor(pTela, a.getBemImovel().getAquisicao().getCustoAquisicao()).setConteudo(pCusto);
			pTela.acionarAba("Operação", false);
			editor(pTela, a.getValorAlienacao()).setConteudo(pValor);
			editor(pTela, a.getValorCorretagem()).setConteudo(pCorretagem);
		});
	}

	/**
	 * Asserts the field is visible before reading its shown text, so a hidden field fails the test
	 * rather than returning a value.
	 */
	static String mostrado(Container pTela, Informacao pInformacao) {
		JEditCampo e = editor(pTela, pInformacao);
		assertTrue(visivel(e, pTela));
		return e.getConteudo();
	}
}
