/*
 * Exercises "Verificar pendências" on a declaration that @Before builds with no pending items and
 * one dependent. Each test breaks chosen fields and calls verificar to show the screen. It reads
 * the table as short strings through linhas, then double-clicks a row with duploClique to check
 * which panel, tab, row and focused editor the program opens. Swing work runs through
 * invokeAndWait, and assertFoco polls because focus arrives later. The declaration is closed and
 * deleted after each test.
 */
package serpro.ppgd.irpf.gui.pendencias;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import serpro.ppgd.gui.pendencia.LinhaPendencia;
import serpro.ppgd.gui.pendencia.MapeamentoInformacaoEditCampo;
import serpro.ppgd.gui.xbeans.JEditCampo;
import serpro.ppgd.irpf.DeclaracaoIRPF;
import serpro.ppgd.irpf.ProgramaTeste;
import serpro.ppgd.irpf.bens.Bem;
import serpro.ppgd.irpf.dependentes.Dependente;
import serpro.ppgd.irpf.gui.ControladorGui;
import serpro.ppgd.irpf.gui.PainelComAbasAb;
import serpro.ppgd.irpf.gui.bens.PainelBensLista;
import serpro.ppgd.irpf.gui.dialogs.PainelVerificarPendencias;
import serpro.ppgd.irpf.gui.rendpf.PainelAbaEscrituracaoDependente;
import serpro.ppgd.irpf.gui.rendpf.PainelAbaLancamentosEscrituracaoDependentes;
import serpro.ppgd.irpf.gui.rendpf.PainelAbaLancamentosEscrituracaoTitular;
import serpro.ppgd.irpf.gui.rendpf.PainelDadosEscrituracao;
import serpro.ppgd.irpf.gui.rendpf.PainelDadosEscrituracaoTitular;
import serpro.ppgd.irpf.gui.resumo.PainelCalculoImposto;
import serpro.ppgd.irpf.gui.resumo.SubPainelParcelamentoInfoBancarias;
import serpro.ppgd.irpf.gui.util.GuiUtil;
import serpro.ppgd.irpf.rendpf.Conta;
import serpro.ppgd.irpf.rendpf.ItemRendPFDependente;
import serpro.ppgd.irpf.rendpf.RendPF;
import serpro.ppgd.irpf.rendpj.RendPJTitular;
import serpro.ppgd.irpf.resumo.CalculoImposto;
import serpro.ppgd.irpf.util.MensagemUtil;
import serpro.ppgd.negocio.Informacao;
import serpro.ppgd.negocio.Logico;
import serpro.ppgd.negocio.RetornoValidacao;
import serpro.ppgd.negocio.ValidadorDefault;

/**
 * Verificar pendências pelo menu "Declaração", numa declaração aberta: a tela das pendências,
 * agrupadas por ficha, o filtro de severidades e a ida de cada pendência ao seu campo.
 */
public class VerificarPendenciasTest extends ProgramaTeste {

	/**
	 * Declaration created before and deleted after every test.
	 */
	private static final String CPF = "71428793860";

	/** Cria e abre uma declaração sem pendências, com um dependente. */
	@Before
	public void abrir() throws Exception {
		GuiUtil.setRespostaAutomatica(Boolean.TRUE);
		criarDeclaracao(CPF, "Contribuinte Pendente");
		DeclaracaoIRPF dec = abrir(CPF);
		// Birth date and the "not rectifying" flag are filled so the base declaration has nothing
		// pending; semPendenciasMostraMensagem depends on this.
		dec.getContribuinte().getDataNascimento().setConteudo("10/05/1970");
		dec.getContribuinte().getDeclaracaoRetificadora().setConteudo(Logico.NAO);
		Dependente dependente = dec.getDependentes().instanciaNovoObjeto();
		dependente.getNome().setConteudo("Filha");
		// Dependent's CPF. Escrituração items given this same CPF belong to a declared dependent;
		// a CPF not in the list does not.
		dependente.getCpf().setConteudo("52998224725");
		dependente.getDataNascimento().setConteudo("01/02/2010");
		dec.getDependentes().add(dependente);
	}

	@After
	public void fechar() throws Exception {
		fecharEExcluir(null, CPF);
	}

	/** Aciona o menu e devolve a tela das pendências exibida (null quando não há tela). */
	private static PainelVerificarPendencias verificar() throws Exception {
		menu("Verificar pendências");
		Object tela = ControladorGui.getPainelAtualmenteExibido();
		// When nothing is pending the menu shows a message instead of the screen, and the current
		// panel is something else, so the result is null.
		return tela instanceof PainelVerificarPendencias ? (PainelVerificarPendencias) tela : null;
	}

	/** As linhas da tabela: "T:" + ficha nos títulos, ícone ("erro"/"atencao"/"-") + ":" + texto. */
	private static List<String> linhas(PainelVerificarPendencias pTela) {
		// The table is looked up by component name, not by position.
		EditTablePendenciasIRPF tabela = nomeado(pTela, "tabelaPendencias", EditTablePendenciasIRPF.class);
		List<String> linhas = new ArrayList<>();
		for (int i = 0; i < tabela.getRowCount(); i++) {
			LinhaPendencia linha = (LinhaPendencia) tabela.getValueAt(i, 1);
			ImageIcon icone = (ImageIcon) tabela.getValueAt(i, 0);
			// Strips the path and ".png" from the icon description, so a description ending in
			// "/atencao.png" becomes "atencao". A row with no icon gets "-".
			String tipo = icone == null ? "-" : icone.getDescription().replaceAll(".*/|\\.png", "");
			// Severity 0 marks a ficha title row. Its campo text is the ficha name, so it becomes
			// "T:" plus that name.
			linhas.add((linha.getSeveridade() == 0 ? "T" : tipo) + ":" + linha.getCampo());
		}
		return linhas;
	}

	/** Dá o duplo clique na linha da tabela de pendências cujo texto começa com o dado. */
	private static void duploClique(String pInicio) throws Exception {
		PainelVerificarPendencias tela = (PainelVerificarPendencias) ControladorGui.getPainelAtualmenteExibido();
		EditTablePendenciasIRPF tabela = nomeado(tela, "tabelaPendencias", EditTablePendenciasIRPF.class);
		int linha = 0;
		// Takes the first row starting with the text. If none matches, List.get throws
		// IndexOutOfBoundsException and the test fails.
		while (!linhas(tela).get(linha).startsWith(pInicio)) {
			linha++;
		}
		int escolhida = linha;
		SwingUtilities.invokeAndWait(() -> {
			tabela.setRowSelectionInterval(escolhida, escolhida);
			Rectangle celula = tabela.getCellRect(escolhida, 1, true);
			// Selects the row, then sends a MOUSE_CLICKED with click count 2, two pixels inside
			// the cell of column 1, as a real double-click would.
			tabela.dispatchEvent(new MouseEvent(tabela, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, celula.x + 2, celula.y + 2, 2, false));
		});
		// This empty task lets any events queued by the click handler run first, so the new panel
		// is in place when duploClique returns.
		SwingUtilities.invokeAndWait(() -> {
		});
	}

	/** O editor do campo está na tela e o foco está nele. */
	private static void assertFoco(Informacao pCampo) throws Exception {
		JEditCampo editor = MapeamentoInformacaoEditCampo.getEditor(pCampo);
		// Being shown is checked at once. Focus is polled because the request to move it is
		// handled later on the event queue.
		assertTrue(editor.isShowing());
		esperar(() -> {
			Component foco = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
			return foco != null && SwingUtilities.isDescendingFrom(foco, editor);
		});
	}

	/** Inclui, no mês dado, um lançamento sem conta (campo obrigatório) na escrituração dada. */
	private static void lancamentoSemConta(RendPF pRendPF, int pMes) {
		// A Conta with nothing filled leaves its required account field empty, which gives one
		// "Conta" error.
		pRendPF.getMes(pMes).getContas().add(new Conta());
	}

	@Test
	public void listaCampoVazioECpfErradoPorFichaELevaAoCampo() throws Exception {
		// March, so the navigation checks below expect the "MAR" tab.
		lancamentoSemConta(dec().getRendPFTitular(), 3);
		ItemRendPFDependente dependente = dec().getRendPFDependente().instanciaNovoObjeto();
		// A CPF that differs from the declared dependent's; the test expects it to be reported as
		// invalid.
		dependente.getCpf().setConteudo("52998224700");
		dec().getRendPFDependente().add(dependente);
		Bem bem = dec().getBens().instanciaNovoObjeto();
		bem.getCodigo().setConteudo("11");
		bem.getDiscriminacao().setConteudo("Casa");
		// CPF of someone who is not among the declaration's dependents.
		bem.getCpfDependente().setConteudo("11144477735");
		dec().getBens().add(bem);

		PainelVerificarPendencias tela = verificar();
		// Two ficha titles, each followed by its one error, in this order. The asset gives no row
		// because verification moves it to the titular, as asserted below.
		assertEquals(List.of("T:" + RendPF.FICHA_TITULAR, "erro:Conta: " + MensagemUtil.getMensagem("msg_validador_nao_nulo", new String[] { "Conta" }),
				"T:" + RendPF.FICHA_DEPENDENTES, "erro:CPF do Dependente: CPF inválido."), linhas(tela));
		assertEquals(2, tela.getQtdTotalErros());
		assertEquals("Verificar Pendências", ControladorGui.getJanelaPrincipal().getAbas().getNomeAbaSelecionada());
		// O bem de um dependente que não está na declaração passa a ser do titular.
		assertTrue(bem.getCpfDependente().isVazio());

		// Lançamento do titular: a aba Titular, o mês de março e o lançamento selecionado.
		duploClique("erro:Conta");
		PainelDadosEscrituracao escrituracao = (PainelDadosEscrituracao) ControladorGui.getPainelAtualmenteExibido();
		PainelDadosEscrituracaoTitular titular = (PainelDadosEscrituracaoTitular) escrituracao.getAbas()[0];
		PainelComAbasAb meses = (PainelComAbasAb) titular.getAbas()[0];
		assertEquals(0, escrituracao.getTabbedPane().getSelectedIndex());
		assertEquals("MAR", meses.getTabbedPane().getTitleAt(meses.getTabbedPane().getSelectedIndex()));
		// Month tabs are zero-based, so March is index 2, and its only entry, row 0, is selected.
		assertEquals(0, ((PainelAbaLancamentosEscrituracaoTitular) meses.getAbas()[2]).getTabela().getSelectedRow());

		// A aba da tela de pendências verifica de novo; o dependente é aberto em "Outras Informações".
		SwingUtilities.invokeAndWait(() -> ControladorGui.getJanelaPrincipal().getTaskActionDoPainel(PainelVerificarPendencias.class.getName()).doClick(false));
		duploClique("erro:CPF do Dependente");
		PainelAbaEscrituracaoDependente telaDependente = (PainelAbaEscrituracaoDependente) ControladorGui.getPainelAtualmenteExibido();
		JTabbedPane abas = telaDependente.getPainelDadosEscrituracaoDependente().getTabbedPane();
		assertEquals("Outras Informações", abas.getTitleAt(abas.getSelectedIndex()));
		assertFoco(dependente.getCpf());
	}

	@Test
	public void bemIncompletoEAbertoNaLista() throws Exception {
		// Two assets are added. Only the second, code "11", has an empty description, so the error
		// row must open item index 1.
		for (String codigo : new String[] { "21", "11" }) {
			Bem bem = dec().getBens().instanciaNovoObjeto();
			bem.getCodigo().setConteudo(codigo);
			bem.getDiscriminacao().setConteudo(codigo.equals("21") ? "Casa" : "");
			dec().getBens().add(bem);
		}
		verificar();
		duploClique("erro:Discriminação");
		PainelBensLista lista = (PainelBensLista) ControladorGui.getPainelAtualmenteExibido();
		assertSame(dec().getBens().itens().get(1), lista.getItemAberto());
		assertFoco(dec().getBens().itens().get(1).getDiscriminacao());
	}

	@Test
	public void debitoAutomaticoSemBancoVaiAAbaDadosBancarios() throws Exception {
		RendPJTitular rend = dec().getRendPJ().getColecaoRendPJTitular().instanciaNovoObjeto();
		dec().getRendPJ().getColecaoRendPJTitular().add(rend);
		rend.getNiFontePagadora().setConteudo("11222333000181");
		rend.getNomeFontePagadora().setConteudo("Empresa");
		rend.getRendRecebidoPJ().setConteudo("50.000,00");
		CalculoImposto calculo = dec().getResumo().getCalculoImposto();
		calculo.getDebitoAutomatico().setConteudo(CalculoImposto.DEBITO_AUTORIZADO);
		// Agency and account are filled but the bank is not, so "Banco" is the only error for the
		// automatic debit.
		calculo.getAgencia().setConteudo("1234");
		calculo.getContaCredito().setConteudo("5678");
		verificar();
		duploClique("erro:Banco");
		PainelCalculoImposto resumo = (PainelCalculoImposto) ControladorGui.getPainelAtualmenteExibido();
		// The bank fields are on a sub-panel that the flip panel holds, which has its own tabs.
		JTabbedPane abas = ((SubPainelParcelamentoInfoBancarias) resumo.getFlipParcelamentoInfoBancarias().getAtivo()).getTabbedPane();
		assertEquals(SubPainelParcelamentoInfoBancarias.ABA_DADOS_BANCARIOS, abas.getTitleAt(abas.getSelectedIndex()));
		assertFoco(calculo.getBanco());
	}

	@Test
	public void lancamentoDeDependenteAbreODependenteNoMes() throws Exception {
		ItemRendPFDependente dependente = dec().getRendPFDependente().instanciaNovoObjeto();
		// Same CPF as the dependent declared in @Before, so this escrituração belongs to a
		// declared dependent.
		dependente.getCpf().setConteudo("52998224725");
		dec().getRendPFDependente().add(dependente);
		lancamentoSemConta(dependente.getRendPF(), 2);
		verificar();
		duploClique("erro:Conta");
		PainelAbaEscrituracaoDependente tela = (PainelAbaEscrituracaoDependente) ControladorGui.getPainelAtualmenteExibido();
		PainelComAbasAb meses = (PainelComAbasAb) tela.getPainelDadosEscrituracaoDependente().getAbas()[0];
		assertEquals("FEV", meses.getTabbedPane().getTitleAt(meses.getTabbedPane().getSelectedIndex()));
		// February is month 2, at index 1 of the month tabs, and its single entry is selected.
		assertEquals(0, ((PainelAbaLancamentosEscrituracaoDependentes) meses.getAbas()[1]).getTabela().getSelectedRow());
	}

	@Test
	public void semPendenciasMostraMensagem() throws Exception {
		assertNull(verificar());
		assertEquals(MensagemUtil.getMensagem("msg_nao_pendencias"), GuiUtil.getUltimaMensagem());
	}

	@Test
	public void campoCorrigidoSaiDaLista() throws Exception {
		ItemRendPFDependente dependente = dec().getRendPFDependente().instanciaNovoObjeto();
		dependente.getCpf().setConteudo("52998224700");
		dec().getRendPFDependente().add(dependente);
		// One title row and one error row.
		assertEquals(2, linhas(verificar()).size());
		duploClique("erro:CPF do Dependente");
		// The CPF is corrected through the editor, so the change takes the same path as typing.
		// Then verification finds nothing and shows the message instead of the screen.
		SwingUtilities.invokeAndWait(() -> MapeamentoInformacaoEditCampo.getEditor(dependente.getCpf()).setConteudo("52998224725"));
		assertNull(verificar());
		assertEquals(MensagemUtil.getMensagem("msg_nao_pendencias"), GuiUtil.getUltimaMensagem());
	}

	/** Validador de teste que sempre falha com a severidade dada. */
	private static ValidadorDefault falha(int pSeveridade) {
		// The severity is narrowed to byte for the constructor. validarImplementado returns the
		// inherited falha(), which carries the message set below.
		ValidadorDefault v = new ValidadorDefault((byte) pSeveridade) {
			@Override
			public RetornoValidacao validarImplementado() {
				return falha();
			}
		};
		v.setMensagemValidacao("severidade " + pSeveridade);
		return v;
	}

	@Test
	public void soSeveridades235SaoMostradas() throws Exception {
		Informacao campo = dec().getContribuinte().getNumReciboDecRetif();
		// The field's own validators are counted so that only the five added here are removed.
		int proprios = campo.getValidadores().size();
		for (int s = 1; s <= 5; s++) {
			campo.addValidador(falha(s));
		}
		PainelVerificarPendencias tela = verificar();
		// The added validators are removed right after verifying, before any assertion can fail,
		// so the field keeps only its own validators.
		campo.getValidadores().subList(proprios, proprios + 5).clear();
		// Five failing validators with severities 1 to 5 give only three rows. Severity 2 shows
		// the "atencao" icon, 3 shows "erro" and 5 has no icon; 1 and 4 give no row.
		assertEquals(List.of("T:Identificação do Contribuinte", "atencao:Número do Recibo da Declaração Anterior: severidade 2",
				"erro:Número do Recibo da Declaração Anterior: severidade 3", "-:Número do Recibo da Declaração Anterior: severidade 5"),
				linhas(tela));
		// Only severity 3 counts as an error and only 2 as a warning; 5 counts as neither.
		assertEquals(1, tela.getQtdTotalErros());
		assertEquals(1, tela.getQtdTotalAvisos());
	}
}
