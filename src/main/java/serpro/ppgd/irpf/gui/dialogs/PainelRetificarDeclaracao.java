package serpro.ppgd.irpf.gui.dialogs;

import java.awt.Component;
import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;

import serpro.ppgd.infraestrutura.util.FontesUtil;
import serpro.ppgd.irpf.IRPFFacade;
import serpro.ppgd.irpf.IdentificadorDeclaracao;
import serpro.ppgd.irpf.gui.ControladorGui;
import serpro.ppgd.irpf.gui.util.GuiUtil;

/**
 * Diálogo "Retificar declaração": o usuário escolhe uma declaração transmitida e informa o número
 * do recibo da declaração a retificar; a retificadora é criada a partir do .DEC transmitido e
 * aberta (ControladorGui.retificarDeclaracaoTransmitida).
 */
public class PainelRetificarDeclaracao extends JPanel {

	private static final long serialVersionUID = 1L;

	private JLabel lblSelecione;
	private SubpainelDeclaracoesTransmitidas subpainelDeclaracoes;
	private JLabel lblRecibo;
	private JTextField edtRecibo;
	private JButton btnOk;
	private JButton btnCancelar;

	public PainelRetificarDeclaracao() {
		initComponents();
		subpainelDeclaracoes.getTabela().addDeclaracaoSelectionListener(
				e -> btnOk.setEnabled(subpainelDeclaracoes.getTabela().getSelectedRowCount() > 0));
		if (subpainelDeclaracoes.getTabela().getRowCount() == 0) {
			lblSelecione.setText("Não há declarações transmitidas.");
		}
	}

	private void initComponents() {
		lblSelecione = new JLabel("Selecione a declaração transmitida que deseja retificar:");
		lblSelecione.setFont(FontesUtil.FONTE_NORMAL);
		lblSelecione.setForeground(new java.awt.Color(0, 74, 106));

		subpainelDeclaracoes = new SubpainelDeclaracoesTransmitidas();
		subpainelDeclaracoes.setName("subpainelDeclaracoes");
		subpainelDeclaracoes.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		lblRecibo = new JLabel("Número do recibo da declaração a retificar:");
		lblRecibo.setFont(FontesUtil.FONTE_NORMAL);
		edtRecibo = new JTextField(14);
		edtRecibo.setName("edtRecibo");
		lblRecibo.setLabelFor(edtRecibo);

		btnOk = new JButton("Ok");
		btnOk.setName("btnOk");
		btnOk.setMnemonic('O');
		// Ok só fica habilitado com uma declaração selecionada.
		btnOk.setEnabled(false);
		btnOk.addActionListener(e -> retificarSelecionada());

		btnCancelar = new JButton("Cancelar");
		btnCancelar.setName("btnCancelar");
		btnCancelar.setMnemonic('C');
		btnCancelar.addActionListener(e -> GuiUtil.fecharDialog(this));

		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		layout.setHorizontalGroup(layout.createSequentialGroup()
				.addContainerGap()
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addComponent(lblSelecione)
						.addComponent(subpainelDeclaracoes, GroupLayout.DEFAULT_SIZE, 560, Short.MAX_VALUE)
						.addGroup(layout.createSequentialGroup()
								.addComponent(lblRecibo)
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(edtRecibo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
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
								.addComponent(subpainelDeclaracoes, GroupLayout.DEFAULT_SIZE, 220, Short.MAX_VALUE)
								.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
								.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
										.addComponent(lblRecibo)
										.addComponent(edtRecibo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
						.addGroup(layout.createSequentialGroup()
								.addComponent(btnOk)
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(btnCancelar)))
				.addContainerGap());
	}

	/**
	 * Confere o recibo (só dígitos), pede confirmação quando a retificadora vai substituir a
	 * declaração em preenchimento do mesmo CPF, fecha o diálogo e faz a retificadora.
	 */
	private void retificarSelecionada() {
		List<IdentificadorDeclaracao> lIds = subpainelDeclaracoes.getTabela().getIdsSelecionados();
		if (lIds.isEmpty()) {
			return;
		}
		String lRecibo = edtRecibo.getText().trim();
		if (!lRecibo.matches("\\d+")) {
			GuiUtil.mostrarAviso(this, "Informe o número do recibo da declaração a retificar (somente números).");
			return;
		}
		IdentificadorDeclaracao lId = lIds.get(0);
		if (IRPFFacade.existeDeclaracaoEmPreenchimento(lId.getCpf().naoFormatado())
				&& !GuiUtil.mostrarConfirma(this, "A declaração em preenchimento do CPF " + lId.getCpf().formatado()
						+ " será substituída pela retificadora. Deseja continuar?")) {
			return;
		}
		GuiUtil.fecharDialog(this);
		ControladorGui.retificarDeclaracaoTransmitida(lId, lRecibo);
	}
}
