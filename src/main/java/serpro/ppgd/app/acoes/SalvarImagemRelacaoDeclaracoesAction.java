/*
 * Shows the panel that lists the declarations, in save-image mode. If the user did not cancel and
 * the property aplicacao.impressao.fechar.declaracao is true, the open demonstrative is closed
 * afterward. Errors go to ControladorGui.tratarException; unlike the other save-image actions,
 * this one does not override the beta restriction.
 */
package serpro.ppgd.app.acoes;

import java.awt.event.ActionEvent;

import serpro.ppgd.irpf.gui.ControladorGui;
import serpro.ppgd.irpf.gui.dialogs.PainelImprimirRelacaoDeclaracoes;
import serpro.ppgd.irpf.gui.util.GuiUtil;
import serpro.ppgd.negocio.util.FabricaUtilitarios;

public class SalvarImagemRelacaoDeclaracoesAction extends ActionAb {

  private static final long serialVersionUID = 1L;

  @Override
  public void executarAcao(ActionEvent e) {
    try {
      boolean fecharDeclaracao = Boolean.valueOf(FabricaUtilitarios.getProperties().getProperty(
          "aplicacao.impressao.fechar.declaracao")).booleanValue();
      PainelImprimirRelacaoDeclaracoes painelImprimirRelacaoDeclaracoes = new PainelImprimirRelacaoDeclaracoes(
          true);
      GuiUtil.exibeDialog(painelImprimirRelacaoDeclaracoes, true, "Salvar Relação de Declarações",
          false);
      if (!painelImprimirRelacaoDeclaracoes.isCancelou()) {
        if (fecharDeclaracao) {
          ControladorGui.fecharDemonstrativo();
        }
      }
    } catch (Exception pE) {
      ControladorGui.tratarException(pE);
    }
  }
}
