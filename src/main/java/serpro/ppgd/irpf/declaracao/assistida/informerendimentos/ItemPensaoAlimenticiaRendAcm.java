package serpro.ppgd.irpf.declaracao.assistida.informerendimentos;

import serpro.ppgd.negocio.Alfa;
import serpro.ppgd.negocio.CPF;
import serpro.ppgd.negocio.ObjetoNegocio;
import serpro.ppgd.negocio.Valor;

/**
 * Pensão alimentícia descontada de rendimentos recebidos acumuladamente, no informe de
 * rendimentos: o alimentando informado e o alimentando da declaração a que corresponde (achado
 * pelo CPF ou escolhido pelo usuário).
 */
public class ItemPensaoAlimenticiaRendAcm extends ObjetoNegocio {

	private CPF cpfAlimentando = new CPF(this, "CPF do Alimentando");
	private Alfa alimentando = new Alfa(this, "Nome do Alimentando");
	private Valor valor = new Valor(this, "Valor Pago");
	private Alfa cpfAlimentandoSelecionado = new Alfa(this, "CPF do Alimentando Selecionado");
	private Alfa nomeAlimentandoSelecionado = new Alfa(this, "Nome do Alimentando Selecionado");
	private boolean importar = true;

	public CPF getCpfAlimentando() {
		return cpfAlimentando;
	}

	public Alfa getAlimentando() {
		return alimentando;
	}

	public Valor getValor() {
		return valor;
	}

	public Alfa getCpfAlimentandoSelecionado() {
		return cpfAlimentandoSelecionado;
	}

	public Alfa getNomeAlimentandoSelecionado() {
		return nomeAlimentandoSelecionado;
	}

	/** false: o alimentando não está na declaração e a pensão não é importada. */
	public void setImportar(boolean pImportar) {
		importar = pImportar;
	}

	/** Verdadeiro quando a pensão vai para a declaração: tem um alimentando da declaração. */
	public boolean isImportar() {
		return importar && !cpfAlimentandoSelecionado.isVazio();
	}
}
