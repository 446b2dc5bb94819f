/*
 * Reuses ImprimirDarfECAAction, changing only the inherited salvarImagem flag and the dialog title
 * in the constructor.
 */
package serpro.ppgd.app.acoes;

public class SalvarImagemDarfECAAction extends ImprimirDarfECAAction {

  private static final long serialVersionUID = 1L;

  public SalvarImagemDarfECAAction() {
    salvarImagem = true;
    titulo = "Salvar Darf - Doações Diretamente na Declaração";
  }
  
  
}
