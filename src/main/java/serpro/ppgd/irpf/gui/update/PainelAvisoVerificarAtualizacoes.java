package serpro.ppgd.irpf.gui.update;

import java.awt.Font;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

import serpro.ppgd.irpf.gui.util.GuiUtil;

/**
 * Aviso de atualização com um botão que aceita e outro que fecha; {@link #isAtualizar()} diz se o
 * usuário aceitou.
 */
public class PainelAvisoVerificarAtualizacoes extends JPanel {

	private static final long serialVersionUID = 1L;

	/** Ícone do aviso. */
	public enum IconeAvisoAtualizacao {
		ICONE_AVISO("/icones/png40px/atualizacao.png"), ICONE_OK("/icones/png40px/ok.png");

		private final String caminho;

		IconeAvisoAtualizacao(String pCaminho) {
			caminho = pCaminho;
		}
	}

	private boolean atualizar;

	/** Pergunta se atualiza agora, com os botões "Sim" e "Não". */
	public PainelAvisoVerificarAtualizacoes(String pTitulo, String pMensagem) {
		this(pTitulo, pMensagem, "Sim", "Não");
	}

	public PainelAvisoVerificarAtualizacoes(String pTitulo, String pMensagem, String pTextoBotaoAtualizar, String pTextoBotaoFechar) {
		this(pTitulo, pMensagem, IconeAvisoAtualizacao.ICONE_AVISO, pTextoBotaoAtualizar, pTextoBotaoFechar);
	}

	/**
	 * @param pTextoBotaoAtualizar texto do botão que aceita (null: sem o botão)
	 * @param pTextoBotaoFechar texto do botão que fecha sem aceitar
	 */
	public PainelAvisoVerificarAtualizacoes(String pTitulo, String pMensagem, IconeAvisoAtualizacao pIcone, String pTextoBotaoAtualizar, String pTextoBotaoFechar) {
		JLabel lblTitulo = new JLabel(pTitulo, GuiUtil.getImage(pIcone.caminho), JLabel.LEADING);
		lblTitulo.setFont(lblTitulo.getFont().deriveFont(Font.BOLD, 15f));
		JLabel lblMensagem = new JLabel("<html><body style='width:320px'>" + pMensagem + "</body></html>");
		JButton btnAtualizar = new JButton(pTextoBotaoAtualizar);
		btnAtualizar.setVisible(pTextoBotaoAtualizar != null);
		btnAtualizar.addActionListener(e -> fechar(true));
		JButton btnFechar = new JButton(pTextoBotaoFechar);
		btnFechar.addActionListener(e -> fechar(false));

		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		layout.setAutoCreateContainerGaps(true);
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(lblTitulo)
				.addComponent(lblMensagem)
				.addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
						.addComponent(btnAtualizar)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(btnFechar)));
		layout.setVerticalGroup(layout.createSequentialGroup()
				.addComponent(lblTitulo)
				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				.addComponent(lblMensagem)
				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
						.addComponent(btnAtualizar)
						.addComponent(btnFechar)));
	}

	private void fechar(boolean pAtualizar) {
		atualizar = pAtualizar;
		GuiUtil.fecharDialog(this);
	}

	/** Se o usuário aceitou a atualização. */
	public boolean isAtualizar() {
		return atualizar;
	}
}
