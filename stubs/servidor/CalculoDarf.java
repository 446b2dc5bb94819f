/*
 * Stand-in dos serviços remotos do programa (servidor substituto): não é o serviço original. Regra
 * simplificada e determinística, não a legislação completa.
 */
package servidor;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAdjusters;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Cálculo do DARF de uma quota do imposto: vencimento no último dia útil (segunda a sexta) do mês
 * da quota (a 1ª em maio do exercício, as seguintes nos meses seguintes); pago depois do
 * vencimento, multa de mora de 0,33 % por dia de atraso (limitada a 20 %) e juros de 1 % no mês do
 * pagamento mais {@value #TAXA_JUROS_MENSAL} % por mês entre o do vencimento e o do pagamento.
 */
final class CalculoDarf {

	/** Taxa de juros fixa por mês completo de atraso, em %. */
	static final String TAXA_JUROS_MENSAL = "0.80";

	static final DateTimeFormatter DATA = DateTimeFormatter.ofPattern("ddMMyyyy");
	private static final BigDecimal MULTA_DIA = new BigDecimal("0.33");
	private static final BigDecimal MULTA_MAXIMA = new BigDecimal("20.00");
	private static final BigDecimal CEM = new BigDecimal("100");

	private CalculoDarf() {
	}

	/** Vencimento da quota (1 a 8) do imposto do exercício. */
	static LocalDate vencimento(int pExercicio, int pQuota) {
		LocalDate dia = LocalDate.of(pExercicio, 5, 1).plusMonths(pQuota - 1L).with(TemporalAdjusters.lastDayOfMonth());
		while (dia.getDayOfWeek() == DayOfWeek.SATURDAY || dia.getDayOfWeek() == DayOfWeek.SUNDAY) {
			dia = dia.minusDays(1);
		}
		return dia;
	}

	/**
	 * Os campos do retorno do DARF (os nomes que o programa lê), com os valores calculados.
	 *
	 * @param pPrincipal valor principal
	 * @param pVencimento vencimento
	 * @param pPagamento data do pagamento (arrecadação)
	 */
	static Map<String, Object> calcular(BigDecimal pPrincipal, LocalDate pVencimento, LocalDate pPagamento) {
		BigDecimal peMulta = BigDecimal.ZERO.setScale(2);
		BigDecimal peJuros = BigDecimal.ZERO.setScale(2);
		if (pPagamento.isAfter(pVencimento)) {
			long dias = ChronoUnit.DAYS.between(pVencimento, pPagamento);
			peMulta = MULTA_DIA.multiply(BigDecimal.valueOf(dias)).min(MULTA_MAXIMA).setScale(2, RoundingMode.HALF_UP);
			long meses = (pPagamento.getYear() * 12L + pPagamento.getMonthValue()) - (pVencimento.getYear() * 12L + pVencimento.getMonthValue());
			if (meses >= 1) {
				peJuros = BigDecimal.ONE.add(new BigDecimal(TAXA_JUROS_MENSAL).multiply(BigDecimal.valueOf(meses - 1))).setScale(2, RoundingMode.HALF_UP);
			}
		}
		BigDecimal principal = pPrincipal.setScale(2, RoundingMode.HALF_UP);
		Map<String, Object> campos = new LinkedHashMap<>();
		campos.put("principal", principal);
		campos.put("saldoDevedorImposto", principal);
		campos.put("saldoDevedorMulta", principal.multiply(peMulta).divide(CEM, 2, RoundingMode.HALF_UP));
		campos.put("saldoDevedorJuros", principal.multiply(peJuros).divide(CEM, 2, RoundingMode.HALF_UP));
		campos.put("peMulta", peMulta);
		campos.put("peJuros", peJuros);
		campos.put("vencimento", DATA.format(pVencimento));
		campos.put("dtDAC", DATA.format(pPagamento));
		campos.put("dtDACEmpregada", DATA.format(pPagamento));
		campos.put("dtLimitePagamento", DATA.format(pPagamento.isAfter(pVencimento) ? pPagamento.with(TemporalAdjusters.lastDayOfMonth()) : pVencimento));
		return campos;
	}
}
