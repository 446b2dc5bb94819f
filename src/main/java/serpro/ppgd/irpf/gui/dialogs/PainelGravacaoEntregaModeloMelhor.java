/*
 * Shows both tax amounts and asks whether to switch models before delivery. The flag
 * pSimplesEhMelhor decides which model is named the better one, and the current model is named as
 * its opposite. Trocar closes the dialog and then hands the declaration to
 * ControladorGui.alterarOpcaoTributacao; Manter only closes.
 */
package serpro.ppgd.irpf.gui.dialogs;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

import serpro.ppgd.infraestrutura.util.FontesUtil;
import serpro.ppgd.irpf.DeclaracaoIRPF;
import serpro.ppgd.irpf.gui.ControladorGui;
import serpro.ppgd.irpf.gui.util.GuiUtil;

/**
 * Aviso, na entrega, de que o outro modelo (completo ou simplificado) dá menos imposto: trocar de
 * modelo antes de entregar ou manter o escolhido.
 */
public class PainelGravacaoEntregaModeloMelhor extends JPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * @param pDec declaração sendo entregue
	 * @param pSimplesEhMelhor se o modelo melhor é o simplificado
	 */
	public PainelGravacaoEntregaModeloMelhor(DeclaracaoIRPF pDec, boolean pSimplesEhMelhor) {
		// The current model is always the opposite of the better one: with pSimplesEhMelhor true,
		// the text gives completo as current and simplificado as better.
		String melhor = pSimplesEhMelhor ? "simplificado (desconto simplificado)" : "completo (deduções legais)";
		String atual = pSimplesEhMelhor ? "completo" : "simplificado";
		JLabel lblMensagem = new JLabel("<html>Imposto devido pelo modelo completo: R$ " + pDec.getModelo().getImpostoDevidoCompleta().formatado()
				+ "<br>Imposto devido pelo modelo simplificado: R$ " + pDec.getModelo().getImpostoDevidoSimplificada().formatado()
				+ "<br><br>A declaração está no modelo " + atual + ", mas o modelo " + melhor + " é mais vantajoso.<br>"
				+ "Deseja trocar de modelo antes de entregar?</html>");
		lblMensagem.setFont(FontesUtil.FONTE_NORMAL);
		JButton btnTrocar = new JButton("Trocar de modelo");
		btnTrocar.setName("btnTrocar");
		btnTrocar.addActionListener(e -> {
			GuiUtil.fecharDialog(this);
			ControladorGui.alterarOpcaoTributacao(null, pDec);
		});
		JButton btnManter = new JButton("Manter o modelo " + atual);
		btnManter.setName("btnManter");
		btnManter.addActionListener(e -> GuiUtil.fecharDialog(this));

		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		layout.setAutoCreateContainerGaps(true);
		// The message has a preferred width of 440 and may shrink to zero or grow. The TRAILING
		// group pushes the two buttons to the right edge.
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(lblMensagem, 0, 440, Short.MAX_VALUE)
				.addGroup(layout.createSequentialGroup().addComponent(btnTrocar).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(btnManter)));
		// An unrelated-size gap separates the message from the buttons, which share one row.
		layout.setVerticalGroup(layout.createSequentialGroup().addComponent(lblMensagem).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				.addGroup(layout.createParallelGroup().addComponent(btnTrocar).addComponent(btnManter)));
	}
}
