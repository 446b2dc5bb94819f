package serpro.ppgd.irpf.doacaodeclaracao;

/**
 * Doações feitas diretamente na declaração aos fundos dos direitos da criança e do adolescente
 * (ECA).
 */
public class ColecaoEstatutoCriancaAdolescente extends ColecaoDoacaoDiretamenteDeclaracao {

	public static final String FICHA = "Doações Diretamente na Declaração - ECA";

	public ColecaoEstatutoCriancaAdolescente() {
		super(FICHA);
	}
}
