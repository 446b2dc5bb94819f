package serpro.ppgd.irpf.resumo;

import serpro.ppgd.negocio.ObjetoNegocio;
import serpro.ppgd.negocio.Valor;

/**
 * Resultado da declaração: imposto devido pelo modelo completo e pelo simplificado e, pelo modelo
 * escolhido, o saldo de imposto a pagar e o imposto a restituir. Os valores vêm do cálculo do
 * imposto.
 */
public class Modelo extends ObjetoNegocio {

	private Valor impostoDevidoCompleta = new Valor(this, "Imposto Devido - Completa");
	private Valor impostoDevidoSimplificada = new Valor(this, "Imposto Devido - Simplificada");
	private Valor saldoImpostoPagar = new Valor(this, "Saldo de Imposto a Pagar");
	private Valor impostoRestituir = new Valor(this, "Imposto a Restituir");

	public Modelo() {
		setFicha(CalculoImposto.FICHA);
	}

	public Valor getImpostoDevidoCompleta() {
		return impostoDevidoCompleta;
	}

	public Valor getImpostoDevidoSimplificada() {
		return impostoDevidoSimplificada;
	}

	public Valor getSaldoImpostoPagar() {
		return saldoImpostoPagar;
	}

	public Valor getImpostoRestituir() {
		return impostoRestituir;
	}

	/** Verdadeiro quando o modelo simplificado dá menos imposto devido que o completo. */
	public boolean simplesEhMelhor() {
		return impostoDevidoSimplificada.comparacao("<", impostoDevidoCompleta);
	}

	/** Verdadeiro quando os dois modelos dão o mesmo imposto devido. */
	public boolean simplesIgualCompleta() {
		return impostoDevidoSimplificada.comparacao("=", impostoDevidoCompleta);
	}
}
