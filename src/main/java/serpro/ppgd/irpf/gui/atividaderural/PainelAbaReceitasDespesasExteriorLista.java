package serpro.ppgd.irpf.gui.atividaderural;

import javax.swing.table.TableColumnModel;

import serpro.ppgd.irpf.IRPFFacade;
import serpro.ppgd.irpf.atividaderural.exterior.ReceitaDespesaExterior;
import serpro.ppgd.irpf.gui.PainelAbaIf;
import serpro.ppgd.irpf.gui.PainelDemonstrativoIf;
import serpro.ppgd.irpf.gui.PainelListaAb;
import serpro.ppgd.irpf.gui.TableLista;
import serpro.ppgd.irpf.gui.TableListaModel;
import serpro.ppgd.negocio.Colecao;
import serpro.ppgd.negocio.Informacao;

/**
 * Aba "Exterior" da tela Receitas e Despesas: um item por país (receitas e despesas mensais),
 * listado com o total das receitas, o das despesas e o resultado, e os totais de todos os países.
 * Novo e Editar abrem {@link PainelReceitaDespesaExteriorDetalhe}.
 */
public class PainelAbaReceitasDespesasExteriorLista extends PainelListaAb implements PainelAbaIf {

	private static final long serialVersionUID = 1L;

	public static final String NOME_ABA = "Exterior";

	private PainelDemonstrativoIf painelPai;

	public PainelAbaReceitasDespesasExteriorLista(PainelReceitasDespesas pPainelPai) {
		super();
		painelPai = pPainelPai;
	}

	@Override
	protected TableListaModel getTableModel() {
		return new Modelo(IRPFFacade.getInstancia().getAtividadeRural().getExterior().getReceitasDespesas());
	}

	@Override
	protected TableLista instanciarTabela(TableListaModel pModelo, int pColunaOrdenacao, Integer[] pColunasOrdenaveis) {
		TableLista lTabela = new TableLista(pModelo, pColunaOrdenacao, pColunasOrdenaveis);
		lTabela.accessibleColumnHeader = new String[] { "Item", "País", "Receitas", "Despesas", "Resultado" };
		return lTabela;
	}

	@Override
	protected int getColunaOrdenacao() {
		return 0;
	}

	@Override
	protected Integer[] getColunasOrdenaveis() {
		return new Integer[] { 0 };
	}

	@Override
	protected void configurarTamanhoColunas() {
		TableColumnModel lColunas = getTabela().getColumnModel();
		lColunas.getColumn(0).setPreferredWidth(5);
		lColunas.getColumn(1).setPreferredWidth(150);
		lColunas.getColumn(2).setPreferredWidth(80);
		lColunas.getColumn(3).setPreferredWidth(80);
		lColunas.getColumn(4).setPreferredWidth(80);
	}

	@Override
	protected String getClassePainelNavegacao() {
		return PainelReceitaDespesaExteriorDetalhe.class.getName();
	}

	/** Ajuda desta aba (também a da tela Receitas e Despesas quando esta aba está selecionada). */
	@Override
	protected String getButtonHelpID() {
		return "Demonstrativo da Atividade Rural/Atividade Rural - Fichas/Receitas e Despesas - Exterior";
	}

	@Override
	public String getMensagemExclusao() {
		return "ConfirmaExcluirItens1";
	}

	@Override
	public String[] getParametrosMensagemExclusao() {
		return new String[] { "país(es)" };
	}

	@Override
	public void aposCriarAbas() {
	}

	@Override
	public String getNomeAba() {
		return NOME_ABA;
	}

	@Override
	public PainelDemonstrativoIf getPainelPai() {
		return painelPai;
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
