/*
 * Checks the tax on accumulated income (RRA) for the exclusive-at-source option and the
 * annual-adjustment option. It also checks that the totals and the adjustment summary follow
 * changes to an item. Each test builds its declaration through incluir. The last test also checks
 * a copy made with obterCopia and a declaration saved and read back from a temporary data folder.
 */
package serpro.ppgd.irpf.calculos;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import serpro.ppgd.irpf.DeclaracaoIRPF;
import serpro.ppgd.irpf.IRPFFacade;
import serpro.ppgd.irpf.ProgramaTeste;
import serpro.ppgd.irpf.rendacm.ColecaoRendAcmTitular;
import serpro.ppgd.irpf.rendacm.RendAcmTitular;

/**
 * Rendimentos recebidos acumuladamente: o imposto devido e os totais calculados pelos observadores
 * que a coleção e os itens registram, também numa cópia e numa declaração lida do disco.
 */
public class CalculosRendAcmTest {

	@Rule
	public TemporaryFolder pasta = new TemporaryFolder();

	/**
	 * Runs before each test and points the program's data folder at a new temporary folder, so
	 * declarations saved by one test do not reach another.
	 */
	@Before
	public void apontarDados() {
		ProgramaTeste.apontarDados(pasta.getRoot());
	}

	/**
	 * The item is added to the collection before any of its fields are set, so each later
	 * setConteudo happens while it already belongs to the collection whose totals are checked. The
	 * receipt month is always 6.
	 */
	private static RendAcmTitular incluir(DeclaracaoIRPF pDec, String pOpcao, String pRendimento, String pRetido, int pMeses) {
		ColecaoRendAcmTitular colecao = pDec.getColecaoRendAcmTitular();
		RendAcmTitular rend = colecao.instanciaNovoObjeto();
		colecao.add(rend);
		rend.getOpcaoTributacao().setConteudo(pOpcao);
		rend.getMesRecebimento().setConteudo("6");
		rend.getNumMeses().setConteudo(pMeses);
		rend.getRendRecebidos().setConteudo(pRendimento);
		rend.getImpostoRetidoFonte().setConteudo(pRetido);
		return rend;
	}

	@Test
	public void exclusivaNaFonteDaOImpostoDaTabelaMensalVezesOsMeses() {
		DeclaracaoIRPF dec = new DeclaracaoIRPF();
		RendAcmTitular rend = incluir(dec, RendAcmTitular.OPCAO_EXCLUSIVA, "60.000,00", "1.000,00", 12);
		// 60.000,00 over 12 months is 5.000,00 a month, and the expected total for the year is
		// 6.067,68.
		assertEquals("6.067,68", rend.getImpostoDevidoRRA().formatado());
		assertEquals("6.067,68", dec.getColecaoRendAcmTitular().getTotaisImpostoDevidoRRA().formatado());
		assertEquals("60.000,00", dec.getColecaoRendAcmTitular().getTotaisRendRecebidosExclusiva().formatado());
		// The titular's exclusive-taxation line is the income minus the tax withheld: 60.000,00 −
		// 1.000,00 = 59.000,00.
		assertEquals("59.000,00", dec.getRendTributacaoExclusiva().getRraTitular().formatado());
		// Exclusiva na fonte não entra no ajuste.
		assertEquals("0,00", dec.getResumo().getCalculoImposto().getTotalRendimentosTributaveis().formatado());

		// 24 meses dobram os limites: 60.000,00 cai na faixa de 7,5 %.
		rend.getNumMeses().setConteudo(24);
		assertEquals("1.072,84", rend.getImpostoDevidoRRA().formatado());
	}

	@Test
	public void ajusteAnualEntraNaBaseDoAjusteEOpcaoTrocadaZeraOImpostoRRA() {
		DeclaracaoIRPF dec = new DeclaracaoIRPF();
		RendAcmTitular rend = incluir(dec, RendAcmTitular.OPCAO_AJUSTE, "30.000,00", "2.000,00", 12);
		// Under the adjustment option the RRA item has no tax of its own. Its income goes into the
		// annual base instead.
		assertEquals("0,00", rend.getImpostoDevidoRRA().formatado());
		assertEquals("30.000,00", dec.getResumo().getCalculoImposto().getBaseCalculo().formatado());
		// 2.000,00 withheld minus 536,42 of annual tax on the 30.000,00 base gives 1.463,58 to
		// refund. The same 536,42 appears when the item is switched to exclusive.
		assertEquals("1.463,58", dec.getResumo().getCalculoImposto().getImpostoRestituir().formatado());

		rend.getOpcaoTributacao().setConteudo(RendAcmTitular.OPCAO_EXCLUSIVA);
		assertEquals("536,42", rend.getImpostoDevidoRRA().formatado());
		// Switching the option takes the income back out of the annual base.
		assertEquals("0,00", dec.getResumo().getCalculoImposto().getBaseCalculo().formatado());
	}

	@Test
	public void copiaELeituraDoDiscoContinuamCalculando() {
		DeclaracaoIRPF dec = new DeclaracaoIRPF();
		incluir(dec, RendAcmTitular.OPCAO_EXCLUSIVA, "60.000,00", "0,00", 12);
		// The copy must keep calculating on its own. Changing the copy's months updates the copy's
		// total, while the original still shows 6.067,68.
		DeclaracaoIRPF copia = (DeclaracaoIRPF) dec.obterCopia();
		RendAcmTitular rendCopia = copia.getColecaoRendAcmTitular().itens().get(0);
		rendCopia.getNumMeses().setConteudo(24);
		assertEquals("1.072,84", rendCopia.getImpostoDevidoRRA().formatado());
		assertEquals("1.072,84", copia.getColecaoRendAcmTitular().getTotaisImpostoDevidoRRA().formatado());
		assertEquals("6.067,68", dec.getColecaoRendAcmTitular().getTotaisImpostoDevidoRRA().formatado());

		// Saved in the temporary folder set by apontarDados.
		DeclaracaoIRPF gravada = ProgramaTeste.criarDeclaracao("11144477735", "Fulano de Tal");
		incluir(gravada, RendAcmTitular.OPCAO_AJUSTE, "30.000,00", "0,00", 12);
		IRPFFacade.getInstancia().salvarDeclaracao(gravada);
		// Clearing the declaration cache makes the next recovery read the saved declaration
		// instead of returning the object already in memory.
		IRPFFacade.limpaCacheDeclaracoes();
		DeclaracaoIRPF lida = IRPFFacade.getInstancia().recuperarDeclaracaoIRPF("11144477735", "0000000000");
		// No tax was withheld, so the whole 536,42 of annual tax is due.
		assertEquals("536,42", lida.getResumo().getCalculoImposto().getSaldoImpostoPagar().formatado());
		lida.getColecaoRendAcmTitular().itens().get(0).getOpcaoTributacao().setConteudo(RendAcmTitular.OPCAO_EXCLUSIVA);
		assertEquals("536,42", lida.getColecaoRendAcmTitular().getTotaisImpostoDevidoRRA().formatado());
		// After the switch the tax moves to the RRA total and the annual balance due drops to
		// zero.
		assertEquals("0,00", lida.getResumo().getCalculoImposto().getSaldoImpostoPagar().formatado());
	}
}
