package serpro.ppgd.irpf.util.update;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.apache.commons.codec.digest.DigestUtils;

import jupar.Downloader;
import jupar.Downloader.DownloadProgress;
import serpro.ppgd.app.acoes.VerificarNovaVersaoAction;
import serpro.ppgd.irpf.exception.AplicacaoException;
import serpro.ppgd.irpf.gui.NavegadorHtml;
import serpro.ppgd.irpf.util.AplicacaoPropertiesUtil;
import serpro.ppgd.irpf.util.IRPFUtil;
import serpro.ppgd.negocio.util.FabricaUtilitarios;
import serpro.ppgd.negocio.util.UtilitariosArquivo;

/**
 * Atualização do programa e das tabelas a partir do endereço da configuração {@value #CHAVE_URL}:
 * lê a versão publicada, baixa os arquivos para {@code <dados>/atualizacao} (conferindo o SHA-256)
 * e os aplica em {@code <dados>/lib}.
 */
public class IRPFUpdater {

	/** Configuração com o endereço (terminado em /) dos arquivos de atualização. */
	public static final String CHAVE_URL = "irpf.url.atualizacao";

	private static final IRPFUpdater INSTANCIA = new IRPFUpdater();

	/** Versão publicada lida na última verificação (null: nenhuma). */
	private volatile IRPFUpdateProperties release;

	private IRPFUpdater() {
	}

	public static IRPFUpdater getInstance() {
		return INSTANCIA;
	}

	/**
	 * Lê a versão publicada e a guarda para as consultas das tabelas.
	 *
	 * @return a versão publicada, se mais nova que a do programa; senão null
	 * @throws AplicacaoException quando o arquivo da versão não pôde ser lido
	 */
	public IRPFUpdateProperties verificarUltimaVersaoOnline() throws AplicacaoException {
		Properties propriedades = new Properties();
		try {
			URLConnection conexao = new URL(getEndereco() + VerificarNovaVersaoAction.NOME_ARQ_PROPRIEDADES).openConnection();
			conexao.setConnectTimeout(10000);
			conexao.setReadTimeout(30000);
			try (InputStream in = conexao.getInputStream()) {
				propriedades.loadFromXML(in);
			}
		} catch (IOException e) {
			throw new AplicacaoException("atualizar.erro.verificacao", e);
		}
		release = new IRPFUpdateProperties(propriedades);
		return compararVersoes(release.getUltimaVersao(), AplicacaoPropertiesUtil.getVersao()) > 0 ? release : null;
	}

	/** Compara versões numéricas por partes ("1.10" é maior que "1.9"); negativo, zero ou positivo. */
	static int compararVersoes(String pVersao1, String pVersao2) {
		String[] partes1 = pVersao1.split("\\.");
		String[] partes2 = pVersao2.split("\\.");
		for (int i = 0; i < Math.max(partes1.length, partes2.length); i++) {
			int diferenca = Long.compare(numero(partes1, i), numero(partes2, i));
			if (diferenca != 0) {
				return diferenca;
			}
		}
		return 0;
	}

	private static long numero(String[] pPartes, int pIndice) {
		String digitos = pIndice < pPartes.length ? pPartes[pIndice].replaceAll("\\D", "") : "";
		return digitos.isEmpty() ? 0 : Long.parseLong(digitos);
	}

	/** Se a versão publicada traz o arquivo com resumo diferente do dado (o do arquivo em uso). */
	public boolean temNovaVersaoArquivo(String pIdentificador, String pHash) {
		IRPFUpdateProperties lido = release;
		String publicado = lido == null ? null : lido.getHash(pIdentificador);
		return publicado != null && !publicado.equalsIgnoreCase(pHash);
	}

	/** Baixa todos os arquivos da nova versão, informando o progresso. */
	public void download(IRPFUpdateProperties pPropriedades, DownloadProgress pProgresso) throws AplicacaoException {
		baixar(pPropriedades.getArquivos(), pPropriedades, pProgresso);
	}

	/** Baixa os arquivos dados da versão lida na última verificação. */
	public void download(Set<String> pArquivos, DownloadProgress pProgresso) throws AplicacaoException {
		baixar(pArquivos, release, pProgresso);
	}

	private void baixar(Collection<String> pArquivos, IRPFUpdateProperties pPropriedades, DownloadProgress pProgresso) throws AplicacaoException {
		try {
			Map<URL, File> arquivos = new LinkedHashMap<>();
			for (String nome : pArquivos) {
				arquivos.put(new URL(getEndereco() + nome), new File(getPastaDownload(), nome));
			}
			Downloader.download(arquivos, pProgresso);
			if (pProgresso != null && pProgresso.isCanceled()) {
				resetUpdateStatus();
				return;
			}
			for (Map.Entry<URL, File> arquivo : arquivos.entrySet()) {
				String hash = pPropriedades == null ? null : pPropriedades.getHash(arquivo.getValue().getName());
				if (!DigestUtils.sha256Hex(Files.readAllBytes(arquivo.getValue().toPath())).equalsIgnoreCase(hash)) {
					throw new IOException("Resumo diferente do publicado: " + arquivo.getKey());
				}
			}
		} catch (IOException e) {
			resetUpdateStatus();
			throw new AplicacaoException("atualizar.erro.download", e);
		}
	}

	/** Move os arquivos baixados para {@code <dados>/lib}, onde passam a valer. */
	public void update(Set<String> pArquivos) throws AplicacaoException {
		aplicar(pArquivos);
	}

	/** Aplica os arquivos baixados da nova versão (ao sair do programa). */
	public void execUpdate(IRPFUpdateProperties pPropriedades) throws AplicacaoException {
		aplicar(pPropriedades.getArquivos());
		resetUpdateStatus();
	}

	private void aplicar(Collection<String> pArquivos) throws AplicacaoException {
		try {
			for (String nome : pArquivos) {
				Files.move(new File(getPastaDownload(), nome).toPath(), new File(UtilitariosArquivo.getPathLib(), nome).toPath(), StandardCopyOption.REPLACE_EXISTING);
			}
		} catch (IOException e) {
			throw new AplicacaoException("atualizar.erro.download", e);
		}
	}

	/** Descarta os arquivos baixados e a versão lida. */
	public void resetUpdateStatus() {
		IRPFUtil.deleteDir(getPastaDownload().getPath());
		release = null;
	}

	/** Se a pasta base dos dados aceita gravação (onde a atualização é aplicada). */
	public boolean temPermissaoEscritaPastaBase() {
		return Files.isWritable(new File(UtilitariosArquivo.getPathDados()).toPath());
	}

	/** Abre a página da atualização manual no navegador. */
	public void execNavegador(String pEndereco) throws AplicacaoException {
		try {
			NavegadorHtml.executarNavegador(pEndereco);
		} catch (IOException e) {
			throw new AplicacaoException("site_receita_inacessivel", e);
		}
	}

	private static String getEndereco() {
		String endereco = FabricaUtilitarios.getProperties().getProperty(CHAVE_URL, "http://localhost:8080/atualizacao/").trim();
		return endereco.endsWith("/") ? endereco : endereco + "/";
	}

	private static File getPastaDownload() {
		return new File(UtilitariosArquivo.getPathDados(), "atualizacao");
	}
}
