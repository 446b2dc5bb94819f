/*
 * Prints the departure communication for a chosen declaration, with one report row for each
 * distinct paying source of the holder's income from legal entities. Before any of that, it checks
 * that the declaration is a departure declaration and that the non-resident date is filled. If
 * either check fails, it informs the user and returns false, which the base class records as a
 * cancellation. Header parameters come from the identifier and the departure data, and
 * RelatorioUtil shows the report or saves it as a PDF according to salvarImagem.
 */
package serpro.ppgd.irpf.gui.dialogs;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import serpro.ppgd.irpf.DeclaracaoIRPF;
import serpro.ppgd.irpf.IRPFFacade;
import serpro.ppgd.irpf.IdentificadorDeclaracao;
import serpro.ppgd.irpf.gui.util.GuiUtil;
import serpro.ppgd.irpf.impressao.RelatorioUtil;
import serpro.ppgd.irpf.rendpj.RendPJTitular;
import serpro.ppgd.irpf.util.IRPFUtil;

/**
 * Comunicação de saída definitiva do país às fontes pagadoras, de uma declaração de saída: uma
 * página para cada fonte pagadora dos rendimentos de pessoa jurídica do titular (uma em branco
 * quando não há nenhuma).
 */
public class PainelImprimirComunicacaoSaida extends PainelImprimirAb {

	private static final long serialVersionUID = 1L;

	public PainelImprimirComunicacaoSaida() {
		this(false);
	}

	/** Com {@code pSalvarImagem} a comunicação é gravada em PDF em vez de ir ao visualizador. */
	public PainelImprimirComunicacaoSaida(boolean pSalvarImagem) {
		// Offers both the in-progress and the transmitted tabs and passes no options panel.
		super(pSalvarImagem, true, true, null);
	}

	@Override
	protected boolean imprimir(IdentificadorDeclaracao pId) throws Exception {
		if (!pId.isSaida()) {
			GuiUtil.mostrarInfo(GuiUtil.getParent(), "A comunicação de saída só é impressa para a Declaração de Saída Definitiva do País.");
			return false;
		}
		DeclaracaoIRPF lDec = IRPFFacade.getInstancia().recuperarDeclaracaoIRPF(pId.getCpf().naoFormatado(), pId.getNumReciboTransmitido().naoFormatado());
		if (lDec.getSaida().getDtCondicaoNaoResidente().asDate() == null) {
			GuiUtil.mostrarInfo(GuiUtil.getParent(), "Informe na declaração a data da caracterização da condição de não residente.");
			return false;
		}
		// Keyed by the unformatted NI. A source repeated on several income entries yields one row:
		// the last entry's data kept at the first entry's position in the order.
		Map<String, Map<String, ?>> lFontes = new LinkedHashMap<>();
		for (RendPJTitular lRend : lDec.getRendPJ().getColecaoRendPJTitular().itens()) {
			String lNome = lRend.getNomeFontePagadora().formatado().trim();
			// Entries with a blank source name give no row.
			if (!lNome.isEmpty()) {
				lFontes.put(lRend.getNiFontePagadora().naoFormatado(), RelatorioUtil.linha("FONTE", lNome, "NI_FONTE", lRend.getNiFontePagadora().formatado().trim()));
			}
		}
		List<Map<String, ?>> lLinhas = new ArrayList<>(lFontes.values());
		// With no named source, one row with a blank underline for the name keeps the report from
		// being empty.
		if (lLinhas.isEmpty()) {
			lLinhas.add(RelatorioUtil.linha("FONTE", "______________________________________", "NI_FONTE", ""));
		}
		Map<String, String> lParametros = new LinkedHashMap<>();
		lParametros.put("TITULO", "Comunicação de Saída Definitiva do País");
		lParametros.put("NOME", pId.getNome().formatado());
		lParametros.put("CPF", pId.getCpf().formatado());
		lParametros.put("DATA_SAIDA", lDec.getSaida().getDtCondicaoNaoResidente().formatado());
		lParametros.put("EXERCICIO", pId.getExercicio().formatado());
		// The PDF name is built from the unformatted CPF, "retif" or "origi", and the report name,
		// with no quota number.
		String lPdf = IRPFUtil.obterNomeArquivoPDF(pId.getCpf().naoFormatado(), pId.isRetificadora() ? "retif" : "origi", "comunicacaosaida", null);
		return RelatorioUtil.emitir(RelatorioUtil.preencher("comunicacaoSaida", lParametros, lLinhas), salvarImagem, lPdf);
	}
}
