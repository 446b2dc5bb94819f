/*
 * Tabbed screen for rural income and expenses, with a Brasil tab and an Exterior list tab. On each
 * tab change it updates the header and refreshes the selected tab's table model when that tab has
 * a table. It also switches the help target: the fixed HELP_ID on the Brasil tab, and the Exterior
 * tab's own button help ID on any other tab.
 */
package serpro.ppgd.irpf.gui.atividaderural;

import serpro.ppgd.infraestrutura.PlataformaPPGD;
import serpro.ppgd.irpf.gui.ControladorGui;
import serpro.ppgd.irpf.gui.IRPFTableModelAb;
import serpro.ppgd.irpf.gui.PainelComAbasAb;
import serpro.ppgd.irpf.gui.PainelDemonstrativoAb;

/**
 * Representa a tela de Receitas e Despesas
 *
 */
public class PainelReceitasDespesas extends PainelComAbasAb {

    private static final long serialVersionUID = 1L;

    private static final String HELP_ID = "Demonstrativo da Atividade Rural/Atividade Rural - Fichas/Receitas e Despesas - Brasil";
    
    private PainelAbaReceitasDespesasBrasil painelAbaBrasil;

    private PainelAbaReceitasDespesasExteriorLista painelAbaExterior;
    
    
    /**
     * Construtor - n\u00e3o passa nenhum par\u00e2metro e seleciona a primeira aba
     */
    public PainelReceitasDespesas() {   
        super("/icones/png40px/AR_receitas_despesas.png");
        PlataformaPPGD.getPlataforma().setHelpID(this, HELP_ID);
    }
    
    /**
     * Construtor que seleciona a aba correspondente ao par\u00e2metro.
     * @param nomeAba
     */
    public PainelReceitasDespesas(String nomeAba) {
        this();
        acionarAba(nomeAba, true);
    }
    
    
    
    /**
     * montarAbas()
     */
    protected void montarAbas() {
        painelAbaBrasil = new PainelAbaReceitasDespesasBrasil(this);
        painelAbaExterior = new PainelAbaReceitasDespesasExteriorLista(this);
        // The getters return the fields assigned just above.
        getTabbedPane().addTab("Brasil", getPainelAbaBrasil());
        getTabbedPane().addTab("Exterior", getPainelAbaExterior());
    }
    
    /**
     * executar o tratarMudancaTabbedPane
     */
    protected void tratarMudancaTabbedPane() {
    	 	ControladorGui.alterarCabecalhoFicha(getTituloPainel());
        // Every tab component must be a PainelDemonstrativoAb or this cast fails; the null check
        // covers a tab with no table.
        PainelDemonstrativoAb lPainel = (PainelDemonstrativoAb) getTabbedPane().getSelectedComponent();
        if (lPainel.getTabela() != null) {
            ((IRPFTableModelAb) lPainel.getTabela().getModel()).refresh();
        }
       // Help is switched both on the controller and in the platform registration for this panel,
       // both using the same index rule.
       ControladorGui.alterarHelpId(getHelpIdAba(getTabbedPane().getSelectedIndex()));       
       configurarHelpID();
    }
    
    /**
     * definirNomeAbas()
     */
    protected String[] definirNomeAbas() {
        return new String[] { "Receitas e Despesas", "Receitas e Despesas" };
    }
    
    /**
     * configObservadores()
     */
    protected void configObservadores() {
        
    }
    
    private String getHelpIdAba(int indiceAba) {
		// Index 0 is Brasil, as added in montarAbas; any other index is treated as Exterior.
		if(indiceAba == 0){
			return HELP_ID;
		}else{
			return painelAbaExterior.getButtonHelpID();
		}
	}
    
    private void configurarHelpID() {
    	if(getTabbedPane().getSelectedIndex() == 0){
    		PlataformaPPGD.getPlataforma().setHelpID(this, HELP_ID);
    	}else{
    		PlataformaPPGD.getPlataforma().setHelpID(this, painelAbaExterior.getButtonHelpID());
    	}
    }

    /**
     * getTituloPainel()
     */
    public String getTituloPainel() {
        return getNomeAbas()[getTabbedPane().getSelectedIndex()];
    }

	/**
	 * @return the painelAbaBrasil
	 */
	public PainelAbaReceitasDespesasBrasil getPainelAbaBrasil() {
		return painelAbaBrasil;
	}

	/**
	 * @return the painelAbaExterior
	 */
	public PainelAbaReceitasDespesasExteriorLista getPainelAbaExterior() {
		return painelAbaExterior;
	}
	
	@Override
    public String getHelpID() {
        // Returns the Brasil help ID whichever tab is selected; per-tab help goes through
        // configurarHelpID instead.
        return HELP_ID;
    }

    @Override
    public boolean isTelaComFavoritos() {
        return true;
    }
}
