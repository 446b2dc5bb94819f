package serpro.ppgd.irpf.gui.atividaderural;

import serpro.ppgd.irpf.IRPFFacade;
import serpro.ppgd.irpf.atividaderural.exterior.ReceitaDespesaExterior;
import serpro.ppgd.irpf.gui.TableListaModel;
import serpro.ppgd.negocio.Colecao;
import serpro.ppgd.negocio.Informacao;

/**
 * Aba "Exterior" da tela Receitas e Despesas: um item por país (receitas e despesas mensais),
 * listado com o total das receitas, o das despesas e o resultado, e os totais de todos os países.
 * Novo e Editar abrem {@link PainelReceitaDespesaExteriorDetalhe}. A ajuda da aba é também a da tela
 * Receitas e Despesas quando ela está selecionada.
 */
public class PainelAbaReceitasDespesasExteriorLista extends PainelAbaListaARAb {

	private static final long serialVersionUID = 1L;

	public static final String NOME_ABA = "Exterior";

	public PainelAbaReceitasDespesasExteriorLista(PainelReceitasDespesas pPainelPai) {
		super(pPainelPai, NOME_ABA, "Demonstrativo da Atividade Rural/Atividade Rural - Fichas/Receitas e Despesas - Exterior",
				PainelReceitaDespesaExteriorDetalhe.class, "país(es)", 0, new String[] { "Item", "País", "Receitas", "Despesas", "Resultado" },
				5, 150, 80, 80, 80);
	}

	@Override
	protected TableListaModel getTableModel() {
		return new Modelo(IRPFFacade.getInstancia().getAtividadeRural().getExterior().getReceitasDespesas());
	}

	/** Modelo da lista: item, país, total das receitas, total das despesas e resultado. */
	private static class Modelo extends TableListaModel {

		private static final long serialVersionUID = 1L;

		private static final String[] TITULOS = { null, "<html><center>País</center></html>", "<html><center>Receitas<br>R$</center></html>",
				"<html><center>Despesas<br>R$</center></html>", "<html><center>Resultado<br>R$</center></html>" };

		Modelo(Colecao<ReceitaDespesaExterior> pColecao) {
			super(pColecao);
		}

		@Override
		public int getColumnCount() {
			return TITULOS.length;
		}

		@Override
		public Informacao getInformacaoAt(int pLinha, int pColuna) {
			ReceitaDespesaExterior lItem = (ReceitaDespesaExterior) ((Colecao<?>) getObjetoNegocio()).itens().get(pLinha);
			switch (pColuna) {
			case 0:
				return super.getInformacaoAt(pLinha, pColuna);
			case 1:
				return lItem.getNomePais();
			case 2:
				return lItem.getTotalReceita();
			case 3:
				return lItem.getTotalDespesa();
			default:
				return lItem.getResultado();
			}
		}

		@Override
		public String getColumnName(int pColuna) {
			return pColuna == 0 ? super.getColumnName(pColuna) : TITULOS[pColuna];
		}
	}
}
