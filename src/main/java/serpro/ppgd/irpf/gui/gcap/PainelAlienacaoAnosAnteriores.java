package serpro.ppgd.irpf.gui.gcap;

import static serpro.ppgd.irpf.gui.gcap.LayoutGCAP.campo;
import static serpro.ppgd.irpf.gui.gcap.LayoutGCAP.linha;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

import serpro.ppgd.irpf.gcap.alienacao.AlienacaoBemMovel;
import serpro.ppgd.irpf.gcap.alienacao.CalculoImpostoAlienacao;

/**
 * Dados da operação de uma alienação feita em ano anterior, cujas parcelas são recebidas no ano:
 * o valor de alienação, o ganho de capital tributável e o imposto devido da operação, dos quais
 * cada parcela toma a parte proporcional ao valor recebido.
 */
public class PainelAlienacaoAnosAnteriores extends JPanel {

	private static final long serialVersionUID = 1L;

	public PainelAlienacaoAnosAnteriores(AlienacaoBemMovel pAlienacao) {
		CalculoImpostoAlienacao lCalculo = pAlienacao.getCalculoImposto();
		LayoutGCAP.montar(this, linha(campo("Valor de Alienação (R$)", lCalculo.getValorAlienacao()),
				campo("Ganho de Capital Tributável (R$)", lCalculo.getGanhoTributavel()), campo("Imposto Devido (R$)", lCalculo.getImpostoDevido())));
		setBorder(BorderFactory.createTitledBorder(null, "Alienação em ano anterior", 0, 0, null, new Color(0, 74, 106)));
	}
}
