package serpro.ppgd.irpf.gui.componente;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;

/**
 * Ligação (um botão com aparência de link) para uma tarefa do programa, em geral a abertura de
 * uma ficha: guarda o nome da tarefa e a ação que a executa.
 */
public class JTaskAction extends JButton {

	private static final long serialVersionUID = 1L;

	/**
	 * @param pNome nome da tarefa, exibido no link e nas abas de fichas abertas
	 * @param pAcao ação executada pelo clique
	 */
	public JTaskAction(String pNome, Action pAcao) {
		super(pAcao);
		setName(pNome);
		setText(pNome);
		setBorderPainted(false);
		setContentAreaFilled(false);
		setBorder(BorderFactory.createEmptyBorder(2, 4, 2, 4));
		setForeground(new Color(0, 70, 160));
		setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		setHorizontalAlignment(LEFT);
	}

	/**
	 * Executa a ação da tarefa como um clique.
	 *
	 * @param pComModificador clique com Ctrl: a ficha é aberta numa nova aba
	 */
	public void doClick(boolean pComModificador) {
		Action lAcao = getAction();
		if (lAcao != null && lAcao.isEnabled()) {
			lAcao.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, getName(),
					pComModificador ? ActionEvent.CTRL_MASK : 0));
		}
	}
}
