package serpro.ppgd.irpf.tabelas;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import org.apache.commons.codec.digest.DigestUtils;

import serpro.ppgd.negocio.util.UtilitariosArquivo;

/**
 * Tabelas básicas do programa. Cada tabela é um arquivo: a versão atualizada, quando existe, fica
 * em {@code <pasta de dados>/lib/<identificador>}; senão vale a do programa, recurso
 * {@code /tabelas/<identificador>} do classpath.
 */
public class CadastroTabelasIRPF {

	private CadastroTabelasIRPF() {
	}

	/** As tabelas básicas que podem ser atualizadas. */
	public enum TabelasBasicas {

		/** Alíquotas e limites do imposto ({@link TabelaAliquotasIRPF}). */
		ALIQUOTAS(TabelaAliquotasIRPF.ARQUIVO) {
			@Override
			public void carregarTabela() {
				TabelaAliquotasIRPF.carregar();
			}
		};

		private final String identificador;

		TabelasBasicas(String pIdentificador) {
			identificador = pIdentificador;
		}

		/** Identificador da tabela: o nome do seu arquivo. */
		public String getIdentificador() {
			return identificador;
		}

		/** Resumo SHA-256 (hexadecimal) do arquivo da tabela em uso. */
		public String getHash() {
			return DigestUtils.sha256Hex(lerTabela(identificador));
		}

		/** Relê a tabela do arquivo (depois de uma atualização). */
		public abstract void carregarTabela();
	}

	/** Conteúdo do arquivo da tabela: o atualizado, se houver, ou o do programa. */
	static byte[] lerTabela(String pIdentificador) {
		try {
			File atualizada = new File(UtilitariosArquivo.getPathLib(), pIdentificador);
			if (atualizada.isFile()) {
				return Files.readAllBytes(atualizada.toPath());
			}
			try (InputStream in = CadastroTabelasIRPF.class.getResourceAsStream("/tabelas/" + pIdentificador)) {
				if (in == null) {
					throw new IllegalStateException("Tabela não encontrada: " + pIdentificador);
				}
				return in.readAllBytes();
			}
		} catch (IOException e) {
			throw new IllegalStateException("Não foi possível ler a tabela " + pIdentificador, e);
		}
	}
}
