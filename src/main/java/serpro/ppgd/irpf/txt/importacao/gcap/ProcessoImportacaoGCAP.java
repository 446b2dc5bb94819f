package serpro.ppgd.irpf.txt.importacao.gcap;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.apache.commons.codec.digest.DigestUtils;

import serpro.ppgd.irpf.DeclaracaoIRPF;
import serpro.ppgd.irpf.exception.AplicacaoException;
import serpro.ppgd.irpf.gcap.GCAP;
import serpro.ppgd.irpf.gcap.IdGCAP;
import serpro.ppgd.irpf.gcap.alienacao.AlienacaoBemImovel;
import serpro.ppgd.irpf.gcap.alienacao.AlienacaoBemMovel;
import serpro.ppgd.irpf.gui.ControladorGui;
import serpro.ppgd.irpf.txt.gravacaorestauracao.SerializadorDeclaracao;
import serpro.ppgd.irpf.txt.importacao.ImportacaoFicha;

/**
 * Importação dos Ganhos de Capital de um arquivo ({@link SerializadorDeclaracao#gravarFicha}) com
 * só os dados dos Ganhos de Capital (GCAP) e o cabeçalho
 * {@code ARQ_IRPF_GCAP|<exercício>|<CPF>|<recibo>|<tipo>}. As alienações do arquivo são
 * acrescentadas às da declaração aberta, que deve ser do mesmo CPF e exercício; o arquivo importado
 * fica registrado entre os demonstrativos da ficha (pelo SHA-256 do arquivo) e não pode ser
 * importado de novo.
 */
public class ProcessoImportacaoGCAP {

	/** Identificador do formato, primeiro campo do cabeçalho. */
	public static final String ID_FORMATO = "ARQ_IRPF_GCAP";

	/** Extensão do arquivo. */
	public static final String EXTENSAO = "GCAP";

	private static final String TITULO = "Importar Ganhos de Capital";

	/**
	 * Pede ao usuário o arquivo e importa as suas alienações para a declaração aberta, informando o
	 * que foi importado ou por que não foi.
	 */
	public void importar() {
		File lArquivo = ImportacaoFicha.escolherArquivo("Abra a declaração para a qual os Ganhos de Capital serão importados.", TITULO,
				"Ganhos de Capital", EXTENSAO);
		if (lArquivo != null) {
			ImportacaoFicha.executar(() -> "Ganhos de Capital importados: " + importar(lArquivo, ControladorGui.getDemonstrativoAberto())
					+ " alienação(ões).", false, "Não foi possível importar os Ganhos de Capital: ");
		}
	}

	/**
	 * Lê o arquivo e, se ele traz Ganhos de Capital íntegros, do exercício e do CPF da declaração e
	 * ainda não importados, acrescenta as suas alienações às da declaração.
	 *
	 * @return quantas alienações foram importadas
	 * @throws AplicacaoException com o motivo, quando o arquivo é recusado (a declaração não muda)
	 */
	public int importar(File pArquivo, DeclaracaoIRPF pDeclaracao) throws AplicacaoException {
		String lIdentificacao;
		try {
			lIdentificacao = DigestUtils.sha256Hex(Files.readAllBytes(pArquivo.toPath()));
		} catch (IOException e) {
			throw new AplicacaoException("Não foi possível ler o arquivo " + pArquivo.getName() + ".", e, false);
		}
		SerializadorDeclaracao.Conteudo lConteudo = SerializadorDeclaracao.lerFicha(pArquivo, ID_FORMATO, "não é um arquivo de Ganhos de Capital",
				"só podem ser importados os Ganhos de Capital");
		String lCpf = pDeclaracao.getIdentificadorDeclaracao().getCpf().naoFormatado();
		if (!lCpf.equals(lConteudo.getCpf())) {
			throw new AplicacaoException("O arquivo " + pArquivo.getName() + " traz os Ganhos de Capital de outro CPF (" + lConteudo.getCpf() + ").", false);
		}
		GCAP lFicha = pDeclaracao.getGCAP();
		for (IdGCAP lId : lFicha.getIds().itens()) {
			if (lIdentificacao.equals(lId.getIdentificacao().naoFormatado())) {
				throw new AplicacaoException("Os Ganhos de Capital do arquivo " + pArquivo.getName() + " já foram importados.", false);
			}
		}
		GCAP lLido = new GCAP();
		lConteudo.aplicarEm(lLido, false);
		for (AlienacaoBemImovel lAlienacao : lLido.getBensImoveis().itens()) {
			AlienacaoBemImovel lNova = new AlienacaoBemImovel();
			SerializadorDeclaracao.copiarCampos(lAlienacao, lNova);
			lFicha.getBensImoveis().add(lNova);
		}
		for (AlienacaoBemMovel lAlienacao : lLido.getBensMoveis().itens()) {
			AlienacaoBemMovel lNova = new AlienacaoBemMovel();
			SerializadorDeclaracao.copiarCampos(lAlienacao, lNova);
			lFicha.getBensMoveis().add(lNova);
		}
		IdGCAP lId = new IdGCAP();
		lId.getIdentificacao().setConteudo(lIdentificacao);
		lFicha.getIds().add(lId);
		return lLido.getBensImoveis().itens().size() + lLido.getBensMoveis().itens().size();
	}
}
