package serpro.ppgd.irpf.alimentandos;

import serpro.ppgd.irpf.ValidadorNaoNuloIRPF;
import serpro.ppgd.negocio.Alfa;
import serpro.ppgd.negocio.CPF;
import serpro.ppgd.negocio.ObjetoNegocio;
import serpro.ppgd.negocio.validadoresBasicos.ValidadorCPF;

/**
 * Um alimentando (beneficiário de pensão alimentícia): CPF e nome.
 */
public class Alimentando extends ObjetoNegocio {

	private CPF cpf = new CPF(this, "CPF");
	private Alfa nome = new Alfa(this, "Nome");

	public Alimentando() {
		cpf.addValidador(new ValidadorCPF((byte) 3));
		nome.addValidador(new ValidadorNaoNuloIRPF((byte) 3));
		setFicha(Alimentandos.FICHA);
		// Tela sem abas: a pendência abre o alimentando na lista de alimentandos.
		setLocalEdicao(null, "serpro.ppgd.irpf.gui.alimentandos.PainelAlimentandosLista");
	}

	public CPF getCpf() {
		return cpf;
	}

	public Alfa getNome() {
		return nome;
	}
}
