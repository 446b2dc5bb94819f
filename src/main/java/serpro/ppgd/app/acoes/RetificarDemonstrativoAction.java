/*
 * Opens the rectification panel in a dialog titled from the RetificarDeclaracao message. It
 * requires the open demonstrative to be closed first, using the same confirmation key as the open
 * action.
 */
package serpro.ppgd.app.acoes;

import java.awt.event.ActionEvent;

import serpro.ppgd.irpf.gui.dialogs.PainelRetificarDeclaracao;
import serpro.ppgd.irpf.gui.util.GuiUtil;
import serpro.ppgd.irpf.util.MensagemUtil;

/**
 * Retificar Declaracao
 */
public class RetificarDemonstrativoAction extends ActionAb {

	
  private static final long serialVersionUID = 1L;

  @Override
  public void executarAcao(ActionEvent e) {
    PainelRetificarDeclaracao painel = new PainelRetificarDeclaracao();
    GuiUtil.exibeDialog(painel, true, MensagemUtil.getMensagem("RetificarDeclaracao"), false);
  }

	@Override
	public boolean isFecharDemonstrativoExigido() {
		return true;
	}

	@Override
	protected String getChaveMensagemConfirmaFecharDemonstrativo() {
		return "ConfirmarFecharDemonstrativoAbrir";
	}
  
}
