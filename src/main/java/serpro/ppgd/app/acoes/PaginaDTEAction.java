package serpro.ppgd.app.acoes;

import java.awt.event.ActionEvent;
import java.io.IOException;

import serpro.ppgd.irpf.gui.NavegadorHtml;
import serpro.ppgd.irpf.gui.util.GuiUtil;

/**
 * Acao e classe descritora do item de menu (MenuRender) Pagina do DTE
 * associado a pagina de paineis
 *
 */

public class PaginaDTEAction extends ActionAb
{
	private static final long serialVersionUID = 1L;

	public void executarAcao(ActionEvent e)
	{
		
		// A failure to open the browser shows the same unreachable-site warning used by the other
		// web actions.
		try
		{		
			NavegadorHtml.executarNavegador("https://www.gov.br/receitafederal/pt-br/assuntos/processos/processo-digital/conheca-as-vantagens-de-aderir-ao-domicilio-tributario-eletronico-dte");	
		}
		catch (IOException excecao)
		{
			GuiUtil.mostrarAviso("site_receita_inacessivel");
		}
	}
	
}
