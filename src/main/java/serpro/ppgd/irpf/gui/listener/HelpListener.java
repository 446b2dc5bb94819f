package serpro.ppgd.irpf.gui.listener;

/**
 * Interessados na mudança do tópico de ajuda contextual da ficha exibida.
 */
public interface HelpListener {

	void helpIdAlterado(String pNovoHelpId);
}
