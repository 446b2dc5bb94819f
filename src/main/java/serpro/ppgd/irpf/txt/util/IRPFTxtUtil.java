package serpro.ppgd.irpf.txt.util;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Utilidades dos arquivos de texto da declaração.
 */
public class IRPFTxtUtil {

	private IRPFTxtUtil() {
	}

	/** Copia o arquivo, byte a byte, para a pasta (com o mesmo nome, substituindo o que houver). */
	public static void copiaBinariaArquivo(String pOrigem, String pPastaDestino) throws IOException {
		File origem = new File(pOrigem);
		File pasta = new File(pPastaDestino);
		if (!pasta.isDirectory() && !pasta.mkdirs()) {
			throw new IOException("Não foi possível criar a pasta " + pasta.getPath());
		}
		Files.copy(origem.toPath(), new File(pasta, origem.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
	}
}
