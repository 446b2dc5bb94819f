package serpro.ppgd.irpf.gui.rendTributacaoExclusiva;

import serpro.ppgd.irpf.gui.PainelComAbasAb;
import serpro.ppgd.irpf.rendTributacaoExclusiva.RendTributacaoExclusiva;

/**
 * Ficha "Rendimentos Sujeitos à Tributação Exclusiva/Definitiva": a aba da lista dos tipos de
 * rendimento ({@link PainelAbaRendTributExclusivaLista}).
 */
public class PainelDadosRendTributExclusiva extends PainelComAbasAb {

	private static final long serialVersionUID = 1L;

	public PainelDadosRendTributExclusiva() {
		super(null);
	}

	@Override
	protected void montarAbas() {
		getTabbedPane().addTab("Tributação Exclusiva", new PainelAbaRendTributExclusivaLista(this));
	}

	@Override
	protected String[] definirNomeAbas() {
		return new String[] { RendTributacaoExclusiva.FICHA };
	}

	@Override
	public String getTituloPainel() {
		return RendTributacaoExclusiva.FICHA;
	}
}
