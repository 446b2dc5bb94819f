/*
 * Builds the taxpayer's page for taxable income from individuals and abroad as two tabs: the
 * monthly bookkeeping panel at index 0 and a PainelAbaRendPFTitular at index 1, both created with
 * this panel as parent. Before display, preExibir sets which months of the inner panel accept
 * input, according to the declaration, and then selects the first such month. Focus and tab-change
 * handling branch on the selected tab index, while the help ID is the same for every tab.
 */
package serpro.ppgd.irpf.gui.rendpf;

import serpro.ppgd.infraestrutura.PlataformaPPGD;
import serpro.ppgd.irpf.IRPFFacade;
import serpro.ppgd.irpf.gui.ControladorGui;
import serpro.ppgd.irpf.gui.PainelAbaIf;
import serpro.ppgd.irpf.gui.PainelComAbasAb;
import serpro.ppgd.irpf.gui.PainelDemonstrativoIf;

public class PainelDadosEscrituracaoTitular extends PainelComAbasAb implements PainelAbaIf {
	/**
	 * Single help topic, returned whichever tab is selected.
	 */
	protected static final String HELP_ID =  "Fichas da Declaração/Rendimentos Tributáveis Recebidos de Pessoa Física e do Exterior/Rendimentos Tributáveis Recebidos de Pessoa Física e do Exterior pelo Titular";
    private PainelDadosEscrituracaoMensalTitular painelAbaTitular;
    private PainelAbaRendPFTitular painelAbaTotaisTitular;
    private static String TITULO = "Rendimentos Tributáveis Recebidos de Pessoa Física e do Exterior"; //$NON-NLS-1$
    private static String ABA_TITULAR = "Rendimentos do Trabalho Não Assalariado"; //$NON-NLS-1$
    public static final String ABA_TOTAIS_TITULAR = "Outras Informações"; //$NON-NLS-1$
    private PainelDemonstrativoIf painelPai;

    public PainelDadosEscrituracaoTitular() {
        // Uses the icon-only superclass constructor, with no data source and no upper tab name.
        super("/icones/png40px/DE_rend_pf.png"); //$NON-NLS-1$
    }
    
    public PainelDadosEscrituracaoTitular(String nomeAba) {
        // Whatever nomeAba holds, the monthly tab is selected by its title.
        this();
        acionarAba(ABA_TITULAR, true);
    }
    
    public PainelDadosEscrituracaoTitular(PainelDemonstrativoIf painelPai) {
        // Fixes the name to "Titular", then records the parent.
        this("Titular"); //$NON-NLS-1$
        this.painelPai = painelPai;
    }

    public String getHelpID() {
    	return HELP_ID;
    }

    /**
     * Passing this makes the outer panel the parent of the monthly panel.
     */
    protected void montarAbas() {
    	painelAbaTitular = new PainelDadosEscrituracaoMensalTitular(this);
    	painelAbaTotaisTitular = new PainelAbaRendPFTitular(this);
        // This addTab order makes the monthly panel index 0 and the totals panel index 1, which
        // posExibir and tratarMudancaTabbedPane rely on.
        getTabbedPane().addTab(ABA_TITULAR, painelAbaTitular);
        getTabbedPane().addTab(ABA_TOTAIS_TITULAR, painelAbaTotaisTitular);
    }

    public void preExibir(){
    	//Habilita apenas as abas dos meses em que a declaração permite informar rendimento
        for (int i=0; i<painelAbaTitular.getTabbedPane().getTabCount(); i++) {                               	   
           // Index i maps to month i + 1, so index 0 (JAN) asks about month 1.
           painelAbaTitular.getTabbedPane().setEnabledAt(i, IRPFFacade.getInstancia().getDeclaracao().permiteInformarRendimento(i+1));
        }  
        
        // Runs after the loop so the choice sees the updated enabled flags; if no month is
        // enabled, the selection is left unchanged.
        painelAbaTitular.acionarAbaPrimeiroMesHabilitado();
    }
    
    public void posExibir() {
        super.posExibir();
        // Focuses the default field of whichever tab is selected, casting it to that tab's panel
        // type.
        switch (getTabbedPane().getSelectedIndex()) {
            case 0:
                ((PainelDadosEscrituracaoMensalTitular) getTabbedPane().getSelectedComponent()).getDefaultFocus().requestFocus();
                break;
            case 1:
                ((PainelAbaRendPFTitular) getTabbedPane().getSelectedComponent()).getDefaultFocus().requestFocus();
                break;
            case 2:
                ((PainelAbaSelecaoEscrituracaoDependentes) getTabbedPane().getSelectedComponent()).getDefaultFocus().requestFocus();
                break;
            case 3:
                ((PainelAbaRendPFDependentesLista) getTabbedPane().getSelectedComponent()).getDefaultFocus().requestFocus();
                break;
        }
    }

    protected void tratarMudancaTabbedPane() {
        ControladorGui.alterarCabecalhoFicha(getTituloPainel());
        // Only the monthly tab takes focus on a tab change.
        if (getTabbedPane().getSelectedIndex() == 0){
            ((PainelDadosEscrituracaoMensalTitular) getTabbedPane().getSelectedComponent()).getDefaultFocus().requestFocus();
        }
        // The help ID is sent again on every tab change, though HELP_ID is the same for all tabs.
        PlataformaPPGD.getPlataforma().setHelpID(this, getHelpID());
    }

    protected String[] definirNomeAbas() {
        // Same names, in the same order, as the tabs added in montarAbas.
        return new String[] { ABA_TITULAR, ABA_TOTAIS_TITULAR };
    }

    protected void configObservadores() {
    }

    public String getTituloPainel() {
        return "Rendimentos Tributáveis Recebidos de Pessoa Física e do Exterior pelo Titular"; //$NON-NLS-1$
    }

    public void aposCriarAbas() {
    }

    public String getNomeAba() {
        return "Titular"; //$NON-NLS-1$
    }

	public PainelDemonstrativoIf getPainelPai() {
		return painelPai;
	}

}
