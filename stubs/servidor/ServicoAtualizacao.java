/*
 * Stand-in dos serviços remotos do programa (servidor substituto): não é o serviço original.
 */
package servidor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import org.apache.commons.codec.digest.DigestUtils;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

/**
 * Arquivos de atualização, em {@value #CAMINHO}, tirados da pasta {@code atualizacao/} do servidor.
 * <p>
 * {@code GET /atualizacao/release_properties.xml}: um XML de propriedades (formato de
 * {@link Properties#storeToXML}) montado na hora com as chaves de {@code atualizacao/release.properties}
 * (por exemplo {@code versao}, a versão do programa publicada) e, para cada outro arquivo da pasta,
 * {@code arquivo.<nome>.hash} (SHA-256 hexadecimal do arquivo) e {@code arquivo.<nome>.tamanho}
 * (bytes); {@code arquivos} lista os nomes, separados por vírgula, em ordem alfabética.
 * {@code GET /atualizacao/<nome>}: o arquivo da pasta (404 se não existe).
 */
final class ServicoAtualizacao implements HttpHandler {

	static final String CAMINHO = "/atualizacao";
	static final String ARQUIVO_RELEASE = "release_properties.xml";
	private static final String PROPRIEDADES_RELEASE = "release.properties";

	private final ServidorSubstituto servidor;

	ServicoAtualizacao(ServidorSubstituto pServidor) {
		servidor = pServidor;
	}

	@Override
	public void handle(HttpExchange pTroca) throws IOException {
		String nome = pTroca.getRequestURI().getPath().substring(CAMINHO.length()).replaceFirst("^/", "");
		File pasta = new File(servidor.getPastaDados(), "atualizacao");
		if (!"GET".equals(pTroca.getRequestMethod())) {
			ServidorSubstituto.responder(pTroca, 405, "text/plain; charset=UTF-8", "Use GET.".getBytes(StandardCharsets.UTF_8));
		} else if (ARQUIVO_RELEASE.equals(nome)) {
			ServidorSubstituto.responder(pTroca, 200, "application/xml; charset=UTF-8", release(pasta));
		} else if (!nome.isEmpty() && !nome.contains("/") && !nome.contains("\\") && !nome.startsWith(".") && new File(pasta, nome).isFile()) {
			ServidorSubstituto.responder(pTroca, 200, "application/octet-stream", Files.readAllBytes(new File(pasta, nome).toPath()));
		} else {
			ServidorSubstituto.responder(pTroca, 404, "text/plain; charset=UTF-8", ("Arquivo não encontrado: " + nome).getBytes(StandardCharsets.UTF_8));
		}
	}

	private static byte[] release(File pPasta) throws IOException {
		Properties release = new Properties();
		File propriedades = new File(pPasta, PROPRIEDADES_RELEASE);
		if (propriedades.isFile()) {
			try (InputStream entrada = Files.newInputStream(propriedades.toPath())) {
				release.load(entrada);
			}
		}
		List<String> nomes = new ArrayList<>();
		File[] arquivos = pPasta.listFiles(File::isFile);
		if (arquivos != null) {
			Arrays.sort(arquivos);
			for (File arquivo : arquivos) {
				if (!arquivo.getName().equals(PROPRIEDADES_RELEASE) && !arquivo.getName().startsWith(".")) {
					nomes.add(arquivo.getName());
					release.setProperty("arquivo." + arquivo.getName() + ".hash", DigestUtils.sha256Hex(Files.readAllBytes(arquivo.toPath())));
					release.setProperty("arquivo." + arquivo.getName() + ".tamanho", String.valueOf(arquivo.length()));
				}
			}
		}
		release.setProperty("arquivos", String.join(",", nomes));
		ByteArrayOutputStream saida = new ByteArrayOutputStream();
		release.storeToXML(saida, "Atualização do programa e das tabelas", StandardCharsets.UTF_8);
		return saida.toByteArray();
	}
}
