package serpro.ppgd.irpf.gcap.bemimovel;

import serpro.ppgd.irpf.gcap.GCAP;
import serpro.ppgd.negocio.Alfa;
import serpro.ppgd.negocio.Logico;
import serpro.ppgd.negocio.ObjetoNegocio;

/**
 * O bem imóvel alienado: a descrição, onde foi adquirido e os dados da aquisição.
 */
public class BemImovel extends ObjetoNegocio {

	private Alfa descricao = new Alfa(this, "Descrição do imóvel");
	private Logico adquiridoNoBrasil = new Logico(this, "Imóvel adquirido no Brasil", Logico.SIM);
	private AquisicaoBemImovel aquisicao = new AquisicaoBemImovel();

	public BemImovel() {
		setFicha(GCAP.FICHA);
	}

	/** Adquirido no Brasil (valores em reais); senão no exterior (valores em dólares). */
	public boolean isAdquiridoNoBrasil() {
		return !Logico.NAO.equals(adquiridoNoBrasil.naoFormatado());
	}

	public Alfa getDescricao() {
		return descricao;
	}

	public Logico getAdquiridoNoBrasil() {
		return adquiridoNoBrasil;
	}

	public AquisicaoBemImovel getAquisicao() {
		return aquisicao;
	}
}
