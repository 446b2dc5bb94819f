package serpro.ppgd.irpf.gui.listener;

/**
 * Interessados na mudança do número de fichas favoritas.
 */
public interface FavoritoListener {

	void mudouNumeroFavoritos(FavoritoEvent pEvento);
}
