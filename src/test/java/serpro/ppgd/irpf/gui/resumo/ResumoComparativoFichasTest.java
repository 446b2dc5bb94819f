/*
 * Drives the program's screens end to end, using one new declaration per test. Each test fills
 * data straight into the DeclaracaoIRPF model, opens a screen through the dashboard or a menu, and
 * reads the values the screen shows by component name. The ficha helper reaches a screen by
 * clicking its dashboard button, abrirLinha opens a list row, texto reads labels and clicar clicks
 * radio buttons; every UI action goes through edt. Amounts are checked as Brazilian-formatted
 * text, with a comma for decimals. The declaration is created before each test and deleted after
 * it, so no test sees another's data.
 */
package serpro.ppgd.irpf.gui.resumo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Container;

import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import serpro.ppgd.gui.xbeans.JEditCampo;
import serpro.ppgd.irpf.DeclaracaoIRPF;
import serpro.ppgd.irpf.IdentificadorDeclaracao;
import serpro.ppgd.irpf.ProgramaTeste;
import serpro.ppgd.irpf.alimentandos.Alimentando;
import serpro.ppgd.irpf.bens.Bem;
import serpro.ppgd.irpf.doacaodeclaracao.DoacaoDiretamenteDeclaracao;
import serpro.ppgd.irpf.gui.ControladorGui;
import serpro.ppgd.irpf.gui.PainelComAbasAb;
import serpro.ppgd.irpf.gui.PainelListaAb;
import serpro.ppgd.irpf.gui.PainelListaFormularioAb;
import serpro.ppgd.irpf.gui.comparativo.PainelComparativo;
import serpro.ppgd.irpf.gui.dashboard.fichas.ButtonFicha2;
import serpro.ppgd.irpf.gui.rendIsentos.PainelQuadroAuxiliar;
import serpro.ppgd.irpf.gui.rendIsentos.TableModelRendIsentos;
import serpro.ppgd.irpf.gui.util.GuiUtil;
import serpro.ppgd.irpf.rendIsentos.ItemQuadroOutrosRendimentos;
import serpro.ppgd.irpf.rendIsentos.ItemQuadroRendimentosNI;
import serpro.ppgd.irpf.rendacm.RendAcmTitular;
import serpro.ppgd.irpf.rendpj.RendPJTitular;
import serpro.ppgd.irpf.util.MensagemUtil;

/**
 * Resumo (cálculo do imposto e troca de modelo), comparativo e as listas de bens, alimentandos,
 * rendimentos isentos e de tributação exclusiva, abertos pelo painel de fichas e pelo menu.
 */
public class ResumoComparativoFichasTest extends ProgramaTeste {

	/**
	 * CPF of the declaration opened for the current test; it is needed again to delete that
	 * declaration afterwards.
	 */
	private String cpf;
	private DeclaracaoIRPF dec;

	/**
	 * Opens a new declaration for each test and keeps its model, which the tests then change
	 * directly rather than through the screens.
	 */
	@Before
	public void abrirDeclaracao() throws Exception {
		cpf = abrirNova("Contribuinte Resumo");
		dec = dec();
	}

	/** Fecha e exclui a declaração, para os outros testes. */
	@After
	public void fecharDeclaracao() throws Exception {
		fecharEExcluir(null, cpf);
	}

	/**
	 * With 50.000,00 of company income and no deductions, the base equals the income. 3.616,49 due
	 * minus 1.000,00 withheld leaves 2.616,49 to pay, and split into 3 quotas that is 872,163,
	 * shown as 872,16.
	 */
	@Test
	public void resumoMostraBaseImpostoESaldoPelaTabela() throws Exception {
		RendPJTitular rend = rendimentoPJ(dec, "50.000,00", "1.000,00");
		PainelCalculoImposto resumo = ficha("Resumo da Declaração", PainelCalculoImposto.class);
		assertEquals("50.000,00", texto(resumo, "baseCalculo"));
		assertEquals("3.616,49", texto(resumo, "impostoDevido"));
		assertEquals("2.616,49", texto(resumo, "saldoImpostoPagar"));
		// The quota fields live in the panel that the flip component is currently showing, not in
		// the summary panel itself.
		SubPainelParcelamentoInfoBancarias quotas = (SubPainelParcelamentoInfoBancarias) resumo.getFlipParcelamentoInfoBancarias().getAtivo();
		assertEquals("Máximo de 8 quotas", texto(quotas, "numMaximoQuotas"));
		// The quota count is typed through edt like every other UI change, and the recalculated
		// quota value is read afterwards.
		edt(() -> nomeado(quotas, "numQuotas", JEditCampo.class).setConteudo("3"));
		assertEquals("872,16", texto(quotas, "valorQuota"));

		// Retido maior que o devido: restituição, sem quotas.
		edt(() -> rend.getImpostoRetidoFonte().setConteudo("5.000,00"));
		// 5.000,00 withheld minus 3.616,49 due gives 1.383,51 back. The balance to pay drops to
		// 0,00, and the first tab of the quota panel is disabled.
		assertEquals("1.383,51", texto(resumo, "impostoRestituir"));
		assertEquals("0,00", texto(resumo, "saldoImpostoPagar"));
		assertFalse(quotas.getTabbedPane().isEnabledAt(0));
	}

	/**
	 * Switching to the simplified model takes 20% of 50.000,00 as deductions, which is 10.000,00,
	 * and lowers the tax from 3.616,49 to 1.742,43; switching back restores the complete-model
	 * figure.
	 */
	@Test
	public void trocarModeloRecalculaEDoacoesPedemConfirmacao() throws Exception {
		rendimentoPJ(dec, "50.000,00", "0,00");
		PainelCalculoImposto resumo = ficha("Resumo da Declaração", PainelCalculoImposto.class);
		clicar(resumo, "simplificada");
		assertEquals(IdentificadorDeclaracao.TIPO_SIMPLIFICADA, dec.getIdentificadorDeclaracao().getTipoDeclaracao().naoFormatado());
		assertEquals("10.000,00", texto(resumo, "totalDeducoes"));
		assertEquals("1.742,43", texto(resumo, "impostoDevido"));
		clicar(resumo, "completa");
		assertEquals("3.616,49", texto(resumo, "impostoDevido"));

		// A direct donation in the declaration makes the switch to the simplified model ask for
		// confirmation first.
		DoacaoDiretamenteDeclaracao doacao = dec.getColecaoEstatutoCriancaAdolescente().instanciaNovoObjeto();
		dec.getColecaoEstatutoCriancaAdolescente().add(doacao);
		doacao.getValor().setConteudo("100,00");
		// With the automatic answer set to no, the confirmation message is shown and refused, so
		// the model, the selected radio button and the donation all stay as they were.
		GuiUtil.setRespostaAutomatica(Boolean.FALSE);
		clicar(resumo, "simplificada");
		assertEquals(MensagemUtil.getMensagem("conf_muda_para_dec_simplificada_1"), GuiUtil.getUltimaMensagem());
		assertTrue(dec.getIdentificadorDeclaracao().isCompleta());
		assertTrue(nomeado(resumo, "completa", JRadioButton.class).isSelected());
		assertTrue(dec.temDoacoesDiretamenteDeclaracao());

		// Answering yes switches the model and also removes the donations.
		GuiUtil.setRespostaAutomatica(Boolean.TRUE);
		clicar(resumo, "simplificada");
		assertFalse(dec.getIdentificadorDeclaracao().isCompleta());
		assertFalse(dec.temDoacoesDiretamenteDeclaracao());
	}

	/**
	 * The comparison dialog is opened from the menu and read through DIALOGO. Its labels carry the
	 * currency prefix and name the simplified model as the one with less tax for this income.
	 */
	@Test
	public void comparativoMostraOsDoisModelosEOMelhor() throws Exception {
		rendimentoPJ(dec, "50.000,00", "0,00");
		menu("Comparativo entre os modelos");
		PainelComparativo comparativo = (PainelComparativo) DIALOGO.get();
		assertEquals("R$ 3.616,49", texto(comparativo, "completa"));
		assertEquals("R$ 1.742,43", texto(comparativo, "simplificada"));
		assertEquals("O desconto simplificado resulta em menos imposto devido.", texto(comparativo, "melhor"));
	}

	/**
	 * Items are added to the model before any list is opened, so each screen shows them from the
	 * start. Each list is then opened by row, and the opened item must be the very same object.
	 */
	@Test
	public void listasDasFichasMostramOsItensEAbremUm() throws Exception {
		Bem bem = dec.getBens().instanciaNovoObjeto();
		dec.getBens().add(bem);
		bem.getDiscriminacao().setConteudo("Casa");
		Alimentando alimentando = dec.getAlimentandos().instanciaNovoObjeto();
		dec.getAlimentandos().add(alimentando);
		alimentando.getNome().setConteudo("Ana");
		ItemQuadroRendimentosNI dividendo = dec.getRendIsentos().getLucrosDividendos().instanciaNovoObjeto();
		dec.getRendIsentos().getLucrosDividendos().add(dividendo);
		dividendo.getValor().setConteudo("1.000,00");
		ItemQuadroOutrosRendimentos outro = dec.getRendTributacaoExclusiva().getOutros().instanciaNovoObjeto();
		dec.getRendTributacaoExclusiva().getOutros().add(outro);
		outro.getValor().setConteudo("500,00");

		PainelListaFormularioAb bens = ficha("Bens e Direitos", PainelListaFormularioAb.class);
		assertEquals("Casa", abrirLinha(bens, 0, 1));
		assertSame(bem, bens.getItemAberto());
		// Editing the description in the opened form is reflected in row 0 of the list table.
		edt(() -> nomeado(bens, "discriminacao", JEditCampo.class).setConteudo("Casa de praia"));
		assertEquals("Casa de praia", bens.getTabela().getValueAt(0, 1).toString());

		PainelListaFormularioAb alimentandos = ficha("Alimentandos", PainelListaFormularioAb.class);
		assertEquals("Ana", abrirLinha(alimentandos, 0, 1));
		assertSame(alimentando, alimentandos.getItemAberto());

		// Isentos: a linha dos dividendos abre o seu quadro; um item novo entra no total da linha.
		PainelComAbasAb isentos = ficha("Rendimentos Isentos e Não Tributáveis", PainelComAbasAb.class);
		PainelListaAb abaIsentos = (PainelListaAb) isentos.getAbas()[0];
		JTable linhas = abaIsentos.getTabela();
		// The dividends item maps to row 0 of the exempt income table, which is the row opened
		// next.
		assertEquals(0, ((TableModelRendIsentos) linhas.getModel()).obterPosicaoCorretaPendencia(dividendo));
		assertEquals("1.000,00", abrirLinha(abaIsentos, 0, 1));
		PainelQuadroAuxiliar quadro = (PainelQuadroAuxiliar) ControladorGui.getPainelAtualmenteExibido();
		assertEquals("Lucros e dividendos recebidos", quadro.getTituloPainel());
		// The board's Novo button adds a second dividend item of 250,00, raising the count to 2.
		// After Voltar the exempt list is shown again, and its row adds up to 1.000,00 + 250,00 =
		// 1.250,00.
		edt(() -> botao(quadro, "Novo").doClick());
		edt(() -> nomeado(quadro, "valor", JEditCampo.class).setConteudo("250,00"));
		assertEquals(2, dec.getRendIsentos().getLucrosDividendos().itens().size());
		edt(() -> botao(ControladorGui.getJanelaPrincipal(), "Voltar").doClick());
		assertSame(isentos, ControladorGui.getPainelAtualmenteExibido());
		assertEquals("1.250,00", linhas.getValueAt(0, 1).toString());

		// Tributação exclusiva: o RRA calculado da sua ficha, sem quadro; o quadro "Outros".
		RendAcmTitular rra = dec.getColecaoRendAcmTitular().instanciaNovoObjeto();
		dec.getColecaoRendAcmTitular().add(rra);
		rra.getOpcaoTributacao().setConteudo(RendAcmTitular.OPCAO_EXCLUSIVA);
		rra.getNumMeses().setConteudo(12);
		rra.getRendRecebidos().setConteudo("60.000,00");
		rra.getImpostoRetidoFonte().setConteudo("1.000,00");
		PainelComAbasAb exclusiva = ficha("Rendimentos Sujeitos à Tributação Exclusiva/Definitiva", PainelComAbasAb.class);
		PainelListaAb abaExclusiva = (PainelListaAb) exclusiva.getAbas()[0];
		assertEquals("59.000,00", abrirLinha(abaExclusiva, 0, 1));
		assertTrue(GuiUtil.getUltimaMensagem().startsWith("Este tipo de rendimento não tem quadro auxiliar"));
		assertEquals("500,00", abrirLinha(abaExclusiva, 2, 1));
		PainelQuadroAuxiliar outros = (PainelQuadroAuxiliar) ControladorGui.getPainelAtualmenteExibido();
		assertEquals("500,00", outros.getTabela().getValueAt(1, 5).toString());
	}

	// ------------------------------------------------------------------ auxiliares

	/** Clica no botão da ficha no painel de fichas e devolve a tela aberta. */
	private static <T> T ficha(String pTitulo, Class<T> pTela) throws Exception {
		// Shows the dashboard first, so that its buttons are components of the current panel, then
		// clicks every button whose title matches. The screen that click opens is cast to the
		// expected type, and a different screen throws ClassCastException.
		edt(() -> ControladorGui.getJanelaPrincipal().exibeDashboard());
		edt(() -> {
			for (ButtonFicha2 b : componentes((Container) ControladorGui.getPainelAtualmenteExibido(), ButtonFicha2.class)) {
				if (pTitulo.equals(b.getTitulo())) {
					b.doClick();
				}
			}
		});
		return pTela.cast(ControladorGui.getPainelAtualmenteExibido());
	}

	/** Seleciona a linha, clica em Abrir e devolve o texto da célula (linha, coluna) antes de abrir. */
	private static String abrirLinha(Container pLista, int pLinha, int pColuna) throws Exception {
		// Uses the first table found in the container. The cell text is read before the click
		// because opening the row can replace the screen being shown.
		JTable tabela = componentes(pLista, JTable.class).get(0);
		String texto = tabela.getValueAt(pLinha, pColuna).toString();
		clicarNaLinha(tabela, pLinha, pLista, "Abrir");
		return texto;
	}

	private static String texto(Container pTela, String pNome) throws Exception {
		// An empty task is run through edt before the label is looked up by name and read.
		edt(() -> {
		});
		return nomeado(pTela, pNome, JLabel.class).getText();
	}

	private static void clicar(Container pTela, String pNome) throws Exception {
		// Finds the radio button by component name and clicks it through edt.
		edt(() -> nomeado(pTela, pNome, JRadioButton.class).doClick());
	}
}
