package serpro.ppgd.irpf.gui;

/**
 * Base das tabelas de valores editáveis na própria tabela. No modo somente leitura o
 * ControladorGui.desabilitarTela desabilita a tabela inteira.
 */
public abstract class IRPFTableMonetariaAb extends IRPFTableAb {

	private static final long serialVersionUID = 1L;

	public IRPFTableMonetariaAb() {
		super();
	}
}
