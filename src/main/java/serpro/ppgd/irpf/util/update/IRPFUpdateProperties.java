package serpro.ppgd.irpf.util.update;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import serpro.ppgd.irpf.util.AplicacaoPropertiesUtil;

/**
 * Dados da versão publicada, lidos do arquivo de propriedades da atualização: {@code versao},
 * {@code tipo} ({@link TipoAtualizacao}), {@code download.manual} (true: só pela página),
 * {@code endereco.download.manual} e, para cada nome em {@code arquivos},
 * {@code arquivo.<nome>.hash} (SHA-256).
 */
public class IRPFUpdateProperties {

	/** Se a nova versão pode ser adiada. */
	public enum TipoAtualizacao {
		Opcional, Obrigatoria
	}

	private final Properties propriedades;

	public IRPFUpdateProperties(Properties pPropriedades) {
		propriedades = pPropriedades;
	}

	public String getUltimaVersao() {
		return propriedades.getProperty("versao", "").trim();
	}

	public TipoAtualizacao getTipoAtualizacao() {
		return "Obrigatoria".equalsIgnoreCase(propriedades.getProperty("tipo", "").trim()) ? TipoAtualizacao.Obrigatoria : TipoAtualizacao.Opcional;
	}

	public boolean isDownloadManual() {
		return Boolean.parseBoolean(propriedades.getProperty("download.manual", "false").trim());
	}

	/** Página da nova versão; sem a chave, a página do programa. */
	public String getEnderecoServidorDownloadManual() {
		return propriedades.getProperty("endereco.download.manual", AplicacaoPropertiesUtil.getSiteIRPF());
	}

	/** Nomes dos arquivos publicados. */
	public List<String> getArquivos() {
		String arquivos = propriedades.getProperty("arquivos", "").trim();
		return arquivos.isEmpty() ? new ArrayList<>() : Arrays.asList(arquivos.split("\\s*,\\s*"));
	}

	/** SHA-256 (hexadecimal) do arquivo publicado, ou null se não há. */
	public String getHash(String pArquivo) {
		return propriedades.getProperty("arquivo." + pArquivo + ".hash");
	}
}
