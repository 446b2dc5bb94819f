/*
 * Builds the acquisition form for one property, bound to the AquisicaoBemImovel of the given
 * alienation, in one of two layouts chosen once by pExterior. Both layouts show the acquisition
 * date, the cost in reais and a Sim/Não renovation question bound to getHouveReforma. The foreign
 * layout adds the dollar rate, the cost in dollars and a dollar renovation field. The renovation
 * fields are collected in camposReforma and shown or hidden by exibirReforma, which runs once at
 * construction and again on each radio-group event.
 */
package serpro.ppgd.irpf.gui.gcap.bensimoveis.aquisicao;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import serpro.ppgd.gui.xbeans.JButtonGroupPanel;
import serpro.ppgd.gui.xbeans.JEditData;
import serpro.ppgd.gui.xbeans.JEditValor;
import serpro.ppgd.gui.xbeans.PPGDRadioItem;
import serpro.ppgd.irpf.gcap.alienacao.AlienacaoBemImovel;
import serpro.ppgd.irpf.gcap.bemimovel.AquisicaoBemImovel;
import serpro.ppgd.irpf.gui.gcap.LayoutGCAP;
import serpro.ppgd.negocio.Logico;

/**
 * Dados da aquisição do imóvel: a data, o custo (no Brasil em reais; no exterior em dólares, com a
 * cotação da data da aquisição, e mostrado em reais) e, quando houve reforma ou benfeitoria
 * depois da aquisição, o seu custo, que se soma ao de aquisição.
 */
public class PainelAquisicaoBemImovel extends JPanel {

	private static final long serialVersionUID = 1L;

	private final AquisicaoBemImovel aquisicao;
	/**
	 * Read only in initComponents, so the layout cannot change after construction; a different
	 * layout needs a new panel.
	 */
	private final boolean exterior;
	/**
	 * Despite its name, this group holds the renovation question, not an instalment choice.
	 */
	private JButtonGroupPanel grpAquisicaoParcelada;
	/**
	 * Label/editor pairs whose visibility follows the renovation answer. It holds two components
	 * in the Brazil layout and four in the foreign one, and both branches of initComponents assign
	 * it.
	 */
	private JComponent[] camposReforma;

	/**
	 * @param pAlienacaoBemImovel a alienação do imóvel
	 * @param pExterior true: imóvel adquirido no exterior (valores em dólares)
	 */
	public PainelAquisicaoBemImovel(AlienacaoBemImovel pAlienacaoBemImovel, boolean pExterior) {
		aquisicao = pAlienacaoBemImovel.getBemImovel().getAquisicao();
		exterior = pExterior;
		initComponents();
		// Must follow initComponents; camposReforma is null before it, and the loop in
		// exibirReforma would fail.
		exibirReforma();
	}

	/** O grupo da pergunta "houve reforma ou benfeitoria". */
	public JButtonGroupPanel getGrpAquisicaoParcelada() {
		return grpAquisicaoParcelada;
	}

	/**
	 * Creates an editor bound to the given Valor, so user input goes straight into the model
	 * field.
	 */
	private static JEditValor valor(serpro.ppgd.negocio.Valor pValor) {
		JEditValor lEditor = new JEditValor();
		lEditor.setInformacao(pValor);
		return lEditor;
	}

	private void initComponents() {
		JEditData edtData = new JEditData();
		edtData.setInformacao(aquisicao.getDataAquisicao());
		grpAquisicaoParcelada = new JButtonGroupPanel();
		grpAquisicaoParcelada.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
		grpAquisicaoParcelada.add(radio("Sim", Logico.SIM));
		grpAquisicaoParcelada.add(radio("Não", Logico.NAO));
		// Binds the group to the renovation answer. Each radio carries the Logico constant it
		// stands for.
		grpAquisicaoParcelada.setInformacao(aquisicao.getHouveReforma());
		// Each change of the answer re-evaluates which renovation fields are visible.
		grpAquisicaoParcelada.addGroupPanelListener(pEvento -> exibirReforma());
		JPanel lPergunta = new JPanel(new BorderLayout(0, 4));
		lPergunta.setOpaque(false);
		lPergunta.add(LayoutGCAP.rotulo("Houve reforma, ampliação ou benfeitoria depois da aquisição?", false, grpAquisicaoParcelada), BorderLayout.NORTH);
		lPergunta.add(grpAquisicaoParcelada, BorderLayout.CENTER);
		JEditValor edtCusto = valor(aquisicao.getCustoAquisicao());
		JEditValor edtReforma = valor(aquisicao.getValorReforma());
		JLabel lReforma = LayoutGCAP.rotulo("Custo das reformas e benfeitorias (R$)", false, edtReforma);
		// Brazil layout: the early return means the dollar-rate and dollar-cost editors are never
		// created for this panel.
		if (!exterior) {
			camposReforma = new JComponent[] { lReforma, edtReforma };
			LayoutGCAP.montar(this,
					new JComponent[] { LayoutGCAP.rotulo("Data de Aquisição", true, edtData), edtData,
							LayoutGCAP.rotulo("Custo de Aquisição (R$)", true, edtCusto), edtCusto },
					new JComponent[] { lPergunta },
					camposReforma);
			return;
		}
		JEditValor edtCotacao = valor(aquisicao.getCotacaoDolar());
		JEditValor edtCustoDolar = valor(aquisicao.getCustoAquisicaoMoedaEstrangeira());
		JEditValor edtReformaDolar = valor(aquisicao.getValorReformaMoedaEstrangeira());
		JLabel lReformaDolar = LayoutGCAP.rotulo("Custo das reformas e benfeitorias (US$)", false, edtReformaDolar);
		// In the foreign layout, the dollar and reais renovation fields share one array, so they
		// hide and show together.
		camposReforma = new JComponent[] { lReformaDolar, edtReformaDolar, lReforma, edtReforma };
		LayoutGCAP.montar(this,
				new JComponent[] { LayoutGCAP.rotulo("Data de Aquisição", true, edtData), edtData,
						LayoutGCAP.rotulo("Cotação do dólar na data da aquisição (R$)", true, edtCotacao), edtCotacao },
				new JComponent[] { LayoutGCAP.rotulo("Custo de Aquisição (US$)", true, edtCustoDolar), edtCustoDolar,
						LayoutGCAP.rotulo("Custo de Aquisição (R$)", false, edtCusto), edtCusto },
				new JComponent[] { lPergunta },
				camposReforma);
	}

	private static PPGDRadioItem radio(String pTexto, String pValor) {
		PPGDRadioItem lRadio = new PPGDRadioItem();
		lRadio.setText(pTexto);
		// The Logico value this radio represents when selected, Logico.SIM or Logico.NAO as passed
		// by initComponents.
		lRadio.setValorSelecionadoTrue(pValor);
		lRadio.setBackground(Color.WHITE);
		return lRadio;
	}

	/** O custo das reformas só aparece quando houve reforma. */
	public void exibirReforma() {
		// When isSim is false, for example with the answer Não, every component in camposReforma
		// is hidden and only date, cost and the question remain.
		boolean lHouve = aquisicao.getHouveReforma().isSim();
		for (JComponent lCampo : camposReforma) {
			lCampo.setVisible(lHouve);
		}
	}
}
