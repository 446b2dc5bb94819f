/*
 * Tabbed screen for explored-property data, with a Brasil tab and an Exterior tab, each a list
 * panel built with this panel as owner. The form header is taken from definirNomeAbas by the
 * selected tab index and is updated whenever the tab changes. The screen also shows an HTML
 * message listing when the demonstrativo must be filled in, built from the previous-exercise
 * constant and the rural gross revenue limit.
 */
package serpro.ppgd.irpf.gui.atividaderural;

import serpro.ppgd.infraestrutura.PlataformaPPGD;
import serpro.ppgd.irpf.gui.ControladorGui;
import serpro.ppgd.irpf.gui.PainelComAbasAb;
import serpro.ppgd.irpf.tabelas.TabelaAliquotasIRPF;
import serpro.ppgd.negocio.ConstantesGlobais;

/**
 * Representa a tela de Dados do Im\u00f3vel Explorado
 *
 */
public class PainelDadosImovel extends PainelComAbasAb {

    private static final long serialVersionUID = 1L;

    private static final String HELP_ID = "Demonstrativo da Atividade Rural/Atividade Rural - Fichas/Dados do Im\u00f3vel Explorado";
    
    private PainelAbaDadosImovelBrasilLista painelAbaBrasil;

    private PainelAbaDadosImovelExteriorLista painelAbaExterior;
    
    
    /**
     * Construtor - n\u00e3o passa nenhum par\u00e2metro e seleciona a primeira aba
     */
    public PainelDadosImovel() {   
        super("/icones/png40px/AR_dados_imovel.png");
        PlataformaPPGD.getPlataforma().setHelpID(this, HELP_ID);
    }
    
    /**
     * Construtor que seleciona a aba correspondente ao par\u00e2metro.
     * @param nomeAba
     */
    public PainelDadosImovel(String nomeAba) {
        // Delegates to the no-argument constructor for the icon and help setup, then selects the
        // tab named by nomeAba.
        this();
        acionarAba(nomeAba, true);
    }
    
    
    
    /**
     * montarAbas()
     */
    protected void montarAbas() {
        // Tab order here defines the indices read by getTituloPainel: 0 is Brasil and 1 is
        // Exterior.
        painelAbaBrasil = new PainelAbaDadosImovelBrasilLista(this);
        painelAbaExterior = new PainelAbaDadosImovelExteriorLista(this);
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
        // Keeps the form header in step with the selected tab.
        ControladorGui.alterarCabecalhoFicha(getTituloPainel());
    }
    
    /**
     * definirNomeAbas()
     */
    protected String[] definirNomeAbas() {
        // One title per tab, identical for both, so the header text does not change; the array
        // needs as many entries as montarAbas adds tabs.
        return new String[] { "Dados do Im\u00f3vel Explorado", "Dados do Im\u00f3vel Explorado" };
    }

    /**
     * getTituloPainel()
     */
    public String getTituloPainel() {
        // Indexes the tab names by the selected tab; with two tabs the index is 0 or 1.
        return getNomeAbas()[getTabbedPane().getSelectedIndex()];
    }

    /**
     * getMensagemTela()
     */
    public String getMensagemTela() {
        String retorno = null;
        // The revenue limit is read from the rates table and formatted each time the message is
        // built, and the previous exercise year is inserted three times.
        retorno = "<html>Preencha este demonstrativo caso se enquadre em qualquer das condi\u00e7\u00f5es a seguir:<br><br>"+
        "a) apurou resultado positivo da atividade rural, em qualquer valor, e est\u00e1 obrigado a apresentar a Declara\u00e7\u00e3o de Ajuste Anual;<br>"+
        "b) o valor de sua participa\u00e7\u00e3o nas receitas brutas das unidades rurais exploradas individualmente, em parceria ou em condom\u00ednio, em "+ConstantesGlobais.EXERCICIO_ANTERIOR+", foi superior a R$ "+TabelaAliquotasIRPF.ConstantesAliquotas.limiteReceitaBrutaAtividadeRural.getValor().formatado()+", e teve exclusivamente receitas de atividade rural;<br>"+
        "c) deseja compensar no ano-calend\u00e1rio de "+ConstantesGlobais.EXERCICIO_ANTERIOR+" ou posteriores preju\u00edzos de anos-calend\u00e1rio anteriores e/ou do pr\u00f3prio\n" +
        "    ano-calend\u00e1rio de "+ConstantesGlobais.EXERCICIO_ANTERIOR+".</html>";
        return retorno;
    }
    
    /**
     * isTelaComMensagem()
     */
    public boolean isTelaComMensagem() {
        // Enables display of the getMensagemTela text on this screen.
        return true;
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
