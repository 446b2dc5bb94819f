package serpro.ppgd.irpf.gui.gcap;

import java.awt.event.ActionEvent;

import serpro.ppgd.irpf.gcap.alienacao.AlienacaoBemImovel;
import serpro.ppgd.irpf.gcap.alienacao.ColecaoAlienacaoBemImovel;
import serpro.ppgd.irpf.gui.ControladorGui;
import serpro.ppgd.irpf.gui.PainelListaAb;
import serpro.ppgd.irpf.gui.TableLista;
import serpro.ppgd.irpf.gui.TableListaModel;
import serpro.ppgd.irpf.gui.gcap.bensimoveis.PainelDadosBensImoveis;
import serpro.ppgd.irpf.gui.gcap.bensimoveis.PainelNovaAlienacaoBemImovel;
import serpro.ppgd.irpf.gui.util.GuiUtil;
import serpro.ppgd.negocio.Informacao;
import serpro.ppgd.negocio.Inteiro;

/**
 * Tela da ficha Ganhos de Capital: a lista das alienações da declaração aberta, com o ganho e o
 * imposto de cada uma e os totais. Novo faz as perguntas da alienação e abre a sua tela; Editar
 * (ou o duplo clique) abre a selecionada; Excluir retira as selecionadas.
 */
public class PainelAlienacoesLista extends PainelListaAb {

	private static final long serialVersionUID = 1L;

	static final String[] COLUNAS = { "Item", "Descrição do Imóvel", "Data de Alienação", "Valor de Alienação (R$)",
			"Ganho de Capital Tributável (R$)", "Imposto Devido (R$)" };

	public PainelAlienacoesLista() {
		super();
	}

	@Override
	public String getTituloPainel() {
		return "Ganhos de Capital - Alienações";
	}

	private static ColecaoAlienacaoBemImovel getAlienacoes() {
		return ControladorGui.getDemonstrativoAberto().getGCAP().getBensImoveis();
	}

	@Override
	protected TableListaModel getTableModel() {
		return new TableModelAlienacoes(getAlienacoes());
	}

	@Override
	protected TableLista instanciarTabela(TableListaModel pModelo, int pColunaOrdenacao, Integer[] pColunasOrdenaveis) {
		TableLista lTabela = new TableLista(pModelo, pColunaOrdenacao, pColunasOrdenaveis);
		lTabela.accessibleColumnHeader = COLUNAS.clone();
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
		getTabela().getColumnModel().getColumn(0).setPreferredWidth(40);
		getTabela().getColumnModel().getColumn(1).setPreferredWidth(260);
	}

	@Override
	protected String getClassePainelNavegacao() {
		return PainelDadosBensImoveis.class.getName();
	}

	@Override
	protected String getButtonHelpID() {
		return "Instruções para o Preenchimento/Fichas do Programa Ganhos de Capital/Alienação de Bem Imóvel";
	}

	@Override
	public String getMensagemExclusao() {
		return "ConfirmaExcluirAlienacoes";
	}

	@Override
	public String[] getParametrosMensagemExclusao() {
		return new String[0];
	}

	/** Nova alienação: as perguntas iniciais, num diálogo que, confirmado, abre a sua tela. */
	@Override
	public void onBtnNovoClick(ActionEvent pEvento) {
		GuiUtil.exibeDialog(new PainelNovaAlienacaoBemImovel(getAlienacoes()), true, "Nova Alienação de Bem Imóvel", true);
	}

	/** Modelo da lista: uma linha por alienação. */
	private static class TableModelAlienacoes extends TableListaModel {

		private static final long serialVersionUID = 1L;

		TableModelAlienacoes(ColecaoAlienacaoBemImovel pAlienacoes) {
			super(pAlienacoes);
		}

		@Override
		public int getColumnCount() {
			return COLUNAS.length;
		}

		@Override
		public String getColumnName(int pColuna) {
			return "<html>" + COLUNAS[pColuna] + "</html>";
		}

		@Override
		public Informacao getInformacaoAt(int pLinha, int pColuna) {
			AlienacaoBemImovel lAlienacao = ((ColecaoAlienacaoBemImovel) getObjetoNegocio()).itens().get(pLinha);
			switch (pColuna) {
			case 1:
				return lAlienacao.getBemImovel().getDescricao();
			case 2:
				return lAlienacao.getDataAlienacao();
			case 3:
				return lAlienacao.getValorAlienacao();
			case 4:
				return lAlienacao.getCalculoImposto().getGanhoTributavel();
			case 5:
				return lAlienacao.getCalculoImposto().getImpostoDevido();
			default:
				Inteiro lItem = new Inteiro();
				lItem.setConteudo(pLinha + 1);
				return lItem;
			}
		}
	}
}
