package serpro.ppgd.irpf;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import serpro.ppgd.irpf.atividaderural.AtividadeRural;
import serpro.ppgd.irpf.txt.gravacaorestauracao.SerializadorDeclaracao;
import serpro.ppgd.negocio.ConstantesGlobais;
import serpro.ppgd.negocio.util.UtilitariosArquivo;
import serpro.ppgd.persistenciagenerica.BackupInexistenteException;
import serpro.ppgd.persistenciagenerica.HashInvalidoException;

/**
 * Repositório local das declarações e declaração aberta.
 * <p>
 * Cada declaração fica no seu arquivo {@code <dados>/declaracoes/<CPF>-<recibo>.irpf}, no formato
 * de texto do programa ({@link SerializadorDeclaracao}) com hash de integridade; recibo
 * "0000000000" = declaração em preenchimento. O backup de um arquivo fica em
 * {@code <dados>/backup/} com o mesmo nome. As declarações carregadas ficam num cache (chave CPF +
 * recibo) até {@link #limpaCacheDeclaracoes()}; as listas de identificadores são lidas dos arquivos.
 */
public class IRPFFacade {

	private static final String EXTENSAO = ".irpf";

	private static IRPFFacade instancia;

	private static final Map<String, DeclaracaoIRPF> cacheDeclaracoes = new ConcurrentHashMap<>();

	/** Identificadores lidos dos arquivos, guardados só enquanto o cache de ids está ligado. */
	private static Map<String, IdentificadorDeclaracao> cacheIds;

	private DeclaracaoIRPF declaracao;
	private DeclaracaoIRPF declaracaoEmGravacao;

	private IRPFFacade() {
	}

	public static synchronized IRPFFacade getInstancia() {
		if (instancia == null) {
			instancia = new IRPFFacade();
		}
		return instancia;
	}

	/** Torna aberta uma declaração já em memória. */
	public static void abreDeclaracao(DeclaracaoIRPF pDeclaracao) {
		getInstancia().declaracao = pDeclaracao;
		cacheDeclaracoes.put(chave(pDeclaracao.getIdentificadorDeclaracao()), pDeclaracao);
	}

	/**
	 * Carrega (do cache ou do arquivo) e torna aberta a declaração do identificador.
	 *
	 * @throws HashInvalidoException quando o arquivo da declaração está corrompido
	 */
	public static void abreDeclaracao(IdentificadorDeclaracao pId) throws HashInvalidoException {
		DeclaracaoIRPF dec = carregar(pId.getCpf().naoFormatado(), pId.getNumReciboTransmitido().naoFormatado());
		if (dec == null) {
			throw new IllegalArgumentException("Declaração não encontrada: CPF " + pId.getCpf().formatado());
		}
		getInstancia().declaracao = dec;
	}

	/**
	 * Grava uma declaração com o identificador dado. Se há uma declaração em gravação do mesmo CPF
	 * (entrega em curso), a nova é uma cópia dela com o identificador dado (a cópia guardada com o
	 * recibo da transmissão); senão é uma declaração nova, vazia.
	 */
	public static void criarDeclaracao(IdentificadorDeclaracao pId) {
		DeclaracaoIRPF emGravacao = getInstancia().declaracaoEmGravacao;
		DeclaracaoIRPF dec;
		if (emGravacao != null && emGravacao.getIdentificadorDeclaracao().getCpf().naoFormatado().equals(pId.getCpf().naoFormatado())) {
			dec = SerializadorDeclaracao.ler(SerializadorDeclaracao.gerarTexto(emGravacao)).criarDeclaracao();
		} else {
			dec = new DeclaracaoIRPF();
		}
		IdentificadorDeclaracao id = dec.getIdentificadorDeclaracao();
		SerializadorDeclaracao.copiarCampos(pId, id);
		if (id.getExercicio().isVazio()) {
			id.getExercicio().setConteudo(ConstantesGlobais.EXERCICIO);
		}
		gravar(dec);
		pId.getPathArquivo().setConteudo(id.getPathArquivo().naoFormatado());
	}

	/** Apaga o arquivo (e o backup) da declaração do identificador. */
	public static void excluirDeclaracao(IdentificadorDeclaracao pId) {
		String chave = chave(pId);
		apagar(arquivo(chave));
		apagar(new File(pastaBackup(), arquivo(chave).getName()));
		cacheDeclaracoes.remove(chave);
		if (cacheIds != null) {
			cacheIds.remove(chave);
		}
		IRPFFacade facade = getInstancia();
		if (facade.declaracao != null && chave(facade.declaracao.getIdentificadorDeclaracao()).equals(chave)) {
			facade.declaracao = null;
		}
	}

	/** Existe no repositório a declaração do CPF (sem formatação) com o recibo dado. */
	public static boolean existeDeclaracao(String pCpf, String pNumRecibo) {
		return arquivo(chave(pCpf, pNumRecibo)).isFile();
	}

	/** Existe uma declaração em preenchimento para o CPF. */
	public static boolean existeDeclaracaoEmPreenchimento(String pCpf) {
		return existeDeclaracao(pCpf, IdentificadorDeclaracao.RECIBO_EM_PREENCHIMENTO);
	}

	/** Há alguma declaração no repositório. */
	public boolean existeDeclaracoes() {
		return arquivosDeclaracoes().length > 0;
	}

	/** Copia o arquivo gravado da declaração para a pasta de backup. */
	public void fazerBackup(IdentificadorDeclaracao pId) {
		File arquivo = arquivo(chave(pId));
		if (!arquivo.isFile()) {
			return;
		}
		try {
			Files.copy(arquivo.toPath(), new File(pastaBackup(), arquivo.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			throw new UncheckedIOException("Não foi possível fazer o backup de " + arquivo.getPath(), e);
		}
	}

	/**
	 * Copia o backup de volta sobre o arquivo de declaração dado (o caminho de
	 * HashInvalidoException.getPathArquivo()).
	 *
	 * @throws BackupInexistenteException quando não há backup desse arquivo
	 */
	public void restaurarBackup(String pPathArquivo) throws BackupInexistenteException {
		File arquivo = new File(pPathArquivo);
		File backup = new File(pastaBackup(), arquivo.getName());
		if (!backup.isFile()) {
			throw new BackupInexistenteException("Não há backup do arquivo " + arquivo.getPath(), backup.getPath());
		}
		try {
			Files.copy(backup.toPath(), arquivo.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			throw new UncheckedIOException("Não foi possível restaurar o backup " + backup.getPath(), e);
		}
		String chave = chaveDoArquivo(arquivo);
		cacheDeclaracoes.remove(chave);
		if (cacheIds != null) {
			cacheIds.remove(chave);
		}
	}

	/** Atividade rural da declaração aberta. */
	public AtividadeRural getAtividadeRural() {
		return declaracao.getAtividadeRural();
	}

	/** A declaração aberta, ou null. */
	public DeclaracaoIRPF getDeclaracao() {
		return declaracao;
	}

	/** Identificador da declaração aberta, ou null. */
	public IdentificadorDeclaracao getIdDeclaracaoAberto() {
		return declaracao == null ? null : declaracao.getIdentificadorDeclaracao();
	}

	/** Identificadores das declarações em preenchimento, na ordem dos nomes dos arquivos. */
	public static ColecaoIdDeclaracao getListaIdDeclaracoesEmPreenchimento() {
		return listar(true);
	}

	/** Identificadores das declarações transmitidas, na ordem dos nomes dos arquivos. */
	public static ColecaoIdDeclaracao getListaIdDeclaracoesTransmitidas() {
		return listar(false);
	}

	/** Esquece as declarações carregadas (menos a aberta); serão relidas dos arquivos. */
	public static void limpaCacheDeclaracoes() {
		DeclaracaoIRPF aberta = getInstancia().declaracao;
		cacheDeclaracoes.values().removeIf(d -> d != aberta);
	}

	/**
	 * Declaração do CPF (sem formatação) com o recibo dado, do cache ou do arquivo; null quando não
	 * existe. Um arquivo corrompido dá IllegalStateException com a HashInvalidoException como causa.
	 */
	public DeclaracaoIRPF recuperarDeclaracaoIRPF(String pCpf, String pNumRecibo) {
		try {
			return carregar(pCpf, pNumRecibo);
		} catch (HashInvalidoException e) {
			throw new IllegalStateException(e.getMessage(), e);
		}
	}

	/** Identificador da declaração do CPF com o recibo dado (o da própria declaração), ou null. */
	public IdentificadorDeclaracao recuperarIdDeclaracao(String pCpf, String pNumRecibo) {
		DeclaracaoIRPF dec = recuperarDeclaracaoIRPF(pCpf, pNumRecibo);
		return dec == null ? null : dec.getIdentificadorDeclaracao();
	}

	/** Grava a declaração no seu arquivo (CPF e recibo do seu identificador). */
	public void salvarDeclaracao(DeclaracaoIRPF pDeclaracao) {
		gravar(pDeclaracao);
	}

	/**
	 * Liga (durante importações em lote) ou desliga o cache dos identificadores lidos dos arquivos
	 * nas listas.
	 */
	public static synchronized void setCacheIdDeclaracao(boolean pAtivo) {
		if (!pAtivo) {
			cacheIds = null;
		} else if (cacheIds == null) {
			cacheIds = new ConcurrentHashMap<>();
		}
	}

	/** Marca a declaração que está sendo gravada para entrega (null ao terminar). */
	public void setDeclaracaoEmGravacao(DeclaracaoIRPF pDeclaracao) {
		declaracaoEmGravacao = pDeclaracao;
	}

	private static DeclaracaoIRPF carregar(String pCpf, String pNumRecibo) throws HashInvalidoException {
		String chave = chave(pCpf, pNumRecibo);
		DeclaracaoIRPF dec = cacheDeclaracoes.get(chave);
		if (dec != null) {
			return dec;
		}
		File arquivo = arquivo(chave);
		if (!arquivo.isFile()) {
			return null;
		}
		SerializadorDeclaracao.Conteudo conteudo;
		try {
			conteudo = SerializadorDeclaracao.ler(arquivo);
		} catch (IOException e) {
			throw new UncheckedIOException("Não foi possível ler " + arquivo.getPath(), e);
		}
		if (!conteudo.isFormatoValido() || !conteudo.isHashValido()) {
			throw new HashInvalidoException("O arquivo da declaração está corrompido: " + arquivo.getPath(), arquivo.getPath());
		}
		dec = conteudo.criarDeclaracao();
		dec.getIdentificadorDeclaracao().getPathArquivo().setConteudo(arquivo.getPath());
		cacheDeclaracoes.put(chave, dec);
		return dec;
	}

	private static void gravar(DeclaracaoIRPF pDeclaracao) {
		String chave = chave(pDeclaracao.getIdentificadorDeclaracao());
		File arquivo = arquivo(chave);
		pDeclaracao.getIdentificadorDeclaracao().getPathArquivo().setConteudo(arquivo.getPath());
		try {
			SerializadorDeclaracao.gravar(pDeclaracao, arquivo);
		} catch (IOException e) {
			throw new UncheckedIOException("Não foi possível gravar " + arquivo.getPath(), e);
		}
		cacheDeclaracoes.values().removeIf(d -> d == pDeclaracao);
		cacheDeclaracoes.put(chave, pDeclaracao);
		if (cacheIds != null) {
			cacheIds.remove(chave);
		}
	}

	private static ColecaoIdDeclaracao listar(boolean pEmPreenchimento) {
		ColecaoIdDeclaracao lista = new ColecaoIdDeclaracao();
		Map<String, IdentificadorDeclaracao> ids = cacheIds;
		for (File arquivo : arquivosDeclaracoes()) {
			String chave = chaveDoArquivo(arquivo);
			IdentificadorDeclaracao id = ids == null ? null : ids.get(chave);
			if (id == null) {
				try {
					SerializadorDeclaracao.Conteudo conteudo = SerializadorDeclaracao.ler(arquivo);
					if (!conteudo.isFormatoValido()) {
						continue;
					}
					id = conteudo.criarIdentificador();
				} catch (IOException e) {
					continue;
				}
				id.getPathArquivo().setConteudo(arquivo.getPath());
				if (ids != null) {
					ids.put(chave, id);
				}
			}
			if (IdentificadorDeclaracao.RECIBO_EM_PREENCHIMENTO.equals(id.getNumReciboTransmitido().naoFormatado()) == pEmPreenchimento) {
				lista.add(id);
			}
		}
		return lista;
	}

	private static File[] arquivosDeclaracoes() {
		File[] arquivos = pastaDeclaracoes().listFiles((pasta, nome) -> nome.endsWith(EXTENSAO));
		if (arquivos == null) {
			return new File[0];
		}
		Arrays.sort(arquivos);
		return arquivos;
	}

	private static String chave(IdentificadorDeclaracao pId) {
		return chave(pId.getCpf().naoFormatado(), pId.getNumReciboTransmitido().naoFormatado());
	}

	private static String chave(String pCpf, String pNumRecibo) {
		return pCpf + "-" + pNumRecibo;
	}

	private static String chaveDoArquivo(File pArquivo) {
		String nome = pArquivo.getName();
		return nome.endsWith(EXTENSAO) ? nome.substring(0, nome.length() - EXTENSAO.length()) : nome;
	}

	private static File arquivo(String pChave) {
		return new File(pastaDeclaracoes(), pChave + EXTENSAO);
	}

	private static File pastaDeclaracoes() {
		return pasta("declaracoes");
	}

	private static File pastaBackup() {
		return pasta("backup");
	}

	private static File pasta(String pNome) {
		File pasta = new File(UtilitariosArquivo.getPathDados(), pNome);
		if (!pasta.isDirectory() && !pasta.mkdirs()) {
			throw new UncheckedIOException(new IOException("Não foi possível criar a pasta " + pasta.getPath()));
		}
		return pasta;
	}

	private static void apagar(File pArquivo) {
		try {
			Files.deleteIfExists(pArquivo.toPath());
		} catch (IOException e) {
			throw new UncheckedIOException("Não foi possível apagar " + pArquivo.getPath(), e);
		}
	}
}
