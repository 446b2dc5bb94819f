package serpro.ppgd.irpf.gui;

import java.awt.AWTKeyStroke;
import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.Collections;

/**
 * Faz Tab e Shift+Tab moverem o foco em componentes que consomem a tecla Tab (áreas de texto),
 * em vez de inserirem uma tabulação.
 */
public class TransferFocus {

	private TransferFocus() {
	}

	/**
	 * @param pComponente componente (em geral um JTextArea) cujo Tab passa a mover o foco
	 */
	public static void patch(Component pComponente) {
		pComponente.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS,
				Collections.singleton(AWTKeyStroke.getAWTKeyStroke(KeyEvent.VK_TAB, 0)));
		pComponente.setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS,
				Collections.singleton(AWTKeyStroke.getAWTKeyStroke(KeyEvent.VK_TAB, InputEvent.SHIFT_DOWN_MASK)));
	}
}
