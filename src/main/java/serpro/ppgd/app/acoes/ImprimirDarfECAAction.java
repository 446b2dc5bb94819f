/*
 * Saves the open declaration and, only during the delivery phase, shows the dialog for printing
 * the ECA donation Darf. Afterwards the declaration is closed if the user did not cancel and the
 * print-close property is true. Outside that phase an information message is shown instead.
 * Exceptions go to ControladorGui.tratarException.
 */
package serpro.ppgd.app.acoes;

import java.awt.event.ActionEvent;

import serpro.ppgd.irpf.gui.ControladorGui;
import serpro.ppgd.irpf.gui.dialogs.PainelImprimirDarfECA;
import serpro.ppgd.irpf.gui.util.GuiUtil;
import serpro.ppgd.irpf.util.ConstantesGlobaisIRPF;
import serpro.ppgd.negocio.util.FabricaUtilitarios;

public class ImprimirDarfECAAction extends ActionAb
{
   private static final long serialVersionUID = 1L;

   /**
    * The flag is passed to the panel constructor; it is protected, so a subclass can change it
    * before the action runs.
    */
   protected boolean salvarImagem = false;

   /**
    * The dialog title is a field rather than a literal, so a subclass can replace it.
    */
   protected String titulo = "Impressão do Darf - Doações Diretamente na Declaração - ECA";

   public void executarAcao (ActionEvent e)
   {
      try
      {
         boolean fecharDeclaracao = Boolean.valueOf (FabricaUtilitarios.getProperties ().getProperty ("aplicacao.impressao.fechar.declaracao")).booleanValue ();

         // The save happens even when the delivery phase is over and no dialog follows.
         ControladorGui.salvarDemonstrativoAberto ();

         if (ConstantesGlobaisIRPF.EM_FASE_ENTREGA)
         {
            PainelImprimirDarfECA painelImprimirDarfECA = new PainelImprimirDarfECA (salvarImagem);

            GuiUtil.exibeDialog (painelImprimirDarfECA, true, titulo, false);

            if (!painelImprimirDarfECA.isCancelou () && fecharDeclaracao)
            {
               ControladorGui.fecharDemonstrativo ();
            }
         }
         else
         {
            // The argument is a message key looked up by GuiUtil, not the text shown to the user.
            GuiUtil.mostrarInfo ("doacao_eca_fora_prazo_entrega");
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
