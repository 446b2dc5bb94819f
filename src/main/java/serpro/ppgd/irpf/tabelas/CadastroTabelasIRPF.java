package serpro.ppgd.irpf.tabelas;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.codec.digest.DigestUtils;

import serpro.ppgd.irpf.alimentandos.Alimentando;
import serpro.ppgd.irpf.bens.Bem;
import serpro.ppgd.irpf.bens.ColecaoBem;
import serpro.ppgd.irpf.gui.ControladorGui;
import serpro.ppgd.negocio.ElementoTabela;
import serpro.ppgd.negocio.util.UtilitariosArquivo;

/**
 * Tabelas básicas do programa (e as contas bancárias dos bens). Cada tabela é um arquivo: a versão
 * atualizada, quando existe, fica em {@code <pasta de dados>/lib/<identificador>}; senão vale a do
 * programa, recurso {@code /tabelas/<identificador>} do classpath.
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

	/**
	 * As contas bancárias informadas nos bens, para a escolha da conta da restituição: uma linha por
	 * conta (a primeira vez que aparece), com 0 o código do banco, 1 a descrição (banco, agência,
	 * conta e o bem), 2 o código do banco, 3 a agência, 4 a conta, 5 o DV, 6 o nome do banco, 7 a
	 * operação e 8 o tipo de conta da Caixa (estes dois vazios: os bens não os informam).
	 *
	 * @param pIncluirDependentes se entram também as contas dos bens dos dependentes
	 */
	public static List<ElementoTabela> obterBensComContasCadastradas(ColecaoBem pBens, boolean pIncluirDependentes) {
		List<ElementoTabela> contas = new ArrayList<>();
		Set<String> vistas = new HashSet<>();
		for (Bem bem : pBens.itens()) {
			if (bem.getBanco().isVazio() || bem.getConta().isVazio() || !pIncluirDependentes && !bem.getCpfDependente().isVazio()) {
				continue;
			}
			String banco = bem.getBanco().naoFormatado();
			String agencia = bem.getAgencia().naoFormatado();
			String conta = bem.getConta().naoFormatado();
			String dv = bem.getDvConta().naoFormatado();
			if (vistas.add(banco + "|" + agencia + "|" + conta + "|" + dv)) {
				String nomeBanco = bem.getBanco().getDescricaoDefault();
				contas.add(new ElementoTabela(banco, nomeBanco + ", agência " + agencia + ", conta " + conta + (dv.isEmpty() ? "" : "-" + dv) + " ("
						+ bem.getDiscriminacao().naoFormatado() + ")", banco, agencia, conta, dv, nomeBanco, "", ""));
			}
		}
		return contas;
	}

	/**
	 * Os alimentandos da declaração aberta, para a escolha do alimentando de uma pensão do informe
	 * de rendimentos: coluna 0 o CPF, 1 o nome.
	 */
	public static List<ElementoTabela> recuperarAlimentandosInforme() {
		List<ElementoTabela> alimentandos = new ArrayList<>();
		for (Alimentando a : ControladorGui.getDemonstrativoAberto().getAlimentandos().itens()) {
			alimentandos.add(new ElementoTabela(a.getCpf().naoFormatado(), a.getNome().naoFormatado()));
		}
		return alimentandos;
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
