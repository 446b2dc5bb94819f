package serpro.ppgd.irpf.rendIsentos;

import serpro.ppgd.negocio.Valor;

/**
 * Bem ou direito recebido em transferência patrimonial por meação ou dissolução da sociedade conjugal
 * ou da unidade familiar: beneficiário e valor.
 */
public class ItemQuadroMeacaoDissolucao extends ItemQuadroAuxiliarAb {

	private Valor valor = new Valor(this, "Valor");

	public Valor getValor() {
		return valor;
	}

	@Override
	public Valor getValorItem() {
		return valor;
	}
}
