package serpro.ppgd.irpf.gui.dialogs;

import java.awt.Component;
import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;

import serpro.ppgd.infraestrutura.util.FontesUtil;
import serpro.ppgd.irpf.IdentificadorDeclaracao;
import serpro.ppgd.irpf.gui.ControladorGui;
import serpro.ppgd.irpf.gui.util.GuiUtil;

/**
 * Diálogo "Excluir declaração": lista as declarações em preenchimento; Ok pede confirmação e
 * exclui as selecionadas.
 */
public class PainelExcluirDeclaracao extends JPanel {

	private static final long serialVersionUID = 1L;

	private JLabel lblSelecione;
	private SubpainelDeclaracoesPreenchimento subpainelDeclaracoes;
	private JButton btnOk;
	private JButton btnCancelar;

	public PainelExcluirDeclaracao() {
		initComponents();
		subpainelDeclaracoes.getTabela().addDeclaracaoSelectionListener(
				e -> btnOk.setEnabled(subpainelDeclaracoes.getTabela().getSelectedRowCount() > 0));
		if (subpainelDeclaracoes.getTabela().getRowCount() == 0) {
			lblSelecione.setText("Não há declarações em preenchimento.");
		}
	}

	private void initComponents() {
		lblSelecione = new JLabel("Selecione as declarações que deseja excluir:");
		lblSelecione.setFont(FontesUtil.FONTE_NORMAL);
		lblSelecione.setForeground(new java.awt.Color(0, 74, 106));

		subpainelDeclaracoes = new SubpainelDeclaracoesPreenchimento();
		subpainelDeclaracoes.setName("subpainelDeclaracoes");
		subpainelDeclaracoes.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

		btnOk = new JButton("Ok");
		btnOk.setName("btnOk");
		btnOk.setActionCommand("OK");
		btnOk.setMnemonic('O');
		// Ok só fica habilitado com ao menos uma declaração selecionada.
		btnOk.setEnabled(false);
		btnOk.addActionListener(e -> excluirSelecionadas());

		btnCancelar = new JButton("Cancelar");
		btnCancelar.setName("btnCancelar");
		btnCancelar.setActionCommand("CANCELAR");
		btnCancelar.setMnemonic('C');
		btnCancelar.addActionListener(e -> GuiUtil.fecharDialog(this));

		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		layout.setHorizontalGroup(layout.createSequentialGroup()
				.addContainerGap()
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addComponent(lblSelecione)
						.addComponent(subpainelDeclaracoes, GroupLayout.DEFAULT_SIZE, 560, Short.MAX_VALUE))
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
						.addComponent(subpainelDeclaracoes, GroupLayout.DEFAULT_SIZE, 220, Short.MAX_VALUE)
						.addGroup(layout.createSequentialGroup()
								.addComponent(btnOk)
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(btnCancelar)))
				.addContainerGap());
	}

	/**
	 * Pede confirmação, com o CPF e o nome de cada declaração, e exclui as selecionadas. Sem a
	 * confirmação o diálogo continua aberto.
	 */
	private void excluirSelecionadas() {
		List<IdentificadorDeclaracao> lIds = subpainelDeclaracoes.getTabela().getIdsSelecionados();
		if (lIds.isEmpty()) {
			return;
		}
		StringBuilder lTexto = new StringBuilder(lIds.size() == 1
				? "Confirma a exclusão da declaração abaixo?\n"
				: "Confirma a exclusão das " + lIds.size() + " declarações abaixo?\n");
		for (IdentificadorDeclaracao lId : lIds) {
			lTexto.append('\n').append(lId.getCpf().formatado()).append(" - ").append(lId.getNome().naoFormatado());
		}
		if (GuiUtil.mostrarConfirma(this, lTexto.toString())) {
			ControladorGui.excluirDemonstrativo(lIds);
			GuiUtil.fecharDialog(this);
		}
	}
}
