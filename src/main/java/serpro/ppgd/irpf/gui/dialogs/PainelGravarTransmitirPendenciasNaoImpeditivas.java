package serpro.ppgd.irpf.gui.dialogs;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

import serpro.ppgd.infraestrutura.util.FontesUtil;
import serpro.ppgd.irpf.gui.util.GuiUtil;

/**
 * Aviso, antes de gravar e entregar, de que a declaração tem pendências que não impedem a entrega:
 * entregar assim mesmo, ver as pendências ou não entregar esta declaração.
 */
public class PainelGravarTransmitirPendenciasNaoImpeditivas extends JPanel {

	private static final long serialVersionUID = 1L;

	/** A escolha, lida depois do diálogo fechar: 1 entregar, 2 ver as pendências, 0 não entregar (também ao fechar a janela). */
	public static int OPCAO_SELECIONADA = 0;

	public PainelGravarTransmitirPendenciasNaoImpeditivas() {
		OPCAO_SELECIONADA = 0;
		JLabel lblMensagem = new JLabel("<html>A declaração tem pendências que não impedem a entrega (avisos).<br>"
				+ "Confira-as antes de entregar: depois da entrega, só uma declaração retificadora corrige a declaração.</html>");
		lblMensagem.setFont(FontesUtil.FONTE_NORMAL);
		JButton btnEntregar = botao("Entregar assim mesmo", "btnEntregar", 1);
		JButton btnPendencias = botao("Ver as pendências", "btnPendencias", 2);
		JButton btnCancelar = botao("Cancelar", "btnCancelar", 0);

		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		layout.setAutoCreateContainerGaps(true);
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(lblMensagem, 0, 460, Short.MAX_VALUE)
				.addGroup(layout.createSequentialGroup().addComponent(btnEntregar).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(btnPendencias).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(btnCancelar)));
		layout.setVerticalGroup(layout.createSequentialGroup().addComponent(lblMensagem).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				.addGroup(layout.createParallelGroup().addComponent(btnEntregar).addComponent(btnPendencias).addComponent(btnCancelar)));
	}

	private JButton botao(String pTexto, String pNome, int pOpcao) {
		JButton botao = new JButton(pTexto);
		botao.setName(pNome);
		botao.addActionListener(e -> {
			OPCAO_SELECIONADA = pOpcao;
			GuiUtil.fecharDialog(this);
		});
		return botao;
	}
}
