package serpro.ppgd.irpf.rendpf;

import serpro.ppgd.negocio.Colecao;
import serpro.ppgd.negocio.Valor;

/**
 * Rendimentos recebidos de pessoa física e do exterior pelos dependentes.
 */
public class ColecaoRendPFDependente extends Colecao<ItemRendPFDependente> {

	public ColecaoRendPFDependente() {
		super(ItemRendPFDependente.class);
	}

	/** Soma dos rendimentos recebidos do exterior por todos os dependentes (valor novo a cada chamada). */
	public Valor getTotalExterior() {
		Valor total = new Valor();
		for (ItemRendPFDependente item : itens()) {
			total.append('+', item.getRendPF().getTotalExterior());
		}
		return total;
	}
}
