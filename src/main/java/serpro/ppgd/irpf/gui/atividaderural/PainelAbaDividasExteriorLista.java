package serpro.ppgd.irpf.gui.atividaderural;

import serpro.ppgd.irpf.IRPFFacade;
import serpro.ppgd.irpf.atividaderural.ColecaoDividaAR;

/**
 * Aba "Exterior" da tela Dívidas Vinculadas à Atividade Rural: a mesma lista da aba Brasil, sobre
 * as dívidas da atividade no exterior.
 */
public class PainelAbaDividasExteriorLista extends PainelAbaDividasBrasilLista {

	private static final long serialVersionUID = 1L;

	public static final String NOME_ABA = "Exterior";

	public PainelAbaDividasExteriorLista(PainelDividasAR pPainelPai) {
		super(pPainelPai, NOME_ABA);
	}

	@Override
	protected ColecaoDividaAR getDividas() {
		return IRPFFacade.getInstancia().getAtividadeRural().getExterior().getDividas();
	}
}
