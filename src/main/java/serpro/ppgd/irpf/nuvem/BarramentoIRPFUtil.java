package serpro.ppgd.irpf.nuvem;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.codec.digest.DigestUtils;

import serpro.ppgd.irpf.exception.AplicacaoException;

/**
 * Apoio aos pedidos do serviço on-line: o hash dos parâmetros de cada pedido e a compactação do
 * texto da declaração que vai e vem do serviço.
 * <p>
 * Hash: SHA-256, em hexadecimal minúsculo, dos valores dos parâmetros (UTF-8) na ordem em que
 * foram incluídos, cada um seguido de '\n'; um valor nulo entra como o texto "null", como no corpo
 * do pedido. Declaração compactada: o texto em UTF-8, comprimido em GZIP e codificado em Base64
 * (sem quebras de linha).
 */
public final class BarramentoIRPFUtil {

	private BarramentoIRPFUtil() {
	}

	/** Hash dos valores dos parâmetros, na ordem de iteração do mapa. */
	public static String gerarHashParametros(Map<String, String> pParametros) {
		StringBuilder texto = new StringBuilder();
		for (String valor : pParametros.values()) {
			texto.append(valor).append('\n');
		}
		return DigestUtils.sha256Hex(texto.toString().getBytes(StandardCharsets.UTF_8));
	}

	/** Compacta o texto da declaração para enviá-lo ao serviço. */
	public static String compactarDeclaracao(String pDeclaracao) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (GZIPOutputStream gzip = new GZIPOutputStream(bytes)) {
			gzip.write(pDeclaracao.getBytes(StandardCharsets.UTF_8));
		}
		return Base64.encodeBase64String(bytes.toByteArray());
	}

	/**
	 * Devolve os bytes (UTF-8) do texto da declaração recebida do serviço.
	 *
	 * @throws AplicacaoException o conteúdo recebido não é uma declaração compactada
	 */
	public static byte[] descompactarDeclaracao(String pDeclaracaoCompactada) throws AplicacaoException {
		if (pDeclaracaoCompactada == null || pDeclaracaoCompactada.isEmpty()) {
			throw new AplicacaoException("nuvem.erro.recuperar.online");
		}
		try (GZIPInputStream gzip = new GZIPInputStream(new ByteArrayInputStream(Base64.decodeBase64(pDeclaracaoCompactada)))) {
			return gzip.readAllBytes();
		} catch (IOException e) {
			throw new AplicacaoException("nuvem.erro.recuperar.online", e);
		}
	}
}
