package serpro.ppgd.irpf.rendacm;

import serpro.ppgd.irpf.DeclaracaoIRPF;
import serpro.ppgd.irpf.calculos.CalculosRendAcmTitular;
import serpro.ppgd.negocio.Colecao;
import serpro.ppgd.negocio.Valor;

/**
 * Rendimentos recebidos acumuladamente pelo titular, com os totais de cada valor: geral, dos
 * rendimentos com opção pelo ajuste anual e dos com opção pela tributação exclusiva. Os totais
 * são mantidos por {@link CalculosRendAcmTitular}, que também leva à declaração o líquido dos
 * rendimentos de tributação exclusiva.
 */
public class ColecaoRendAcmTitular extends Colecao<RendAcmTitular> {

	private Valor totaisRendRecebidos = new Valor(this, "Total dos Rendimentos Recebidos");
	private Valor totaisRendRecebidosAjuste = new Valor(this, "Total dos Rendimentos Recebidos - Ajuste Anual");
	private Valor totaisRendRecebidosExclusiva = new Valor(this, "Total dos Rendimentos Recebidos - Exclusiva na Fonte");
	private Valor totaisContribuicaoPrevOficial = new Valor(this, "Total da Contribuição Previdenciária Oficial");
	private Valor totaisContribuicaoPrevOficialAjuste = new Valor(this, "Total da Contribuição Previdenciária Oficial - Ajuste Anual");
	private Valor totaisContribuicaoPrevOficialExclusiva = new Valor(this, "Total da Contribuição Previdenciária Oficial - Exclusiva na Fonte");
	private Valor totaisPensaoAlimenticia = new Valor(this, "Total da Pensão Alimentícia");
	private Valor totaisPensaoAlimenticiaAjuste = new Valor(this, "Total da Pensão Alimentícia - Ajuste Anual");
	private Valor totaisPensaoAlimenticiaExclusiva = new Valor(this, "Total da Pensão Alimentícia - Exclusiva na Fonte");
	private Valor totaisImpostoRetidoFonte = new Valor(this, "Total do Imposto Retido na Fonte");
	private Valor totaisImpostoRetidoFonteAjuste = new Valor(this, "Total do Imposto Retido na Fonte - Ajuste Anual");
	private Valor totaisImpostoRetidoFonteExclusiva = new Valor(this, "Total do Imposto Retido na Fonte - Exclusiva na Fonte");
	private Valor totaisImpostoDevidoRRA = new Valor(this, "Total do Imposto Devido RRA");

	/** Coleção da declaração dada, já com o cálculo dos totais. */
	public ColecaoRendAcmTitular(DeclaracaoIRPF pDeclaracao) {
		super(RendAcmTitular.class);
		setFicha(RendAcmTitular.FICHA);
		registrarCalculos(pDeclaracao);
	}

	/**
	 * Registra na coleção e nos itens que ela já tem o cálculo dos totais; os itens incluídos
	 * depois passam a ser observados por ele na inclusão. Chamado na criação e depois de uma cópia,
	 * que não leva observadores.
	 */
	public void registrarCalculos(DeclaracaoIRPF pDeclaracao) {
		CalculosRendAcmTitular calculos = new CalculosRendAcmTitular(this, pDeclaracao);
		addObservador(calculos);
		for (RendAcmTitular item : itens()) {
			item.addObservador(calculos);
		}
	}

	public Valor getTotaisRendRecebidos() {
		return totaisRendRecebidos;
	}

	public Valor getTotaisRendRecebidosAjuste() {
		return totaisRendRecebidosAjuste;
	}

	public Valor getTotaisRendRecebidosExclusiva() {
		return totaisRendRecebidosExclusiva;
	}

	public Valor getTotaisContribuicaoPrevOficial() {
		return totaisContribuicaoPrevOficial;
	}

	public Valor getTotaisContribuicaoPrevOficialAjuste() {
		return totaisContribuicaoPrevOficialAjuste;
	}

	public Valor getTotaisContribuicaoPrevOficialExclusiva() {
		return totaisContribuicaoPrevOficialExclusiva;
	}

	public Valor getTotaisPensaoAlimenticia() {
		return totaisPensaoAlimenticia;
	}

	public Valor getTotaisPensaoAlimenticiaAjuste() {
		return totaisPensaoAlimenticiaAjuste;
	}

	public Valor getTotaisPensaoAlimenticiaExclusiva() {
		return totaisPensaoAlimenticiaExclusiva;
	}

	public Valor getTotaisImpostoRetidoFonte() {
		return totaisImpostoRetidoFonte;
	}

	public Valor getTotaisImpostoRetidoFonteAjuste() {
		return totaisImpostoRetidoFonteAjuste;
	}

	public Valor getTotaisImpostoRetidoFonteExclusiva() {
		return totaisImpostoRetidoFonteExclusiva;
	}

	public Valor getTotaisImpostoDevidoRRA() {
		return totaisImpostoDevidoRRA;
	}
}
