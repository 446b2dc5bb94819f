package serpro.ppgd.irpf.gui;

import javax.swing.JLabel;

import serpro.ppgd.irpf.gui.util.GuiUtil;

/**
 * Ícone de informação cuja mensagem aparece ao parar o mouse sobre ele (e é lida pelos leitores
 * de tela).
 */
public class IRPFLabelInfo extends JLabel {

	private static final long serialVersionUID = 1L;

	private String mensagem;

	public IRPFLabelInfo(String pMensagem) {
		super(GuiUtil.getImage("/icones/info.png"));
		setMensagem(pMensagem);
	}

	public String getMensagem() {
		return mensagem;
	}

	/** Troca a mensagem (null vale como vazia). */
	public void setMensagem(String pMensagem) {
		mensagem = pMensagem == null ? "" : pMensagem;
		setToolTipText(mensagem.isEmpty() ? null : "<html>" + mensagem.replace("\n", "<br>") + "</html>");
		getAccessibleContext().setAccessibleDescription(mensagem);
	}
}
