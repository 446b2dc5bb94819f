package serpro.ppgd.irpf.gui.rendTributacaoExclusiva;

import serpro.ppgd.irpf.gui.ControladorGui;
import serpro.ppgd.irpf.gui.PainelDemonstrativoIf;
import serpro.ppgd.irpf.gui.TableListaModel;
import serpro.ppgd.irpf.gui.rendIsentos.PainelAbaLinhasQuadroAb;

/**
 * Aba da lista dos tipos de rendimento sujeito à tributação exclusiva da declaração aberta.
 */
public class PainelAbaRendTributExclusivaLista extends PainelAbaLinhasQuadroAb {

	private static final long serialVersionUID = 1L;

	public PainelAbaRendTributExclusivaLista(PainelDemonstrativoIf pPainelPai) {
		super(pPainelPai);
	}

	@Override
	protected TableListaModel getTableModel() {
		return new TableModelRendTributExclusiva(ControladorGui.getDemonstrativoAberto().getRendTributacaoExclusiva());
	}
}
