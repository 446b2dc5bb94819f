/*
 * Switches the main window to the panel whose class name is held in commandAction, can select a
 * named tab inside it, and then updates the task tabs and the last accessed item. The static block
 * runs once when the class loads. It turns on caching in the shared panel cacher, registers
 * PainelContainer with it and starts the asynchronous process runner before any instance acts.
 */
package serpro.ppgd.app.acoes;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;

import serpro.ppgd.infraestrutura.util.PainelCacher;
import serpro.ppgd.irpf.gui.ControladorGui;
import serpro.ppgd.irpf.gui.PainelContainer;
import serpro.ppgd.irpf.gui.PainelDemonstrativoIf;
import serpro.ppgd.irpf.gui.componente.JTaskAction;
import serpro.ppgd.irpf.gui.util.tabs.JTaskTabs;
import serpro.ppgd.negocio.util.ProcessosAssincronos;

/**
 * Classe para ativar as acoes default de mudar um painel
 *
 */
public class MudarPainelAction extends ActionAb
{
	private static final long serialVersionUID = 1L;
	
	static 
	{
		// Instancia o cacher de paineis
		PainelCacher.getInstancia().setFazCacheAoObter(true);
		PainelCacher.getInstancia().fazCacheDe(PainelContainer.class.getName());
		ProcessosAssincronos.getInstancia().inicia();
	}
	
	/**
	 * Fully qualified class name of the target panel, compared with getClass().getName() of the
	 * panel on display.
	 */
	private String commandAction;
	private String nomeAba;
	
	public MudarPainelAction()
	{
	}

	public MudarPainelAction( String pCommandAction)
	{
		commandAction = pCommandAction;
	}
	
	public MudarPainelAction( String pCommandAction, String pNomeAba)
	{
		commandAction = pCommandAction;
		nomeAba = pNomeAba;
	}
	
	public void executarAcao(ActionEvent pEvento)
	{
		try
		{
			// The later steps also run when activation returns false but the target panel is
			// already on display, so choosing the current item still selects the tab and updates
			// the task tabs.
			if (ControladorGui.acionarPainel(commandAction) || ControladorGui.getPainelAtualmenteExibido().getClass().getName().equals(commandAction))
			{
				// Aciona a aba correta caso uma aba esteja indicada
				if ( nomeAba != null && !nomeAba.trim().isEmpty() )
				{
					PainelDemonstrativoIf lPainel = ControladorGui.getPainelAtualmenteExibido();
					if ( lPainel != null ) lPainel.acionarAba(nomeAba, true);
				}
				
				// Verifica se o painel esta sendo aberto em uma nova aba
				JTaskAction taskAction = ControladorGui.getJanelaPrincipal().getTaskActionDoPainel(commandAction);
				if (taskAction != null)
				{
					// The comparison is exact: Ctrl alone sets the flag, but Ctrl together with
					// Shift or Alt does not.
					boolean comModificador = pEvento.getModifiers() == InputEvent.CTRL_MASK;
					JTaskTabs tabs = ControladorGui.getJanelaPrincipal().getAbas();
					tabs.setFicha(taskAction.getName(), taskAction, comModificador);
				}
				
				ControladorGui.getJanelaPrincipal().setLastAccessedItem(commandAction);
			}
		}
		catch (Exception pEx)
		{
			ControladorGui.tratarException(pEx);
		}
	}

	public String getCommandAction()
	{
		return commandAction;
	}

	public void setCommandAction(String commnadAction)
	{
		this.commandAction = commnadAction;
	}
}
