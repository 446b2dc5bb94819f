/*
 * Works the same way as the ECA donation print action, but for donations to the elderly fund. The
 * open declaration is saved first. During the delivery phase a modal print dialog opens, and the
 * declaration is closed afterwards if the user did not cancel and the print-close property is
 * true. Outside that phase only an information message is shown. Exceptions are routed to
 * ControladorGui.tratarException.
 */
package serpro.ppgd.app.acoes;

import java.awt.event.ActionEvent;

import serpro.ppgd.irpf.gui.ControladorGui;
import serpro.ppgd.irpf.gui.dialogs.PainelImprimirDarfEstatutoIdoso;
import serpro.ppgd.irpf.gui.util.GuiUtil;
import serpro.ppgd.irpf.util.ConstantesGlobaisIRPF;
import serpro.ppgd.negocio.util.FabricaUtilitarios;

public class ImprimirDarfEstatutoIdosoAction extends ActionAb
{
   private static final long serialVersionUID = 1L;

   /**
    * The flag is passed unchanged to the panel constructor; as a protected field, a subclass may
    * set it.
    */
   protected boolean salvarImagem = false;

   protected String titulo = "Impressão do Darf - Doações Diretamente na Declaração - Idoso";

   public void executarAcao (ActionEvent e)
   {
      try
      {
         boolean fecharDeclaracao = Boolean.valueOf (FabricaUtilitarios.getProperties ().getProperty ("aplicacao.impressao.fechar.declaracao")).booleanValue ();

         // The save runs before the phase check, so it also happens when the action ends with the
         // out-of-phase message.
         ControladorGui.salvarDemonstrativoAberto ();

         if (ConstantesGlobaisIRPF.EM_FASE_ENTREGA)
         {
            PainelImprimirDarfEstatutoIdoso painelImprimirDarfIdoso = new PainelImprimirDarfEstatutoIdoso (salvarImagem);

            GuiUtil.exibeDialog (painelImprimirDarfIdoso, true, titulo, false);

            if (!painelImprimirDarfIdoso.isCancelou () && fecharDeclaracao)
            {
               ControladorGui.fecharDemonstrativo ();
            }
         }
         else
         {
            // The argument is a message key, not literal text for the user.
            GuiUtil.mostrarInfo ("doacao_idoso_fora_prazo_entrega");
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
