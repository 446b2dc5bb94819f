/*
 * Checks the capital-gains calculation for a property sale through the branches of
 * CalculoImpostoAlienacao: progressive rate bands, adding a prior partial sale, reduction
 * percentage and factors, exemptions driven by the questionnaire answers, and the tax of an
 * installment. Each test builds the sale through alienacao, which marks it as a large-value asset.
 */
package serpro.ppgd.irpf.gcap.alienacao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;

import org.junit.Test;

import serpro.ppgd.negocio.Logico;

/** Os ramos da apuração: faixas de alíquota, reduções, isenções e parcelas da alienação a prazo. */
public class CalculoImpostoAlienacaoTest {

	private static AlienacaoBemImovel alienacao(String pAquisicao, String pCusto, String pData, String pValor) {
		AlienacaoBemImovel a = new AlienacaoBemImovel();
		a.getBemGrandeValor().setConteudo(Logico.SIM);
		a.getBemImovel().getAquisicao().getDataAquisicao().setConteudo(pAquisicao);
		a.getBemImovel().getAquisicao().getCustoAquisicao().setConteudo(pCusto);
		a.getDataAlienacao().setConteudo(pData);
		a.getValorAlienacao().setConteudo(pValor);
		return a;
	}

	@Test
	public void faixasProgressivasESomaComAlienacaoParcialAnterior() {
		// 5 milhões a 15 %, 5 a 17,5 %, 20 a 20 % e 10 a 22,5 %.
		assertEquals(new BigDecimal("7875000.00"), CalculoImpostoAlienacao.impostoPelasFaixas(new BigDecimal("40000000")));
		AlienacaoBemImovel a = alienacao("01/06/2020", "1.000.000,00", "01/07/2020", "3.000.000,00");
		// The gain after reductions is 1.986.000,00, and 15 % of it is 297.900,00.
		assertEquals("297.900,00", a.getCalculoImposto().getImpostoDevido().formatado());
		a.getAlienacaoParcial().setConteudo(Logico.SIM);
		a.getGanhoCapitalAlienacaoAnterior().setConteudo("4.000.000,00");
		// 1.986.000,00 somado aos 4 milhões anteriores, menos o imposto destes.
		assertEquals("322.550,00", a.getCalculoImposto().getImpostoDevido().formatado());
	}

	@Test
	public void reducoesDaLei7713EDosFatoresFR1FR2() {
		CalculoImpostoAlienacao c = alienacao("15/03/1980", "100.000,00", "15/06/2020", "200.000,00").getCalculoImposto();
		assertEquals("45,00", c.getPercentualReducao().formatado());
		assertEquals("0,4907", c.getFatorReducao1().formatado());
		assertEquals("0,5426", c.getFatorReducao2().formatado());
		// 100.000,00 of gain reduced by 45 % is 55.000,00, then × 0,4907 × 0,5426 = 14.643,96.
		assertEquals("14.643,96", c.getGanhoTributavel().formatado());
	}

	@Test
	public void isencoesConformeAsRespostas() {
		AlienacaoBemImovel a = alienacao("01/12/2019", "10.000,00", "10/06/2020", "30.000,00");
		a.getBemGrandeValor().setConteudo(Logico.NAO);
		// A small-value sale of 30.000,00 is exempt, so no tax is filled.
		assertTrue(a.getCalculoImposto().getImpostoDevido().isVazio());
		a.getValorAlienacao().setConteudo("50.000,00");
		assertEquals("5.854,80", a.getCalculoImposto().getImpostoDevido().formatado());
		// Residencial, metade do valor líquido aplicada em 180 dias: metade do ganho isenta.
		a.getValorCorretagem().setConteudo("2.000,00");
		a.getPerguntas().getImovelResidencial().setConteudo(Logico.SIM);
		a.getPerguntas().getMP252().setConteudo(Logico.SIM);
		a.getPerguntas().getAplicacaoTotal().setConteudo(Logico.NAO);
		a.getValorAplicado().setConteudo("24.000,00");
		// The net value is 50.000,00 − 2.000,00 = 48.000,00, so the 24.000,00 applied is exactly
		// half.
		assertEquals("37.080,40", a.getCalculoImposto().getGanhoCapital().formatado());
		assertEquals("18.540,20", a.getCalculoImposto().getValorIsento().formatado());
		a.getPerguntas().getAplicacaoTotal().setConteudo(Logico.SIM);
		// With the whole amount applied the gain is fully exempt and no tax is filled.
		assertTrue(a.getCalculoImposto().getImpostoDevido().isVazio());
	}

	@Test
	public void parcelasDaAlienacaoAPrazo() {
		AlienacaoBemImovel a = alienacao("01/06/2020", "600.000,00", "01/07/2020", "1.000.000,00");
		a.getAlienacaoAPrazo().setConteudo(Logico.SIM);
		// The installment is added before its values are set and has no receipt date.
		ParcelaAlienacaoBem p = new ParcelaAlienacaoBem();
		a.getColecaoParcelaAlienacao().add(p);
		p.getValorRecebido().setConteudo("250.000,00");
		p.getImpostoPago().setConteudo("5.000,00");
		assertEquals("59.580,00", a.getCalculoImposto().getImpostoDevido().formatado());
		// 250.000,00 is a quarter of the 1.000.000,00 sale, so it carries a quarter of the
		// 59.580,00.
		assertEquals("14.895,00", p.getImpostoDevido().formatado());
		// 14.895,00 due minus the 5.000,00 already paid on the installment.
		assertEquals("9.895,00", a.getCalculoImposto().getImpostoAPagar().formatado());
	}
}
