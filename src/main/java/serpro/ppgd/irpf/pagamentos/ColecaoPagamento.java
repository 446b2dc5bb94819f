/*
 * Holds the Pagamento items of the payments sheet, whose name each Pagamento also takes.
 */
package serpro.ppgd.irpf.pagamentos;

import serpro.ppgd.negocio.Colecao;

/**
 * Ficha "Pagamentos Efetuados".
 */
public class ColecaoPagamento extends Colecao<Pagamento> {

	public static final String FICHA = "Pagamentos Efetuados";

	public ColecaoPagamento() {
		super(Pagamento.class);
	}
}
