package serpro.ppgd.irpf.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableModel;

import serpro.ppgd.infraestrutura.PlataformaPPGD;
import serpro.ppgd.infraestrutura.util.FontesUtil;
import serpro.ppgd.irpf.gui.util.GuiUtil;
import serpro.ppgd.irpf.util.MensagemUtil;
import serpro.ppgd.negocio.Colecao;
import serpro.ppgd.negocio.ObjetoNegocio;
import serpro.ppgd.negocio.Valor;

/**
 * Tela de lista: uma {@link TableLista} sobre uma Colecao e os botões Novo, Editar e Excluir. Novo
 * acrescenta um item à coleção e abre a tela de detalhe ({@link #getClassePainelNavegacao()}) em
 * inclusão; Editar (ou o duplo clique) abre o item selecionado em edição; Excluir retira os itens
 * selecionados depois da confirmação ({@link #getMensagemExclusao()}). A tela de detalhe é
 * construída pelo seu construtor (item, boolean emEdicao). Quando a tabela tem colunas de valores,
 * uma linha de totais, alinhada às colunas, fica abaixo dela.
 */
public abstract class PainelListaAb extends PainelPrincipalAb {

	private static final long serialVersionUID = 1L;

	private final boolean comBotoes;
	private TableLista tabela;

	/** Lista com botões, montada já. */
	public PainelListaAb() {
		this(true, true);
	}

	/**
	 * @param pConstruirUI se a interface é montada já; senão a subclasse chama
	 *            {@link #construirUI()} (ou monta a sua) depois de preparar os seus dados
	 * @param pComBotoes se a lista tem os botões Novo, Editar e Excluir
	 */
	public PainelListaAb(boolean pConstruirUI, boolean pComBotoes) {
		comBotoes = pComBotoes;
		if (pConstruirUI) {
			construirUI();
		}
	}

	/** Lista sobre a coleção dada, cuja interface a subclasse monta. */
	public PainelListaAb(Colecao<? extends ObjetoNegocio> pColecao) {
		this(false, false);
	}

	/** Monta a interface: a tabela, a linha de totais e os botões. */
	public void construirUI() {
		setLayout(new BorderLayout(0, 4));
		setBackground(new Color(241, 245, 249));
		setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
		tabela = instanciarTabela(getTableModel(), getColunaOrdenacao(), getColunasOrdenaveis());
		configurarTamanhoColunas();
		tabela.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent pEvento) {
				if (pEvento.getClickCount() == 2 && comBotoes) {
					onBtnAbrirClick(null);
				}
			}
		});
		add(new JScrollPane(tabela), BorderLayout.CENTER);

		JPanel lSul = new JPanel(new BorderLayout());
		lSul.setOpaque(false);
		lSul.add(criarLinhaTotais(tabela), BorderLayout.NORTH);
		if (comBotoes) {
			JPanel lBotoes = new JPanel(new FlowLayout(FlowLayout.RIGHT));
			lBotoes.setOpaque(false);
			lBotoes.add(botao("Novo", e -> onBtnNovoClick(e)));
			lBotoes.add(botao("Editar", e -> onBtnAbrirClick(e)));
			lBotoes.add(botao("Excluir", e -> onBtnExcluirClick(e)));
			JButton lAjuda = new JButton("Ajuda");
			PlataformaPPGD.getPlataforma().setHelpID(lAjuda, getButtonHelpID());
			lBotoes.add(lAjuda);
			lSul.add(lBotoes, BorderLayout.SOUTH);
		}
		add(lSul, BorderLayout.SOUTH);
	}

	private static JButton botao(String pTexto, ActionListener pAcao) {
		JButton lBotao = new JButton(pTexto);
		lBotao.addActionListener(pAcao);
		return lBotao;
	}

	/**
	 * Linha de totais das colunas de valores, com as colunas da própria tabela (mesmas larguras).
	 * Ela só aparece quando a tabela tem itens com colunas de valores.
	 */
	private static JTable criarLinhaTotais(final TableLista pTabela) {
		final TableModel lModelo = pTabela.getModel();
		final AbstractTableModel lTotais = new AbstractTableModel() {
			private static final long serialVersionUID = 1L;

			@Override
			public int getRowCount() {
				return 1;
			}

			@Override
			public int getColumnCount() {
				return lModelo.getColumnCount();
			}

			@Override
			public Object getValueAt(int pLinha, int pColuna) {
				if (pColuna == 0) {
					return "Total";
				}
				if (!isColunaValor(lModelo, pColuna)) {
					return "";
				}
				Valor lTotal = new Valor();
				for (int i = 0; i < lModelo.getRowCount(); i++) {
					lTotal.append('+', (Valor) lModelo.getValueAt(i, pColuna));
				}
				return lTotal.formatado();
			}
		};
		final JTable lLinha = new JTable(lTotais, pTabela.getColumnModel());
		// As larguras das colunas são as da tabela da lista: esta linha não as ajusta.
		lLinha.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		lLinha.setFocusable(false);
		lLinha.setRowSelectionAllowed(false);
		lLinha.setEnabled(false);
		lLinha.setFont(FontesUtil.FONTE_TITULO_MENOR);
		DefaultTableCellRenderer lRenderer = new DefaultTableCellRenderer();
		lRenderer.setHorizontalAlignment(SwingConstants.RIGHT);
		lLinha.setDefaultRenderer(Object.class, lRenderer);
		lLinha.getAccessibleContext().setAccessibleName("Totais");
		Runnable lAtualizar = () -> {
			boolean lTemValores = false;
			for (int c = 1; c < lModelo.getColumnCount(); c++) {
				lTemValores |= isColunaValor(lModelo, c);
			}
			lLinha.setVisible(lTemValores);
			lTotais.fireTableDataChanged();
		};
		lModelo.addTableModelListener(e -> lAtualizar.run());
		lAtualizar.run();
		return lLinha;
	}

	/** A coluna traz valores (a primeira linha diz); sem linhas, não. */
	private static boolean isColunaValor(TableModel pModelo, int pColuna) {
		return pModelo.getRowCount() > 0 && pModelo.getValueAt(0, pColuna) instanceof Valor;
	}

	/** O modelo da tabela, sobre a coleção listada. */
	protected abstract TableListaModel getTableModel();

	/** Coluna da ordenação inicial. */
	protected abstract int getColunaOrdenacao();

	/** Colunas que o usuário pode ordenar. */
	protected abstract Integer[] getColunasOrdenaveis();

	/** Ajusta as larguras das colunas (a tabela já existe, em {@link #getTabela()}). */
	protected abstract void configurarTamanhoColunas();

	/** Nome da classe da tela de detalhe aberta por Novo e Editar. */
	protected abstract String getClassePainelNavegacao();

	/** Identificador da ajuda do botão Ajuda da lista. */
	protected abstract String getButtonHelpID();

	/** Chave da mensagem que confirma a exclusão. */
	public abstract String getMensagemExclusao();

	/** Parâmetros da mensagem de confirmação da exclusão. */
	public abstract String[] getParametrosMensagemExclusao();

	/** Cria a tabela da lista. */
	protected TableLista instanciarTabela(TableListaModel pModelo, int pColunaOrdenacao, Integer[] pColunasOrdenaveis) {
		return new TableLista(pModelo, pColunaOrdenacao, pColunasOrdenaveis);
	}

	@Override
	public IRPFTableAb getTabela() {
		return tabela;
	}

	/** A coleção listada (o objeto de negócio do modelo da tabela). */
	@SuppressWarnings("unchecked")
	protected Colecao<ObjetoNegocio> getColecao() {
		return (Colecao<ObjetoNegocio>) ((IRPFTableModelAb) getTabela().getModel()).getObjetoNegocio();
	}

	/** Acrescenta um item novo à coleção e o abre na tela de detalhe, em inclusão. */
	@Override
	public void onBtnNovoClick(ActionEvent pEvento) {
		Colecao<ObjetoNegocio> lColecao = getColecao();
		ObjetoNegocio lItem = lColecao.instanciaNovoObjeto();
		lColecao.add(lItem);
		abrirDetalhe(lItem, false);
		((IRPFTableModelAb) getTabela().getModel()).refresh();
	}

	/** Abre o item selecionado na tela de detalhe, em edição; sem seleção, avisa. */
	@Override
	public void onBtnAbrirClick(ActionEvent pEvento) {
		ObjetoNegocio lItem = getItemSelecionado();
		if (lItem == null) {
			GuiUtil.mostrarAviso("ErroSelecioneItem");
			return;
		}
		abrirDetalhe(lItem, true);
	}

	/** Exclui os itens selecionados, depois da confirmação; sem seleção, avisa. */
	@Override
	public void onBtnExcluirClick(ActionEvent pEvento) {
		int[] lLinhas = getTabela().getSelectedRows();
		if (lLinhas.length == 0) {
			GuiUtil.mostrarAviso("ErroSelecioneItem");
			return;
		}
		String lTexto = MensagemUtil.getMensagem(getMensagemExclusao(), getParametrosMensagemExclusao());
		if (!GuiUtil.mostrarConfirma(GuiUtil.getParent(), lTexto)) {
			return;
		}
		Colecao<ObjetoNegocio> lColecao = getColecao();
		List<ObjetoNegocio> lExcluidos = new ArrayList<>();
		for (int lLinha : lLinhas) {
			lExcluidos.add(lColecao.itens().get(indiceModelo(lLinha)));
		}
		for (ObjetoNegocio lItem : lExcluidos) {
			lColecao.remove(lItem);
		}
		((IRPFTableModelAb) getTabela().getModel()).refresh();
	}

	/** O item da linha selecionada, ou null. */
	private ObjetoNegocio getItemSelecionado() {
		int lLinha = getTabela().getSelectedRow();
		if (lLinha < 0) {
			return null;
		}
		return getColecao().itens().get(indiceModelo(lLinha));
	}

	private int indiceModelo(int pLinhaTela) {
		return getTabela().getRowSorter() == null ? pLinhaTela : getTabela().getRowSorter().convertRowIndexToModel(pLinhaTela);
	}

	/** Constrói a tela de detalhe com (item, emEdicao) e a exibe. */
	private void abrirDetalhe(ObjetoNegocio pItem, boolean pEmEdicao) {
		try {
			for (Constructor<?> lConstrutor : Class.forName(getClassePainelNavegacao()).getConstructors()) {
				Class<?>[] lParametros = lConstrutor.getParameterTypes();
				if (lParametros.length == 2 && lParametros[0].isInstance(pItem) && lParametros[1] == boolean.class) {
					ControladorGui.acionarPainel((PainelDemonstrativoIf) lConstrutor.newInstance(pItem, pEmEdicao));
					return;
				}
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("Não foi possível abrir a tela " + getClassePainelNavegacao(), e);
		}
		throw new IllegalStateException("A tela " + getClassePainelNavegacao() + " não recebe o item " + pItem.getClass().getName());
	}
}
