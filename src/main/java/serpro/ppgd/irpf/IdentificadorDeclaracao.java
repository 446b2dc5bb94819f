package serpro.ppgd.irpf;

import java.util.Arrays;

import serpro.ppgd.irpf.util.TipoDeclaracaoAES;
import serpro.ppgd.negocio.Alfa;
import serpro.ppgd.negocio.CPF;
import serpro.ppgd.negocio.Codigo;
import serpro.ppgd.negocio.ConstantesGlobais;
import serpro.ppgd.negocio.ElementoTabela;
import serpro.ppgd.negocio.Logico;
import serpro.ppgd.negocio.ObjetoNegocio;
import serpro.ppgd.negocio.validadoresBasicos.ValidadorCPF;

/**
 * Identifica uma declaração: CPF e número do recibo ({@value #RECIBO_EM_PREENCHIMENTO} enquanto
 * a declaração está em preenchimento), com o nome, o exercício, o modelo (completa ou
 * simplificada), o tipo (ajuste, espólio ou saída) e as marcas de situação.
 */
public class IdentificadorDeclaracao extends ObjetoNegocio {

	/** Número do recibo de uma declaração ainda não transmitida. */
	public static final String RECIBO_EM_PREENCHIMENTO = "0000000000";

	/** Modelo completo (deduções legais). */
	public static final String TIPO_COMPLETA = "0";

	/** Modelo simplificado (desconto simplificado). */
	public static final String TIPO_SIMPLIFICADA = "1";

	private CPF cpf = new CPF(this, "CPF");
	private Alfa nome = new Alfa(this, "Nome");
	private Alfa exercicio = new Alfa(this, "Exercício");
	private Codigo tipoDeclaracao = new Codigo(this, "Tipo de Declaração", Arrays.asList(
			new ElementoTabela(TIPO_COMPLETA, "Completa"), new ElementoTabela(TIPO_SIMPLIFICADA, "Simplificada")));
	private Alfa tipoDeclaracaoAES = new Alfa(this, "Tipo da Declaração AES");
	private Alfa numReciboTransmitido = new Alfa(this, "Número do Recibo Transmitido");
	private Alfa numReciboDecRetif = new Alfa(this, "Número do Recibo da Declaração Retificada");
	private Logico declaracaoRetificadora = new Logico(this, "Declaração Retificadora");
	private Logico inNovaDeclaracao = new Logico(this, "Nova Declaração");
	private Logico inPendencia = new Logico(this, "Pendência");
	private Logico prepreenchida = new Logico(this, "Pré-preenchida");
	private Alfa pathArquivo = new Alfa(this, "Arquivo");

	{
		cpf.addValidador(new ValidadorNaoNuloIRPF((byte) 3));
		cpf.addValidador(new ValidadorCPF((byte) 3));
		nome.addValidador(new ValidadorNaoNuloIRPF((byte) 3));
		setFicha("Identificação do Contribuinte");
	}

	/** Identificador de uma nova declaração de ajuste, em preenchimento, do exercício atual. */
	public IdentificadorDeclaracao() {
		atribuirPadroes();
	}

	/** Identificador da declaração do CPF com o número de recibo dado. */
	public IdentificadorDeclaracao(String pCpf, String pNumRecibo) {
		this();
		cpf.setConteudo(pCpf);
		numReciboTransmitido.setConteudo(pNumRecibo);
	}

	private void atribuirPadroes() {
		exercicio.setConteudo(ConstantesGlobais.EXERCICIO);
		tipoDeclaracao.setConteudo(TIPO_COMPLETA);
		tipoDeclaracaoAES.setConteudo(TipoDeclaracaoAES.AJUSTE.getTipo());
		numReciboTransmitido.setConteudo(RECIBO_EM_PREENCHIMENTO);
	}

	/** Limpa todos os campos e volta aos valores de uma nova declaração. */
	@Override
	public void clear() {
		super.clear();
		atribuirPadroes();
	}

	public CPF getCpf() {
		return cpf;
	}

	public Alfa getNome() {
		return nome;
	}

	public Alfa getExercicio() {
		return exercicio;
	}

	/** "0" completa, "1" simplificada. */
	public Codigo getTipoDeclaracao() {
		return tipoDeclaracao;
	}

	/** Código de {@link TipoDeclaracaoAES}. */
	public Alfa getTipoDeclaracaoAES() {
		return tipoDeclaracaoAES;
	}

	public Alfa getNumReciboTransmitido() {
		return numReciboTransmitido;
	}

	public Alfa getNumReciboDecRetif() {
		return numReciboDecRetif;
	}

	public Logico getDeclaracaoRetificadora() {
		return declaracaoRetificadora;
	}

	public Logico getInNovaDeclaracao() {
		return inNovaDeclaracao;
	}

	public Logico getInPendencia() {
		return inPendencia;
	}

	public Logico getPrepreenchida() {
		return prepreenchida;
	}

	/** Caminho do arquivo de dados da declaração. */
	public Alfa getPathArquivo() {
		return pathArquivo;
	}

	/** Declaração de ajuste anual (tipo vazio conta como ajuste). */
	public boolean isAjuste() {
		return tipoDeclaracaoAES.isVazio() || TipoDeclaracaoAES.AJUSTE.getTipo().equals(tipoDeclaracaoAES.naoFormatado());
	}

	public boolean isEspolio() {
		return TipoDeclaracaoAES.ESPOLIO.getTipo().equals(tipoDeclaracaoAES.naoFormatado());
	}

	public boolean isSaida() {
		return TipoDeclaracaoAES.SAIDA.getTipo().equals(tipoDeclaracaoAES.naoFormatado());
	}

	/** Modelo completo; só "1" é simplificada. */
	public boolean isCompleta() {
		return !TIPO_SIMPLIFICADA.equals(tipoDeclaracao.naoFormatado());
	}

	public boolean isRetificadora() {
		return Logico.SIM.equals(declaracaoRetificadora.naoFormatado());
	}
}
