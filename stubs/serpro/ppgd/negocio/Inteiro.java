/*
 * Stand-in da biblioteca da plataforma (serpro.ppgd.negocio): escrito a partir dos chamadores do
 * programa, não é a biblioteca original.
 */
package serpro.ppgd.negocio;

/**
 * Campo inteiro.
 */
public class Inteiro extends Informacao {

	public Inteiro() {
	}

	public Inteiro(ObjetoNegocio pOwner, String pNomeCampo) {
		super(pOwner, pNomeCampo);
	}

	@Override
	protected String normaliza(String pConteudo) {
		String s = pConteudo == null ? "" : pConteudo.replaceAll("[^0-9-]", "");
		return s;
	}

	public void setConteudo(int pValor) {
		setConteudo(String.valueOf(pValor));
	}

	public int getConteudoInteiro() {
		try {
			return conteudo.isEmpty() ? 0 : Integer.parseInt(conteudo);
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
