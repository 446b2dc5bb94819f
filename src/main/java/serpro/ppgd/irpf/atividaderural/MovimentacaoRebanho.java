package serpro.ppgd.irpf.atividaderural;

import java.util.Arrays;
import java.util.List;

import serpro.ppgd.negocio.ObjetoNegocio;

/**
 * Movimentação do rebanho (Brasil ou exterior): uma linha por espécie, na ordem de
 * {@link #ESPECIES}, e o total.
 */
public class MovimentacaoRebanho extends ObjetoNegocio {

	/** Nomes das espécies, na ordem de {@link #getItens()}. */
	public static final String[] ESPECIES = { "Bovinos", "Suínos", "Ovinos", "Caprinos", "Outros" };

	private ItemMovimentacaoRebanho bovinos = new ItemMovimentacaoRebanho();
	private ItemMovimentacaoRebanho suinos = new ItemMovimentacaoRebanho();
	private ItemMovimentacaoRebanho ovinos = new ItemMovimentacaoRebanho();
	private ItemMovimentacaoRebanho caprinos = new ItemMovimentacaoRebanho();
	private ItemMovimentacaoRebanho outros = new ItemMovimentacaoRebanho();

	/** Os itens das espécies, na ordem de {@link #ESPECIES}. */
	public List<ItemMovimentacaoRebanho> getItens() {
		return Arrays.asList(bovinos, suinos, ovinos, caprinos, outros);
	}

	/** Soma das espécies, coluna a coluna (o estoque final do total é o das somas). */
	public ItemMovimentacaoRebanho getTotal() {
		ItemMovimentacaoRebanho lTotal = new ItemMovimentacaoRebanho();
		for (ItemMovimentacaoRebanho lItem : getItens()) {
			lTotal.somar(lItem);
		}
		return lTotal;
	}
}
