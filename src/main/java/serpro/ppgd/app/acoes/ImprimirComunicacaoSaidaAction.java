/*
 * Saves the open declaration and shows a modal dialog for printing the exit-from-the-country
 * notice to the paying source. Afterwards the declaration is closed when the user did not cancel
 * and the print-close property is on. Any exception from these steps goes to
 * ControladorGui.tratarException.
 */
package serpro.ppgd.app.acoes;

import java.awt.event.ActionEvent;

import serpro.ppgd.irpf.gui.ControladorGui;
import serpro.ppgd.irpf.gui.dialogs.PainelImprimirComunicacaoSaida;
import serpro.ppgd.irpf.gui.util.GuiUtil;
import serpro.ppgd.negocio.util.FabricaUtilitarios;

public class ImprimirComunicacaoSaidaAction extends ActionAb
{
   private static final long serialVersionUID = 1L;

   public void executarAcao (ActionEvent e)
   {
      try
      {
         // Boolean.valueOf is true only for the text "true", ignoring case; a missing property
         // gives null, and so false.
         boolean fecharDeclaracao = Boolean.valueOf (FabricaUtilitarios.getProperties ().getProperty ("aplicacao.impressao.fechar.declaracao")).booleanValue ();

         // Saving comes before the dialog, so any printing works on the stored state.
         ControladorGui.salvarDemonstrativoAberto ();

         PainelImprimirComunicacaoSaida painelImprimirComunicacaoSaida = new PainelImprimirComunicacaoSaida ();

         GuiUtil.exibeDialog (painelImprimirComunicacaoSaida, true, "Impressão da Comunicação à Fonte Pagadora de Saída do País", false);

         // Both conditions are needed: cancelling, or a false property, leaves the declaration
         // open.
         if (!painelImprimirComunicacaoSaida.isCancelou () && fecharDeclaracao)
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
