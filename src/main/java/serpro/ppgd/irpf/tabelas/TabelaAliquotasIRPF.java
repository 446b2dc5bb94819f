package serpro.ppgd.irpf.tabelas;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import serpro.ppgd.negocio.Valor;

/**
 * Tabela de alíquotas e limites do IRPF do exercício (tabela progressiva mensal e anual, desconto
 * simplificado, deduções, quotas e limites de obrigatoriedade). Os valores vêm do arquivo
 * {@value #ARQUIVO} (tabela básica {@link CadastroTabelasIRPF.TabelasBasicas#ALIQUOTAS}).
 */
public class TabelaAliquotasIRPF {

	/** Identificador (nome do arquivo) da tabela. */
	public static final String ARQUIVO = "aliquotas.properties";

	private static final BigDecimal CEM = new BigDecimal("100");

	private static Properties valores;

	private TabelaAliquotasIRPF() {
	}

	/** Valores da tabela, cada um com o nome da chave no arquivo. */
	public enum ConstantesAliquotas {
		/** Limites superiores das faixas da tabela mensal (a faixa 1 é a de isenção). */
		limiteMensalFaixa1, limiteMensalFaixa2, limiteMensalFaixa3, limiteMensalFaixa4,
		/** Parcelas a deduzir mensais das alíquotas 1 a 4. */
		deducaoMensalFaixa1, deducaoMensalFaixa2, deducaoMensalFaixa3, deducaoMensalFaixa4,
		/** Limites superiores das faixas da tabela anual (a faixa 1 é a de isenção). */
		limiteAnualFaixa1, limiteAnualFaixa2, limiteAnualFaixa3, limiteAnualFaixa4,
		/** Parcelas a deduzir anuais das alíquotas 1 a 4. */
		deducaoAnualFaixa1, deducaoAnualFaixa2, deducaoAnualFaixa3, deducaoAnualFaixa4,
		/** Alíquotas (%) aplicadas acima dos limites 1 a 4. */
		percentualFaixa1, percentualFaixa2, percentualFaixa3, percentualFaixa4,
		/** Desconto simplificado: percentual dos rendimentos tributáveis e limite. */
		percentualDescontoSimplificado, limiteDescontoSimplificado,
		/** Dedução por dependente. */
		deducaoDependente,
		/** Limite anual da dedução de instrução, por pessoa. */
		limiteInstrucao,
		/** Percentual máximo dos rendimentos tributáveis dedutível como previdência complementar. */
		percentualLimitePrevidenciaComplementar,
		/** Percentual máximo do imposto devido para as doações na declaração (ECA e Idoso, cada). */
		percentualLimiteDoacaoDiretamenteDeclaracao,
		/** Valor mínimo do imposto a pagar: abaixo dele o saldo não é pago. */
		valorMinIAP,
		/** Valor mínimo de uma quota. */
		valorMinimoQuota,
		/** Saldo abaixo deste valor é pago em quota única. */
		valorMinimoParcelamento,
		/** Número máximo de quotas. */
		numeroMaximoQuotas,
		/** Limite dos rendimentos tributáveis para a obrigatoriedade de declarar. */
		limiteIsencao,
		/** Limite dos rendimentos isentos e de tributação exclusiva para a obrigatoriedade. */
		limiteRendimentosIsentosTributExclusiva,
		/** Limite da receita bruta da atividade rural para a obrigatoriedade. */
		limiteReceitaBrutaAtividadeRural,
		/** Limite dos bens e direitos para a obrigatoriedade. */
		limiteBensDireitos;

		/** O valor da constante na tabela carregada (um objeto novo a cada chamada). */
		public Valor getValor() {
			return new Valor(obterValores().getProperty(name(), "0,00"));
		}

		/** O valor da constante como número. */
		public BigDecimal getNumero() {
			return Valor.parse(obterValores().getProperty(name(), "0,00"));
		}
	}

	private static synchronized Properties obterValores() {
		if (valores == null) {
			carregar();
		}
		return valores;
	}

	/** (Re)lê a tabela do arquivo (o atualizado, se houver, ou o do programa). */
	static synchronized void carregar() {
		Properties p = new Properties();
		try (Reader r = new InputStreamReader(new ByteArrayInputStream(CadastroTabelasIRPF.lerTabela(ARQUIVO)), StandardCharsets.UTF_8)) {
			p.load(r);
		} catch (IOException e) {
			throw new IllegalStateException("Não foi possível ler a tabela " + ARQUIVO, e);
		}
		valores = p;
	}

	/**
	 * Tabela progressiva mensal do mês dado (1 a 12), para o cálculo dos rendimentos recebidos
	 * acumuladamente: chaves "valorAjusteLimiteMEFaixa1" a "4" (limites mensais das faixas) e
	 * "valorAjusteLimiteRRAFaixa1" a "4" (parcelas a deduzir mensais). No ano-base a tabela mensal
	 * foi a mesma em todos os meses, então o mês não muda o resultado.
	 */
	public static Map<String, String> obterTabelaProgressivaRRA(Integer pMes) {
		ConstantesAliquotas[] limites = { ConstantesAliquotas.limiteMensalFaixa1, ConstantesAliquotas.limiteMensalFaixa2,
				ConstantesAliquotas.limiteMensalFaixa3, ConstantesAliquotas.limiteMensalFaixa4 };
		ConstantesAliquotas[] deducoes = { ConstantesAliquotas.deducaoMensalFaixa1, ConstantesAliquotas.deducaoMensalFaixa2,
				ConstantesAliquotas.deducaoMensalFaixa3, ConstantesAliquotas.deducaoMensalFaixa4 };
		Map<String, String> tabela = new HashMap<>();
		for (int i = 0; i < 4; i++) {
			tabela.put("valorAjusteLimiteMEFaixa" + (i + 1), limites[i].getValor().formatado());
			tabela.put("valorAjusteLimiteRRAFaixa" + (i + 1), deducoes[i].getValor().formatado());
		}
		return tabela;
	}

	/**
	 * Imposto pela tabela progressiva anual: base vezes a alíquota da faixa menos a parcela a
	 * deduzir, arredondado a centavos; zero até o limite da faixa de isenção.
	 */
	public static BigDecimal calcularImpostoAnual(BigDecimal pBaseCalculo) {
		ConstantesAliquotas[] limites = { ConstantesAliquotas.limiteAnualFaixa1, ConstantesAliquotas.limiteAnualFaixa2,
				ConstantesAliquotas.limiteAnualFaixa3, ConstantesAliquotas.limiteAnualFaixa4 };
		ConstantesAliquotas[] percentuais = { ConstantesAliquotas.percentualFaixa1, ConstantesAliquotas.percentualFaixa2,
				ConstantesAliquotas.percentualFaixa3, ConstantesAliquotas.percentualFaixa4 };
		ConstantesAliquotas[] deducoes = { ConstantesAliquotas.deducaoAnualFaixa1, ConstantesAliquotas.deducaoAnualFaixa2,
				ConstantesAliquotas.deducaoAnualFaixa3, ConstantesAliquotas.deducaoAnualFaixa4 };
		int faixa = -1;
		for (int i = 0; i < limites.length; i++) {
			if (pBaseCalculo.compareTo(limites[i].getNumero()) > 0) {
				faixa = i;
			}
		}
		if (faixa < 0) {
			return BigDecimal.ZERO.setScale(2);
		}
		BigDecimal imposto = pBaseCalculo.multiply(percentuais[faixa].getNumero()).divide(CEM).subtract(deducoes[faixa].getNumero());
		return imposto.max(BigDecimal.ZERO).setScale(2, RoundingMode.HALF_UP);
	}
}
