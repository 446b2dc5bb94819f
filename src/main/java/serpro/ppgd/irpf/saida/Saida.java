package serpro.ppgd.irpf.saida;

import serpro.ppgd.negocio.Data;
import serpro.ppgd.negocio.ObjetoNegocio;

/**
 * Ficha da declaração de saída definitiva do país: data em que a pessoa passou a ser não
 * residente e, quando se tornou residente no mesmo ano, a data em que isso ocorreu.
 */
public class Saida extends ObjetoNegocio {

	public static final String FICHA = "Declaração de Saída Definitiva do País";

	private Data dtCondicaoNaoResidente = new Data(this, "Data da Caracterização da Condição de Não Residente");
	private Data dtCondicaoResidente = new Data(this, "Data da Caracterização da Condição de Residente");

	public Saida() {
		setFicha(FICHA);
	}

	public Data getDtCondicaoNaoResidente() {
		return dtCondicaoNaoResidente;
	}

	/** Vazia quando a pessoa já era residente no início do ano-base. */
	public Data getDtCondicaoResidente() {
		return dtCondicaoResidente;
	}
}
