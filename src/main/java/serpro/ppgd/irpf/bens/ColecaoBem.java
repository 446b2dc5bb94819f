package serpro.ppgd.irpf.bens;

import serpro.ppgd.irpf.DeclaracaoIRPF;
import serpro.ppgd.negocio.Colecao;

/**
 * Ficha "Bens e Direitos".
 */
public class ColecaoBem extends Colecao<Bem> {

	public static final String FICHA = "Bens e Direitos";

	public ColecaoBem() {
		super(Bem.class);
	}

	/**
	 * Desfaz a ligação dos bens com dependentes que não estão mais na declaração: o bem passa a
	 * ser do titular.
	 */
	public void limparReferenciasInvalidasDependente(DeclaracaoIRPF pDeclaracao) {
		for (Bem bem : itens()) {
			if (!bem.getCpfDependente().isVazio() && !pDeclaracao.getDependentes().isExisteCpf(bem.getCpfDependente().naoFormatado())) {
				bem.getCpfDependente().clear();
			}
		}
	}
}
