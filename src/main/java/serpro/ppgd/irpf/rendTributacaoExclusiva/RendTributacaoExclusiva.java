package serpro.ppgd.irpf.rendTributacaoExclusiva;

import serpro.ppgd.negocio.ObjetoNegocio;
import serpro.ppgd.negocio.Valor;

/**
 * Ficha "Rendimentos Sujeitos à Tributação Exclusiva/Definitiva".
 */
public class RendTributacaoExclusiva extends ObjetoNegocio {

	public static final String FICHA = "Rendimentos Sujeitos à Tributação Exclusiva/Definitiva";

	private Valor rraTitular = new Valor(this, "Rendimentos Recebidos Acumuladamente pelo Titular");

	public RendTributacaoExclusiva() {
		setFicha(FICHA);
	}

	/**
	 * Rendimentos recebidos acumuladamente pelo titular com opção pela tributação exclusiva,
	 * líquidos de contribuição previdenciária, pensão alimentícia e imposto retido.
	 */
	public Valor getRraTitular() {
		return rraTitular;
	}
}
