/*
 * Stand-in da biblioteca da plataforma (serpro.ppgd.gui.xbeans): escrito a partir dos chamadores do
 * programa, não é a biblioteca original.
 */
package serpro.ppgd.gui.xbeans;

import java.util.EventListener;

/**
 * Quem acompanha as escolhas feitas num {@link JButtonGroupPanel}.
 */
public interface GroupPanelListener extends EventListener {

	/** Avisa que uma opção foi escolhida e já gravada na informação do grupo. */
	void atualizaPainel(GroupPanelEvent pEvento);
}
