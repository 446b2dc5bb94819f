/*
 * Shows the shared news panel instance in a modal 630 by 720 dialog titled by the panel itself,
 * and overrides the beta check so the action is not disabled in beta versions.
 */
package serpro.ppgd.app.acoes;

import java.awt.event.ActionEvent;

import serpro.ppgd.irpf.gui.dialogs.PainelNovidades;
import serpro.ppgd.irpf.gui.util.GuiUtil;

/**
 * Action utilizado para mostrar o painel de Novidades do IRPF
 *
 */
public class NovidadesAction extends ActionAb
{
	private static final long serialVersionUID = 1L;

	@Override
	public void executarAcao(ActionEvent e)
	{
		GuiUtil.exibeDialog(PainelNovidades.getInstance(), 
				true, 
				PainelNovidades.getInstance().getTitulo(), 
				false,
				630,
				720);
	}

	@Override
	public boolean isDesabilitadoVersaoBeta()
	{
		return false;
	}
}
