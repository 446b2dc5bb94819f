/*
 * Tabbed screen for debts linked to rural activity, with a Brasil list tab and an Exterior list
 * tab built with this panel as owner. The form header follows the selected tab through
 * getTituloPainel, whose names come from definirNomeAbas.
 */
package serpro.ppgd.irpf.gui.atividaderural;

import serpro.ppgd.infraestrutura.PlataformaPPGD;
import serpro.ppgd.irpf.gui.ControladorGui;
import serpro.ppgd.irpf.gui.PainelComAbasAb;

/**
 * Representa a tela de D\u00edvidas Vinculadas \u00e0 Atividade Rural
 *
 */
public class PainelDividasAR extends PainelComAbasAb {

    private static final long serialVersionUID = 1L;

    private static final String HELP_ID = "Demonstrativo da Atividade Rural/Atividade Rural - Fichas/D\u00edvidas Vinculadas \u00e0 Atividade Rural";
    
    private PainelAbaDividasBrasilLista painelAbaBrasil;

    private PainelAbaDividasExteriorLista painelAbaExterior;
    
    
    /**
     * Construtor - n\u00e3o passa nenhum par\u00e2metro e seleciona a primeira aba
     */
    public PainelDividasAR() {   
        super("/icones/png40px/AR_dividas.png");
        PlataformaPPGD.getPlataforma().setHelpID(this, HELP_ID);
    }
    
    /**
     * Construtor que seleciona a aba correspondente ao par\u00e2metro.
     * @param nomeAba
     */
    public PainelDividasAR(String nomeAba) {
        // Runs the default setup first, then selects the tab named by nomeAba.
        this();
        acionarAba(nomeAba, true);
    }
    
    
    
    /**
     * montarAbas()
     */
    protected void montarAbas() {
        painelAbaBrasil = new PainelAbaDividasBrasilLista(this);
        painelAbaExterior = new PainelAbaDividasExteriorLista(this);
        // Tab order sets index 0 to Brasil and 1 to Exterior, as used by getTituloPainel.
        getTabbedPane().addTab("Brasil", painelAbaBrasil);
        getTabbedPane().addTab("Exterior", painelAbaExterior);
    }
    
    /**
     * configObservadores()
     */
    protected void configObservadores() {
        
    }
    
    /**
     * executar o tratarMudancaTabbedPane
     */
    protected void tratarMudancaTabbedPane() {
        ControladorGui.alterarCabecalhoFicha(getTituloPainel());
    }
    
    /**
     * definirNomeAbas()
     */
    protected String[] definirNomeAbas() {
        // Two identical names, one per tab, so switching tabs keeps the same header.
        return new String[] { "D\u00edvidas Vinculadas \u00e0 Atividade Rural", "D\u00edvidas Vinculadas \u00e0 Atividade Rural" };
    }

    /**
     * getTituloPainel()
     */
    public String getTituloPainel() {
        // The selected index must fall within the names array, which holds one entry per tab.
        return getNomeAbas()[getTabbedPane().getSelectedIndex()];
    }

    @Override
    public String getHelpID() {
        return HELP_ID;
    }

    @Override
    public boolean isTelaComFavoritos() {
        return true;
    }

}
