/*
 * Stand-in da biblioteca da plataforma (serpro.ppgd.negocio): escrito a partir dos chamadores do
 * programa, não é a biblioteca original.
 */
package serpro.ppgd.negocio;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Data no formato "dd/mm/aaaa".
 */
public class Data extends Informacao {

	public Data() {
	}

	public Data(ObjetoNegocio pOwner, String pNomeCampo) {
		super(pOwner, pNomeCampo);
	}

	private static SimpleDateFormat formato() {
		SimpleDateFormat f = new SimpleDateFormat("dd/MM/yyyy");
		f.setLenient(false);
		return f;
	}

	@Override
	protected String normaliza(String pConteudo) {
		String s = pConteudo == null ? "" : pConteudo.trim();
		String digitos = s.replaceAll("\\D", "");
		if (digitos.isEmpty()) {
			return "";
		}
		if (digitos.length() == 8) {
			return digitos.substring(0, 2) + "/" + digitos.substring(2, 4) + "/" + digitos.substring(4);
		}
		return s;
	}

	@Override
	protected RetornoValidacao validacaoPropria() {
		if (!isVazio() && asDate() == null) {
			return new RetornoValidacao("Data inválida.", RetornoValidacao.ERRO);
		}
		return null;
	}

	public void setConteudo(Date pData) {
		setConteudo(pData == null ? "" : formato().format(pData));
	}

	/** A data, ou null quando vazia ou inválida. */
	public Date asDate() {
		if (conteudo.length() != 10) {
			return null;
		}
		try {
			return formato().parse(conteudo);
		} catch (ParseException e) {
			return null;
		}
	}

	public String getDia() {
		return conteudo.length() == 10 ? conteudo.substring(0, 2) : "";
	}

	public String getMes() {
		return conteudo.length() == 10 ? conteudo.substring(3, 5) : "";
	}

	public String getAno() {
		return conteudo.length() == 10 ? conteudo.substring(6) : "";
	}
}
