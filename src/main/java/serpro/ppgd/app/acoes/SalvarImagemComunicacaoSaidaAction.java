/*
 * Shows the panel for the communication to the paying source of leaving the country, in save-image
 * mode (constructor argument true). If the user did not cancel and the property
 * aplicacao.impressao.fechar.declaracao is true, the open demonstrative is then closed. Any
 * exception goes to ControladorGui.tratarException, and the action is disabled in beta builds.
 */
package serpro.ppgd.app.acoes;

import java.awt.event.ActionEvent;

import serpro.ppgd.irpf.gui.ControladorGui;
import serpro.ppgd.irpf.gui.dialogs.PainelImprimirComunicacaoSaida;
import serpro.ppgd.irpf.gui.util.GuiUtil;
import serpro.ppgd.negocio.util.FabricaUtilitarios;

public class SalvarImagemComunicacaoSaidaAction extends ActionAb {

  private static final long serialVersionUID = 1L;

  @Override
  public void executarAcao(ActionEvent e) {
    try {
      // Boolean.valueOf gives true only for "true" in any case; a missing property or any other
      // text gives false, so the demonstrative stays open.
      boolean fecharDeclaracao = Boolean.valueOf(FabricaUtilitarios.getProperties().getProperty(
          "aplicacao.impressao.fechar.declaracao")).booleanValue();
      PainelImprimirComunicacaoSaida painelImprimirComunicacaoSaida = new PainelImprimirComunicacaoSaida(
          true);
      GuiUtil.exibeDialog(painelImprimirComunicacaoSaida, true,
          "Impressão da Comunicação à Fonte Pagadora de Saída do País", false);
      if (!painelImprimirComunicacaoSaida.isCancelou()) {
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
