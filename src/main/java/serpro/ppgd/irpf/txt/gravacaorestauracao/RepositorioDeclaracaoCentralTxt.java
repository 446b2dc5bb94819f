package serpro.ppgd.irpf.txt.gravacaorestauracao;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import serpro.ppgd.irpf.DeclaracaoIRPF;

/**
 * Um .DEC já gravado (formato de texto do programa): validação, recibo da transmissão (.REC ao
 * lado, com o mesmo nome) e registro do número do recibo no próprio .DEC.
 */
public class RepositorioDeclaracaoCentralTxt {

	private final String idFormato;
	private final File arquivo;

	/**
	 * @param pIdFormato identificador do formato esperado no cabeçalho ("ARQ_IRPF")
	 * @throws IOException quando o arquivo não existe ou não pode ser lido
	 */
	public RepositorioDeclaracaoCentralTxt(String pIdFormato, File pArquivo) throws IOException {
		if (!pArquivo.isFile() || !pArquivo.canRead()) {
			throw new FileNotFoundException("Não foi possível ler o arquivo da declaração: " + pArquivo.getPath());
		}
		idFormato = pIdFormato;
		arquivo = pArquivo;
	}

	/** Confere o formato e o hash do arquivo. */
	public void validarDeclaracaoNaoPersistido() throws IOException {
		ler();
	}

	public String getPath() {
		return arquivo.getPath();
	}

	/**
	 * Número do recibo do .REC ao lado do .DEC: a primeira linha não vazia (só o número, ou
	 * {@code chave=número}); "" quando não há .REC.
	 */
	public String recuperarNroRecibo() throws IOException {
		String path = getPath();
		File rec = new File(path.substring(0, path.length() - 4) + ".REC");
		if (!rec.isFile()) {
			return "";
		}
		for (String linha : new String(Files.readAllBytes(rec.toPath()), StandardCharsets.ISO_8859_1).split("\r?\n")) {
			String s = linha.trim();
			if (!s.isEmpty()) {
				return s.substring(s.indexOf('=') + 1).trim();
			}
		}
		return "";
	}

	/** Grava o número do recibo no identificador da declaração do .DEC (e refaz o hash). */
	public void atualizarNroReciboTransmitida(String pNumRecibo) throws IOException {
		DeclaracaoIRPF dec = ler().criarDeclaracao();
		dec.getIdentificadorDeclaracao().getNumReciboTransmitido().setConteudo(pNumRecibo);
		SerializadorDeclaracao.gravar(dec, arquivo);
	}

	private SerializadorDeclaracao.Conteudo ler() throws IOException {
		SerializadorDeclaracao.Conteudo conteudo = SerializadorDeclaracao.ler(arquivo);
		if (!conteudo.isFormatoValido(idFormato)) {
			throw new IOException("O arquivo " + arquivo.getName() + " não é uma declaração no formato " + idFormato + ".");
		}
		if (!conteudo.isHashValido()) {
			throw new IOException("O arquivo " + arquivo.getName() + " está corrompido.");
		}
		return conteudo;
	}
}
