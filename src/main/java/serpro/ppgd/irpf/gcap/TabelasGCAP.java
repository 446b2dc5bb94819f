package serpro.ppgd.irpf.gcap;

import static serpro.ppgd.irpf.atividaderural.TabelasAR.tabela;

import java.util.List;

import serpro.ppgd.irpf.atividaderural.TabelasAR;
import serpro.ppgd.irpf.gcap.alienacao.AlienacaoBem;
import serpro.ppgd.negocio.ElementoTabela;
import serpro.ppgd.negocio.Informacao;

/**
 * Tabelas de códigos dos Ganhos de Capital (naturezas da operação de bem imóvel e de bem móvel e
 * países com acordo) e o apoio aos campos obrigatórios das alienações.
 */
public final class TabelasGCAP {

	/** Natureza "permuta com recebimento de torna": só a torna é tributada. */
	public static final int NATUREZA_PERMUTA_COM_TORNA = 2;

	/** Natureza "transmissão causa mortis" (herança ou legado). */
	public static final int NATUREZA_TRANSMISSAO_CAUSA_MORTIS = 12;

	private static final List<ElementoTabela> NATUREZAS_IMOVEL = tabela(
			"1", "Compra e venda",
			String.valueOf(NATUREZA_PERMUTA_COM_TORNA), "Permuta com recebimento de torna",
			"3", "Dação em pagamento",
			"4", "Desapropriação",
			"5", "Cessão de direitos",
			"11", "Doação (transferência a valor de mercado)",
			String.valueOf(NATUREZA_TRANSMISSAO_CAUSA_MORTIS), "Transmissão causa mortis (herança ou legado)",
			"13", "Dissolução da sociedade conjugal ou da união estável",
			"99", "Outras");

	private static final List<ElementoTabela> NATUREZAS_MOVEL = tabela(
			"1", "Compra e venda",
			"3", "Dação em pagamento",
			"5", "Cessão de direitos",
			"9", "Liquidação ou resgate de aplicação financeira",
			String.valueOf(AlienacaoBem.CODIGO_NATUREZA_CREDITO_JUROS_APLICACAO_FINANCEIRA), "Crédito de juros de aplicação financeira",
			"11", "Doação (transferência a valor de mercado)",
			String.valueOf(NATUREZA_TRANSMISSAO_CAUSA_MORTIS), "Transmissão causa mortis (herança ou legado)",
			"13", "Dissolução da sociedade conjugal ou da união estável",
			"99", "Outras");

	private static final List<ElementoTabela> PAISES_ACORDO = tabela(
			"023", "Alemanha",
			"063", "Argentina",
			"149", "Canadá",
			"158", "Chile",
			"245", "Espanha",
			"249", "Estados Unidos",
			"275", "França",
			"386", "Itália",
			"399", "Japão",
			"607", "Portugal",
			"628", "Reino Unido");

	private TabelasGCAP() {
	}

	/** Naturezas da operação de alienação de bem imóvel. */
	public static List<ElementoTabela> getNaturezasImovel() {
		return NATUREZAS_IMOVEL;
	}

	/** Naturezas da operação de alienação de bem móvel ou direito. */
	public static List<ElementoTabela> getNaturezasMovel() {
		return NATUREZAS_MOVEL;
	}

	/** Países com acordo internacional ou reciprocidade de tratamento. */
	public static List<ElementoTabela> getPaisesAcordo() {
		return PAISES_ACORDO;
	}

	/** Torna os campos de preenchimento obrigatório, como {@link TabelasAR#tornarObrigatorios}. */
	public static void tornarObrigatorios(Informacao... pCampos) {
		TabelasAR.tornarObrigatorios(pCampos);
	}
}
