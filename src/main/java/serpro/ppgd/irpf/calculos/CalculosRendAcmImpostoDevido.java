/*
 * Recomputes the tax due on one accumulated-income entry whenever it is notified, whatever
 * property changed. When the entry's tax option is "E", it takes a taxable base of income received
 * minus official pension contribution minus alimony. It multiplies four monthly bracket limits
 * from the month-dependent RRA table by the entry's number of months, and it turns the four
 * percentages from TabelaAliquotasIRPF into fractions. It then writes the progressive tax, reduced
 * to two decimals, into the entry's impostoDevidoRRA. Any other option writes zero there.
 */
package serpro.ppgd.irpf.calculos;

import java.util.Map;

import serpro.ppgd.irpf.rendacm.RendAcmTitular;
import serpro.ppgd.irpf.tabelas.TabelaAliquotasIRPF;
import serpro.ppgd.negocio.Observador;
import serpro.ppgd.negocio.Valor;

public class CalculosRendAcmImpostoDevido extends Observador {

	/**
	 * The single entry this observer reads its inputs from and writes its result into; it is set
	 * once by the constructor and must be non-null by the time notifica runs.
	 */
	private RendAcmTitular rendAcm = null;

	public CalculosRendAcmImpostoDevido(RendAcmTitular rendAcm) {
		super();
		this.rendAcm = rendAcm;
	}

	@Override
	public void notifica(Object observado, String nomePropriedade, Object valorAntigo, Object valorNovo) {
		// The arguments of notifica are never consulted, so every notification recomputes the tax
		// from the entry's current fields.
		if (rendAcm.getOpcaoTributacao().naoFormatado().equals("E")) {
			// Month 1 is the fallback table row; any exception while reading or parsing the first
			// stored content of the receipt month, such as non-numeric text, keeps it.
			Integer mesRecebimento = 1;
			try {
				mesRecebimento = Integer.valueOf(rendAcm.getMesRecebimento().getConteudoAtual(0));
			} catch (Exception e) {
				//mantem mes 1
			}
			// Bracket limits depend on the receipt month, so the table row is chosen by
			// mesRecebimento before any limit is built.
			Map<String,String> tabelaProgressiva = TabelaAliquotasIRPF.obterTabelaProgressivaRRA(mesRecebimento);
			String limiteMensalFaixa1 = tabelaProgressiva.get("valorAjusteLimiteMEFaixa1");
			String limiteMensalFaixa2 = tabelaProgressiva.get("valorAjusteLimiteMEFaixa2");
			String limiteMensalFaixa3 = tabelaProgressiva.get("valorAjusteLimiteMEFaixa3");
			String limiteMensalFaixa4 = tabelaProgressiva.get("valorAjusteLimiteMEFaixa4");
			String descontoFaixa1 = tabelaProgressiva.get("valorAjusteLimiteRRAFaixa1");
			String descontoFaixa2 = tabelaProgressiva.get("valorAjusteLimiteRRAFaixa2");
			String descontoFaixa3 = tabelaProgressiva.get("valorAjusteLimiteRRAFaixa3");
			String descontoFaixa4 = tabelaProgressiva.get("valorAjusteLimiteRRAFaixa4");
	
			// The base can be zero or negative after the two deductions, and either case falls
			// into the first branch, where the tax is zero.
			Valor baseCalculo = new Valor();
			baseCalculo.setConteudo(rendAcm.getRendRecebidos());
			baseCalculo.append('-', rendAcm.getContribuicaoPrevOficial());
			baseCalculo.append('-', rendAcm.getPensaoAlimenticia());
			
			// Every monthly limit is multiplied by this month count. With zero months all four
			// limits become zero, so any positive base reaches the last branch, where the step
			// terms are zero and the tax is simply base times the fourth rate.
			Valor numMeses = new Valor(rendAcm.getNumMeses().naoFormatado());
			
			// Limits and rates carry five decimal places, so the intermediate products keep their
			// precision until the single reduction to two decimals at the end.
			Valor limite1 = new Valor();
			limite1.converteQtdCasasDecimais(5);
			limite1.setConteudo(limiteMensalFaixa1);
			limite1.append('*',numMeses);
			
			Valor limite2 = new Valor();
			limite2.converteQtdCasasDecimais(5);
			limite2.setConteudo(limiteMensalFaixa2);
			limite2.append('*',numMeses);
			
			Valor limite3 = new Valor();
			limite3.converteQtdCasasDecimais(5);
			limite3.setConteudo(limiteMensalFaixa3);
			limite3.append('*',numMeses);
			
			Valor limite4 = new Valor();
			limite4.converteQtdCasasDecimais(5);
			limite4.setConteudo(limiteMensalFaixa4);
			limite4.append('*',numMeses);
			
			// Rates are held as percentages and divided by "100,00" (comma decimal format) to get
			// fractions; for example, 20 becomes 0.2.
			Valor percentualFaixa1 = new Valor();
			percentualFaixa1.converteQtdCasasDecimais(5);
			percentualFaixa1.setConteudo(TabelaAliquotasIRPF.ConstantesAliquotas.percentualFaixa1.getValor());
			percentualFaixa1.append('/',"100,00");
			
			Valor percentualFaixa2 = new Valor();
			percentualFaixa2.converteQtdCasasDecimais(5);
			percentualFaixa2.setConteudo(TabelaAliquotasIRPF.ConstantesAliquotas.percentualFaixa2.getValor());
			percentualFaixa2.append('/',"100,00");
			
			Valor percentualFaixa3 = new Valor();
			percentualFaixa3.converteQtdCasasDecimais(5);
			percentualFaixa3.setConteudo(TabelaAliquotasIRPF.ConstantesAliquotas.percentualFaixa3.getValor());
			percentualFaixa3.append('/',"100,00");
			
			Valor percentualFaixa4 = new Valor();
			percentualFaixa4.converteQtdCasasDecimais(5);
			percentualFaixa4.setConteudo(TabelaAliquotasIRPF.ConstantesAliquotas.percentualFaixa4.getValor());
			percentualFaixa4.append('/',"100,00");
			
			Valor impostoRRA = new Valor();
			impostoRRA.setCasasDecimais(5);
			// Brackets are tested from lowest to highest, so the first limit the base does not
			// exceed picks the formula; this relies on the four limits ascending.
			if (baseCalculo.comparacao("<=", limite1)) {
				impostoRRA.setConteudo("0,00");
			} else if (baseCalculo.comparacao("<=", limite2)) {
				Valor aux1 = new Valor();
				aux1.converteQtdCasasDecimais(5);
				aux1.setConteudo(baseCalculo);
				aux1.append('*',percentualFaixa1);
				
				Valor aux2 = new Valor();
				aux2.converteQtdCasasDecimais(5);
				aux2.setConteudo(limite1);
				aux2.append('*',percentualFaixa1);
				
				impostoRRA.setConteudo(aux1);
				impostoRRA.append('-',aux2);
			} else if (baseCalculo.comparacao("<=", limite3)) {
				Valor aux1 = new Valor();
				aux1.converteQtdCasasDecimais(5);
				aux1.setConteudo(baseCalculo);
				aux1.append('*',percentualFaixa2);
				
				Valor aux2 = new Valor();
				aux2.converteQtdCasasDecimais(5);
				aux2.setConteudo(limite1);
				aux2.append('*',percentualFaixa2);
				
				Valor aux3 = new Valor();
				aux3.converteQtdCasasDecimais(5);
				aux3.setConteudo(limite2);
				aux3.append('-',limite1);
				
				Valor aux4 = new Valor();
				aux4.converteQtdCasasDecimais(5);
				aux4.setConteudo(percentualFaixa2);
				aux4.append('-',percentualFaixa1);
				
				Valor aux5 = new Valor();
				aux5.converteQtdCasasDecimais(5);
				aux5.setConteudo(aux3);
				aux5.append('*',aux4);
				
				Valor aux6 = new Valor();
				aux6.converteQtdCasasDecimais(5);
				aux6.setConteudo(aux2);
				aux6.append('+',aux5);
				
				impostoRRA.setConteudo(aux1);
				impostoRRA.append('-',aux6);
			} else if (baseCalculo.comparacao("<=", limite4)) {
				Valor aux1 = new Valor();
				aux1.converteQtdCasasDecimais(5);
				aux1.setConteudo(baseCalculo);
				aux1.append('*',percentualFaixa3);
				
				Valor aux2 = new Valor();
				aux2.converteQtdCasasDecimais(5);
				aux2.setConteudo(limite1);
				aux2.append('*',percentualFaixa3);
				
				Valor aux3 = new Valor();
				aux3.converteQtdCasasDecimais(5);
				aux3.setConteudo(limite2);
				aux3.append('-',limite1);
				
				Valor aux4 = new Valor();
				aux4.converteQtdCasasDecimais(5);
				aux4.setConteudo(percentualFaixa3);
				aux4.append('-',percentualFaixa1);
				
				Valor aux5 = new Valor();
				aux5.converteQtdCasasDecimais(5);
				aux5.setConteudo(limite3);
				aux5.append('-',limite2);
				
				Valor aux6 = new Valor();
				aux6.converteQtdCasasDecimais(5);
				aux6.setConteudo(percentualFaixa3);
				aux6.append('-',percentualFaixa2);
				
				Valor aux7 = new Valor();
				aux7.converteQtdCasasDecimais(5);
				aux7.setConteudo(aux3);
				aux7.append('*',aux4);
				
				Valor aux8 = new Valor();
				aux8.converteQtdCasasDecimais(5);
				aux8.setConteudo(aux5);
				aux8.append('*',aux6);
				
				Valor aux9 = new Valor();
				aux9.converteQtdCasasDecimais(5);
				aux9.setConteudo(aux2);
				aux9.append('+',aux7);
				aux9.append('+',aux8);
				
				impostoRRA.setConteudo(aux1);
				impostoRRA.append('-',aux9);
			} else {
				Valor aux1 = new Valor();
				aux1.converteQtdCasasDecimais(5);
				aux1.setConteudo(baseCalculo);
				aux1.append('*',percentualFaixa4);
				
				Valor aux2 = new Valor();
				aux2.converteQtdCasasDecimais(5);
				aux2.setConteudo(limite1);
				aux2.append('*',percentualFaixa4);
				
				Valor aux3 = new Valor();
				aux3.converteQtdCasasDecimais(5);
				aux3.setConteudo(limite2);
				aux3.append('-',limite1);
				
				Valor aux4 = new Valor();
				aux4.converteQtdCasasDecimais(5);
				aux4.setConteudo(percentualFaixa4);
				aux4.append('-',percentualFaixa1);
				
				Valor aux5 = new Valor();
				aux5.converteQtdCasasDecimais(5);
				aux5.setConteudo(limite3);
				aux5.append('-',limite2);
				
				Valor aux6 = new Valor();
				aux6.converteQtdCasasDecimais(5);
				aux6.setConteudo(percentualFaixa4);
				aux6.append('-',percentualFaixa2);
				
				Valor aux7 = new Valor();
				aux7.converteQtdCasasDecimais(5);
				aux7.setConteudo(limite4);
				aux7.append('-',limite3);
				
				Valor aux8 = new Valor();
				aux8.converteQtdCasasDecimais(5);
				aux8.setConteudo(percentualFaixa4);
				aux8.append('-',percentualFaixa3);
				
				Valor aux9 = new Valor();
				aux9.converteQtdCasasDecimais(5);
				aux9.setConteudo(aux3);
				aux9.append('*',aux4);
				
				Valor aux10 = new Valor();
				aux10.converteQtdCasasDecimais(5);
				aux10.setConteudo(aux5);
				aux10.append('*',aux6);
				
				Valor aux11 = new Valor();
				aux11.converteQtdCasasDecimais(5);
				aux11.setConteudo(aux7);
				aux11.append('*',aux8);
				
				Valor aux12 = new Valor();
				aux12.converteQtdCasasDecimais(5);
				aux12.setConteudo(aux2);
				aux12.append('+',aux9);
				aux12.append('+',aux10);
				aux12.append('+',aux11);
				
				impostoRRA.setConteudo(aux1);
				impostoRRA.append('-',aux12);
			}
			// This is the only point where the five-decimal result is brought down to two
			// decimals, after all of the bracket arithmetic is done.
			impostoRRA.converteQtdCasasDecimais(2);
			rendAcm.getImpostoDevidoRRA().setConteudo(impostoRRA);
		} else {
			// Entries under any option other than "E" get a tax due of zero.
			rendAcm.getImpostoDevidoRRA().setConteudo(Long.valueOf(0L));
		}
	}

}
