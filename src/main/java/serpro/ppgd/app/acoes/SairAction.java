/*
 * Ends the program: it can ask for confirmation, closes the open demonstrative, deletes the
 * temporary directory, then saves the NI cache and tells the platform to exit. The confirmation
 * can be turned off through the setter. Subclasses can add steps in the onExitPgd hook, which runs
 * after the cache is saved and before the platform exit.
 */
package serpro.ppgd.app.acoes;

import java.awt.event.ActionEvent;
import java.io.IOException;

import serpro.ppgd.cacheni.CacheNI;
import serpro.ppgd.infraestrutura.PlataformaPPGD;
import serpro.ppgd.irpf.gui.ControladorGui;
import serpro.ppgd.irpf.gui.util.GuiUtil;
import serpro.ppgd.irpf.util.IRPFUtil;
import serpro.ppgd.negocio.util.LogPPGD;

public class SairAction extends ActionAb {

  private static final long serialVersionUID = 1L;
  private boolean mostrarConfirmacaoFecharPrograma = true;

  @Override
  public void executarAcao(ActionEvent e) {

    boolean executaAcao = true;
    // verifica se o usuario deve confirmar o fechamento do programa
    if (isMostrarConfirmacaoFecharPrograma()
        && !GuiUtil.mostrarConfirma("ConfirmarFecharPrograma")) {
      executaAcao = false;
    }

    if (executaAcao) {
      // Failures while closing or deleting temporary files are reported, but the exit check below
      // still runs.
      try {
        ControladorGui.fecharDemonstrativo();	
        IRPFUtil.deleteDir(IRPFUtil.DIR_TMP);	
      } catch (Exception ex) {
        ControladorGui.tratarException(ex);
      }

      // If a demonstrative is still open, for example because closing it failed, the program exits
      // only when the main window agrees that it will close.
      if (ControladorGui.isDemonstrativoAberto()) {
        if (ControladorGui.getJanelaPrincipal().demonstrativoVaiFechar()) {
          exitPgd();
        }
      } else {
        exitPgd();
      }
    }
  }

  protected void exitPgd(){
	try {
		// A failed cache save is only logged, and the exit goes on.
		CacheNI.getInstancia().salvar();
	} catch (IOException e) {
		LogPPGD.erro(e.getMessage());
	}
	
    onExitPgd();
    PlataformaPPGD.getPlataforma().exitPgd();
  }

  /**
   * Empty by default; it runs after the cache save and before the platform exit.
   */
  protected void onExitPgd() {

  }

  public boolean isMostrarConfirmacaoFecharPrograma() {
    return mostrarConfirmacaoFecharPrograma;
  }

  public void setMostrarConfirmacaoFecharPrograma(boolean mostrarConfirmacaoFecharPrograma) {
    this.mostrarConfirmacaoFecharPrograma = mostrarConfirmacaoFecharPrograma;
  }
}
