package serpro.ppgd.irpf.rendavariavel;

import serpro.ppgd.negocio.Colecao;

/**
 * Operações em renda variável dos dependentes.
 */
public class ColecaoRendaVariavelDependente extends Colecao<ItemRendaVariavelDependente> {

	public ColecaoRendaVariavelDependente() {
		super(ItemRendaVariavelDependente.class);
	}
}
