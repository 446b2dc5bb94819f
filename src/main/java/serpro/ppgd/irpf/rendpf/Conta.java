package serpro.ppgd.irpf.rendpf;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import serpro.ppgd.irpf.ValidadorNaoNuloIRPF;
import serpro.ppgd.negocio.Alfa;
import serpro.ppgd.negocio.CPF;
import serpro.ppgd.negocio.Codigo;
import serpro.ppgd.negocio.ElementoTabela;
import serpro.ppgd.negocio.ObjetoNegocio;
import serpro.ppgd.negocio.Valor;

/**
 * Um lançamento da escrituração mensal (livro caixa) dos rendimentos recebidos de pessoa física e
 * do exterior: a conta (um rendimento, uma dedução ou o imposto pago), o valor, o mês/ano
 * ({@code MMAAAA}, dado pelo mês em que o lançamento é incluído) e o CPF de quem escritura
 * (titular ou dependente).
 */
public class Conta extends ObjetoNegocio {

	/** Rendimentos recebidos de pessoa física (contas 1 a 3). */
	public static final int CATEGORIA_PESSOA_FISICA = 0;
	/** Rendimentos recebidos do exterior (conta 4). */
	public static final int CATEGORIA_EXTERIOR = 1;
	/** Deduções (contas 5 a 8). */
	public static final int CATEGORIA_DEDUCAO = 2;
	/** Imposto pago pelo carnê-leão (conta 9). */
	public static final int CATEGORIA_IMPOSTO_PAGO = 3;

	/** O plano de contas: código e descrição. */
	public static final List<ElementoTabela> CONTAS = Collections.unmodifiableList(Arrays.asList(
			new ElementoTabela("1", "Trabalho não assalariado"),
			new ElementoTabela("2", "Aluguéis"),
			new ElementoTabela("3", "Outros"),
			new ElementoTabela("4", "Exterior"),
			new ElementoTabela("5", "Previdência oficial"),
			new ElementoTabela("6", "Dependentes"),
			new ElementoTabela("7", "Pensão alimentícia"),
			new ElementoTabela("8", "Livro caixa"),
			new ElementoTabela("9", "Imposto pago (carnê-leão)")));

	private Codigo codigo = new Codigo(this, "Conta", CONTAS);
	private Valor valor = new Valor(this, "Valor");
	private Alfa dataMesAno = new Alfa(this, "Mês/Ano");
	private CPF cpfContribuinte = new CPF(this, "CPF do Contribuinte");

	public Conta() {
		codigo.addValidador(new ValidadorNaoNuloIRPF((byte) 3));
	}

	/**
	 * Dá a ficha ao lançamento e, com ela, a aba da escrituração que o edita: "Dependentes" na
	 * ficha dos dependentes, "Titular" nas demais.
	 */
	@Override
	public void setFicha(String pFicha) {
		super.setFicha(pFicha);
		setLocalEdicao(RendPF.FICHA_DEPENDENTES.equals(pFicha) ? "Dependentes" : "Titular", "serpro.ppgd.irpf.gui.rendpf.PainelDadosEscrituracao");
	}

	public Codigo getCodigo() {
		return codigo;
	}

	public Valor getValor() {
		return valor;
	}

	/** Mês e ano do lançamento, {@code MMAAAA}. */
	public Alfa getDataMesAno() {
		return dataMesAno;
	}

	public CPF getCpfContribuinte() {
		return cpfContribuinte;
	}

	/**
	 * A categoria da conta ({@link #CATEGORIA_PESSOA_FISICA}, {@link #CATEGORIA_EXTERIOR},
	 * {@link #CATEGORIA_DEDUCAO} ou {@link #CATEGORIA_IMPOSTO_PAGO}); -1 sem conta válida.
	 */
	public int getCategoria() {
		int lConta = codigo.getElementoTabelaAtual() == null ? 0 : codigo.asInteger();
		return lConta == 0 ? -1 : lConta <= 3 ? CATEGORIA_PESSOA_FISICA : lConta == 4 ? CATEGORIA_EXTERIOR : lConta <= 8 ? CATEGORIA_DEDUCAO : CATEGORIA_IMPOSTO_PAGO;
	}
}
