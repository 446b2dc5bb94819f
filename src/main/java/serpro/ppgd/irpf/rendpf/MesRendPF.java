package serpro.ppgd.irpf.rendpf;

import java.math.BigDecimal;

import serpro.ppgd.negocio.Colecao;
import serpro.ppgd.negocio.ObjetoNegocio;
import serpro.ppgd.negocio.Observador;
import serpro.ppgd.negocio.Valor;

/**
 * Um mês da escrituração: os lançamentos e os totais do mês por categoria de conta (calculados a
 * cada mudança dos lançamentos).
 */
public class MesRendPF extends ObjetoNegocio {

	private Valor totalPessoaFisica = new Valor(this, "Rendimentos Recebidos de Pessoa Física");
	private Valor totalExterior = new Valor(this, "Rendimentos Recebidos do Exterior");
	private Valor totalDeducoes = new Valor(this, "Deduções");
	private Valor impostoPago = new Valor(this, "Imposto Pago");
	private ContasMes contas;

	/** @param pMes o mês, de 1 a 12 */
	public MesRendPF(int pMes) {
		contas = new ContasMes(pMes);
		for (Valor lTotal : getTotais()) {
			lTotal.setReadOnly(true);
		}
		observarContas();
	}

	/** Recalcula os totais quando um lançamento entra, sai ou muda. */
	private void observarContas() {
		Observador lCalculo = new Observador() {
			@Override
			public void notifica(Object pObservado, String pPropriedade, Object pAntigo, Object pNovo) {
				if (Colecao.OBJETO_INSERIDO.equals(pPropriedade)) {
					((Conta) pNovo).addObservador(this);
				} else if (Colecao.OBJETO_REMOVIDO.equals(pPropriedade)) {
					((Conta) pNovo).removeObservador(this);
				}
				calcularTotais();
			}
		};
		contas.addObservador(lCalculo);
		for (Conta lConta : contas.itens()) {
			lConta.addObservador(lCalculo);
		}
	}

	@Override
	protected void posCopia() {
		observarContas();
	}

	/** Soma os valores dos lançamentos em cada total, pela categoria da conta. */
	public void calcularTotais() {
		BigDecimal[] lSomas = { BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO };
		for (Conta lConta : contas.itens()) {
			if (lConta.getCategoria() >= 0) {
				lSomas[lConta.getCategoria()] = lSomas[lConta.getCategoria()].add(lConta.getValor().getValor());
			}
		}
		for (int i = 0; i < lSomas.length; i++) {
			getTotais()[i].setConteudo(lSomas[i]);
		}
	}

	/** Os totais, na ordem das categorias de {@link Conta}. */
	public Valor[] getTotais() {
		return new Valor[] { totalPessoaFisica, totalExterior, totalDeducoes, impostoPago };
	}

	public ContasMes getContas() {
		return contas;
	}

	public Valor getTotalPessoaFisica() {
		return totalPessoaFisica;
	}

	public Valor getTotalExterior() {
		return totalExterior;
	}

	public Valor getTotalDeducoes() {
		return totalDeducoes;
	}

	public Valor getImpostoPago() {
		return impostoPago;
	}

	/** Dá a ficha aos campos do mês e aos lançamentos. */
	@Override
	public void setFicha(String pFicha) {
		super.setFicha(pFicha);
		contas.setFicha(pFicha);
	}
}
