/*
 * Offers two paths. The action switches to the welcome panel and selects its previous-year
 * new-declaration tab once any open declaration has closed. The iniciar methods run the
 * previous-year import on given files or on files the user picks.
 */
package serpro.ppgd.app.acoes;

import java.awt.event.ActionEvent;
import java.io.File;

import serpro.ppgd.infraestrutura.util.PainelCacher;
import serpro.ppgd.irpf.declaracao.anoanterior.ProcessoImportacaoAnoAnterior;
import serpro.ppgd.irpf.gui.ControladorGui;
import serpro.ppgd.irpf.gui.IRPFBemVindos;
import serpro.ppgd.irpf.gui.NavegacaoIf;
import serpro.ppgd.irpf.util.TipoDeclaracaoAES;

public class ImportarAnoAnteriorAction extends ActionAb {

    private static final long serialVersionUID = 1L;
    
    /**
     * One import process per action instance, shared by both iniciar overloads.
     */
    ProcessoImportacaoAnoAnterior processoImportacaoAnoAnterior = new ProcessoImportacaoAnoAnterior();

    @Override
    public void executarAcao(ActionEvent pE) {
        // The cast expects the cached panel under this key to be IRPFBemVindos.
        IRPFBemVindos painelBemVindos = (IRPFBemVindos) PainelCacher.getInstancia().obtemUrgentemente(NavegacaoIf.PAINEL_BEM_VINDOS);
        // The welcome panel is made current first, then the tab is selected on it.
        ControladorGui.acionarPainel(painelBemVindos);
        painelBemVindos.selecionarAbaNovaDeclaracaoAnoAnterior();
    }
    
    @Override
    public boolean isFecharDemonstrativoExigido() {
        return true;
    }
    
    @Override
    protected String getChaveMensagemConfirmaFecharDemonstrativo() {
        return "ConfirmarFecharDemonstrativoImportar";
    }
    
    @Override
    public boolean isDesabilitadoVersaoBeta() {
        // False, the same as the default, so the action stays available in beta builds.
        return false;
    }
    
    public void iniciar(File[] arquivosSelecionados, TipoDeclaracaoAES tipoDeclaracao) {
        processoImportacaoAnoAnterior.importar(arquivosSelecionados, tipoDeclaracao);
    }

    public void iniciar(TipoDeclaracaoAES tipoDeclaracao) {
        // The selection is passed on as returned, with no check here.
        File[] arquivosSelecionados = processoImportacaoAnoAnterior.selecionarArquivoImportacao();
        iniciar(arquivosSelecionados, tipoDeclaracao);
    }
    
}
