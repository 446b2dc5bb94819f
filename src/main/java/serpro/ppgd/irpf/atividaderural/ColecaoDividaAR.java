package serpro.ppgd.irpf.atividaderural;

import serpro.ppgd.negocio.Colecao;
import serpro.ppgd.negocio.Valor;

/**
 * Dívidas vinculadas à atividade rural (do Brasil ou do exterior).
 */
public class ColecaoDividaAR extends Colecao<DividaAR> {

	public ColecaoDividaAR() {
		super(DividaAR.class);
	}

	/** Soma das situações em 31/12 do ano anterior. */
	public Valor getTotalExercicioAnterior() {
		Valor lTotal = new Valor();
		for (DividaAR lDivida : itens()) {
			lTotal.append('+', lDivida.getContraidasAteExercicioAnterior());
		}
		return lTotal;
	}

	/** Soma das situações em 31/12 do ano-base. */
	public Valor getTotalExercicioAtual() {
		Valor lTotal = new Valor();
		for (DividaAR lDivida : itens()) {
			lTotal.append('+', lDivida.getContraidasAteExercicioAtual());
		}
		return lTotal;
	}
}
