package serpro.ppgd.irpf.rendTributacaoExclusiva;

import serpro.ppgd.irpf.rendIsentos.ColecaoItemQuadroOutrosRendimentos;
import serpro.ppgd.irpf.rendIsentos.ColecaoItemQuadroRendimentosNI;
import serpro.ppgd.negocio.ObjetoNegocio;
import serpro.ppgd.negocio.Valor;

/**
 * Ficha "Rendimentos Sujeitos à Tributação Exclusiva/Definitiva": os rendimentos recebidos
 * acumuladamente pelo titular (calculados da sua ficha) e os quadros auxiliares dos demais tipos.
 */
public class RendTributacaoExclusiva extends ObjetoNegocio {

	public static final String FICHA = "Rendimentos Sujeitos à Tributação Exclusiva/Definitiva";

	private Valor rraTitular = new Valor(this, "Rendimentos Recebidos Acumuladamente pelo Titular");
	private ColecaoItemQuadroRendimentosNI aplicacoesFinanceiras = new ColecaoItemQuadroRendimentosNI();
	private ColecaoItemQuadroOutrosRendimentos outros = new ColecaoItemQuadroOutrosRendimentos();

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

	/** Quadro dos rendimentos de aplicações financeiras. */
	public ColecaoItemQuadroRendimentosNI getAplicacoesFinanceiras() {
		return aplicacoesFinanceiras;
	}

	/** Quadro dos outros rendimentos sujeitos à tributação exclusiva. */
	public ColecaoItemQuadroOutrosRendimentos getOutros() {
		return outros;
	}
}
