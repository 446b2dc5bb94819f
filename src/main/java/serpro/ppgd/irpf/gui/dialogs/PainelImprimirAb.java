package serpro.ppgd.irpf.gui.dialogs;

import java.awt.Component;
import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;

import serpro.ppgd.gui.xbeans.JEditCampo;
import serpro.ppgd.infraestrutura.util.FontesUtil;
import serpro.ppgd.irpf.IdentificadorDeclaracao;
import serpro.ppgd.irpf.gui.dialogs.SubpainelDeclaracoesPreenchimento.TabelaDeclaracoes;
import serpro.ppgd.irpf.gui.util.GuiUtil;
import serpro.ppgd.negocio.Informacao;
import serpro.ppgd.negocio.util.LogPPGD;

/**
 * Diálogo de impressão que começa pela escolha de uma declaração (abas "Em Preenchimento" e
 * "Transmitidas", conforme o relatório). Com o Ok o diálogo fecha e a subclasse imprime a
 * declaração escolhida: no visualizador de relatórios ou, no modo "salvar imagem", em PDF.
 */
public abstract class PainelImprimirAb extends JPanel {

	private static final long serialVersionUID = 1L;

	/** Salvar a imagem (PDF) em vez de mostrar no visualizador. */
	protected final boolean salvarImagem;

	private boolean cancelou = true;

	private JLabel lblSelecione;
	private JTabbedPane abas;
	private TabelaDeclaracoes tabelaPreenchimento;
	private TabelaDeclaracoes tabelaTransmitidas;
	private JButton btnOk;
	private JButton btnCancelar;

	/**
	 * @param pSalvarImagem salvar a imagem em PDF em vez de imprimir
	 * @param pEmPreenchimento oferece as declarações em preenchimento
	 * @param pTransmitidas oferece as declarações transmitidas
	 * @param pOpcoes componente com as opções do relatório, abaixo da tabela (ou null)
	 */
	protected PainelImprimirAb(boolean pSalvarImagem, boolean pEmPreenchimento, boolean pTransmitidas, JComponent pOpcoes) {
		salvarImagem = pSalvarImagem;
		initComponents(pEmPreenchimento, pTransmitidas, pOpcoes);
	}

	private void initComponents(boolean pEmPreenchimento, boolean pTransmitidas, JComponent pOpcoes) {
		lblSelecione = new JLabel("Selecione o contribuinte cujos dados deseja " + (salvarImagem ? "salvar:" : "imprimir:"));
		lblSelecione.setFont(FontesUtil.FONTE_NORMAL);
		lblSelecione.setForeground(new java.awt.Color(0, 74, 106));

		abas = new JTabbedPane();
		if (pEmPreenchimento) {
			SubpainelDeclaracoesPreenchimento lSubpainel = new SubpainelDeclaracoesPreenchimento();
			lSubpainel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			tabelaPreenchimento = lSubpainel.getTabela();
			abas.addTab("Em Preenchimento", GuiUtil.getImage("/icones/png16px/Icon_barraTitulo_16px.png"), lSubpainel);
		}
		if (pTransmitidas) {
			SubpainelDeclaracoesTransmitidas lSubpainel = new SubpainelDeclaracoesTransmitidas();
			lSubpainel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			tabelaTransmitidas = lSubpainel.getTabela();
			abas.addTab("Transmitidas", GuiUtil.getImage("/icones/png16px/AB_transmitido.png"), lSubpainel);
		}

		btnOk = new JButton("Ok");
		btnOk.setName("btnOk");
		btnOk.setMnemonic('O');
		// Ok só fica habilitado com uma declaração selecionada na aba visível.
		btnOk.setEnabled(false);
		btnOk.addActionListener(e -> confirmar());
		for (TabelaDeclaracoes lTabela : new TabelaDeclaracoes[] { tabelaPreenchimento, tabelaTransmitidas }) {
			if (lTabela != null) {
				lTabela.addDeclaracaoSelectionListener(e -> btnOk.setEnabled(getIdSelecionado() != null));
			}
		}
		abas.addChangeListener(e -> btnOk.setEnabled(getIdSelecionado() != null));

		btnCancelar = new JButton("Cancelar");
		btnCancelar.setName("btnCancelar");
		btnCancelar.setMnemonic('C');
		btnCancelar.addActionListener(e -> GuiUtil.fecharDialog(this));

		JComponent lOpcoes = pOpcoes == null ? new JPanel() : pOpcoes;
		lOpcoes.setOpaque(false);
		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		layout.setHorizontalGroup(layout.createSequentialGroup()
				.addContainerGap()
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addComponent(lblSelecione)
						.addComponent(abas, GroupLayout.DEFAULT_SIZE, 560, Short.MAX_VALUE)
						.addComponent(lOpcoes))
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addComponent(btnOk)
						.addComponent(btnCancelar))
				.addContainerGap());
		layout.linkSize(SwingConstants.HORIZONTAL, new Component[] { btnOk, btnCancelar });
		layout.setVerticalGroup(layout.createSequentialGroup()
				.addContainerGap()
				.addComponent(lblSelecione)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(layout.createSequentialGroup()
								.addComponent(abas, GroupLayout.DEFAULT_SIZE, 220, Short.MAX_VALUE)
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(lOpcoes, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
						.addGroup(layout.createSequentialGroup()
								.addComponent(btnOk)
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(btnCancelar)))
				.addContainerGap());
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

	/** A tabela das declarações transmitidas (null quando o diálogo não as oferece). */
	protected TabelaDeclaracoes getTabelaTransmitidas() {
		return tabelaTransmitidas;
	}

	/** A declaração selecionada na aba visível, ou null. */
	protected IdentificadorDeclaracao getIdSelecionado() {
		Component lAba = abas.getSelectedComponent();
		TabelaDeclaracoes lTabela = lAba instanceof SubpainelDeclaracoesPreenchimento ? tabelaPreenchimento : tabelaTransmitidas;
		List<IdentificadorDeclaracao> lIds = lAba == null || lTabela == null ? List.of() : lTabela.getIdsSelecionados();
		return lIds.isEmpty() ? null : lIds.get(0);
	}

	/** Fecha o diálogo e imprime a declaração selecionada; falhas são mostradas ao usuário. */
	private void confirmar() {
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
