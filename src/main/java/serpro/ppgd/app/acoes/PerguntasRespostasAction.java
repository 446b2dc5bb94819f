/*
 * Opens the system browser at the Receita Federal questions-and-answers page for the current
 * exercise, built by putting ConstantesGlobais.EXERCICIO into the path. An IOException from the
 * launch shows the "site_receita_inacessivel" warning.
 */
package serpro.ppgd.app.acoes;

import java.awt.event.ActionEvent;
import java.io.IOException;

import serpro.ppgd.irpf.gui.NavegadorHtml;
import serpro.ppgd.irpf.gui.util.GuiUtil;
import serpro.ppgd.negocio.ConstantesGlobais;

public class PerguntasRespostasAction extends ActionAb
{	
	private static final long serialVersionUID = 1L;
	
	public void executarAcao(ActionEvent e)
	{		
		try
		{
			NavegadorHtml.executarNavegador("https://www.gov.br/receitafederal/pt-br/assuntos/irpf/" +
						ConstantesGlobais.EXERCICIO +
						"/perguntao");
		}
		catch (IOException excecao)
		{
			GuiUtil.mostrarAviso("site_receita_inacessivel");			
		}						
	}	
}
