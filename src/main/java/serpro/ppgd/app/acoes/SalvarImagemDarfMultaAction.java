/*
 * Shows the late-filing fine DARF panel in save-image mode. If the user did not cancel and the
 * property aplicacao.impressao.fechar.declaracao is true, the open demonstrative is closed
 * afterward. Errors go to ControladorGui.tratarException, and the action is disabled in beta
 * builds.
 */
package serpro.ppgd.app.acoes;

import java.awt.event.ActionEvent;

import serpro.ppgd.irpf.gui.ControladorGui;
import serpro.ppgd.irpf.gui.dialogs.PainelImprimirDARFMaed;
import serpro.ppgd.irpf.gui.util.GuiUtil;
import serpro.ppgd.negocio.util.FabricaUtilitarios;

public class SalvarImagemDarfMultaAction extends ActionAb {

  private static final long serialVersionUID = 1L;

  @Override
  public void executarAcao(ActionEvent e) {
    try {
      boolean fecharDeclaracao = Boolean.valueOf(FabricaUtilitarios.getProperties().getProperty(
          "aplicacao.impressao.fechar.declaracao")).booleanValue();
      PainelImprimirDARFMaed painelImprimirDARFMaed = new PainelImprimirDARFMaed(true);
      GuiUtil.exibeDialog(painelImprimirDARFMaed, true, "Salvar Darf de Multa por Atraso na Entrega",
          false);
      if (!painelImprimirDARFMaed.isCancelou()) {
        if (fecharDeclaracao) {
          ControladorGui.fecharDemonstrativo();
        }
      }
    } catch (Exception pE) {
      ControladorGui.tratarException(pE);
    }
  }
  
  @Override
  public boolean isDesabilitadoVersaoBeta(){
	  return true;
  }
}
