package serpro.ppgd.irpf.gui.rendIsentos;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JPanel;

import serpro.ppgd.irpf.gui.ControladorGui;
import serpro.ppgd.irpf.gui.PainelDemonstrativoIf;
import serpro.ppgd.irpf.gui.PainelListaAb;
import serpro.ppgd.irpf.gui.TableLista;
import serpro.ppgd.irpf.gui.TableListaModel;
import serpro.ppgd.irpf.gui.util.GuiUtil;

/**
 * Aba com a lista dos tipos de rendimento de uma ficha ({@link TableModelLinhasQuadroAb}), o total
 * da ficha e o botão Abrir: Abrir (ou o duplo clique) mostra o quadro auxiliar do tipo selecionado
 * na tela {@link PainelQuadroAuxiliar}, de onde Voltar retorna à tela da ficha. As linhas são os
 * tipos de rendimento: não se incluem nem se excluem.
 */
public abstract class PainelAbaLinhasQuadroAb extends PainelListaAb {

	private static final long serialVersionUID = 1L;

	private final PainelDemonstrativoIf painelPai;

	/**
	 * @param pPainelPai a tela da ficha, que contém esta aba e à qual o quadro auxiliar volta
	 */
	protected PainelAbaLinhasQuadroAb(PainelDemonstrativoIf pPainelPai) {
		super(false, false);
		painelPai = pPainelPai;
		construirUI();
		getTabela().addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent pEvento) {
				if (pEvento.getClickCount() == 2) {
					onBtnAbrirClick(null);
				}
			}
		});
		JPanel lBotoes = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		lBotoes.setOpaque(false);
		JButton lAbrir = new JButton("Abrir");
		lAbrir.addActionListener(this::onBtnAbrirClick);
		lBotoes.add(lAbrir);
		Component lTotais = ((BorderLayout) getLayout()).getLayoutComponent(BorderLayout.SOUTH);
		JPanel lSul = new JPanel(new BorderLayout());
		lSul.setOpaque(false);
		lSul.add(lTotais, BorderLayout.NORTH);
		lSul.add(lBotoes, BorderLayout.SOUTH);
		add(lSul, BorderLayout.SOUTH);
	}

	@Override
	public PainelDemonstrativoIf getPainelPai() {
		return painelPai;
	}

	@Override
	protected int getColunaOrdenacao() {
		return 0;
	}

	@Override
	protected Integer[] getColunasOrdenaveis() {
		return new Integer[] { 0 };
	}

	/** A tabela pode ser ordenada pelo tipo, mas começa na ordem da ficha. */
	@Override
	protected TableLista instanciarTabela(TableListaModel pModelo, int pColunaOrdenacao, Integer[] pColunasOrdenaveis) {
		TableLista lTabela = super.instanciarTabela(pModelo, pColunaOrdenacao, pColunasOrdenaveis);
		lTabela.getRowSorter().setSortKeys(null);
		return lTabela;
	}

	@Override
	protected void configurarTamanhoColunas() {
		getTabela().getColumnModel().getColumn(0).setPreferredWidth(520);
		getTabela().getColumnModel().getColumn(1).setPreferredWidth(140);
	}

	/** A tela que Abrir mostra. */
	@Override
	protected String getClassePainelNavegacao() {
		return PainelQuadroAuxiliar.class.getName();
	}

	/** A lista não tem botão de ajuda. */
	@Override
	protected String getButtonHelpID() {
		return null;
	}

	/** As linhas não se excluem: não há mensagem de exclusão. */
	@Override
	public String getMensagemExclusao() {
		return null;
	}

	@Override
	public String[] getParametrosMensagemExclusao() {
		return new String[0];
	}

	/** Mostra o quadro auxiliar do tipo de rendimento selecionado; sem seleção, avisa. */
	@Override
	public void onBtnAbrirClick(ActionEvent pEvento) {
		int lLinha = getTabela().getSelectedRow();
		if (lLinha < 0) {
			GuiUtil.mostrarAviso("ErroSelecioneItem");
			return;
		}
		TableModelLinhasQuadroAb lModelo = (TableModelLinhasQuadroAb) getTabela().getModel();
		int lIndice = getTabela().convertRowIndexToModel(lLinha);
		if (lModelo.getQuadro(lIndice) == null) {
			GuiUtil.mostrarInfo("LinhaSemQuadroAuxiliar");
			return;
		}
		ControladorGui.acionarPainel(new PainelQuadroAuxiliar(lModelo.getDescricao(lIndice), lModelo.getQuadro(lIndice), painelPai.getClass().getName()));
	}

	/** Os tipos de rendimento são fixos: não há inclusão. */
	@Override
	public void onBtnNovoClick(ActionEvent pEvento) {
	}

	/** Os tipos de rendimento são fixos: não há exclusão. */
	@Override
	public void onBtnExcluirClick(ActionEvent pEvento) {
	}
}
