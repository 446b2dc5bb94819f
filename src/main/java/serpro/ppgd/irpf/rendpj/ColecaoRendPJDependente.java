package serpro.ppgd.irpf.rendpj;

import serpro.ppgd.negocio.Colecao;

/**
 * Rendimentos recebidos de pessoa jurídica pelos dependentes.
 */
public class ColecaoRendPJDependente extends Colecao<RendPJDependente> {

	public ColecaoRendPJDependente() {
		super(RendPJDependente.class);
	}
}
