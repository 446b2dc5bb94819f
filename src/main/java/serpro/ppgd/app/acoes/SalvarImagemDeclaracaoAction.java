/*
 * Saves a declaration image in one of two ways. With a demonstrative open, it saves it and uses
 * the print-type selection panel for its identifier. Otherwise it shows the general declaration
 * panel, where no closing follows. The close-after-print property is read once and applies only to
 * the non-accessible branch that has an open demonstrative. Exceptions go to
 * ControladorGui.tratarException.
 */
package serpro.ppgd.app.acoes;

import java.awt.event.ActionEvent;

import serpro.ppgd.irpf.gui.ControladorGui;
import serpro.ppgd.irpf.gui.dialogs.PainelImprimirDeclaracao;
import serpro.ppgd.irpf.gui.dialogs.PainelSelecaoTipoImpressaoNova;
import serpro.ppgd.irpf.gui.util.GuiUtil;
import serpro.ppgd.irpf.util.IRPFUtil;
import serpro.ppgd.negocio.ConstantesGlobais;
import serpro.ppgd.negocio.util.FabricaUtilitarios;

public class SalvarImagemDeclaracaoAction extends ActionAb {

  private static final long serialVersionUID = 1L;

  @Override
  public void executarAcao(ActionEvent e) {
    try {
      boolean fecharDeclaracao = Boolean.valueOf(FabricaUtilitarios.getProperties().getProperty(
          "aplicacao.impressao.fechar.declaracao")).booleanValue();
      // The branch decides whether the current declaration's data must be saved and can be closed
      // afterward.
      if (ControladorGui.isDemonstrativoAberto()) {
        ControladorGui.salvarDemonstrativoAberto();
        PainelSelecaoTipoImpressaoNova selTipoImpressao = new PainelSelecaoTipoImpressaoNova(
            ControladorGui.getDemonstrativoAberto().getIdentificadorDeclaracao(), true);
        // Em modo acessível, pula a tela de seleção de impressão e processa diretamente
        if (IRPFUtil.isAccessibleMode()) {
          // Option 1 runs without a dialog, so there is no cancel check and the demonstrative is
          // never closed in this mode.
          selTipoImpressao.processa(1);
        } else {
          GuiUtil.exibeDialog(selTipoImpressao, true, "IRPF "
              + ConstantesGlobais.EXERCICIO + " Salvar Imagem", false);
          if (!selTipoImpressao.isCancelou()) {
            if (fecharDeclaracao) {
              ControladorGui.fecharDemonstrativo();
            }
          }
        }
      } else {
        // With nothing open there is nothing to save or close, so fecharDeclaracao goes unused.
        PainelImprimirDeclaracao painelImprimirDeclaracao = new PainelImprimirDeclaracao(true);
        GuiUtil.exibeDialog(painelImprimirDeclaracao, true, "IRPF "
            + ConstantesGlobais.EXERCICIO + " Salvar Imagem", false);
      }
    } catch (Exception pE) {
      ControladorGui.tratarException(pE);
    }
  }

}
