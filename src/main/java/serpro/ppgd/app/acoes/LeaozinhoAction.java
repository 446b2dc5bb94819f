/*
 * Opens the system browser at a fixed Receita Federal site, and shows the
 * "site_receita_inacessivel" warning when launching the browser raises an IOException.
 */
package serpro.ppgd.app.acoes;

import java.awt.event.ActionEvent;
import java.io.IOException;

import serpro.ppgd.irpf.gui.NavegadorHtml;
import serpro.ppgd.irpf.gui.util.GuiUtil;

public class LeaozinhoAction extends ActionAb
{
	private static final long serialVersionUID = 1L;

	public void executarAcao(ActionEvent e)
	{
		try
		{
		    NavegadorHtml.executarNavegador("http://www.leaozinho.receita.fazenda.gov.br");
		}
		catch (IOException excecao)
		{
			GuiUtil.mostrarAviso("site_receita_inacessivel");
		}		
	}
}
