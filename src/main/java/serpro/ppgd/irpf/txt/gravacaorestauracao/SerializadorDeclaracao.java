package serpro.ppgd.irpf.txt.gravacaorestauracao;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.codec.digest.DigestUtils;

import serpro.ppgd.irpf.DeclaracaoIRPF;
import serpro.ppgd.irpf.IdentificadorDeclaracao;
import serpro.ppgd.irpf.exception.AplicacaoException;
import serpro.ppgd.negocio.Colecao;
import serpro.ppgd.negocio.ConstantesGlobais;
import serpro.ppgd.negocio.Informacao;
import serpro.ppgd.negocio.ObjetoNegocio;

/**
 * Formato de texto próprio do programa, o mesmo para o arquivo da declaração no repositório local
 * (IRPFFacade), para o .DEC gravado para entrega e para a cópia on-line. Percorre os campos e os
 * filhos de qualquer ObjetoNegocio, de forma genérica.
 * <p>
 * Arquivo (UTF-8, linhas terminadas por '\n'):
 * <ul>
 * <li>cabeçalho: {@code ARQ_IRPF|<exercício>|<CPF>|<recibo>|<tipo da declaração>};</li>
 * <li>uma linha {@code caminho=valor} por campo: caminho = nomes dos atributos unidos por '.', item
 * de coleção como {@code nome[i]}; a quantidade de itens de uma coleção vem antes deles, na linha
 * {@code nome[]=n}; o valor é o naoFormatado() do campo, com '\', quebras de linha e '=' escapados
 * por '\';</li>
 * <li>trailer: {@code #HASH=<SHA-256 em hexadecimal do texto anterior a ele>}. O que vier depois do
 * trailer é ignorado.</li>
 * </ul>
 */
public final class SerializadorDeclaracao {

	/** Identificador do formato, primeiro campo do cabeçalho. */
	public static final String ID_FORMATO = "ARQ_IRPF";

	private static final String PREFIXO_HASH = "#HASH=";

	private static String prefixoIdentificador;

	private SerializadorDeclaracao() {
	}

	/** Texto completo da declaração: cabeçalho, campos e hash. */
	public static String gerarTexto(DeclaracaoIRPF pDeclaracao) {
		IdentificadorDeclaracao id = pDeclaracao.getIdentificadorDeclaracao();
		return gerarTexto(pDeclaracao, ID_FORMATO, id.getExercicio().naoFormatado(), id.getCpf().naoFormatado(),
				id.getNumReciboTransmitido().naoFormatado(), id.getTipoDeclaracao().naoFormatado());
	}

	/** Texto de um objeto: o cabeçalho com os campos dados unidos por '|', as linhas do objeto e o hash. */
	private static String gerarTexto(ObjetoNegocio pObjeto, String... pCabecalho) {
		StringBuilder texto = new StringBuilder(String.join("|", pCabecalho)).append('\n');
		for (String linha : gerarLinhas(pObjeto)) {
			texto.append(linha).append('\n');
		}
		String hash = hash(texto.toString());
		return texto.append(PREFIXO_HASH).append(hash).append('\n').toString();
	}

	/** Grava o texto da declaração no arquivo (por um arquivo temporário ao lado, depois renomeado). */
	public static void gravar(DeclaracaoIRPF pDeclaracao, File pArquivo) throws IOException {
		gravar(gerarTexto(pDeclaracao), pArquivo);
	}

	/**
	 * Grava uma ficha exportada: cabeçalho {@code <pIdFormato>|<exercício atual>|<pCpf>|<pRecibo>|<pTipo>},
	 * as linhas com os caminhos a partir da ficha e o hash.
	 */
	public static void gravarFicha(ObjetoNegocio pFicha, String pIdFormato, String pCpf, String pRecibo, String pTipo, File pArquivo)
			throws IOException {
		gravar(gerarTexto(pFicha, pIdFormato, ConstantesGlobais.EXERCICIO, pCpf, pRecibo, pTipo), pArquivo);
	}

	private static void gravar(String pTexto, File pArquivo) throws IOException {
		File pasta = pArquivo.getAbsoluteFile().getParentFile();
		if (pasta != null && !pasta.isDirectory() && !pasta.mkdirs()) {
			throw new IOException("Não foi possível criar a pasta " + pasta.getPath());
		}
		File temporario = new File(pasta, pArquivo.getName() + ".tmp");
		Files.write(temporario.toPath(), pTexto.getBytes(StandardCharsets.UTF_8));
		Files.move(temporario.toPath(), pArquivo.toPath(), StandardCopyOption.REPLACE_EXISTING);
	}

	/**
	 * Lê o arquivo de {@link #gravarFicha}; recusa ({@link AplicacaoException} com o motivo) o que
	 * não é do formato ("O arquivo X " + pNaoE), não é íntegro ou não é do exercício atual (pSoPode:
	 * "só pode ser importado o ...").
	 */
	public static Conteudo lerFicha(File pArquivo, String pIdFormato, String pNaoE, String pSoPode) throws AplicacaoException {
		Conteudo conteudo;
		try {
			conteudo = ler(pArquivo);
		} catch (IOException e) {
			throw new AplicacaoException("Não foi possível ler o arquivo " + pArquivo.getName() + ".", e, false);
		}
		String arquivo = "O arquivo " + pArquivo.getName();
		if (!conteudo.isFormatoValido(pIdFormato)) {
			throw new AplicacaoException(arquivo + " " + pNaoE + ".", false);
		}
		if (!conteudo.isHashValido()) {
			throw new AplicacaoException(arquivo + " foi alterado ou está corrompido.", false);
		}
		if (!ConstantesGlobais.EXERCICIO.equals(conteudo.getExercicio())) {
			throw new AplicacaoException(arquivo + " é do exercício " + conteudo.getExercicio() + "; " + pSoPode + " do exercício "
					+ ConstantesGlobais.EXERCICIO + ".", false);
		}
		return conteudo;
	}

	/** Lê um arquivo no formato do programa (sem validar: ver {@link Conteudo}). */
	public static Conteudo ler(File pArquivo) throws IOException {
		return ler(new String(Files.readAllBytes(pArquivo.toPath()), StandardCharsets.UTF_8));
	}

	/** Lê um texto no formato do programa (sem validar: ver {@link Conteudo}). */
	public static Conteudo ler(String pTexto) {
		String corpo = pTexto;
		boolean hashValido = false;
		int fim = pTexto.indexOf("\n" + PREFIXO_HASH);
		if (fim >= 0) {
			corpo = pTexto.substring(0, fim + 1);
			int inicioHash = fim + 1 + PREFIXO_HASH.length();
			int fimHash = pTexto.indexOf('\n', inicioHash);
			String hashGravado = pTexto.substring(inicioHash, fimHash < 0 ? pTexto.length() : fimHash).trim();
			hashValido = hashGravado.equals(hash(corpo));
		}
		List<String> linhas = new ArrayList<>(Arrays.asList(corpo.split("\n")));
		String[] cabecalho = linhas.isEmpty() ? new String[0] : linhas.remove(0).split("\\|", -1);
		return new Conteudo(cabecalho, linhas, hashValido);
	}

	/**
	 * Copia os campos, filhos e itens de coleção de um objeto para outro da mesma classe (ou com os
	 * mesmos nomes de atributos).
	 */
	public static void copiarCampos(ObjetoNegocio pOrigem, ObjetoNegocio pDestino) {
		aplicar(pDestino, gerarLinhas(pOrigem), false);
	}

	/** As linhas {@code caminho=valor} de um objeto (sem cabeçalho nem hash). */
	static List<String> gerarLinhas(ObjetoNegocio pObjeto) {
		List<String> linhas = new ArrayList<>();
		escrever(pObjeto, "", linhas);
		return linhas;
	}

	private static void escrever(ObjetoNegocio pObjeto, String pCaminho, List<String> pLinhas) {
		String base = pCaminho.isEmpty() ? "" : pCaminho + ".";
		for (Informacao campo : pObjeto.getCampos()) {
			pLinhas.add(base + pObjeto.getAtributoDoCampo(campo) + "=" + escapar(campo.naoFormatado()));
		}
		for (Object[] filho : pObjeto.getFilhos()) {
			escrever((ObjetoNegocio) filho[1], base + filho[0], pLinhas);
		}
		if (pObjeto instanceof Colecao) {
			List<?> itens = ((Colecao<?>) pObjeto).itens();
			pLinhas.add(pCaminho + "[]=" + itens.size());
			for (int i = 0; i < itens.size(); i++) {
				escrever((ObjetoNegocio) itens.get(i), pCaminho + "[" + i + "]", pLinhas);
			}
		}
	}

	/**
	 * Aplica as linhas a um objeto. Primeira passada com os observadores ativos (os cálculos e o
	 * estado das telas acompanham os valores); a segunda, sem observadores, devolve a cada campo e
	 * coleção exatamente o valor lido, caso um observador o tenha mudado. Com {@code pAcrescentar},
	 * os itens lidos são acrescentados aos que as coleções já têm; senão as substituem.
	 */
	static void aplicar(ObjetoNegocio pRaiz, List<String> pLinhas, boolean pAcrescentar) {
		Map<Colecao<?>, Integer> bases = new IdentityHashMap<>();
		for (boolean observadores : new boolean[] { true, false }) {
			for (String linha : pLinhas) {
				aplicarLinha(pRaiz, linha, bases, pAcrescentar, observadores);
			}
		}
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static void aplicarLinha(ObjetoNegocio pRaiz, String pLinha, Map<Colecao<?>, Integer> pBases,
			boolean pAcrescentar, boolean pObservadores) {
		int igual = pLinha.indexOf('=');
		if (igual < 0) {
			return;
		}
		String[] partes = pLinha.substring(0, igual).split("\\.", -1);
		String valor = desescapar(pLinha.substring(igual + 1));
		ObjetoNegocio atual = pRaiz;
		for (int i = 0; i < partes.length - 1 && atual != null; i++) {
			atual = navegar(atual, partes[i], pBases);
		}
		if (atual == null) {
			return;
		}
		String ultima = partes[partes.length - 1];
		if (ultima.endsWith("[]")) {
			String nome = ultima.substring(0, ultima.length() - 2);
			ObjetoNegocio objeto = nome.isEmpty() ? atual : filho(atual, nome);
			if (!(objeto instanceof Colecao)) {
				return;
			}
			Colecao colecao = (Colecao) objeto;
			int quantidade;
			try {
				quantidade = Integer.parseInt(valor.trim());
			} catch (NumberFormatException e) {
				return;
			}
			Integer base = pBases.get(colecao);
			if (base == null) {
				base = pAcrescentar ? colecao.itens().size() : 0;
				pBases.put(colecao, base);
			}
			while (colecao.itens().size() < base + quantidade) {
				colecao.add(colecao.instanciaNovoObjeto());
			}
			while (colecao.itens().size() > base + quantidade) {
				colecao.remove((ObjetoNegocio) colecao.itens().get(colecao.itens().size() - 1));
			}
		} else {
			Informacao campo = atual.getCampoPorAtributo(ultima);
			if (campo == null) {
				return;
			}
			if (pObservadores) {
				campo.setConteudo(valor);
			} else {
				campo.setObservadoresAtivos(false);
				try {
					campo.setConteudo(valor);
				} finally {
					campo.setObservadoresAtivos(true);
				}
			}
		}
	}

	/** Objeto apontado por uma parte do caminho ({@code nome} ou {@code nome[i]}), ou null. */
	private static ObjetoNegocio navegar(ObjetoNegocio pAtual, String pParte, Map<Colecao<?>, Integer> pBases) {
		int colchete = pParte.indexOf('[');
		String nome = colchete < 0 ? pParte : pParte.substring(0, colchete);
		ObjetoNegocio objeto = nome.isEmpty() ? pAtual : filho(pAtual, nome);
		if (colchete < 0 || objeto == null) {
			return objeto;
		}
		if (!(objeto instanceof Colecao) || !pParte.endsWith("]")) {
			return null;
		}
		List<?> itens = ((Colecao<?>) objeto).itens();
		int indice;
		try {
			indice = Integer.parseInt(pParte.substring(colchete + 1, pParte.length() - 1));
		} catch (NumberFormatException e) {
			return null;
		}
		Integer base = pBases.get(objeto);
		indice += base == null ? 0 : base;
		return indice >= 0 && indice < itens.size() ? (ObjetoNegocio) itens.get(indice) : null;
	}

	private static ObjetoNegocio filho(ObjetoNegocio pObjeto, String pNome) {
		for (Object[] filho : pObjeto.getFilhos()) {
			if (pNome.equals(filho[0])) {
				return (ObjetoNegocio) filho[1];
			}
		}
		return null;
	}

	/** Nome do atributo da declaração que guarda o identificador. */
	private static synchronized String getPrefixoIdentificador() {
		if (prefixoIdentificador == null) {
			DeclaracaoIRPF modelo = new DeclaracaoIRPF();
			for (Object[] filho : modelo.getFilhos()) {
				if (filho[1] == modelo.getIdentificadorDeclaracao()) {
					prefixoIdentificador = (String) filho[0];
				}
			}
		}
		return prefixoIdentificador;
	}

	static String escapar(String pValor) {
		StringBuilder sb = new StringBuilder(pValor.length());
		for (char c : pValor.toCharArray()) {
			switch (c) {
			case '\\':
				sb.append("\\\\");
				break;
			case '\n':
				sb.append("\\n");
				break;
			case '\r':
				sb.append("\\r");
				break;
			case '=':
				sb.append("\\=");
				break;
			default:
				sb.append(c);
			}
		}
		return sb.toString();
	}

	static String desescapar(String pValor) {
		StringBuilder sb = new StringBuilder(pValor.length());
		for (int i = 0; i < pValor.length(); i++) {
			char c = pValor.charAt(i);
			if (c == '\\' && i + 1 < pValor.length()) {
				char seguinte = pValor.charAt(++i);
				sb.append(seguinte == 'n' ? '\n' : seguinte == 'r' ? '\r' : seguinte);
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	private static String hash(String pTexto) {
		return DigestUtils.sha256Hex(pTexto.getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * Conteúdo lido de um arquivo: o cabeçalho, as linhas de campos e se o hash confere. Quem lê
	 * decide o que fazer com um formato ou hash inválido.
	 */
	public static final class Conteudo {

		private final String[] cabecalho;
		private final List<String> linhas;
		private final boolean hashValido;

		private Conteudo(String[] pCabecalho, List<String> pLinhas, boolean pHashValido) {
			cabecalho = pCabecalho;
			linhas = pLinhas;
			hashValido = pHashValido;
		}

		/** O cabeçalho traz o identificador de formato {@value SerializadorDeclaracao#ID_FORMATO}. */
		public boolean isFormatoValido() {
			return isFormatoValido(ID_FORMATO);
		}

		/** O cabeçalho traz o identificador de formato dado. */
		public boolean isFormatoValido(String pIdFormato) {
			return cabecalho.length >= 5 && cabecalho[0].equals(pIdFormato);
		}

		/** O arquivo tem o trailer de hash e ele confere com o texto. */
		public boolean isHashValido() {
			return hashValido;
		}

		public String getExercicio() {
			return campoCabecalho(1);
		}

		public String getCpf() {
			return campoCabecalho(2);
		}

		public String getNumRecibo() {
			return campoCabecalho(3);
		}

		public String getTipoDeclaracao() {
			return campoCabecalho(4);
		}

		private String campoCabecalho(int pIndice) {
			return pIndice < cabecalho.length ? cabecalho[pIndice] : "";
		}

		/** Declaração nova com os valores lidos. */
		public DeclaracaoIRPF criarDeclaracao() {
			DeclaracaoIRPF declaracao = new DeclaracaoIRPF();
			aplicar(declaracao, linhas, false);
			return declaracao;
		}

		/**
		 * Aplica os valores lidos a um objeto (em geral uma declaração existente); com
		 * {@code pAcrescentar} os itens lidos são somados aos das coleções, senão os substituem.
		 */
		public void aplicarEm(ObjetoNegocio pDestino, boolean pAcrescentar) {
			aplicar(pDestino, linhas, pAcrescentar);
		}

		/** Só o identificador da declaração, lido das suas linhas. */
		public IdentificadorDeclaracao criarIdentificador() {
			String prefixo = getPrefixoIdentificador() + ".";
			List<String> linhasId = new ArrayList<>();
			for (String linha : linhas) {
				if (linha.startsWith(prefixo)) {
					linhasId.add(linha.substring(prefixo.length()));
				}
			}
			IdentificadorDeclaracao id = new IdentificadorDeclaracao();
			aplicar(id, linhasId, false);
			return id;
		}
	}
}
