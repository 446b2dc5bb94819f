package serpro.ppgd.irpf.gui.atividaderural;

import serpro.ppgd.irpf.IRPFFacade;
import serpro.ppgd.irpf.gui.TableListaModel;

/**
 * Aba "Exterior" da tela Dados do Imóvel Explorado: a lista dos imóveis explorados no exterior
 * (código, nome, localização). Novo e Editar abrem {@link PainelAbaDadosImovelExteriorDetalhe}.
 */
public class PainelAbaDadosImovelExteriorLista extends PainelAbaListaARAb {

	private static final long serialVersionUID = 1L;

	public static final String NOME_ABA = "Exterior";

	public PainelAbaDadosImovelExteriorLista(PainelDadosImovel pPainelPai) {
		super(pPainelPai, NOME_ABA, "Demonstrativo da Atividade Rural/Atividade Rural - Fichas/Dados do Imóvel Explorado",
				PainelAbaDadosImovelExteriorDetalhe.class, "imóvel(is)", 1, new String[] { "Item", "Código", "Nome", "Localização" }, 5, 5, 200, 200);
	}

	@Override
	protected TableListaModel getTableModel() {
		return new TableModelDadosImovel(IRPFFacade.getInstancia().getAtividadeRural().getExterior().getIdentificacaoImovel(), false);
	}
}
