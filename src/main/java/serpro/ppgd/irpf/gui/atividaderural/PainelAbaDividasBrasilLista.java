package serpro.ppgd.irpf.gui.atividaderural;

import serpro.ppgd.irpf.IRPFFacade;
import serpro.ppgd.irpf.atividaderural.ColecaoDividaAR;
import serpro.ppgd.irpf.gui.TableListaModel;

/**
 * Aba "Brasil" da tela Dívidas Vinculadas à Atividade Rural: a lista das dívidas, com a situação
 * em 31/12 do ano anterior e do ano-base e os totais das duas colunas. Novo e Editar abrem
 * {@link PainelDividaARDetalhe}.
 */
public class PainelAbaDividasBrasilLista extends PainelAbaListaARAb {

	private static final long serialVersionUID = 1L;

	public static final String NOME_ABA = "Brasil";

	public PainelAbaDividasBrasilLista(PainelDividasAR pPainelPai) {
		this(pPainelPai, NOME_ABA);
	}

	/** Aba de nome dado, sobre as dívidas de {@link #getDividas()}. */
	PainelAbaDividasBrasilLista(PainelDividasAR pPainelPai, String pNomeAba) {
		super(pPainelPai, pNomeAba, "Demonstrativo da Atividade Rural/Atividade Rural - Fichas/Dívidas Vinculadas à Atividade Rural",
				PainelDividaARDetalhe.class, "dívida(s)", 0, new String[] { "Item", "Discriminação", "Situação no ano anterior", "Situação no ano-base" },
				5, 250, 60, 60);
	}

	/** As dívidas listadas (chamado ao montar a tela). */
	protected ColecaoDividaAR getDividas() {
		return IRPFFacade.getInstancia().getAtividadeRural().getBrasil().getDividas();
	}

	@Override
	protected TableListaModel getTableModel() {
		return new TableModelDividasAR(getDividas());
	}
}
