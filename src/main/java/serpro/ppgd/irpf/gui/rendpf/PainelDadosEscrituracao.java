package serpro.ppgd.irpf.gui.rendpf;

import serpro.ppgd.infraestrutura.PlataformaPPGD;
import serpro.ppgd.irpf.gui.ControladorGui;
import serpro.ppgd.irpf.gui.PainelComAbasAb;
import serpro.ppgd.irpf.gui.PainelDemonstrativoIf;

/**
 * Tela da ficha "Rendimentos Tributáveis Recebidos de Pessoa Física e do Exterior": a aba do
 * titular (meses e outras informações) e a lista dos dependentes.
 */
public class PainelDadosEscrituracao extends PainelComAbasAb {

	private static final long serialVersionUID = 1L;

	static final String HELP_ID = "Fichas da Declaração/Rendimentos Tributáveis Recebidos de Pessoa Física e do Exterior";
	public static final String ABA_TITULAR = "Titular";
	public static final String ABA_DEPENDENTES = "Dependentes";

	private PainelDadosEscrituracaoTitular painelTitular;

	public PainelDadosEscrituracao() {
		super("/icones/png40px/DE_rend_pf.png");
	}

	@Override
	protected void montarAbas() {
		painelTitular = new PainelDadosEscrituracaoTitular(this);
		getTabbedPane().addTab(ABA_TITULAR, painelTitular);
		getTabbedPane().addTab(ABA_DEPENDENTES, new PainelDadosDependentesLista());
	}

	@Override
	protected String[] definirNomeAbas() {
		return new String[] { painelTitular.getTituloPainel(), ((PainelDemonstrativoIf) getAbas()[1]).getTituloPainel() };
	}

	/** Relê as listas e habilita os meses do titular que a declaração permite. */
	@Override
	public void preExibir() {
		super.preExibir();
		painelTitular.preExibir();
	}

	@Override
	public void posExibir() {
		if (getTabbedPane().getSelectedIndex() == 0) {
			painelTitular.posExibir();
		}
	}

	@Override
	protected void tratarMudancaTabbedPane() {
		ControladorGui.alterarCabecalhoFicha(getNomeAbas()[getTabbedPane().getSelectedIndex()]);
		PlataformaPPGD.getPlataforma().setHelpID(this, getHelpID());
	}

	@Override
	public String getTituloPainel() {
		return "Rendimentos Tributáveis Recebidos de Pessoa Física e do Exterior";
	}

	@Override
	public String getHelpID() {
		return HELP_ID;
	}
}
