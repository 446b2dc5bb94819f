package serpro.ppgd.irpf;

import serpro.ppgd.negocio.Colecao;

/**
 * Lista de identificadores de declarações.
 */
public class ColecaoIdDeclaracao extends Colecao<IdentificadorDeclaracao> {

	public ColecaoIdDeclaracao() {
		super(IdentificadorDeclaracao.class);
	}
}
