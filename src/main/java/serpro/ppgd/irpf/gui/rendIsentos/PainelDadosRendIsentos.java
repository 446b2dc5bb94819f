package serpro.ppgd.irpf.gui.rendIsentos;

import serpro.ppgd.irpf.gui.PainelComAbasAb;
import serpro.ppgd.irpf.rendIsentos.RendIsentos;

/**
 * Ficha "Rendimentos Isentos e Não Tributáveis": a aba da lista dos tipos de rendimento
 * ({@link PainelAbaRendIsentosLista}).
 */
public class PainelDadosRendIsentos extends PainelComAbasAb {

	private static final long serialVersionUID = 1L;

	public PainelDadosRendIsentos() {
		super(null);
	}

	@Override
	protected void montarAbas() {
		getTabbedPane().addTab("Rendimentos Isentos", new PainelAbaRendIsentosLista(this));
	}

	@Override
	protected String[] definirNomeAbas() {
		return new String[] { RendIsentos.FICHA };
	}

	@Override
	public String getTituloPainel() {
		return RendIsentos.FICHA;
	}
}
