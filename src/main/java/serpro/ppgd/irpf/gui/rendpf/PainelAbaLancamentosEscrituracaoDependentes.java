package serpro.ppgd.irpf.gui.rendpf;

import serpro.ppgd.irpf.rendpf.ItemRendPFDependente;

/**
 * Aba de um mês da escrituração de um dependente.
 */
public class PainelAbaLancamentosEscrituracaoDependentes extends PainelAbaLancamentosEscrituracaoAb {

	private static final long serialVersionUID = 1L;

	/**
	 * @param pPainelPai tela dos meses do dependente
	 * @param pSiglaMes sigla do mês ("JAN" a "DEZ")
	 * @param pDependente o dependente
	 */
	public PainelAbaLancamentosEscrituracaoDependentes(PainelDadosEscrituracaoMensalDependentes pPainelPai, String pSiglaMes, ItemRendPFDependente pDependente) {
		super(pPainelPai, pSiglaMes, pDependente.getRendPF());
	}
}
