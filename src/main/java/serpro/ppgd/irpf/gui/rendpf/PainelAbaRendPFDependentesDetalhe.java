/*
 * Shows a dependent's CPF editor above the yearly totals of that dependent's RendPF. The totals
 * form is reused from PainelAbaRendPFTitular.totais, so the titular and the dependents get the
 * same fields.
 */
package serpro.ppgd.irpf.gui.rendpf;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;

import serpro.ppgd.gui.xbeans.JEditCPF;
import serpro.ppgd.irpf.gui.PainelDemonstrativoAb;
import serpro.ppgd.irpf.rendpf.ItemRendPFDependente;

/**
 * Aba "Outras Informações" de um dependente: o CPF do dependente e os totais do ano da sua
 * escrituração.
 */
public class PainelAbaRendPFDependentesDetalhe extends PainelDemonstrativoAb {

	private static final long serialVersionUID = 1L;

	private final JEditCPF edtCpf = new JEditCPF();

	public PainelAbaRendPFDependentesDetalhe(ItemRendPFDependente pDependente) {
		edtCpf.setInformacao(pDependente.getCpf());
		FormularioRendPF.configurarAba(this);
		JPanel lTopo = new JPanel(new BorderLayout());
		lTopo.setOpaque(false);
		lTopo.add(FormularioRendPF.montar("Dependente", new String[] { "CPF do dependente" }, new JComponent[] { edtCpf }), BorderLayout.NORTH);
		// The first totals editor is built here because totais takes it as a parameter. The
		// titular's tab does the same and keeps the editor for focus.
		lTopo.add(PainelAbaRendPFTitular.totais(pDependente.getRendPF(), FormularioRendPF.editor(pDependente.getRendPF().getTotalPessoaFisica())),
				BorderLayout.CENTER);
		add(lTopo, BorderLayout.NORTH);
	}

	@Override
	public String getHelpID() {
		return "Fichas da Declaração/Rendimentos Tributáveis Recebidos de Pessoa Física e do Exterior/"
				+ "Rendimentos Tributáveis Recebidos de Pessoa Física e do Exterior pelos Dependentes";
	}

	@Override
	public JComponent getDefaultFocus() {
		// Focus starts on the CPF, which is the field a new dependent must fill first.
		return edtCpf.getComponenteFoco();
	}
}
