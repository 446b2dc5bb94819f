/*
 * Tabbed screen for herd movement, with a Brasil tab and an Exterior tab built with this panel as
 * owner. Unlike the other tabbed screens here, it offers only the no-argument constructor, so it
 * cannot be opened on a named tab. The header text follows the selected tab through
 * getTituloPainel.
 */
package serpro.ppgd.irpf.gui.atividaderural;

import serpro.ppgd.infraestrutura.PlataformaPPGD;
import serpro.ppgd.irpf.gui.ControladorGui;
import serpro.ppgd.irpf.gui.PainelComAbasAb;

/**
 * Representa a tela de Movimenta\u00e7\u00e3o do Rebanho
 *
 */
public class PainelMovimentacaoRebanho extends PainelComAbasAb {

    private static final long serialVersionUID = 1L;

    private static final String HELP_ID = "Demonstrativo da Atividade Rural/Atividade Rural - Fichas/Movimenta\u00e7\u00e3o do Rebanho";
    
    private PainelAbaMovimentacaoRebanhoBrasil painelAbaBrasil;

    private PainelAbaMovimentacaoRebanhoExterior painelAbaExterior;
    
    
    /**
     * Construtor - n\u00e3o passa nenhum par\u00e2metro e seleciona a primeira aba
     */
    public PainelMovimentacaoRebanho() {   
        super("/icones/png40px/AR_mov_rebanho.png");
        PlataformaPPGD.getPlataforma().setHelpID(this, HELP_ID);
    }
    
    /**
     * montarAbas()
     */
    protected void montarAbas() {
        painelAbaBrasil = new PainelAbaMovimentacaoRebanhoBrasil(this);
        painelAbaExterior = new PainelAbaMovimentacaoRebanhoExterior(this);
        // Order fixes index 0 as Brasil and 1 as Exterior.
        getTabbedPane().addTab("Brasil", painelAbaBrasil);
        getTabbedPane().addTab("Exterior", painelAbaExterior);
    }
    
    /**
     * executar o tratarMudancaTabbedPane
     */
    protected void tratarMudancaTabbedPane() {
        // Called on each tab change to refresh the form header.
        ControladorGui.alterarCabecalhoFicha(getTituloPainel());
    }
    
    /**
     * definirNomeAbas()
     */
    protected String[] definirNomeAbas() {
        // Same title for both tabs; the array length must match the two tabs added in montarAbas.
        return new String[] { "Movimenta\u00e7\u00e3o do Rebanho", "Movimenta\u00e7\u00e3o do Rebanho" };
    }
    
    
    

    /**
     * configObservadores()
     */
    protected void configObservadores() {
        
    }

    /**
     * getTituloPainel()
     */
    public String getTituloPainel() {
        // Reads the name for the selected tab, so the index must be 0 or 1.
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
