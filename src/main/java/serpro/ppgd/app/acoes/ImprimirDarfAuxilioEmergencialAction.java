package serpro.ppgd.app.acoes;

import java.awt.event.ActionEvent;

import serpro.ppgd.irpf.gui.ControladorGui;
import serpro.ppgd.irpf.gui.dialogs.PainelImprimirDarfAuxilioEmergencial;
import serpro.ppgd.irpf.gui.util.GuiUtil;
import serpro.ppgd.negocio.util.FabricaUtilitarios;

public class ImprimirDarfAuxilioEmergencialAction extends ActionAb
{
   private static final long serialVersionUID = 1L;

   /**
    * Shows a modal dialog for printing the Darf that returns the emergency aid, then closes the
    * open declaration if the user went ahead and the print-close property is true. Unlike the
    * other print actions, nothing is saved before the dialog opens. Any exception goes to
    * ControladorGui.tratarException.
    */
   @Override
   public void executarAcao (ActionEvent e)
   {
      try
      {
         // A missing property gives Boolean.valueOf(null), which is false, so the declaration
         // stays open.
         boolean fecharDeclaracao = Boolean.valueOf (FabricaUtilitarios.getProperties ().getProperty ("aplicacao.impressao.fechar.declaracao")).booleanValue ();

         PainelImprimirDarfAuxilioEmergencial painelImprimirDARFAuxEmergencial = new PainelImprimirDarfAuxilioEmergencial ();

         GuiUtil.exibeDialog (painelImprimirDARFAuxEmergencial, true, "Impressão de Darf de Devolução do Auxílio Emergencial", false);

         // The cancel state is read after exibeDialog returns; the true argument passed to it is
         // assumed to make the dialog modal.
         if (!painelImprimirDARFAuxEmergencial.isCancelou () && fecharDeclaracao)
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
