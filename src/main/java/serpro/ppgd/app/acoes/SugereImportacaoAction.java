/*
 * Brings up the cached welcome panel through ControladorGui and switches it to the new-declaration
 * tab. Because it requires any open demonstrative to be closed first, it supplies its own
 * confirmation message key for that prompt.
 */
package serpro.ppgd.app.acoes;

import java.awt.event.ActionEvent;

import serpro.ppgd.infraestrutura.util.PainelCacher;
import serpro.ppgd.irpf.gui.ControladorGui;
import serpro.ppgd.irpf.gui.IRPFBemVindos;
import serpro.ppgd.irpf.gui.NavegacaoIf;

/**
 * Exibe o painel de boas-vindas com a aba de nova declaração selecionada.
 */
public class SugereImportacaoAction extends ActionAb {

    private static final long serialVersionUID = 1L;

    @Override
    public void executarAcao(final ActionEvent e) {
        // The cached entry under PAINEL_BEM_VINDOS must be an IRPFBemVindos, or the cast throws
        // ClassCastException.
        final IRPFBemVindos painelBemVindos = (IRPFBemVindos) PainelCacher.getInstancia().obtemUrgentemente(
                NavegacaoIf.PAINEL_BEM_VINDOS);
        ControladorGui.acionarPainel(painelBemVindos);
        painelBemVindos.selecionarAbaNovaDeclaracao();        
    }

    @Override
    public boolean isFecharDemonstrativoExigido() {
        return true;
    }
    
    @Override
    protected String getChaveMensagemConfirmaFecharDemonstrativo() {    	
        return "ConfirmarFecharDemonstrativoNovo";
    }
}
