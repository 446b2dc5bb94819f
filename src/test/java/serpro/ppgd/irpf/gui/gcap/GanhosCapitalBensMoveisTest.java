/*
 * Drives the movable-asset side of the capital-gains form through its screens. It reuses the open
 * and close steps, and the shared helpers, of GanhosCapitalTest through an instance rather than by
 * extending it. Each test creates an entry with incluir, which answers the new-entry dialog in two
 * rounds, fills identification and sale values with preencher, and checks the values the screens
 * show. The instalment test adds instalments through parcela, then edits, deletes and abandons
 * them. The last test enters dollar values and checks the converted reais.
 */
package serpro.ppgd.irpf.gui.gcap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static serpro.ppgd.irpf.gui.gcap.GanhosCapitalTest.abrirLista;
import static serpro.ppgd.irpf.gui.gcap.GanhosCapitalTest.mostrado;

import java.util.List;

import javax.swing.JTable;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import serpro.ppgd.irpf.ProgramaTeste;
import serpro.ppgd.irpf.gcap.alienacao.AlienacaoBemMovel;
import serpro.ppgd.irpf.gcap.alienacao.ParcelaAlienacaoBem;
import serpro.ppgd.irpf.gui.ControladorGui;
import serpro.ppgd.irpf.gui.gcap.bensmoveis.PainelDadosBensMoveis;
import serpro.ppgd.irpf.gui.gcap.bensmoveis.PainelNovaAlienacaoBemMovel;
import serpro.ppgd.irpf.gui.gcap.bensmoveis.calculo.PainelCalculoImpostoAPrazoBrasil;
import serpro.ppgd.irpf.gui.gcap.bensmoveis.calculo.PainelParcelaBrasilDetalhe;
import serpro.ppgd.irpf.gui.util.GuiUtil;

/** A ficha Ganhos de Capital (bens móveis) pelas suas telas, numa declaração aberta. */
public class GanhosCapitalBensMoveisTest extends ProgramaTeste {

	private final GanhosCapitalTest declaracao = new GanhosCapitalTest();

	@Before
	public void abrir() throws Exception {
		// Opens a new declaration and keeps its CPF inside that instance, where fechar later finds
		// it.
		declaracao.abrirDeclaracao();
	}

	@After
	public void fechar() throws Exception {
		declaracao.fecharDeclaracao();
	}

	@Test
	public void incluirAlienacaoComNaturezaCorretagemECalculo() throws Exception {
		PainelAlienacoesLista lista = abrirLista();
		// Domestic sale dated in 2020 with the instalment answer "0", unlike the "1" of the
		// instalment test.
		PainelDadosBensMoveis tela = incluir(lista, false, "15/06/2020", "0");
		AlienacaoBemMovel a = tela.getAlienacaoBemMovel();
		// A sale value is given, so the cost entered is 60.000,00.
		preencher(tela, a, "100.000,00");
		edt(() -> {
			// Natureza "9" must hide the brokerage field; it is then set back to "1", the value
			// incluir chose, before the brokerage is typed.
			editor(tela, a.getNatureza()).setConteudo("9");
			assertFalse("resgate sem corretagem", visivel(editor(tela, a.getValorCorretagem()), tela));
			editor(tela, a.getNatureza()).setConteudo("1");
			editor(tela, a.getValorCorretagem()).setConteudo("2.000,00");
			tela.acionarAba("Cálculo", false);
		});
		// 38.000,00 is the 100.000,00 sale minus the 60.000,00 cost and the 2.000,00 brokerage;
		// 5.700,00 is 15% of that.
		assertEquals("38.000,00", mostrado(tela, a.getCalculoImposto().getGanhoBruto()));
		assertEquals("5.700,00", mostrado(tela, a.getCalculoImposto().getImpostoDevido()));
		edt(tela::executaVoltar);
		// Back on the list, column 1 shows the specification and column 5 the tax due of the first
		// row.
		assertEquals("Automóvel", texto(lista.getTabela(), 0, 1));
		assertEquals("5.700,00", texto(lista.getTabela(), 0, 5));
	}

	@Test
	public void aPrazoTresParcelasEditarExcluirEAnoAnterior() throws Exception {
		PainelDadosBensMoveis tela = incluir(abrirLista(), false, "10/02/2020", "1");
		AlienacaoBemMovel a = tela.getAlienacaoBemMovel();
		preencher(tela, a, "100.000,00");
		edt(() -> tela.acionarAba("Cálculo", false));
		// The Cálculo tab of an instalment sale is a PainelCalculoImpostoAPrazoBrasil; its table
		// is kept and read again after each change.
		PainelCalculoImpostoAPrazoBrasil calculo = (PainelCalculoImpostoAPrazoBrasil) tela.getTabbedPane().getSelectedComponent();
		JTable tabela = calculo.getTabela();
		parcela(tela, "10/03/2020", "20.000,00");
		parcela(tela, "10/04/2020", "30.000,00");
		parcela(tela, "10/05/2020", "50.000,00");
		// Three instalments give four rows, the last holding the sums, 100.000,00 received and
		// 6.000,00 tax. The gain of 40.000,00 is 40% of the sale, so the 30.000,00 instalment in
		// row 1 owes 30.000,00 × 40% × 15% = 1.800,00.
		assertEquals(4, tabela.getRowCount());
		assertEquals("1.800,00", texto(tabela, 1, 5));
		assertEquals("100.000,00", texto(tabela, 3, 1));
		assertEquals("6.000,00", texto(tabela, 3, 5));

		// Row 0 is the 20.000,00 instalment; its detail screen becomes the displayed panel.
		clicarNaLinha(tabela, 0, tela, "Editar Parcela");
		PainelParcelaBrasilDetalhe detalhe = (PainelParcelaBrasilDetalhe) ControladorGui.getPainelAtualmenteExibido();
		ParcelaAlienacaoBem p = a.getColecaoParcelaAlienacao().itens().get(0);
		edt(() -> editor(detalhe, p.getValorRecebido()).setConteudo("10.000,00"));
		// Lowered to 10.000,00, the instalment owes 10.000,00 × 40% × 15% = 600,00.
		assertEquals("600,00", mostrado(detalhe, p.getImpostoDevido()));
		edt(detalhe::executaVoltar);
		// Deleting row 1 drops the 30.000,00 instalment and leaves 10.000,00 and 50.000,00, so the
		// sum row shows 60.000,00, taxed 60.000,00 × 40% × 15% = 3.600,00.
		clicarNaLinha(tabela, 1, tela, "Excluir Parcela");
		assertEquals(3, tabela.getRowCount());
		assertEquals("60.000,00", texto(tabela, 2, 1));
		assertEquals("3.600,00", texto(tabela, 2, 5));

		// Parcela sem data e valor: não se volta; cancelada, some.
		PainelParcelaBrasilDetalhe vazia = clicar(tela, "Nova Parcela", PainelParcelaBrasilDetalhe.class);
		edt(vazia::executaVoltar);
		// Voltar is refused with a message and the blank detail stays on screen.
		assertTrue(GuiUtil.getUltimaMensagem().startsWith("Informe a data"));
		assertEquals(vazia, ControladorGui.getPainelAtualmenteExibido());
		edt(vazia::executaCancelar);
		// Cancelar removes the blank instalment that Nova Parcela had added, so two remain.
		assertEquals(2, a.getColecaoParcelaAlienacao().size());
		// The prior-years panel stays hidden for a 2020 sale.
		assertFalse(visivel(componentes(calculo, PainelAlienacaoAnosAnteriores.class).get(0), calculo));

		edt(tela::executaVoltar);
		// No instalment answer is given for this 2019 sale, yet it must come out yes, and its
		// Cálculo tab must show the prior-years panel.
		PainelDadosBensMoveis anterior = incluir(abrirLista(), false, "10/09/2019", "");
		assertTrue(anterior.getAlienacaoBemMovel().getAlienacaoAPrazo().isSim());
		edt(() -> anterior.acionarAba("Cálculo", false));
		assertTrue(visivel(componentes(anterior, PainelAlienacaoAnosAnteriores.class).get(0), anterior));
	}

	@Test
	public void operacaoNoExteriorEmDolaresMostradaEmReais() throws Exception {
		PainelDadosBensMoveis tela = incluir(abrirLista(), true, "10/03/2020", "0");
		AlienacaoBemMovel a = tela.getAlienacaoBemMovel();
		// null gives the 50.000,00 cost and leaves the sale value to come from the
		// foreign-currency fields.
		preencher(tela, a, null);
		edt(() -> {
			editor(tela, a.getCotacaoDolar()).setConteudo("5,0000");
			editor(tela, a.getValorAlienacaoMoedaEstrangeira()).setConteudo("20.000,00");
			editor(tela, a.getValorCorretagemMoedaEstrangeira()).setConteudo("400,00");
			editor(tela, a.getPaisAcordo()).setConteudo("249");
			editor(tela, a.getValorImpostoExteriorReal()).setConteudo("1.000,00");
		});
		// Reais follow the rate: 20.000,00 × 5 = 100.000,00 and 400,00 × 5 = 2.000,00. The reais
		// sale field is read-only.
		assertEquals("100.000,00", mostrado(tela, a.getValorAlienacao()));
		assertEquals("2.000,00", mostrado(tela, a.getValorCorretagem()));
		assertFalse(((JTextComponent) editor(tela, a.getValorAlienacao()).getComponenteEditor()).isEditable());
		// Read from the model: 100.000,00 − 50.000,00 − 2.000,00 = 48.000,00, 15% of that is
		// 7.200,00, and less the 1.000,00 paid abroad the tax due is 6.200,00.
		assertEquals("6.200,00", a.getCalculoImposto().getImpostoDevido().formatado());
	}

	/** Novo bem móvel: compra e venda, sem alienação parcial, conjunto do mês acima de R$ 35.000,00. */
	private static PainelDadosBensMoveis incluir(PainelAlienacoesLista pLista, boolean pExterior, String pData, String pAPrazo) throws Exception {
		edt(() -> GanhosCapitalTest.novo(pLista, "Bem Móvel"));
		// The dialog opened by the popup choice is read from DIALOGO.
		PainelNovaAlienacaoBemMovel d = (PainelNovaAlienacaoBemMovel) DIALOGO.get();
		AlienacaoBemMovel a = d.getAlienacao();
		edt(() -> {
			// pExterior true answers "0" to the acquired-in-Brazil question.
			editor(d, a.getBemMovel().getAdquiridoNoBrasil()).setConteudo(pExterior ? "0" : "1");
			editor(d, a.getNatureza()).setConteudo("1");
			editor(d, a.getDataAlienacao()).setConteudo(pData);
			// An empty pAPrazo leaves the instalment question unanswered.
			if (!pAPrazo.isEmpty()) {
				editor(d, a.getAlienacaoAPrazo()).setConteudo(pAPrazo);
			}
			editor(d, a.getAlienacaoParcial()).setConteudo("0");
			botao(d, "Ok").doClick();
		});
		// The first Ok must be refused with a message starting "Responda". Only then is the
		// large-value question answered, and the second Ok opens the data screen.
		assertTrue(GuiUtil.getUltimaMensagem(), GuiUtil.getUltimaMensagem().startsWith("Responda"));
		edt(() -> {
			editor(d, a.getBemGrandeValor()).setConteudo("1");
			botao(d, "Ok").doClick();
		});
		// The new entry's data screen is the panel now displayed.
		return (PainelDadosBensMoveis) ControladorGui.getPainelAtualmenteExibido();
	}

	/** Identificação (custo de R$ 60.000,00, ou 50.000,00 com valor) e, dado, o valor de alienação. */
	private static void preencher(PainelDadosBensMoveis pTela, AlienacaoBemMovel a, String pValor) throws Exception {
		edt(() -> {
			editor(pTela, a.getBemMovel().getEspecificacao()).setConteudo("Automóvel");
			editor(pTela, a.getDataAquisicao()).setConteudo("10/01/2015");
			// The cost depends only on whether pValor is null.
			editor(pTela, a.getBemMovel().getAquisicao().getCustoAquisicao()).setConteudo(pValor == null ? "50.000,00" : "60.000,00");
			// The sale value sits on the Operação tab, so that tab is selected before it is typed.
			pTela.acionarAba("Operação", false);
			if (pValor != null) {
				editor(pTela, a.getValorAlienacao()).setConteudo(pValor);
			}
		});
	}

	/** Nova Parcela, preenchida na sua tela, e Voltar. */
	private static void parcela(PainelDadosBensMoveis pTela, String pData, String pValor) throws Exception {
		PainelParcelaBrasilDetalhe d = clicar(pTela, "Nova Parcela", PainelParcelaBrasilDetalhe.class);
		List<ParcelaAlienacaoBem> parcelas = pTela.getAlienacaoBemMovel().getColecaoParcelaAlienacao().itens();
		// Nova Parcela appends an instalment to the collection; the last item is the one the
		// detail screen edits.
		ParcelaAlienacaoBem p = parcelas.get(parcelas.size() - 1);
		edt(() -> {
			editor(d, p.getDataRecebimento()).setConteudo(pData);
			editor(d, p.getValorRecebido()).setConteudo(pValor);
			// Voltar runs in the same edt call, after both fields are set.
			d.executaVoltar();
		});
	}
}
