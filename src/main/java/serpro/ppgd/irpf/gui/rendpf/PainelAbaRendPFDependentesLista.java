package serpro.ppgd.irpf.gui.rendpf;

import serpro.ppgd.irpf.gui.PainelDemonstrativoAb;

/**
 * Aba de uma disposição anterior da escrituração, em que os dependentes eram abas da tela do
 * titular. Nenhuma tela a monta: só é nomeada pelas conversões das telas do titular
 * (PainelDadosEscrituracaoTitular.posExibir), que não chegam a ela.
 */
public class PainelAbaRendPFDependentesLista extends PainelDemonstrativoAb {

	private static final long serialVersionUID = 1L;
}
