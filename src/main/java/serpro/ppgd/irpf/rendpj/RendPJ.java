package serpro.ppgd.irpf.rendpj;

import serpro.ppgd.negocio.ObjetoNegocio;

/**
 * Rendimentos tributáveis recebidos de pessoa jurídica, do titular e dos dependentes.
 */
public class RendPJ extends ObjetoNegocio {

	private ColecaoRendPJTitular colecaoRendPJTitular = new ColecaoRendPJTitular();
	private ColecaoRendPJDependente colecaoRendPJDependente = new ColecaoRendPJDependente();

	public ColecaoRendPJTitular getColecaoRendPJTitular() {
		return colecaoRendPJTitular;
	}

	public ColecaoRendPJDependente getColecaoRendPJDependente() {
		return colecaoRendPJDependente;
	}
}
