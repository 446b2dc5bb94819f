package serpro.ppgd.irpf.gui;

import javax.swing.table.AbstractTableModel;

import serpro.ppgd.negocio.Colecao;
import serpro.ppgd.negocio.ObjetoNegocio;

/**
 * Modelo de tabela sobre um objeto de negócio. Quando o objeto é uma Colecao, cada item é uma
 * linha; as subclasses dizem as colunas e os valores.
 */
public abstract class IRPFTableModelAb extends AbstractTableModel {

	private static final long serialVersionUID = 1L;

	private final ObjetoNegocio objetoNegocio;

	public IRPFTableModelAb(ObjetoNegocio pObjetoNegocio) {
		objetoNegocio = pObjetoNegocio;
	}

	/** O objeto de negócio mostrado pela tabela. */
	public ObjetoNegocio getObjetoNegocio() {
		return objetoNegocio;
	}

	/** Avisa a tabela que os dados mudaram, para que os releia. */
	public void refresh() {
		fireTableDataChanged();
	}

	/** Quantidade de itens da Colecao; 0 quando o objeto não é uma Colecao. */
	@Override
	public int getRowCount() {
		if (objetoNegocio instanceof Colecao) {
			return ((Colecao<?>) objetoNegocio).itens().size();
		}
		return 0;
	}
}
