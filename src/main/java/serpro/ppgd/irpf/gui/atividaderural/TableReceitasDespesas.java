package serpro.ppgd.irpf.gui.atividaderural;

import serpro.ppgd.irpf.atividaderural.MesReceitaDespesa;
import serpro.ppgd.irpf.atividaderural.ReceitasDespesas;
import serpro.ppgd.negocio.Informacao;

/**
 * Tabela das receitas e despesas mensais da atividade rural: uma linha por mês e a linha do total;
 * os valores são digitados na própria tabela e os totais acompanham.
 */
public class TableReceitasDespesas extends TableQuadroARAb {

	private static final long serialVersionUID = 1L;

	public TableReceitasDespesas(ReceitasDespesas pReceitasDespesas) {
		super(pReceitasDespesas, ReceitasDespesas.MESES, new String[] { "Mês", "Receita bruta", "Despesa de custeio e investimentos" }, 2);
	}

	/** As receitas e despesas mostradas. */
	public ReceitasDespesas getReceitasDespesas() {
		return (ReceitasDespesas) getObjetoNegocio();
	}

	/** O valor da coluna (1 receita, 2 despesa) do mês da linha ou do total. */
	@Override
	protected Informacao campo(int pLinha, int pColuna) {
		ReceitasDespesas lDados = getReceitasDespesas();
		if (isLinhaTotal(pLinha)) {
			return pColuna == 1 ? lDados.getTotalReceita() : lDados.getTotalDespesa();
		}
		MesReceitaDespesa lMes = lDados.getMeses().get(pLinha);
		return pColuna == 1 ? lMes.getReceitaBruta() : lMes.getDespesaCusteio();
	}
}
