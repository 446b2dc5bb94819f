/*
 * Stand-in da biblioteca da plataforma (serpro.ppgd.negocio): escrito a partir dos chamadores do
 * programa, não é a biblioteca original.
 */
package serpro.ppgd.negocio;

/**
 * Um problema achado na verificação de pendências: severidade (2 aviso, 3 erro), campo, mensagem,
 * ficha, aba, número do item (-1 fora de coleção) e painel que edita o campo.
 */
public class Pendencia {

	private final int severidade;
	private final Informacao campoInformacao;
	private final String mensagem;
	private final int numItem;

	public Pendencia(int pSeveridade, Informacao pCampo, String pMensagem, int pNumItem) {
		severidade = pSeveridade;
		campoInformacao = pCampo;
		mensagem = pMensagem;
		numItem = pNumItem;
	}

	public int getSeveridade() {
		return severidade;
	}

	public Informacao getCampoInformacao() {
		return campoInformacao;
	}

	public String getMensagem() {
		return mensagem;
	}

	public String getFicha() {
		return campoInformacao.getFicha();
	}

	public String getNomeAba() {
		return campoInformacao.getNomeAba();
	}

	public String getClassePainel() {
		return campoInformacao.getClassePainel();
	}

	public int getNumItem() {
		return numItem;
	}
}
