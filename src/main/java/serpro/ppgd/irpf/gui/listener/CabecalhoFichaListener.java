package serpro.ppgd.irpf.gui.listener;

/**
 * Interessados na mudança do texto do cabeçalho da ficha exibida.
 */
public interface CabecalhoFichaListener {

	void cabecalhoAlterado(String pNovoTexto);
}
