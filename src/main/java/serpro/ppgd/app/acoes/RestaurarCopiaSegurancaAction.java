/*
 * Restores a backup copy through ProcessoRestaurarCopiaSeguranca and then refreshes the
 * demonstrative count. The process is built either with no file, or with a file path chosen ahead
 * of time. The open demonstrative must be closed first, with its own confirmation key, and the
 * action is disabled in beta builds.
 */
package serpro.ppgd.app.acoes;

import java.awt.event.ActionEvent;

import serpro.ppgd.irpf.declaracao.copiaseguranca.ProcessoRestaurarCopiaSeguranca;
import serpro.ppgd.irpf.gui.ControladorGui;
import serpro.ppgd.irpf.util.IRPFUtil;

public class RestaurarCopiaSegurancaAction extends ActionAb {

  private static final long serialVersionUID = 1L;

  private ProcessoRestaurarCopiaSeguranca processoRestaurarCopiaSeguranca;

  public RestaurarCopiaSegurancaAction() {
    processoRestaurarCopiaSeguranca = new ProcessoRestaurarCopiaSeguranca();
  }

  /**
   * The given path goes straight to the restore process as its preselected file.
   */
  public RestaurarCopiaSegurancaAction(String arquivoPreSelecionado) {
    processoRestaurarCopiaSeguranca = new ProcessoRestaurarCopiaSeguranca(arquivoPreSelecionado);
  }

  @Override
	public boolean isFecharDemonstrativoExigido() {
		return true;
	}
  
  @Override
  public boolean isDesabilitadoVersaoBeta(){
	  return true;
  }

	@Override
	protected String getChaveMensagemConfirmaFecharDemonstrativo() {
		return "ConfirmarFecharDemonstrativoRestaurarCopia";
	}

	@Override
  public void executarAcao(ActionEvent e) {
    // Set before the restore and set back to 0 only after the restore and the count refresh both
    // return.
    IRPFUtil.setEstadoSistema(2);
    processoRestaurarCopiaSeguranca.restauraCopiaSeguranca();
    ControladorGui.atualizarNumeroDemonstrativos();
    IRPFUtil.setEstadoSistema(0);
  }

}
