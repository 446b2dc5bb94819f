package serpro.ppgd.irpf.rendpj;

import serpro.ppgd.negocio.Colecao;

/**
 * Rendimentos recebidos de pessoa jurídica pelo titular.
 */
public class ColecaoRendPJTitular extends Colecao<RendPJTitular> {

	public ColecaoRendPJTitular() {
		super(RendPJTitular.class);
	}
}
