/*
 * Opens the transmission dialog only when the Receitanet check passes, and otherwise shows the
 * not-installed message. isFecharDemonstrativoExigido stores the open declaration's CPF in
 * cpfAberto, and the next executarAcao opens the dialog for that CPF and then clears it. With no
 * stored CPF, the dialog opens with no CPF.
 */
package serpro.ppgd.app.acoes;

import java.awt.event.ActionEvent;

import serpro.ppgd.irpf.IRPFFacade;
import serpro.ppgd.irpf.gui.ControladorGui;
import serpro.ppgd.irpf.gui.dialogs.PainelGravarTransmitir;
import serpro.ppgd.irpf.gui.util.GuiUtil;
import serpro.ppgd.irpf.util.MensagemUtil;
import serpro.ppgd.negocio.CPF;

/**
 * Comando de menu para abrir o painel de transmissão de DIRPF
 */
public class TransmitirDeclaracaoAction extends ActionAb {
    private static final long serialVersionUID = 1L;

    private CPF cpfAberto = null;

    /**
     * This flag is passed to the panel only in the CPF branch, and the no-argument constructor
     * leaves it false.
     */
    private boolean comCertificado = false;

    public TransmitirDeclaracaoAction(boolean aComCert) {
        comCertificado = aComCert;
    }

    public TransmitirDeclaracaoAction() {
    }

    @Override
    public void executarAcao(ActionEvent e) {
        if (PainelGravarTransmitir.verificaReceitanetOk()) {
            if (cpfAberto != null) {
                try {
                    // Any exception while building or showing the dialog is swallowed, and the CPF
                    // is still cleared afterwards.
                    GuiUtil.exibeDialog(new PainelGravarTransmitir(cpfAberto.naoFormatado(), comCertificado), true,
                            MensagemUtil.getMensagem("TransmitirDeclaracao"), false);
                } catch (Exception e1) {
                    // erro ignorado
                }
                // Clearing it means a later run without a newly captured CPF opens the generic
                // dialog instead of reusing this one.
                cpfAberto = null;
            } else {
                GuiUtil.exibeDialog(new PainelGravarTransmitir(), true,
                        MensagemUtil.getMensagem("TransmitirDeclaracao"), false);
            }
        } else {
            PainelGravarTransmitir.exibeMsgReceitanetNaoInstalado();
        }
    }

    @Override
    public boolean isFecharDemonstrativoExigido() {
        // Guarda o CPF do demonstrativo atualmente aberto para abrir o
        // painel de transmissão já com essa declaração
        if (ControladorGui.isDemonstrativoAberto()) {
            cpfAberto = IRPFFacade.getInstancia().getIdDeclaracaoAberto().getCpf();
        }
        // In read-only mode no close is required, but the CPF has already been captured above.
        if (ControladorGui.isReadOnly()) {
            return false;
        }
        return true;
    }

    @Override
    public boolean isDesabilitadoVersaoBeta() {
        return true;
    }

    @Override
    protected String getChaveMensagemConfirmaFecharDemonstrativo() {
        return "ConfirmarFecharDemonstrativoTransmitir";
    }
    
    @Override
    protected boolean podeExecutarEmReadOnly() {
        return false;        
    }
}
