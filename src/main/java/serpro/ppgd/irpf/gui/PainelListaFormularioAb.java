package serpro.ppgd.irpf.gui;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

import serpro.ppgd.gui.xbeans.JEditAlfa;
import serpro.ppgd.gui.xbeans.JEditCPF;
import serpro.ppgd.gui.xbeans.JEditCampo;
import serpro.ppgd.gui.xbeans.JEditValor;
import serpro.ppgd.gui.xbeans.autocomplete.JAutoCompleteEditCodigo;
import serpro.ppgd.infraestrutura.util.FontesUtil;
import serpro.ppgd.irpf.gui.util.GuiUtil;
import serpro.ppgd.irpf.util.MensagemUtil;
import serpro.ppgd.negocio.CPF;
import serpro.ppgd.negocio.Codigo;
import serpro.ppgd.negocio.Colecao;
import serpro.ppgd.negocio.Informacao;
import serpro.ppgd.negocio.ObjetoNegocio;
import serpro.ppgd.negocio.Observador;
import serpro.ppgd.negocio.Valor;

/**
 * Tela de lista com formulário: a tabela dos itens de uma coleção, os botões Novo, Abrir e Excluir
 * e, abaixo deles, o formulário do item aberto, com um editor para cada campo do item (nomeado com o
 * atributo do campo). Novo inclui um item e o abre; Abrir (ou o duplo clique) abre o item
 * selecionado; Excluir retira os itens selecionados depois da confirmação. O que se digita no
 * formulário vale no item e aparece na tabela.
 */
public abstract class PainelListaFormularioAb extends PainelPrincipalAb {

	private static final long serialVersionUID = 1L;

	private final Colecao<ObjetoNegocio> colecao;
	private final TableLista tabela;
	private final String nomeItens;
	private final JPanel botoes = new JPanel(new FlowLayout(FlowLayout.RIGHT));
	private final JPanel formulario = new JPanel();
	private final List<JEditCampo> editores = new ArrayList<>();
	private ObjetoNegocio itemAberto;

	/** Mostra na tabela as mudanças do item aberto. */
	private final Observador observadorItem = new Observador() {
		@Override
		public void notifica(Object pObservado, String pPropriedade, Object pAntigo, Object pNovo) {
			Runnable lAtualizar = () -> {
				AbstractTableModel lModelo = (AbstractTableModel) tabela.getModel();
				if (lModelo.getRowCount() > 0) {
					lModelo.fireTableRowsUpdated(0, lModelo.getRowCount() - 1);
				}
			};
			if (SwingUtilities.isEventDispatchThread()) {
				lAtualizar.run();
			} else {
				SwingUtilities.invokeLater(lAtualizar);
			}
		}
	};

	/**
	 * @param pColecao coleção listada
	 * @param pTabela tabela sobre a coleção (seu modelo é um TableListaModel da coleção)
	 * @param pNomeItens nome dos itens na confirmação da exclusão, ex.: "bem(ns)"
	 */
	@SuppressWarnings("unchecked")
	protected PainelListaFormularioAb(Colecao<? extends ObjetoNegocio> pColecao, TableLista pTabela, String pNomeItens) {
		colecao = (Colecao<ObjetoNegocio>) pColecao;
		tabela = pTabela;
		nomeItens = pNomeItens;
		initComponents();
	}

	private void initComponents() {
		setBackground(new Color(241, 245, 249));
		setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
		tabela.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent pEvento) {
				if (pEvento.getClickCount() == 2) {
					onBtnAbrirClick(null);
				}
			}
		});
		JScrollPane lRolagem = new JScrollPane(tabela);
		botoes.setOpaque(false);
		adicionarBotao("Novo", this::onBtnNovoClick);
		adicionarBotao("Abrir", this::onBtnAbrirClick);
		adicionarBotao("Excluir", this::onBtnExcluirClick);
		formulario.setBackground(Color.WHITE);
		formulario.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(new Color(211, 222, 232)),
				BorderFactory.createEmptyBorder(8, 8, 8, 8)));
		fecharItem();

		GroupLayout lLayout = new GroupLayout(this);
		setLayout(lLayout);
		lLayout.setHorizontalGroup(lLayout.createParallelGroup()
				.addComponent(lRolagem)
				.addComponent(botoes)
				.addComponent(formulario));
		lLayout.setVerticalGroup(lLayout.createSequentialGroup()
				.addComponent(lRolagem, 120, 200, Short.MAX_VALUE)
				.addComponent(botoes, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.addComponent(formulario, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE));
	}

	/** Acrescenta um botão, à direita dos demais. */
	protected JButton adicionarBotao(String pTexto, ActionListener pAcao) {
		JButton lBotao = new JButton(pTexto);
		lBotao.addActionListener(pAcao);
		botoes.add(lBotao);
		return lBotao;
	}

	@Override
	public IRPFTableAb getTabela() {
		return tabela;
	}

	/** O item aberto no formulário, ou null. */
	public ObjetoNegocio getItemAberto() {
		return itemAberto;
	}

	@Override
	public JComponent getDefaultFocus() {
		return tabela;
	}

	/** Inclui um item novo no fim da coleção, seleciona-o e o abre. */
	@Override
	public void onBtnNovoClick(ActionEvent pEvento) {
		ObjetoNegocio lItem = colecao.instanciaNovoObjeto();
		colecao.add(lItem);
		((IRPFTableModelAb) tabela.getModel()).refresh();
		int lLinha = tabela.convertRowIndexToView(colecao.itens().indexOf(lItem));
		tabela.setRowSelectionInterval(lLinha, lLinha);
		abrir(lItem);
	}

	/** Abre o item selecionado no formulário; sem seleção, avisa. */
	@Override
	public void onBtnAbrirClick(ActionEvent pEvento) {
		int lLinha = tabela.getSelectedRow();
		if (lLinha < 0) {
			GuiUtil.mostrarAviso("ErroSelecioneItem");
			return;
		}
		abrir(colecao.itens().get(tabela.convertRowIndexToModel(lLinha)));
	}

	/** Exclui os itens selecionados, depois da confirmação; sem seleção, avisa. */
	@Override
	public void onBtnExcluirClick(ActionEvent pEvento) {
		int[] lLinhas = tabela.getSelectedRows();
		if (lLinhas.length == 0) {
			GuiUtil.mostrarAviso("ErroSelecioneItem");
			return;
		}
		if (!GuiUtil.mostrarConfirma(GuiUtil.getParent(), MensagemUtil.getMensagem("ConfirmaExcluirItens1", new String[] { nomeItens }))) {
			return;
		}
		List<ObjetoNegocio> lExcluidos = new ArrayList<>();
		for (int lLinha : lLinhas) {
			lExcluidos.add(colecao.itens().get(tabela.convertRowIndexToModel(lLinha)));
		}
		for (ObjetoNegocio lItem : lExcluidos) {
			colecao.remove(lItem);
			if (lItem == itemAberto) {
				fecharItem();
			}
		}
		((IRPFTableModelAb) tabela.getModel()).refresh();
	}

	/** Mostra o item no formulário, com o foco no primeiro campo. */
	protected void abrir(ObjetoNegocio pItem) {
		fecharItem();
		itemAberto = pItem;
		itemAberto.addObservador(observadorItem);
		GroupLayout lLayout = new GroupLayout(formulario);
		formulario.setLayout(lLayout);
		lLayout.setAutoCreateGaps(true);
		GroupLayout.ParallelGroup lRotulos = lLayout.createParallelGroup();
		GroupLayout.ParallelGroup lCampos = lLayout.createParallelGroup();
		GroupLayout.SequentialGroup lLinhas = lLayout.createSequentialGroup();
		for (Informacao lCampo : pItem.getCampos()) {
			JLabel lRotulo = new JLabel(lCampo.getNomeCampo());
			lRotulo.setFont(FontesUtil.FONTE_NORMAL);
			JEditCampo lEditor = criarEditor(lCampo);
			lEditor.setName(pItem.getAtributoDoCampo(lCampo));
			lEditor.getAccessibleContext().setAccessibleName(lCampo.getNomeCampo());
			lRotulo.setLabelFor(lEditor.getComponenteFoco());
			editores.add(lEditor);
			lRotulos.addComponent(lRotulo);
			lCampos.addComponent(lEditor, 120, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE);
			lLinhas.addGroup(lLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(lRotulo).addComponent(lEditor,
					GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE));
		}
		lLayout.setHorizontalGroup(lLayout.createSequentialGroup().addGroup(lRotulos).addGroup(lCampos));
		lLayout.setVerticalGroup(lLinhas);
		formulario.revalidate();
		formulario.repaint();
		if (!editores.isEmpty()) {
			editores.get(0).getComponenteFoco().requestFocusInWindow();
		}
	}

	/** Editor do campo conforme o tipo: valor, CPF, código de uma tabela ou texto. */
	private static JEditCampo criarEditor(Informacao pCampo) {
		JEditCampo lEditor;
		if (pCampo instanceof Valor) {
			lEditor = new JEditValor();
		} else if (pCampo instanceof CPF) {
			lEditor = new JEditCPF();
		} else if (pCampo instanceof Codigo && !((Codigo) pCampo).getColecaoElementoTabela().isEmpty()) {
			lEditor = new JAutoCompleteEditCodigo();
		} else {
			lEditor = new JEditAlfa();
		}
		lEditor.setInformacao(pCampo);
		return lEditor;
	}

	/** Desliga os editores do item aberto e deixa o formulário vazio. */
	private void fecharItem() {
		if (itemAberto != null) {
			itemAberto.removeObservador(observadorItem);
			itemAberto = null;
		}
		for (JEditCampo lEditor : editores) {
			lEditor.setInformacao(null);
		}
		editores.clear();
		formulario.removeAll();
		formulario.setLayout(new FlowLayout(FlowLayout.LEFT));
		JLabel lDica = new JLabel("Selecione um item e clique em Abrir, ou clique em Novo.");
		lDica.setFont(FontesUtil.FONTE_NORMAL);
		formulario.add(lDica);
		formulario.revalidate();
		formulario.repaint();
	}
}
