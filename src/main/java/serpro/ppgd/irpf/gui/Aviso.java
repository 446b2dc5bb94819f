package serpro.ppgd.irpf.gui;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.Point;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.Timer;
import javax.swing.UIManager;

/**
 * Aviso de acessibilidade: o texto é anunciado aos leitores de tela (vira a descrição acessível do
 * componente com o foco) e aparece por alguns segundos junto a esse componente. Sem componente com
 * o foco, nada acontece.
 */
public class Aviso {

	private static final int DURACAO_MS = 3000;

	public Aviso(String pTexto) {
		Component lFoco = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
		if (lFoco == null || !lFoco.isShowing() || pTexto == null) {
			return;
		}
		if (lFoco.getAccessibleContext() != null) {
			lFoco.getAccessibleContext().setAccessibleDescription(pTexto);
		}
		JLabel lRotulo = new JLabel(pTexto);
		lRotulo.setOpaque(true);
		lRotulo.setBackground(UIManager.getColor("ToolTip.background"));
		lRotulo.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(UIManager.getColor("ToolTip.foreground")),
				BorderFactory.createEmptyBorder(2, 4, 2, 4)));
		Point lPosicao = lFoco.getLocationOnScreen();
		final Popup lPopup = PopupFactory.getSharedInstance().getPopup(lFoco, lRotulo, lPosicao.x, lPosicao.y + Math.min(lFoco.getHeight(), 20));
		lPopup.show();
		Timer lFechar = new Timer(DURACAO_MS, e -> lPopup.hide());
		lFechar.setRepeats(false);
		lFechar.start();
	}
}
