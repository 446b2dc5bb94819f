package serpro.ppgd.irpf.gui.gcap;

import javax.swing.JLabel;

import serpro.ppgd.irpf.gui.util.GuiUtil;

/**
 * Ícone de informação: mostra a mensagem dada quando o mouse passa sobre ele.
 */
public class GCAPLabelInfo extends JLabel {

	private static final long serialVersionUID = 1L;

	public GCAPLabelInfo() {
		setIcon(GuiUtil.getImage("/icones/info.png"));
	}

	/** A mensagem de ajuda (pode ter várias linhas). */
	public void setMensagem(String pMensagem) {
		setToolTipText(pMensagem == null ? null : "<html>" + pMensagem.replace("\n", "<br>") + "</html>");
	}
}
