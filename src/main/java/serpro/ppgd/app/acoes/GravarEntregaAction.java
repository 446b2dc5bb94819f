/*
 * Opens the dialog that writes the delivery copy of the declaration, after any open declaration
 * has closed. Beta builds block it.
 */
package serpro.ppgd.app.acoes;

import java.awt.event.ActionEvent;

import serpro.ppgd.irpf.gui.dialogs.PainelGravarEntrega;
import serpro.ppgd.irpf.gui.util.GuiUtil;

/**
 * Ação para gravar a cópia da declaração para entrega à RFB.
 *
 *
 */
public class GravarEntregaAction extends ActionAb {

    private static final long serialVersionUID = 1L;
    

    public void executarAcao(ActionEvent pE) {
        GuiUtil.exibeDialog(new PainelGravarEntrega(), true, "Gravação de cópia para entrega à RFB", false);
    }

    public boolean isFecharDemonstrativoExigido() {
        return true;
    }

    protected String getChaveMensagemConfirmaFecharDemonstrativo() {
        return "ConfirmarFecharDemonstrativoGravarEntrega";
    }

    /**
     * True makes ActionAb warn and stop in beta builds.
     */
    public boolean isDesabilitadoVersaoBeta() {
        return true;
    }
    
    
}
