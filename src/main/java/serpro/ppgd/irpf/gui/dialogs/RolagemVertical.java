package serpro.ppgd.irpf.gui.dialogs;

import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * Rolagem automática e contínua de um JScrollPane de cima para baixo, como nos créditos de um
 * filme: ao chegar ao fim, espera um pouco e recomeça do alto. Só anda enquanto o painel está na
 * tela; é uma thread daemon, que não impede o programa de terminar.
 */
public class RolagemVertical extends Thread {

	/** Intervalo entre dois passos de um pixel, em milissegundos. */
	private static final long INTERVALO = 40;

	/** Passos de espera no fim antes de recomeçar. */
	private static final int ESPERA_NO_FIM = 75;

	private final JScrollPane rolagem;
	private int esperaNoFim;

	public RolagemVertical(JScrollPane pRolagem) {
		super("RolagemVertical");
		rolagem = pRolagem;
		setDaemon(true);
	}

	@Override
	public void run() {
		try {
			while (!isInterrupted()) {
				Thread.sleep(INTERVALO);
				if (rolagem.isShowing()) {
					SwingUtilities.invokeLater(this::avancar);
				}
			}
		} catch (InterruptedException e) {
			// fim da rolagem
		}
	}

	private void avancar() {
		JScrollBar lBarra = rolagem.getVerticalScrollBar();
		if (lBarra.getValue() < lBarra.getMaximum() - lBarra.getVisibleAmount()) {
			lBarra.setValue(lBarra.getValue() + 1);
		} else if (++esperaNoFim >= ESPERA_NO_FIM) {
			esperaNoFim = 0;
			lBarra.setValue(lBarra.getMinimum());
		}
	}
}
