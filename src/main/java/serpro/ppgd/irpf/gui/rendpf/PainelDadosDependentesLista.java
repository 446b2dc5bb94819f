/*
 * Lists the dependents of the open declaration. PainelListaAb supplies the table and the list
 * actions, and this class supplies the model, the sorting, the column width, the screen to open
 * and the delete message.
 */
package serpro.ppgd.irpf.gui.rendpf;

import serpro.ppgd.irpf.IRPFFacade;
import serpro.ppgd.irpf.gui.PainelListaAb;
import serpro.ppgd.irpf.gui.TableListaModel;

/**
 * Aba "Dependentes" da escrituração: a lista dos dependentes com rendimentos recebidos de pessoa
 * física e do exterior. Novo e Editar abrem a tela do dependente (PainelAbaEscrituracaoDependente).
 */
public class PainelDadosDependentesLista extends PainelListaAb {

	private static final long serialVersionUID = 1L;

	@Override
	protected TableListaModel getTableModel() {
		// Each call builds a new model over the declaration's dependent collection.
		return new TableModelRendPFDependentes(IRPFFacade.getInstancia().getDeclaracao().getRendPFDependente());
	}

	@Override
	protected int getColunaOrdenacao() {
		// Column 0 is the CPF in TableModelRendPFDependentes, so the list sorts by CPF and by
		// nothing else.
		return 0;
	}

	@Override
	protected Integer[] getColunasOrdenaveis() {
		return new Integer[] { 0 };
	}

	@Override
	protected void configurarTamanhoColunas() {
		getTabela().getColumnModel().getColumn(0).setPreferredWidth(140);
	}

	@Override
	protected String getClassePainelNavegacao() {
		// The class name of the screen that Novo and Editar open.
		return PainelAbaEscrituracaoDependente.class.getName();
	}

	@Override
	protected String getButtonHelpID() {
		return PainelDadosEscrituracao.HELP_ID;
	}

	@Override
	public String getMensagemExclusao() {
		// A message key whose parameter comes from getParametrosMensagemExclusao.
		return "ConfirmaExcluirItens1";
	}

	@Override
	public String[] getParametrosMensagemExclusao() {
		return new String[] { "dependente(s)" };
	}

	@Override
	public String getTituloPainel() {
		return "Rendimentos Tributáveis Recebidos de Pessoa Física e do Exterior pelos Dependentes";
	}
}
