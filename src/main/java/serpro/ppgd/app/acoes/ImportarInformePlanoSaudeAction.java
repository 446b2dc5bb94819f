/*
 * Imports the health-plan report, then loads the NIs of the open declaration, if there is one,
 * into the CacheNI cache. Beta builds block it, and read-only mode refuses it.
 */
package serpro.ppgd.app.acoes;

import java.awt.event.ActionEvent;

import serpro.ppgd.cacheni.CacheNI;
import serpro.ppgd.irpf.DeclaracaoIRPF;
import serpro.ppgd.irpf.declaracao.assistida.informeplanosaude.ProcessoImportacaoInformePlanoSaude;
import serpro.ppgd.irpf.gui.ControladorGui;

public class ImportarInformePlanoSaudeAction extends ActionAb {

	private static final long serialVersionUID = 1L;
	
	public void executarAcao(ActionEvent pE) {
    	ProcessoImportacaoInformePlanoSaude processoImportacaoInformePlanoSaude = new ProcessoImportacaoInformePlanoSaude();
    	processoImportacaoInformePlanoSaude.importar();
    	// importa para o cache os NIs da declaração aberta, se houver
		DeclaracaoIRPF dec;
		// The declaration is assigned and tested in one step; when none is open, the cache is left
		// unchanged.
		if ((dec = ControladorGui.getDemonstrativoAberto()) != null) {
			// This runs after the import, so it sees the declaration's state after the import.
			CacheNI.getInstancia().importarNIs(dec, false);
		}
    }
	
	@Override
	public boolean isDesabilitadoVersaoBeta() {
		return true;
	}

	@Override
	protected boolean podeExecutarEmReadOnly() {
	    return false;
	}	
}
