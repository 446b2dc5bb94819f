/*
 * Stand-in da biblioteca de certificados digitais (jsignnet.crypto): escrito a partir dos
 * chamadores do programa, não é a biblioteca original. Assina com a chave de um KeyStore comum
 * (arquivo PKCS#12/JKS); não fala com token nem cartão.
 */
package jsignnet.crypto;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Locale;

import jsignnet.aplicacao.Hash;
import jsignnet.erro.ErroAoGerarPKCS7;

/**
 * Certificado escolhido pelo usuário (entrada de um KeyStore) e a assinatura PKCS#7 com a sua
 * chave privada.
 */
public class X509CertificadoWrapper {

	private static final String OID_DADOS = "1.2.840.113549.1.7.1";
	private static final String OID_DADOS_ASSINADOS = "1.2.840.113549.1.7.2";
	private static final String OID_RSA = "1.2.840.113549.1.1.1";
	private static final String OID_EC = "1.2.840.10045.2.1";

	private final KeyStore keystore;
	private final String alias;
	private final char[] senhaContainer;

	/**
	 * @param pKeystore o KeyStore (já carregado) que guarda o certificado e a chave
	 * @param pAlias a entrada do certificado
	 * @param pSenhaContainer a senha da chave privada
	 */
	public X509CertificadoWrapper(KeyStore pKeystore, String pAlias, char[] pSenhaContainer) {
		keystore = pKeystore;
		alias = pAlias;
		senhaContainer = pSenhaContainer;
	}

	public KeyStore getKeystore() {
		return keystore;
	}

	public String getAlias() {
		return alias;
	}

	public char[] getSenhaContainer() {
		return senhaContainer;
	}

	/**
	 * Assina o conteúdo e devolve o PKCS#7 (ContentInfo SignedData, DER), com um signatário, sem
	 * atributos assinados.
	 *
	 * @param pHash o resumo usado
	 * @param pConteudo o que é assinado
	 * @param pSenha senha da chave privada
	 * @param pAnexarConteudo o conteúdo vai dentro do PKCS#7 (senão, assinatura destacada)
	 * @param pIncluirCadeia vai a cadeia inteira do certificado (senão, só o certificado do signatário)
	 */
	public byte[] assinaPKCS7(Hash pHash, byte[] pConteudo, char[] pSenha, boolean pAnexarConteudo, boolean pIncluirCadeia)
			throws ErroAoGerarPKCS7 {
		try {
			PrivateKey chave = (PrivateKey) keystore.getKey(alias, pSenha);
			X509Certificate certificado = (X509Certificate) keystore.getCertificate(alias);
			if (chave == null || certificado == null) {
				throw new GeneralSecurityException("O certificado " + alias + " não tem chave privada.");
			}
			String resumo = resumoDoCertificado(certificado);
			String algoritmoChave = chave.getAlgorithm().toUpperCase(Locale.ROOT);
			String oidChave = algoritmoChave.equals("EC") ? OID_EC : OID_RSA;
			Signature assinador = Signature.getInstance(resumo.replace("-", "") + "with" + (algoritmoChave.equals("EC") ? "ECDSA" : "RSA"));
			assinador.initSign(chave);
			assinador.update(pConteudo);
			byte[] assinatura = assinador.sign();

			byte[] algResumo = seq(oid(oidResumo(resumo)), new byte[] { 0x05, 0x00 });
			byte[] conteudo = pAnexarConteudo ? seq(oid(OID_DADOS), tlv(0xA0, tlv(0x04, pConteudo))) : seq(oid(OID_DADOS));
			ByteArrayOutputStream certificados = new ByteArrayOutputStream();
			Certificate[] cadeia = pIncluirCadeia ? keystore.getCertificateChain(alias) : null;
			for (Certificate c : cadeia != null ? cadeia : new Certificate[] { certificado }) {
				certificados.write(c.getEncoded());
			}
			byte[] signatario = seq(inteiro(BigInteger.ONE),
					seq(certificado.getIssuerX500Principal().getEncoded(), inteiro(certificado.getSerialNumber())), algResumo,
					seq(oid(oidChave), oidChave.equals(OID_RSA) ? new byte[] { 0x05, 0x00 } : new byte[0]), tlv(0x04, assinatura));
			byte[] dadosAssinados = seq(inteiro(BigInteger.ONE), tlv(0x31, algResumo), conteudo, tlv(0xA0, certificados.toByteArray()),
					tlv(0x31, signatario));
			return seq(oid(OID_DADOS_ASSINADOS), tlv(0xA0, dadosAssinados));
		} catch (GeneralSecurityException | java.io.IOException e) {
			throw new ErroAoGerarPKCS7("Não foi possível assinar com o certificado " + alias + ": " + e.getMessage(), e);
		}
	}

	/** Nome do resumo (ex.: "SHA-256") do algoritmo de assinatura do certificado. */
	private static String resumoDoCertificado(X509Certificate pCertificado) {
		String algoritmo = pCertificado.getSigAlgName().toUpperCase(Locale.ROOT);
		for (String resumo : new String[] { "SHA-512", "SHA-384", "SHA-256", "SHA-1" }) {
			if (algoritmo.startsWith(resumo.replace("-", "") + "WITH")) {
				return resumo;
			}
		}
		return "SHA-256";
	}

	private static String oidResumo(String pResumo) {
		switch (pResumo) {
		case "SHA-1":
			return "1.3.14.3.2.26";
		case "SHA-384":
			return "2.16.840.1.101.3.4.2.2";
		case "SHA-512":
			return "2.16.840.1.101.3.4.2.3";
		default:
			return "2.16.840.1.101.3.4.2.1";
		}
	}

	// ------------------------------------------------------------------ DER

	private static byte[] tlv(int pTag, byte[] pValor) {
		ByteArrayOutputStream saida = new ByteArrayOutputStream();
		saida.write(pTag);
		int tamanho = pValor.length;
		if (tamanho < 0x80) {
			saida.write(tamanho);
		} else {
			byte[] bytes = BigInteger.valueOf(tamanho).toByteArray();
			int inicio = bytes[0] == 0 ? 1 : 0;
			saida.write(0x80 | (bytes.length - inicio));
			saida.write(bytes, inicio, bytes.length - inicio);
		}
		saida.write(pValor, 0, pValor.length);
		return saida.toByteArray();
	}

	private static byte[] seq(byte[]... pPartes) {
		ByteArrayOutputStream saida = new ByteArrayOutputStream();
		for (byte[] parte : pPartes) {
			saida.write(parte, 0, parte.length);
		}
		return tlv(0x30, saida.toByteArray());
	}

	private static byte[] inteiro(BigInteger pValor) {
		return tlv(0x02, pValor.toByteArray());
	}

	private static byte[] oid(String pOid) {
		String[] partes = pOid.split("\\.");
		ByteArrayOutputStream saida = new ByteArrayOutputStream();
		saida.write(Integer.parseInt(partes[0]) * 40 + Integer.parseInt(partes[1]));
		for (int i = 2; i < partes.length; i++) {
			long valor = Long.parseLong(partes[i]);
			int grupos = 1;
			while ((valor >> (7 * grupos)) != 0) {
				grupos++;
			}
			for (int g = grupos - 1; g >= 0; g--) {
				saida.write((int) ((valor >> (7 * g)) & 0x7F) | (g > 0 ? 0x80 : 0));
			}
		}
		return tlv(0x06, saida.toByteArray());
	}
}
