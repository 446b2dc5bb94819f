package serpro.ppgd.irpf.gui.dialogs;

import javax.swing.GroupLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;

import serpro.ppgd.gui.xbeans.JEditCampo;
import serpro.ppgd.infraestrutura.util.FontesUtil;
import serpro.ppgd.irpf.IdentificadorDeclaracao;
import serpro.ppgd.irpf.gui.util.GuiUtil;
import serpro.ppgd.negocio.Informacao;
import serpro.ppgd.negocio.util.LogPPGD;

/**
 * Diálogo de impressão que começa pela escolha de uma declaração (abas "Em Preenchimento" e
 * "Transmitidas", conforme o relatório). Com o Ok o diálogo fecha e a subclasse imprime a
 * declaração escolhida: no visualizador de relatórios ou, no modo "salvar imagem", em PDF.
 */
public abstract class PainelImprimirAb extends PainelSelecaoDeclaracaoAb {

	private static final long serialVersionUID = 1L;

	/** Salvar a imagem (PDF) em vez de mostrar no visualizador. */
	protected final boolean salvarImagem;

	private boolean cancelou = true;

	/**
	 * @param pSalvarImagem salvar a imagem em PDF em vez de imprimir
	 * @param pEmPreenchimento oferece as declarações em preenchimento
	 * @param pTransmitidas oferece as declarações transmitidas
	 * @param pOpcoes componente com as opções do relatório, abaixo da tabela (ou null)
	 */
	protected PainelImprimirAb(boolean pSalvarImagem, boolean pEmPreenchimento, boolean pTransmitidas, JComponent pOpcoes) {
		super("Selecione o contribuinte cujos dados deseja " + (pSalvarImagem ? "salvar:" : "imprimir:"), abas(pEmPreenchimento, pTransmitidas),
				ListSelectionModel.SINGLE_SELECTION, "Ok", pOpcoes == null ? new JPanel() : pOpcoes);
		salvarImagem = pSalvarImagem;
	}

	private static JTabbedPane abas(boolean pEmPreenchimento, boolean pTransmitidas) {
		JTabbedPane lAbas = new JTabbedPane();
		if (pEmPreenchimento) {
			lAbas.addTab("Em Preenchimento", GuiUtil.getImage("/icones/png16px/Icon_barraTitulo_16px.png"), new SubpainelDeclaracoesPreenchimento());
		}
		if (pTransmitidas) {
			lAbas.addTab("Transmitidas", GuiUtil.getImage("/icones/png16px/AB_transmitido.png"), new SubpainelDeclaracoesTransmitidas());
		}
		return lAbas;
	}

	/** Painel de opções do relatório: pares rótulo e editor, um par por linha. */
	protected static JPanel opcoes(String[] pRotulos, JComponent[] pEditores) {
		JPanel lPainel = new JPanel();
		GroupLayout layout = new GroupLayout(lPainel);
		lPainel.setLayout(layout);
		GroupLayout.ParallelGroup lRotulos = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
		GroupLayout.ParallelGroup lEditores = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
		GroupLayout.SequentialGroup lLinhas = layout.createSequentialGroup();
		for (int i = 0; i < pRotulos.length; i++) {
			JLabel lRotulo = new JLabel(pRotulos[i]);
			lRotulo.setFont(FontesUtil.FONTE_NORMAL);
			lRotulos.addComponent(lRotulo);
			lEditores.addComponent(pEditores[i], GroupLayout.PREFERRED_SIZE, 130, GroupLayout.PREFERRED_SIZE);
			lLinhas.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(lRotulo).addComponent(pEditores[i]))
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED);
		}
		layout.setHorizontalGroup(layout.createSequentialGroup().addGroup(lRotulos).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(lEditores));
		layout.setVerticalGroup(lLinhas);
		return lPainel;
	}

	/** O editor dado, com o nome e ligado à informação. */
	protected static JComponent editor(JEditCampo pEditor, String pNome, Informacao pInformacao) {
		pEditor.setName(pNome);
		pEditor.setInformacao(pInformacao);
		return pEditor;
	}

	/** Fecha o diálogo e imprime a declaração selecionada; falhas são mostradas ao usuário. */
	@Override
	protected void confirmar() {
		IdentificadorDeclaracao lId = getIdSelecionado();
		GuiUtil.fecharDialog(this);
		if (lId == null) {
			return;
		}
		try {
			cancelou = !imprimir(lId);
		} catch (Exception e) {
			LogPPGD.erro(e.getMessage());
			GuiUtil.mostrarErro(GuiUtil.getParent(), "Não foi possível " + (salvarImagem ? "salvar" : "imprimir") + " o relatório: " + e.getMessage());
		}
	}

	/**
	 * Imprime (ou salva a imagem de) o relatório da declaração escolhida.
	 *
	 * @return false quando nada foi impresso (o usuário desistiu ou não há o que imprimir)
	 */
	protected abstract boolean imprimir(IdentificadorDeclaracao pId) throws Exception;

	/** Verdadeiro quando nada foi impresso: o usuário cancelou ou não havia o que imprimir. */
	public boolean isCancelou() {
		return cancelou;
	}
}
