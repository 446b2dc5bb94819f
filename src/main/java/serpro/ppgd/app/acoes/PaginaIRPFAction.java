package serpro.ppgd.app.acoes;

import java.awt.event.ActionEvent;
import java.io.IOException;

import serpro.ppgd.irpf.gui.NavegadorHtml;
import serpro.ppgd.irpf.gui.util.GuiUtil;
import serpro.ppgd.irpf.util.AplicacaoPropertiesUtil;

/**
 * Acao e classe descritora do item de menu (MenuRender) Pagina da Receita no WEB
 * associado a pagina de paineis
 *
 */
public class PaginaIRPFAction extends ActionAb
{
	private static final long serialVersionUID = 1L;

	@Override
	public void executarAcao(ActionEvent e)
	{	
		try
		{
			// The address comes from the application properties rather than a fixed string.
			NavegadorHtml.executarNavegador(AplicacaoPropertiesUtil.getSiteIRPF());
		}
		catch (IOException excecao)
		{
			GuiUtil.mostrarAviso("site_receita_inacessivel");
		}
	}

	/**
	 * Keeps this action disabled in beta builds.
	 */
	@Override
	public boolean isDesabilitadoVersaoBeta()
	{
		return true;
	}

}
