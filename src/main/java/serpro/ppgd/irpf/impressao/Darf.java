package serpro.ppgd.irpf.impressao;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;

import serpro.ppgd.irpf.nuvem.RetornoDarf;
import serpro.ppgd.negocio.CPF;
import serpro.ppgd.negocio.ConstantesGlobais;
import serpro.ppgd.negocio.Valor;

/**
 * Um DARF (documento de arrecadação de receitas federais): contribuinte, código da receita,
 * período de apuração, vencimento e valores, com o código de barras calculado deles.
 * <p>
 * Código de barras (44 dígitos, padrão de arrecadação): "8" (arrecadação), "5" (órgão de
 * governo), "8" (valor efetivo com dígito verificador módulo 11), o dígito verificador geral, o
 * valor total em centavos (11 dígitos), o órgão "0064" e o campo livre: CPF (11), código da
 * receita (4), vencimento aammdd (6) e período de apuração mmaa (4). A linha digitável são os 44
 * dígitos em quatro blocos de 11, cada um com o seu dígito módulo 11.
 */
public class Darf {

	/** Quotas e quota única do imposto apurado na declaração. */
	public static final String RECEITA_QUOTA_IRPF = "0211";
	/** Doações feitas na declaração aos fundos dos direitos da criança e do adolescente. */
	public static final String RECEITA_DOACAO_ECA = "3351";
	/** Doações feitas na declaração aos fundos dos direitos da pessoa idosa. */
	public static final String RECEITA_DOACAO_IDOSO = "3540";
	/** Multa por atraso na entrega da declaração (MAED). */
	public static final String RECEITA_MULTA_ATRASO = "5871";
	/** Devolução do auxílio emergencial recebido. */
	public static final String RECEITA_DEVOLUCAO_AUXILIO = "5899";

	private static final String ORGAO = "0064";

	private final String cpf;
	private final String nome;
	private final String codigoReceita;
	private final Date periodoApuracao;
	private final Date vencimento;
	private final BigDecimal principal;
	private BigDecimal multa = BigDecimal.ZERO;
	private BigDecimal juros = BigDecimal.ZERO;
	private String descricao = "";

	/**
	 * @param pCpf CPF com ou sem formatação
	 * @param pPrincipal valor principal (em reais)
	 */
	public Darf(String pCpf, String pNome, String pCodigoReceita, Date pPeriodoApuracao, Date pVencimento, BigDecimal pPrincipal) {
		cpf = pCpf.replaceAll("\\D", "");
		nome = pNome;
		codigoReceita = pCodigoReceita;
		periodoApuracao = pPeriodoApuracao;
		vencimento = pVencimento;
		principal = centavos(pPrincipal);
	}

	/**
	 * O DARF calculado pelo serviço da Receita Federal (datas "ddMMaaaa"): período, vencimento,
	 * principal, multa e juros do retorno. Com multa ou juros, a descrição diz até quando os valores
	 * valem.
	 */
	public static Darf deRetorno(String pCpf, String pNome, String pCodigoReceita, String pDescricao, RetornoDarf pRetorno) throws ParseException {
		SimpleDateFormat lData = new SimpleDateFormat("ddMMyyyy");
		lData.setLenient(false);
		Darf lDarf = new Darf(pCpf, pNome, pCodigoReceita, lData.parse(pRetorno.getDtPA()), lData.parse(pRetorno.getVencimento()), pRetorno.getSaldoDevedorImposto());
		lDarf.setMulta(pRetorno.getSaldoDevedorMulta());
		lDarf.setJuros(pRetorno.getSaldoDevedorJuros());
		boolean lAcrescimos = lDarf.multa.signum() > 0 || lDarf.juros.signum() > 0;
		lDarf.setDescricao(pDescricao + (lAcrescimos && pRetorno.getDtLimitePagamento() != null
				? " - valores para pagamento até " + data("dd/MM/yyyy", lData.parse(pRetorno.getDtLimitePagamento())) : ""));
		return lDarf;
	}

	public void setMulta(BigDecimal pMulta) {
		multa = centavos(pMulta);
	}

	public void setJuros(BigDecimal pJuros) {
		juros = centavos(pJuros);
	}

	/** Texto que identifica o DARF (quota, fundo beneficiado, ...). */
	public void setDescricao(String pDescricao) {
		descricao = pDescricao;
	}

	public BigDecimal getTotal() {
		return principal.add(multa).add(juros);
	}

	/** Os 44 dígitos do código de barras. */
	public String getCodigoBarras() {
		String lValor = String.format("%011d", getTotal().movePointRight(2).longValueExact());
		String lCampoLivre = String.format("%11s", cpf).replace(' ', '0') + codigoReceita + data("yyMMdd", vencimento) + data("MMyy", periodoApuracao);
		String lSemDv = "858" + lValor + ORGAO + lCampoLivre;
		return lSemDv.substring(0, 3) + modulo11(lSemDv) + lSemDv.substring(3);
	}

	/** O código de barras em quatro blocos de 11 dígitos, cada um seguido do seu dígito. */
	public String getLinhaDigitavel() {
		String lCodigo = getCodigoBarras();
		StringBuilder lLinha = new StringBuilder();
		for (int i = 0; i < 44; i += 11) {
			String lBloco = lCodigo.substring(i, i + 11);
			lLinha.append(i == 0 ? "" : " ").append(lBloco).append('-').append(modulo11(lBloco));
		}
		return lLinha.toString();
	}

	/**
	 * Dígito verificador módulo 11: pesos 2 a 9 da direita para a esquerda; resto 0 ou 1 dá 0,
	 * senão 11 menos o resto.
	 */
	public static int modulo11(String pDigitos) {
		int lSoma = 0;
		int lPeso = 2;
		for (int i = pDigitos.length() - 1; i >= 0; i--) {
			lSoma += (pDigitos.charAt(i) - '0') * lPeso;
			lPeso = lPeso == 9 ? 2 : lPeso + 1;
		}
		int lResto = lSoma % 11;
		return lResto < 2 ? 0 : 11 - lResto;
	}

	/** Os campos do DARF como linha do relatório relDarf (textos formatados). */
	public Map<String, ?> paraRelatorio() {
		return RelatorioUtil.linha("NOME", nome, "CPF", formatarCpf(), "PERIODO", data("dd/MM/yyyy", periodoApuracao), "CODIGO_RECEITA",
				codigoReceita, "VENCIMENTO", data("dd/MM/yyyy", vencimento), "DESCRICAO", descricao, "PRINCIPAL", valor(principal), "MULTA",
				valor(multa), "JUROS", valor(juros), "TOTAL", valor(getTotal()), "CODIGO_BARRAS", getCodigoBarras(), "LINHA_DIGITAVEL",
				getLinhaDigitavel());
	}

	/** As linhas do relatório dos DARF dados. */
	public static List<Map<String, ?>> paraRelatorio(Collection<Darf> pDarfs) {
		List<Map<String, ?>> lLinhas = new ArrayList<>();
		for (Darf lDarf : pDarfs) {
			lLinhas.add(lDarf.paraRelatorio());
		}
		return lLinhas;
	}

	/**
	 * Vencimento da quota (1 a 8) do imposto do exercício, a mesma regra do serviço de cálculo do
	 * DARF: o último dia útil (segunda a sexta) do mês, de maio (quota 1, que é também o prazo de
	 * entrega da declaração) em diante.
	 */
	public static Date vencimentoQuota(int pQuota) {
		Calendar lDia = Calendar.getInstance();
		lDia.clear();
		lDia.set(Integer.parseInt(ConstantesGlobais.EXERCICIO), Calendar.MAY + pQuota - 1, 1);
		lDia.set(Calendar.DAY_OF_MONTH, lDia.getActualMaximum(Calendar.DAY_OF_MONTH));
		while (lDia.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || lDia.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
			lDia.add(Calendar.DAY_OF_MONTH, -1);
		}
		return lDia.getTime();
	}

	/** 31/12 do ano-base: período de apuração do imposto da declaração de ajuste. */
	public static Date fimAnoBase() {
		Calendar lDia = Calendar.getInstance();
		lDia.clear();
		lDia.set(Integer.parseInt(ConstantesGlobais.ANO_BASE), Calendar.DECEMBER, 31);
		return lDia.getTime();
	}

	/** O dia, sem as horas. */
	public static Date dia(Date pData) {
		Calendar lDia = Calendar.getInstance();
		lDia.setTime(pData);
		lDia.set(Calendar.HOUR_OF_DAY, 0);
		lDia.set(Calendar.MINUTE, 0);
		lDia.set(Calendar.SECOND, 0);
		lDia.set(Calendar.MILLISECOND, 0);
		return lDia.getTime();
	}

	private static BigDecimal centavos(BigDecimal pValor) {
		return (pValor == null ? BigDecimal.ZERO : pValor).setScale(2, RoundingMode.HALF_UP);
	}

	private static String data(String pFormato, Date pData) {
		return new SimpleDateFormat(pFormato).format(pData);
	}

	private static String valor(BigDecimal pValor) {
		Valor lValor = new Valor();
		lValor.setConteudo(pValor);
		return lValor.formatado();
	}

	private String formatarCpf() {
		CPF lCpf = new CPF();
		lCpf.setConteudo(cpf);
		return lCpf.formatado();
	}
}
