/*
 * Converts a declaration to another type. A radio-item trigger that already matches the current
 * type is ignored, and direct donations need user consent first. The declaration is fixed at
 * construction. Read-only mode refuses the action.
 */
package serpro.ppgd.app.acoes;

import java.awt.event.ActionEvent;

import serpro.ppgd.gui.xbeans.PPGDRadioItem;
import serpro.ppgd.irpf.DeclaracaoIRPF;
import serpro.ppgd.irpf.gui.ControladorGui;
import serpro.ppgd.irpf.gui.util.GuiUtil;
import serpro.ppgd.irpf.util.IRPFUtil;
import serpro.ppgd.irpf.util.MensagemUtil;

public class ConverterDeclaracaoAction extends ActionAb {

    private static final long serialVersionUID = 1L;
    private DeclaracaoIRPF declaracaoIRPF = null; 
    
    public ConverterDeclaracaoAction() {
        // The declaration is taken once, when the action is built, not each time it is triggered.
        this(ControladorGui.getDemonstrativoAberto());
    }
    public ConverterDeclaracaoAction(DeclaracaoIRPF dec) {
        this.declaracaoIRPF = dec;
    }
    

	public boolean executaConfirmacao() {
		boolean retorno = true;
		// With no direct donations, the method returns true without asking.
		if (declaracaoIRPF.temDoacoesDiretamenteDeclaracao()) {
			// Declining shows one notice and cancels the conversion. Accepting shows another
			// notice and clears the donations before the conversion runs.
			if (!GuiUtil.mostrarConfirma("confirmar_alterar_tributacao_doacao_diretamente_dec")) {
				GuiUtil.mostrarInfo(ControladorGui.getJanelaPrincipal(), MensagemUtil
						.getMensagem("conf_muda_para_dec_simplificada_1"));
				retorno = false;
			} else {
				GuiUtil.mostrarInfo(ControladorGui.getJanelaPrincipal(), MensagemUtil
						.getMensagem("conf_muda_para_dec_simplificada_2"));
				this.declaracaoIRPF.lmparDoacoesDiretamenteDeclaracao();
			}
		}
		return retorno;
	}

	@Override
	public void executarAcao(final ActionEvent e) {
	    
	    boolean jaSelecionado = false;
	    // Only a radio-item source is checked. If its true value equals the current unformatted
	    // type, nothing is converted. Other sources, such as menus, always go on to confirmation.
	    if (e != null && e.getSource() instanceof PPGDRadioItem) {
	        PPGDRadioItem ri = (PPGDRadioItem) e.getSource();
	        if (ri.getValorSelecionadoTrue().equals(declaracaoIRPF.getIdentificadorDeclaracao().getTipoDeclaracao().naoFormatado())) {
	            jaSelecionado = true;
	        }
	    }
	    // se o tipo já estiver selecionado, não converte
	    if (!jaSelecionado && executaConfirmacao()) {
	        IRPFUtil.converterDeclaracao(declaracaoIRPF);
	    }
	}

	@Override
	protected boolean podeExecutarEmReadOnly() {
	    return false;
	}
}
