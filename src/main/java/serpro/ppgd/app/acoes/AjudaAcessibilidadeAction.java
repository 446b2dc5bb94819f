/*
 * Shows accessibility help for the panel now on screen, looked up by the panel's title. Beta
 * builds block it.
 */
package serpro.ppgd.app.acoes;

import java.awt.event.ActionEvent;

import serpro.ppgd.irpf.gui.ControladorGui;
import serpro.ppgd.irpf.gui.PainelDemonstrativoIf;
import serpro.ppgd.irpf.gui.dialogs.PainelAjudaLeituraTela;
import serpro.ppgd.irpf.gui.util.GuiUtil;
import serpro.ppgd.irpf.util.LeitorArquivoAjuda;

public class AjudaAcessibilidadeAction extends ActionAb {

    private static final long serialVersionUID = 1L;
    
    @Override
    public void executarAcao(ActionEvent pE) {
        Object painel = ControladorGui.getPainelAtualmenteExibido();
        // instanceof is also false for null, so nothing happens when no declaration panel is
        // shown.
        if (painel instanceof PainelDemonstrativoIf) {
            String nomeTela = ((PainelDemonstrativoIf) painel).getTituloPainel();
            String texto = LeitorArquivoAjuda.getInstance().getTexto(nomeTela);
            // The lookup result is compared with the four-letter text "null", which is swapped for
            // a default message before the dialog opens.
            if (texto.equals("null")) {
                texto = "Não existem informações sobre acessibilidade nesta ficha.";
            }
            GuiUtil.exibeDialog(new PainelAjudaLeituraTela(texto), true, "Ajuda da ficha " + nomeTela, true);
        }
    }

    @Override
    public boolean isDesabilitadoVersaoBeta() {
        return true;
    }
}
