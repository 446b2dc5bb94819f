/*
 * Presents a collection of rural-activity debts as a four-column table: column 0 comes from the
 * superclass, and columns 1 to 3 map to each debt's description and its two balance fields. Values
 * are read from the list item at the given row on every call. The balance-column titles are
 * rebuilt on each call from the declaration that is currently open, so they follow its type
 * without any cached state.
 */
package serpro.ppgd.irpf.gui.atividaderural;

import serpro.ppgd.irpf.IRPFFacade;
import serpro.ppgd.irpf.atividaderural.DividaAR;
import serpro.ppgd.irpf.gui.ControladorGui;
import serpro.ppgd.irpf.gui.TableListaModel;
import serpro.ppgd.negocio.Colecao;
import serpro.ppgd.negocio.ConstantesGlobais;
import serpro.ppgd.negocio.Informacao;

/**
 * Modelo de tabela para a dividas da atividade rural
 * 
 */
public class TableModelDividasAR extends TableListaModel {

	private static final long serialVersionUID = 1L;

	public TableModelDividasAR(Colecao pObj) {
		super(pObj);
	}

	/*
	 * Este m\u00E9todo retorna o n\u00FAmero de colunas que a tabela deve possuir.
	 */

	public int getColumnCount() {
		// Must match the cases 0 to 3 handled below; a higher index would yield null values and
		// empty titles.
		return 4;
	}

	/*
	 * Este m\u00E9todo retorna o valor no formato Informa\u00E7\u00E3o que dever\u00E1 ser colocado na
	 * Row e na Column passadas como parametro.
	 */

	public Informacao getInformacaoAt(int row, int col) {
		Colecao dividas = (Colecao) getObjetoNegocio();
		// The row must be a valid index into the collection's items, and each item must be a
		// DividaAR, or the cast fails.
		DividaAR item = (DividaAR) dividas.itens().get(row);
		switch (col) {
		case 0:
			return super.getInformacaoAt(row, col);
		case 1:
			return item.getDiscriminacao();
		case 2:
			return item.getContraidasAteExercicioAnterior();
		case 3:
			return item.getContraidasAteExercicioAtual();
		default:
			return null;
		}
	}

	/*
	 * Retorna o nome da coluna
	 */

	public String getColumnName(int column) {
		
		switch (column) {
			case 0:
				return super.getColumnName(column);
			case 1:
				return "<html><center>Discrimina\u00e7\u00e3o</center></html>";
			case 2:
				if (IRPFFacade.getInstancia().getIdDeclaracaoAberto().isSaida()) {
					// Reached only for an exit declaration, which needs an open demonstrative;
					// otherwise it falls through to the same prior-year title as ordinary
					// declarations.
					if (ControladorGui.getDemonstrativoAberto().entrouSaiuNoMesmoAno()) {
						return "<html><center>"
								+ "Situa\u00e7\u00e3o na data da<br>caracteriza\u00e7\u00e3o da<br>condi\u00e7\u00e3o de<br>residente<br>R$"
								+ "</center></html>";
					}
					return "<html><center>Situa\u00e7\u00e3o em<br>31/12/"
							+ ConstantesGlobais.ANO_BASE_ANTERIOR
							+ "<br>R$</center></html>";
				} else {
					return "<html><center>Situa\u00e7\u00e3o em<br>31/12/"
							+ ConstantesGlobais.ANO_BASE_ANTERIOR
							+ "<br>R$</center></html>";
				}
			case 3:
				StringBuilder tituloColuna3 = new StringBuilder();
				tituloColuna3.append("<html><center>");
				// The estate check runs before the exit check, so a declaration that is both gets
				// the partition-date title.
				if (IRPFFacade.getInstancia().getIdDeclaracaoAberto().isEspolio()) {
					tituloColuna3.append("Situa\u00e7\u00e3o na data<br>da partilha<br>R$"
							+ "</center></html>");
				} else if (IRPFFacade.getInstancia().getIdDeclaracaoAberto().isSaida()) {
					tituloColuna3
							.append("Situa\u00e7\u00e3o na data da<br>caracteriza\u00e7\u00e3o da<br>condi\u00e7\u00e3o de<br>n\u00e3o residente<br>R$</center></html>");
				} else {
					tituloColuna3.append("Situa\u00e7\u00e3o em<br>31/12/"
							+ ConstantesGlobais.ANO_BASE + "<br>R$</center></html>");
				}
				return tituloColuna3.toString();
			default:
				return "";
		}
	}
}
