package serpro.ppgd.irpf.resumo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import serpro.ppgd.negocio.Alfa;
import serpro.ppgd.negocio.Codigo;
import serpro.ppgd.negocio.ElementoTabela;
import serpro.ppgd.negocio.ObjetoNegocio;
import serpro.ppgd.negocio.Valor;

/**
 * Cálculo do imposto do resumo da declaração: imposto a restituir, alíquota efetiva e os dados
 * bancários da restituição ou do débito automático das quotas. Os nomes dos campos "Banco",
 * "Tipo de Conta" e "TipoContaCEF" são os nomes de propriedade avisados aos observadores.
 */
public class CalculoImposto extends ObjetoNegocio {

	public static final String FICHA = "Resumo da Declaração";

	/** Débito automático das quotas autorizado. */
	public static final String DEBITO_AUTORIZADO = "autorizado";

	/** Código da Caixa Econômica Federal, único banco com o campo "Operação". */
	private static final String BANCO_CEF = "104";

	/** Bancos conveniados: crédito da restituição e débito automático das quotas. */
	private static final List<String> BANCOS_DEBITO = Collections.unmodifiableList(Arrays.asList("001", "004", "021", "033", "037", "041",
			"070", "104", "237", "341", "389", "399", "422", "748", "756"));

	private static final String[][] BANCOS = { { "001", "Banco do Brasil" }, { "004", "Banco do Nordeste" }, { "021", "Banestes" },
			{ "033", "Santander" }, { "037", "Banpará" }, { "041", "Banrisul" }, { "070", "BRB - Banco de Brasília" },
			{ "104", "Caixa Econômica Federal" }, { "237", "Bradesco" }, { "341", "Itaú" }, { "389", "Mercantil do Brasil" },
			{ "399", "HSBC" }, { "422", "Safra" }, { "748", "Sicredi" }, { "756", "Sicoob" } };

	private Codigo banco = new Codigo(this, "Banco", tabelaBancos());
	private Alfa agencia = new Alfa(this, "Agência", 4);
	private Codigo tipoConta = new Codigo(this, "Tipo de Conta", Arrays.asList(new ElementoTabela("1", "Conta Corrente"),
			new ElementoTabela("2", "Conta Poupança"), new ElementoTabela("3", "Conta Pagamento")));
	private Codigo tipoContaCEF = new Codigo(this, "TipoContaCEF", Arrays.asList(new ElementoTabela("1", "Tipo 1"), new ElementoTabela("2", "Tipo 2")));
	private Alfa operacao = new Alfa(this, "Operação", 3);
	private Alfa contaCredito = new Alfa(this, "Conta para Crédito");
	private Alfa dvContaCredito = new Alfa(this, "DV da Conta", 2);
	private Alfa debitoAutomatico = new Alfa(this, "Débito automático");
	private Valor impostoRestituir = new Valor(this, "Imposto a Restituir");
	private Valor aliquotaEfetiva = new Valor(this, "Alíquota Efetiva");

	public CalculoImposto() {
		setFicha(FICHA);
	}

	private static List<ElementoTabela> tabelaBancos() {
		List<ElementoTabela> tabela = new ArrayList<>();
		for (String[] b : BANCOS) {
			tabela.add(new ElementoTabela(b[0], b[1]));
		}
		return tabela;
	}

	/** Códigos (três dígitos) dos bancos que aceitam crédito da restituição e débito automático. */
	public static List<String> getBancosDebito() {
		return BANCOS_DEBITO;
	}

	/** Verdadeiro quando a conta informada exige o campo "Operação": conta da Caixa do tipo 1. */
	public boolean temOperacao() {
		return BANCO_CEF.equals(banco.naoFormatado()) && "1".equals(tipoContaCEF.naoFormatado());
	}

	public Codigo getBanco() {
		return banco;
	}

	public Alfa getAgencia() {
		return agencia;
	}

	/** "1" corrente, "2" poupança, "3" conta pagamento. */
	public Codigo getTipoConta() {
		return tipoConta;
	}

	/** Formato do número da conta na Caixa: "1" com operação, "2" sem. */
	public Codigo getTipoContaCEF() {
		return tipoContaCEF;
	}

	public Alfa getOperacao() {
		return operacao;
	}

	public Alfa getContaCredito() {
		return contaCredito;
	}

	public Alfa getDvContaCredito() {
		return dvContaCredito;
	}

	/** {@link #DEBITO_AUTORIZADO} quando o débito automático das quotas foi autorizado; "N" quando não. */
	public Alfa getDebitoAutomatico() {
		return debitoAutomatico;
	}

	public Valor getImpostoRestituir() {
		return impostoRestituir;
	}

	/** Alíquota efetiva, em percentual. */
	public Valor getAliquotaEfetiva() {
		return aliquotaEfetiva;
	}
}
