package serpro.ppgd.irpf.rendacm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import serpro.ppgd.irpf.ValidadorNaoNuloIRPF;
import serpro.ppgd.irpf.calculos.CalculosRendAcmImpostoDevido;
import serpro.ppgd.negocio.Alfa;
import serpro.ppgd.negocio.Codigo;
import serpro.ppgd.negocio.ElementoTabela;
import serpro.ppgd.negocio.Inteiro;
import serpro.ppgd.negocio.ObjetoNegocio;
import serpro.ppgd.negocio.Valor;

/**
 * Rendimento recebido acumuladamente (RRA) pelo titular: fonte pagadora, valores, mês do
 * recebimento, número de meses a que se refere e a opção de tributação ("A" ajuste anual, "E"
 * exclusiva na fonte), com o imposto devido pela tabela do RRA, calculado a cada mudança por
 * {@link CalculosRendAcmImpostoDevido}. Os nomes dos campos são os nomes de propriedade avisados
 * aos observadores.
 */
public class RendAcmTitular extends ObjetoNegocio {

	public static final String FICHA = "Rendimentos Recebidos Acumuladamente pelo Titular";

	/** Opção pela tributação no ajuste anual. */
	public static final String OPCAO_AJUSTE = "A";

	/** Opção pela tributação exclusiva na fonte. */
	public static final String OPCAO_EXCLUSIVA = "E";

	private static final String[] MESES = { "Janeiro", "Fevereiro", "Março", "Abril", "Maio", "Junho", "Julho", "Agosto", "Setembro",
			"Outubro", "Novembro", "Dezembro" };

	private Alfa niFontePagadora = new Alfa(this, "CPF/CNPJ da Fonte Pagadora");
	private Alfa nomeFontePagadora = new Alfa(this, "Nome da Fonte Pagadora");
	private Valor rendRecebidos = new Valor(this, "Rendimentos recebidos tributáveis");
	private Valor contribuicaoPrevOficial = new Valor(this, "Contribuição Previdenciária Oficial");
	private Valor pensaoAlimenticia = new Valor(this, "Pensão Alimentícia");
	private Valor impostoRetidoFonte = new Valor(this, "Imposto Retido na Fonte");
	private Codigo mesRecebimento = new Codigo(this, "Mês do Recebimento", tabelaMeses());
	private Inteiro numMeses = new Inteiro(this, "Número de Meses");
	private Codigo opcaoTributacao = new Codigo(this, "Opção pela Forma de Tributação",
			Arrays.asList(new ElementoTabela(OPCAO_AJUSTE, "Ajuste Anual"), new ElementoTabela(OPCAO_EXCLUSIVA, "Exclusiva na Fonte")));
	private Valor impostoDevidoRRA = new Valor(this, "Imposto Devido RRA");

	public RendAcmTitular() {
		niFontePagadora.addValidador(new ValidadorNaoNuloIRPF((byte) 3));
		nomeFontePagadora.addValidador(new ValidadorNaoNuloIRPF((byte) 3));
		opcaoTributacao.addValidador(new ValidadorNaoNuloIRPF((byte) 3));
		setFicha(FICHA);
		addObservador(new CalculosRendAcmImpostoDevido(this));
	}

	/** A cópia não leva observadores: o cálculo do imposto devido é registrado nela de novo. */
	@Override
	protected void posCopia() {
		addObservador(new CalculosRendAcmImpostoDevido(this));
	}

	private static List<ElementoTabela> tabelaMeses() {
		List<ElementoTabela> tabela = new ArrayList<>();
		for (int i = 0; i < MESES.length; i++) {
			tabela.add(new ElementoTabela(String.valueOf(i + 1), MESES[i]));
		}
		return tabela;
	}

	public Alfa getNiFontePagadora() {
		return niFontePagadora;
	}

	public Alfa getNomeFontePagadora() {
		return nomeFontePagadora;
	}

	public Valor getRendRecebidos() {
		return rendRecebidos;
	}

	public Valor getContribuicaoPrevOficial() {
		return contribuicaoPrevOficial;
	}

	public Valor getPensaoAlimenticia() {
		return pensaoAlimenticia;
	}

	public Valor getImpostoRetidoFonte() {
		return impostoRetidoFonte;
	}

	/** Mês do recebimento: código "1" a "12". */
	public Codigo getMesRecebimento() {
		return mesRecebimento;
	}

	public Inteiro getNumMeses() {
		return numMeses;
	}

	/** {@link #OPCAO_AJUSTE} ou {@link #OPCAO_EXCLUSIVA}. */
	public Codigo getOpcaoTributacao() {
		return opcaoTributacao;
	}

	public Valor getImpostoDevidoRRA() {
		return impostoDevidoRRA;
	}
}
