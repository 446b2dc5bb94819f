package serpro.ppgd.irpf.doacaodeclaracao;

/**
 * Doações feitas diretamente na declaração aos fundos dos direitos da pessoa idosa.
 */
public class ColecaoEstatutoIdoso extends ColecaoDoacaoDiretamenteDeclaracao {

	public static final String FICHA = "Doações Diretamente na Declaração - Estatuto do Idoso";

	public ColecaoEstatutoIdoso() {
		super(FICHA);
	}
}
