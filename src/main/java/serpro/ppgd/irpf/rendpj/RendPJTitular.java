package serpro.ppgd.irpf.rendpj;

import serpro.ppgd.irpf.ValidadorNaoNuloIRPF;
import serpro.ppgd.negocio.Alfa;
import serpro.ppgd.negocio.ObjetoNegocio;
import serpro.ppgd.negocio.Valor;

/**
 * Rendimento tributável recebido de pessoa jurídica pelo titular: fonte pagadora (CPF/CNPJ e
 * nome), rendimento, contribuição previdenciária oficial, imposto retido na fonte, 13º salário com
 * o seu imposto retido e os rendimentos da mesma fonte com exigibilidade suspensa com os depósitos
 * judiciais do imposto.
 */
public class RendPJTitular extends ObjetoNegocio {

	public static final String FICHA = "Rendimentos Tributáveis Recebidos de Pessoa Jurídica pelo Titular";

	private Alfa niFontePagadora = new Alfa(this, "CPF/CNPJ da Fonte Pagadora");
	private Alfa nomeFontePagadora = new Alfa(this, "Nome da Fonte Pagadora");
	private Valor rendRecebidoPJ = new Valor(this, "Rendimentos Recebidos de Pessoa Jurídica");
	private Valor contribuicaoPrevOficial = new Valor(this, "Contribuição Previdenciária Oficial");
	private Valor impostoRetidoFonte = new Valor(this, "Imposto Retido na Fonte");
	// Preenchidos pela importação do informe de rendimentos, pelos nomes dos atributos.
	private Valor decimoTerceiro = new Valor(this, "13º Salário");
	private Valor irrfDecimoTerceiro = new Valor(this, "IRRF sobre o 13º Salário");
	private Valor rendExigSuspensa = new Valor(this, "Rendimentos com Exigibilidade Suspensa");
	private Valor depositoJudicial = new Valor(this, "Depósitos Judiciais do Imposto");

	public RendPJTitular() {
		niFontePagadora.addValidador(new ValidadorNaoNuloIRPF((byte) 3));
		nomeFontePagadora.addValidador(new ValidadorNaoNuloIRPF((byte) 3));
		setFicha(FICHA);
	}

	public Alfa getNiFontePagadora() {
		return niFontePagadora;
	}

	public Alfa getNomeFontePagadora() {
		return nomeFontePagadora;
	}

	public Valor getRendRecebidoPJ() {
		return rendRecebidoPJ;
	}

	public Valor getContribuicaoPrevOficial() {
		return contribuicaoPrevOficial;
	}

	public Valor getImpostoRetidoFonte() {
		return impostoRetidoFonte;
	}
}
