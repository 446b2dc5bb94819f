/*
 * Shows an "under construction" notice with the current exercise filled into the message. Both
 * constructors only defer to ActionAb, and the second one passes an action name.
 */
package serpro.ppgd.app.acoes;

import java.awt.event.ActionEvent;

import serpro.ppgd.irpf.gui.util.GuiUtil;
import serpro.ppgd.irpf.util.AplicacaoPropertiesUtil;

public class TutorialAction extends ActionAb {
    private static final long serialVersionUID = 1L;

    public TutorialAction() {
        super();
    }

    public TutorialAction(String pNomeAcao) {
        super(pNomeAcao);
    }

    @Override
    public void executarAcao(ActionEvent e) {
    	GuiUtil.mostrarAviso("info.construcao", new String[] { AplicacaoPropertiesUtil.getExercicio() });
    }

    @Override
    public boolean isDesabilitadoVersaoBeta() {
        return true;
    }
}
