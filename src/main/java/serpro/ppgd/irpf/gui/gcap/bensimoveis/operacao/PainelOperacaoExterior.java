/*
 * Builds the dollar form for a property acquired abroad: the rate on the sale date, plus sale
 * value, brokerage and torna in dollars, each beside its reais counterpart bound to the
 * alienation's real-valued fields. One observer on the natureza and on the dollar rate runs
 * exibirTorna and then exibirValoresReal, and the constructor runs both once. exibirValoresReal
 * calls calcular on the alienation before deciding visibility, so a change of rate or nature
 * recomputes the model and then shows the reais fields only when a rate exists.
 */
package serpro.ppgd.irpf.gui.gcap.bensimoveis.operacao;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import serpro.ppgd.gui.xbeans.JEditValor;
import serpro.ppgd.irpf.gcap.alienacao.AlienacaoBemImovel;
import serpro.ppgd.irpf.gui.gcap.LayoutGCAP;
import serpro.ppgd.negocio.Observador;

/**
 * Valores da operação de um imóvel adquirido no exterior: digitados em dólares, com a cotação do
 * dólar na data da alienação, e mostrados em reais (calculados, somente leitura) quando há
 * cotação. Na permuta com torna, também o valor da torna.
 */
public class PainelOperacaoExterior extends JPanel {

	private static final long serialVersionUID = 1L;

	private final AlienacaoBemImovel alienacaoBemImovel;
	private JEditValor edtCotacao;
	private JEditValor edtValorAlienacaoDolar;
	private JEditValor edtValorCorretagemDolar;
	private JEditValor edtValorTornaDolar;
	private JEditValor edtValorAlienacaoReal;
	private JEditValor edtValorCorretagemReal;
	private JEditValor edtValorTornaReal;
	/**
	 * The order matters: indexes 0 to 3 are sale value and brokerage in reais, and 4 and 5 are the
	 * reais torna. exibirValoresReal tests i < 4 against this order.
	 */
	private JComponent[] camposReal;
	/**
	 * Indexes 0 and 1 are the dollar torna and 2 and 3 the reais torna; the latter also appear in
	 * camposReal.
	 */
	private JComponent[] camposTorna;

	public PainelOperacaoExterior(AlienacaoBemImovel pAlienacaoBemImovel) {
		alienacaoBemImovel = pAlienacaoBemImovel;
		initComponents();
		Observador lObservador = new Observador() {
			@Override
			public void notifica(Object pObservado, String pPropriedade, Object pAntigo, Object pNovo) {
				exibirTorna();
				// Runs after exibirTorna, so the final visibility of the reais torna fields is
				// decided here from both the rate and the nature.
				exibirValoresReal();
			}
		};
		alienacaoBemImovel.getNatureza().addObservador(lObservador);
		alienacaoBemImovel.getCotacaoDolar().addObservador(lObservador);
		exibirTorna();
		exibirValoresReal();
	}

	private void initComponents() {
		edtCotacao = new JEditValor();
		edtValorAlienacaoDolar = new JEditValor();
		edtValorCorretagemDolar = new JEditValor();
		edtValorTornaDolar = new JEditValor();
		edtValorAlienacaoReal = new JEditValor();
		edtValorCorretagemReal = new JEditValor();
		edtValorTornaReal = new JEditValor();
		edtCotacao.setInformacao(alienacaoBemImovel.getCotacaoDolar());
		edtValorAlienacaoDolar.setInformacao(alienacaoBemImovel.getValorAlienacaoMoedaEstrangeira());
		edtValorCorretagemDolar.setInformacao(alienacaoBemImovel.getValorCorretagemMoedaEstrangeira());
		edtValorTornaDolar.setInformacao(alienacaoBemImovel.getValorTornaMoedaEstrangeira());
		edtValorAlienacaoReal.setInformacao(alienacaoBemImovel.getValorAlienacao());
		edtValorCorretagemReal.setInformacao(alienacaoBemImovel.getValorCorretagem());
		edtValorTornaReal.setInformacao(alienacaoBemImovel.getValorTorna());
		JLabel lAlienacaoReal = LayoutGCAP.rotulo("Valor de Alienação (R$)", false, edtValorAlienacaoReal);
		JLabel lCorretagemReal = LayoutGCAP.rotulo("Custo de Corretagem (R$)", false, edtValorCorretagemReal);
		JLabel lTornaDolar = LayoutGCAP.rotulo("Valor da Torna (US$)", true, edtValorTornaDolar);
		JLabel lTornaReal = LayoutGCAP.rotulo("Valor da Torna (R$)", false, edtValorTornaReal);
		camposReal = new JComponent[] { lAlienacaoReal, edtValorAlienacaoReal, lCorretagemReal, edtValorCorretagemReal, lTornaReal, edtValorTornaReal };
		camposTorna = new JComponent[] { lTornaDolar, edtValorTornaDolar, lTornaReal, edtValorTornaReal };
		LayoutGCAP.montar(this,
				new JComponent[] { LayoutGCAP.rotulo("Cotação do dólar na data da alienação (R$)", true, edtCotacao), edtCotacao },
				new JComponent[] { LayoutGCAP.rotulo("Valor de Alienação (US$)", true, edtValorAlienacaoDolar), edtValorAlienacaoDolar,
						lAlienacaoReal, edtValorAlienacaoReal },
				new JComponent[] { LayoutGCAP.rotulo("Custo de Corretagem (US$)", false, edtValorCorretagemDolar), edtValorCorretagemDolar,
						lCorretagemReal, edtValorCorretagemReal },
				new JComponent[] { lTornaDolar, edtValorTornaDolar, lTornaReal, edtValorTornaReal });
	}

	/**
	 * Refaz os valores em reais pela cotação e os mostra (somente leitura) quando há cotação;
	 * sem cotação, só os valores em dólares aparecem.
	 */
	public void exibirValoresReal() {
		// Recomputes the alienation on every call, including the first call from the constructor.
		alienacaoBemImovel.calcular();
		boolean lComCotacao = !alienacaoBemImovel.getCotacaoDolar().isVazio();
		boolean lPermuta = alienacaoBemImovel.isPermutaComTorna();
		for (int i = 0; i < camposReal.length; i++) {
			// With a rate and no torna exchange, indexes 0 to 3 show and 4 and 5 hide. With a rate
			// and a torna exchange, all six show. Without a rate, none show.
			camposReal[i].setVisible(lComCotacao && (i < 4 || lPermuta));
		}
	}

	/** O valor da torna só aparece na permuta com torna. */
	public void exibirTorna() {
		boolean lPermuta = alienacaoBemImovel.isPermutaComTorna();
		camposTorna[0].setVisible(lPermuta);
		camposTorna[1].setVisible(lPermuta);
		// Only hides the reais torna; showing it is left to exibirValoresReal, because it also
		// depends on the rate.
		if (!lPermuta) {
			camposTorna[2].setVisible(false);
			camposTorna[3].setVisible(false);
		}
	}
}
