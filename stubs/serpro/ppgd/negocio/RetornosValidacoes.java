/*
 * Stand-in da biblioteca da plataforma (serpro.ppgd.negocio): escrito a partir dos chamadores do
 * programa, não é a biblioteca original.
 */
package serpro.ppgd.negocio;

import java.util.ArrayList;
import java.util.List;

/**
 * Lista dos retornos de todos os validadores de uma informação.
 */
public class RetornosValidacoes {

	private final List<RetornoValidacao> lista = new ArrayList<>();

	public List<RetornoValidacao> getLista() {
		return lista;
	}

	/** O retorno inválido de maior severidade, ou um retorno válido se não há nenhum. */
	public RetornoValidacao getPrimeiroRetornoValidacaoMaisSevero() {
		RetornoValidacao maisSevero = null;
		for (RetornoValidacao r : lista) {
			if (!r.isValido() && (maisSevero == null || r.getSeveridade() > maisSevero.getSeveridade())) {
				maisSevero = r;
			}
		}
		return maisSevero != null ? maisSevero : new RetornoValidacao();
	}

	public boolean isValido() {
		return getPrimeiroRetornoValidacaoMaisSevero().isValido();
	}
}
