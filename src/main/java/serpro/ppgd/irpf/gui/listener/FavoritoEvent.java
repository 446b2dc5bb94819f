package serpro.ppgd.irpf.gui.listener;

import java.util.EventObject;

/**
 * Evento de mudança do número de fichas favoritas.
 */
public class FavoritoEvent extends EventObject {

	private static final long serialVersionUID = 1L;

	/**
	 * @param pOrigem objeto em que os favoritos mudaram
	 */
	public FavoritoEvent(Object pOrigem) {
		super(pOrigem);
	}
}
