/*
 * Shows a modal dialog for printing the Darf for the late-filing fine. Afterwards the open
 * declaration is closed when the user did not cancel and the print-close property is true. No save
 * is done first. Exceptions go to ControladorGui.tratarException.
 */
package serpro.ppgd.app.acoes;

import java.awt.event.ActionEvent;

import serpro.ppgd.irpf.gui.ControladorGui;
import serpro.ppgd.irpf.gui.dialogs.PainelImprimirDARFMaed;
import serpro.ppgd.irpf.gui.util.GuiUtil;
import serpro.ppgd.negocio.util.FabricaUtilitarios;

public class ImprimirDarfMultaAction extends ActionAb
{
   private static final long serialVersionUID = 1L;

   public void executarAcao (ActionEvent e)
   {
      try
      {
         // A missing property gives Boolean.valueOf(null), which is false, so the close step never
         // runs.
         boolean fecharDeclaracao = Boolean.valueOf (FabricaUtilitarios.getProperties ().getProperty ("aplicacao.impressao.fechar.declaracao")).booleanValue ();

         PainelImprimirDARFMaed painelImprimirDARFMaed = new PainelImprimirDARFMaed ();

         GuiUtil.exibeDialog (painelImprimirDARFMaed, true, "Impressão de Darf de Multa por Atraso na Entrega", false);

         // The close is attempted whether or not a declaration is open; this action does no
         // isDemonstrativoAberto check.
         if (!painelImprimirDARFMaed.isCancelou () && fecharDeclaracao)
         {
            ControladorGui.fecharDemonstrativo ();
         }
      }
      catch (Exception ex)
      {
         ControladorGui.tratarException (ex);
      }
   }

   @Override
   public boolean isDesabilitadoVersaoBeta ()
   {
      return true;
   }
}
