package serpro.ppgd.irpf.resumo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import serpro.ppgd.irpf.util.MensagemUtil;
import serpro.ppgd.negocio.Alfa;
import serpro.ppgd.negocio.Codigo;
import serpro.ppgd.negocio.ElementoTabela;
import serpro.ppgd.negocio.Informacao;
import serpro.ppgd.negocio.Inteiro;
import serpro.ppgd.negocio.ObjetoNegocio;
import serpro.ppgd.negocio.RetornoValidacao;
import serpro.ppgd.negocio.ValidadorDefault;
import serpro.ppgd.negocio.Valor;

/**
 * Cálculo do imposto do resumo da declaração, pelo modelo escolhido (completa ou simplificada):
 * rendimentos tributáveis, deduções (ou desconto simplificado), base de cálculo, imposto devido,
 * imposto pago, saldo a pagar (com as quotas) ou imposto a restituir, alíquota efetiva e os dados
 * bancários da restituição ou do débito automático das quotas. Os valores calculados são escritos
 * por {@link serpro.ppgd.irpf.calculos.CalculosResumo}. Os nomes dos campos "Banco", "Tipo de
 * Conta" e "TipoContaCEF" são os nomes de propriedade avisados aos observadores.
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
	private Valor totalRendimentosTributaveis = new Valor(this, "Total de Rendimentos Tributáveis");
	private Valor totalDeducoes = new Valor(this, "Total das Deduções");
	private Valor baseCalculo = new Valor(this, "Base de Cálculo do Imposto");
	private Valor impostoDevido = new Valor(this, "Imposto Devido");
	private Valor deducaoIncentivo = new Valor(this, "Dedução de Incentivo");
	private Valor impostoDevidoLiquido = new Valor(this, "Imposto Devido após a Dedução de Incentivo");
	private Valor impostoPago = new Valor(this, "Total do Imposto Pago");
	private Valor saldoImpostoPagar = new Valor(this, "Saldo de Imposto a Pagar");
	private Valor impostoRestituir = new Valor(this, "Imposto a Restituir");
	private Valor aliquotaEfetiva = new Valor(this, "Alíquota Efetiva");
	private Inteiro numQuotas = new Inteiro(this, "Número de Quotas");
	private Valor valorQuota = new Valor(this, "Valor da Quota");

	/** Número máximo de quotas do saldo atual (dado pelo cálculo). */
	private int numMaximoQuotas;

	public CalculoImposto() {
		setFicha(FICHA);
		// Com o débito automático das quotas autorizado, a conta do débito é obrigatória; ela é
		// editada na aba "Dados Bancários" do resumo.
		for (Informacao lCampo : new Informacao[] { banco, agencia, contaCredito }) {
			lCampo.addValidador(new ValidadorDefault(RetornoValidacao.ERRO) {

				@Override
				public RetornoValidacao validarImplementado() {
					if (DEBITO_AUTORIZADO.equals(debitoAutomatico.naoFormatado()) && getInformacao().isVazio()) {
						setMensagemValidacao(MensagemUtil.getMensagem("msg_validador_nao_nulo", new String[] { getInformacao().getNomeCampo() }));
						return falha();
					}
					return new RetornoValidacao();
				}
			});
			lCampo.setNomeAba("Dados Bancários");
			lCampo.setClassePainel("serpro.ppgd.irpf.gui.resumo.PainelCalculoImposto");
		}
	}

	/** Tabela dos bancos conveniados (código e nome), também a das contas dos bens. */
	public static List<ElementoTabela> tabelaBancos() {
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

	/** Alíquota efetiva, em percentual: imposto devido sobre os rendimentos tributáveis. */
	public Valor getAliquotaEfetiva() {
		return aliquotaEfetiva;
	}

	public Valor getTotalRendimentosTributaveis() {
		return totalRendimentosTributaveis;
	}

	/** Deduções legais (completa) ou desconto simplificado (simplificada). */
	public Valor getTotalDeducoes() {
		return totalDeducoes;
	}

	public Valor getBaseCalculo() {
		return baseCalculo;
	}

	/** Imposto pela tabela progressiva anual. */
	public Valor getImpostoDevido() {
		return impostoDevido;
	}

	/** Doações feitas diretamente na declaração admitidas (só na completa). */
	public Valor getDeducaoIncentivo() {
		return deducaoIncentivo;
	}

	/** Imposto devido menos a dedução de incentivo. */
	public Valor getImpostoDevidoLiquido() {
		return impostoDevidoLiquido;
	}

	/** Imposto retido na fonte e pago durante o ano que é compensado no ajuste. */
	public Valor getImpostoPago() {
		return impostoPago;
	}

	public Valor getSaldoImpostoPagar() {
		return saldoImpostoPagar;
	}

	/** Número de quotas escolhido para o saldo a pagar (mantido entre 1 e o máximo pelo cálculo). */
	public Inteiro getNumQuotas() {
		return numQuotas;
	}

	public Valor getValorQuota() {
		return valorQuota;
	}

	/**
	 * Número máximo de quotas do saldo a pagar: zero abaixo do valor mínimo do imposto a pagar,
	 * uma abaixo do valor mínimo do parcelamento ou fora da declaração de ajuste; senão tantas
	 * quantas deixem cada quota acima do valor mínimo da quota, até o número máximo.
	 */
	public int getNumMaximoQuotas() {
		return numMaximoQuotas;
	}

	/** Dado pelo cálculo do imposto. */
	public void setNumMaximoQuotas(int pNumMaximoQuotas) {
		numMaximoQuotas = pNumMaximoQuotas;
	}
}
