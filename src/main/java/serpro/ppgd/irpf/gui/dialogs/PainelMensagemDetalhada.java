package serpro.ppgd.irpf.gui.dialogs;

import java.awt.Window;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;

import serpro.ppgd.infraestrutura.util.FontesUtil;
import serpro.ppgd.irpf.gui.util.GuiUtil;

/**
 * Mensagem de erro com os detalhes (por exemplo, os erros de validação de um arquivo, um por
 * linha), mostrados só quando o usuário pede.
 */
public class PainelMensagemDetalhada extends JPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * @param pTitulo título em destaque
	 * @param pMensagem a mensagem
	 * @param pDetalhes os detalhes, escondidos até o botão "Detalhes"
	 * @param pArquivo o arquivo a que a mensagem se refere
	 */
	public PainelMensagemDetalhada(String pTitulo, String pMensagem, String pDetalhes, String pArquivo) {
		JLabel lblTitulo = new JLabel(pTitulo);
		lblTitulo.setFont(FontesUtil.FONTE_TITULO_NORMAL);
		JLabel lblMensagem = new JLabel(pMensagem);
		lblMensagem.setFont(FontesUtil.FONTE_NORMAL);
		JLabel lblArquivo = new JLabel("Arquivo: " + pArquivo);
		lblArquivo.setFont(FontesUtil.FONTE_NORMAL);
		JTextArea txtDetalhes = new JTextArea(pDetalhes, 8, 40);
		txtDetalhes.setEditable(false);
		txtDetalhes.setLineWrap(true);
		txtDetalhes.setWrapStyleWord(true);
		txtDetalhes.getAccessibleContext().setAccessibleName("Detalhes");
		JScrollPane scrDetalhes = new JScrollPane(txtDetalhes);
		scrDetalhes.setVisible(false);
		JToggleButton btnDetalhes = new JToggleButton("Detalhes");
		btnDetalhes.addActionListener(e -> {
			scrDetalhes.setVisible(btnDetalhes.isSelected());
			Window lJanela = SwingUtilities.getWindowAncestor(this);
			if (lJanela != null) {
				lJanela.pack();
			}
		});
		JButton btnOk = new JButton("Ok");
		btnOk.addActionListener(e -> GuiUtil.fecharDialog(this));

		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		layout.setAutoCreateGaps(true);
		layout.setAutoCreateContainerGaps(true);
		layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING)
				.addComponent(lblTitulo).addComponent(lblMensagem).addComponent(lblArquivo, 0, 440, Short.MAX_VALUE).addComponent(scrDetalhes)
				.addGroup(Alignment.TRAILING, layout.createSequentialGroup().addComponent(btnDetalhes).addComponent(btnOk)));
		layout.setVerticalGroup(layout.createSequentialGroup()
				.addComponent(lblTitulo).addComponent(lblMensagem).addComponent(lblArquivo).addComponent(scrDetalhes)
				.addGroup(layout.createParallelGroup(Alignment.BASELINE).addComponent(btnDetalhes).addComponent(btnOk)));
	}
}
