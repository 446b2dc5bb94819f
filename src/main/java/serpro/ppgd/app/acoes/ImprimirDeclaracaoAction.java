/*
 * Prints a declaration. With one open, it is saved and a print-type chooser is built from its
 * identifier. In accessible mode the chooser is run directly with option 1 and never shown.
 * Otherwise it is shown as a dialog, and the declaration is closed afterwards if the user did not
 * cancel and the print-close property is true. With no declaration open, a panel for choosing one
 * to print is shown instead.
 */
package serpro.ppgd.app.acoes;

import java.awt.event.ActionEvent;

import serpro.ppgd.irpf.gui.ControladorGui;
import serpro.ppgd.irpf.gui.dialogs.PainelImprimirDeclaracao;
import serpro.ppgd.irpf.gui.dialogs.PainelSelecaoTipoImpressaoNova;
import serpro.ppgd.irpf.gui.util.GuiUtil;
import serpro.ppgd.irpf.util.IRPFUtil;
import serpro.ppgd.negocio.ConstantesGlobais;
import serpro.ppgd.negocio.util.FabricaUtilitarios;

public class ImprimirDeclaracaoAction extends ActionAb
{
   private static final long serialVersionUID = 1L;

   public void executarAcao (ActionEvent e)
   {
      try
      {
         // The property is read before the branch, even though only the non-accessible path with
         // an open declaration uses it.
         boolean fecharDeclaracao = Boolean.valueOf (FabricaUtilitarios.getProperties ().getProperty ("aplicacao.impressao.fechar.declaracao")).booleanValue ();

         if (ControladorGui.isDemonstrativoAberto ())
         {
            ControladorGui.salvarDemonstrativoAberto ();

            PainelSelecaoTipoImpressaoNova selTipoImpressao = new PainelSelecaoTipoImpressaoNova (ControladorGui.getDemonstrativoAberto ().getIdentificadorDeclaracao ());

            if (IRPFUtil.isAccessibleMode ())
            {
               // This skips the dialog entirely, so the close step never runs in accessible mode.
               selTipoImpressao.processa (1);
            }
            else
            {
               GuiUtil.exibeDialog (selTipoImpressao, true, "IRPF " + ConstantesGlobais.EXERCICIO + " Impressão", false);

               if (!selTipoImpressao.isCancelou () && fecharDeclaracao)
               {
                  ControladorGui.fecharDemonstrativo ();
               }
            }
         }
         else
         {
            // No declaration was saved in this branch, so none is closed afterwards.
            GuiUtil.exibeDialog (new PainelImprimirDeclaracao (), true, "IRPF " + ConstantesGlobais.EXERCICIO + " Impressão", false);
         }
      }
      catch (Exception ex)
      {
         ControladorGui.tratarException (ex);
      }
   }
}
