package serpro.ppgd.irpf.atividaderural.exterior;

import serpro.ppgd.negocio.Colecao;
import serpro.ppgd.negocio.Valor;

/**
 * Receitas e despesas da atividade rural no exterior, uma por país, com os totais.
 */
public class ColecaoReceitaDespesaExterior extends Colecao<ReceitaDespesaExterior> {

	public ColecaoReceitaDespesaExterior() {
		super(ReceitaDespesaExterior.class);
	}

	/** Soma das receitas de todos os países. */
	public Valor getTotalReceita() {
		Valor lTotal = new Valor();
		for (ReceitaDespesaExterior lItem : itens()) {
			lTotal.append('+', lItem.getTotalReceita());
		}
		return lTotal;
	}

	/** Soma das despesas de todos os países. */
	public Valor getTotalDespesa() {
		Valor lTotal = new Valor();
		for (ReceitaDespesaExterior lItem : itens()) {
			lTotal.append('+', lItem.getTotalDespesa());
		}
		return lTotal;
	}

	/** Resultado no exterior: receitas menos despesas de todos os países. */
	public Valor getResultado() {
		Valor lResultado = getTotalReceita();
		lResultado.append('-', getTotalDespesa());
		return lResultado;
	}
}
