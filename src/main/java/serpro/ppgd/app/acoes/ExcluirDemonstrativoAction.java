/*
 * Opens the delete-declaration dialog, which the base class shows only after the open declaration
 * has closed.
 */
package serpro.ppgd.app.acoes;

import java.awt.event.ActionEvent;

import serpro.ppgd.irpf.gui.dialogs.PainelExcluirDeclaracao;
import serpro.ppgd.irpf.gui.util.GuiUtil;

public class ExcluirDemonstrativoAction extends ActionAb {
    
    private static final long serialVersionUID = 1L;
    
    @Override
    public void executarAcao(ActionEvent pE) {
    	GuiUtil.exibeDialog(new PainelExcluirDeclaracao(), true, "Excluir declaração", false);
    }

    @Override
    public boolean isFecharDemonstrativoExigido() {
        // True makes actionPerformed require that any open declaration closes first; otherwise the
        // dialog is not shown.
        return true;
    }

    @Override
    protected String getChaveMensagemConfirmaFecharDemonstrativo() {
        return "ConfirmarFecharDemonstrativoExcluir";
    }
    
}
