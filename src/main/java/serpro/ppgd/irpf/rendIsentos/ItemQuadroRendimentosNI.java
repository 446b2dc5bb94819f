package serpro.ppgd.irpf.rendIsentos;

import serpro.ppgd.negocio.Alfa;
import serpro.ppgd.negocio.Valor;

/**
 * Rendimento pago por uma fonte identificada pelo número de inscrição (CPF ou CNPJ): beneficiário,
 * fonte pagadora e valor.
 */
public class ItemQuadroRendimentosNI extends ItemQuadroAuxiliarAb {

	private Alfa cnpjEmpresa = new Alfa(this, "CPF/CNPJ da Fonte Pagadora", 14);
	private Alfa nomeFonte = new Alfa(this, "Nome da Fonte Pagadora", 60);
	private Valor valor = new Valor(this, "Valor");

	public Alfa getCnpjEmpresa() {
		return cnpjEmpresa;
	}

	public Alfa getNomeFonte() {
		return nomeFonte;
	}

	public Valor getValor() {
		return valor;
	}

	@Override
	public Valor getValorItem() {
		return valor;
	}
}
