/*
 * Stand-in da biblioteca da plataforma (serpro.ppgd.negocio): escrito a partir dos chamadores do
 * programa, não é a biblioteca original.
 */
package serpro.ppgd.negocio;

/**
 * Campo sim/não: {@link #SIM} ou {@link #NAO}; vazio quando não respondido.
 */
public class Logico extends Informacao {

	public static final String SIM = "1";
	public static final String NAO = "0";

	public Logico() {
	}

	public Logico(ObjetoNegocio pOwner, String pNomeCampo) {
		super(pOwner, pNomeCampo);
	}

	public Logico(ObjetoNegocio pOwner, String pNomeCampo, String pInicial) {
		super(pOwner, pNomeCampo);
		conteudo = normaliza(pInicial);
	}

	@Override
	protected String normaliza(String pConteudo) {
		if (pConteudo == null || pConteudo.trim().isEmpty()) {
			return "";
		}
		String s = pConteudo.trim();
		return SIM.equals(s) || "S".equalsIgnoreCase(s) || "true".equalsIgnoreCase(s) ? SIM : NAO;
	}

	public boolean isSim() {
		return SIM.equals(conteudo);
	}
}
