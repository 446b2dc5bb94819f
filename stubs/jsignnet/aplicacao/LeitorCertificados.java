/*
 * Stand-in da biblioteca de certificados digitais (jsignnet.aplicacao): escrito a partir dos
 * chamadores do programa, não é a biblioteca original. Não fala com token nem cartão: lê um
 * arquivo de chaves (PKCS#12 ou JKS) dado pelas configurações.
 */
package jsignnet.aplicacao;

import java.io.File;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jsignnet.crypto.FiltroICP;
import jsignnet.crypto.X509CertificadoWrapper;
import serpro.ppgd.negocio.util.FabricaUtilitarios;

/**
 * Lê os certificados com chave privada do arquivo de chaves da configuração
 * {@value #CHAVE_ARQUIVO} (senha em {@value #CHAVE_SENHA}, a mesma do arquivo e das chaves).
 */
public class LeitorCertificados {

	public static final String CHAVE_ARQUIVO = "irpf.certificado.arquivo";
	public static final String CHAVE_SENHA = "irpf.certificado.senha";

	/**
	 * Os certificados com chave privada aceitos pelo filtro.
	 *
	 * @throws IOException arquivo não configurado, inexistente ou senha errada
	 */
	public List<X509CertificadoWrapper> lerCertificados(FiltroICP pFiltro) throws IOException {
		String caminho = FabricaUtilitarios.getProperties().getProperty(CHAVE_ARQUIVO, "").trim();
		if (caminho.isEmpty() || !new File(caminho).isFile()) {
			throw new IOException("Nenhum arquivo de certificados encontrado. Informe-o na configuração " + CHAVE_ARQUIVO + ".");
		}
		char[] senha = FabricaUtilitarios.getProperties().getProperty(CHAVE_SENHA, "").toCharArray();
		try {
			KeyStore keystore = KeyStore.getInstance(new File(caminho), senha);
			List<X509CertificadoWrapper> certificados = new ArrayList<>();
			for (String alias : Collections.list(keystore.aliases())) {
				if (keystore.isKeyEntry(alias) && (pFiltro == null || pFiltro.aceita((X509Certificate) keystore.getCertificate(alias)))) {
					certificados.add(new X509CertificadoWrapper(keystore, alias, senha));
				}
			}
			return certificados;
		} catch (GeneralSecurityException | IOException e) {
			throw new IOException("Não foi possível ler o arquivo de certificados " + caminho + ": " + e.getMessage(), e);
		}
	}
}
