/*
 * Shows a dependent's bookkeeping as twelve month tabs down the left edge, each a
 * PainelAbaLancamentosEscrituracaoDependentes for the same ItemRendPFDependente. The tab index and
 * the painelAbaMeses index stand for the same month, from 0 for JAN to 11 for DEZ. posExibir
 * enables a tab only when the declaration allows income for month index + 1, and
 * acionarAbaPrimeiroMesHabilitado selects the first enabled tab. Every tab change refreshes the
 * form header and moves focus into the selected month.
 */
package serpro.ppgd.irpf.gui.rendpf;

import javax.swing.SwingConstants;

import serpro.ppgd.irpf.IRPFFacade;
import serpro.ppgd.irpf.gui.ControladorGui;
import serpro.ppgd.irpf.gui.PainelAbaIf;
import serpro.ppgd.irpf.gui.PainelComAbasAb;
import serpro.ppgd.irpf.gui.PainelDemonstrativoAb;
import serpro.ppgd.irpf.gui.PainelDemonstrativoIf;
import serpro.ppgd.irpf.rendpf.ItemRendPFDependente;

public class PainelDadosEscrituracaoMensalDependentes extends PainelComAbasAb implements PainelAbaIf {

    private static String TITULO_PAINEL = "Livro Caixa - Escrituração"; //$NON-NLS-1$
    private PainelDemonstrativoIf painelPai;
    /**
     * Month abbreviation given to the three-argument constructor and returned by getNomeAba; it is
     * null when the two-argument constructor is used.
     */
    private String siglaMes;
    /**
     * Twelve month panels kept in tab order and filled by montarAbasComAninhamento.
     */
    private PainelAbaLancamentosEscrituracaoDependentes[] painelAbaMeses;

    public PainelDadosEscrituracaoMensalDependentes(String abaSuperior, ItemRendPFDependente obj) {
        super("/icones/png40px/DE_rend_pf.png", abaSuperior, obj); //$NON-NLS-1$
        // Selects the first enabled month; if no tab is enabled, the selection is left as it is.
        acionarAbaPrimeiroMesHabilitado();
    }

    public PainelDadosEscrituracaoMensalDependentes(PainelDemonstrativoIf painelPai, String siglaMes, ItemRendPFDependente obj) {
        // Passes siglaMes to the other constructor as the upper tab name, then selects the tab
        // whose title is that abbreviation.
        this(siglaMes, obj);
        this.siglaMes = siglaMes;
        acionarAba(siglaMes, true);
    }

    /**
     * Scans the tabs from index 0 and hands acionarAba the name of the month panel at the first
     * enabled index. For example, with JAN and FEV disabled, i stops at 2 and the MAR panel's name
     * is used. This works only while painelAbaMeses is in the same order as the tabs.
     */
    public void acionarAbaPrimeiroMesHabilitado() {
        for (int i = 0; i < getTabbedPane().getTabCount(); i++) {
            if (getTabbedPane().isEnabledAt(i)) {
                acionarAba(painelAbaMeses[i].getNomeAba(), true);
                break;
            }
        }
    }

    public String getHelpID() {
        return "Fichas da Declaração/Rendimentos Tributáveis Recebidos de Pessoa Física e do Exterior/"
              + "Rendimentos Tributáveis Recebidos de Pessoa Física e do Exterior pelos Dependentes"; //$NON-NLS-1$
    }

    protected void montarAbas() {
    }

    protected void montarAbasComAninhamento(String abaSuperior) {
        // All twelve month panels receive this same item.
        ItemRendPFDependente lItem = (ItemRendPFDependente) getDataSource();
        // Each month panel gets this panel as its parent, as in the titular version.
        painelAbaMeses = new PainelAbaLancamentosEscrituracaoDependentes[12];
        painelAbaMeses[0] = new PainelAbaLancamentosEscrituracaoDependentes(this, "JAN", lItem); //$NON-NLS-1$
        painelAbaMeses[1] = new PainelAbaLancamentosEscrituracaoDependentes(this, "FEV", lItem); //$NON-NLS-1$
        painelAbaMeses[2] = new PainelAbaLancamentosEscrituracaoDependentes(this, "MAR", lItem); //$NON-NLS-1$
        painelAbaMeses[3] = new PainelAbaLancamentosEscrituracaoDependentes(this, "ABR", lItem); //$NON-NLS-1$
        painelAbaMeses[4] = new PainelAbaLancamentosEscrituracaoDependentes(this, "MAI", lItem); //$NON-NLS-1$
        painelAbaMeses[5] = new PainelAbaLancamentosEscrituracaoDependentes(this, "JUN", lItem); //$NON-NLS-1$
        painelAbaMeses[6] = new PainelAbaLancamentosEscrituracaoDependentes(this, "JUL", lItem); //$NON-NLS-1$
        painelAbaMeses[7] = new PainelAbaLancamentosEscrituracaoDependentes(this, "AGO", lItem); //$NON-NLS-1$
        painelAbaMeses[8] = new PainelAbaLancamentosEscrituracaoDependentes(this, "SET", lItem); //$NON-NLS-1$
        painelAbaMeses[9] = new PainelAbaLancamentosEscrituracaoDependentes(this, "OUT", lItem); //$NON-NLS-1$
        painelAbaMeses[10] = new PainelAbaLancamentosEscrituracaoDependentes(this, "NOV", lItem); //$NON-NLS-1$
        painelAbaMeses[11] = new PainelAbaLancamentosEscrituracaoDependentes(this, "DEZ", lItem); //$NON-NLS-1$
        // Places the month tabs down the left edge of the pane.
        getTabbedPane().setTabPlacement(SwingConstants.LEFT);
        // This addTab order must match the array order, because acionarAbaPrimeiroMesHabilitado
        // reads painelAbaMeses by tab index.
        getTabbedPane().addTab("JAN", painelAbaMeses[0]); //$NON-NLS-1$
        getTabbedPane().addTab("FEV", painelAbaMeses[1]); //$NON-NLS-1$
        getTabbedPane().addTab("MAR", painelAbaMeses[2]); //$NON-NLS-1$
        getTabbedPane().addTab("ABR", painelAbaMeses[3]); //$NON-NLS-1$
        getTabbedPane().addTab("MAI", painelAbaMeses[4]); //$NON-NLS-1$
        getTabbedPane().addTab("JUN", painelAbaMeses[5]); //$NON-NLS-1$
        getTabbedPane().addTab("JUL", painelAbaMeses[6]); //$NON-NLS-1$
        getTabbedPane().addTab("AGO", painelAbaMeses[7]); //$NON-NLS-1$
        getTabbedPane().addTab("SET", painelAbaMeses[8]); //$NON-NLS-1$
        getTabbedPane().addTab("OUT", painelAbaMeses[9]); //$NON-NLS-1$
        getTabbedPane().addTab("NOV", painelAbaMeses[10]); //$NON-NLS-1$
        getTabbedPane().addTab("DEZ", painelAbaMeses[11]); //$NON-NLS-1$
    }

    public void posExibir() {
        super.posExibir();
        // Tab index i is month i + 1 for permiteInformarRendimento, so index 0 (JAN) asks about
        // month 1 and index 11 (DEZ) about month 12. This runs at every display, so tab
        // availability reflects the declaration as it stands then.
        for (int i = 0; i < getTabbedPane().getTabCount(); i++) {
            getTabbedPane().setEnabledAt(i, IRPFFacade.getInstancia().getDeclaracao().permiteInformarRendimento(i + 1));
        }
        ((PainelDemonstrativoAb) getTabbedPane().getSelectedComponent()).getDefaultFocus().requestFocus();
    }

    /**
     * Refreshes the form header, then focuses the default field of the month now selected.
     */
    protected void tratarMudancaTabbedPane() {
        ControladorGui.alterarCabecalhoFicha(getTituloPainel());
        ((PainelDemonstrativoAb) getTabbedPane().getSelectedComponent()).getDefaultFocus().requestFocus();
    }

    protected String[] definirNomeAbas() {
        // Returns a single name, unlike the twelve tab titles added in montarAbasComAninhamento.
        return new String[] { TITULO_PAINEL };
    }

    protected void configObservadores() {
    }

    public String getTituloPainel() {
        return "Rendimentos Tributáveis Recebidos de Pessoa Física e do Exterior pelos Dependentes"; //$NON-NLS-1$
    }

    public void aposCriarAbas() {
    }

    public String getNomeAba() {
        return siglaMes;
    }

    public PainelDemonstrativoIf getPainelPai() {
        return painelPai;
    }

}
