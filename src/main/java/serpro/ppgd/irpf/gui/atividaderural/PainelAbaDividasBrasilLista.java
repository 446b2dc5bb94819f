package serpro.ppgd.irpf.gui.atividaderural;

import javax.swing.table.TableColumnModel;

import serpro.ppgd.irpf.IRPFFacade;
import serpro.ppgd.irpf.atividaderural.ColecaoDividaAR;
import serpro.ppgd.irpf.gui.PainelAbaIf;
import serpro.ppgd.irpf.gui.PainelDemonstrativoIf;
import serpro.ppgd.irpf.gui.PainelListaAb;
import serpro.ppgd.irpf.gui.TableLista;
import serpro.ppgd.irpf.gui.TableListaModel;

/**
 * Aba "Brasil" da tela Dívidas Vinculadas à Atividade Rural: a lista das dívidas, com a situação
 * em 31/12 do ano anterior e do ano-base e os totais das duas colunas. Novo e Editar abrem
 * {@link PainelDividaARDetalhe}.
 */
public class PainelAbaDividasBrasilLista extends PainelListaAb implements PainelAbaIf {

	private static final long serialVersionUID = 1L;

	public static final String NOME_ABA = "Brasil";

	private PainelDemonstrativoIf painelPai;

	public PainelAbaDividasBrasilLista(PainelDividasAR pPainelPai) {
		super();
		painelPai = pPainelPai;
	}

	/** As dívidas listadas (chamado ao montar a tela). */
	protected ColecaoDividaAR getDividas() {
		return IRPFFacade.getInstancia().getAtividadeRural().getBrasil().getDividas();
	}

	@Override
	protected TableListaModel getTableModel() {
		return new TableModelDividasAR(getDividas());
	}

	@Override
	protected TableLista instanciarTabela(TableListaModel pModelo, int pColunaOrdenacao, Integer[] pColunasOrdenaveis) {
		TableLista lTabela = new TableLista(pModelo, pColunaOrdenacao, pColunasOrdenaveis);
		lTabela.accessibleColumnHeader = new String[] { "Item", "Discriminação", "Situação no ano anterior", "Situação no ano-base" };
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
		lColunas.getColumn(1).setPreferredWidth(250);
		lColunas.getColumn(2).setPreferredWidth(60);
		lColunas.getColumn(3).setPreferredWidth(60);
	}

	@Override
	protected String getClassePainelNavegacao() {
		return PainelDividaARDetalhe.class.getName();
	}

	@Override
	protected String getButtonHelpID() {
		return "Demonstrativo da Atividade Rural/Atividade Rural - Fichas/Dívidas Vinculadas à Atividade Rural";
	}

	@Override
	public String getMensagemExclusao() {
		return "ConfirmaExcluirItens1";
	}

	@Override
	public String[] getParametrosMensagemExclusao() {
		return new String[] { "dívida(s)" };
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
}
