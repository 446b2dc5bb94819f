/*
 * Starts an income-statement import, then refreshes the shared CacheNI singleton from the open
 * declaration, if there is one. The cache step runs only after importar returns, so it sees
 * whatever the import put into the declaration.
 */
package serpro.ppgd.app.acoes;

import java.awt.event.ActionEvent;

import serpro.ppgd.cacheni.CacheNI;
import serpro.ppgd.irpf.DeclaracaoIRPF;
import serpro.ppgd.irpf.declaracao.assistida.informerendimentos.ProcessoImportacaoInformeRendimentos;
import serpro.ppgd.irpf.gui.ControladorGui;

public class ImportarInformeRendimentosAction extends ActionAb
{
   private static final long serialVersionUID = 1L;

   public void executarAcao (ActionEvent e)
   {
      ProcessoImportacaoInformeRendimentos processoImportacaoInformeRendimentos = new ProcessoImportacaoInformeRendimentos ();
      processoImportacaoInformeRendimentos.importar ();

      DeclaracaoIRPF dec;
      // The assignment and the null test share one call; with no open declaration the cache step
      // is skipped.
      if ((dec = ControladorGui.getDemonstrativoAberto ()) != null)
      {
         CacheNI.getInstancia ().importarNIs (dec, false);
      }
   }

   @Override
   public boolean isDesabilitadoVersaoBeta ()
   {
      return true;
   }

   @Override
   protected boolean podeExecutarEmReadOnly ()
   {
      // False is reported to the base class, so this action is not offered while the application
      // is read-only.
      return false;
   }
}
