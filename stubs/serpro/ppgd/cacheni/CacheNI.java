/*
 * Stand-in da biblioteca da plataforma (serpro.ppgd.cacheni): escrito a partir dos chamadores do
 * programa, não é a biblioteca original.
 */
package serpro.ppgd.cacheni;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;

import serpro.ppgd.negocio.Alfa;
import serpro.ppgd.negocio.CPF;
import serpro.ppgd.negocio.Colecao;
import serpro.ppgd.negocio.Informacao;
import serpro.ppgd.negocio.ObjetoNegocio;
import serpro.ppgd.negocio.util.LogPPGD;
import serpro.ppgd.negocio.util.UtilitariosArquivo;

/**
 * Cache de nomes (singleton): guarda, para cada NI (CPF) achado nas declarações, o nome da pessoa,
 * para ser sugerido quando o mesmo NI for digitado de novo. Só aprende quando está ligado. Fica em
 * {@code <dados>/cacheni/cacheni.properties} (UTF-8), junto com o estado ligado/desligado, e é lido
 * na primeira chamada de {@link #getInstancia()}.
 */
public class CacheNI {

	private static final String CHAVE_LIGADO = "ligado";
	private static final String PREFIXO_NI = "ni.";

	private static CacheNI instancia;

	private final Map<String, String> nomes = new TreeMap<>();
	private boolean ligado;

	private CacheNI() {
	}

	/** O cache, lido do arquivo na primeira chamada. */
	public static synchronized CacheNI getInstancia() {
		if (instancia == null) {
			instancia = new CacheNI();
			instancia.carregar();
		}
		return instancia;
	}

	private static File getArquivo() {
		return new File(new File(UtilitariosArquivo.getPathDados(), "cacheni"), "cacheni.properties");
	}

	private void carregar() {
		File arquivo = getArquivo();
		if (!arquivo.isFile()) {
			return;
		}
		Properties p = new Properties();
		try (InputStream in = Files.newInputStream(arquivo.toPath());
				Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
			p.load(r);
		} catch (IOException e) {
			LogPPGD.erro("Erro ao ler o cache de nomes: " + e.getMessage());
			return;
		}
		ligado = Boolean.parseBoolean(p.getProperty(CHAVE_LIGADO));
		for (String chave : p.stringPropertyNames()) {
			if (chave.startsWith(PREFIXO_NI)) {
				nomes.put(chave.substring(PREFIXO_NI.length()), p.getProperty(chave));
			}
		}
	}

	public synchronized boolean isLigado() {
		return ligado;
	}

	public synchronized void setLigado(boolean pLigado) {
		ligado = pLigado;
	}

	/**
	 * Com o cache ligado, percorre o objeto (campos, filhos e itens das coleções) e guarda cada CPF
	 * válido. O nome vem do campo {@link Alfa} do mesmo objeto cujo nome de campo contém "nome"
	 * (o primeiro preenchido), e só quando o objeto tem um único CPF válido; sem nome, o NI é
	 * guardado sem nome. {@code pSobrescrever} troca os nomes já guardados; senão, eles ficam.
	 */
	public synchronized void importarNIs(ObjetoNegocio pObjeto, boolean pSobrescrever) {
		if (!ligado || pObjeto == null) {
			return;
		}
		importar(pObjeto, pSobrescrever, Collections.newSetFromMap(new IdentityHashMap<>()));
	}

	private void importar(ObjetoNegocio pObjeto, boolean pSobrescrever, Set<ObjetoNegocio> pVisitados) {
		if (!pVisitados.add(pObjeto)) {
			return;
		}
		List<String> nis = new ArrayList<>();
		String nome = "";
		for (Informacao campo : pObjeto.getCampos()) {
			if (campo instanceof CPF && CPF.validaCPF(campo.naoFormatado())) {
				nis.add(campo.naoFormatado());
			} else if (campo instanceof Alfa && nome.isEmpty() && campo.getNomeCampo() != null
					&& campo.getNomeCampo().toLowerCase(Locale.ROOT).contains("nome")) {
				nome = campo.naoFormatado().trim();
			}
		}
		for (String ni : nis) {
			guarda(ni, nis.size() == 1 ? nome : "", pSobrescrever);
		}
		for (Object[] filho : pObjeto.getFilhos()) {
			importar((ObjetoNegocio) filho[1], pSobrescrever, pVisitados);
		}
		if (pObjeto instanceof Colecao) {
			for (ObjetoNegocio item : ((Colecao<?>) pObjeto).itens()) {
				importar(item, pSobrescrever, pVisitados);
			}
		}
	}

	private void guarda(String pNi, String pNome, boolean pSobrescrever) {
		String atual = nomes.get(pNi);
		if (atual == null || (!pNome.isEmpty() && (pSobrescrever || atual.isEmpty()))) {
			nomes.put(pNi, pNome);
		}
	}

	/** Nome guardado para o NI (com ou sem máscara), ou null. */
	public synchronized String getNome(String pNi) {
		String nome = pNi == null ? null : nomes.get(pNi.replaceAll("\\D", ""));
		return nome == null || nome.isEmpty() ? null : nome;
	}

	/** Cópia, só de leitura, dos NIs guardados e seus nomes ("" quando sem nome). */
	public synchronized Map<String, String> getNIs() {
		return Collections.unmodifiableMap(new TreeMap<>(nomes));
	}

	/** Grava o cache e o estado ligado/desligado no arquivo. */
	public synchronized void salvar() throws IOException {
		File arquivo = getArquivo();
		Files.createDirectories(arquivo.getParentFile().toPath());
		Properties p = new Properties();
		p.setProperty(CHAVE_LIGADO, Boolean.toString(ligado));
		for (Map.Entry<String, String> e : nomes.entrySet()) {
			p.setProperty(PREFIXO_NI + e.getKey(), e.getValue());
		}
		try (OutputStream out = Files.newOutputStream(arquivo.toPath());
				Writer w = new OutputStreamWriter(out, StandardCharsets.UTF_8)) {
			p.store(w, "Cache de nomes do IRPF");
		}
	}

	/** Esvazia o cache e regrava o arquivo (o estado ligado/desligado é mantido). */
	public synchronized void limparCache() throws IOException {
		nomes.clear();
		salvar();
	}
}
