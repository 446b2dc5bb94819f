/*
 * Fills the income-types tab with the exempt-income types of the open declaration, building a new
 * table model over its RendIsentos each time one is asked for.
 */
package serpro.ppgd.irpf.gui.rendIsentos;

import serpro.ppgd.irpf.gui.ControladorGui;
import serpro.ppgd.irpf.gui.PainelDemonstrativoIf;
import serpro.ppgd.irpf.gui.TableListaModel;

/**
 * Aba da lista dos tipos de rendimento isento da declaração aberta.
 */
public class PainelAbaRendIsentosLista extends PainelAbaLinhasQuadroAb {

	private static final long serialVersionUID = 1L;

	public PainelAbaRendIsentosLista(PainelDemonstrativoIf pPainelPai) {
		super(pPainelPai);
	}

	@Override
	protected TableListaModel getTableModel() {
		return new TableModelRendIsentos(ControladorGui.getDemonstrativoAberto().getRendIsentos());
	}
}
