package serpro.ppgd.irpf.gui.gcap.bensmoveis.operacao;

import static serpro.ppgd.irpf.gui.gcap.LayoutGCAP.campo;
import static serpro.ppgd.irpf.gui.gcap.LayoutGCAP.linha;
import static serpro.ppgd.irpf.gui.gcap.LayoutGCAP.visivel;

import javax.swing.JComponent;
import javax.swing.JPanel;

import serpro.ppgd.irpf.gcap.alienacao.AlienacaoBemMovel;
import serpro.ppgd.irpf.gui.gcap.LayoutGCAP;

/**
 * Valores da operação de um bem móvel adquirido no exterior: digitados em dólares, com a cotação
 * do dólar na data da alienação, e mostrados em reais (calculados) quando há cotação. O custo de
 * corretagem some (e é zerado) nas naturezas sem corretagem.
 */
public class PainelOperacaoExterior extends JPanel {

	private static final long serialVersionUID = 1L;

	private final AlienacaoBemMovel alienacaoBemMovel;
	private final JComponent[] camposValorReal;
	private final JComponent[] camposCorretagemDolar;
	private final JComponent[] camposCorretagemReal;
	private boolean comCorretagem = true;

	/** @param pAba a aba Operação que contém o painel */
	public PainelOperacaoExterior(PainelAbaOperacaoBemMovel pAba, AlienacaoBemMovel pAlienacao) {
		alienacaoBemMovel = pAlienacao;
		camposValorReal = campo("Valor de Alienação (R$)", pAlienacao.getValorAlienacao());
		camposCorretagemDolar = campo("Custo de Corretagem (US$)", pAlienacao.getValorCorretagemMoedaEstrangeira());
		camposCorretagemReal = campo("Custo de Corretagem (R$)", pAlienacao.getValorCorretagem());
		LayoutGCAP.montar(this, campo("Cotação do dólar na data da alienação (R$)", pAlienacao.getCotacaoDolar()),
				linha(campo("Valor de Alienação (US$)", pAlienacao.getValorAlienacaoMoedaEstrangeira()), camposValorReal),
				linha(camposCorretagemDolar, camposCorretagemReal));
		LayoutGCAP.aoMudar(this::exibirValoresReal, pAlienacao.getCotacaoDolar());
		LayoutGCAP.aoMudar(() -> configurarCorretagem(!pAlienacao.isNaturezaSemCorretagem()), pAlienacao.getNatureza());
		exibirValoresReal();
	}

	/** Mostra ou esconde o custo de corretagem; escondido, ele é zerado. */
	public void configurarCorretagem(boolean pVisivel) {
		comCorretagem = pVisivel;
		if (!pVisivel) {
			alienacaoBemMovel.getValorCorretagemMoedaEstrangeira().clear();
		}
		exibirValoresReal();
	}

	/** Refaz os valores em reais pela cotação e os mostra quando há cotação. */
	public void exibirValoresReal() {
		alienacaoBemMovel.calcular();
		boolean lComCotacao = !alienacaoBemMovel.getCotacaoDolar().isVazio();
		visivel(camposValorReal, lComCotacao);
		visivel(camposCorretagemDolar, comCorretagem);
		visivel(camposCorretagemReal, comCorretagem && lComCotacao);
	}
}
