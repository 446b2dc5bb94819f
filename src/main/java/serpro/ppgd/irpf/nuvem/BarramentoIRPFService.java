/*
 * Talks to a remote REST service to get captchas, read and check a keyword's question and answer,
 * save and recover declarations online, import pre-filled data, fetch an information return by
 * code, and compute DARF amounts. Each public operation builds an ordered parameter map and hashes
 * it with BarramentoIRPFUtil.gerarHashParametros. It passes the map and hash to chamarServicoRest,
 * which form-encodes the body, sends it and returns raw bytes. The operation then parses those
 * bytes with Gson into RetornoBarramento or RetornoDarf and throws BarramentoException unless the
 * code is RETORNO_OK. Network and connectivity failures come back from chamarServicoRest as a
 * locally built JSON reply carrying RETORNO_ERRO, so callers meet them on the same path as
 * server-side errors. The only shared mutable state is the static urlConnection, which the
 * certificate-based connection builder sets and encerrarConexao clears.
 */
package serpro.ppgd.irpf.nuvem;

import com.google.gson.Gson;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.Principal;
import java.security.PrivateKey;
import java.security.UnrecoverableKeyException;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.X509KeyManager;

import jsignnet.aplicacao.Hash;
import jsignnet.crypto.X509CertificadoWrapper;
import jsignnet.erro.ErroAoGerarPKCS7;

import lombok.SneakyThrows;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.codec.binary.StringUtils;

import serpro.ppgd.app.PGDAb;
import serpro.ppgd.irpf.exception.AplicacaoException;
import serpro.ppgd.irpf.exception.BarramentoException;
import serpro.ppgd.irpf.util.ConstantesGlobaisIRPF;
import serpro.ppgd.irpf.util.DataUtil;
import serpro.ppgd.irpf.util.IRPFUtil;
import serpro.ppgd.irpf.util.MensagemUtil;
import serpro.ppgd.negocio.CPF;
import serpro.ppgd.negocio.ConstantesGlobais;
import serpro.ppgd.negocio.Valor;
import serpro.ppgd.negocio.util.FabricaUtilitarios;
import serpro.ppgd.negocio.util.LogPPGD;

public class BarramentoIRPFService {
	
	/**
	 * Reply codes are compared with RetornoBarramento.getCodigoRetorno. RETORNO_ERRO is also
	 * written into every locally built error reply, so a caller cannot tell a local failure from a
	 * server error by code alone.
	 */
	private static final String RETORNO_OK = "00"; 
	private static final String RETORNO_RESPOSTA_INCORRETA = "31"; 
	private static final String RETORNO_ERRO = "99"; 
	private static final String RETORNO_CPF_NAO_EXISTE = "94"; 
	
	/**
	 * The property irpf.url.barramento.rest wins when set. Otherwise versao_testes, read with
	 * Boolean.valueOf, picks one of two built-in bases. Any value other than "true" (ignoring
	 * case), including an absent property, picks the second one.
	 */
	private static final String URL_BASE_REST = FabricaUtilitarios.getProperties().getProperty("irpf.url.barramento.rest", Boolean.valueOf(FabricaUtilitarios.getProperties().getProperty("versao_testes")) ? "https://wsrascunhoirpf.hom.receita.fazenda.gov.br/barramentoirpfpgd/rest" : "https://wsrascunhoirpf.receita.fazenda.gov.br/barramentoirpfpgd/rest");
	/**
	 * Same selection rule as the REST base. This base is used only by the client-certificate
	 * overload of importarPrePreenchida.
	 */
	private static final String URL_BASE_AUTENTICACAO = FabricaUtilitarios.getProperties().getProperty("irpf.url.barramento.autenticacao", Boolean.valueOf(FabricaUtilitarios.getProperties().getProperty("versao_testes")) ? "https://wsrascunhoirpf.hom.receita.fazenda.gov.br/barramentoirpfpgd/autenticacao/" : "https://wsrascunhoirpf.receita.fazenda.gov.br/barramentoirpfpgd/autenticacao/");
	
	private static final String URL_OBTER_CAPTCHA = URL_BASE_REST + "/captcha";
	/**
	 * Ends with a slash because obterCaptchaSom appends the captcha token straight onto it.
	 */
	private static final String URL_OBTER_CAPTCHA_AUDIO = URL_OBTER_CAPTCHA + "/som/";
	private static final String URL_CRIAR_PALAVRA_CHAVE = URL_BASE_REST + "/criar";
	private static final String URL_OBTER_PERGUNTA = URL_BASE_REST + "/palavra-chave/pergunta";
	private static final String URL_VERIFICAR_RESPOSTA = URL_BASE_REST + "/palavra-chave/resposta";
	private static final String URL_SALVAR_ONLINE = URL_BASE_REST + "/salvar";
	private static final String URL_SALVAR_ONLINE_ALTERAR_PALAVRA_CHAVE = URL_BASE_REST + "/salvar/alterar-palavra-chave";
	private static final String URL_RECUPERAR_ONLINE = URL_BASE_REST + "/recuperar";
	private static final String URL_RECUPERAR_ONLINE_ALTERAR_PALAVRA_CHAVE = URL_BASE_REST + "/recuperar/alterar-palavra-chave";
	private static final String URL_RECUPERAR_INFORME_ONLINE = URL_BASE_REST + "/recuperar/informe";
	private static final String URL_CALCULAR_DARF = URL_BASE_REST + "/calcularDarf";
	private static final String URL_CALCULAR_MULTA_DARF_AUXILIO = URL_BASE_REST + "/darfAuxilioEmergencial";
	
	/**
	 * Token and signed-import requests use this path, built on the REST base rather than on
	 * URL_BASE_AUTENTICACAO.
	 */
	private static final String URL_AUTENTICACAO = URL_BASE_REST + "/autenticacao";
	
	/**
	 * Read once when the class loads. It is sent as the versao_pgd header on every request, and
	 * obterCaptcha also feeds it into the parameter hash.
	 */
	private static final String versaoPGD = FabricaUtilitarios.getProperties().getProperty("versao_txt"); 
	
	/**
	 * Holds only the connection opened by the certificate-based getURLConnection, so
	 * encerrarConexao can disconnect it later. Connections from the other builders are never
	 * stored here.
	 */
	private static HttpURLConnection urlConnection = null;
	
	/**
	 * GET wrapper. Every GET caller in this class passes null parameters, so no body is ever
	 * written for a GET.
	 */
	private static byte[] chamarServicoRestGet(String url, Map<String, String> parametros, String hash) {
		return chamarServicoRest("GET", url, parametros, hash);
	}
	
	private static byte[] chamarServicoRestPost(String url, Map<String, String> parametros, String hash) {
		return chamarServicoRest("POST", url, parametros, hash);
	}

	/**
	 * Opens a connection for the URL string and delegates to the connection-based overload. A
	 * malformed URL or a failure to open is turned into a RETORNO_ERRO reply with the generic
	 * unexpected-error message. The caller therefore always receives bytes it can parse as JSON.
	 */
	@SuppressWarnings("unused")
	private static byte[] chamarServicoRest(String method, String url, Map<String, String> parametros, String hash) {
		try {
			URL obj = new URL(url);
			System.out.println("URL: " + obj);
	
			HttpURLConnection con = getURLConnection(obj);
			return chamarServicoRest(con, method, parametros, hash);
		} catch (IOException e) {
			LogPPGD.erro(e.getMessage());
			
			String msgErro = MensagemUtil.getMensagem("nuvem.erro.inesperado");
			RetornoBarramento retornoBarramento = new RetornoBarramento(); 
			retornoBarramento.setCodigoRetorno(RETORNO_ERRO);
			retornoBarramento.setMensagemRetorno(msgErro);
			return StringUtils.getBytesUtf8(new Gson().toJson(retornoBarramento));
		}
	}
	
	/**
	 * The core request. It checks connectivity, form-encodes parametros, sets the headers, sends
	 * the body and returns the raw body only on HTTP 200. On any other status, or on a caught
	 * AplicacaoException or IOException, it falls through to build a RetornoBarramento with
	 * RETORNO_ERRO and serialize it as UTF-8 JSON.
	 */
	@SneakyThrows
	private static byte[] chamarServicoRest(HttpURLConnection con, String method, Map<String, String> parametros, String hash) {
		byte[] retorno = null;
		RetornoBarramento retornoBarramento = new RetornoBarramento();
		
		try {
			// Fails before any network I/O when the machine is offline. The AplicacaoException
			// catch below copies that exception's message into the reply.
			verificarConexaoComInternet();
			
			// The first flag puts '&' between pairs but not before the first pair. For example,
			// the map {a=1, b=x y} becomes "a=1&b=x+y", because URLEncoder turns a space into '+'.
			boolean first = true;
			StringBuilder urlParameters = null;
			// A null or empty map leaves urlParameters null. That skips both the Content-Length
			// header and the body write below.
			if (parametros != null && !parametros.isEmpty()) {
				
				urlParameters = new StringBuilder();
				
				// The body follows the map's iteration order. Every caller in this class passes a
				// LinkedHashMap, so the body lists the keys in the same insertion order as the map
				// given to gerarHashParametros.
				for (String nomeParametro : parametros.keySet()) {
					
					if (first) {
						first = false;
					} else {
						urlParameters.append("&");
					}
					
					String valorParametro = parametros.get(nomeParametro);
					// Names and values are encoded as ISO-8859-1, matching the charset header set
					// below.
					urlParameters.append(URLEncoder.encode(nomeParametro, "ISO-8859-1")).append("=");
					if (valorParametro != null) {
						urlParameters.append(URLEncoder.encode(valorParametro, "ISO-8859-1"));
					} else {
						urlParameters.append(valorParametro);
					}
				}
			}
			
			con.setRequestMethod(method);
			
			con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded"); 
			con.setRequestProperty("charset", "iso-8859-1");
			if (urlParameters != null) {
				// URLEncoder output contains only ASCII characters, so the byte count here equals
				// the character count of the encoded string.
				con.setRequestProperty("Content-Length", Integer.toString(urlParameters.toString().getBytes().length));
			}
			
			// The hash header is omitted when hash is null. obterCaptchaSom and
			// obterTokenAcessoCertificado both pass null.
			if (hash != null) {
				con.setRequestProperty("hash", hash);
			}
			
			// These two headers go on every request, including calls whose hashed parameters are
			// never sent in the body.
			con.setRequestProperty("versao_pgd", versaoPGD);
			con.setRequestProperty("exercicio", ConstantesGlobais.EXERCICIO);
			
			// Send request
			con.setDoOutput(true);
			if (urlParameters != null) {
				// A failure while writing the body is only logged. getResponseCode still runs next
				// and decides the outcome.
				try (DataOutputStream wr = new DataOutputStream(con.getOutputStream());) {
					wr.writeBytes(urlParameters.toString());
					wr.flush();
				} catch (Exception e) {
					LogPPGD.erro(e.getMessage());
				}
			}
			
			// If the request has not been sent yet, this call sends it and blocks until the status
			// line arrives.
			int responseCode = con.getResponseCode();
			if (responseCode == HttpURLConnection.HTTP_OK) { // sucesso
				// Copies the success body in 512-byte chunks until read returns -1. The
				// ByteArrayOutputStream starts at 50 bytes and grows as needed.
				try (BufferedInputStream bis = new BufferedInputStream(con.getInputStream());) {
					try (ByteArrayOutputStream baf = new ByteArrayOutputStream(50);){
			            int read = 0;
			            int bufSize = 512;
			            byte[] buffer = new byte[bufSize];
			            
		            	while (true) {
		                    read = bis.read(buffer);
		                    if (read == -1) {
		                        break;
		                    }
	                        baf.write(buffer, 0, read);
	                    }
		            	retorno = baf.toByteArray();
			        }
					
					return retorno;
				}
			} else {
				// Integer division groups statuses by class, so 500 through 599 all give 5 (503 /
				// 100 == 5). Those map to the service-unavailable message without reading a body.
				// Any other non-200 status, such as 404, reads the error stream into the exception
				// field and uses the generic message.
				if (responseCode / 100 == 5) {
					retornoBarramento.setMensagemRetorno(MensagemUtil.getMensagem("nuvem.erro.servico_indisponivel"));
				} else {
					try (BufferedInputStream bis = new BufferedInputStream(con.getErrorStream());){
						try (ByteArrayOutputStream baf = new ByteArrayOutputStream(50);){
				            int read = 0;
				            int bufSize = 512;
				            byte[] buffer = new byte[bufSize];
				            
				            while (true) {
				            	read = bis.read(buffer);
				                if (read == -1) {
				                    break;
				                }
			                    baf.write(buffer, 0, read);
				            }
				            retornoBarramento.setException(new String(baf.toByteArray()));
				        }
					}
					
					retornoBarramento.setMensagemRetorno(MensagemUtil.getMensagem("nuvem.erro.inesperado"));
				}
			}
		} catch (AplicacaoException e) {
			LogPPGD.erro(e.getMessage());
			
			retornoBarramento.setMensagemRetorno(e.getMessage()); 
		} catch (IOException e) {
			LogPPGD.erro(e.getMessage());
			
			retornoBarramento.setMensagemRetorno(MensagemUtil.getMensagem("nuvem.erro.inesperado")); 
		}  
		
		// Reached only on a non-200 status or a caught failure. The code is forced to RETORNO_ERRO
		// whatever message was set above.
		retornoBarramento.setCodigoRetorno(RETORNO_ERRO);
		return StringUtils.getBytesUtf8(new Gson().toJson(retornoBarramento));
	}

	private static void verificarConexaoComInternet() throws AplicacaoException {
		if (!IRPFUtil.isConectadoInternet()) { 
    		throw new AplicacaoException("nuvem.erro.sem.internet"); 
		}
	}
	
	/**
	 * Wraps IOException, which includes MalformedURLException, into AplicacaoException. The public
	 * callers let it propagate.
	 */
	private static HttpURLConnection getURLConnection(String url) throws AplicacaoException {
		try {
			return getURLConnection(new URL(url));
		} catch (IOException e) {
			throw new AplicacaoException("Não é possível conectar ao serviço.", e, false); 
		}
	}
	
	/**
	 * The https branch casts to HttpsURLConnection and so keeps the JVM's default SSL setup. Both
	 * branches return the base type.
	 */
	private static HttpURLConnection getURLConnection(URL url) throws IOException {
		if (url.getProtocol().equalsIgnoreCase("https")) {
			return (javax.net.ssl.HttpsURLConnection)url.openConnection();
		} else {
			return (java.net.HttpURLConnection)url.openConnection();
		}
	}
	
	/**
	 * Disconnects and forgets the stored certificate connection. With nothing stored, the call
	 * does nothing.
	 */
	public static void encerrarConexao() {
		if (urlConnection != null) {
			urlConnection.disconnect();
			urlConnection = null; 
		}
	}
	
	/**
	 * Builds an HTTPS connection that authenticates with a client certificate taken from
	 * certificateKeyStore. It first disconnects any previously stored connection, then stores the
	 * new one in urlConnection. KeyManagerFactory, SSLContext and key-store failures become
	 * AplicacaoException with a certificate message, and IOException becomes the generic
	 * connection message.
	 */
	private static HttpsURLConnection getURLConnection(final String url, final String certificateAlias, KeyStore certificateKeyStore) throws AplicacaoException {
		encerrarConexao();
		
		try {
			HttpsURLConnection con = (HttpsURLConnection)new URL(url).openConnection(); 
			urlConnection = con;
			
			KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			keyManagerFactory.init(certificateKeyStore, null);
			// Only the first key manager the factory returns is used. The anonymous wrapper below
			// forwards every call to it except client alias selection.
			final X509KeyManager keyManager = (X509KeyManager)keyManagerFactory.getKeyManagers()[0];
			final String alias = certificateAlias;
			KeyManager[] keyManagers = new X509KeyManager[] {
				new X509KeyManager() {

					@Override
					public String[] getServerAliases(String keyType, Principal[] issuers) {
						return keyManager.getServerAliases(keyType, issuers);
					}

					@Override
					public PrivateKey getPrivateKey(String alias) {
						return keyManager.getPrivateKey(alias);
					}

					@Override
					public String[] getClientAliases(String keyType, Principal[] issuers) {
						return keyManager.getClientAliases(keyType, issuers);
					}

					@Override
					public X509Certificate[] getCertificateChain(String alias) {
						return keyManager.getCertificateChain(alias);
					}

					@Override
					public String chooseServerAlias(String keyType, Principal[] issuers, Socket socket) {
						return keyManager.chooseServerAlias(keyType, issuers, socket);
					}

					@Override
					public String chooseClientAlias(String[] keyType, Principal[] issuers, Socket socket) {
						// Ignores keyType, issuers and socket. The handshake therefore always
						// offers the alias the caller supplied, rather than letting the delegate
						// pick one that matches the server's requested issuers.
						return alias;
					}
				}
			};
			
			// Null trust managers and a null SecureRandom make SSLContext.init use the JVM's
			// default trust store and randomness. Only the key managers are customized.
			SSLContext sslContext = SSLContext.getInstance("TLSv1.2");
			sslContext.init(keyManagers, null, null);
			con.setSSLSocketFactory(sslContext.getSocketFactory());
			
			return con;
		} catch (NoSuchAlgorithmException | UnrecoverableKeyException | KeyStoreException | KeyManagementException e) {
			throw new AplicacaoException("Ocorreu um erro durante conexão com serviço via certificado.", e, false); 
		} catch (IOException e) {
			throw new AplicacaoException("Não é possível conectar ao serviço.", e, false); 
		}
	}
	
	/**
	 * Wraps any failure from PGDAb.verificaVersaoMinimaJava into AplicacaoException with the same
	 * message. Each public caller turns that into a BarramentoException with RETORNO_ERRO before
	 * any request is built.
	 */
	private static void verificarVersaoJava() throws AplicacaoException{
		try {
			PGDAb.verificaVersaoMinimaJava();
		} catch (Exception e) {
			throw new AplicacaoException(e.getMessage());
		}
	}
	
	/**
	 * The version and exercise are hashed but not sent in the body, because null is passed as the
	 * parameter map. The server receives them only through the versao_pgd and exercicio headers.
	 * The reply content is split on '@': for "abc@XYZ", the token is "abc" and the captcha is
	 * "XYZ".
	 */
	public static Captcha obterCaptcha() throws BarramentoException {
		try {
			verificarVersaoJava();
		} catch (AplicacaoException e) {
			RetornoBarramento retornoBarramento = new RetornoBarramento(); 
			retornoBarramento.setCodigoRetorno(RETORNO_ERRO);
			retornoBarramento.setMensagemRetorno(e.getMessage());
			throw new BarramentoException(retornoBarramento);	
		}
		
		Map<String, String> parametros = new LinkedHashMap<String, String>();
		parametros.put("versao_pgd", versaoPGD); 
		parametros.put("exercicio", ConstantesGlobais.EXERCICIO); 
		
		String json = StringUtils.newStringUtf8(chamarServicoRestGet(URL_OBTER_CAPTCHA, null, BarramentoIRPFUtil.gerarHashParametros(parametros)));
		
		if (ConstantesGlobaisIRPF.VERSAO_TESTES) {
			System.out.println("Parametros: " + parametros.toString());
			System.out.println("Retorno: " + json);
		}
		
		Gson gson = new Gson();
    	RetornoBarramento retornoBarramento = gson.fromJson(json, RetornoBarramento.class);
    	if (!retornoBarramento.getCodigoRetorno().equals(RETORNO_OK)) {
    		throw new BarramentoException(retornoBarramento);	
    	}
    	String[] respostaArray = retornoBarramento.getConteudo().split("@");
		
		Captcha captcha = new Captcha();
    	captcha.setToken(respostaArray[0]);
    	captcha.setCaptcha(respostaArray[1]);
    	
		return captcha;
	}
	
	/**
	 * Returns the raw bytes without parsing them. On any failure these bytes are the JSON of a
	 * RetornoBarramento rather than audio, so the caller must be ready for that.
	 */
	public static byte[] obterCaptchaSom(String token) {
		return chamarServicoRestGet(URL_OBTER_CAPTCHA_AUDIO + token, null, null);
	}
	
	/**
	 * Sends the exercise and the unformatted CPF, and returns the reply content unchanged when the
	 * code is RETORNO_OK.
	 */
	public static String obterPergunta(String cpf) throws BarramentoException {
		try {
			verificarVersaoJava();
		} catch (AplicacaoException e) {
			RetornoBarramento retornoBarramento = new RetornoBarramento(); 
			retornoBarramento.setCodigoRetorno(RETORNO_ERRO);
			retornoBarramento.setMensagemRetorno(e.getMessage());
			throw new BarramentoException(retornoBarramento);	
		}
		
		Map<String, String> parametros = new LinkedHashMap<String, String>();
		parametros.put("exercicio", ConstantesGlobais.EXERCICIO); 
		parametros.put("cpf", cpf); 
		
		String hashParametros = BarramentoIRPFUtil.gerarHashParametros(parametros);
		String json = StringUtils.newStringUtf8(chamarServicoRestPost(URL_OBTER_PERGUNTA, parametros, hashParametros)).trim(); 
		
		if (ConstantesGlobaisIRPF.VERSAO_TESTES) {
			System.out.println("Parametros: " + parametros.toString());
			System.out.println("Retorno: " + json);
		}
		
		Gson gson = new Gson();
    	RetornoBarramento retornoBarramento = gson.fromJson(json, RetornoBarramento.class);
    	if (!retornoBarramento.getCodigoRetorno().equals(RETORNO_OK)) {
    		throw new BarramentoException(retornoBarramento);	
    	}
    	return retornoBarramento.getConteudo();
	}
	
	/**
	 * Two reply codes are accepted here. RETORNO_OK yields TRUE and RETORNO_RESPOSTA_INCORRETA
	 * yields FALSE, so a wrong answer is a normal result rather than an exception. Any other code
	 * throws BarramentoException.
	 */
	public static Boolean verificarResposta(Captcha captcha, InformarPalavraChaveModel informarPalavraChaveModel) throws BarramentoException {
		try {
			verificarVersaoJava();
		} catch (AplicacaoException e) {
			RetornoBarramento retornoBarramento = new RetornoBarramento(); 
			retornoBarramento.setCodigoRetorno(RETORNO_ERRO);
			retornoBarramento.setMensagemRetorno(e.getMessage());
			throw new BarramentoException(retornoBarramento);	
		}
		
		Map<String, String> parametros = new LinkedHashMap<String, String>();
		parametros.put("exercicio", ConstantesGlobais.EXERCICIO);
		parametros.put("cpf", informarPalavraChaveModel.getCpf().naoFormatado()); 
		parametros.put("resposta", informarPalavraChaveModel.getRespostaAntiga().naoFormatado()); 
		parametros.put("idCaptcha", captcha.getToken()); 
		parametros.put("respostaCaptcha", informarPalavraChaveModel.getRespostaCaptcha().naoFormatado()); 
		
		String hashParametros = BarramentoIRPFUtil.gerarHashParametros(parametros);
		String json = StringUtils.newStringUtf8(chamarServicoRestPost(URL_VERIFICAR_RESPOSTA, parametros, hashParametros)).trim(); 
		
		if (ConstantesGlobaisIRPF.VERSAO_TESTES) {
			System.out.println("Parametros: " + parametros.toString());
			System.out.println("Retorno: " + json);
		}
		
		Gson gson = new Gson();
		RetornoBarramento retornoBarramento = gson.fromJson(json, RetornoBarramento.class);
		// Calling equals on the constants means a reply whose code is null is treated as neither
		// accepted value and throws BarramentoException.
		if (!RETORNO_OK.equals(retornoBarramento.getCodigoRetorno()) && !RETORNO_RESPOSTA_INCORRETA.equals(retornoBarramento.getCodigoRetorno())) {
    		throw new BarramentoException(retornoBarramento);	
    	}
		
		return RETORNO_OK.equals(retornoBarramento.getCodigoRetorno()) ? Boolean.TRUE : Boolean.FALSE;
	}
	
	/**
	 * First save for a CPF. It sends the declaration together with the new keyword, question,
	 * answer, birth date and captcha to the create endpoint, and returns normally only when the
	 * reply code is RETORNO_OK.
	 */
	public static void salvarOnlinePrimeiraDeclaracao(String declaracao, boolean retificadora, String exercicio, String cpf, String dataNascimento, String senha, 
			String pergunta, String resposta, Captcha captcha, String respostaCaptcha) throws BarramentoException {
		try {
			verificarVersaoJava();
		} catch (AplicacaoException e) {
			RetornoBarramento retornoBarramento = new RetornoBarramento(); 
			retornoBarramento.setCodigoRetorno(RETORNO_ERRO);
			retornoBarramento.setMensagemRetorno(e.getMessage());
			throw new BarramentoException(retornoBarramento);	
		}
		
		Map<String, String> parametros = new LinkedHashMap<String, String>();
		parametros.put("dec", declaracao); 
		// The boolean is sent as "S" or "N". The same mapping appears in every save method here.
		parametros.put("inRetificadora", retificadora ?"S":"N");
		parametros.put("exercicio", ConstantesGlobais.EXERCICIO); 
		parametros.put("cpf", cpf); 
		parametros.put("senha", senha); 
		parametros.put("pergunta", pergunta); 
		parametros.put("resposta", resposta); 
		parametros.put("dataNascimento", dataNascimento); 
		parametros.put("idCaptcha", captcha.getToken()); 
		parametros.put("respostaCaptcha", respostaCaptcha); 
		
		String hashParametros = BarramentoIRPFUtil.gerarHashParametros(parametros);
		String json = StringUtils.newStringUtf8(chamarServicoRestPost(URL_CRIAR_PALAVRA_CHAVE, parametros, hashParametros)).trim();
		
		if (ConstantesGlobaisIRPF.VERSAO_TESTES) {
			System.out.println("Parametros: " + parametros.toString());
			System.out.println("Retorno: " + json);
		}
		
		Gson gson = new Gson();
    	RetornoBarramento retornoBarramento = gson.fromJson(json, RetornoBarramento.class);
    	if (!retornoBarramento.getCodigoRetorno().equals(RETORNO_OK)) {
    		throw new BarramentoException(retornoBarramento);	
    	}
	}
	
	/**
	 * Saves while replacing the keyword. The current answer, under "resposta", goes alongside the
	 * new keyword, question and answer, and the captcha token and typed response go last.
	 */
	public static void salvarOnlineAlterarandoPalavraChave(String declaracao, boolean retificadora, String exercicio, String cpf, String resposta,
			String novaPalavraChave, String novaPergunta, String novaResposta, Captcha captcha, String respostaCaptcha) throws BarramentoException {
		try {
			verificarVersaoJava();
		} catch (AplicacaoException e) {
			RetornoBarramento retornoBarramento = new RetornoBarramento(); 
			retornoBarramento.setCodigoRetorno(RETORNO_ERRO);
			retornoBarramento.setMensagemRetorno(e.getMessage());
			throw new BarramentoException(retornoBarramento);	
		}
		
		Map<String, String> parametros = new LinkedHashMap<String, String>();
		parametros.put("dec", declaracao); 
		parametros.put("inRetificadora", retificadora ?"S":"N");
		parametros.put("exercicio", exercicio); 
		parametros.put("cpf", cpf); 
		parametros.put("resposta", resposta); 
		parametros.put("novaSenha", novaPalavraChave); 
		parametros.put("novaPergunta", novaPergunta); 
		parametros.put("novaResposta", novaResposta); 
		parametros.put("idCaptcha", captcha.getToken()); 
		parametros.put("respostaCaptcha", respostaCaptcha); 
		
		String hashParametros = BarramentoIRPFUtil.gerarHashParametros(parametros);
		String json = StringUtils.newStringUtf8(chamarServicoRestPost(URL_SALVAR_ONLINE_ALTERAR_PALAVRA_CHAVE, parametros, hashParametros)).trim();
		
		if (ConstantesGlobaisIRPF.VERSAO_TESTES) {
			System.out.println("Parametros: " + parametros.toString());
			System.out.println("Retorno: " + json);
		}
		
		Gson gson = new Gson();
    	RetornoBarramento retornoBarramento = gson.fromJson(json, RetornoBarramento.class);
    	if (!retornoBarramento.getCodigoRetorno().equals(RETORNO_OK)) {
    		throw new BarramentoException(retornoBarramento);	
    	}
	}
	
	/**
	 * Plain save using the existing keyword as "senha". Unlike the other save methods, it sends no
	 * question or answer.
	 */
	public static void salvarOnline(String declaracao, boolean retificadora, String exercicio, String cpf, String senha, Captcha captcha, String respostaCaptcha) throws BarramentoException {
		try {
			verificarVersaoJava();
		} catch (AplicacaoException e) {
			RetornoBarramento retornoBarramento = new RetornoBarramento(); 
			retornoBarramento.setCodigoRetorno(RETORNO_ERRO);
			retornoBarramento.setMensagemRetorno(e.getMessage());
			throw new BarramentoException(retornoBarramento);	
		}
		
		Map<String, String> parametros = new LinkedHashMap<String, String>();
		parametros.put("dec", declaracao); 
		parametros.put("inRetificadora", retificadora ?"S":"N");
		parametros.put("exercicio", exercicio); 
		parametros.put("cpf", cpf); 
		parametros.put("senha", senha); 
		parametros.put("idCaptcha", captcha.getToken()); 
		parametros.put("respostaCaptcha", respostaCaptcha); 
		
		String hashParametros = BarramentoIRPFUtil.gerarHashParametros(parametros);
		String json = StringUtils.newStringUtf8(chamarServicoRestPost(URL_SALVAR_ONLINE, parametros, hashParametros)).trim();
		
		if (ConstantesGlobaisIRPF.VERSAO_TESTES) {
			System.out.println("Parametros: " + parametros.toString());
			System.out.println("Retorno: " + json);
		}
		
		Gson gson = new Gson();
    	RetornoBarramento retornoBarramento = gson.fromJson(json, RetornoBarramento.class);
    	if (!retornoBarramento.getCodigoRetorno().equals(RETORNO_OK)) {
    		throw new BarramentoException(retornoBarramento);	
    	}
	}
	
	/**
	 * Chooses the endpoint by alterarPalavraChave. Both private overloads return the trimmed JSON
	 * unparsed, so the code check and the content extraction happen here, once. The returned
	 * content is the recovered data from the reply.
	 */
	public static String recuperarOnline(Captcha captcha, InformarPalavraChaveModel informarPalavraChaveModel, boolean alterarPalavraChave) throws BarramentoException {
		try {
			verificarVersaoJava();
		} catch (AplicacaoException e) {
			RetornoBarramento retornoBarramento = new RetornoBarramento(); 
			retornoBarramento.setCodigoRetorno(RETORNO_ERRO);
			retornoBarramento.setMensagemRetorno(e.getMessage());
			throw new BarramentoException(retornoBarramento);	
		}
		
		String json;
		if(alterarPalavraChave) { 
			json = recuperarOnline(ConstantesGlobais.EXERCICIO,
					informarPalavraChaveModel.getCpf().naoFormatado(),
					informarPalavraChaveModel.getRespostaAntiga().naoFormatado(),
					new String(informarPalavraChaveModel.getPalavraChave()),
					informarPalavraChaveModel.getPergunta().naoFormatado(),
					informarPalavraChaveModel.getResposta().naoFormatado(),
					captcha,
					informarPalavraChaveModel.getRespostaCaptcha().naoFormatado());
		} else {
			json = recuperarOnline(ConstantesGlobais.EXERCICIO,
					informarPalavraChaveModel.getCpf().naoFormatado(),
					new String(informarPalavraChaveModel.getPalavraChave()),
					captcha,
					informarPalavraChaveModel.getRespostaCaptcha().naoFormatado());
		}
		
		Gson gson = new Gson();
		RetornoBarramento retornoBarramento = gson.fromJson(json, RetornoBarramento.class);
		if (!retornoBarramento.getCodigoRetorno().equals(RETORNO_OK)) {
    		throw new BarramentoException(retornoBarramento);	
    	}
		return retornoBarramento.getConteudo();
	}
	
	/**
	 * Recovery with the current keyword. It only builds, hashes, posts and logs, and leaves the
	 * code check to the public method.
	 */
	private static String recuperarOnline(String exercicio, String cpf, String senha, Captcha captcha, String respostaCaptcha) throws BarramentoException {
		Map<String, String> parametros = new LinkedHashMap<String, String>();
		parametros.put("exercicio", exercicio); 
		parametros.put("cpf", cpf); 
		parametros.put("senha", senha); 
		parametros.put("idCaptcha", captcha.getToken()); 
		parametros.put("respostaCaptcha", respostaCaptcha); 
		
		String hashParametros = BarramentoIRPFUtil.gerarHashParametros(parametros);
		String json = StringUtils.newStringUtf8(chamarServicoRestPost(URL_RECUPERAR_ONLINE, parametros, hashParametros)).trim();
		
		if (ConstantesGlobaisIRPF.VERSAO_TESTES) {
			System.out.println("Parametros: " + parametros.toString());
			System.out.println("Retorno: " + json);
		}
		
		return json;
	}
	
	/**
	 * Recovery that also replaces the keyword, using the current answer plus the new keyword,
	 * question and answer. It parses nothing.
	 */
	private static String recuperarOnline(String exercicio, String cpf, String resposta, String novaSenha, String novaPergunta, String novaResposta, 
			Captcha captcha, String respostaCaptcha) throws BarramentoException {
		Map<String, String> parametros = new LinkedHashMap<String, String>();
		parametros.put("exercicio", exercicio); 
		parametros.put("cpf", cpf); 
		parametros.put("resposta", resposta); 
		parametros.put("novaSenha", novaSenha); 
		parametros.put("novaPergunta", novaPergunta); 
		parametros.put("novaResposta", novaResposta); 
		parametros.put("idCaptcha", captcha.getToken()); 
		parametros.put("respostaCaptcha", respostaCaptcha); 
		
		String hashParametros = BarramentoIRPFUtil.gerarHashParametros(parametros);
		String json = StringUtils.newStringUtf8(chamarServicoRestPost(URL_RECUPERAR_ONLINE_ALTERAR_PALAVRA_CHAVE, parametros, hashParametros)).trim();
		
		if (ConstantesGlobaisIRPF.VERSAO_TESTES) {
			System.out.println("Parametros: " + parametros.toString());
			System.out.println("Retorno: " + json);
		}
		
		return json;
	}
	
	/**
	 * Imports pre-filled data by authenticating with a TLS client certificate, so the body carries
	 * no signature. The connection is kept in urlConnection until encerrarConexao or the next
	 * certificate connection closes it.
	 */
	public static RetornoBarramento importarPrePreenchida(String cpf, String exercicio, 
			String alias, KeyStore certificateKeyStore) throws BarramentoException, AplicacaoException {
		Map<String, String> parametros = new LinkedHashMap<String, String>();
		parametros.put("servico", "PrePreenchida");
		parametros.put("exercicio", exercicio); 
		parametros.put("cpf", cpf);
		
		HttpURLConnection con = getURLConnection(URL_BASE_AUTENTICACAO, alias, certificateKeyStore);
		return importarPrePreenchida(cpf, exercicio, con, parametros);
	}
	
	/**
	 * GETs the token path for the given exercise with no parameters and no hash header, and
	 * returns the reply content. A non-OK code throws BarramentoException.
	 */
	public static String obterTokenAcessoCertificado(String exercicio) throws BarramentoException, AplicacaoException {
		HttpURLConnection con = getURLConnection(URL_AUTENTICACAO + "/token/" + exercicio);
		
		byte[] retorno = chamarServicoRest(con, "GET", null, null);
		String json = StringUtils.newStringUtf8(retorno).trim();
		
		Gson gson = new Gson();
    	RetornoBarramento retornoBarramento = gson.fromJson(json, RetornoBarramento.class);
    	if (!retornoBarramento.getCodigoRetorno().equals(RETORNO_OK)) {
    		throw new BarramentoException(retornoBarramento);	
    	}
		return retornoBarramento.getConteudo();
	}
	
	/**
	 * Signed-token flow. The token is fetched first because the signature covers its bytes. The
	 * Base64 signature is then posted with the other parameters to URL_AUTENTICACAO over a
	 * connection with the default SSL setup.
	 */
	public static RetornoBarramento importarPrePreenchida(String cpf, String exercicio, 
			X509CertificadoWrapper certificado) throws BarramentoException, AplicacaoException {
		String servico = "PrePreenchida";
		
		String token = obterTokenAcessoCertificado(exercicio);
		String assinatura = gerarAssinaturaBase64(certificado, token.getBytes());
		
		Map<String, String> parametros = new LinkedHashMap<String, String>();
		parametros.put("servico", servico);
		parametros.put("exercicio", exercicio); 
		parametros.put("cpf", cpf);
		parametros.put("assinatura", assinatura);
		
		HttpURLConnection con = getURLConnection(URL_AUTENTICACAO);
		return importarPrePreenchida(cpf, exercicio, con, parametros);
	}
	
	/**
	 * Shared tail of both import flows: hash, POST, parse, and throw unless RETORNO_OK. It returns
	 * the whole RetornoBarramento, not only its content.
	 */
	public static RetornoBarramento importarPrePreenchida(String cpf, String exercicio, 
			HttpURLConnection con, Map<String, String> parametros) throws BarramentoException, AplicacaoException {
		String hashParametros = BarramentoIRPFUtil.gerarHashParametros(parametros);
		byte[] retorno = chamarServicoRest(con, "POST", parametros, hashParametros);
		
		String json = StringUtils.newStringUtf8(retorno).trim();
		if (ConstantesGlobaisIRPF.VERSAO_TESTES) {
			System.out.println("Parametros: " + parametros.toString());
			System.out.println("Retorno: " + json);
		}
		
		Gson gson = new Gson();
    	RetornoBarramento retornoBarramento = gson.fromJson(json, RetornoBarramento.class);
    	if (!retornoBarramento.getCodigoRetorno().equals(RETORNO_OK))
    		throw new BarramentoException(retornoBarramento);
    	
    	return retornoBarramento;
	}
	
	/**
	 * Produces a PKCS7 signature of conteudo using the certificate's own hash choice and its
	 * container password. The signature is then Base64-encoded, chunked into lines with CRLF and
	 * using the URL-safe alphabet. ErroAoGerarPKCS7 is rethrown as AplicacaoException.
	 */
	public static String gerarAssinaturaBase64(X509CertificadoWrapper certificado, byte[] conteudo) throws AplicacaoException {
		try {
			byte[] assinatura = certificado.assinaPKCS7(Hash.MESMO_DO_CERTIFICADO, 
					conteudo,
					certificado.getSenhaContainer(), true, true);
			
			return new String(Base64.encodeBase64(assinatura, true, true));
		} catch (ErroAoGerarPKCS7 e) {
			throw new AplicacaoException("Ocorreu um erro durante assinatura de dados.", e, false); 
		}
	}
	
	/**
	 * Fetches an information return identified by the CPF and a code, which is sent under the key
	 * "token". It returns the reply content when the code is RETORNO_OK.
	 */
	public static String recuperarInformeQRCode(String cpf, String codigo) throws BarramentoException {
		try {
			verificarVersaoJava();
		} catch (AplicacaoException e) {
			RetornoBarramento retornoBarramento = new RetornoBarramento(); 
			retornoBarramento.setCodigoRetorno(RETORNO_ERRO);
			retornoBarramento.setMensagemRetorno(e.getMessage());
			throw new BarramentoException(retornoBarramento);	
		}
		
		Map<String, String> parametros = new LinkedHashMap<String, String>();
		// The value sent under "exercicio" here is ConstantesGlobais.ANO_BASE, not
		// ConstantesGlobais.EXERCICIO.
		parametros.put("exercicio", ConstantesGlobais.ANO_BASE);
		parametros.put("cpf", cpf); 
		parametros.put("token", codigo); 
		
		String hashParametros = BarramentoIRPFUtil.gerarHashParametros(parametros);
		String json = StringUtils.newStringUtf8(chamarServicoRestPost(URL_RECUPERAR_INFORME_ONLINE, parametros, hashParametros)).trim(); 
		if (ConstantesGlobaisIRPF.VERSAO_TESTES) {
			System.out.println("Parametros: " + parametros.toString());
			System.out.println("Retorno: " + json);
		}
		
		Gson gson = new Gson();
    	RetornoBarramento retornoBarramento = gson.fromJson(json, RetornoBarramento.class);
    	if (!retornoBarramento.getCodigoRetorno().equals(RETORNO_OK)) {
    		throw new BarramentoException(retornoBarramento);	
    	}
    	return retornoBarramento.getConteudo();
	}
	
	/**
	 * Dates are sent without slashes, and the comma in principal becomes a dot, so "150,00" is
	 * sent as "150.00". A null dataArrecadacao leaves that key out of both the body and the hash.
	 * RETORNO_CPF_NAO_EXISTE gets its message replaced by a localized one showing the formatted
	 * CPF before the throw.
	 */
	public static RetornoDarf calcularDarf(String cpf, Date periodoApuracao, String principal, Date dataArrecadacao, int quota) throws BarramentoException {
		Map<String, String> parametros = new LinkedHashMap<String, String>();
		parametros.put("cpf", cpf); 
		parametros.put("periodoApuracao", DataUtil.formatarDataSemBarras(periodoApuracao));
		parametros.put("principal", principal.replace(",", "."));
		if(dataArrecadacao != null) {
			parametros.put("dataArrecadacao", DataUtil.formatarDataSemBarras(dataArrecadacao));
		}
		parametros.put("quota", String.valueOf(quota));
		
		String hashParametros = BarramentoIRPFUtil.gerarHashParametros(parametros);
		String json = StringUtils.newStringUtf8(chamarServicoRestPost(URL_CALCULAR_DARF, parametros, hashParametros)).trim(); 
		
		if (ConstantesGlobaisIRPF.VERSAO_TESTES) {
			System.out.println("Parametros: " + parametros.toString());
			System.out.println("Retorno: " + json);
		}

		Gson gson = new Gson();
		RetornoDarf retornoBarramento = gson.fromJson(json, RetornoDarf.class);
		
		if (retornoBarramento.getCodigoRetorno().equals(RETORNO_CPF_NAO_EXISTE)) {
			CPF cpfDeclarante = new CPF();
	    	cpfDeclarante.setConteudo(cpf);
			retornoBarramento.setMensagemRetorno(MensagemUtil.getMensagem("darf_cpf_nao_consta", new String[] {cpfDeclarante.formatado()}));
			throw new BarramentoException(retornoBarramento);
		} else if (!retornoBarramento.getCodigoRetorno().equals(RETORNO_OK)) {
    		throw new BarramentoException(retornoBarramento);	
    	}
    	return retornoBarramento;
	}
	
	public static RetornoDarf calcularMultaJurosDarfAuxilio(String exercicio, Valor valorPrincipal) throws BarramentoException {
		Map<String, String> parametros = new LinkedHashMap<String, String>();
		parametros.put("exercicio", exercicio);
		
		// The value is rebuilt as integer part, a dot, then decimal part. If those parts were 600
		// and 00, the value sent would be 600.00.
		parametros.put("valorPrincipal", valorPrincipal.getParteInteira() + "." + valorPrincipal.getParteDecimal());
		
		String hashParametros = BarramentoIRPFUtil.gerarHashParametros(parametros);
		String json = StringUtils.newStringUtf8(chamarServicoRestPost(URL_CALCULAR_MULTA_DARF_AUXILIO, parametros, hashParametros)).trim(); 
		
		if (ConstantesGlobaisIRPF.VERSAO_TESTES) {
			System.out.println("Parametros: " + parametros.toString());
			System.out.println("Retorno: " + json);
		}

		Gson gson = new Gson();
		RetornoDarf retornoBarramento;
		// Unlike the other methods, this one catches a Gson parse failure on a non-JSON reply. It
		// turns the failure into a RETORNO_ERRO BarramentoException whose exception text embeds
		// the raw reply.
		try {
			retornoBarramento = gson.fromJson(json, RetornoDarf.class);
		} catch (Exception e) {
			RetornoBarramento retorno = new RetornoBarramento();
	    	retorno.setCodigoRetorno(RETORNO_ERRO);
	    	retorno.setMensagemRetorno(MensagemUtil.getMensagem("erro_generico_calcula_multa_darf_auxilio"));
	    	retorno.setException("Erro durante consulta ao DARF Auxilio. [Retorno:" + json + "]");
	    	e.printStackTrace();
	    	throw new BarramentoException(retorno);
		}
		
		if (retornoBarramento.getCodigoRetorno().equals(RETORNO_OK)) {
			return retornoBarramento;
		} else {
			throw new BarramentoException(retornoBarramento);	
		}
	}
	
	
	/**
	 * Manual entry point. It runs the auxilio calculation once with a fixed value and only logs
	 * any failure.
	 */
	public static void main(String[] args) {
		try {
			Valor valorPrincipal = new Valor();
			valorPrincipal.setConteudo("600,00");
			
			calcularMultaJurosDarfAuxilio("2021", valorPrincipal);
			
		} catch (Exception e) {
			LogPPGD.erro(e.getMessage());
		}
	}
	
}
