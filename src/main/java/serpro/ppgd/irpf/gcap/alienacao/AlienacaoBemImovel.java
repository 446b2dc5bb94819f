package serpro.ppgd.irpf.gcap.alienacao;

import java.math.BigDecimal;
import java.math.RoundingMode;

import serpro.ppgd.irpf.gcap.TabelasGCAP;
import serpro.ppgd.irpf.gcap.bemimovel.AquisicaoBemImovel;
import serpro.ppgd.irpf.gcap.bemimovel.BemImovel;
import serpro.ppgd.irpf.gcap.perguntas.PerguntasImovel;
import serpro.ppgd.irpf.gcap.perguntas.PerguntasUtil;
import serpro.ppgd.negocio.Data;
import serpro.ppgd.negocio.Logico;
import serpro.ppgd.negocio.Valor;

/**
 * Alienação de um bem imóvel. Isenções, conforme as respostas às perguntas:
 * <ul>
 * <li>bem de pequeno valor: o conjunto dos bens da mesma natureza alienados no mês não passou de R$
 * 35.000,00;</li>
 * <li>único imóvel: sem outro imóvel, sem outra alienação de imóvel nos últimos 5 anos e valor de
 * alienação até R$ 440.000,00;</li>
 * <li>imóvel residencial cujo produto da venda foi aplicado em imóvel residencial em 180 dias: o
 * ganho todo, ou a parte proporcional ao valor aplicado sobre o valor líquido da alienação.</li>
 * </ul>
 * Na permuta com torna só a torna é tributada, com o custo proporcional a ela. Os fatores de
 * redução por data de aquisição valem para o imóvel adquirido no Brasil.
 */
public class AlienacaoBemImovel extends AlienacaoBem {

	/** Limite do valor de alienação do único imóvel, para a isenção. */
	public static final BigDecimal LIMITE_UNICO_IMOVEL = new BigDecimal("440000.00");

	private BemImovel bemImovel = new BemImovel();
	private PerguntasImovel perguntas = new PerguntasImovel();
	private Valor valorAplicado = new Valor(this, "Valor aplicado na aquisição de imóvel residencial");
	private Valor valorTorna = new Valor(this, "Valor da Torna");
	private Valor valorTornaMoedaEstrangeira = new Valor(this, "Valor da Torna em US$");

	public AlienacaoBemImovel() {
		iniciar();
	}

	@Override
	protected void configurarCampos() {
		getNatureza().setColecaoElementoTabela(TabelasGCAP.getNaturezasImovel());
		getPaisAcordo().setColecaoElementoTabela(TabelasGCAP.getPaisesAcordo());
		TabelasGCAP.tornarObrigatorios(bemImovel.getDescricao(), bemImovel.getAquisicao().getDataAquisicao(), getNatureza(),
				getDataAlienacao(), getValorAlienacao());
	}

	@Override
	protected void atualizarValoresEmReais(boolean pExterior) {
		AquisicaoBemImovel lAquisicao = bemImovel.getAquisicao();
		if (pExterior) {
			valorTorna.setConteudo(emReais(valorTornaMoedaEstrangeira));
			BigDecimal lCotacao = lAquisicao.getCotacaoDolar().getValor();
			lAquisicao.getCustoAquisicao().setConteudo(lAquisicao.getCustoAquisicaoMoedaEstrangeira().getValor().multiply(lCotacao));
			lAquisicao.getValorReforma().setConteudo(lAquisicao.getValorReformaMoedaEstrangeira().getValor().multiply(lCotacao));
		}
		valorTorna.setReadOnly(pExterior);
		lAquisicao.getCustoAquisicao().setReadOnly(pExterior);
		lAquisicao.getValorReforma().setReadOnly(pExterior);
	}

	@Override
	public boolean isBemDoExterior() {
		return !bemImovel.isAdquiridoNoBrasil();
	}

	@Override
	public Data getDataAquisicao() {
		return bemImovel.getAquisicao().getDataAquisicao();
	}

	/** Natureza "permuta com recebimento de torna". */
	public boolean isPermutaComTorna() {
		return getNatureza().asInteger() == TabelasGCAP.NATUREZA_PERMUTA_COM_TORNA;
	}

	@Override
	protected BigDecimal obterValorAlienacaoTributado() {
		return isPermutaComTorna() ? valorTorna.getValor() : getValorAlienacao().getValor();
	}

	@Override
	protected BigDecimal obterCustoAquisicao() {
		AquisicaoBemImovel lAquisicao = bemImovel.getAquisicao();
		BigDecimal lCusto = lAquisicao.getCustoAquisicao().getValor();
		if (lAquisicao.getHouveReforma().isSim()) {
			lCusto = lCusto.add(lAquisicao.getValorReforma().getValor());
		}
		BigDecimal lValor = getValorAlienacao().getValor();
		if (isPermutaComTorna() && lValor.signum() > 0) {
			lCusto = lCusto.multiply(valorTorna.getValor()).divide(lValor, 2, RoundingMode.HALF_UP);
		}
		return lCusto;
	}

	@Override
	protected boolean isComFatoresReducao() {
		return bemImovel.isAdquiridoNoBrasil();
	}

	/** Único imóvel, sem outra alienação em 5 anos, alienado por até o limite. */
	public boolean isUnicoImovel() {
		return Logico.NAO.equals(perguntas.getPropriedadeOutroImovel().naoFormatado())
				&& Logico.NAO.equals(perguntas.getOutraAlienacao().naoFormatado())
				&& getValorAlienacao().getValor().compareTo(LIMITE_UNICO_IMOVEL) <= 0;
	}

	@Override
	protected BigDecimal obterFracaoIsenta() {
		if (isBemPequenoValor() || isUnicoImovel() || perguntas.isValorReaplicadoTotalmente()) {
			return BigDecimal.ONE;
		}
		if (perguntas.isValorReaplicadoParcialmente()) {
			BigDecimal lLiquido = PerguntasUtil.getInstancia().obterValorLiquidoAlienacao(this).getValor();
			if (lLiquido.signum() > 0) {
				return valorAplicado.getValor().divide(lLiquido, 10, RoundingMode.HALF_UP).min(BigDecimal.ONE).max(BigDecimal.ZERO);
			}
		}
		return BigDecimal.ZERO;
	}

	@Override
	protected String obterMotivoIsencao() {
		if (isBemPequenoValor()) {
			return "Bens da mesma natureza alienados no mês até R$ 35.000,00";
		}
		if (isUnicoImovel()) {
			return "Único imóvel alienado por até R$ 440.000,00, sem outra alienação nos últimos 5 anos";
		}
		return "Produto da venda aplicado em imóvel residencial em 180 dias (Lei 11.196/2005, art. 39)";
	}

	public BemImovel getBemImovel() {
		return bemImovel;
	}

	public PerguntasImovel getPerguntas() {
		return perguntas;
	}

	/** Valor aplicado na aquisição de imóvel residencial (MP 252). */
	public Valor getValorAplicado() {
		return valorAplicado;
	}

	/** Valor da torna em reais (no exterior, calculado pela cotação). */
	public Valor getValorTorna() {
		return valorTorna;
	}

	public Valor getValorTornaMoedaEstrangeira() {
		return valorTornaMoedaEstrangeira;
	}
}
