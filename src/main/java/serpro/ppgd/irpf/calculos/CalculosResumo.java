package serpro.ppgd.irpf.calculos;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import serpro.ppgd.irpf.DeclaracaoIRPF;
import serpro.ppgd.irpf.doacaodeclaracao.ColecaoDoacaoDiretamenteDeclaracao;
import serpro.ppgd.irpf.pagamentos.Pagamento;
import serpro.ppgd.irpf.rendacm.ColecaoRendAcmTitular;
import serpro.ppgd.irpf.rendpf.Conta;
import serpro.ppgd.irpf.rendpf.ItemRendPFDependente;
import serpro.ppgd.irpf.rendpf.MesRendPF;
import serpro.ppgd.irpf.rendpf.RendPF;
import serpro.ppgd.irpf.rendpj.RendPJTitular;
import serpro.ppgd.irpf.resumo.CalculoImposto;
import serpro.ppgd.irpf.resumo.Modelo;
import serpro.ppgd.irpf.tabelas.TabelaAliquotasIRPF;
import serpro.ppgd.irpf.tabelas.TabelaAliquotasIRPF.ConstantesAliquotas;
import serpro.ppgd.negocio.Colecao;
import serpro.ppgd.negocio.ObjetoNegocio;
import serpro.ppgd.negocio.Observador;

/**
 * Cálculo do imposto da declaração pelos dois modelos. Observa as fichas de que o cálculo depende
 * (e os itens das suas coleções, à medida que são incluídos) e, a cada mudança, refaz o cálculo:
 * escreve o imposto devido da completa e da simplificada no {@link Modelo} e o resultado do
 * modelo escolhido no Modelo e no {@link CalculoImposto} do resumo.
 * <ul>
 * <li>Rendimentos tributáveis: recebidos de pessoa jurídica (titular e dependentes), de pessoa
 * física e do exterior (titular e dependentes) e os recebidos acumuladamente com opção pelo
 * ajuste anual.</li>
 * <li>Completa: deduções legais (previdência oficial, previdência complementar até o percentual
 * dos rendimentos, dependentes, instrução até o limite por pessoa, despesas médicas, pensão
 * alimentícia) e, do imposto, as doações feitas diretamente na declaração até o percentual do
 * imposto cada uma.</li>
 * <li>Simplificada: desconto simplificado, percentual dos rendimentos até o limite.</li>
 * </ul>
 * O imposto pago soma o retido na fonte, o carnê-leão, o imposto complementar e o pago no exterior
 * (este até o imposto que os rendimentos do exterior acrescentam).
 */
public class CalculosResumo extends Observador {

	private static final BigDecimal CEM = new BigDecimal("100");

	/** Códigos de pagamento de instrução (no Brasil e no exterior). */
	private static final Set<String> CODIGOS_INSTRUCAO = new HashSet<>(Arrays.asList("01", "02"));

	/** Códigos de pagamento de despesas médicas e planos de saúde. */
	private static final Set<String> CODIGOS_SAUDE = new HashSet<>(Arrays.asList("09", "10", "11", "12", "13", "14", "15", "21", "22", "26"));

	/** Códigos de pagamento de previdência complementar e FAPI. */
	private static final Set<String> CODIGOS_PREVIDENCIA_COMPLEMENTAR = new HashSet<>(Arrays.asList("30", "31", "36", "37"));

	/** Códigos de pagamento de pensão alimentícia (judicial ou por escritura pública). */
	private static final Set<String> CODIGOS_PENSAO_ALIMENTICIA = new HashSet<>(Arrays.asList("33", "34", "35"));
	/** Contas do carnê-leão dedutíveis no ajuste: previdência oficial, pensão alimentícia e livro caixa. */
	private static final Set<String> CONTAS_DEDUTIVEIS_CARNE_LEAO = new HashSet<>(Arrays.asList("5", "7", "8"));

	private final DeclaracaoIRPF declaracao;

	/** Evita refazer o cálculo por causa dos próprios resultados que ele escreve. */
	private boolean calculando;

	/** Cálculo da declaração dada: passa a observar as fichas e faz o primeiro cálculo. */
	public CalculosResumo(DeclaracaoIRPF pDeclaracao) {
		declaracao = pDeclaracao;
		observar(declaracao.getIdentificadorDeclaracao());
		observar(declaracao.getDependentes());
		observar(declaracao.getRendPJ());
		observar(declaracao.getRendPFTitular());
		observar(declaracao.getRendPFDependente());
		observar(declaracao.getColecaoRendAcmTitular());
		observar(declaracao.getImpostoPago());
		observar(declaracao.getPagamentos());
		observar(declaracao.getColecaoEstatutoCriancaAdolescente());
		observar(declaracao.getColecaoEstatutoIdoso());
		observar(declaracao.getResumo().getCalculoImposto());
		calcular();
	}

	/** Observa o objeto, os seus filhos e, numa coleção, os itens. */
	private void observar(ObjetoNegocio pObjeto) {
		pObjeto.addObservador(this);
		for (Object[] filho : pObjeto.getFilhos()) {
			observar((ObjetoNegocio) filho[1]);
		}
		if (pObjeto instanceof Colecao) {
			for (Object item : ((Colecao<?>) pObjeto).itens()) {
				observar((ObjetoNegocio) item);
			}
		}
	}

	private void deixarDeObservar(ObjetoNegocio pObjeto) {
		pObjeto.removeObservador(this);
		for (Object[] filho : pObjeto.getFilhos()) {
			deixarDeObservar((ObjetoNegocio) filho[1]);
		}
		if (pObjeto instanceof Colecao) {
			for (Object item : ((Colecao<?>) pObjeto).itens()) {
				deixarDeObservar((ObjetoNegocio) item);
			}
		}
	}

	@Override
	public void notifica(Object observado, String nomePropriedade, Object valorAntigo, Object valorNovo) {
		if (Colecao.OBJETO_INSERIDO.equals(nomePropriedade) && valorNovo instanceof ObjetoNegocio) {
			observar((ObjetoNegocio) valorNovo);
		} else if (Colecao.OBJETO_REMOVIDO.equals(nomePropriedade) && valorNovo instanceof ObjetoNegocio) {
			deixarDeObservar((ObjetoNegocio) valorNovo);
		}
		calcular();
	}

	/** Resultado de um modelo. */
	private static class Resultado {
		BigDecimal deducoes;
		BigDecimal base;
		BigDecimal imposto;
		BigDecimal incentivo = BigDecimal.ZERO;
		BigDecimal incentivoECA = BigDecimal.ZERO;
		BigDecimal incentivoIdoso = BigDecimal.ZERO;
		BigDecimal liquido;
		BigDecimal pago;
		BigDecimal saldo;
	}

	private void calcular() {
		if (calculando) {
			return;
		}
		calculando = true;
		try {
			BigDecimal rendimentos = rendimentosTributaveis();
			BigDecimal exterior = rendimentosExterior();
			Resultado completa = calcularModelo(true, rendimentos, exterior);
			Resultado simplificada = calcularModelo(false, rendimentos, exterior);
			boolean ehCompleta = declaracao.getIdentificadorDeclaracao().isCompleta();
			Resultado escolhido = ehCompleta ? completa : simplificada;

			Modelo modelo = declaracao.getModelo();
			modelo.getImpostoDevidoCompleta().setConteudo(completa.liquido);
			modelo.getImpostoDevidoSimplificada().setConteudo(simplificada.liquido);
			modelo.getSaldoImpostoPagar().setConteudo(escolhido.saldo.max(BigDecimal.ZERO));
			modelo.getImpostoRestituir().setConteudo(escolhido.saldo.negate().max(BigDecimal.ZERO));

			CalculoImposto calculo = declaracao.getResumo().getCalculoImposto();
			calculo.getTotalRendimentosTributaveis().setConteudo(rendimentos);
			calculo.getTotalDeducoes().setConteudo(escolhido.deducoes);
			calculo.getBaseCalculo().setConteudo(escolhido.base);
			calculo.getImpostoDevido().setConteudo(escolhido.imposto);
			calculo.getDeducaoIncentivo().setConteudo(escolhido.incentivo);
			calculo.getImpostoDevidoLiquido().setConteudo(escolhido.liquido);
			calculo.getImpostoPago().setConteudo(escolhido.pago);
			calculo.getSaldoImpostoPagar().setConteudo(escolhido.saldo.max(BigDecimal.ZERO));
			calculo.getImpostoRestituir().setConteudo(escolhido.saldo.negate().max(BigDecimal.ZERO));
			calculo.getAliquotaEfetiva().setConteudo(rendimentos.signum() > 0
					? escolhido.liquido.multiply(CEM).divide(rendimentos, 2, RoundingMode.HALF_UP) : BigDecimal.ZERO);
			calcularQuotas(calculo, escolhido.saldo.max(BigDecimal.ZERO));

			declaracao.getColecaoEstatutoCriancaAdolescente().getTotalDeducaoIncentivoLiquido().setConteudo(escolhido.incentivoECA);
			declaracao.getColecaoEstatutoIdoso().getTotalDeducaoIncentivoLiquido().setConteudo(escolhido.incentivoIdoso);
		} finally {
			calculando = false;
		}
	}

	/** Imposto, imposto pago e saldo de um modelo. */
	private Resultado calcularModelo(boolean pCompleta, BigDecimal pRendimentos, BigDecimal pExterior) {
		Resultado r = new Resultado();
		r.deducoes = pCompleta ? deducoesCompleta(pRendimentos) : descontoSimplificado(pRendimentos);
		r.base = pRendimentos.subtract(r.deducoes).max(BigDecimal.ZERO);
		r.imposto = TabelaAliquotasIRPF.calcularImpostoAnual(r.base);
		if (pCompleta) {
			BigDecimal limite = percentual(r.imposto, ConstantesAliquotas.percentualLimiteDoacaoDiretamenteDeclaracao.getNumero());
			r.incentivoECA = doacoes(declaracao.getColecaoEstatutoCriancaAdolescente()).min(limite);
			r.incentivoIdoso = doacoes(declaracao.getColecaoEstatutoIdoso()).min(limite);
			r.incentivo = r.incentivoECA.add(r.incentivoIdoso);
		}
		r.liquido = r.imposto.subtract(r.incentivo);

		// O imposto pago no exterior só compensa o que os rendimentos do exterior acrescentam.
		BigDecimal semExterior = pRendimentos.subtract(pExterior);
		BigDecimal deducoesSemExterior = pCompleta ? deducoesCompleta(semExterior) : descontoSimplificado(semExterior);
		BigDecimal impostoSemExterior = TabelaAliquotasIRPF.calcularImpostoAnual(semExterior.subtract(deducoesSemExterior).max(BigDecimal.ZERO));
		BigDecimal exteriorCompensavel = declaracao.getImpostoPago().getImpostoPagoExterior().getValor()
				.min(r.imposto.subtract(impostoSemExterior).max(BigDecimal.ZERO));

		r.pago = impostoPagoSemExterior().add(exteriorCompensavel);
		r.saldo = r.liquido.subtract(r.pago);
		return r;
	}

	/** Soma dos rendimentos tributáveis. */
	private BigDecimal rendimentosTributaveis() {
		BigDecimal total = BigDecimal.ZERO;
		for (RendPJTitular rend : declaracao.getRendPJ().getColecaoRendPJTitular().itens()) {
			total = total.add(rend.getRendRecebidoPJ().getValor());
		}
		for (RendPJTitular rend : declaracao.getRendPJ().getColecaoRendPJDependente().itens()) {
			total = total.add(rend.getRendRecebidoPJ().getValor());
		}
		for (RendPF rend : rendimentosPF()) {
			total = total.add(rend.getTotalPessoaFisica().getValor()).add(rend.getTotalExterior().getValor());
		}
		return total.add(declaracao.getColecaoRendAcmTitular().getTotaisRendRecebidosAjuste().getValor());
	}

	/** Soma dos rendimentos recebidos do exterior. */
	private BigDecimal rendimentosExterior() {
		BigDecimal total = BigDecimal.ZERO;
		for (RendPF rend : rendimentosPF()) {
			total = total.add(rend.getTotalExterior().getValor());
		}
		return total;
	}

	/** Rendimentos de pessoa física e do exterior do titular e dos dependentes. */
	private List<RendPF> rendimentosPF() {
		List<RendPF> lista = new ArrayList<>();
		lista.add(declaracao.getRendPFTitular());
		for (ItemRendPFDependente item : declaracao.getRendPFDependente().itens()) {
			lista.add(item.getRendPF());
		}
		return lista;
	}

	/** Deduções legais do modelo completo para os rendimentos dados. */
	private BigDecimal deducoesCompleta(BigDecimal pRendimentos) {
		ColecaoRendAcmTitular rra = declaracao.getColecaoRendAcmTitular();
		BigDecimal previdenciaOficial = rra.getTotaisContribuicaoPrevOficialAjuste().getValor();
		for (RendPJTitular rend : declaracao.getRendPJ().getColecaoRendPJTitular().itens()) {
			previdenciaOficial = previdenciaOficial.add(rend.getContribuicaoPrevOficial().getValor());
		}
		for (RendPJTitular rend : declaracao.getRendPJ().getColecaoRendPJDependente().itens()) {
			previdenciaOficial = previdenciaOficial.add(rend.getContribuicaoPrevOficial().getValor());
		}
		BigDecimal previdenciaComplementar = pagamentos(CODIGOS_PREVIDENCIA_COMPLEMENTAR)
				.min(percentual(pRendimentos, ConstantesAliquotas.percentualLimitePrevidenciaComplementar.getNumero()));
		int numDependentes = declaracao.getDependentes().itens().size();
		BigDecimal dependentes = ConstantesAliquotas.deducaoDependente.getNumero().multiply(BigDecimal.valueOf(numDependentes));
		BigDecimal instrucao = pagamentos(CODIGOS_INSTRUCAO)
				.min(ConstantesAliquotas.limiteInstrucao.getNumero().multiply(BigDecimal.valueOf(1L + numDependentes)));
		BigDecimal pensao = pagamentos(CODIGOS_PENSAO_ALIMENTICIA).add(rra.getTotaisPensaoAlimenticiaAjuste().getValor());
		return previdenciaOficial.add(previdenciaComplementar).add(dependentes).add(instrucao).add(pagamentos(CODIGOS_SAUDE)).add(pensao)
				.add(deducoesCarneLeao());
	}

	/** Deduções escrituradas no carnê-leão que valem no ajuste (a de dependentes vale pela ficha). */
	private BigDecimal deducoesCarneLeao() {
		BigDecimal total = BigDecimal.ZERO;
		for (RendPF rend : rendimentosPF()) {
			for (MesRendPF mes : rend.getMeses()) {
				for (Conta conta : mes.getContas().itens()) {
					if (CONTAS_DEDUTIVEIS_CARNE_LEAO.contains(conta.getCodigo().naoFormatado())) {
						total = total.add(conta.getValor().getValor());
					}
				}
			}
		}
		return total;
	}

	/** Desconto simplificado: percentual dos rendimentos, até o limite. */
	private static BigDecimal descontoSimplificado(BigDecimal pRendimentos) {
		return percentual(pRendimentos, ConstantesAliquotas.percentualDescontoSimplificado.getNumero())
				.min(ConstantesAliquotas.limiteDescontoSimplificado.getNumero());
	}

	/** Imposto retido e pago durante o ano, sem o pago no exterior. */
	private BigDecimal impostoPagoSemExterior() {
		BigDecimal total = declaracao.getColecaoRendAcmTitular().getTotaisImpostoRetidoFonteAjuste().getValor();
		for (RendPJTitular rend : declaracao.getRendPJ().getColecaoRendPJTitular().itens()) {
			total = total.add(rend.getImpostoRetidoFonte().getValor());
		}
		for (RendPJTitular rend : declaracao.getRendPJ().getColecaoRendPJDependente().itens()) {
			total = total.add(rend.getImpostoRetidoFonte().getValor());
		}
		for (RendPF rend : rendimentosPF()) {
			total = total.add(rend.getCarneLeao().getValor());
		}
		return total.add(declaracao.getImpostoPago().getImpostoComplementar().getValor());
	}

	/** Soma dos pagamentos com os códigos dados. */
	private BigDecimal pagamentos(Set<String> pCodigos) {
		BigDecimal total = BigDecimal.ZERO;
		for (Pagamento pagamento : declaracao.getPagamentos().itens()) {
			if (pCodigos.contains(pagamento.getCodigo().naoFormatado())) {
				total = total.add(pagamento.getValorPago().getValor());
			}
		}
		return total;
	}

	private static BigDecimal doacoes(ColecaoDoacaoDiretamenteDeclaracao pDoacoes) {
		return pDoacoes.getTotalDeducaoIncentivoBruto().getValor();
	}

	/** pPercentual % de pValor, arredondado a centavos. */
	private static BigDecimal percentual(BigDecimal pValor, BigDecimal pPercentual) {
		return pValor.multiply(pPercentual).divide(CEM, 2, RoundingMode.HALF_UP);
	}

	/**
	 * Número máximo de quotas do saldo, número de quotas mantido entre 1 e o máximo (vazio quando
	 * não há o que pagar) e valor de cada quota.
	 */
	private void calcularQuotas(CalculoImposto pCalculo, BigDecimal pSaldo) {
		int maximo;
		if (pSaldo.compareTo(ConstantesAliquotas.valorMinIAP.getNumero()) < 0) {
			maximo = 0;
		} else if (pSaldo.compareTo(ConstantesAliquotas.valorMinimoParcelamento.getNumero()) < 0 || !declaracao.getIdentificadorDeclaracao().isAjuste()) {
			maximo = 1;
		} else {
			int porValorMinimo = pSaldo.divide(ConstantesAliquotas.valorMinimoQuota.getNumero(), 0, RoundingMode.DOWN).intValue();
			maximo = Math.max(1, Math.min(ConstantesAliquotas.numeroMaximoQuotas.getNumero().intValue(), porValorMinimo));
		}
		pCalculo.setNumMaximoQuotas(maximo);
		if (maximo == 0) {
			pCalculo.getNumQuotas().clear();
			pCalculo.getValorQuota().clear();
			return;
		}
		int quotas = Math.max(1, Math.min(maximo, pCalculo.getNumQuotas().getConteudoInteiro()));
		pCalculo.getNumQuotas().setConteudo(quotas);
		pCalculo.getValorQuota().setConteudo(pSaldo.divide(BigDecimal.valueOf(quotas), 2, RoundingMode.HALF_UP));
	}
}
