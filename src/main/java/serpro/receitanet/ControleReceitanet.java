/*
 * Sends a .DEC file to the transmission service and turns the reply into a return code and a
 * message for the user. enviarDeclaracao reads the address, POSTs the file's raw bytes, checks the
 * HTTP status and reads the UTF-8 body. It then looks for the "OK|" or "ERRO|" prefix, and only
 * after "OK|" writes a .REC file beside the .DEC. Every failure appends to pMensagem and returns
 * 1; success appends the receipt number and returns 0. pJanela and pComCertificado are not read.
 */
package serpro.receitanet;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.JFrame;

import serpro.ppgd.negocio.util.FabricaUtilitarios;

/**
 * Envia o .DEC ao serviço de transmissão: {@code POST} do arquivo para o endereço da configuração
 * {@value #CHAVE_ENDERECO} (sem ela, {@value #ENDERECO_PADRAO}, o servidor substituto local). O
 * serviço responde {@code OK|<recibo>} ou {@code ERRO|<mensagem>}. O serviço substituto não pede
 * assinatura: o envio é o mesmo com ou sem certificado.
 */
public class ControleReceitanet implements Receitanet {

	public static final String CHAVE_ENDERECO = "irpf.url.transmissao";

	public static final String ENDERECO_PADRAO = "http://localhost:8080/transmissao";

	@Override
	public int enviarDeclaracao(JFrame pJanela, File pArquivoDec, boolean pComCertificado, StringBuffer pMensagem) {
		// A configured value wins over ENDERECO_PADRAO and is used as it stands, with no slash
		// added or removed.
		String endereco = FabricaUtilitarios.getProperties().getProperty(CHAVE_ENDERECO, ENDERECO_PADRAO);
		String resposta;
		try {
			HttpURLConnection conexao = (HttpURLConnection) new URL(endereco).openConnection();
			conexao.setConnectTimeout(10000);
			conexao.setReadTimeout(60000);
			conexao.setRequestMethod("POST");
			conexao.setDoOutput(true);
			conexao.setRequestProperty("Content-Type", "text/plain; charset=UTF-8");
			try (OutputStream saida = conexao.getOutputStream()) {
				saida.write(Files.readAllBytes(pArquivoDec.toPath()));
			}
			// Any status other than 200, including other 2xx codes, counts as a refusal, and the
			// body is not read.
			if (conexao.getResponseCode() != HttpURLConnection.HTTP_OK) {
				pMensagem.append("O serviço de transmissão recusou o envio (HTTP ").append(conexao.getResponseCode()).append(").");
				return 1;
			}
			try (InputStream entrada = conexao.getInputStream()) {
				// Trimming removes a trailing newline, so the prefix checks and the receipt are
				// not thrown off by it.
				resposta = new String(entrada.readAllBytes(), StandardCharsets.UTF_8).trim();
			}
		} catch (IOException e) {
			pMensagem.append("Não foi possível transmitir a declaração: sem comunicação com o serviço de transmissão (").append(endereco)
					.append("). Verifique a conexão e tente de novo.");
			return 1;
		}
		if (!resposta.startsWith("OK|")) {
			// For example, "ERRO|CPF inválido" shows "CPF inválido". A reply with neither prefix
			// is shown whole after a generic lead-in.
			pMensagem.append(resposta.startsWith("ERRO|") ? resposta.substring(5) : "Resposta inesperada do serviço de transmissão: " + resposta);
			return 1;
		}
		// The receipt is trimmed again for spaces after the bar: "OK| 12345" gives "12345".
		String recibo = resposta.substring(3).trim();
		String dec = pArquivoDec.getPath();
		try {
			// The last four characters of the path are dropped and ".REC" is appended, so
			// "/g/DECL.DEC" becomes "/g/DECL.REC". The file holds the single line
			// "recibo=<number>".
			Files.write(new File(dec.substring(0, dec.length() - 4) + ".REC").toPath(), ("recibo=" + recibo + "\n").getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			// The service has already accepted the declaration here, but the method still returns
			// 1, so callers see a failure while the message carries the receipt number.
			pMensagem.append("A declaração foi recebida com o recibo ").append(recibo).append(", mas o arquivo do recibo não pôde ser gravado: ")
					.append(e.getMessage());
			return 1;
		}
		pMensagem.append("A declaração foi recebida. Número do recibo: ").append(recibo).append(".");
		return 0;
	}
}
