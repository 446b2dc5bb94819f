package serpro.ppgd.irpf.gui;

/**
 * Nomes (classes) das telas usadas na navegação por ControladorGui.acionarPainel(String) e
 * MudarPainelAction.
 */
public interface NavegacaoIf {

	String PAINEL_BEM_VINDOS = "serpro.ppgd.irpf.gui.IRPFBemVindos";

	String PAINEL_NOVA_DECLARACAO = "serpro.ppgd.irpf.gui.dialogs.PainelNovaDeclaracao";

	String PAINEL_AR_IDENTIFICACAO = "serpro.ppgd.irpf.gui.atividaderural.PainelDadosImovel";

	String PAINEL_AR_BENS = "serpro.ppgd.irpf.gui.atividaderural.PainelBensARLista";
}
