package serpro.ppgd.irpf.gui.atividaderural;

import javax.swing.table.TableColumnModel;

import serpro.ppgd.irpf.IRPFFacade;
import serpro.ppgd.irpf.gui.PainelAbaIf;
import serpro.ppgd.irpf.gui.PainelDemonstrativoIf;
import serpro.ppgd.irpf.gui.PainelListaAb;
import serpro.ppgd.irpf.gui.TableLista;
import serpro.ppgd.irpf.gui.TableListaModel;

/**
 * Aba "Exterior" da tela Dados do Imóvel Explorado: a lista dos imóveis explorados no exterior
 * (código, nome, localização). Novo e Editar abrem {@link PainelAbaDadosImovelExteriorDetalhe}.
 */
public class PainelAbaDadosImovelExteriorLista extends PainelListaAb implements PainelAbaIf {

	private static final long serialVersionUID = 1L;

	public static final String NOME_ABA = "Exterior";

	private PainelDemonstrativoIf painelPai;

	public PainelAbaDadosImovelExteriorLista(PainelDadosImovel pPainelPai) {
		super();
		painelPai = pPainelPai;
	}

	@Override
	protected TableListaModel getTableModel() {
		return new TableModelDadosImovel(IRPFFacade.getInstancia().getAtividadeRural().getExterior().getIdentificacaoImovel(), false);
	}

	@Override
	protected TableLista instanciarTabela(TableListaModel pModelo, int pColunaOrdenacao, Integer[] pColunasOrdenaveis) {
		TableLista lTabela = new TableLista(pModelo, pColunaOrdenacao, pColunasOrdenaveis);
		lTabela.accessibleColumnHeader = new String[] { "Item", "Código", "Nome", "Localização" };
		return lTabela;
	}

	@Override
	protected int getColunaOrdenacao() {
		return 1;
	}

	@Override
	protected Integer[] getColunasOrdenaveis() {
		return new Integer[] { 0, 1 };
	}

	@Override
	protected void configurarTamanhoColunas() {
		TableColumnModel lColunas = getTabela().getColumnModel();
		lColunas.getColumn(0).setPreferredWidth(5);
		lColunas.getColumn(1).setPreferredWidth(5);
		lColunas.getColumn(2).setPreferredWidth(200);
		lColunas.getColumn(3).setPreferredWidth(200);
	}

	@Override
	protected String getClassePainelNavegacao() {
		return PainelAbaDadosImovelExteriorDetalhe.class.getName();
	}

	@Override
	protected String getButtonHelpID() {
		return "Demonstrativo da Atividade Rural/Atividade Rural - Fichas/Dados do Imóvel Explorado";
	}

	@Override
	public String getMensagemExclusao() {
		return "ConfirmaExcluirItens1";
	}

	@Override
	public String[] getParametrosMensagemExclusao() {
		return new String[] { "imóvel(is)" };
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
