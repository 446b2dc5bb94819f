/*
 * Stand-in da biblioteca da plataforma (serpro.ppgd.negocio): escrito a partir dos chamadores do
 * programa, não é a biblioteca original.
 */
package serpro.ppgd.negocio;

/**
 * CPF: guarda só os dígitos; {@link #formatado()} dá "123.456.789-09".
 */
public class CPF extends Informacao {

	public CPF() {
	}

	public CPF(ObjetoNegocio pOwner, String pNomeCampo) {
		super(pOwner, pNomeCampo);
	}

	@Override
	protected String normaliza(String pConteudo) {
		String s = pConteudo == null ? "" : pConteudo.replaceAll("\\D", "");
		return s.length() > 11 ? s.substring(0, 11) : s;
	}

	@Override
	public String formatado() {
		String s = conteudo;
		if (s.length() != 11) {
			return s;
		}
		return s.substring(0, 3) + "." + s.substring(3, 6) + "." + s.substring(6, 9) + "-" + s.substring(9);
	}

	/** Confere os dois dígitos verificadores de um CPF (com ou sem máscara). */
	public static boolean validaCPF(String pCpf) {
		String s = pCpf == null ? "" : pCpf.replaceAll("\\D", "");
		if (s.length() != 11 || s.chars().distinct().count() == 1) {
			return false;
		}
		for (int dv = 9; dv <= 10; dv++) {
			int soma = 0;
			for (int i = 0; i < dv; i++) {
				soma += (s.charAt(i) - '0') * (dv + 1 - i);
			}
			int resto = (soma * 10) % 11;
			if (resto == 10) {
				resto = 0;
			}
			if (resto != s.charAt(dv) - '0') {
				return false;
			}
		}
		return true;
	}
}
