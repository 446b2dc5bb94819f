package serpro.ppgd.irpf.gui.dashboard.fichas;

import java.awt.BorderLayout;
import java.awt.Cursor;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Botão de uma ficha no painel de fichas: mostra o título da ficha e executa a ação que a abre.
 * É um painel que contém o botão, para que o modo somente leitura (ControladorGui.desabilitarTela)
 * o deixe habilitado: as fichas continuam navegáveis numa declaração transmitida.
 */
public class ButtonFicha2 extends JPanel {

	private static final long serialVersionUID = 1L;

	private final JButton botao;

	/**
	 * @param pTitulo título da ficha
	 * @param pAcao ação que abre a ficha
	 */
	public ButtonFicha2(String pTitulo, Action pAcao) {
		super(new BorderLayout());
		botao = new JButton(pAcao);
		botao.setText(pTitulo);
		botao.setToolTipText(pTitulo);
		botao.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		botao.getAccessibleContext().setAccessibleName(pTitulo);
		setOpaque(false);
		add(botao, BorderLayout.CENTER);
	}

	/** O título da ficha. */
	public String getTitulo() {
		return botao.getText();
	}

	/** Executa a ação da ficha como um clique no botão. */
	public void doClick() {
		botao.doClick();
	}
}
