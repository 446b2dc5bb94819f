/*
 * Shows the open-declaration dialog, which appears only once the base class has closed any
 * declaration that is open.
 */
package serpro.ppgd.app.acoes;

import java.awt.event.ActionEvent;

import serpro.ppgd.irpf.gui.dialogs.PainelAbrirDeclaracao;
import serpro.ppgd.irpf.gui.util.GuiUtil;
import serpro.ppgd.irpf.util.MensagemUtil;

public class AbrirDemonstrativoAction extends ActionAb {
    
    private static final long serialVersionUID = 1L;

    public void executarAcao(ActionEvent pE) {
        GuiUtil.exibeDialog(new PainelAbrirDeclaracao(), true, MensagemUtil.getMensagem("AbrirDeclaracao"), false);
    }

    @Override
    public boolean isFecharDemonstrativoExigido() {
        // True makes actionPerformed run verificarDemonstrativoFechado first; if the current panel
        // refuses to close, the dialog is not shown.
        return true;
    }
    
    @Override
    protected String getChaveMensagemConfirmaFecharDemonstrativo() {
        return "ConfirmarFecharDemonstrativoAbrir";
    }


}
