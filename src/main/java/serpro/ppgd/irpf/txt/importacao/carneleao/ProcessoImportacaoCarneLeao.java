package serpro.ppgd.irpf.txt.importacao.carneleao;

import java.io.File;
import java.io.IOException;

import serpro.ppgd.irpf.DeclaracaoIRPF;
import serpro.ppgd.irpf.exception.AplicacaoException;
import serpro.ppgd.irpf.gui.ControladorGui;
import serpro.ppgd.irpf.gui.util.GuiUtil;
import serpro.ppgd.irpf.rendpf.ItemRendPFDependente;
import serpro.ppgd.irpf.rendpf.RendPF;
import serpro.ppgd.irpf.txt.gravacaorestauracao.SerializadorDeclaracao;
import serpro.ppgd.irpf.txt.importacao.ImportacaoFicha;

/**
 * Importação da escrituração do carnê-leão (rendimentos recebidos de pessoa física e do exterior)
 * de um arquivo exportado pelo programa, para o titular da declaração aberta ou para um dependente,
 * e a exportação que gera esse arquivo.
 * <p>
 * O arquivo ({@link SerializadorDeclaracao#gravarFicha}) traz só a escrituração (RendPF) de uma
 * pessoa, com o cabeçalho {@code ARQ_IRPF_CL|<exercício>|<CPF de quem escritura>||}. Importar
 * substitui toda a escrituração da pessoa pela do arquivo, que deve ser do mesmo CPF.
 */
public class ProcessoImportacaoCarneLeao {

	/** Identificador do formato, primeiro campo do cabeçalho. */
	public static final String ID_FORMATO = "ARQ_IRPF_CL";

	/** Extensão do arquivo exportado. */
	public static final String EXTENSAO = "IRPFCL";

	private final ItemRendPFDependente dependente;

	/** Importação para o titular da declaração aberta. */
	public ProcessoImportacaoCarneLeao() {
		this(null);
	}

	/** Importação para o dependente dado (null: o titular). */
	public ProcessoImportacaoCarneLeao(ItemRendPFDependente pDependente) {
		dependente = pDependente;
	}

	/**
	 * Pede ao usuário o arquivo e importa a escrituração, informando o que foi importado ou por que
	 * não foi.
	 */
	public void importar() {
		File lArquivo = ImportacaoFicha.escolherArquivo("Abra a declaração para a qual o carnê-leão será importado.", "Importar Carnê-Leão",
				"Carnê-leão exportado pelo programa", EXTENSAO);
		DeclaracaoIRPF lDeclaracao = ControladorGui.getDemonstrativoAberto();
		if (lArquivo != null && (getDestino(lDeclaracao).isVazio()
				|| GuiUtil.mostrarConfirma(GuiUtil.getParent(), "Os lançamentos já informados serão substituídos pelos do arquivo. Deseja continuar?"))) {
			ImportacaoFicha.executar(() -> {
				importar(lArquivo, lDeclaracao);
				RendPF lDestino = getDestino(lDeclaracao);
				return "Carnê-leão importado: total recebido de pessoa física " + lDestino.getTotalPessoaFisica().formatado() + ", do exterior "
						+ lDestino.getTotalExterior().formatado() + ", imposto pago " + lDestino.getCarneLeao().formatado() + ".";
			}, true, "Não foi possível importar o carnê-leão: ");
		}
	}

	/**
	 * Lê o arquivo e, se ele é um carnê-leão exportado pelo programa, íntegro, do exercício atual e
	 * do CPF do titular (ou do dependente), substitui por ele a escrituração.
	 *
	 * @throws AplicacaoException com o motivo, quando o arquivo é recusado (a declaração não muda)
	 */
	public void importar(File pArquivo, DeclaracaoIRPF pDeclaracao) throws AplicacaoException {
		SerializadorDeclaracao.Conteudo lConteudo = SerializadorDeclaracao.lerFicha(pArquivo, ID_FORMATO,
				"não é um carnê-leão exportado pelo programa", "só pode ser importado o carnê-leão");
		String lCpf = getCpf(pDeclaracao);
		if (!lCpf.equals(lConteudo.getCpf())) {
			throw new AplicacaoException("O arquivo " + pArquivo.getName() + " é do CPF " + lConteudo.getCpf() + "; só pode ser importado o carnê-leão do CPF "
					+ (lCpf.isEmpty() ? (dependente == null ? "do titular" : "do dependente (informe-o antes)") : lCpf) + ".", false);
		}
		RendPF lLido = new RendPF();
		lConteudo.aplicarEm(lLido, false);
		SerializadorDeclaracao.copiarCampos(lLido, getDestino(pDeclaracao));
		getDestino(pDeclaracao).setCpfContribuinte(lCpf);
	}

	/** A escrituração que recebe a importação: a do dependente ou a do titular. */
	private RendPF getDestino(DeclaracaoIRPF pDeclaracao) {
		return dependente == null ? pDeclaracao.getRendPFTitular() : dependente.getRendPF();
	}

	private String getCpf(DeclaracaoIRPF pDeclaracao) {
		return (dependente == null ? pDeclaracao.getIdentificadorDeclaracao().getCpf() : dependente.getCpf()).naoFormatado();
	}

	/**
	 * Grava no arquivo a escrituração dada, de quem tem o CPF dado, no formato que
	 * {@link #importar()} lê.
	 */
	public static void exportar(RendPF pRendPF, String pCpf, File pArquivo) throws IOException {
		SerializadorDeclaracao.gravarFicha(pRendPF, ID_FORMATO, pCpf, "", "", pArquivo);
	}
}
