/*
 * Opens the backup-copy dialog. Through executarAcao, the base class first closes any open
 * declaration and blocks the action in beta builds. The constructor that takes an identifier
 * instead shows the dialog for that declaration at once, without those checks.
 */
package serpro.ppgd.app.acoes;

import java.awt.event.ActionEvent;

import serpro.ppgd.irpf.IdentificadorDeclaracao;
import serpro.ppgd.irpf.gui.dialogs.PainelGravarCopiaSeguranca;
import serpro.ppgd.irpf.gui.util.GuiUtil;
import serpro.ppgd.irpf.util.MensagemUtil;

public class GravarCopiaSegurancaAction extends ActionAb {

    private static final long serialVersionUID = 1L;
    
    public GravarCopiaSegurancaAction() {
        super();
    }
    
    public GravarCopiaSegurancaAction(IdentificadorDeclaracao idSelecionado) {
        // The dialog opens while the object is being built, so creating this action has a visible
        // side effect.
        GuiUtil.exibeDialog(new PainelGravarCopiaSeguranca(idSelecionado), true, MensagemUtil.getMensagem("TituloGravarCopiaSeguranca"), false);
    }    

    public void executarAcao(ActionEvent pE) {
        GuiUtil.exibeDialog(new PainelGravarCopiaSeguranca(), true, MensagemUtil.getMensagem("TituloGravarCopiaSeguranca"), false);
    }

    @Override
    public boolean isFecharDemonstrativoExigido() {
        return true;
    }

    protected String getChaveMensagemConfirmaFecharDemonstrativo() {
        return "ConfirmarFecharDemonstrativoGravarCopia";
    }

    @Override
    public boolean isDesabilitadoVersaoBeta() {
        // True blocks the action in beta builds with a warning.
        return true;
    }
}
