/*
 * Stand-in da biblioteca da plataforma (serpro.ppgd.negocio): escrito a partir dos chamadores do
 * programa, não é a biblioteca original.
 */
package serpro.ppgd.negocio;

/**
 * Campo de texto livre, com número máximo de caracteres opcional.
 */
public class Alfa extends Informacao {

	private int maximoCaracteres = -1;

	public Alfa() {
	}

	public Alfa(String pNomeCampo) {
		super(null, pNomeCampo);
	}

	public Alfa(ObjetoNegocio pOwner, String pNomeCampo) {
		super(pOwner, pNomeCampo);
	}

	public Alfa(ObjetoNegocio pOwner, String pNomeCampo, int pMaximoCaracteres) {
		super(pOwner, pNomeCampo);
		maximoCaracteres = pMaximoCaracteres;
	}

	@Override
	protected String normaliza(String pConteudo) {
		String s = pConteudo == null ? "" : pConteudo;
		return maximoCaracteres > 0 && s.length() > maximoCaracteres ? s.substring(0, maximoCaracteres) : s;
	}

	public int getMaximoCaracteres() {
		return maximoCaracteres;
	}

	public void setMaximoCaracteres(int pMaximo) {
		maximoCaracteres = pMaximo;
	}
}
