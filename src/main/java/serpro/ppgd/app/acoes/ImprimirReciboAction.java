/*
 * Saves the open declaration, then shows a modal dialog for printing a receipt. If a receipt
 * identifier was given at construction, it is passed to that dialog. Afterwards the declaration is
 * closed when the user did not cancel and the print-close property is true.
 */
package serpro.ppgd.app.acoes;

import java.awt.event.ActionEvent;

import serpro.ppgd.irpf.gui.ControladorGui;
import serpro.ppgd.irpf.gui.dialogs.PainelImprimirRecibo;
import serpro.ppgd.irpf.gui.util.GuiUtil;
import serpro.ppgd.negocio.util.FabricaUtilitarios;

public class ImprimirReciboAction extends ActionAb
{
   private static final long serialVersionUID = 1L;
   /**
    * The value stays null when the no-argument constructor is used, and it is passed to
    * PainelImprimirRecibo either way.
    */
   private String reciboSelecionado = null;

   public ImprimirReciboAction ()
   {}

   public ImprimirReciboAction (String reciboSelecionado)
   {
      this.reciboSelecionado = reciboSelecionado;
   }

   public void executarAcao (ActionEvent e)
   {
      try
      {
         // The inner try means a failed save is reported through tratarException but does not stop
         // the receipt dialog from opening.
         try
         {
            ControladorGui.salvarDemonstrativoAberto ();
         }
         catch (Exception ex)
         {
            ControladorGui.tratarException (ex);
         }

         boolean fecharDeclaracao = Boolean.valueOf (FabricaUtilitarios.getProperties ().getProperty ("aplicacao.impressao.fechar.declaracao")).booleanValue ();

         PainelImprimirRecibo painelImprimirRecibo = new PainelImprimirRecibo (reciboSelecionado);

         GuiUtil.exibeDialog (painelImprimirRecibo, true, "Impressão do Recibo", false);

         // The close runs even if the earlier save failed, as long as the user did not cancel and
         // the property is true.
         if (!painelImprimirRecibo.isCancelou () && fecharDeclaracao)
         {
            ControladorGui.fecharDemonstrativo ();
         }

      }
      catch (Exception ex)
      {
         // This catches failures after the save, such as reading the property or building and
         // showing the panel.
         ControladorGui.tratarException (ex);
      }

   }

   @Override
   public boolean isDesabilitadoVersaoBeta ()
   {
      return true;
   }
}
