package serpro.ppgd.irpf.rendIsentos;

import serpro.ppgd.negocio.Alfa;
import serpro.ppgd.negocio.Valor;

/**
 * Pensão, aposentadoria ou reforma isenta por moléstia grave ou acidente em serviço: beneficiário,
 * fonte pagadora e valor total recebido no ano.
 */
public class ItemQuadroPensaoMolestiaGrave extends ItemQuadroAuxiliarAb {

	private Alfa niEmpresa = new Alfa(this, "CPF/CNPJ da Fonte Pagadora", 14);
	private Alfa nomeFonte = new Alfa(this, "Nome da Fonte Pagadora", 60);
	private Valor valorTotal = new Valor(this, "Valor Total");

	public Alfa getNiEmpresa() {
		return niEmpresa;
	}

	public Alfa getNomeFonte() {
		return nomeFonte;
	}

	public Valor getValorTotal() {
		return valorTotal;
	}

	@Override
	public Valor getValorItem() {
		return valorTotal;
	}
}
