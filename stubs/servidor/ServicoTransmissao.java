/*
 * Stand-in dos serviços remotos do programa (servidor substituto): não é o serviço original.
 */
package servidor;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.apache.commons.codec.digest.DigestUtils;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

/**
 * Recepção das declarações transmitidas, em {@value #CAMINHO}.
 * <p>
 * Protocolo: {@code POST /transmissao} com o arquivo .DEC como corpo (os bytes do arquivo, UTF-8).
 * A resposta (status 200, texto UTF-8, uma linha) é {@code OK|<recibo>} quando a declaração é
 * recebida, ou {@code ERRO|<mensagem>} quando é recusada. Outro método que não POST recebe 405.
 * <p>
 * Conferências, nesta ordem: o arquivo é uma declaração (primeira linha {@code ARQ_IRPF|...}); o
 * trailer {@code #HASH=} confere com o SHA-256 do texto anterior a ele; o CPF do cabeçalho tem os
 * dígitos verificadores certos; o exercício tem quatro dígitos; não há declaração já recebida para
 * o CPF no exercício, salvo se esta é retificadora (linha
 * {@code identificadorDeclaracao.declaracaoRetificadora=1} ou
 * {@code contribuinte.declaracaoRetificadora=1}); a mesma declaração não é recebida duas vezes.
 * <p>
 * Recibo: 10 dígitos, o SHA-256 do arquivo recebido tomado como número, módulo 10^10. A declaração
 * recebida fica em {@code transmitidas/<exercício>/<CPF>/<recibo>.DEC} na pasta do servidor.
 */
final class ServicoTransmissao implements HttpHandler {

	static final String CAMINHO = "/transmissao";

	private final ServidorSubstituto servidor;

	ServicoTransmissao(ServidorSubstituto pServidor) {
		servidor = pServidor;
	}

	@Override
	public void handle(HttpExchange pTroca) throws IOException {
		if (!"POST".equals(pTroca.getRequestMethod())) {
			ServidorSubstituto.responder(pTroca, 405, "text/plain; charset=UTF-8", "Use POST.".getBytes(StandardCharsets.UTF_8));
			return;
		}
		byte[] arquivo = pTroca.getRequestBody().readAllBytes();
		String resposta;
		synchronized (this) {
			resposta = receber(arquivo);
		}
		ServidorSubstituto.responder(pTroca, 200, "text/plain; charset=UTF-8", resposta.getBytes(StandardCharsets.UTF_8));
	}

	/** Confere e guarda a declaração; devolve a linha da resposta. */
	private String receber(byte[] pArquivo) throws IOException {
		DeclaracaoRecebida dec = DeclaracaoRecebida.ler(new String(pArquivo, StandardCharsets.UTF_8));
		String problema = dec.problema();
		if (problema != null) {
			return "ERRO|" + problema;
		}
		File pasta = new File(new File(new File(servidor.getPastaDados(), "transmitidas"), dec.getExercicio()), dec.getCpf());
		String[] anteriores = pasta.list();
		if (anteriores != null && anteriores.length > 0 && !dec.isRetificadora()) {
			return "ERRO|Já existe declaração transmitida para o CPF " + ServidorSubstituto.formatarCpf(dec.getCpf()) + " no exercício "
					+ dec.getExercicio() + ". Para alterá-la, transmita uma declaração retificadora.";
		}
		String recibo = String.format("%010d", new BigInteger(1, DigestUtils.sha256(pArquivo)).mod(BigInteger.TEN.pow(10)));
		File destino = new File(pasta, recibo + ".DEC");
		if (destino.exists()) {
			return "ERRO|Esta declaração já foi recebida, com o recibo " + recibo + ".";
		}
		pasta.mkdirs();
		Files.write(destino.toPath(), pArquivo);
		return "OK|" + recibo;
	}
}
