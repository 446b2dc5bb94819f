package serpro.ppgd.irpf.gui.dialogs;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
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
import serpro.ppgd.persistenciagenerica.HashInvalidoException;

/**
 * Diálogo "Abrir Declaração": lista as declarações em preenchimento e abre a escolhida (Ok ou
 * duplo clique na linha).
 */
public class PainelAbrirDeclaracao extends JPanel {

	private static final long serialVersionUID = 1L;

	private JLabel lblSelecione;
	private SubpainelDeclaracoesPreenchimento subpainelDeclaracoes;
	private JButton btnOk;
	private JButton btnCancelar;

	public PainelAbrirDeclaracao() {
		initComponents();
		subpainelDeclaracoes.getTabela().addDeclaracaoSelectionListener(
				e -> btnOk.setEnabled(subpainelDeclaracoes.getTabela().getSelectedRowCount() > 0));
		subpainelDeclaracoes.getTabela().addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() == 2 && subpainelDeclaracoes.getTabela().getSelectedRowCount() > 0) {
					abrirSelecionada();
				}
			}
		});
		if (subpainelDeclaracoes.getTabela().getRowCount() == 0) {
			lblSelecione.setText("Não há declarações em preenchimento.");
		}
	}

	private void initComponents() {
		lblSelecione = new JLabel("Selecione a declaração que deseja abrir:");
		lblSelecione.setFont(FontesUtil.FONTE_NORMAL);
		lblSelecione.setForeground(new java.awt.Color(0, 74, 106));

		subpainelDeclaracoes = new SubpainelDeclaracoesPreenchimento();
		subpainelDeclaracoes.setName("subpainelDeclaracoes");
		subpainelDeclaracoes.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		btnOk = new JButton("Ok");
		btnOk.setName("btnOk");
		btnOk.setActionCommand("OK");
		btnOk.setMnemonic('O');
		// Ok só fica habilitado com uma declaração selecionada.
		btnOk.setEnabled(false);
		btnOk.addActionListener(e -> abrirSelecionada());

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

	/** Fecha o diálogo e abre a declaração selecionada. */
	private void abrirSelecionada() {
		List<IdentificadorDeclaracao> lIds = subpainelDeclaracoes.getTabela().getIdsSelecionados();
		if (lIds.isEmpty()) {
			return;
		}
		GuiUtil.fecharDialog(this);
		try {
			ControladorGui.abrirDemonstrativo(lIds.get(0), true);
		} catch (HashInvalidoException e) {
			ControladorGui.tratarException(e);
		}
	}
}
