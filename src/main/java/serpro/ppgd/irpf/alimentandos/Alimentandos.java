package serpro.ppgd.irpf.alimentandos;

import serpro.ppgd.negocio.Colecao;

/**
 * Ficha "Alimentandos".
 */
public class Alimentandos extends Colecao<Alimentando> {

	public static final String FICHA = "Alimentandos";

	public Alimentandos() {
		super(Alimentando.class);
	}

	/** O alimentando com o CPF dado (sem formatação), ou null. */
	public Alimentando getAlimentandoByCpf(String pCpf) {
		for (Alimentando a : itens()) {
			if (!a.getCpf().isVazio() && a.getCpf().naoFormatado().equals(pCpf)) {
				return a;
			}
		}
		return null;
	}

	/** Verdadeiro quando o CPF dado (sem formatação) é de um alimentando. */
	public boolean isExisteCPF(String pCpf) {
		return getAlimentandoByCpf(pCpf) != null;
	}
}
