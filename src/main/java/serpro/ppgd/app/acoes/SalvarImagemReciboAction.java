/*
 * Shows the receipt panel in save-image mode. If the user did not cancel and the property
 * aplicacao.impressao.fechar.declaracao is true, the open demonstrative is closed afterward.
 * Errors go to ControladorGui.tratarException, and the action is disabled in beta builds.
 */
package serpro.ppgd.app.acoes;

import java.awt.event.ActionEvent;

import serpro.ppgd.irpf.gui.ControladorGui;
import serpro.ppgd.irpf.gui.dialogs.PainelImprimirRecibo;
import serpro.ppgd.irpf.gui.util.GuiUtil;
import serpro.ppgd.negocio.util.FabricaUtilitarios;

public class SalvarImagemReciboAction extends ActionAb {

  private static final long serialVersionUID = 1L;

  @Override
  public void executarAcao(ActionEvent e) {
    try {
      boolean fecharDeclaracao = Boolean.valueOf(FabricaUtilitarios.getProperties().getProperty(
          "aplicacao.impressao.fechar.declaracao")).booleanValue();
      PainelImprimirRecibo painelImprimirRecibo = new PainelImprimirRecibo(true);
      GuiUtil.exibeDialog(painelImprimirRecibo, true, "Salvar Recibo", false);
      if (!painelImprimirRecibo.isCancelou()) {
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
