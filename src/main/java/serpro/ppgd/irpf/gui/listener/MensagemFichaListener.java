package serpro.ppgd.irpf.gui.listener;

/**
 * Interessados na mudança da mensagem de orientação da ficha exibida.
 */
public interface MensagemFichaListener {

	void mensagemAlterada(String pNovaMensagem);
}
