package serpro.ppgd.irpf.gui.gcap.bensmoveis.operacao;

import static serpro.ppgd.irpf.gui.gcap.LayoutGCAP.campo;

import javax.swing.JComponent;
import javax.swing.JPanel;

import serpro.ppgd.irpf.gcap.alienacao.AlienacaoBemMovel;
import serpro.ppgd.irpf.gui.gcap.LayoutGCAP;

/**
 * Valores da operação de um bem móvel adquirido no Brasil, em reais: o valor de alienação e o
 * custo de corretagem, que some (e é zerado) nas naturezas sem corretagem.
 */
public class PainelOperacaoBrasil extends JPanel {

	private static final long serialVersionUID = 1L;

	private final AlienacaoBemMovel alienacaoBemMovel;
	private final JComponent[] camposCorretagem;

	/** @param pAba a aba Operação que contém o painel */
	public PainelOperacaoBrasil(PainelAbaOperacaoBemMovel pAba, AlienacaoBemMovel pAlienacao) {
		alienacaoBemMovel = pAlienacao;
		camposCorretagem = campo("Custo de Corretagem (R$)", pAlienacao.getValorCorretagem());
		LayoutGCAP.montar(this, LayoutGCAP.linha(campo("Valor de Alienação (R$)", pAlienacao.getValorAlienacao()), camposCorretagem));
		LayoutGCAP.aoMudar(() -> configurarCorretagem(!pAlienacao.isNaturezaSemCorretagem()), pAlienacao.getNatureza());
	}

	/** Mostra ou esconde o custo de corretagem; escondido, ele é zerado. */
	public void configurarCorretagem(boolean pVisivel) {
		LayoutGCAP.visivel(camposCorretagem, pVisivel);
		if (!pVisivel) {
			alienacaoBemMovel.getValorCorretagem().clear();
		}
	}
}
