/*
 * Stand-in dos serviços remotos do programa (servidor substituto): não é o serviço original. Lê o
 * formato de texto próprio do programa (ver SerializadorDeclaracao no programa).
 */
package servidor;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.commons.codec.digest.DigestUtils;

/**
 * Uma declaração recebida no formato de texto do programa: cabeçalho
 * {@code ARQ_IRPF|<exercício>|<CPF>|<recibo>|<tipo>}, linhas {@code caminho=valor} (com '\', quebras
 * de linha e '=' escapados por '\') e o trailer {@code #HASH=<SHA-256 do texto anterior>}.
 */
final class DeclaracaoRecebida {

	static final String ID_FORMATO = "ARQ_IRPF";
	private static final String PREFIXO_HASH = "#HASH=";

	private final String texto;
	private final String[] cabecalho;
	private final boolean hashValido;
	private final Map<String, String> campos = new LinkedHashMap<>();

	private DeclaracaoRecebida(String pTexto) {
		texto = pTexto;
		int fim = pTexto.indexOf("\n" + PREFIXO_HASH);
		String corpo = fim >= 0 ? pTexto.substring(0, fim + 1) : pTexto;
		if (fim >= 0) {
			int inicioHash = fim + 1 + PREFIXO_HASH.length();
			int fimHash = pTexto.indexOf('\n', inicioHash);
			String hash = pTexto.substring(inicioHash, fimHash < 0 ? pTexto.length() : fimHash).trim();
			hashValido = hash.equals(DigestUtils.sha256Hex(corpo.getBytes(StandardCharsets.UTF_8)));
		} else {
			hashValido = false;
		}
		String[] linhas = corpo.split("\n");
		cabecalho = linhas[0].split("\\|", -1);
		for (int i = 1; i < linhas.length; i++) {
			int igual = posicaoIgual(linhas[i]);
			if (igual > 0) {
				campos.put(linhas[i].substring(0, igual), desescapar(linhas[i].substring(igual + 1)));
			}
		}
	}

	/** Lê o texto; nunca falha: quem chama consulta {@link #isFormatoValido()} e {@link #isHashValido()}. */
	static DeclaracaoRecebida ler(String pTexto) {
		return new DeclaracaoRecebida(pTexto == null ? "" : pTexto);
	}

	/** A primeira linha começa por "ARQ_IRPF|" e tem os cinco campos do cabeçalho. */
	boolean isFormatoValido() {
		return texto.startsWith(ID_FORMATO + "|") && cabecalho.length >= 5;
	}

	boolean isHashValido() {
		return hashValido;
	}

	String getExercicio() {
		return cabecalho.length > 1 ? cabecalho[1] : "";
	}

	String getCpf() {
		return cabecalho.length > 2 ? cabecalho[2] : "";
	}

	String getTexto() {
		return texto;
	}

	/** O valor do campo pelo caminho (ex.: "contribuinte.dataNascimento"), ou "" se não há. */
	String getCampo(String pCaminho) {
		String valor = campos.get(pCaminho);
		return valor == null ? "" : valor;
	}

	/** A declaração se diz retificadora (no identificador ou na ficha do contribuinte). */
	boolean isRetificadora() {
		return "1".equals(getCampo("identificadorDeclaracao.declaracaoRetificadora")) || "1".equals(getCampo("contribuinte.declaracaoRetificadora"));
	}

	/** Valida o formato, o hash e o CPF; devolve a mensagem do primeiro problema, ou null. */
	String problema() {
		if (!isFormatoValido()) {
			return "O arquivo recebido não é uma declaração do IRPF.";
		}
		if (!isHashValido()) {
			return "O arquivo da declaração está corrompido: o hash não confere.";
		}
		if (!ServidorSubstituto.isCpfValido(getCpf())) {
			return "O CPF da declaração é inválido: " + getCpf() + ".";
		}
		if (!getExercicio().matches("\\d{4}")) {
			return "O exercício da declaração é inválido: " + getExercicio() + ".";
		}
		return null;
	}

	/** Posição do primeiro '=' não escapado. */
	private static int posicaoIgual(String pLinha) {
		for (int i = 0; i < pLinha.length(); i++) {
			char c = pLinha.charAt(i);
			if (c == '\\') {
				i++;
			} else if (c == '=') {
				return i;
			}
		}
		return -1;
	}

	private static String desescapar(String pValor) {
		StringBuilder sb = new StringBuilder(pValor.length());
		for (int i = 0; i < pValor.length(); i++) {
			char c = pValor.charAt(i);
			if (c == '\\' && i + 1 < pValor.length()) {
				char seguinte = pValor.charAt(++i);
				sb.append(seguinte == 'n' ? '\n' : seguinte == 'r' ? '\r' : seguinte);
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}
}
