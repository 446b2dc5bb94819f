/*
 * Checks an installment sale of a movable asset. Each installment's share of the gain and tax
 * follows from the overall gain percentage. The parcel table model adds a totals row. A
 * small-value sale is exempt.
 */
package serpro.ppgd.irpf.gcap.alienacao;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import serpro.ppgd.irpf.gui.gcap.bensmoveis.calculo.TableModelParcelasBrasil;
import serpro.ppgd.negocio.Logico;

/** Alienação a prazo de bem móvel: a parte de cada parcela, a linha de totais e o pequeno valor. */
public class AlienacaoBemMovelTest {

	/**
	 * Adds the installment to the sale's collection before setting its values, with a fixed
	 * receipt date. An empty tax-paid value means nothing was paid.
	 */
	private static ParcelaAlienacaoBem parcela(AlienacaoBemMovel a, String pValor, String pPago) {
		ParcelaAlienacaoBem p = new ParcelaAlienacaoBem();
		a.getColecaoParcelaAlienacao().add(p);
		p.getDataRecebimento().setConteudo("01/08/2020");
		p.getValorRecebido().setConteudo(pValor);
		p.getImpostoPago().setConteudo(pPago);
		return p;
	}

	@Test
	public void parcelasProporcionaisAoValorRecebidoETotais() {
		AlienacaoBemMovel a = new AlienacaoBemMovel();
		a.getBemGrandeValor().setConteudo(Logico.SIM);
		a.getAlienacaoAPrazo().setConteudo(Logico.SIM);
		a.getBemMovel().getAquisicao().getCustoAquisicao().setConteudo("60.000,00");
		a.getValorAlienacao().setConteudo("100.000,00");
		ParcelaAlienacaoBem p1 = parcela(a, "25.000,00", "1.500,00");
		parcela(a, "35.000,00", "");
		// Ganho de 40.000,00 (40 % do valor) e imposto de 6.000,00: cada parcela, a sua parte.
		assertEquals("40,0000", p1.getPercentualGanho().formatado());
		// 25.000,00 received × 40 % = 10.000,00.
		assertEquals("10.000,00", p1.getGanhoProporcional().formatado());
		// 15 % of 10.000,00 = 1.500,00.
		assertEquals("1.500,00", p1.getImpostoDevido().formatado());
		// Both installments, 60.000,00 received × 40 % × 15 % = 3.600,00.
		assertEquals("3.600,00", a.getColecaoParcelaAlienacao().getImpostoDevidoTotal().formatado());
		// 3.600,00 due minus the 1.500,00 already paid.
		assertEquals("2.100,00", a.getCalculoImposto().getImpostoAPagar().formatado());

		TableModelParcelasBrasil m = new TableModelParcelasBrasil(a.getColecaoParcelaAlienacao());
		// Two installments plus the totals row, which sits at index 2.
		assertEquals(3, m.getRowCount());
		assertEquals("TOTAL", m.getValueAt(2, 0).toString());
		// 25.000,00 + 35.000,00 received.
		assertEquals("60.000,00", m.getValueAt(2, 1).toString());
		assertEquals("", m.getValueAt(2, 2).toString());

		// Conjunto dos bens do mês até R$ 35.000,00: isento.
		a.getBemGrandeValor().setConteudo(Logico.NAO);
		a.getBemMovel().getAquisicao().getCustoAquisicao().setConteudo("20.000,00");
		a.getValorAlienacao().setConteudo("35.000,00");
		// 35.000,00 − 20.000,00 = 15.000,00 of gain, all exempt.
		assertEquals("15.000,00", a.getCalculoImposto().getValorIsento().formatado());
		assertEquals("0,00", a.getColecaoParcelaAlienacao().getImpostoDevidoTotal().formatado());
	}
}
