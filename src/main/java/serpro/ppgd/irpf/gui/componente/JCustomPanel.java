package serpro.ppgd.irpf.gui.componente;

import java.awt.Color;

import javax.swing.JPanel;

/**
 * Painel de fundo branco e sem borda, base dos painéis de perguntas.
 */
public class JCustomPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	public JCustomPanel() {
		super();
		setBackground(Color.WHITE);
	}
}
