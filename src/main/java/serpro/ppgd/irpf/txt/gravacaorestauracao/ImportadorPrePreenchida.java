package serpro.ppgd.irpf.txt.gravacaorestauracao;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.filechooser.FileFilter;

import serpro.ppgd.formatosexternos.txt.excecao.GeracaoTxtException;
import serpro.ppgd.irpf.DeclaracaoIRPF;
import serpro.ppgd.irpf.util.IRPFUtil;

/**
 * Arquivo da declaração pré-preenchida: o .DEC do exercício anterior ({@link SerializadorDeclaracao},
 * até o seu trailer de hash) seguido de uma seção por fonte pagadora, aberta pela linha
 * {@code #FONTE_PAGADORA=<CPF do declarante>} e com linhas {@code caminho=valor} da declaração (os
 * itens de coleção são acrescentados aos que ela tem).
 */
public class ImportadorPrePreenchida {

	/** Pasta dos arquivos em que a pré-preenchida é dividida; quem importa a apaga no fim. */
	public static final String CAMINHO_TEMP_PREPREENCHIDA = IRPFUtil.DIR_TMP + File.separator + "prepreenchida";

	private static final String INICIO_SECAO = "\n#FONTE_PAGADORA=";

	/**
	 * Divide a pré-preenchida em arquivos na pasta {@link #CAMINHO_TEMP_PREPREENCHIDA}: o primeiro é o
	 * .DEC do exercício anterior; cada um dos outros, chamado {@code FP-<CPF>-...}, traz as linhas de
	 * uma fonte pagadora.
	 *
	 * @throws GeracaoTxtException o arquivo não começa por uma declaração do programa
	 */
	public List<File> dividirEmArquivos(File pArquivo) throws GeracaoTxtException, IOException {
		String[] partes = new String(Files.readAllBytes(pArquivo.toPath()), StandardCharsets.UTF_8).split(INICIO_SECAO, -1);
		if (!SerializadorDeclaracao.ler(partes[0]).isFormatoValido()) {
			throw new GeracaoTxtException("O arquivo " + pArquivo.getName() + " não é uma declaração pré-preenchida do IRPF.");
		}
		File pasta = new File(CAMINHO_TEMP_PREPREENCHIDA);
		pasta.mkdirs();
		List<File> arquivos = new ArrayList<>();
		arquivos.add(gravar(File.createTempFile("DEC", ".DEC", pasta), partes[0] + "\n"));
		for (int i = 1; i < partes.length; i++) {
			String[] secao = partes[i].split("\n", 2);
			arquivos.add(gravar(File.createTempFile("FP-" + secao[0].trim() + "-", ".txt", pasta), secao.length > 1 ? secao[1] : ""));
		}
		return arquivos;
	}

	private static File gravar(File pArquivo, String pTexto) throws IOException {
		Files.write(pArquivo.toPath(), pTexto.getBytes(StandardCharsets.UTF_8));
		return pArquivo;
	}

	/**
	 * Aplica à declaração as linhas de uma fonte pagadora.
	 *
	 * @param pCpf CPF do declarante a quem os dados se referem
	 * @throws GeracaoTxtException os dados são de outro CPF
	 */
	public void importarDadosFontesPagadoras(DeclaracaoIRPF pDec, File pArquivo, String pCpf) throws GeracaoTxtException, IOException {
		if (!pCpf.equals(pDec.getIdentificadorDeclaracao().getCpf().naoFormatado())) {
			throw new GeracaoTxtException("Os dados de fonte pagadora do arquivo " + pArquivo.getName() + " são de outro CPF (" + pCpf + ").");
		}
		SerializadorDeclaracao.aplicar(pDec, Files.readAllLines(pArquivo.toPath(), StandardCharsets.UTF_8), true);
	}

	/** Filtro da escolha de arquivos: pastas e arquivos .DEC. */
	public static class DECFilter extends FileFilter {

		@Override
		public boolean accept(File pArquivo) {
			return pArquivo.isDirectory() || pArquivo.getName().toUpperCase().endsWith(".DEC");
		}

		@Override
		public String getDescription() {
			return "Declaração pré-preenchida (*.DEC)";
		}
	}
}
