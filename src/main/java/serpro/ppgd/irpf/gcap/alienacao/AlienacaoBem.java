package serpro.ppgd.irpf.gcap.alienacao;

import java.math.BigDecimal;
import java.math.RoundingMode;

import serpro.ppgd.irpf.gcap.GCAP;
import serpro.ppgd.negocio.Codigo;
import serpro.ppgd.negocio.Colecao;
import serpro.ppgd.negocio.ConstantesGlobais;
import serpro.ppgd.negocio.Data;
import serpro.ppgd.negocio.Logico;
import serpro.ppgd.negocio.ObjetoNegocio;
import serpro.ppgd.negocio.Observador;
import serpro.ppgd.negocio.Valor;

/**
 * Alienação de um bem ou direito (base das alienações de bens imóveis e móveis): os dados da
 * operação, o cálculo do imposto ({@link CalculoImpostoAlienacao}) e as parcelas recebidas numa
 * alienação a prazo. Toda mudança num campo da alienação (ou dos seus filhos e parcelas) refaz o
 * cálculo. A subclasse chama {@link #iniciar()} no fim do seu construtor.
 */
public abstract class AlienacaoBem extends ObjetoNegocio {

	/** Natureza da alienação de bem móvel "crédito de juros de aplicação financeira" (sem corretagem). */
	public static final int CODIGO_NATUREZA_CREDITO_JUROS_APLICACAO_FINANCEIRA = 10;

	/** Limite do conjunto dos bens da mesma natureza alienados no mês, para a isenção. */
	public static final BigDecimal LIMITE_PEQUENO_VALOR = new BigDecimal("35000.00");

	/** Primeiro ano em que o ganho de uma alienação em partes soma-se ao das anteriores. */
	private static final int ANO_INICIO_ALIENACAO_PARCIAL = 2017;

	private Codigo natureza = new Codigo(this, "Natureza");
	private Data dataAlienacao = new Data(this, "Data de Alienação");
	private Data dataTransitoJulgado = new Data(this, "Data do trânsito em julgado");
	private Logico motivoTransmissaoCausaMortisDecisaoJudicial = new Logico(this, "Dados sobre");
	private Logico alienacaoAPrazo = new Logico(this, "Alienação a prazo");
	private Logico alienacaoParcial = new Logico(this, "Alienação parcial");
	private Valor ganhoCapitalAlienacaoAnterior = new Valor(this, "Ganho de capital da alienação anterior");
	private Logico bemGrandeValor = new Logico(this, "Conjunto dos bens superior a R$ 35.000,00");
	private Valor valorAlienacao = new Valor(this, "Valor de Alienação");
	private Valor valorCorretagem = new Valor(this, "Custo de Corretagem");
	private Valor valorAlienacaoMoedaEstrangeira = new Valor(this, "Valor de Alienação em US$");
	private Valor valorCorretagemMoedaEstrangeira = new Valor(this, "Custo de Corretagem em US$");
	private Valor cotacaoDolar = new Valor(this, "Cotação do dólar na data da alienação", 4);
	private Codigo paisAcordo = new Codigo(this, "País com Acordo Internacional/Reciprocidade de Tratamento");
	private Valor valorImpostoExteriorReal = new Valor(this, "Valor do Imposto em Reais");
	private CalculoImpostoAlienacao calculoImposto = new CalculoImpostoAlienacao();
	private ColecaoParcelaAlienacaoBem colecaoParcelaAlienacao = new ColecaoParcelaAlienacaoBem();

	private transient boolean calculando;
	private transient Observador observadorCalculo;

	/**
	 * Liga o recálculo às mudanças dos campos e faz o primeiro cálculo. Chamado no fim do
	 * construtor da subclasse (quando todos os campos existem) e na cópia.
	 */
	protected final void iniciar() {
		setFicha(GCAP.FICHA);
		configurarCampos();
		observadorCalculo = new Observador() {
			@Override
			public void notifica(Object pObservado, String pPropriedade, Object pAntigo, Object pNovo) {
				if (Colecao.OBJETO_INSERIDO.equals(pPropriedade) && pNovo instanceof ObjetoNegocio) {
					observar((ObjetoNegocio) pNovo);
				}
				calcular();
			}
		};
		observar(this);
		calcular();
	}

	/** Tabelas dos códigos e campos obrigatórios (a cópia de um objeto os refaz). */
	protected abstract void configurarCampos();

	private void observar(ObjetoNegocio pObjeto) {
		pObjeto.addObservador(observadorCalculo);
		for (Object[] lFilho : pObjeto.getFilhos()) {
			observar((ObjetoNegocio) lFilho[1]);
		}
		if (pObjeto instanceof Colecao) {
			for (Object lItem : ((Colecao<?>) pObjeto).itens()) {
				observar((ObjetoNegocio) lItem);
			}
		}
	}

	@Override
	protected void posCopia() {
		calculando = false;
		iniciar();
	}

	/** Refaz os valores em reais (bem do exterior) e o cálculo do imposto. */
	public void calcular() {
		if (calculando) {
			return;
		}
		calculando = true;
		try {
			boolean lExterior = isBemDoExterior();
			if (lExterior) {
				valorAlienacao.setConteudo(emReais(valorAlienacaoMoedaEstrangeira));
				valorCorretagem.setConteudo(emReais(valorCorretagemMoedaEstrangeira));
			}
			valorAlienacao.setReadOnly(lExterior);
			valorCorretagem.setReadOnly(lExterior);
			atualizarValoresEmReais(lExterior);
			calculoImposto.calcular(this);
		} finally {
			calculando = false;
		}
	}

	/** O valor em dólares convertido em reais pela cotação da data da alienação. */
	protected BigDecimal emReais(Valor pValorDolar) {
		return pValorDolar.getValor().multiply(cotacaoDolar.getValor()).setScale(2, RoundingMode.HALF_UP);
	}

	/** A subclasse converte em reais os seus valores em moeda estrangeira. */
	protected abstract void atualizarValoresEmReais(boolean pExterior);

	/** Se o bem foi adquirido no exterior (valores em moeda estrangeira). */
	public abstract boolean isBemDoExterior();

	/** A data de aquisição do bem. */
	public abstract Data getDataAquisicao();

	/** O valor de alienação sobre o qual o ganho é apurado (em reais). */
	protected BigDecimal obterValorAlienacaoTributado() {
		return valorAlienacao.getValor();
	}

	/** O custo de aquisição que se deduz do valor tributado (em reais). */
	protected abstract BigDecimal obterCustoAquisicao();

	/** Se os fatores de redução do ganho por data de aquisição se aplicam ao bem. */
	protected abstract boolean isComFatoresReducao();

	/** A parte isenta do ganho, de 0 a 1, conforme as respostas às perguntas. */
	protected abstract BigDecimal obterFracaoIsenta();

	/** O motivo da isenção, ou null quando o ganho não é isento. */
	protected abstract String obterMotivoIsencao();

	/** A natureza é de transferência a valor de mercado (11, 12 ou 13): nem a prazo, nem parcial. */
	public boolean isNaturezaTransferencia() {
		int lCodigo = natureza.asInteger();
		return lCodigo == 11 || lCodigo == 12 || lCodigo == 13;
	}

	/** A alienação é de um ano-calendário anterior ao da declaração (parcelas recebidas no ano). */
	public boolean isAlienacaoEmAnoAnterior() {
		return !dataAlienacao.getAno().isEmpty() && Integer.parseInt(dataAlienacao.getAno()) < Integer.parseInt(ConstantesGlobais.ANO_BASE);
	}

	/**
	 * Uma alienação em partes do mesmo bem soma os ganhos das partes (desde 2017), salvo nas
	 * naturezas de transferência.
	 */
	public boolean podeTerAlienacaoParcial() {
		return !isNaturezaTransferencia()
				&& (dataAlienacao.getAno().isEmpty() || Integer.parseInt(dataAlienacao.getAno()) >= ANO_INICIO_ALIENACAO_PARCIAL);
	}

	/** O conjunto dos bens da mesma natureza alienados no mês não passou do limite de pequeno valor. */
	public boolean isBemPequenoValor() {
		return Logico.NAO.equals(bemGrandeValor.naoFormatado()) && valorAlienacao.getValor().compareTo(LIMITE_PEQUENO_VALOR) <= 0;
	}

	/** Já houve alienação parcial deste bem. */
	public boolean temAlienacaoParcial() {
		return alienacaoParcial.isSim();
	}

	public boolean isAlienacaoAVista() {
		return !alienacaoAPrazo.isSim();
	}

	public Codigo getNatureza() {
		return natureza;
	}

	public Data getDataAlienacao() {
		return dataAlienacao;
	}

	public Data getDataTransitoJulgado() {
		return dataTransitoJulgado;
	}

	public Logico getMotivoTransmissaoCausaMortisDecisaoJudicial() {
		return motivoTransmissaoCausaMortisDecisaoJudicial;
	}

	public Logico getAlienacaoAPrazo() {
		return alienacaoAPrazo;
	}

	public Logico getAlienacaoParcial() {
		return alienacaoParcial;
	}

	public Valor getGanhoCapitalAlienacaoAnterior() {
		return ganhoCapitalAlienacaoAnterior;
	}

	public Logico getBemGrandeValor() {
		return bemGrandeValor;
	}

	/** Valor de alienação em reais (no exterior, calculado pela cotação). */
	public Valor getValorAlienacao() {
		return valorAlienacao;
	}

	/** Custo de corretagem em reais (no exterior, calculado pela cotação). */
	public Valor getValorCorretagem() {
		return valorCorretagem;
	}

	public Valor getValorAlienacaoMoedaEstrangeira() {
		return valorAlienacaoMoedaEstrangeira;
	}

	public Valor getValorCorretagemMoedaEstrangeira() {
		return valorCorretagemMoedaEstrangeira;
	}

	public Valor getCotacaoDolar() {
		return cotacaoDolar;
	}

	public Codigo getPaisAcordo() {
		return paisAcordo;
	}

	public Valor getValorImpostoExteriorReal() {
		return valorImpostoExteriorReal;
	}

	public CalculoImpostoAlienacao getCalculoImposto() {
		return calculoImposto;
	}

	public ColecaoParcelaAlienacaoBem getColecaoParcelaAlienacao() {
		return colecaoParcelaAlienacao;
	}
}
