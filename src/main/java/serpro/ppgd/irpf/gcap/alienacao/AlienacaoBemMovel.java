package serpro.ppgd.irpf.gcap.alienacao;

import java.math.BigDecimal;

import serpro.ppgd.irpf.gcap.TabelasGCAP;
import serpro.ppgd.irpf.gcap.bemmovel.BemMovel;
import serpro.ppgd.negocio.Data;
import serpro.ppgd.negocio.Logico;

/**
 * Alienação de um bem móvel ou direito. O custo de aquisição é em reais e não há fatores de
 * redução; o ganho é isento quando o conjunto dos bens da mesma natureza alienados no mês não
 * passou de R$ 35.000,00. Numa alienação a prazo, registra se a parcela final foi recebida no ano.
 */
public class AlienacaoBemMovel extends AlienacaoBem {

	private static final int NATUREZA_RESGATE_APLICACAO_FINANCEIRA = 9;

	private BemMovel bemMovel = new BemMovel();
	private Logico temUltimaParcela = new Logico(this, "A prestação/parcela final foi recebida no ano");
	private Data dataRecebimentoUltimaParcela = new Data(this, "Data de Recebimento da Última Parcela");

	public AlienacaoBemMovel() {
		iniciar();
	}

	@Override
	protected void configurarCampos() {
		getNatureza().setColecaoElementoTabela(TabelasGCAP.getNaturezasMovel());
		getPaisAcordo().setColecaoElementoTabela(TabelasGCAP.getPaisesAcordo());
		TabelasGCAP.tornarObrigatorios(bemMovel.getEspecificacao(), bemMovel.getAquisicao().getDataAquisicao(), getNatureza(),
				getDataAlienacao(), getValorAlienacao());
	}

	/** Só os valores da operação são em moeda estrangeira: o custo de aquisição é em reais. */
	@Override
	protected void atualizarValoresEmReais(boolean pExterior) {
	}

	@Override
	public boolean isBemDoExterior() {
		return !bemMovel.isAdquiridoNoBrasil();
	}

	/** A operação é no Brasil, em reais (bem adquirido no Brasil). */
	public boolean isAlienacaoBrasil() {
		return bemMovel.isAdquiridoNoBrasil();
	}

	/** O resgate e o crédito de juros de aplicação financeira não têm custo de corretagem. */
	public boolean isNaturezaSemCorretagem() {
		int lCodigo = getNatureza().asInteger();
		return lCodigo == NATUREZA_RESGATE_APLICACAO_FINANCEIRA || lCodigo == CODIGO_NATUREZA_CREDITO_JUROS_APLICACAO_FINANCEIRA;
	}

	@Override
	public Data getDataAquisicao() {
		return bemMovel.getAquisicao().getDataAquisicao();
	}

	@Override
	protected BigDecimal obterCustoAquisicao() {
		return bemMovel.getAquisicao().getCustoAquisicao().getValor();
	}

	@Override
	protected boolean isComFatoresReducao() {
		return false;
	}

	@Override
	protected BigDecimal obterFracaoIsenta() {
		return isBemPequenoValor() ? BigDecimal.ONE : BigDecimal.ZERO;
	}

	@Override
	protected String obterMotivoIsencao() {
		return "Bens da mesma natureza alienados no mês até R$ 35.000,00";
	}

	public BemMovel getBemMovel() {
		return bemMovel;
	}

	public Logico getTemUltimaParcela() {
		return temUltimaParcela;
	}

	public Data getDataRecebimentoUltimaParcela() {
		return dataRecebimentoUltimaParcela;
	}
}
