/*
 * Builds the dependents' page for taxable income from individuals and abroad as two tabs: a
 * monthly bookkeeping panel and a details panel, both fed the same ItemRendPFDependente. Tab
 * position is the key the methods share: index 0 is the monthly panel and index 1 is the details
 * panel. Help lookup, focus and tab-change handling all branch on getSelectedIndex, so changing
 * the addTab order changes what each of them does.
 */
package serpro.ppgd.irpf.gui.rendpf;

import serpro.ppgd.infraestrutura.PlataformaPPGD;
import serpro.ppgd.irpf.gui.ControladorGui;
import serpro.ppgd.irpf.gui.PainelAbaIf;
import serpro.ppgd.irpf.gui.PainelComAbasAb;
import serpro.ppgd.irpf.gui.PainelDemonstrativoIf;
import serpro.ppgd.irpf.rendpf.ItemRendPFDependente;

public class PainelDadosEscrituracaoDependente extends PainelComAbasAb implements PainelAbaIf {

    private PainelDadosEscrituracaoMensalDependentes painelAbaDependentes;
    private PainelAbaRendPFDependentesDetalhe painelAbaTotaisDependentes;
    private static String TITULO = "Rendimentos Tributáveis Recebidos de Pessoa Física e do Exterior"; //$NON-NLS-1$
    private static String ABA_DEPENDENTES = "Rendimentos do Trabalho Não Assalariado"; //$NON-NLS-1$
    public static final String ABA_TOTAIS_DEPENDENTES = "Outras Informações"; //$NON-NLS-1$
    /**
     * Item whose data the tabs show; it is assigned only after the superclass constructor has
     * returned.
     */
    private ItemRendPFDependente itemRendPFDependente;
    /**
     * Parent panel; it stays null unless the constructor that takes a PainelDemonstrativoIf was
     * used.
     */
    private PainelDemonstrativoIf painelPai;

    public PainelDadosEscrituracaoDependente(ItemRendPFDependente obj, String nomeAba) {
        super("/icones/png40px/DE_rend_pf.png", nomeAba, obj); //$NON-NLS-1$
        this.itemRendPFDependente = obj;
        // Opens on the monthly bookkeeping tab, which is selected by its title rather than by its
        // index.
        acionarAba(ABA_DEPENDENTES, true);
    }

    public PainelDadosEscrituracaoDependente(ItemRendPFDependente obj, PainelDemonstrativoIf painelPai) {
        // Fixes the tab name to "Dependentes", then records the parent.
        this(obj, "Dependentes"); //$NON-NLS-1$
        this.painelPai = painelPai;
    }

    /**
     * Maps a tab index to that tab's help ID. Any index other than 0 or 1 yields an empty string,
     * such as -1 when the JTabbedPane has nothing selected.
     */
    private String getHelpIdAba(int indiceAba) {
        switch (indiceAba) {
            case 0:
                return painelAbaDependentes.getHelpID();
            case 1:
                return painelAbaTotaisDependentes.getHelpID();
            default:
                return ""; //$NON-NLS-1$
        }
    }

    public String getHelpID() {
        return getHelpIdAba(getTabbedPane().getSelectedIndex());
    }

    /**
     * Ignores abaSuperior and gives both tab panels the superclass's data source, cast to
     * ItemRendPFDependente. The addTab order makes the monthly panel index 0 and the details panel
     * index 1.
     */
    protected void montarAbasComAninhamento(String abaSuperior) {
        painelAbaDependentes = new PainelDadosEscrituracaoMensalDependentes("Dependentes", (ItemRendPFDependente) super.getDataSource()); //$NON-NLS-1$
        painelAbaTotaisDependentes = new PainelAbaRendPFDependentesDetalhe((ItemRendPFDependente) super.getDataSource());
        getTabbedPane().addTab(ABA_DEPENDENTES, painelAbaDependentes);
        getTabbedPane().addTab(ABA_TOTAIS_DEPENDENTES, painelAbaTotaisDependentes);
    }

    protected void montarAbas() {
        // Builds the same two tabs as the nested variant, but the monthly panel takes the
        // itemRendPFDependente field instead of the data source.
        painelAbaDependentes = new PainelDadosEscrituracaoMensalDependentes("Dependentes", itemRendPFDependente); //$NON-NLS-1$
        painelAbaTotaisDependentes = new PainelAbaRendPFDependentesDetalhe((ItemRendPFDependente) super.getDataSource());
        getTabbedPane().addTab(ABA_DEPENDENTES, painelAbaDependentes);
        getTabbedPane().addTab(ABA_TOTAIS_DEPENDENTES, painelAbaTotaisDependentes);
    }

    public void posExibir() {
        super.posExibir();
        // Moves focus to the default component of whichever of the two tabs is showing; any other
        // index leaves focus where it is.
        switch (getTabbedPane().getSelectedIndex()) {
            case 0:
                ((PainelDadosEscrituracaoMensalDependentes) getTabbedPane().getSelectedComponent()).getDefaultFocus().requestFocus();
                break;
            case 1:
                ((PainelAbaRendPFDependentesDetalhe) getTabbedPane().getSelectedComponent()).getDefaultFocus().requestFocus();
                break;
        }
    }

    protected void tratarMudancaTabbedPane() {
        ControladorGui.alterarCabecalhoFicha(getTituloPainel());
        // Only the monthly tab receives focus here; selecting the details tab moves no focus in
        // this method.
        if (getTabbedPane().getSelectedIndex() == 0) {
            ((PainelDadosEscrituracaoMensalDependentes) getTabbedPane().getSelectedComponent()).getDefaultFocus().requestFocus();
        }
        // Sends the help ID of the newly selected tab, found through getHelpIdAba, so the
        // platform's help follows the tab.
        PlataformaPPGD.getPlataforma().setHelpID(this, getHelpID());
    }

    /**
     * Same names, in the same order, as the tabs added when the tabs are built.
     */
    protected String[] definirNomeAbas() {
        return new String[] { ABA_DEPENDENTES, ABA_TOTAIS_DEPENDENTES };
    }

    protected void configObservadores() {
    }

    public String getTituloPainel() {
        return "Rendimentos Tributáveis Recebidos de Pessoa Física e do Exterior pelos Dependentes"; //$NON-NLS-1$
    }

    public void aposCriarAbas() {
    }

    public String getNomeAba() {
        return "Dependentes"; //$NON-NLS-1$
    }

    public PainelDemonstrativoIf getPainelPai() {
        return painelPai;
    }

    public PainelDadosEscrituracaoMensalDependentes getPainelDadosEscrituracaoMensalDependentes() {
        return painelAbaDependentes;
    }

}
