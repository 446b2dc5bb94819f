/*
 * Imports GCAP data with a fresh process, then refreshes the current panel's list. Read-only mode
 * refuses it.
 */
package serpro.ppgd.app.acoes;

import java.awt.event.ActionEvent;

import serpro.ppgd.irpf.gui.ControladorGui;
import serpro.ppgd.irpf.txt.importacao.gcap.ProcessoImportacaoGCAP;

public class ImportarGCAPAction extends ActionAb {

    private static final long serialVersionUID = 1L;

    public void executarAcao(ActionEvent pE) {
        ProcessoImportacaoGCAP processoImportacaoGCAP = new ProcessoImportacaoGCAP();
        processoImportacaoGCAP.importar();
        // The refresh runs after the import so the panel on screen lists the new items.
        ControladorGui.atualizarListaPainelAtual();
    }
    
    @Override
    protected boolean podeExecutarEmReadOnly() {
        return false;
    }
}
