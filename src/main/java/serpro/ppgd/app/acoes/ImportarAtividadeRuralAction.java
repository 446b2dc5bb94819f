/*
 * Imports rural activity data using a new process object on each trigger. Read-only mode refuses
 * it.
 */
package serpro.ppgd.app.acoes;

import java.awt.event.ActionEvent;

import serpro.ppgd.irpf.txt.importacao.atividaderural.ProcessoImportacaoAtividadeRural;

public class ImportarAtividadeRuralAction extends ActionAb {

    private static final long serialVersionUID = 1L;
    
    public void executarAcao(ActionEvent pE) {
        ProcessoImportacaoAtividadeRural processoImportacaoAtividadeRural = new ProcessoImportacaoAtividadeRural();
        processoImportacaoAtividadeRural.importar();
    }

    protected boolean podeExecutarEmReadOnly() {
        // False makes ActionAb block the import when the declaration is read-only.
        return false;
    }
}
