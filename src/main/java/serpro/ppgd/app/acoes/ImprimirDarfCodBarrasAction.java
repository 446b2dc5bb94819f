/*
 * Prints a Darf with a barcode in one of two ways. With a declaration open, that declaration is
 * saved and handed to a panel that prints from it. Afterwards the declaration is closed when the
 * user did not cancel and the print-close property is true. With no declaration open, a
 * stand-alone panel is shown and nothing is saved or closed. Every exception goes to
 * ControladorGui.tratarException.
 */
package serpro.ppgd.app.acoes;

import java.awt.event.ActionEvent;

import serpro.ppgd.irpf.DeclaracaoIRPF;
import serpro.ppgd.irpf.gui.ControladorGui;
import serpro.ppgd.irpf.gui.dialogs.PainelImprimirDARFCodigoBarras;
import serpro.ppgd.irpf.gui.dialogs.PainelImprimirDARFCodigoBarrasDemonstrativoAberto;
import serpro.ppgd.irpf.gui.util.GuiUtil;
import serpro.ppgd.negocio.util.FabricaUtilitarios;

public class ImprimirDarfCodBarrasAction extends ActionAb
{
   private static final long serialVersionUID = 1L;

   public void executarAcao (ActionEvent e)
   {
      try
      {
         if (ControladorGui.isDemonstrativoAberto ())
         {
            // The reference is taken before saving and is passed to the panel, which prints from
            // this declaration.
            DeclaracaoIRPF dec = ControladorGui.getDemonstrativoAberto ();
            boolean fecharDeclaracao = Boolean.valueOf (FabricaUtilitarios.getProperties ().getProperty ("aplicacao.impressao.fechar.declaracao")).booleanValue ();

            // Saving before the dialog means a close afterwards does not drop unsaved edits.
            ControladorGui.salvarDemonstrativoAberto ();

            PainelImprimirDARFCodigoBarrasDemonstrativoAberto painelImprimirDARFCodBarras = new PainelImprimirDARFCodigoBarrasDemonstrativoAberto (dec);

            GuiUtil.exibeDialog (painelImprimirDARFCodBarras, true, "Impressão do Darf", false);

            if (!painelImprimirDARFCodBarras.isCancelou () && fecharDeclaracao)
            {
               ControladorGui.fecharDemonstrativo ();
            }
         }
         else
         {
            // This branch has no declaration to save or close, so the property is never read here.
            PainelImprimirDARFCodigoBarras painelImprimirDARFCodBarras = new PainelImprimirDARFCodigoBarras ();

            GuiUtil.exibeDialog (painelImprimirDARFCodBarras, true, "Impressão do Darf", false);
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
