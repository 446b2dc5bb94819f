/*
 * Stand-in dos serviços remotos do programa (servidor substituto): não é o serviço original. Atende
 * os pedidos REST do cliente serpro.ppgd.irpf.nuvem.BarramentoIRPFService como ele os monta e lê.
 */
package servidor;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.codec.digest.DigestUtils;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

/**
 * Os serviços REST do barramento, sob {@value #CAMINHO_REST}. Todo pedido é respondido com status
 * 200 e um JSON {@code {codigoRetorno, mensagemRetorno, conteudo}} (códigos: "00" sucesso, "31"
 * resposta incorreta, "94" CPF sem cadastro, "99" erro), salvo o áudio do captcha, que vem em WAV.
 * <p>
 * Pedidos POST trazem os parâmetros num formulário (ISO-8859-1) e o cabeçalho {@code hash}: o
 * SHA-256 hexadecimal dos valores, na ordem do formulário, cada um seguido de '\n' (o mesmo de
 * BarramentoIRPFUtil.gerarHashParametros); o GET do captcha leva o hash dos cabeçalhos
 * {@code versao_pgd} e {@code exercicio}. Hash que não confere recusa o pedido.
 * <p>
 * Caminhos (relativos a {@value #CAMINHO_REST}): {@code GET /captcha} (conteúdo
 * "token@PNG em Base64"), {@code GET /captcha/som/<token>}, {@code POST /criar},
 * {@code /palavra-chave/pergunta}, {@code /palavra-chave/resposta}, {@code /salvar},
 * {@code /salvar/alterar-palavra-chave}, {@code /recuperar}, {@code /recuperar/alterar-palavra-chave},
 * {@code /recuperar/informe}, {@code /calcularDarf}, {@code /darfAuxilioEmergencial},
 * {@code GET /autenticacao/token/<exercício>} e {@code POST /autenticacao} (pré-preenchida).
 * <p>
 * Dados na pasta do servidor: {@code nuvem/<exercício>/<CPF>.properties} (palavra-chave e resposta
 * guardadas como SHA-256, pergunta, data de nascimento) e {@code nuvem/<exercício>/<CPF>.DEC} (a
 * declaração salva, em texto); {@code prepreenchidas/<CPF>.DEC}; {@code procuracoes/<CPF>.txt}
 * (CPFs, um por linha, que podem baixar a pré-preenchida desse CPF);
 * {@code informes/<ano-base>/<CPF>/<código>} (o texto do informe devolvido pelo código do QR Code).
 * A declaração vai e volta compactada: texto UTF-8 em GZIP, codificado em Base64.
 */
final class ServicoBarramento implements HttpHandler {

	static final String CAMINHO_REST = "/barramentoirpfpgd/rest";
	static final String CAMINHO_AUTENTICACAO_TLS = "/barramentoirpfpgd/autenticacao";

	private static final String OK = "00";
	private static final String RESPOSTA_INCORRETA = "31";
	private static final String CPF_NAO_EXISTE = "94";
	private static final String ERRO = "99";
	private static final String REGRA_PALAVRA_CHAVE = "^(?=.*[0-9])(?=.*[A-Z]).{8,}$";
	private static final long VALIDADE_TOKEN_ACESSO = 10 * 60_000L;

	private final ServidorSubstituto servidor;
	private final Map<String, Long> tokensAcesso = new ConcurrentHashMap<>();
	private final SecureRandom aleatorio = new SecureRandom();

	/** Pedido recusado: o código e a mensagem da resposta. */
	private static final class Recusa extends Exception {

		private static final long serialVersionUID = 1L;
		private final String codigo;

		private Recusa(String pCodigo, String pMensagem) {
			super(pMensagem);
			codigo = pCodigo;
		}
	}

	ServicoBarramento(ServidorSubstituto pServidor) {
		servidor = pServidor;
	}

	@Override
	public void handle(HttpExchange pTroca) throws IOException {
		try {
			String caminho = pTroca.getRequestURI().getPath();
			if (caminho.startsWith(CAMINHO_AUTENTICACAO_TLS)) {
				responder(pTroca, retorno(ERRO, "Este serviço exige o certificado digital na conexão HTTPS, que o servidor substituto não oferece.", null));
				return;
			}
			String servico = caminho.substring(CAMINHO_REST.length());
			if ("GET".equals(pTroca.getRequestMethod()) && servico.startsWith("/captcha/som/")) {
				String token = servico.substring("/captcha/som/".length());
				if (servidor.getCaptchas().getResposta(token) == null) {
					responder(pTroca, retorno(ERRO, "A imagem de verificação expirou. Peça uma nova imagem.", null));
				} else {
					ServidorSubstituto.responder(pTroca, 200, "audio/wav", servidor.getCaptchas().audio(token));
				}
				return;
			}
			Map<String, Object> resposta;
			try {
				resposta = atender(pTroca, servico);
			} catch (Recusa r) {
				resposta = retorno(r.codigo, r.getMessage(), null);
			}
			if (resposta == null) {
				ServidorSubstituto.responder(pTroca, 404, "text/plain; charset=UTF-8", "Serviço não encontrado.".getBytes(StandardCharsets.UTF_8));
			} else {
				responder(pTroca, resposta);
			}
		} catch (RuntimeException | IOException e) {
			e.printStackTrace();
			ServidorSubstituto.responder(pTroca, 500, "text/plain; charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	/** Atende o serviço; null quando o caminho não é de nenhum. */
	private Map<String, Object> atender(HttpExchange pTroca, String pServico) throws Recusa, IOException {
		String metodo = pTroca.getRequestMethod();
		if ("GET".equals(metodo)) {
			if ("/captcha".equals(pServico)) {
				String versao = pTroca.getRequestHeaders().getFirst("versao_pgd");
				String exercicio = pTroca.getRequestHeaders().getFirst("exercicio");
				conferirHash(pTroca, List.of(String.valueOf(versao), String.valueOf(exercicio)));
				String token = servidor.getCaptchas().novo();
				return retorno(OK, null, token + "@" + Base64.encodeBase64String(servidor.getCaptchas().imagem(token)));
			}
			if (pServico.startsWith("/autenticacao/token/")) {
				tokensAcesso.values().removeIf(t -> System.currentTimeMillis() - t > VALIDADE_TOKEN_ACESSO);
				byte[] bytes = new byte[24];
				aleatorio.nextBytes(bytes);
				String token = Base64.encodeBase64URLSafeString(bytes);
				tokensAcesso.put(token, System.currentTimeMillis());
				return retorno(OK, null, token);
			}
			return null;
		}
		if (!"POST".equals(metodo)) {
			return null;
		}
		Map<String, String> p = ServidorSubstituto.lerFormulario(pTroca);
		switch (pServico) {
		case "/criar":
			conferirHash(pTroca, p.values());
			return criar(p);
		case "/palavra-chave/pergunta":
			conferirHash(pTroca, p.values());
			return retorno(OK, null, cadastro(p.get("exercicio"), p.get("cpf")).getProperty("pergunta"));
		case "/palavra-chave/resposta":
			conferirHash(pTroca, p.values());
			conferirCaptcha(p);
			return conferirRespostaPergunta(cadastro(p.get("exercicio"), p.get("cpf")), p.get("resposta")) ? retorno(OK, null, null)
					: retorno(RESPOSTA_INCORRETA, "A resposta não confere com a cadastrada.", null);
		case "/salvar":
			conferirHash(pTroca, p.values());
			return salvar(p, false);
		case "/salvar/alterar-palavra-chave":
			conferirHash(pTroca, p.values());
			return salvar(p, true);
		case "/recuperar":
			conferirHash(pTroca, p.values());
			return recuperar(p, false);
		case "/recuperar/alterar-palavra-chave":
			conferirHash(pTroca, p.values());
			return recuperar(p, true);
		case "/recuperar/informe":
			conferirHash(pTroca, p.values());
			return informe(p);
		case "/calcularDarf":
			conferirHash(pTroca, p.values());
			return calcularDarf(p);
		case "/darfAuxilioEmergencial":
			conferirHash(pTroca, p.values());
			return darfAuxilio(p);
		case "/autenticacao":
			conferirHash(pTroca, p.values());
			return prePreenchida(p);
		default:
			return null;
		}
	}

	// ------------------------------------------------------------------ palavra-chave e declaração on-line

	private Map<String, Object> criar(Map<String, String> p) throws Recusa, IOException {
		conferirCaptcha(p);
		String exercicio = exercicio(p);
		String cpf = cpf(p);
		synchronized (this) {
			if (arquivoCadastro(exercicio, cpf).exists()) {
				throw new Recusa(ERRO, "Já existe palavra-chave cadastrada para o CPF " + ServidorSubstituto.formatarCpf(cpf) + " no exercício " + exercicio
						+ ". Use a palavra-chave cadastrada ou troque-a respondendo à pergunta.");
			}
			String dataNascimento = p.getOrDefault("dataNascimento", "").replaceAll("\\D", "");
			try {
				if (dataNascimento.length() != 8 || LocalDate.parse(dataNascimento, CalculoDarf.DATA).isAfter(LocalDate.now())) {
					throw new Recusa(ERRO, "Data de nascimento inválida.");
				}
			} catch (DateTimeParseException e) {
				throw new Recusa(ERRO, "Data de nascimento inválida.");
			}
			DeclaracaoRecebida dec = lerDeclaracaoCompactada(p.get("dec"), cpf, exercicio);
			String dataDeclaracao = dec.getCampo("contribuinte.dataNascimento").replaceAll("\\D", "");
			if (!dataDeclaracao.isEmpty() && !dataDeclaracao.equals(dataNascimento)) {
				throw new Recusa(ERRO, "A data de nascimento não confere com a da declaração.");
			}
			Properties cadastro = new Properties();
			cadastro.setProperty("dataNascimento", dataNascimento);
			definirPalavraChave(cadastro, cpf, p.get("senha"), p.get("pergunta"), p.get("resposta"));
			gravar(exercicio, cpf, cadastro, dec, p.get("inRetificadora"));
		}
		return retorno(OK, null, null);
	}

	/** Confere a palavra-chave, ou a resposta à pergunta quando a palavra-chave é trocada pela nova. */
	private void autenticar(Properties pCadastro, String pCpf, Map<String, String> p, boolean pAlterarPalavraChave) throws Recusa {
		if (pAlterarPalavraChave) {
			if (!conferirRespostaPergunta(pCadastro, p.get("resposta"))) {
				throw new Recusa(ERRO, "A resposta não confere com a cadastrada.");
			}
			definirPalavraChave(pCadastro, pCpf, p.get("novaSenha"), p.get("novaPergunta"), p.get("novaResposta"));
		} else {
			conferirPalavraChave(pCadastro, pCpf, p.get("senha"));
		}
	}

	private Map<String, Object> salvar(Map<String, String> p, boolean pAlterarPalavraChave) throws Recusa, IOException {
		conferirCaptcha(p);
		String exercicio = exercicio(p);
		String cpf = cpf(p);
		synchronized (this) {
			Properties cadastro = cadastro(exercicio, cpf);
			autenticar(cadastro, cpf, p, pAlterarPalavraChave);
			gravar(exercicio, cpf, cadastro, lerDeclaracaoCompactada(p.get("dec"), cpf, exercicio), p.get("inRetificadora"));
		}
		return retorno(OK, null, null);
	}

	private Map<String, Object> recuperar(Map<String, String> p, boolean pAlterarPalavraChave) throws Recusa, IOException {
		conferirCaptcha(p);
		String exercicio = exercicio(p);
		String cpf = cpf(p);
		synchronized (this) {
			Properties cadastro = cadastro(exercicio, cpf);
			autenticar(cadastro, cpf, p, pAlterarPalavraChave);
			if (pAlterarPalavraChave) {
				gravarCadastro(exercicio, cpf, cadastro);
			}
			File arquivo = arquivoDeclaracao(exercicio, cpf);
			if (!arquivo.exists()) {
				throw new Recusa(CPF_NAO_EXISTE, "Não há declaração salva on-line para o CPF " + ServidorSubstituto.formatarCpf(cpf) + " no exercício " + exercicio + ".");
			}
			return retorno(OK, null, compactar(new String(Files.readAllBytes(arquivo.toPath()), StandardCharsets.UTF_8)));
		}
	}

	private void definirPalavraChave(Properties pCadastro, String pCpf, String pSenha, String pPergunta, String pResposta) throws Recusa {
		if (pSenha == null || !pSenha.matches(REGRA_PALAVRA_CHAVE)) {
			throw new Recusa(ERRO, "A palavra-chave deve ter no mínimo 8 caracteres, com pelo menos uma letra maiúscula e um número.");
		}
		if (pPergunta == null || pPergunta.trim().isEmpty() || pResposta == null || normalizar(pResposta).isEmpty()) {
			throw new Recusa(ERRO, "Informe a pergunta e a resposta da palavra-chave.");
		}
		pCadastro.setProperty("senha", DigestUtils.sha256Hex(pCpf + ":" + pSenha));
		pCadastro.setProperty("pergunta", pPergunta.trim());
		pCadastro.setProperty("resposta", DigestUtils.sha256Hex(normalizar(pResposta)));
	}

	private static void conferirPalavraChave(Properties pCadastro, String pCpf, String pSenha) throws Recusa {
		if (!DigestUtils.sha256Hex(pCpf + ":" + pSenha).equals(pCadastro.getProperty("senha"))) {
			throw new Recusa(ERRO, "A palavra-chave não confere com a cadastrada para este CPF.");
		}
	}

	private static boolean conferirRespostaPergunta(Properties pCadastro, String pResposta) {
		return pResposta != null && DigestUtils.sha256Hex(normalizar(pResposta)).equals(pCadastro.getProperty("resposta"));
	}

	/** Resposta sem diferença de maiúsculas, minúsculas e espaços repetidos. */
	private static String normalizar(String pTexto) {
		return pTexto.trim().replaceAll("\\s+", " ").toLowerCase(Locale.ROOT);
	}

	private void conferirCaptcha(Map<String, String> p) throws Recusa {
		String problema = servidor.getCaptchas().conferir(p.get("idCaptcha"), p.get("respostaCaptcha"));
		if (problema != null) {
			throw new Recusa(ERRO, problema);
		}
	}

	private static String cpf(Map<String, String> p) throws Recusa {
		String cpf = p.getOrDefault("cpf", "");
		if (!ServidorSubstituto.isCpfValido(cpf)) {
			throw new Recusa(ERRO, "CPF inválido.");
		}
		return cpf;
	}

	private static String exercicio(Map<String, String> p) throws Recusa {
		String exercicio = p.getOrDefault("exercicio", "");
		if (!exercicio.matches("\\d{4}")) {
			throw new Recusa(ERRO, "Exercício inválido.");
		}
		return exercicio;
	}

	/** O cadastro da palavra-chave do CPF no exercício; recusa com "94" quando não há. */
	private synchronized Properties cadastro(String pExercicio, String pCpf) throws Recusa, IOException {
		String exercicio = pExercicio == null ? "" : pExercicio;
		String cpf = pCpf == null ? "" : pCpf;
		if (!exercicio.matches("\\d{4}") || !ServidorSubstituto.isCpfValido(cpf) || !arquivoCadastro(exercicio, cpf).exists()) {
			throw new Recusa(CPF_NAO_EXISTE, "Não há palavra-chave cadastrada para o CPF " + ServidorSubstituto.formatarCpf(cpf) + " no exercício " + exercicio + ".");
		}
		File arquivo = arquivoCadastro(exercicio, cpf);
		Properties cadastro = new Properties();
		try (InputStream entrada = Files.newInputStream(arquivo.toPath())) {
			cadastro.load(entrada);
		}
		return cadastro;
	}

	private void gravar(String pExercicio, String pCpf, Properties pCadastro, DeclaracaoRecebida pDeclaracao, String pRetificadora) throws IOException {
		pCadastro.setProperty("retificadora", "S".equals(pRetificadora) ? "S" : "N");
		pCadastro.setProperty("nome", pDeclaracao.getCampo("identificadorDeclaracao.nome"));
		Files.write(arquivoDeclaracao(pExercicio, pCpf).toPath(), pDeclaracao.getTexto().getBytes(StandardCharsets.UTF_8));
		gravarCadastro(pExercicio, pCpf, pCadastro);
	}

	private void gravarCadastro(String pExercicio, String pCpf, Properties pCadastro) throws IOException {
		try (OutputStream saida = Files.newOutputStream(arquivoCadastro(pExercicio, pCpf).toPath())) {
			pCadastro.store(saida, "Palavra-chave do CPF " + pCpf + " no exercício " + pExercicio);
		}
	}

	private File pastaNuvem(String pExercicio) {
		File pasta = new File(new File(servidor.getPastaDados(), "nuvem"), pExercicio);
		pasta.mkdirs();
		return pasta;
	}

	private File arquivoCadastro(String pExercicio, String pCpf) {
		return new File(pastaNuvem(pExercicio), pCpf + ".properties");
	}

	private File arquivoDeclaracao(String pExercicio, String pCpf) {
		return new File(pastaNuvem(pExercicio), pCpf + ".DEC");
	}

	/** Descompacta e confere a declaração enviada: formato, hash, CPF e exercício do pedido. */
	private static DeclaracaoRecebida lerDeclaracaoCompactada(String pDec, String pCpf, String pExercicio) throws Recusa {
		String texto;
		try (GZIPInputStream gzip = new GZIPInputStream(new ByteArrayInputStream(Base64.decodeBase64(pDec == null ? "" : pDec)))) {
			texto = new String(gzip.readAllBytes(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new Recusa(ERRO, "A declaração enviada não pôde ser lida.");
		}
		DeclaracaoRecebida dec = DeclaracaoRecebida.ler(texto);
		String problema = dec.problema();
		if (problema != null) {
			throw new Recusa(ERRO, problema);
		}
		if (!dec.getCpf().equals(pCpf)) {
			throw new Recusa(ERRO, "A declaração enviada é de outro CPF.");
		}
		if (!dec.getExercicio().equals(pExercicio)) {
			throw new Recusa(ERRO, "A declaração enviada é de outro exercício (" + dec.getExercicio() + ").");
		}
		return dec;
	}

	private static String compactar(String pTexto) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (GZIPOutputStream gzip = new GZIPOutputStream(bytes)) {
			gzip.write(pTexto.getBytes(StandardCharsets.UTF_8));
		}
		return Base64.encodeBase64String(bytes.toByteArray());
	}

	// ------------------------------------------------------------------ informe, DARF e pré-preenchida

	private Map<String, Object> informe(Map<String, String> p) throws Recusa, IOException {
		String cpf = cpf(p);
		String codigo = p.getOrDefault("token", "");
		File arquivo = new File(new File(new File(new File(servidor.getPastaDados(), "informes"), p.getOrDefault("exercicio", "")), cpf), codigo);
		if (!codigo.matches("[A-Za-z0-9_-]+") || !arquivo.isFile()) {
			throw new Recusa(ERRO, "Não há informe de rendimentos para o CPF " + ServidorSubstituto.formatarCpf(cpf) + " com o código informado.");
		}
		return retorno(OK, null, new String(Files.readAllBytes(arquivo.toPath()), StandardCharsets.UTF_8));
	}

	private Map<String, Object> calcularDarf(Map<String, String> p) throws Recusa {
		String cpf = p.getOrDefault("cpf", "");
		if (!ServidorSubstituto.isCpfValido(cpf)) {
			throw new Recusa(CPF_NAO_EXISTE, "CPF não encontrado.");
		}
		try {
			LocalDate periodo = LocalDate.parse(p.getOrDefault("periodoApuracao", ""), CalculoDarf.DATA);
			int quota = Integer.parseInt(p.getOrDefault("quota", ""));
			if (quota < 1 || quota > 8) {
				throw new Recusa(ERRO, "Quota inválida: " + quota + ".");
			}
			String arrecadacao = p.get("dataArrecadacao");
			LocalDate pagamento = arrecadacao == null ? LocalDate.now() : LocalDate.parse(arrecadacao, CalculoDarf.DATA);
			Map<String, Object> resposta = retorno(OK, null, null);
			resposta.put("nome", nomeContribuinte(cpf, String.valueOf(periodo.getYear() + 1)));
			resposta.put("dtPA", CalculoDarf.DATA.format(periodo));
			resposta.putAll(CalculoDarf.calcular(valor(p.get("principal")), CalculoDarf.vencimento(periodo.getYear() + 1, quota), pagamento));
			return resposta;
		} catch (DateTimeParseException | NumberFormatException e) {
			throw new Recusa(ERRO, "Parâmetros do DARF inválidos: " + e.getMessage());
		}
	}

	private Map<String, Object> darfAuxilio(Map<String, String> p) throws Recusa {
		String exercicio = exercicio(p);
		try {
			Map<String, Object> resposta = retorno(OK, null, null);
			resposta.put("dtPA", "3112" + (Integer.parseInt(exercicio) - 1));
			resposta.putAll(CalculoDarf.calcular(valor(p.get("valorPrincipal")), CalculoDarf.vencimento(Integer.parseInt(exercicio), 1), LocalDate.now()));
			return resposta;
		} catch (NumberFormatException e) {
			throw new Recusa(ERRO, "Valor principal inválido.");
		}
	}

	/** Valor com ponto decimal (o último ponto separa os centavos; os outros são de milhar). */
	private static BigDecimal valor(String pTexto) throws Recusa {
		String texto = pTexto == null ? "" : pTexto.trim();
		int ponto = texto.lastIndexOf('.');
		String normal = ponto < 0 ? texto : texto.substring(0, ponto).replace(".", "") + texto.substring(ponto);
		BigDecimal valor = new BigDecimal(normal);
		if (valor.signum() <= 0) {
			throw new Recusa(ERRO, "O valor principal deve ser maior que zero.");
		}
		return valor;
	}

	private String nomeContribuinte(String pCpf, String pExercicio) {
		File arquivo = arquivoCadastro(pExercicio, pCpf);
		Properties cadastro = new Properties();
		if (arquivo.exists()) {
			try (InputStream entrada = Files.newInputStream(arquivo.toPath())) {
				cadastro.load(entrada);
			} catch (IOException e) {
				return "";
			}
		}
		return cadastro.getProperty("nome", "");
	}

	/**
	 * Pré-preenchida: confere a assinatura PKCS#7 do token emitido por {@code /autenticacao/token}
	 * (gasto na conferência); o titular do certificado (CPF no nome comum, depois do ':') deve ser o
	 * do pedido (sem CPF no pedido, vale o do titular) ou constar em {@code procuracoes/<CPF>.txt}.
	 * Responde o arquivo {@code prepreenchidas/<CPF>.DEC} ou, não havendo, a declaração salva on-line
	 * pelo CPF no exercício anterior (de onde a pré-preenchida parte), em Base64.
	 */
	private Map<String, Object> prePreenchida(Map<String, String> p) throws Recusa, IOException {
		if (!"PrePreenchida".equals(p.get("servico"))) {
			throw new Recusa(ERRO, "Serviço desconhecido: " + p.get("servico") + ".");
		}
		String exercicio = exercicio(p);
		String cpf = p.getOrDefault("cpf", "").isEmpty() ? "" : cpf(p);
		VerificadorAssinatura assinatura;
		try {
			assinatura = VerificadorAssinatura.verificar(Base64.decodeBase64(p.getOrDefault("assinatura", "")));
		} catch (GeneralSecurityException e) {
			throw new Recusa(ERRO, "Assinatura digital inválida: " + e.getMessage());
		}
		Long emitido = tokensAcesso.remove(new String(assinatura.getConteudo(), StandardCharsets.ISO_8859_1));
		if (emitido == null || System.currentTimeMillis() - emitido > VALIDADE_TOKEN_ACESSO) {
			throw new Recusa(ERRO, "O acesso expirou ou já foi usado. Tente de novo.");
		}
		String titular = assinatura.getCpfTitular();
		if (titular == null) {
			throw new Recusa(ERRO, "O certificado digital não traz um CPF.");
		}
		if (cpf.isEmpty()) {
			cpf = titular;
		} else if (!titular.equals(cpf) && !temProcuracao(cpf, titular)) {
			throw new Recusa(ERRO, "O titular do certificado (CPF " + ServidorSubstituto.formatarCpf(titular) + ") não tem procuração para o CPF "
					+ ServidorSubstituto.formatarCpf(cpf) + ".");
		}
		File arquivo = new File(new File(servidor.getPastaDados(), "prepreenchidas"), cpf + ".DEC");
		if (!arquivo.isFile()) {
			arquivo = arquivoDeclaracao(String.valueOf(Integer.parseInt(exercicio) - 1), cpf);
		}
		if (!arquivo.isFile()) {
			throw new Recusa(CPF_NAO_EXISTE, "Não há declaração pré-preenchida disponível para o CPF " + ServidorSubstituto.formatarCpf(cpf) + ".");
		}
		return retorno(OK, null, Base64.encodeBase64String(Files.readAllBytes(arquivo.toPath())));
	}

	private boolean temProcuracao(String pOutorgante, String pProcurador) throws IOException {
		File arquivo = new File(new File(servidor.getPastaDados(), "procuracoes"), pOutorgante + ".txt");
		if (arquivo.isFile()) {
			for (String linha : Files.readAllLines(arquivo.toPath(), StandardCharsets.UTF_8)) {
				if (linha.replaceAll("\\D", "").equals(pProcurador)) {
					return true;
				}
			}
		}
		return false;
	}

	// ------------------------------------------------------------------ pedido e resposta

	private static void conferirHash(HttpExchange pTroca, Iterable<String> pValores) throws Recusa {
		StringBuilder texto = new StringBuilder();
		for (String valor : pValores) {
			texto.append(valor).append('\n');
		}
		String esperado = DigestUtils.sha256Hex(texto.toString().getBytes(StandardCharsets.UTF_8));
		if (!esperado.equals(pTroca.getRequestHeaders().getFirst("hash"))) {
			throw new Recusa(ERRO, "Pedido inválido: o hash dos parâmetros não confere.");
		}
	}

	private static Map<String, Object> retorno(String pCodigo, String pMensagem, String pConteudo) {
		Map<String, Object> retorno = new LinkedHashMap<>();
		retorno.put("codigoRetorno", pCodigo);
		retorno.put("mensagemRetorno", pMensagem);
		retorno.put("conteudo", pConteudo);
		return retorno;
	}

	private static void responder(HttpExchange pTroca, Map<String, Object> pRetorno) throws IOException {
		ServidorSubstituto.responder(pTroca, 200, "application/json; charset=UTF-8",
				new Gson().toJson(pRetorno).getBytes(StandardCharsets.UTF_8));
	}
}
