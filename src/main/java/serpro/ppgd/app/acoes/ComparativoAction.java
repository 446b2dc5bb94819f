/*
 * Shows the comparison panel as the current demonstrative panel once the base class checks pass.
 */
package serpro.ppgd.app.acoes;

import java.awt.event.ActionEvent;

import serpro.ppgd.irpf.gui.comparativo.PainelComparativo;
import serpro.ppgd.irpf.gui.util.GuiUtil;

public class ComparativoAction extends ActionAb {

	private static final long serialVersionUID = 1L;

	@Override
	public void executarAcao(final ActionEvent pE) {
		GuiUtil.exibePainelDemonstrativo(new PainelComparativo(), true, "Comparativo", false);
	}

}
