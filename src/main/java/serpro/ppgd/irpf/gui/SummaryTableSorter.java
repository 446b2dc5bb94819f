package serpro.ppgd.irpf.gui;

import java.text.Collator;
import java.util.Comparator;
import java.util.List;

import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

/**
 * Ordenação de uma tabela cuja última linha é a de sumário (o total): as linhas dos itens são
 * ordenadas e a de sumário fica sempre no fim, em ordem crescente ou decrescente.
 *
 * @param <M> modelo da tabela
 */
public class SummaryTableSorter<M extends TableModel> extends TableRowSorter<M> {

	/** Valor que toma o lugar das células da linha de sumário na comparação. */
	private static final Object SUMARIO = new Object();

	public SummaryTableSorter(M pModelo) {
		super(pModelo);
	}

	/** Troca o modelo; a última linha dele passa a ser a de sumário. */
	@Override
	public void setModel(final M pModelo) {
		super.setModel(pModelo);
		setModelWrapper(new ModelWrapper<M, Integer>() {

			@Override
			public M getModel() {
				return pModelo;
			}

			@Override
			public int getColumnCount() {
				return pModelo == null ? 0 : pModelo.getColumnCount();
			}

			@Override
			public int getRowCount() {
				return pModelo == null ? 0 : pModelo.getRowCount();
			}

			@Override
			public Object getValueAt(int pLinha, int pColuna) {
				return pLinha == pModelo.getRowCount() - 1 ? SUMARIO : pModelo.getValueAt(pLinha, pColuna);
			}

			@Override
			public Integer getIdentifier(int pLinha) {
				return pLinha;
			}
		});
	}

	/** As células são comparadas pelo comparador da coluna (ou pelo texto), sem passar por toString. */
	@Override
	protected boolean useToString(int pColuna) {
		return false;
	}

	/**
	 * O comparador da coluna, que põe a linha de sumário depois das demais no sentido da ordenação
	 * atual da coluna. Sem comparador próprio, as células são comparadas pelo texto.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public Comparator<?> getComparator(int pColuna) {
		final Comparator<Object> lBase = (Comparator<Object>) super.getComparator(pColuna);
		final int lSentido = isDecrescente(pColuna) ? -1 : 1;
		return (pA, pB) -> {
			if (pA == SUMARIO || pB == SUMARIO) {
				return pA == pB ? 0 : (pA == SUMARIO ? lSentido : -lSentido);
			}
			if (lBase instanceof Collator) {
				return lBase.compare(String.valueOf(pA), String.valueOf(pB));
			}
			return lBase.compare(pA, pB);
		};
	}

	private boolean isDecrescente(int pColuna) {
		List<? extends RowSorter.SortKey> lChaves = getSortKeys();
		for (RowSorter.SortKey lChave : lChaves) {
			if (lChave.getColumn() == pColuna) {
				return lChave.getSortOrder() == SortOrder.DESCENDING;
			}
		}
		return false;
	}
}
