package serpro.ppgd.irpf.rendpf;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

import serpro.ppgd.negocio.ObjetoNegocio;
import serpro.ppgd.negocio.Observador;
import serpro.ppgd.negocio.Valor;

/**
 * Rendimentos tributáveis recebidos de pessoa física e do exterior (trabalho não assalariado,
 * carnê-leão) de uma pessoa da declaração: a escrituração dos doze meses e os totais do ano
 * (calculados a cada mudança dos meses).
 */
public class RendPF extends ObjetoNegocio {

	public static final String FICHA_TITULAR = "Rendimentos Tributáveis Recebidos de Pessoa Física e do Exterior pelo Titular";

	public static final String FICHA_DEPENDENTES = "Rendimentos Tributáveis Recebidos de Pessoa Física e do Exterior pelos Dependentes";

	private MesRendPF janeiro = new MesRendPF(1);
	private MesRendPF fevereiro = new MesRendPF(2);
	private MesRendPF marco = new MesRendPF(3);
	private MesRendPF abril = new MesRendPF(4);
	private MesRendPF maio = new MesRendPF(5);
	private MesRendPF junho = new MesRendPF(6);
	private MesRendPF julho = new MesRendPF(7);
	private MesRendPF agosto = new MesRendPF(8);
	private MesRendPF setembro = new MesRendPF(9);
	private MesRendPF outubro = new MesRendPF(10);
	private MesRendPF novembro = new MesRendPF(11);
	private MesRendPF dezembro = new MesRendPF(12);
	private Valor totalPessoaFisica = new Valor(this, "Total Recebido de Pessoa Física");
	private Valor totalExterior = new Valor(this, "Total Recebido do Exterior");
	private Valor totalDeducoes = new Valor(this, "Total das Deduções");
	private Valor carneLeao = new Valor(this, "Imposto Pago (Carnê-Leão)");

	public RendPF() {
		for (Valor lTotal : getTotais()) {
			lTotal.setReadOnly(true);
		}
		observarMeses();
		setFicha(FICHA_TITULAR);
	}

	/** Recalcula os totais do ano quando um total de mês muda. */
	private void observarMeses() {
		Observador lCalculo = new Observador() {
			@Override
			public void notifica(Object pObservado, String pPropriedade, Object pAntigo, Object pNovo) {
				calcularTotais();
			}
		};
		for (MesRendPF lMes : getMeses()) {
			lMes.addObservador(lCalculo);
		}
	}

	@Override
	protected void posCopia() {
		observarMeses();
	}

	/** Soma os totais dos meses em cada total do ano. */
	public void calcularTotais() {
		Valor[] lTotais = getTotais();
		for (int i = 0; i < lTotais.length; i++) {
			BigDecimal lSoma = BigDecimal.ZERO;
			for (MesRendPF lMes : getMeses()) {
				lSoma = lSoma.add(lMes.getTotais()[i].getValor());
			}
			lTotais[i].setConteudo(lSoma);
		}
	}

	/** Os doze meses, de janeiro a dezembro. */
	public List<MesRendPF> getMeses() {
		return Arrays.asList(janeiro, fevereiro, marco, abril, maio, junho, julho, agosto, setembro, outubro, novembro, dezembro);
	}

	/** O mês de 1 a 12. */
	public MesRendPF getMes(int pMes) {
		return getMeses().get(pMes - 1);
	}

	/** Os totais do ano, na ordem das categorias de {@link Conta}. */
	public Valor[] getTotais() {
		return new Valor[] { totalPessoaFisica, totalExterior, totalDeducoes, carneLeao };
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

	/** Imposto pago no ano pelo carnê-leão sobre estes rendimentos. */
	public Valor getCarneLeao() {
		return carneLeao;
	}

	/** Dá a ficha aos totais, aos meses e aos lançamentos. */
	@Override
	public void setFicha(String pFicha) {
		super.setFicha(pFicha);
		for (MesRendPF lMes : getMeses()) {
			lMes.setFicha(pFicha);
		}
	}

	/** Dá aos lançamentos o CPF do contribuinte (titular ou dependente) que escritura. */
	public void setCpfContribuinte(String pCpf) {
		for (MesRendPF lMes : getMeses()) {
			lMes.getContas().setCpfContribuinte(pCpf);
		}
	}
}
