package serpro.ppgd.irpf.dependentes;

import serpro.ppgd.negocio.Colecao;

/**
 * Ficha "Dependentes".
 */
public class ColecaoDependente extends Colecao<Dependente> {

	public static final String FICHA = "Dependentes";

	public ColecaoDependente() {
		super(Dependente.class);
	}

	/** Verdadeiro quando algum dependente tem o CPF dado (sem formatação). */
	public boolean isExisteCpf(String pCpf) {
		for (Dependente d : itens()) {
			if (!d.getCpf().isVazio() && d.getCpf().naoFormatado().equals(pCpf)) {
				return true;
			}
		}
		return false;
	}
}
