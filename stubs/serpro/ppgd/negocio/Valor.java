/*
 * Stand-in da biblioteca da plataforma (serpro.ppgd.negocio): escrito a partir dos chamadores do
 * programa, não é a biblioteca original.
 */
package serpro.ppgd.negocio;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Valor decimal em texto pt-BR ("1.234,56"), com 2 casas decimais salvo outra escolha.
 */
public class Valor extends Informacao {

	private static final Locale PT_BR = new Locale("pt", "BR");
	private int casasDecimais = 2;
	private BigDecimal valor = BigDecimal.ZERO.setScale(2);

	public Valor() {
		conteudo = naoFormatado();
	}

	public Valor(String pConteudo) {
		this();
		setConteudo(pConteudo);
	}

	public Valor(ObjetoNegocio pOwner, String pNomeCampo) {
		super(pOwner, pNomeCampo);
		conteudo = naoFormatado();
	}

	public Valor(ObjetoNegocio pOwner, String pNomeCampo, int pCasasDecimais) {
		super(pOwner, pNomeCampo);
		setCasasDecimais(pCasasDecimais);
	}

	/** Lê "1.234,56", "R$ 1.234,56", "7,5 %" ou "1234.56". */
	public static BigDecimal parse(String pTexto) {
		if (pTexto == null) {
			return BigDecimal.ZERO;
		}
		String s = pTexto.replace("R$", "").replace("%", "").replace(" ", "").replace("\u00a0", "").trim();
		if (s.isEmpty() || "-".equals(s)) {
			return BigDecimal.ZERO;
		}
		if (s.indexOf(',') >= 0) {
			s = s.replace(".", "").replace(',', '.');
		}
		try {
			return new BigDecimal(s);
		} catch (NumberFormatException e) {
			return BigDecimal.ZERO;
		}
	}

	@Override
	public void setConteudo(String pConteudo) {
		setValor(parse(pConteudo));
	}

	public void setConteudo(Valor pValor) {
		setValor(pValor == null ? BigDecimal.ZERO : pValor.getValor());
	}

	@Override
	public void setConteudo(Informacao pInformacao) {
		if (pInformacao instanceof Valor) {
			setConteudo((Valor) pInformacao);
		} else {
			super.setConteudo(pInformacao);
		}
	}

	/** O número sem separadores, com as casas decimais como últimos dígitos. */
	public void setConteudo(Long pSemVirgula) {
		setValor(BigDecimal.valueOf(pSemVirgula == null ? 0L : pSemVirgula, casasDecimais));
	}

	public void setConteudo(BigDecimal pValor) {
		setValor(pValor);
	}

	private void setValor(BigDecimal pNovo) {
		BigDecimal novo = (pNovo == null ? BigDecimal.ZERO : pNovo).setScale(casasDecimais, RoundingMode.HALF_UP);
		if (novo.compareTo(valor) != 0 || novo.scale() != valor.scale()) {
			String antigo = naoFormatado();
			valor = novo;
			conteudo = naoFormatado();
			if (!antigo.equals(conteudo)) {
				avisaObservadores(antigo, conteudo);
			}
		}
	}

	public BigDecimal getValor() {
		return valor;
	}

	/** this = this op x, com op em '+', '-', '*', '/'. */
	public void append(char pOperacao, Valor pOutro) {
		append(pOperacao, pOutro == null ? BigDecimal.ZERO : pOutro.getValor());
	}

	public void append(char pOperacao, String pOutro) {
		append(pOperacao, parse(pOutro));
	}

	private void append(char pOperacao, BigDecimal x) {
		BigDecimal r;
		switch (pOperacao) {
		case '+':
			r = valor.add(x);
			break;
		case '-':
			r = valor.subtract(x);
			break;
		case '*':
			r = valor.multiply(x);
			break;
		case '/':
			r = x.signum() == 0 ? BigDecimal.ZERO : valor.divide(x, casasDecimais + 4, RoundingMode.HALF_UP);
			break;
		default:
			throw new IllegalArgumentException("Operação inválida: " + pOperacao);
		}
		setValor(r);
	}

	/** Compara this com x: op em "=", "!=", "<", "<=", ">", ">=". */
	public boolean comparacao(String pOperador, Valor pOutro) {
		return compara(pOperador, pOutro == null ? BigDecimal.ZERO : pOutro.getValor());
	}

	public boolean comparacao(String pOperador, String pOutro) {
		return compara(pOperador, parse(pOutro));
	}

	private boolean compara(String pOperador, BigDecimal x) {
		int c = valor.compareTo(x);
		switch (pOperador) {
		case "=":
		case "==":
			return c == 0;
		case "!=":
		case "<>":
			return c != 0;
		case "<":
			return c < 0;
		case "<=":
			return c <= 0;
		case ">":
			return c > 0;
		case ">=":
			return c >= 0;
		default:
			throw new IllegalArgumentException("Operador inválido: " + pOperador);
		}
	}

	/** Muda o número de casas, arredondando uma única vez quando diminui. */
	public void converteQtdCasasDecimais(int pCasas) {
		setCasasDecimais(pCasas);
	}

	public void setCasasDecimais(int pCasas) {
		casasDecimais = pCasas;
		setValor(valor);
	}

	public int getCasasDecimais() {
		return casasDecimais;
	}

	public String getParteInteira() {
		return valor.setScale(0, RoundingMode.DOWN).abs().toPlainString();
	}

	public String getParteDecimal() {
		String s = valor.abs().toPlainString();
		int p = s.indexOf('.');
		return p < 0 ? "" : s.substring(p + 1);
	}

	@Override
	public boolean isVazio() {
		return valor.signum() == 0;
	}

	@Override
	public void clear() {
		setValor(BigDecimal.ZERO);
	}

	@Override
	public String formatado() {
		DecimalFormat f = new DecimalFormat("#,##0", new DecimalFormatSymbols(PT_BR));
		f.setMinimumFractionDigits(casasDecimais);
		f.setMaximumFractionDigits(casasDecimais);
		return f.format(valor);
	}

	@Override
	public String naoFormatado() {
		return valor.toPlainString().replace('.', ',');
	}
}
