package serpro.ppgd.irpf.gui.rendpf;

import serpro.ppgd.irpf.IRPFFacade;
import serpro.ppgd.irpf.gui.PainelDemonstrativoIf;

/**
 * Aba de um mês da escrituração do titular da declaração aberta.
 */
public class PainelAbaLancamentosEscrituracaoTitular extends PainelAbaLancamentosEscrituracaoAb {

	private static final long serialVersionUID = 1L;

	/**
	 * @param pPainelPai tela que contém a aba
	 * @param pSiglaMes sigla do mês ("JAN" a "DEZ")
	 */
	public PainelAbaLancamentosEscrituracaoTitular(PainelDemonstrativoIf pPainelPai, String pSiglaMes) {
		super(pPainelPai, pSiglaMes, IRPFFacade.getInstancia().getDeclaracao().getRendPFTitular());
	}
}
