/*
 * Imports carnê-leão data through a process built once per action, for the general case or for a
 * given dependent, and reused on each trigger. Read-only mode refuses it.
 */
package serpro.ppgd.app.acoes;

import java.awt.event.ActionEvent;

import serpro.ppgd.irpf.rendpf.ItemRendPFDependente;
import serpro.ppgd.irpf.txt.importacao.carneleao.ProcessoImportacaoCarneLeao;

public class ImportarCarneLeaoAction extends ActionAb {

    private static final long serialVersionUID = 1L;
    
    ProcessoImportacaoCarneLeao processoImportacaoCarneLeao;
    
    public ImportarCarneLeaoAction() {
        processoImportacaoCarneLeao = new ProcessoImportacaoCarneLeao();
    }

    public ImportarCarneLeaoAction(ItemRendPFDependente aDependente) {
        // This process is bound to the dependent given here for the life of the action.
        processoImportacaoCarneLeao = new ProcessoImportacaoCarneLeao(aDependente);
    }

    public void executarAcao(ActionEvent pE) {
        processoImportacaoCarneLeao.importar();
    }
    
    @Override
    protected boolean podeExecutarEmReadOnly() {
        return false;
    }
    
}
