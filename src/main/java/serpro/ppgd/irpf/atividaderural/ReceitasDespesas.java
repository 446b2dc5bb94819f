package serpro.ppgd.irpf.atividaderural;

import java.util.Arrays;
import java.util.List;

import serpro.ppgd.negocio.ObjetoNegocio;
import serpro.ppgd.negocio.Valor;

/**
 * Receitas e despesas mensais da atividade rural, com os totais do ano e o resultado (receitas
 * menos despesas).
 */
public class ReceitasDespesas extends ObjetoNegocio {

	/** Nomes dos meses, na ordem de {@link #getMeses()}. */
	public static final String[] MESES = { "Janeiro", "Fevereiro", "Março", "Abril", "Maio", "Junho", "Julho", "Agosto", "Setembro",
			"Outubro", "Novembro", "Dezembro" };

	private MesReceitaDespesa janeiro = new MesReceitaDespesa();
	private MesReceitaDespesa fevereiro = new MesReceitaDespesa();
	private MesReceitaDespesa marco = new MesReceitaDespesa();
	private MesReceitaDespesa abril = new MesReceitaDespesa();
	private MesReceitaDespesa maio = new MesReceitaDespesa();
	private MesReceitaDespesa junho = new MesReceitaDespesa();
	private MesReceitaDespesa julho = new MesReceitaDespesa();
	private MesReceitaDespesa agosto = new MesReceitaDespesa();
	private MesReceitaDespesa setembro = new MesReceitaDespesa();
	private MesReceitaDespesa outubro = new MesReceitaDespesa();
	private MesReceitaDespesa novembro = new MesReceitaDespesa();
	private MesReceitaDespesa dezembro = new MesReceitaDespesa();

	/** Os doze meses, de janeiro a dezembro. */
	public List<MesReceitaDespesa> getMeses() {
		return Arrays.asList(janeiro, fevereiro, marco, abril, maio, junho, julho, agosto, setembro, outubro, novembro, dezembro);
	}

	/** Soma das receitas brutas dos meses. */
	public Valor getTotalReceita() {
		Valor lTotal = new Valor();
		for (MesReceitaDespesa lMes : getMeses()) {
			lTotal.append('+', lMes.getReceitaBruta());
		}
		return lTotal;
	}

	/** Soma das despesas dos meses. */
	public Valor getTotalDespesa() {
		Valor lTotal = new Valor();
		for (MesReceitaDespesa lMes : getMeses()) {
			lTotal.append('+', lMes.getDespesaCusteio());
		}
		return lTotal;
	}

	/** Resultado do ano: total das receitas menos total das despesas (negativo é prejuízo). */
	public Valor getResultado() {
		Valor lResultado = getTotalReceita();
		lResultado.append('-', getTotalDespesa());
		return lResultado;
	}
}
