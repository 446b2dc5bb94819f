/*
 * Stand-in da biblioteca de certificados digitais (jsignnet.gui): escrito a partir dos chamadores
 * do programa, não é a biblioteca original. Os contêineres de dispositivo (CAPI do Windows,
 * PKCS#11 de token e cartão) não são reproduzidos: os certificados vêm do arquivo de chaves de
 * LeitorCertificados.
 */
package jsignnet.gui;

import java.io.IOException;
import java.util.List;

import jsignnet.aplicacao.LeitorCertificados;
import jsignnet.crypto.FiltroICP;
import jsignnet.crypto.X509CertificadoWrapper;

/**
 * De onde o diálogo de certificados tira os certificados que oferece.
 */
public class ConfiguradorContainers {

	/** Repositório de certificados do Windows (não reproduzido). */
	public static final int CAPI = 1;
	/** Token ou cartão por PKCS#11 (não reproduzido). */
	public static final int PKCS11 = 2;

	private final LeitorCertificados leitor;
	private FiltroICP filtro;

	public ConfiguradorContainers(LeitorCertificados pLeitor) {
		leitor = pLeitor;
	}

	public void setFiltro(FiltroICP pFiltro) {
		filtro = pFiltro;
	}

	/** Sem efeito no stand-in: o diálogo já recebe este configurador. */
	public void setDialogoPai(DialogoCertificados pDialogo) {
	}

	/** Sem efeito no stand-in: só há o arquivo de chaves. */
	public void adicionaContainer(int pContainer) {
	}

	/** Sem efeito no stand-in: as configurações de token não são lidas. */
	public void setPathContainerPKCS11(String pPasta) {
	}

	/** Os certificados aceitos pelo filtro. */
	List<X509CertificadoWrapper> getCertificados() throws IOException {
		return leitor.lerCertificados(filtro);
	}
}
