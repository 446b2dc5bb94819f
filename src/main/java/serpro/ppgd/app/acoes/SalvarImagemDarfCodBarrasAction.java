/*
 * Saves the open demonstrative, then shows the barcode DARF panel in save-image mode. If the user
 * did not cancel and the property aplicacao.impressao.fechar.declaracao is true, the demonstrative
 * is closed. Exceptions, including any from the save, go to ControladorGui.tratarException, and
 * the action is disabled in beta builds.
 */
package serpro.ppgd.app.acoes;

import java.awt.event.ActionEvent;

import serpro.ppgd.irpf.gui.ControladorGui;
import serpro.ppgd.irpf.gui.dialogs.PainelImprimirDARFCodigoBarras;
import serpro.ppgd.irpf.gui.util.GuiUtil;
import serpro.ppgd.negocio.util.FabricaUtilitarios;

public class SalvarImagemDarfCodBarrasAction extends ActionAb {

  private static final long serialVersionUID = 1L;

  @Override
  public void executarAcao(ActionEvent e) {
    try {
      boolean fecharDeclaracao = Boolean.valueOf(FabricaUtilitarios.getProperties().getProperty(
          "aplicacao.impressao.fechar.declaracao")).booleanValue();
      // The save happens before the panel opens, so if it throws, no panel is shown.
      ControladorGui.salvarDemonstrativoAberto();
      PainelImprimirDARFCodigoBarras painelImprimirDARFCodBarras = new PainelImprimirDARFCodigoBarras(
          true);
      GuiUtil.exibeDialog(painelImprimirDARFCodBarras, true, "Salvar Darf do IRPF", false);
      if (! painelImprimirDARFCodBarras.isCancelou()) {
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
