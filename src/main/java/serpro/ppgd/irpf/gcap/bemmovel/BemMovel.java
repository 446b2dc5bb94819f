package serpro.ppgd.irpf.gcap.bemmovel;

import serpro.ppgd.irpf.gcap.GCAP;
import serpro.ppgd.negocio.Alfa;
import serpro.ppgd.negocio.Logico;
import serpro.ppgd.negocio.ObjetoNegocio;

/**
 * O bem móvel ou direito alienado: a especificação, se é sujeito a registro público, onde foi
 * adquirido e os dados da aquisição.
 */
public class BemMovel extends ObjetoNegocio {

	private Alfa especificacao = new Alfa(this, "Especificação");
	private Logico sujeitoRegistroPublico = new Logico(this, "Sujeito a Registro Público");
	private Logico adquiridoNoBrasil = new Logico(this, "Bem adquirido no Brasil", Logico.SIM);
	private AquisicaoBemMovel aquisicao = new AquisicaoBemMovel();

	public BemMovel() {
		setFicha(GCAP.FICHA);
	}

	/** Adquirido no Brasil; senão no exterior (valores da operação em dólares). */
	public boolean isAdquiridoNoBrasil() {
		return !Logico.NAO.equals(adquiridoNoBrasil.naoFormatado());
	}

	public Alfa getEspecificacao() {
		return especificacao;
	}

	public Logico getSujeitoRegistroPublico() {
		return sujeitoRegistroPublico;
	}

	public Logico getAdquiridoNoBrasil() {
		return adquiridoNoBrasil;
	}

	public AquisicaoBemMovel getAquisicao() {
		return aquisicao;
	}
}
