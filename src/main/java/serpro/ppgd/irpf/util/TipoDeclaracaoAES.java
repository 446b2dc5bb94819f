package serpro.ppgd.irpf.util;

/**
 * Tipo da declaração: ajuste anual, espólio ou saída definitiva do país. O código
 * ({@link #getTipo()}) é o que fica em {@code IdentificadorDeclaracao.getTipoDeclaracaoAES()}.
 */
public enum TipoDeclaracaoAES {

	AJUSTE("0"), ESPOLIO("1"), SAIDA("2");

	private final String tipo;

	TipoDeclaracaoAES(String pTipo) {
		tipo = pTipo;
	}

	/** Código do tipo: "0" ajuste, "1" espólio, "2" saída. */
	public String getTipo() {
		return tipo;
	}

	/** O tipo do código dado, ou null quando o código não é de nenhum tipo. */
	public static TipoDeclaracaoAES valueOfTipo(String pTipo) {
		for (TipoDeclaracaoAES t : values()) {
			if (t.tipo.equals(pTipo)) {
				return t;
			}
		}
		return null;
	}
}
