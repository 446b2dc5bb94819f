package serpro.ppgd.irpf.gui.rendpf;

import serpro.ppgd.irpf.gui.PainelDemonstrativoAb;

/**
 * Aba de uma disposição anterior da escrituração, em que os dependentes eram abas da tela do
 * titular. Nenhuma tela a monta: só é nomeada pela conversão de PainelDadosEscrituracaoTitular.posExibir,
 * que não chega a ela.
 */
public class PainelAbaSelecaoEscrituracaoDependentes extends PainelDemonstrativoAb {

	private static final long serialVersionUID = 1L;
}
