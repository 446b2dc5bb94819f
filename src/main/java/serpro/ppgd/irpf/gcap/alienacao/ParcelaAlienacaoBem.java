package serpro.ppgd.irpf.gcap.alienacao;

import java.math.BigDecimal;
import java.math.RoundingMode;

import serpro.ppgd.irpf.gcap.GCAP;
import serpro.ppgd.irpf.gcap.TabelasGCAP;
import serpro.ppgd.negocio.Data;
import serpro.ppgd.negocio.ObjetoNegocio;
import serpro.ppgd.negocio.Valor;

/**
 * Parcela recebida, no ano, de uma alienação a prazo: a data e o valor recebido, o ganho e o
 * imposto proporcionais a ela e o imposto pago.
 */
public class ParcelaAlienacaoBem extends ObjetoNegocio {

	private static final BigDecimal CEM = BigDecimal.valueOf(100);

	private Data dataRecebimento = new Data(this, "Data da Parcela");
	private Valor valorRecebido = new Valor(this, "Valor Recebido");
	private Valor percentualGanho = new Valor(this, "% Ganho sobre Valor Alienação", 4);
	private Valor ganhoProporcional = new Valor(this, "Ganho de Capital Proporcional");
	private Valor aliquotaMedia = new Valor(this, "% Alíquota Média de Imposto Devido", 4);
	private Valor impostoDevido = new Valor(this, "Imposto Devido");
	private Valor impostoPago = new Valor(this, "Imposto Pago");

	public ParcelaAlienacaoBem() {
		setFicha(GCAP.FICHA);
		configurarCampos();
	}

	/** A data e o valor recebido são obrigatórios; o ganho e o imposto devido são calculados. */
	private void configurarCampos() {
		TabelasGCAP.tornarObrigatorios(dataRecebimento, valorRecebido);
		for (Valor lCalculado : new Valor[] { percentualGanho, ganhoProporcional, aliquotaMedia, impostoDevido }) {
			lCalculado.setReadOnly(true);
		}
	}

	@Override
	protected void posCopia() {
		configurarCampos();
	}

	/**
	 * O ganho e o imposto da parcela: a parte do valor de alienação recebida nela, aplicada ao
	 * ganho tributável e ao imposto devido da operação.
	 */
	void calcular(BigDecimal pValorAlienacao, BigDecimal pGanhoTributavel, BigDecimal pImpostoDevido, Valor pAliquotaMedia) {
		boolean lComValor = pValorAlienacao.signum() > 0;
		BigDecimal lRecebido = valorRecebido.getValor();
		percentualGanho.setConteudo(lComValor ? pGanhoTributavel.multiply(CEM).divide(pValorAlienacao, 4, RoundingMode.HALF_UP) : BigDecimal.ZERO);
		ganhoProporcional.setConteudo(lComValor ? lRecebido.multiply(pGanhoTributavel).divide(pValorAlienacao, 2, RoundingMode.HALF_UP) : BigDecimal.ZERO);
		aliquotaMedia.setConteudo(pAliquotaMedia);
		impostoDevido.setConteudo(lComValor ? lRecebido.multiply(pImpostoDevido).divide(pValorAlienacao, 2, RoundingMode.HALF_UP) : BigDecimal.ZERO);
	}

	public Data getDataRecebimento() {
		return dataRecebimento;
	}

	public Valor getValorRecebido() {
		return valorRecebido;
	}

	public Valor getPercentualGanho() {
		return percentualGanho;
	}

	public Valor getGanhoProporcional() {
		return ganhoProporcional;
	}

	public Valor getAliquotaMedia() {
		return aliquotaMedia;
	}

	public Valor getImpostoDevido() {
		return impostoDevido;
	}

	public Valor getImpostoPago() {
		return impostoPago;
	}
}
