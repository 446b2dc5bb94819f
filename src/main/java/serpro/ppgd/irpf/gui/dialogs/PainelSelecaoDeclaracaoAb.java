package serpro.ppgd.irpf.gui.dialogs;

import java.awt.Component;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.function.Predicate;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import serpro.ppgd.infraestrutura.util.FontesUtil;
import serpro.ppgd.irpf.IdentificadorDeclaracao;
import serpro.ppgd.irpf.gui.dialogs.SubpainelDeclaracoesPreenchimento.TabelaDeclaracoes;
import serpro.ppgd.irpf.gui.util.GuiUtil;

/**
 * Diálogo que começa pela escolha de declarações numa tabela: a de um subpainel de declarações
 * (em preenchimento ou transmitidas) ou a da aba visível de um JTabbedPane com esses subpainéis. O
 * botão de confirmação só fica habilitado com uma declaração selecionada e chama
 * {@link #confirmar()}; Cancelar fecha o diálogo. O que é próprio do diálogo fica abaixo da tabela.
 */
public abstract class PainelSelecaoDeclaracaoAb extends JPanel {

	private static final long serialVersionUID = 1L;

	/** O subpainel de declarações ou as abas com eles. */
	private final JComponent declaracoes;

	/**
	 * @param pTexto texto acima da tabela
	 * @param pDeclaracoes SubpainelDeclaracoesPreenchimento, SubpainelDeclaracoesTransmitidas ou um
	 *            JTabbedPane com eles
	 * @param pModoSelecao modo de seleção das tabelas (ListSelectionModel.SINGLE_SELECTION, ...)
	 * @param pTextoOk texto do botão de confirmação ("Ok", "Gravar"): nome "btn" + texto, mnemônico
	 *            a primeira letra
	 * @param pComplemento componentes do diálogo abaixo da tabela (ou null)
	 */
	protected PainelSelecaoDeclaracaoAb(String pTexto, JComponent pDeclaracoes, int pModoSelecao, String pTextoOk, JComponent pComplemento) {
		declaracoes = pDeclaracoes;
		JLabel lblSelecione = new JLabel(pTexto);
		lblSelecione.setFont(FontesUtil.FONTE_NORMAL);
		lblSelecione.setForeground(new java.awt.Color(0, 74, 106));

		JButton btnOk = botao(pTextoOk, "btn" + pTextoOk, pTextoOk.charAt(0), e -> confirmar());
		// A confirmação só fica habilitada com uma declaração selecionada na tabela visível.
		btnOk.setEnabled(false);
		JTabbedPane lAbas = pDeclaracoes instanceof JTabbedPane ? (JTabbedPane) pDeclaracoes : null;
		for (int i = 0; i < (lAbas == null ? 1 : lAbas.getTabCount()); i++) {
			TabelaDeclaracoes lTabela = tabela(lAbas == null ? pDeclaracoes : lAbas.getComponentAt(i));
			lTabela.setSelectionMode(pModoSelecao);
			lTabela.addDeclaracaoSelectionListener(e -> btnOk.setEnabled(getTabela().getSelectedRowCount() > 0));
		}
		if (lAbas != null) {
			lAbas.addChangeListener(e -> btnOk.setEnabled(getTabela().getSelectedRowCount() > 0));
		} else {
			pDeclaracoes.setName("subpainelDeclaracoes");
			if (getTabela().getRowCount() == 0) {
				lblSelecione.setText("Não há declarações " + (pDeclaracoes instanceof SubpainelDeclaracoesTransmitidas ? "transmitidas." : "em preenchimento."));
			}
		}
		JButton btnCancelar = botao("Cancelar", "btnCancelar", 'C', e -> GuiUtil.fecharDialog(this));

		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		GroupLayout.ParallelGroup lColuna = layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(lblSelecione)
				.addComponent(pDeclaracoes, GroupLayout.DEFAULT_SIZE, 560, Short.MAX_VALUE);
		GroupLayout.SequentialGroup lAbaixo = layout.createSequentialGroup()
				.addComponent(pDeclaracoes, GroupLayout.DEFAULT_SIZE, 220, Short.MAX_VALUE);
		if (pComplemento != null) {
			pComplemento.setOpaque(false);
			lColuna.addComponent(pComplemento);
			// Abaixo das abas o espaço é menor.
			lAbaixo.addPreferredGap(lAbas != null ? LayoutStyle.ComponentPlacement.RELATED : LayoutStyle.ComponentPlacement.UNRELATED)
					.addComponent(pComplemento, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE);
		}
		layout.setHorizontalGroup(layout.createSequentialGroup()
				.addContainerGap()
				.addGroup(lColuna)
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
						.addGroup(lAbaixo)
						.addGroup(layout.createSequentialGroup()
								.addComponent(btnOk)
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(btnCancelar)))
				.addContainerGap());
	}

	/** Botão com o texto, o nome (setName), o mnemônico e a ação dados. */
	static JButton botao(String pTexto, String pNome, char pMnemonico, ActionListener pAcao) {
		JButton lBotao = new JButton(pTexto);
		lBotao.setName(pNome);
		lBotao.setMnemonic(pMnemonico);
		lBotao.addActionListener(pAcao);
		return lBotao;
	}

	/** A tabela do subpainel de declarações dado. */
	private static TabelaDeclaracoes tabela(Component pSubpainel) {
		return pSubpainel instanceof SubpainelDeclaracoesTransmitidas ? ((SubpainelDeclaracoesTransmitidas) pSubpainel).getTabela()
				: ((SubpainelDeclaracoesPreenchimento) pSubpainel).getTabela();
	}

	/** A tabela visível: a do subpainel ou a da aba escolhida. */
	protected TabelaDeclaracoes getTabela() {
		return tabela(declaracoes instanceof JTabbedPane ? ((JTabbedPane) declaracoes).getSelectedComponent() : declaracoes);
	}

	/** As declarações selecionadas na tabela visível, na ordem da tela. */
	protected List<IdentificadorDeclaracao> getIdsSelecionados() {
		return getTabela().getIdsSelecionados();
	}

	/** A (primeira) declaração selecionada na tabela visível, ou null. */
	protected IdentificadorDeclaracao getIdSelecionado() {
		List<IdentificadorDeclaracao> lIds = getIdsSelecionados();
		return lIds.isEmpty() ? null : lIds.get(0);
	}

	/** Seleciona na tabela visível as declarações que atendem à condição. */
	protected void selecionar(Predicate<IdentificadorDeclaracao> pCondicao) {
		TabelaDeclaracoes lTabela = getTabela();
		for (int i = 0; i < lTabela.getRowCount(); i++) {
			if (pCondicao.test(lTabela.getIdentificadorDeclaracao(lTabela.convertRowIndexToModel(i)))) {
				lTabela.addRowSelectionInterval(i, i);
			}
		}
	}

	/** O que o botão de confirmação faz com as declarações selecionadas. */
	protected abstract void confirmar();
}
