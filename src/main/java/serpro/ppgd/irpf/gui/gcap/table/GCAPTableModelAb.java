package serpro.ppgd.irpf.gui.gcap.table;

import java.util.List;

import serpro.ppgd.irpf.gui.TableListaSumarioModel;
import serpro.ppgd.negocio.Alfa;
import serpro.ppgd.negocio.Colecao;
import serpro.ppgd.negocio.Informacao;
import serpro.ppgd.negocio.ObjetoNegocio;
import serpro.ppgd.negocio.Valor;

/**
 * Modelo das tabelas dos Ganhos de Capital com linha de sumário: uma linha por item da coleção,
 * nas colunas dadas, e por último a linha "TOTAL" com a soma das colunas somadas.
 */
public abstract class GCAPTableModelAb extends TableListaSumarioModel {

	private static final long serialVersionUID = 1L;

	private final String[] colunas;

	protected GCAPTableModelAb(Colecao<? extends ObjetoNegocio> pColecao, String... pColunas) {
		super(pColecao);
		colunas = pColunas;
	}

	/** A informação da coluna no item. */
	protected abstract Informacao getInformacaoItem(ObjetoNegocio pItem, int pColuna);

	/** Se a coluna é somada na linha de sumário. */
	protected abstract boolean isColunaSomada(int pColuna);

	@Override
	public int getColumnCount() {
		return colunas.length;
	}

	@Override
	public String getColumnName(int pColuna) {
		return "<html>" + colunas[pColuna] + "</html>";
	}

	@Override
	public Informacao getInformacaoAt(int pLinha, int pColuna) {
		List<? extends ObjetoNegocio> lItens = ((Colecao<? extends ObjetoNegocio>) getObjetoNegocio()).itens();
		if (pLinha < lItens.size()) {
			return getInformacaoItem(lItens.get(pLinha), pColuna);
		}
		if (pColuna == 0) {
			return labelTotal;
		}
		if (!isColunaSomada(pColuna)) {
			return new Alfa();
		}
		Valor lTotal = new Valor();
		for (ObjetoNegocio lItem : lItens) {
			lTotal.append('+', (Valor) getInformacaoItem(lItem, pColuna));
		}
		return lTotal;
	}
}
