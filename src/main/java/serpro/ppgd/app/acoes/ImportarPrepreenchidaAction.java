/*
 * Sends the user to the welcome panel and opens the tab for starting a pre-filled declaration. The
 * base class is told that any open declaration must be closed first, and which message key to use
 * when asking the user to confirm that.
 */
package serpro.ppgd.app.acoes;

import java.awt.event.ActionEvent;

import serpro.ppgd.infraestrutura.util.PainelCacher;
import serpro.ppgd.irpf.gui.ControladorGui;
import serpro.ppgd.irpf.gui.IRPFBemVindos;
import serpro.ppgd.irpf.gui.NavegacaoIf;

public class ImportarPrepreenchidaAction extends ActionAb
{
   private static final long serialVersionUID = 1L;

   @Override
   public void executarAcao (ActionEvent e)
   {
      // The panel is fetched from the PainelCacher singleton by its navigation key, and the cast
      // assumes that key maps to an IRPFBemVindos.
      IRPFBemVindos painelBemVindos = (IRPFBemVindos) PainelCacher.getInstancia ().obtemUrgentemente ((NavegacaoIf.PAINEL_BEM_VINDOS));
      ControladorGui.acionarPainel (painelBemVindos);
      // The tab is selected only after the panel has been made the active one.
      painelBemVindos.selecionarAbaNovaDeclaracaoPrePreenchida ();
   }

   @Override
   public boolean isFecharDemonstrativoExigido ()
   {
      return true;
   }

   @Override
   protected String getChaveMensagemConfirmaFecharDemonstrativo ()
   {
      // This is a message key to be looked up, not the text shown to the user.
      return "ConfirmarFecharDemonstrativoImportarPrepreenchida";
   }

   @Override
   public boolean isDesabilitadoVersaoBeta ()
   {
      return true;
   }
}
