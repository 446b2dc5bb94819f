package serpro.ppgd.irpf.declaracao.assistida.informeplanosaude;

import org.w3c.dom.Element;

import serpro.ppgd.irpf.DeclaracaoIRPF;
import serpro.ppgd.irpf.declaracao.assistida.informerendimentos.ProcessoImportacaoInformeRendimentos;
import serpro.ppgd.irpf.pagamentos.Pagamento;

/**
 * Importação do informe de plano de saúde (XML do esquema {@code /xsd/informe_planos_saude.xsd}):
 * o valor pago a cada operadora vira um pagamento de plano de saúde (código 26) da declaração
 * aberta, do CPF e do ano-calendário do informe.
 */
public class ProcessoImportacaoInformePlanoSaude extends ProcessoImportacaoInformeRendimentos {

	/** Código do pagamento a planos de saúde. */
	private static final String CODIGO_PLANO_SAUDE = "26";

	public ProcessoImportacaoInformePlanoSaude() {
		this(true);
	}

	/** @param pImportacao false: só escolhe e valida o arquivo (para imprimi-lo) */
	public ProcessoImportacaoInformePlanoSaude(boolean pImportacao) {
		super(pImportacao, "Informe de Plano de Saúde", "informe_planos_saude.xsd", "importar_informe_plano_saude_arquivo_invalido_sem_parametro");
	}

	@Override
	protected void importar(Element pRaiz, DeclaracaoIRPF pDeclaracao) {
		int lQuantidade = 0;
		for (Element lOperadora : filhos(pRaiz, "operadora")) {
			Pagamento lPagamento = new Pagamento();
			lPagamento.getCodigo().setConteudo(CODIGO_PLANO_SAUDE);
			lPagamento.getNiBeneficiario().setConteudo(lOperadora.getAttribute("cnpj"));
			lPagamento.getNomeBeneficiario().setConteudo(lOperadora.getAttribute("nome"));
			lPagamento.getValorPago().setConteudo(lOperadora.getAttribute("valorPago"));
			pDeclaracao.getPagamentos().add(lPagamento);
			lQuantidade++;
		}
		concluir(lQuantidade + " pagamento(s) a plano de saúde importado(s).");
	}
}
