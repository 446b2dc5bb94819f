package serpro.ppgd.irpf;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import serpro.ppgd.irpf.alimentandos.Alimentandos;
import serpro.ppgd.irpf.atividaderural.AtividadeRural;
import serpro.ppgd.irpf.bens.ColecaoBem;
import serpro.ppgd.irpf.calculos.CalculosResumo;
import serpro.ppgd.irpf.contribuinte.Contribuinte;
import serpro.ppgd.irpf.dependentes.ColecaoDependente;
import serpro.ppgd.irpf.doacaodeclaracao.ColecaoEstatutoCriancaAdolescente;
import serpro.ppgd.irpf.doacaodeclaracao.ColecaoEstatutoIdoso;
import serpro.ppgd.irpf.espolio.Espolio;
import serpro.ppgd.irpf.gcap.GCAP;
import serpro.ppgd.irpf.impostopago.ImpostoPago;
import serpro.ppgd.irpf.pagamentos.ColecaoPagamento;
import serpro.ppgd.irpf.rendIsentos.RendIsentos;
import serpro.ppgd.irpf.rendTributacaoExclusiva.RendTributacaoExclusiva;
import serpro.ppgd.irpf.rendacm.ColecaoRendAcmTitular;
import serpro.ppgd.irpf.rendavariavel.ColecaoRendaVariavelDependente;
import serpro.ppgd.irpf.rendavariavel.RendaVariavel;
import serpro.ppgd.irpf.rendpf.ColecaoRendPFDependente;
import serpro.ppgd.irpf.rendpf.ItemRendPFDependente;
import serpro.ppgd.irpf.rendpf.RendPF;
import serpro.ppgd.irpf.rendpj.RendPJ;
import serpro.ppgd.irpf.resumo.Modelo;
import serpro.ppgd.irpf.resumo.Resumo;
import serpro.ppgd.irpf.saida.Saida;
import serpro.ppgd.negocio.ConstantesGlobais;
import serpro.ppgd.negocio.Informacao;
import serpro.ppgd.negocio.ObjetoNegocio;
import serpro.ppgd.negocio.Observador;

/**
 * Uma declaração do IRPF: o identificador e todas as fichas. Cada ficha é um atributo (campo,
 * objeto ou coleção) criado com a declaração. O imposto é calculado a cada mudança das fichas
 * ({@link CalculosResumo}).
 */
public class DeclaracaoIRPF extends ObjetoNegocio {

	private IdentificadorDeclaracao identificadorDeclaracao = new IdentificadorDeclaracao();
	private Contribuinte contribuinte = new Contribuinte();
	private ColecaoDependente dependentes = new ColecaoDependente();
	private Alimentandos alimentandos = new Alimentandos();
	private RendPJ rendPJ = new RendPJ();
	private RendPF rendPFTitular = new RendPF();
	private ColecaoRendPFDependente rendPFDependente = new ColecaoRendPFDependente();
	private RendIsentos rendIsentos = new RendIsentos();
	private RendTributacaoExclusiva rendTributacaoExclusiva = new RendTributacaoExclusiva();
	private ColecaoRendAcmTitular colecaoRendAcmTitular = new ColecaoRendAcmTitular(this);
	private ImpostoPago impostoPago = new ImpostoPago();
	private ColecaoPagamento pagamentos = new ColecaoPagamento();
	private ColecaoEstatutoCriancaAdolescente colecaoEstatutoCriancaAdolescente = new ColecaoEstatutoCriancaAdolescente();
	private ColecaoEstatutoIdoso colecaoEstatutoIdoso = new ColecaoEstatutoIdoso();
	private ColecaoBem bens = new ColecaoBem();
	private Espolio espolio = new Espolio();
	private Saida saida = new Saida();
	private RendaVariavel rendaVariavel = new RendaVariavel();
	private ColecaoRendaVariavelDependente rendaVariavelDependente = new ColecaoRendaVariavelDependente();
	private AtividadeRural atividadeRural = new AtividadeRural();
	private GCAP gcap = new GCAP();
	private Modelo modelo = new Modelo();
	private Resumo resumo = new Resumo();

	/** Declaração nova e vazia, com todas as fichas. */
	public DeclaracaoIRPF() {
		observarRetificadora();
		observarCpfTitular();
		new CalculosResumo(this);
	}

	/**
	 * A indicação de retificadora e o recibo da declaração retificada da ficha do contribuinte são
	 * repassados ao identificador da declaração.
	 */
	private void observarRetificadora() {
		contribuinte.getDeclaracaoRetificadora().addObservador(new RepasseCampo(identificadorDeclaracao.getDeclaracaoRetificadora()));
		contribuinte.getNumReciboDecRetif().addObservador(new RepasseCampo(identificadorDeclaracao.getNumReciboDecRetif()));
	}

	/**
	 * O CPF do titular é repassado aos lançamentos da sua escrituração de rendimentos de pessoa
	 * física, que as pendências distinguem dos lançamentos dos dependentes por ele.
	 */
	private void observarCpfTitular() {
		identificadorDeclaracao.getCpf().addObservador(new Observador() {

			@Override
			public void notifica(Object observado, String nomePropriedade, Object valorAntigo, Object valorNovo) {
				rendPFTitular.setCpfContribuinte(identificadorDeclaracao.getCpf().naoFormatado());
			}
		});
		rendPFTitular.setCpfContribuinte(identificadorDeclaracao.getCpf().naoFormatado());
	}

	/** Observador que copia o conteúdo do campo observado para outro campo. */
	private static class RepasseCampo extends Observador {

		private final Informacao destino;

		RepasseCampo(Informacao pDestino) {
			destino = pDestino;
		}

		@Override
		public void notifica(Object observado, String nomePropriedade, Object valorAntigo, Object valorNovo) {
			destino.setConteudo((Informacao) observado);
		}
	}

	/** A cópia não leva observadores: os repasses e os cálculos são registrados nela de novo. */
	@Override
	protected void posCopia() {
		observarRetificadora();
		observarCpfTitular();
		colecaoRendAcmTitular.registrarCalculos(this);
		new CalculosResumo(this);
	}

	public IdentificadorDeclaracao getIdentificadorDeclaracao() {
		return identificadorDeclaracao;
	}

	public Contribuinte getContribuinte() {
		return contribuinte;
	}

	public ColecaoDependente getDependentes() {
		return dependentes;
	}

	public Alimentandos getAlimentandos() {
		return alimentandos;
	}

	public RendPJ getRendPJ() {
		return rendPJ;
	}

	public RendPF getRendPFTitular() {
		return rendPFTitular;
	}

	public ColecaoRendPFDependente getRendPFDependente() {
		return rendPFDependente;
	}

	public RendIsentos getRendIsentos() {
		return rendIsentos;
	}

	public RendTributacaoExclusiva getRendTributacaoExclusiva() {
		return rendTributacaoExclusiva;
	}

	public ColecaoRendAcmTitular getColecaoRendAcmTitular() {
		return colecaoRendAcmTitular;
	}

	public ImpostoPago getImpostoPago() {
		return impostoPago;
	}

	public ColecaoPagamento getPagamentos() {
		return pagamentos;
	}

	public ColecaoEstatutoCriancaAdolescente getColecaoEstatutoCriancaAdolescente() {
		return colecaoEstatutoCriancaAdolescente;
	}

	public ColecaoEstatutoIdoso getColecaoEstatutoIdoso() {
		return colecaoEstatutoIdoso;
	}

	public ColecaoBem getBens() {
		return bens;
	}

	public Espolio getEspolio() {
		return espolio;
	}

	public Saida getSaida() {
		return saida;
	}

	public RendaVariavel getRendaVariavel() {
		return rendaVariavel;
	}

	public ColecaoRendaVariavelDependente getRendaVariavelDependente() {
		return rendaVariavelDependente;
	}

	public AtividadeRural getAtividadeRural() {
		return atividadeRural;
	}

	public GCAP getGCAP() {
		return gcap;
	}

	/** Resultado da declaração pelos dois modelos. */
	public Modelo getModelo() {
		return modelo;
	}

	public Resumo getResumo() {
		return resumo;
	}

	/** Verdadeiro quando o modelo simplificado dá menos imposto devido que o completo. */
	public boolean simplesEhMelhor() {
		return modelo.simplesEhMelhor();
	}

	/** Verdadeiro quando os dois modelos dão o mesmo imposto devido. */
	public boolean simplesIgualCompleta() {
		return modelo.simplesIgualCompleta();
	}

	/**
	 * Declaração de saída de quem passou a ser residente e deixou de ser no próprio ano-base: a
	 * data da condição de residente é do ano-base.
	 */
	public boolean entrouSaiuNoMesmoAno() {
		return identificadorDeclaracao.isSaida() && ConstantesGlobais.ANO_BASE.equals(saida.getDtCondicaoResidente().getAno());
	}

	/**
	 * Verdadeiro quando o mês (1 a 12) pode receber rendimentos: na declaração de saída, só os
	 * meses até o da saída (e, para quem se tornou residente no ano, a partir do mês em que se
	 * tornou); nas demais, todos.
	 */
	public boolean permiteInformarRendimento(int pMes) {
		if (pMes < 1 || pMes > 12) {
			return false;
		}
		if (!identificadorDeclaracao.isSaida()) {
			return true;
		}
		int mesFinal = mesNoAnoBase(saida.getDtCondicaoNaoResidente().asDate(), 12);
		int mesInicial = entrouSaiuNoMesmoAno() ? mesNoAnoBase(saida.getDtCondicaoResidente().asDate(), 1) : 1;
		return pMes >= mesInicial && pMes <= mesFinal;
	}

	/** O mês (1 a 12) da data quando ela é do ano-base; senão o valor padrão dado. */
	private static int mesNoAnoBase(Date pData, int pPadrao) {
		if (pData == null) {
			return pPadrao;
		}
		Calendar c = Calendar.getInstance();
		c.setTime(pData);
		if (!String.valueOf(c.get(Calendar.YEAR)).equals(ConstantesGlobais.ANO_BASE)) {
			return pPadrao;
		}
		return c.get(Calendar.MONTH) + 1;
	}

	/** Verdadeiro quando há doações feitas diretamente na declaração (ECA ou Estatuto do Idoso). */
	public boolean temDoacoesDiretamenteDeclaracao() {
		return !colecaoEstatutoCriancaAdolescente.itens().isEmpty() || !colecaoEstatutoIdoso.itens().isEmpty();
	}

	/** Exclui as doações feitas diretamente na declaração (ECA e Estatuto do Idoso). */
	public void lmparDoacoesDiretamenteDeclaracao() {
		colecaoEstatutoCriancaAdolescente.clear();
		colecaoEstatutoIdoso.clear();
	}

	/**
	 * Exclui os rendimentos de trabalho não assalariado (recebidos de pessoa física e do exterior)
	 * de dependentes que não têm nenhum lançamento.
	 */
	public void limparTrabalhoNaoAssalariadoSemLancamento() {
		for (ItemRendPFDependente item : new ArrayList<>(rendPFDependente.itens())) {
			if (item.getRendPF().isVazio()) {
				rendPFDependente.remove(item);
			}
		}
	}

	/**
	 * Dá aos lançamentos de trabalho não assalariado a ficha e o CPF do titular ou dos
	 * dependentes, para que as pendências mostrem a ficha certa.
	 */
	public void atribuirFichaLancamentosTrabalhoNaoAssalariado() {
		rendPFTitular.setFicha(RendPF.FICHA_TITULAR);
		rendPFTitular.setCpfContribuinte(identificadorDeclaracao.getCpf().naoFormatado());
		for (ItemRendPFDependente item : rendPFDependente.itens()) {
			item.atribuirFicha();
		}
	}
}
