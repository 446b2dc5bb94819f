/*
 * Tests the declaration's tax calculation without the GUI: each declaration is built in a
 * temporary data folder, and company income is entered through ProgramaTeste.rendimentoPJ. Amounts
 * are compared as formatted Brazilian strings. IRPFUtil.converterDeclaracao toggles between the
 * complete and simplified models, so two calls in a row return to the starting model.
 */
package serpro.ppgd.irpf.resumo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static serpro.ppgd.irpf.ProgramaTeste.rendimentoPJ;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import serpro.ppgd.irpf.DeclaracaoIRPF;
import serpro.ppgd.irpf.IdentificadorDeclaracao;
import serpro.ppgd.irpf.dependentes.Dependente;
import serpro.ppgd.irpf.pagamentos.Pagamento;
import serpro.ppgd.irpf.rendpf.Conta;
import serpro.ppgd.irpf.rendpj.RendPJTitular;
import serpro.ppgd.irpf.util.IRPFUtil;

/**
 * Cálculo do imposto da declaração (exercício 2021, ano-base 2020): faixas da tabela anual,
 * limite do desconto simplificado, saldo a pagar ou a restituir, quotas e troca de modelo.
 */
public class CalculoImpostoTest {

	@Rule
	public TemporaryFolder pasta = new TemporaryFolder();

	private DeclaracaoIRPF dec;

	@Before
	public void criar() {
		// The data folder property is set before the declaration is built, so that it points at
		// the temporary folder.
		System.setProperty("irpf.dir.dados", pasta.getRoot().getPath());
		dec = new DeclaracaoIRPF();
	}

	/**
	 * Always reads from the current dec field, which impostoCompletaSemDeducoes swaps out
	 * temporarily.
	 */
	private CalculoImposto calculo() {
		return dec.getResumo().getCalculoImposto();
	}

	private String impostoCompletaSemDeducoes(String pRendimento) {
		// Computes on a fresh declaration and then restores dec. The base must equal the income,
		// which shows that no deduction was applied.
		DeclaracaoIRPF anterior = dec;
		dec = new DeclaracaoIRPF();
		rendimentoPJ(dec, pRendimento, "0,00");
		String imposto = calculo().getImpostoDevido().formatado();
		assertEquals(pRendimento, calculo().getBaseCalculo().formatado());
		dec = anterior;
		return imposto;
	}

	@Test
	public void cadaFaixaDaTabelaAnual() {
		// 22.847,76 still pays nothing, while each of the higher incomes falls into a higher band
		// of the annual table.
		assertEquals("0,00", impostoCompletaSemDeducoes("22.847,76"));
		assertEquals("536,42", impostoCompletaSemDeducoes("30.000,00"));
		assertEquals("1.742,43", impostoCompletaSemDeducoes("40.000,00"));
		assertEquals("3.616,49", impostoCompletaSemDeducoes("50.000,00"));
		assertEquals("17.067,68", impostoCompletaSemDeducoes("100.000,00"));
	}

	@Test
	public void descontoSimplificadoDeVintePorCentoAteOLimite() {
		// In the simplified model, 20% of 50.000,00 is 10.000,00. At 100.000,00 the 20% would be
		// 20.000,00, but deductions stop at 16.754,34, leaving a base of 83.245,66.
		IRPFUtil.converterDeclaracao(dec);
		RendPJTitular rend = rendimentoPJ(dec, "50.000,00", "0,00");
		assertEquals("10.000,00", calculo().getTotalDeducoes().formatado());
		assertEquals("40.000,00", calculo().getBaseCalculo().formatado());
		assertEquals("1.742,43", calculo().getImpostoDevido().formatado());

		rend.getRendRecebidoPJ().setConteudo("100.000,00");
		assertEquals("16.754,34", calculo().getTotalDeducoes().formatado());
		assertEquals("83.245,66", calculo().getBaseCalculo().formatado());
		assertEquals("12.460,24", calculo().getImpostoDevido().formatado());
	}

	@Test
	public void retidoMaiorQueODevidoDaRestituicao() {
		// 3.616,49 due against 5.000,00 withheld gives 1.383,51 back. With nothing to pay there
		// are no quotas: the maximum is 0 and the quota count is empty.
		rendimentoPJ(dec, "50.000,00", "5.000,00");
		assertEquals("1.383,51", calculo().getImpostoRestituir().formatado());
		assertEquals("1.383,51", dec.getModelo().getImpostoRestituir().formatado());
		assertTrue(dec.getModelo().getSaldoImpostoPagar().isVazio());
		assertEquals(0, calculo().getNumMaximoQuotas());
		assertTrue(calculo().getNumQuotas().isVazio());
	}

	@Test
	public void retidoMenorQueODevidoDaSaldoAPagarEmQuotas() {
		RendPJTitular rend = rendimentoPJ(dec, "50.000,00", "1.000,00");
		// A balance of 2.616,49 defaults to one quota covering all of it. Three quotas give 872,16
		// each, and a request for 10 is held at the maximum of 8.
		assertEquals("2.616,49", calculo().getSaldoImpostoPagar().formatado());
		assertEquals("2.616,49", dec.getModelo().getSaldoImpostoPagar().formatado());
		assertTrue(calculo().getImpostoRestituir().isVazio());
		assertEquals(8, calculo().getNumMaximoQuotas());
		assertEquals(1, calculo().getNumQuotas().getConteudoInteiro());
		assertEquals("2.616,49", calculo().getValorQuota().formatado());

		calculo().getNumQuotas().setConteudo(3);
		assertEquals("872,16", calculo().getValorQuota().formatado());
		calculo().getNumQuotas().setConteudo(10);
		assertEquals(8, calculo().getNumQuotas().getConteudoInteiro());

		// Saldo abaixo de R$ 100,00: quota única.
		rend.getImpostoRetidoFonte().setConteudo("3.550,00");
		// With 3.550,00 withheld the balance is 66,49, which is under 100,00, so only one quota is
		// allowed.
		assertEquals("66,49", calculo().getSaldoImpostoPagar().formatado());
		assertEquals(1, calculo().getNumMaximoQuotas());
		assertEquals(1, calculo().getNumQuotas().getConteudoInteiro());
	}

	@Test
	public void comparaModelosETrocaDeModeloRecalcula() {
		RendPJTitular rend = rendimentoPJ(dec, "50.000,00", "0,00");
		assertEquals("3.616,49", dec.getModelo().getImpostoDevidoCompleta().formatado());
		assertEquals("1.742,43", dec.getModelo().getImpostoDevidoSimplificada().formatado());
		assertTrue(dec.simplesEhMelhor());
		assertFalse(dec.simplesIgualCompleta());

		IRPFUtil.converterDeclaracao(dec);
		assertEquals(IdentificadorDeclaracao.TIPO_SIMPLIFICADA, dec.getIdentificadorDeclaracao().getTipoDeclaracao().naoFormatado());
		assertEquals("1.742,43", calculo().getSaldoImpostoPagar().formatado());
		IRPFUtil.converterDeclaracao(dec);
		assertEquals("3.616,49", calculo().getSaldoImpostoPagar().formatado());

		// Deduções da completa: 5 dependentes, previdência oficial e despesas médicas.
		for (int i = 0; i < 5; i++) {
			Dependente d = dec.getDependentes().instanciaNovoObjeto();
			dec.getDependentes().add(d);
		}
		rend.getContribuicaoPrevOficial().setConteudo("6.000,00");
		Pagamento medico = dec.getPagamentos().instanciaNovoObjeto();
		dec.getPagamentos().add(medico);
		medico.getCodigo().setConteudo("10");
		medico.getValorPago().setConteudo("10.000,00");
		assertEquals("27.375,40", calculo().getTotalDeducoes().formatado());
		assertEquals("22.624,60", calculo().getBaseCalculo().formatado());

		// Livro caixa do carnê-leão deduz no ajuste; a conta de dependentes não (vale a ficha).
		for (String[] lancamento : new String[][] { { "8", "1.000,00" }, { "6", "500,00" } }) {
			// Two entries go into the third month's accounts, but the total rises by only
			// 1.000,00, to 28.375,40, so just one of them counts.
			Conta conta = dec.getRendPFTitular().getMeses().get(2).getContas().instanciaNovoObjeto();
			dec.getRendPFTitular().getMeses().get(2).getContas().add(conta);
			conta.getCodigo().setConteudo(lancamento[0]);
			conta.getValor().setConteudo(lancamento[1]);
		}
		assertEquals("28.375,40", calculo().getTotalDeducoes().formatado());
		// After the entries are cleared the base is 22.624,60 again, which is under 22.847,76, so
		// the complete-model tax is empty and the simplified model is no longer better.
		dec.getRendPFTitular().getMeses().get(2).getContas().clear();
		assertTrue(dec.getModelo().getImpostoDevidoCompleta().isVazio());
		assertFalse(dec.simplesEhMelhor());

		// Sem rendimentos os dois modelos dão o mesmo imposto.
		dec.getRendPJ().getColecaoRendPJTitular().remove(rend);
		// With the income removed, neither model has any tax, so the two are equal.
		assertTrue(dec.simplesIgualCompleta());
	}
}
