package serpro.ppgd.irpf.txt.gravacaorestauracao;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import serpro.ppgd.formatosexternos.txt.excecao.GeracaoTxtException;
import serpro.ppgd.irpf.DeclaracaoIRPF;
import serpro.ppgd.irpf.IRPFFacade;
import serpro.ppgd.irpf.IdentificadorDeclaracao;
import serpro.ppgd.irpf.util.IRPFUtil;
import serpro.ppgd.negocio.ConstantesGlobais;

/**
 * Gravação da declaração no formato de texto do programa ({@link SerializadorDeclaracao}): o .DEC
 * para entrega e o texto da cópia on-line.
 */
public class GravadorTXT {

	/** Tipo de arquivo de {@link #montaNome(byte, String, IdentificadorDeclaracao)}: a declaração (.DEC). */
	public static final byte TIPO_DEC = 0;

	private GravadorTXT() {
	}

	/** Texto da declaração para salvar on-line (lido de volta por ImportadorTxt). */
	public static String criarArquivoPersistenciaOnline(DeclaracaoIRPF pDeclaracao) throws GeracaoTxtException {
		if (pDeclaracao == null) {
			throw new GeracaoTxtException("Não há declaração aberta para salvar on-line.");
		}
		return SerializadorDeclaracao.gerarTexto(pDeclaracao);
	}

	/**
	 * Grava na pasta o .DEC da declaração do identificador (lida do repositório), com o nome dado
	 * por {@link #montaNome(byte, String, IdentificadorDeclaracao)}.
	 */
	public static void gravarDeclaracao(IdentificadorDeclaracao pId, String pPasta) throws GeracaoTxtException {
		DeclaracaoIRPF dec;
		try {
			dec = IRPFFacade.getInstancia().recuperarDeclaracaoIRPF(pId.getCpf().naoFormatado(), pId.getNumReciboTransmitido().naoFormatado());
		} catch (IllegalStateException e) {
			throw new GeracaoTxtException(e.getMessage(), e);
		}
		if (dec == null) {
			throw new GeracaoTxtException("Declaração não encontrada: CPF " + pId.getCpf().formatado());
		}
		String nome = montaNome(TIPO_DEC, pPasta, pId);
		try {
			SerializadorDeclaracao.gravar(dec, new File(nome));
		} catch (IOException e) {
			throw new GeracaoTxtException("Não foi possível gravar o arquivo " + nome + ": " + e.getMessage(), e);
		}
	}

	/**
	 * Caminho completo do arquivo da declaração na pasta:
	 * {@code <CPF>-IRPF-<exercício>-<ano-base>-<ORIGI|RETIF>.DEC}.
	 *
	 * @param pTipo tipo do arquivo; só {@link #TIPO_DEC} existe
	 */
	public static String montaNome(byte pTipo, String pPasta, IdentificadorDeclaracao pId) {
		if (pTipo != TIPO_DEC) {
			throw new IllegalArgumentException("Tipo de arquivo desconhecido: " + pTipo);
		}
		String exercicio = pId.getExercicio().isVazio() ? ConstantesGlobais.EXERCICIO : pId.getExercicio().naoFormatado().trim();
		String anoBase;
		try {
			anoBase = String.valueOf(Integer.parseInt(exercicio) - 1);
		} catch (NumberFormatException e) {
			anoBase = ConstantesGlobais.ANO_BASE;
		}
		String nome = pId.getCpf().naoFormatado() + "-IRPF-" + exercicio + "-" + anoBase + "-" + (pId.isRetificadora() ? "RETIF" : "ORIGI") + ".DEC";
		return new File(pPasta, nome).getPath();
	}

	/** Grava o texto (de um .DEC recebido) num arquivo .DEC novo na pasta temporária do programa. */
	public static File salvarArquivoTemporario(String pConteudo) throws GeracaoTxtException {
		try {
			File pasta = new File(IRPFUtil.DIR_TMP);
			if (!pasta.isDirectory() && !pasta.mkdirs()) {
				throw new IOException("Não foi possível criar a pasta " + pasta.getPath());
			}
			File arquivo = File.createTempFile("IRPF", ".DEC", pasta);
			Files.write(arquivo.toPath(), pConteudo.getBytes(StandardCharsets.UTF_8));
			return arquivo;
		} catch (IOException e) {
			throw new GeracaoTxtException("Não foi possível salvar o arquivo temporário: " + e.getMessage(), e);
		}
	}
}
