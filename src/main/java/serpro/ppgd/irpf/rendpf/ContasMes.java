package serpro.ppgd.irpf.rendpf;

import serpro.ppgd.negocio.Colecao;
import serpro.ppgd.negocio.ConstantesGlobais;

/**
 * Os lançamentos de um mês da escrituração. Cada lançamento incluído recebe o mês/ano, a ficha e o
 * CPF do contribuinte da escrituração.
 */
public class ContasMes extends Colecao<Conta> {

	private static final String[] SIGLAS = { "JAN", "FEV", "MAR", "ABR", "MAI", "JUN", "JUL", "AGO", "SET", "OUT", "NOV", "DEZ" };

	private final int mes;
	private String ficha;
	private String cpfContribuinte = "";

	/** @param pMes o mês, de 1 a 12 */
	public ContasMes(int pMes) {
		super(Conta.class);
		mes = pMes;
	}

	/** A sigla do mês (1 a 12), que é o nome da aba do mês: "JAN" a "DEZ". */
	public static String obterSiglaMes(int pMes) {
		return SIGLAS[pMes - 1];
	}

	@Override
	public void add(Conta pConta) {
		pConta.getDataMesAno().setConteudo(String.format("%02d", mes) + ConstantesGlobais.ANO_BASE);
		pConta.getCpfContribuinte().setConteudo(cpfContribuinte);
		pConta.setFicha(ficha);
		super.add(pConta);
	}

	/** Dá a ficha aos lançamentos, atuais e futuros. */
	@Override
	public void setFicha(String pFicha) {
		ficha = pFicha;
		for (Conta lConta : itens()) {
			lConta.setFicha(pFicha);
		}
	}

	/** Dá o CPF do contribuinte aos lançamentos, atuais e futuros. */
	public void setCpfContribuinte(String pCpf) {
		cpfContribuinte = pCpf;
		for (Conta lConta : itens()) {
			lConta.getCpfContribuinte().setConteudo(pCpf);
		}
	}
}
