/*
 * Stand-in da biblioteca da plataforma (serpro.ppgd.negocio.util): escrito a partir dos chamadores
 * do programa, não é a biblioteca original.
 */
package serpro.ppgd.negocio.util;

/**
 * Utilitários de texto para mensagens e dicas de tela.
 */
public class UtilitariosString {

	private UtilitariosString() {
	}

	/**
	 * Quebra o texto em linhas de no máximo {@code pLargura} caracteres, trocando por
	 * {@code pQuebra} o espaço onde a linha é cortada. Uma palavra maior que a largura fica inteira
	 * na sua linha. As quebras "\n" já existentes são mantidas e recomeçam a contagem.
	 */
	public static String insereQuebraDeLinha(String pTexto, int pLargura, String pQuebra) {
		if (pTexto == null) {
			return "";
		}
		if (pLargura <= 0) {
			return pTexto;
		}
		StringBuilder sb = new StringBuilder();
		String[] linhas = pTexto.split("\n", -1);
		for (int l = 0; l < linhas.length; l++) {
			if (l > 0) {
				sb.append('\n');
			}
			int tamanhoLinha = 0;
			boolean primeira = true;
			for (String palavra : linhas[l].split(" ", -1)) {
				if (primeira) {
					primeira = false;
				} else if (tamanhoLinha + 1 + palavra.length() > pLargura && tamanhoLinha > 0) {
					sb.append(pQuebra);
					tamanhoLinha = 0;
				} else {
					sb.append(' ');
					tamanhoLinha++;
				}
				sb.append(palavra);
				tamanhoLinha += palavra.length();
			}
		}
		return sb.toString();
	}

	/**
	 * Texto em HTML para rótulos e dicas: escapa {@code & < >}, troca "\n" por {@code <br>} e
	 * envolve em {@code <html>...</html>}.
	 */
	public static String strToHtml(String pTexto) {
		String s = pTexto == null ? "" : pTexto;
		s = s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
		s = s.replace("\r\n", "\n").replace("\n", "<br>");
		return "<html>" + s + "</html>";
	}
}
