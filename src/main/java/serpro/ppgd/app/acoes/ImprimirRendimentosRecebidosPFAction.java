/*
 * Opens a modal dialog for printing income received from individuals for self-employed work, and
 * passes any failure while building or showing it to the controller's exception handler.
 */
package serpro.ppgd.app.acoes;

import java.awt.event.ActionEvent;

import serpro.ppgd.irpf.gui.ControladorGui;
import serpro.ppgd.irpf.gui.dialogs.PainelImprimirRendimentosRecebidosPF;
import serpro.ppgd.irpf.gui.util.GuiUtil;

public class ImprimirRendimentosRecebidosPFAction extends ActionAb
{

	private static final long serialVersionUID = 1L;

	public void executarAcao(ActionEvent e)
	{
		try
		{
			GuiUtil.exibeDialog(new PainelImprimirRendimentosRecebidosPF(), 
			                    true, 
			                    "Rendimentos Recebidos de Pessoa Física - Trabalho Não Assalariado",
			                    false);
		} 
		catch (Exception pE)
		{
			ControladorGui.tratarException(pE);
		}	
	}

}
