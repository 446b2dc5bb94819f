/*
 * Clears the names cache after the user confirms, and reports success or an I/O failure in a
 * dialog.
 */
package serpro.ppgd.app.acoes;

import java.awt.event.ActionEvent;
import java.io.IOException;

import serpro.ppgd.cacheni.CacheNI;
import serpro.ppgd.irpf.gui.ControladorGui;
import serpro.ppgd.irpf.gui.util.GuiUtil;
import serpro.ppgd.negocio.util.LogPPGD;

/**
 * Acao que limpa o cache de nomes do IRPF, apos confirmacao do usuario.
 *
 */
public class LimparCacheNomesAction extends ActionAb
{
	private static final long serialVersionUID = 1L;
	
	@Override
	public void executarAcao(ActionEvent e)
	{
		confirmarAcao(false);
	}
	
	public void confirmarAcao(boolean exibirMsgInicial)
	{
		// The cache's on/off state is read before the dialog and written to the preferences under
		// "CacheNILigado" at the end, whether the user declined, clearing succeeded or clearing
		// failed.
		boolean ligado = CacheNI.getInstancia().isLigado();
		try
		{
			if(GuiUtil.mostrarConfirma("cache.confirmar.limpar"))
			{
				CacheNI.getInstancia().limparCache();
				GuiUtil.mostrarInfo("cache.limpar.ok");
			}
		}
		catch (IOException e)
		{
			GuiUtil.mostrarAviso("cache.limpar.erro");
			LogPPGD.erro(e.getMessage());
		}
		ControladorGui.getIRPFPreferences().putBoolean("CacheNILigado", ligado);
	}
}
