/*
 * Shows the "about" dialog from PainelSobre's shared instance, titled with the application name
 * and exercise read from AplicacaoPropertiesUtil.
 */
package serpro.ppgd.app.acoes;

import java.awt.event.ActionEvent;

import serpro.ppgd.irpf.gui.dialogs.PainelSobre;
import serpro.ppgd.irpf.gui.util.GuiUtil;
import serpro.ppgd.irpf.util.AplicacaoPropertiesUtil;

public class SobreAction extends ActionAb {
    private static final long serialVersionUID = 1L;
       
    @Override
    public void executarAcao(final ActionEvent e) {
        GuiUtil.exibeDialog(PainelSobre.getInstance(), true, getTitulo(), false);
    }
    
    /**
     * For name N and exercise E this yields "Sobre o N E", with single spaces between parts.
     */
    private String getTitulo() {
        return new StringBuilder("Sobre o ").append(AplicacaoPropertiesUtil.getNomeAplicacao()).append(" ")
                .append(AplicacaoPropertiesUtil.getExercicio()).toString();
    }

    @Override
    public boolean isDesabilitadoVersaoBeta() {
        return false;
    }
}
