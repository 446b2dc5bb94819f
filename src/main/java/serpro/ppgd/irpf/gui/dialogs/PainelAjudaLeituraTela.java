package serpro.ppgd.irpf.gui.dialogs;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import serpro.ppgd.irpf.gui.TransferFocus;
import serpro.ppgd.irpf.gui.util.GuiUtil;

/**
 * Ajuda de acessibilidade da ficha exibida: o texto, somente leitura, e o botão "Fechar". O texto
 * é o primeiro componente focável, e recebe o foco quando o diálogo abre, para que o leitor de tela
 * o leia.
 */
public class PainelAjudaLeituraTela extends JPanel {

	private static final long serialVersionUID = 1L;

	private final JTextArea txtAjuda;

	/**
	 * @param pTexto texto de ajuda da ficha
	 */
	public PainelAjudaLeituraTela(String pTexto) {
		super(new BorderLayout(0, 8));
		setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

		txtAjuda = new JTextArea(pTexto);
		txtAjuda.setEditable(false);
		txtAjuda.setLineWrap(true);
		txtAjuda.setWrapStyleWord(true);
		txtAjuda.setCaretPosition(0);
		txtAjuda.getAccessibleContext().setAccessibleName("Ajuda da ficha");
		TransferFocus.patch(txtAjuda);
		JScrollPane lRolagem = new JScrollPane(txtAjuda);
		lRolagem.setPreferredSize(new Dimension(520, 340));
		add(lRolagem, BorderLayout.CENTER);

		JButton btnFechar = new JButton("Fechar");
		btnFechar.setActionCommand("FECHAR");
		btnFechar.addActionListener(e -> GuiUtil.fecharDialog(this));
		JPanel lRodape = new JPanel(new BorderLayout());
		lRodape.add(btnFechar, BorderLayout.EAST);
		add(lRodape, BorderLayout.SOUTH);
	}

	/** O texto exibido. */
	public String getTexto() {
		return txtAjuda.getText();
	}
}
