/*
 * Builds the reais form for the sale of a property acquired in Brazil, with editors bound to the
 * alienation's sale value, brokerage cost and torna value. An observer on the alienation's
 * natureza re-runs exibirTorna, so the torna row tracks isPermutaComTorna, and the constructor
 * calls it once so the initial state matches.
 */
package serpro.ppgd.irpf.gui.gcap.bensimoveis.operacao;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import serpro.ppgd.gui.xbeans.JEditValor;
import serpro.ppgd.irpf.gcap.alienacao.AlienacaoBemImovel;
import serpro.ppgd.irpf.gui.gcap.LayoutGCAP;
import serpro.ppgd.negocio.Observador;

/**
 * Valores da operação de um imóvel adquirido no Brasil, em reais: valor de alienação, custo de
 * corretagem e, na permuta com torna, o valor da torna.
 */
public class PainelOperacaoBrasil extends JPanel {

	private static final long serialVersionUID = 1L;

	private final AlienacaoBemImovel alienacaoBemImovel;
	private JEditValor edtValorAlienacao;
	private JEditValor edtValorCorretagem;
	private JEditValor edtValorTorna;
	private JLabel lblValorTorna;

	public PainelOperacaoBrasil(AlienacaoBemImovel pAlienacaoBemImovel) {
		alienacaoBemImovel = pAlienacaoBemImovel;
		initComponents();
		alienacaoBemImovel.getNatureza().addObservador(new Observador() {
			@Override
			public void notifica(Object pObservado, String pPropriedade, Object pAntigo, Object pNovo) {
				exibirTorna();
			}
		});
		// Runs once after registering the observer so the torna row starts in the right state.
		exibirTorna();
	}

	private void initComponents() {
		edtValorAlienacao = new JEditValor();
		edtValorCorretagem = new JEditValor();
		edtValorTorna = new JEditValor();
		edtValorAlienacao.setInformacao(alienacaoBemImovel.getValorAlienacao());
		edtValorCorretagem.setInformacao(alienacaoBemImovel.getValorCorretagem());
		edtValorTorna.setInformacao(alienacaoBemImovel.getValorTorna());
		// The label is kept in a field so exibirTorna can hide it together with its editor.
		lblValorTorna = LayoutGCAP.rotulo("Valor da Torna (R$)", true, edtValorTorna);
		LayoutGCAP.montar(this,
				new JComponent[] { LayoutGCAP.rotulo("Valor de Alienação (R$)", true, edtValorAlienacao), edtValorAlienacao,
						LayoutGCAP.rotulo("Custo de Corretagem (R$)", false, edtValorCorretagem), edtValorCorretagem },
				new JComponent[] { lblValorTorna, edtValorTorna });
	}

	/** O valor da torna só aparece na permuta com torna. */
	public void exibirTorna() {
		// When isPermutaComTorna is false, both the torna label and the torna editor are hidden.
		boolean lPermuta = alienacaoBemImovel.isPermutaComTorna();
		lblValorTorna.setVisible(lPermuta);
		edtValorTorna.setVisible(lPermuta);
	}
}
