package serpro.ppgd.irpf.rendIsentos;

import serpro.ppgd.negocio.Alfa;
import serpro.ppgd.negocio.Valor;

/**
 * Bem ou direito recebido em transferência patrimonial por doação ou herança: beneficiário, doador
 * (ou espólio) e valor.
 */
public class ItemQuadroTransferenciaPatrimonial extends ItemQuadroAuxiliarAb {

	private Alfa niDoadorEspolio = new Alfa(this, "CPF/CNPJ do Doador/Espólio", 14);
	private Alfa nomeDoadorEspolio = new Alfa(this, "Nome do Doador/Espólio", 60);
	private Valor valor = new Valor(this, "Valor");

	public Alfa getNiDoadorEspolio() {
		return niDoadorEspolio;
	}

	public Alfa getNomeDoadorEspolio() {
		return nomeDoadorEspolio;
	}

	public Valor getValor() {
		return valor;
	}

	@Override
	public Valor getValorItem() {
		return valor;
	}
}
