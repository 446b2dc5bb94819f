/*
 * Stand-in dos serviços remotos do programa (servidor substituto): não é o serviço original.
 */
package servidor;

import java.io.ByteArrayInputStream;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Confere uma assinatura PKCS#7 (ContentInfo SignedData em DER, conteúdo anexado) com a API de
 * criptografia do JDK: acha o certificado do signatário entre os certificados anexados, confere a
 * assinatura (direta sobre o conteúdo ou sobre os atributos assinados, cujo resumo da mensagem
 * também é conferido) e a validade do certificado na data de hoje.
 */
final class VerificadorAssinatura {

	private static final String OID_DADOS_ASSINADOS = "1.2.840.113549.1.7.2";
	private static final String OID_RESUMO_MENSAGEM = "1.2.840.113549.1.9.4";
	private static final Pattern CPF_NO_NOME = Pattern.compile("CN=[^,]*:(\\d{11})(?:,|$)");

	private final byte[] conteudo;
	private final X509Certificate certificado;

	private VerificadorAssinatura(byte[] pConteudo, X509Certificate pCertificado) {
		conteudo = pConteudo;
		certificado = pCertificado;
	}

	/** O conteúdo assinado. */
	byte[] getConteudo() {
		return conteudo;
	}

	X509Certificate getCertificado() {
		return certificado;
	}

	/** O CPF do titular do certificado: os 11 dígitos depois do ':' no nome comum (CN), ou null. */
	String getCpfTitular() {
		Matcher m = CPF_NO_NOME.matcher(certificado.getSubjectX500Principal().getName());
		return m.find() ? m.group(1) : null;
	}

	/**
	 * Confere a assinatura.
	 *
	 * @throws GeneralSecurityException assinatura malformada, que não confere ou certificado fora da validade
	 */
	static VerificadorAssinatura verificar(byte[] pPkcs7) throws GeneralSecurityException {
		try {
			Der contentInfo = Der.ler(pPkcs7);
			if (!OID_DADOS_ASSINADOS.equals(contentInfo.filho(0).oid())) {
				throw new GeneralSecurityException("A assinatura não é um PKCS#7 SignedData.");
			}
			List<Der> dados = contentInfo.filho(1).filho(0).filhos();
			Der encapsulado = dados.get(2);
			if (encapsulado.filhos().size() < 2) {
				throw new GeneralSecurityException("A assinatura não traz o conteúdo assinado.");
			}
			byte[] conteudo = encapsulado.filho(1).filho(0).valor;
			List<X509Certificate> certificados = new ArrayList<>();
			Der signatarios = null;
			CertificateFactory fabrica = CertificateFactory.getInstance("X.509");
			for (int i = 3; i < dados.size(); i++) {
				Der d = dados.get(i);
				if (d.tag == 0xA0) {
					for (Der c : d.filhos()) {
						certificados.add((X509Certificate) fabrica.generateCertificate(new ByteArrayInputStream(c.codificado)));
					}
				} else if (d.tag == 0x31) {
					signatarios = d;
				}
			}
			if (signatarios == null || signatarios.filhos().isEmpty()) {
				throw new GeneralSecurityException("A assinatura não tem signatário.");
			}
			List<Der> signatario = signatarios.filho(0).filhos();
			BigInteger serie = new BigInteger(signatario.get(1).filho(1).valor);
			X509Certificate certificado = null;
			for (X509Certificate c : certificados) {
				if (c.getSerialNumber().equals(serie)) {
					certificado = c;
				}
			}
			if (certificado == null) {
				throw new GeneralSecurityException("O certificado do signatário não veio na assinatura.");
			}
			String resumo = nomeResumo(signatario.get(2).filho(0).oid());
			int i = 3;
			byte[] assinado = conteudo;
			if (signatario.get(i).tag == 0xA0) {
				Der atributos = signatario.get(i++);
				conferirResumoMensagem(atributos, MessageDigest.getInstance(resumo).digest(conteudo));
				assinado = atributos.codificado.clone();
				assinado[0] = 0x31;
			}
			String algoritmoAssinatura = signatario.get(i).filho(0).oid();
			byte[] assinatura = signatario.get(i + 1).valor;
			Signature verificador = Signature.getInstance(resumo.replace("-", "") + "with"
					+ (algoritmoAssinatura.startsWith("1.2.840.10045") ? "ECDSA" : "RSA"));
			verificador.initVerify(certificado.getPublicKey());
			verificador.update(assinado);
			if (!verificador.verify(assinatura)) {
				throw new GeneralSecurityException("A assinatura não confere com o certificado.");
			}
			certificado.checkValidity();
			return new VerificadorAssinatura(conteudo, certificado);
		} catch (IndexOutOfBoundsException | IllegalArgumentException e) {
			throw new GeneralSecurityException("Assinatura malformada.", e);
		}
	}

	private static void conferirResumoMensagem(Der pAtributos, byte[] pResumo) throws GeneralSecurityException {
		for (Der atributo : pAtributos.filhos()) {
			if (OID_RESUMO_MENSAGEM.equals(atributo.filho(0).oid())) {
				if (Arrays.equals(atributo.filho(1).filho(0).valor, pResumo)) {
					return;
				}
				throw new GeneralSecurityException("O resumo da mensagem assinada não confere com o conteúdo.");
			}
		}
		throw new GeneralSecurityException("Os atributos assinados não trazem o resumo da mensagem.");
	}

	private static String nomeResumo(String pOid) throws GeneralSecurityException {
		switch (pOid) {
		case "1.3.14.3.2.26":
			return "SHA-1";
		case "2.16.840.1.101.3.4.2.1":
			return "SHA-256";
		case "2.16.840.1.101.3.4.2.2":
			return "SHA-384";
		case "2.16.840.1.101.3.4.2.3":
			return "SHA-512";
		default:
			throw new GeneralSecurityException("Algoritmo de resumo sem suporte: " + pOid);
		}
	}

	/** Um elemento DER: etiqueta, valor e a codificação completa. */
	private static final class Der {

		private final int tag;
		private final byte[] valor;
		private final byte[] codificado;

		private Der(int pTag, byte[] pValor, byte[] pCodificado) {
			tag = pTag;
			valor = pValor;
			codificado = pCodificado;
		}

		static Der ler(byte[] pBytes) {
			return ler(pBytes, new int[] { 0 });
		}

		private static Der ler(byte[] pBytes, int[] pPosicao) {
			int inicio = pPosicao[0];
			int p = inicio;
			int tag = pBytes[p++] & 0xFF;
			int tamanho = pBytes[p++] & 0xFF;
			if (tamanho >= 0x80) {
				int quantos = tamanho & 0x7F;
				if (quantos == 0 || quantos > 4) {
					throw new IllegalArgumentException("Tamanho DER sem suporte");
				}
				tamanho = 0;
				for (int i = 0; i < quantos; i++) {
					tamanho = (tamanho << 8) | (pBytes[p++] & 0xFF);
				}
			}
			if (tamanho < 0 || p + tamanho > pBytes.length) {
				throw new IllegalArgumentException("DER truncado");
			}
			pPosicao[0] = p + tamanho;
			return new Der(tag, Arrays.copyOfRange(pBytes, p, p + tamanho), Arrays.copyOfRange(pBytes, inicio, p + tamanho));
		}

		/** Os elementos dentro de um elemento construído. */
		List<Der> filhos() {
			List<Der> filhos = new ArrayList<>();
			int[] posicao = { 0 };
			while (posicao[0] < valor.length) {
				filhos.add(ler(valor, posicao));
			}
			return filhos;
		}

		Der filho(int pIndice) {
			return filhos().get(pIndice);
		}

		String oid() {
			if (tag != 0x06 || valor.length == 0) {
				throw new IllegalArgumentException("OID esperado");
			}
			StringBuilder sb = new StringBuilder();
			sb.append(Math.min(2, (valor[0] & 0xFF) / 40)).append('.').append((valor[0] & 0xFF) - 40 * Math.min(2, (valor[0] & 0xFF) / 40));
			long atual = 0;
			for (int i = 1; i < valor.length; i++) {
				atual = (atual << 7) | (valor[i] & 0x7F);
				if ((valor[i] & 0x80) == 0) {
					sb.append('.').append(atual);
					atual = 0;
				}
			}
			return sb.toString();
		}
	}
}
