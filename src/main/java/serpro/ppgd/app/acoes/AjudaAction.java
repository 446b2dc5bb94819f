/*
 * Opens the PDF help at the chapter title given at construction, "Índice" by default, and records
 * that help was used.
 */
package serpro.ppgd.app.acoes;

import java.awt.event.ActionEvent;

import serpro.ppgd.infraestrutura.PlataformaPPGD;

public class AjudaAction extends ActionAb {

    private static final long serialVersionUID = 1L;
    
    private String helpId;


    /**
     * Static, so it is shared by all instances; it becomes true after any help is opened and is
     * never reset here.
     */
    private static boolean usouAjuda = false;

    public AjudaAction() {
        this("Índice");
    }
    
    public AjudaAction(String tituloCapitulo) {
        this.helpId = tituloCapitulo;
    }

    public void executarAcao(ActionEvent pE) {
        PlataformaPPGD.getPlataforma().getPDFHelpUtil().acionaAjuda(helpId);
        usouAjuda = true;
    }

    @Override
    public boolean isDesabilitadoVersaoBeta() {
        return true;
    }


    public static boolean isUsouAjuda() {
        return usouAjuda;
    }
}
