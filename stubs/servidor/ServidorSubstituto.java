/*
 * Stand-in dos serviços remotos do programa (servidor substituto): não é o serviço original. Um só
 * servidor HTTP faz as vezes do barramento REST (captcha, palavra-chave, salvar e recuperar
 * on-line, informe, DARF, pré-preenchida), da recepção das declarações transmitidas e do
 * servidor de atualizações, trabalhando de verdade sobre o que recebe e guardando tudo numa pasta.
 */
package servidor;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * O servidor substituto: {@code java servidor.ServidorSubstituto [porta] [pasta]} (porta 8080 e,
 * sem pasta, a da propriedade {@value #PROPRIEDADE_PASTA} ou uma pasta temporária nova).
 * <p>
 * Endereços, para as configurações do programa (http://localhost:PORTA mais):
 * {@value ServicoBarramento#CAMINHO_REST} ({@code irpf.url.barramento.rest}),
 * {@value ServicoBarramento#CAMINHO_AUTENTICACAO_TLS}/ ({@code irpf.url.barramento.autenticacao}),
 * {@value ServicoTransmissao#CAMINHO} (transmissão) e {@value ServicoAtualizacao#CAMINHO}/
 * (atualizações). Os protocolos estão descritos em cada serviço.
 */
public class ServidorSubstituto {

	/** Propriedade de sistema com a pasta de dados, quando não vem como argumento. */
	public static final String PROPRIEDADE_PASTA = "servidor.dir.dados";

	private final HttpServer http;
	private final File pastaDados;
	private final Captchas captchas = new Captchas();
	private ExecutorService executor;

	/**
	 * @param pPorta porta (0: uma porta livre qualquer, ver {@link #getPorta()})
	 * @param pPastaDados pasta onde os dados ficam (criada se não existe)
	 */
	public ServidorSubstituto(int pPorta, File pPastaDados) throws IOException {
		pastaDados = pPastaDados;
		if (!pastaDados.isDirectory() && !pastaDados.mkdirs()) {
			throw new IOException("Não foi possível criar a pasta " + pastaDados);
		}
		http = HttpServer.create(new InetSocketAddress("localhost", pPorta), 0);
		ServicoBarramento barramento = new ServicoBarramento(this);
		http.createContext(ServicoBarramento.CAMINHO_REST, barramento);
		http.createContext(ServicoBarramento.CAMINHO_AUTENTICACAO_TLS, barramento);
		http.createContext(ServicoTransmissao.CAMINHO, new ServicoTransmissao(this));
		http.createContext(ServicoAtualizacao.CAMINHO, new ServicoAtualizacao(this));
	}

	public void iniciar() {
		executor = Executors.newCachedThreadPool();
		http.setExecutor(executor);
		http.start();
	}

	public void parar() {
		http.stop(0);
		if (executor != null) {
			executor.shutdownNow();
		}
	}

	/** A porta em que o servidor atende. */
	public int getPorta() {
		return http.getAddress().getPort();
	}

	public File getPastaDados() {
		return pastaDados;
	}

	/** Apoio a testes: o texto do desafio (captcha) do token, ou null se não há ou expirou. */
	public String getRespostaCaptcha(String pToken) {
		return captchas.getResposta(pToken);
	}

	Captchas getCaptchas() {
		return captchas;
	}

	public static void main(String[] pArgumentos) throws IOException {
		int porta = pArgumentos.length > 0 ? Integer.parseInt(pArgumentos[0]) : 8080;
		String pasta = pArgumentos.length > 1 ? pArgumentos[1] : System.getProperty(PROPRIEDADE_PASTA);
		File dados = pasta != null ? new File(pasta) : Files.createTempDirectory("servidor-irpf").toFile();
		ServidorSubstituto servidor = new ServidorSubstituto(porta, dados);
		servidor.iniciar();
		System.out.println("Servidor substituto em http://localhost:" + servidor.getPorta() + " com os dados em " + dados.getAbsolutePath());
	}

	// ------------------------------------------------------------------ apoio aos serviços

	/** Os parâmetros do formulário do corpo (ISO-8859-1), na ordem em que vieram. */
	static Map<String, String> lerFormulario(HttpExchange pTroca) throws IOException {
		Map<String, String> parametros = new LinkedHashMap<>();
		String corpo = new String(pTroca.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
		for (String par : corpo.split("&")) {
			if (!par.isEmpty()) {
				int igual = par.indexOf('=');
				String nome = igual < 0 ? par : par.substring(0, igual);
				String valor = igual < 0 ? "" : par.substring(igual + 1);
				parametros.put(URLDecoder.decode(nome, StandardCharsets.ISO_8859_1), URLDecoder.decode(valor, StandardCharsets.ISO_8859_1));
			}
		}
		return parametros;
	}

	static void responder(HttpExchange pTroca, int pStatus, String pTipo, byte[] pCorpo) throws IOException {
		pTroca.getResponseHeaders().set("Content-Type", pTipo);
		pTroca.sendResponseHeaders(pStatus, pCorpo.length == 0 ? -1 : pCorpo.length);
		try (OutputStream saida = pTroca.getResponseBody()) {
			saida.write(pCorpo);
		}
	}

	/** CPF de 11 dígitos com os dígitos verificadores certos (e não todos iguais). */
	static boolean isCpfValido(String pCpf) {
		if (pCpf == null || !pCpf.matches("\\d{11}") || pCpf.chars().distinct().count() == 1) {
			return false;
		}
		for (int digito = 9; digito <= 10; digito++) {
			int soma = 0;
			for (int i = 0; i < digito; i++) {
				soma += (pCpf.charAt(i) - '0') * (digito + 1 - i);
			}
			int resto = (soma * 10) % 11;
			if (resto % 10 != pCpf.charAt(digito) - '0') {
				return false;
			}
		}
		return true;
	}

	static String formatarCpf(String pCpf) {
		return pCpf != null && pCpf.matches("\\d{11}")
				? pCpf.substring(0, 3) + "." + pCpf.substring(3, 6) + "." + pCpf.substring(6, 9) + "-" + pCpf.substring(9)
				: String.valueOf(pCpf);
	}
}
