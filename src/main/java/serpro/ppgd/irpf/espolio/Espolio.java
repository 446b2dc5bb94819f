package serpro.ppgd.irpf.espolio;

import serpro.ppgd.negocio.ConstantesGlobais;
import serpro.ppgd.negocio.Data;
import serpro.ppgd.negocio.ObjetoNegocio;

/**
 * Ficha "Espólio" da declaração final de espólio: data da partilha (decisão judicial ou escritura
 * pública).
 */
public class Espolio extends ObjetoNegocio {

	public static final String FICHA = "Espólio";

	private Data dataPartilha = new Data(this, "Data da Partilha");

	public Espolio() {
		setFicha(FICHA);
	}

	public Data getDataPartilha() {
		return dataPartilha;
	}

	/**
	 * Data final do período da declaração, usada nos cálculos: a data da partilha quando
	 * informada, senão 31/12 do ano-base.
	 */
	public Data obterDataLimiteParaCalculos() {
		Data limite = new Data();
		if (dataPartilha.asDate() != null) {
			limite.setConteudo(dataPartilha.naoFormatado());
		} else {
			limite.setConteudo("31/12/" + ConstantesGlobais.ANO_BASE);
		}
		return limite;
	}
}
