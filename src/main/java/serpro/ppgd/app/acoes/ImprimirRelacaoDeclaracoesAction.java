/*
 * Shows the modal dialog for printing the list of declarations, after first saving any open
 * declaration, and afterwards closes the open declaration when the print was not cancelled and a
 * configuration property asks for it.
 */
package serpro.ppgd.app.acoes;

import java.awt.event.ActionEvent;

import serpro.ppgd.irpf.gui.ControladorGui;
import serpro.ppgd.irpf.gui.dialogs.PainelImprimirRelacaoDeclaracoes;
import serpro.ppgd.irpf.gui.util.GuiUtil;
import serpro.ppgd.negocio.util.FabricaUtilitarios;

public class ImprimirRelacaoDeclaracoesAction extends ActionAb
{
	private static final long serialVersionUID = 1L;

	@Override
	public void executarAcao(ActionEvent e)
	{
		try
		{
			// Se tiver um demonstrativo aberto, salva as alteracoes
			// realizadas nele
			try
			{
				// A failure while saving is reported on its own here, so the print dialog still
				// opens.
				ControladorGui.salvarDemonstrativoAberto();
			}
			catch(Exception ex)
			{
				ControladorGui.tratarException(ex);
			}
			boolean fecharDeclaracao = Boolean.valueOf(FabricaUtilitarios.getProperties().getProperty("aplicacao.impressao.fechar.declaracao"));
			PainelImprimirRelacaoDeclaracoes painelImprimirRelacaoDeclaracoes = new PainelImprimirRelacaoDeclaracoes();
			GuiUtil.exibeDialog(painelImprimirRelacaoDeclaracoes, true, "Impressão da Relação de Declarações", false);
			// Closing needs both a non-cancelled dialog and the property
			// "aplicacao.impressao.fechar.declaracao" reading "true"; a missing property gives
			// false through Boolean.valueOf.
			if(!painelImprimirRelacaoDeclaracoes.isCancelou() && fecharDeclaracao)
			{
				ControladorGui.fecharDemonstrativo();
			}
		}
		catch (Exception pE)
		{
			ControladorGui.tratarException(pE);
		}
	}
}
