package serpro.ppgd.irpf.rendIsentos;

import serpro.ppgd.negocio.Valor;

/**
 * Ganho líquido isento em operações com ações e ouro ativo financeiro (alienações de até R$ 20.000,00
 * no mês): beneficiário e valor.
 */
public class ItemQuadroGanhosAcoesOuro extends ItemQuadroAuxiliarAb {

	private Valor valor = new Valor(this, "Valor");

	public Valor getValor() {
		return valor;
	}

	@Override
	public Valor getValorItem() {
		return valor;
	}
}
