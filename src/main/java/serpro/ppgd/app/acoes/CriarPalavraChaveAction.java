/*
 * Runs keyword creation in a background worker, built for each event from the captcha, model and
 * panel given at construction. Beta builds block it.
 */
package serpro.ppgd.app.acoes;

import java.awt.event.ActionEvent;

import serpro.ppgd.irpf.gui.nuvem.PainelCriarPalavraChave;
import serpro.ppgd.irpf.nuvem.Captcha;
import serpro.ppgd.irpf.nuvem.CriarPalavraChaveModel;
import serpro.ppgd.irpf.nuvem.CriarPalavraChaveSwingWorker;

public class CriarPalavraChaveAction extends ActionAb {

    private static final long serialVersionUID = 1L;

    private Captcha captcha;
    private CriarPalavraChaveModel criarPalavraChaveModel;
    private PainelCriarPalavraChave painelCriarPalavraChave;
    private CriarPalavraChaveSwingWorker criarPalavraChaveSwingWorker;
	/**
	 * This flag and the next are passed to the worker unchanged.
	 */
	private boolean novaDeclaracao;
	private boolean salvar;
    
    public CriarPalavraChaveAction(Captcha captcha, CriarPalavraChaveModel criarPalavraChaveModel, PainelCriarPalavraChave painelCriarPalavraChave, boolean novaDeclaracao, boolean salvar) {
        this.captcha = captcha;
        this.criarPalavraChaveModel = criarPalavraChaveModel;
        this.painelCriarPalavraChave = painelCriarPalavraChave;
		this.novaDeclaracao = novaDeclaracao;
		this.salvar = salvar;
		
    }

    public void executarAcao(ActionEvent actionEvent) {
    	// A SwingWorker runs only once, so building one per event lets "OK" be pressed again.
    	criarPalavraChaveSwingWorker = new CriarPalavraChaveSwingWorker(captcha, criarPalavraChaveModel, painelCriarPalavraChave, novaDeclaracao, salvar);
        // Commands other than "OK" and "Cancelar" only create the worker and do nothing more.
        if(actionEvent.getActionCommand().equals("OK")) {
        	criarPalavraChaveSwingWorker.execute();
        } else if(actionEvent.getActionCommand().equals("Cancelar")) {
        	criarPalavraChaveSwingWorker.cancel(true);
        }
    }

    @Override
    public boolean isDesabilitadoVersaoBeta() {
        return true;
    }
}
