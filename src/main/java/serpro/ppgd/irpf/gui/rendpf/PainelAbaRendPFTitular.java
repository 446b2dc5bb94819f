package serpro.ppgd.irpf.gui.rendpf;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;

import serpro.ppgd.gui.xbeans.JEditValor;
import serpro.ppgd.irpf.IRPFFacade;
import serpro.ppgd.irpf.gui.PainelDemonstrativoAb;
import serpro.ppgd.irpf.gui.PainelDemonstrativoIf;
import serpro.ppgd.irpf.rendpf.RendPF;

/**
 * Aba "Outras Informações" do titular: os totais do ano da escrituração, que acompanham os
 * lançamentos dos meses.
 */
public class PainelAbaRendPFTitular extends PainelDemonstrativoAb {

	private static final long serialVersionUID = 1L;

	private final PainelDemonstrativoIf painelPai;
	private final JComponent primeiroCampo;

	public PainelAbaRendPFTitular(PainelDadosEscrituracaoTitular pPainelPai) {
		painelPai = pPainelPai;
		RendPF lRendPF = IRPFFacade.getInstancia().getDeclaracao().getRendPFTitular();
		JEditValor lPrimeiro = FormularioRendPF.editor(lRendPF.getTotalPessoaFisica());
		primeiroCampo = lPrimeiro.getComponenteFoco();
		FormularioRendPF.configurarAba(this);
		add(totais(lRendPF, lPrimeiro), BorderLayout.NORTH);
	}

	/**
	 * O formulário dos totais do ano da escrituração.
	 *
	 * @param pPrimeiro o editor do total recebido de pessoa física (o primeiro campo)
	 */
	static JPanel totais(RendPF pRendPF, JEditValor pPrimeiro) {
		return FormularioRendPF.montar("Totais do ano",
				new String[] { "Total recebido de pessoa física", "Total recebido do exterior", "Total das deduções", "Imposto pago (carnê-leão)" },
				new JComponent[] { pPrimeiro, FormularioRendPF.editor(pRendPF.getTotalExterior()), FormularioRendPF.editor(pRendPF.getTotalDeducoes()),
						FormularioRendPF.editor(pRendPF.getCarneLeao()) });
	}

	@Override
	public JComponent getDefaultFocus() {
		return primeiroCampo;
	}

	@Override
	public PainelDemonstrativoIf getPainelPai() {
		return painelPai;
	}
}
