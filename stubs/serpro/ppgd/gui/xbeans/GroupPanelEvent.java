/*
 * Stand-in da biblioteca da plataforma (serpro.ppgd.gui.xbeans): escrito a partir dos chamadores do
 * programa, não é a biblioteca original.
 */
package serpro.ppgd.gui.xbeans;

import java.util.EventObject;

/**
 * Escolha de uma opção num {@link JButtonGroupPanel}; a fonte é o grupo.
 */
public class GroupPanelEvent extends EventObject {

	private static final long serialVersionUID = 1L;

	public GroupPanelEvent(JButtonGroupPanel pGrupo) {
		super(pGrupo);
	}
}
