package serpro.ppgd.irpf.gui.dialogs;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import serpro.ppgd.irpf.DeclaracaoIRPF;
import serpro.ppgd.irpf.IdentificadorDeclaracao;
import serpro.ppgd.irpf.gui.util.GuiUtil;
import serpro.ppgd.irpf.impressao.RelatorioUtil;
import serpro.ppgd.irpf.resumo.CalculoImposto;
import serpro.ppgd.irpf.txt.gravacaorestauracao.RepositorioDeclaracaoCentralTxt;
import serpro.ppgd.irpf.txt.gravacaorestauracao.SerializadorDeclaracao;
import serpro.ppgd.irpf.util.IRPFUtil;
import serpro.ppgd.negocio.Informacao;
import serpro.ppgd.negocio.util.LogPPGD;

/**
 * Impressão do recibo de entrega de uma declaração transmitida, lido do .DEC da pasta das
 * transmitidas e do .REC ao lado dele (o número do recibo).
 */
public class PainelImprimirRecibo extends PainelImprimirAb {

	private static final long serialVersionUID = 1L;

	public PainelImprimirRecibo() {
		this(false);
	}

	/** Com {@code pSalvarImagem} o recibo é gravado em PDF em vez de ir ao visualizador. */
	public PainelImprimirRecibo(boolean pSalvarImagem) {
		super(pSalvarImagem, false, true, null);
	}

	/** Com a declaração do recibo dado já selecionada (nada selecionado quando null). */
	public PainelImprimirRecibo(String pReciboSelecionado) {
		this(false);
		selecionar(lId -> lId.getNumReciboTransmitido().naoFormatado().equals(pReciboSelecionado));
	}

	@Override
	protected boolean imprimir(IdentificadorDeclaracao pId) {
		File lDec = new File(IRPFUtil.obterNomeCompletoArquivoTransmitido(pId));
		if (!lDec.isFile()) {
			GuiUtil.mostrarErro(GuiUtil.getParent(), "O arquivo da declaração transmitida não foi encontrado:\n" + lDec.getPath());
			return false;
		}
		return imprimirDec(lDec.getPath());
	}

	/**
	 * Imprime o recibo da declaração do .DEC dado, sem mostrar o diálogo: o número vem do .REC ao
	 * lado dele (ou, sem .REC, do próprio .DEC). Falhas são mostradas ao usuário.
	 *
	 * @return false quando nada foi impresso
	 */
	public boolean imprimirDec(String pCaminhoArquivoDEC) {
		try {
			File lArquivo = new File(pCaminhoArquivoDEC);
			RepositorioDeclaracaoCentralTxt lRepositorio = new RepositorioDeclaracaoCentralTxt(SerializadorDeclaracao.ID_FORMATO, lArquivo);
			lRepositorio.validarDeclaracaoNaoPersistido();
			DeclaracaoIRPF lDec = SerializadorDeclaracao.ler(lArquivo).criarDeclaracao();
			IdentificadorDeclaracao lId = lDec.getIdentificadorDeclaracao();
			String lRecibo = lRepositorio.recuperarNroRecibo();
			if (lRecibo.isEmpty()) {
				lRecibo = lId.getNumReciboTransmitido().naoFormatado();
			}
			if (lRecibo.isEmpty() || lRecibo.equals(IdentificadorDeclaracao.RECIBO_EM_PREENCHIMENTO)) {
				GuiUtil.mostrarErro(GuiUtil.getParent(), "A declaração do arquivo " + lArquivo.getName() + " não tem recibo de entrega.");
				return false;
			}
			Map<String, String> lParametros = new LinkedHashMap<>();
			lParametros.put("TITULO", "Recibo de Entrega da " + PainelSelecaoTipoImpressaoNova.tituloDeclaracao(lId) + " - IRPF " + lId.getExercicio().formatado());
			lParametros.put("NOME", lId.getNome().formatado());
			lParametros.put("CPF", lId.getCpf().formatado());
			lParametros.put("EXERCICIO", lId.getExercicio().formatado());
			lParametros.put("TIPO", lId.isRetificadora() ? "Declaração retificadora" : "Declaração original");
			lParametros.put("RECIBO", lRecibo);
			CalculoImposto lCalculo = lDec.getResumo().getCalculoImposto();
			List<Map<String, ?>> lLinhas = new ArrayList<>();
			for (Informacao lCampo : new Informacao[] { lCalculo.getTotalRendimentosTributaveis(), lCalculo.getImpostoDevido(),
					lCalculo.getImpostoRestituir(), lCalculo.getSaldoImpostoPagar(), lCalculo.getNumQuotas(), lCalculo.getValorQuota() }) {
				lLinhas.add(RelatorioUtil.linha(RelatorioUtil.CAMPO, lCampo.getNomeCampo(), RelatorioUtil.VALOR, lCampo.formatado()));
			}
			String lPdf = IRPFUtil.obterNomeArquivoPDF(lId.getCpf().naoFormatado(), lId.isRetificadora() ? "retif" : "origi", "recibo", null);
			return RelatorioUtil.emitir(RelatorioUtil.preencher("recibo", lParametros, lLinhas), salvarImagem, lPdf);
		} catch (Exception e) {
			LogPPGD.erro(e.getMessage());
			GuiUtil.mostrarErro(GuiUtil.getParent(), "Não foi possível " + (salvarImagem ? "salvar" : "imprimir") + " o recibo: " + e.getMessage());
			return false;
		}
	}
}
