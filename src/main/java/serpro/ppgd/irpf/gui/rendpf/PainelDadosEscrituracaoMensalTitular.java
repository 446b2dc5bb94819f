/*
 * Shows the taxpayer's own bookkeeping as twelve month tabs down the left edge, one
 * PainelAbaLancamentosEscrituracaoTitular per month, each given this panel as parent. Unlike the
 * dependents' variant, it holds no data item and never enables or disables month tabs itself.
 * PainelDadosEscrituracaoTitular.preExibir does that and then calls
 * acionarAbaPrimeiroMesHabilitado. The tab index and the painelAbaMeses index name the same month,
 * 0 for JAN through 11 for DEZ, and each tab change refreshes the form header and focuses the
 * selected month.
 */
package serpro.ppgd.irpf.gui.rendpf;

import javax.swing.SwingConstants;

import serpro.ppgd.irpf.gui.ControladorGui;
import serpro.ppgd.irpf.gui.PainelAbaIf;
import serpro.ppgd.irpf.gui.PainelComAbasAb;
import serpro.ppgd.irpf.gui.PainelDemonstrativoAb;
import serpro.ppgd.irpf.gui.PainelDemonstrativoIf;

public class PainelDadosEscrituracaoMensalTitular extends PainelComAbasAb implements PainelAbaIf {

    /**
     * Outer panel passed to the one-argument constructor; it is null when the String constructor
     * is used.
     */
    private PainelDemonstrativoIf painelPai;
    private PainelAbaLancamentosEscrituracaoTitular[] painelAbaMeses;

    public PainelDadosEscrituracaoMensalTitular(String abaSuperior) {
        // Uses the two-argument superclass constructor, so no data source is given.
        super("/icones/png40px/DE_rend_pf.png", abaSuperior); //$NON-NLS-1$
        // The outer panel's preExibir repeats this selection after it sets which months are
        // enabled.
        acionarAbaPrimeiroMesHabilitado();
    }
    
    public PainelDadosEscrituracaoMensalTitular(PainelDemonstrativoIf painelPai) {
       // Fixes the upper tab name to "Titular", then records the parent.
       this("Titular"); //$NON-NLS-1$
       this.painelPai = painelPai;
    }
    
    public void acionarAbaPrimeiroMesHabilitado() {
    	// The first enabled tab wins. With JAN disabled and FEV enabled, i stops at 1 and the FEV
    	// panel's name goes to acionarAba; with no month enabled, nothing is selected. This
    	// depends on the tab order matching painelAbaMeses.
    	for (int i=0;i<getTabbedPane().getTabCount();i++) {                               
          if( getTabbedPane().isEnabledAt(i)){
        	  acionarAba(painelAbaMeses[i].getNomeAba(), true);
               break;
          }
       }
    }

    public String getHelpID() {
        return "Fichas da Declaração/Rendimentos Tributáveis Recebidos de Pessoa Física e do Exterior/Rendimentos Tributáveis Recebidos de Pessoa Física e do Exterior pelo Titular"; //$NON-NLS-1$
    }

    protected void montarAbas() {
    }

    /**
     * Month panels take this panel as their parent, like the Dependentes variant: the field
     * painelPai is still unset when this runs from the superclass constructor.
     */
    protected void montarAbasComAninhamento( String abaSuperior ) {
        // This local variable shadows the field of the same name and always refers to this panel.
        PainelDemonstrativoIf painelPai = this;
        // The array order must equal the addTab order below, because the array is read by tab
        // index.
        painelAbaMeses = new PainelAbaLancamentosEscrituracaoTitular[12];
        painelAbaMeses[0] = new PainelAbaLancamentosEscrituracaoTitular(painelPai, "JAN"); //$NON-NLS-1$
        painelAbaMeses[1] = new PainelAbaLancamentosEscrituracaoTitular(painelPai, "FEV"); //$NON-NLS-1$
        painelAbaMeses[2] = new PainelAbaLancamentosEscrituracaoTitular(painelPai, "MAR"); //$NON-NLS-1$
        painelAbaMeses[3] = new PainelAbaLancamentosEscrituracaoTitular(painelPai, "ABR"); //$NON-NLS-1$
        painelAbaMeses[4] = new PainelAbaLancamentosEscrituracaoTitular(painelPai, "MAI"); //$NON-NLS-1$
        painelAbaMeses[5] = new PainelAbaLancamentosEscrituracaoTitular(painelPai, "JUN"); //$NON-NLS-1$
        painelAbaMeses[6] = new PainelAbaLancamentosEscrituracaoTitular(painelPai, "JUL"); //$NON-NLS-1$
        painelAbaMeses[7] = new PainelAbaLancamentosEscrituracaoTitular(painelPai, "AGO"); //$NON-NLS-1$
        painelAbaMeses[8] = new PainelAbaLancamentosEscrituracaoTitular(painelPai, "SET"); //$NON-NLS-1$
        painelAbaMeses[9] = new PainelAbaLancamentosEscrituracaoTitular(painelPai, "OUT"); //$NON-NLS-1$
        painelAbaMeses[10] = new PainelAbaLancamentosEscrituracaoTitular(painelPai, "NOV"); //$NON-NLS-1$
        painelAbaMeses[11] = new PainelAbaLancamentosEscrituracaoTitular(painelPai, "DEZ"); //$NON-NLS-1$
        // Month tabs run down the left edge of the pane.
        getTabbedPane().setTabPlacement(SwingConstants.LEFT);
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
    	// Unlike the dependents' variant, this changes no tab availability; it only moves focus to
    	// the selected month.
    	super.posExibir();
        ((PainelDemonstrativoAb) getTabbedPane().getSelectedComponent()).getDefaultFocus().requestFocus();
    }

    protected void tratarMudancaTabbedPane() {
        // Refreshes the header, then focuses the selected month's default field.
        ControladorGui.alterarCabecalhoFicha(getTituloPainel());
        ((PainelDemonstrativoAb) getTabbedPane().getSelectedComponent()).getDefaultFocus().requestFocus();
    }

    protected String[] definirNomeAbas() {
        // Twelve names in the same order as the tabs added in montarAbasComAninhamento.
        return new String[] {
                "JAN", //$NON-NLS-1$
                "FEV", //$NON-NLS-1$
                "MAR", //$NON-NLS-1$
                "ABR", //$NON-NLS-1$
                "MAI", //$NON-NLS-1$
                "JUN", //$NON-NLS-1$
                "JUL", //$NON-NLS-1$
                "AGO", //$NON-NLS-1$
                "SET", //$NON-NLS-1$
                "OUT", //$NON-NLS-1$
                "NOV", //$NON-NLS-1$
                "DEZ" //$NON-NLS-1$
        };
    }

    protected void configObservadores() {
    }

    public String getTituloPainel() {
        return "Rendimentos Tributáveis Recebidos de Pessoa Física e do Exterior pelo Titular"; //$NON-NLS-1$
    }

    public void aposCriarAbas() {
    }

    public String getNomeAba() {
        // Constant name, matching the upper tab name that the one-argument constructor passes.
        return "Titular"; //$NON-NLS-1$
    }

	public PainelDemonstrativoIf getPainelPai() {
		return painelPai;
	}
}
