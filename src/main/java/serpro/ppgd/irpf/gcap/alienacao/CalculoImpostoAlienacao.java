package serpro.ppgd.irpf.gcap.alienacao;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;

import serpro.ppgd.negocio.Alfa;
import serpro.ppgd.negocio.Data;
import serpro.ppgd.negocio.Informacao;
import serpro.ppgd.negocio.ObjetoNegocio;
import serpro.ppgd.negocio.Valor;

/**
 * Apuração do ganho de capital e do imposto de uma alienação:
 * <ol>
 * <li>ganho bruto = valor de alienação - custo de corretagem - custo de aquisição;</li>
 * <li>reduções por data de aquisição (bens com fatores de redução): o percentual da Lei 7.713/1988
 * para aquisições até 1988 ({@code (1989 - ano) x 5 %}, no máximo 100 %) e os fatores da Lei
 * 11.196/2005, {@code FR1 = 1/1,0060^m1} (meses de janeiro de 1996, ou do mês da aquisição se
 * posterior, a novembro de 2005) e {@code FR2 = 1/1,0035^m2} (meses de dezembro de 2005, ou do mês
 * da aquisição se posterior, ao mês da alienação);</li>
 * <li>a parte isenta conforme as respostas às perguntas; o restante é o ganho tributável;</li>
 * <li>o imposto pelas alíquotas progressivas sobre o ganho (15 % até R$ 5 milhões, 17,5 % até R$ 10
 * milhões, 20 % até R$ 30 milhões e 22,5 % acima); numa alienação parcial, o ganho soma-se ao da
 * alienação anterior e deduz-se o imposto daquele;</li>
 * <li>do imposto apurado deduz-se o imposto pago no país com acordo (bem do exterior): é o imposto
 * devido; à vista, o imposto a pagar é o devido menos o pago; a prazo, o devido de cada parcela
 * recebida é proporcional ao valor recebido.</li>
 * </ol>
 */
public class CalculoImpostoAlienacao extends ObjetoNegocio {

	private static final BigDecimal CEM = BigDecimal.valueOf(100);
	private static final BigDecimal[][] FAIXAS = {
			{ new BigDecimal("5000000"), new BigDecimal("0.15") },
			{ new BigDecimal("10000000"), new BigDecimal("0.175") },
			{ new BigDecimal("30000000"), new BigDecimal("0.20") },
			{ null, new BigDecimal("0.225") } };
	private static final int ANO_LIMITE_LEI_7713 = 1988;
	private static final BigDecimal BASE_FR1 = new BigDecimal("1.0060");
	private static final BigDecimal BASE_FR2 = new BigDecimal("1.0035");

	private Valor valorAlienacao = new Valor(this, "Valor de alienação");
	private Valor custoAquisicao = new Valor(this, "Custo de aquisição");
	private Valor valorCorretagem = new Valor(this, "Custo de corretagem");
	private Valor ganhoBruto = new Valor(this, "Ganho bruto");
	private Valor percentualReducao = new Valor(this, "Percentual de redução (Lei 7.713/1988)");
	private Valor fatorReducao1 = new Valor(this, "Fator de redução FR1", 4);
	private Valor fatorReducao2 = new Valor(this, "Fator de redução FR2", 4);
	private Valor ganhoCapital = new Valor(this, "Ganho de capital após as reduções");
	private Alfa motivoIsencao = new Alfa(this, "Isenção");
	private Valor valorIsento = new Valor(this, "Ganho isento");
	private Valor ganhoTributavel = new Valor(this, "Ganho de capital tributável");
	private Valor aliquotaMedia = new Valor(this, "Alíquota média (%)", 4);
	private Valor impostoApurado = new Valor(this, "Imposto apurado");
	private Valor impostoPagoExterior = new Valor(this, "Imposto pago no exterior compensado");
	private Valor impostoDevido = new Valor(this, "Imposto devido");
	private Valor impostoPago = new Valor(this, "Imposto pago");
	private Valor impostoAPagar = new Valor(this, "Imposto a pagar");

	public CalculoImpostoAlienacao() {
		for (Informacao lCampo : getCampos()) {
			lCampo.setReadOnly(lCampo != impostoPago);
		}
	}

	/** Refaz a apuração com os dados da alienação. */
	void calcular(AlienacaoBem pAlienacao) {
		BigDecimal lValor = pAlienacao.obterValorAlienacaoTributado();
		valorAlienacao.setConteudo(lValor);
		custoAquisicao.setConteudo(pAlienacao.obterCustoAquisicao());
		valorCorretagem.setConteudo(pAlienacao.getValorCorretagem());
		BigDecimal lBruto = lValor.subtract(valorCorretagem.getValor()).subtract(custoAquisicao.getValor());
		ganhoBruto.setConteudo(lBruto);

		boolean lReducoes = pAlienacao.isComFatoresReducao();
		Data lAquisicao = pAlienacao.getDataAquisicao();
		Data lAlienacao = pAlienacao.getDataAlienacao();
		percentualReducao.setConteudo(lReducoes ? percentualReducaoLei7713(lAquisicao) : BigDecimal.ZERO);
		fatorReducao1.setConteudo(lReducoes ? fator(BASE_FR1, mesesFR1(lAquisicao)) : BigDecimal.ONE);
		fatorReducao2.setConteudo(lReducoes ? fator(BASE_FR2, mesesFR2(lAquisicao, lAlienacao)) : BigDecimal.ONE);

		BigDecimal lGanho = BigDecimal.ZERO;
		if (lBruto.signum() > 0) {
			lGanho = lBruto.multiply(CEM.subtract(percentualReducao.getValor())).divide(CEM)
					.multiply(fatorReducao1.getValor()).multiply(fatorReducao2.getValor());
		}
		ganhoCapital.setConteudo(lGanho);
		BigDecimal lFracaoIsenta = lGanho.signum() > 0 ? pAlienacao.obterFracaoIsenta() : BigDecimal.ZERO;
		String lMotivo = lFracaoIsenta.signum() > 0 ? pAlienacao.obterMotivoIsencao() : null;
		motivoIsencao.setConteudo(lMotivo == null ? "" : lMotivo);
		valorIsento.setConteudo(ganhoCapital.getValor().multiply(lFracaoIsenta));
		BigDecimal lTributavel = ganhoCapital.getValor().subtract(valorIsento.getValor());
		ganhoTributavel.setConteudo(lTributavel);

		BigDecimal lAnterior = pAlienacao.temAlienacaoParcial() ? pAlienacao.getGanhoCapitalAlienacaoAnterior().getValor() : BigDecimal.ZERO;
		impostoApurado.setConteudo(impostoPelasFaixas(lTributavel.add(lAnterior)).subtract(impostoPelasFaixas(lAnterior)));
		BigDecimal lExterior = BigDecimal.ZERO;
		if (pAlienacao.isBemDoExterior() && !pAlienacao.getPaisAcordo().isVazio()) {
			lExterior = pAlienacao.getValorImpostoExteriorReal().getValor().min(impostoApurado.getValor());
		}
		impostoPagoExterior.setConteudo(lExterior);
		impostoDevido.setConteudo(impostoApurado.getValor().subtract(lExterior));
		aliquotaMedia.setConteudo(lTributavel.signum() > 0
				? impostoDevido.getValor().multiply(CEM).divide(lTributavel, 4, RoundingMode.HALF_UP) : BigDecimal.ZERO);

		ColecaoParcelaAlienacaoBem lParcelas = pAlienacao.getColecaoParcelaAlienacao();
		for (ParcelaAlienacaoBem lParcela : lParcelas.itens()) {
			lParcela.calcular(lValor, lTributavel, impostoDevido.getValor(), aliquotaMedia);
		}
		BigDecimal lAPagar = pAlienacao.isAlienacaoAVista()
				? impostoDevido.getValor().subtract(impostoPago.getValor())
				: lParcelas.getImpostoDevidoTotal().getValor().subtract(lParcelas.getImpostoPagoTotal().getValor());
		impostoAPagar.setConteudo(lAPagar.max(BigDecimal.ZERO));
	}

	/** Imposto pelas alíquotas progressivas, cada uma sobre a parte do ganho na sua faixa. */
	static BigDecimal impostoPelasFaixas(BigDecimal pGanho) {
		BigDecimal lImposto = BigDecimal.ZERO;
		BigDecimal lInicio = BigDecimal.ZERO;
		for (BigDecimal[] lFaixa : FAIXAS) {
			if (pGanho.compareTo(lInicio) <= 0) {
				break;
			}
			BigDecimal lFim = lFaixa[0] == null ? pGanho : lFaixa[0].min(pGanho);
			lImposto = lImposto.add(lFim.subtract(lInicio).multiply(lFaixa[1]));
			lInicio = lFim;
		}
		return lImposto.setScale(2, RoundingMode.HALF_UP);
	}

	/** Percentual de redução da Lei 7.713/1988 para aquisição até 1988; 0 depois, ou sem data. */
	static BigDecimal percentualReducaoLei7713(Data pAquisicao) {
		if (pAquisicao.asDate() == null) {
			return BigDecimal.ZERO;
		}
		int lAno = Integer.parseInt(pAquisicao.getAno());
		if (lAno > ANO_LIMITE_LEI_7713) {
			return BigDecimal.ZERO;
		}
		return BigDecimal.valueOf(Math.min(100, (ANO_LIMITE_LEI_7713 + 1 - lAno) * 5));
	}

	/** m1: meses de janeiro de 1996 (ou do mês da aquisição, se posterior) a novembro de 2005. */
	static int mesesFR1(Data pAquisicao) {
		if (pAquisicao.asDate() == null) {
			return 0;
		}
		int lInicio = Math.max(mes(pAquisicao), 1996 * 12 + 1);
		return Math.max(0, 2005 * 12 + 11 - lInicio + 1);
	}

	/** m2: meses de dezembro de 2005 (ou do mês da aquisição, se posterior) ao mês da alienação. */
	static int mesesFR2(Data pAquisicao, Data pAlienacao) {
		if (pAquisicao.asDate() == null || pAlienacao.asDate() == null) {
			return 0;
		}
		int lInicio = Math.max(mes(pAquisicao), 2005 * 12 + 12);
		return Math.max(0, mes(pAlienacao) - lInicio + 1);
	}

	private static int mes(Data pData) {
		return Integer.parseInt(pData.getAno()) * 12 + Integer.parseInt(pData.getMes());
	}

	/** 1 / base^meses, com 4 casas. */
	private static BigDecimal fator(BigDecimal pBase, int pMeses) {
		return BigDecimal.ONE.divide(pBase.pow(pMeses, MathContext.DECIMAL64), 4, RoundingMode.HALF_UP);
	}

	public Valor getValorAlienacao() {
		return valorAlienacao;
	}

	public Valor getCustoAquisicao() {
		return custoAquisicao;
	}

	public Valor getValorCorretagem() {
		return valorCorretagem;
	}

	public Valor getGanhoBruto() {
		return ganhoBruto;
	}

	public Valor getPercentualReducao() {
		return percentualReducao;
	}

	public Valor getFatorReducao1() {
		return fatorReducao1;
	}

	public Valor getFatorReducao2() {
		return fatorReducao2;
	}

	public Valor getGanhoCapital() {
		return ganhoCapital;
	}

	public Alfa getMotivoIsencao() {
		return motivoIsencao;
	}

	public Valor getValorIsento() {
		return valorIsento;
	}

	public Valor getGanhoTributavel() {
		return ganhoTributavel;
	}

	public Valor getAliquotaMedia() {
		return aliquotaMedia;
	}

	public Valor getImpostoApurado() {
		return impostoApurado;
	}

	public Valor getImpostoPagoExterior() {
		return impostoPagoExterior;
	}

	public Valor getImpostoDevido() {
		return impostoDevido;
	}

	/** Imposto pago (alienação à vista). */
	public Valor getImpostoPago() {
		return impostoPago;
	}

	public Valor getImpostoAPagar() {
		return impostoAPagar;
	}
}
