package serpro.ppgd.irpf.atividaderural;

import serpro.ppgd.irpf.atividaderural.brasil.AtividadeRuralBrasil;
import serpro.ppgd.irpf.atividaderural.exterior.AtividadeRuralExterior;
import serpro.ppgd.negocio.ObjetoNegocio;

/**
 * Ficha "Atividade Rural": a parte do Brasil e a do exterior (imóveis, receitas e despesas,
 * movimentação do rebanho, dívidas) e os bens da atividade.
 */
public class AtividadeRural extends ObjetoNegocio {

	private AtividadeRuralBrasil brasil = new AtividadeRuralBrasil();
	private AtividadeRuralExterior exterior = new AtividadeRuralExterior();
	private ColecaoBemAR bens = new ColecaoBemAR();

	public AtividadeRuralBrasil getBrasil() {
		return brasil;
	}

	public AtividadeRuralExterior getExterior() {
		return exterior;
	}

	public ColecaoBemAR getBens() {
		return bens;
	}
}
