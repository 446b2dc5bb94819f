/*
 * Keeps the accumulated-income collection's totals in step with its entries and also feeds the
 * declaration's exclusive-taxation RRA figure. An insertion or removal attaches or detaches this
 * observer on that entry and then recomputes every total. A change of tax option also recomputes
 * every total, while a change to a single amount recomputes only the totals that amount feeds.
 * Each total is rebuilt by a full pass over the collection, with separate subtotals for option "A"
 * and option "E"; entries with any other option count only in the overall total.
 */
package serpro.ppgd.irpf.calculos;

import java.util.Iterator;

import serpro.ppgd.irpf.DeclaracaoIRPF;
import serpro.ppgd.irpf.rendacm.ColecaoRendAcmTitular;
import serpro.ppgd.irpf.rendacm.RendAcmTitular;
import serpro.ppgd.negocio.Observador;
import serpro.ppgd.negocio.Valor;

public class CalculosRendAcmTitular extends Observador{

	private ColecaoRendAcmTitular colecaoRendAcm = null;
 	/**
 	 * The declaration whose exclusive-taxation section receives the net RRA figure built in
 	 * calculaTotaisRendRecebidos.
 	 */
 	private serpro.ppgd.irpf.DeclaracaoIRPF declaracaoIRPF;

	public CalculosRendAcmTitular(ColecaoRendAcmTitular colecao,DeclaracaoIRPF dec) {
		super();
		colecaoRendAcm = (ColecaoRendAcmTitular)colecao;
		this.declaracaoIRPF = dec;
	}

	public void notifica(Object observado, String nomePropriedade, Object valorAntigo, Object valorNovo) {
		// A null property name triggers no recomputation.
		if(nomePropriedade != null) {
			// The new entry arrives in valorNovo; registering on it is what lets that entry's
			// later field changes reach this method.
			if(nomePropriedade.equals("ObjetoInserido")) { // Objeto novo inserido
				RendAcmTitular rendPJ  = (RendAcmTitular)valorNovo;
				rendPJ.addObservador(this);
				calculaTotaisRendRecebidos();
				calculaTotaisContribPrev();
				calculaTotaisPensaoAlimenticia();
				calculaTotaisImpostoRetido();
				calculaTotaisImpostoDevidoRRA();
			}else if(nomePropriedade.equals("ObjetoRemovido")) {
				RendAcmTitular rendPJ = (RendAcmTitular)valorNovo;
				rendPJ.removeObservador(this);
				calculaTotaisRendRecebidos();
				calculaTotaisContribPrev();
				calculaTotaisPensaoAlimenticia();
				calculaTotaisImpostoRetido();
				calculaTotaisImpostoDevidoRRA();
			}  else if(nomePropriedade.equals("Opção pela Forma de Tributação")) {
				calculaTotaisRendRecebidos();
				calculaTotaisContribPrev();
				calculaTotaisPensaoAlimenticia();
				calculaTotaisImpostoRetido();
				calculaTotaisImpostoDevidoRRA();
			}else if(nomePropriedade.equals("Contribuição Previdenciária Oficial")) {
				calculaTotaisContribPrev();
				calculaTotaisRendRecebidos();
			} else if(nomePropriedade.equals("Pensão Alimentícia")) {
				calculaTotaisPensaoAlimenticia();
				calculaTotaisRendRecebidos();
			} else if(nomePropriedade.equals("Imposto Retido na Fonte")) {
				calculaTotaisImpostoRetido();
				calculaTotaisRendRecebidos();
			} else if(nomePropriedade.equals("Rendimentos Tributáveis")) {
				calculaTotaisRendRecebidos();
			} else if (nomePropriedade.equals("Rendimentos recebidos tributáveis")) {
				calculaTotaisRendRecebidos();
			} else if (nomePropriedade.equals("Imposto Devido RRA")) {
				calculaTotaisImpostoDevidoRRA();
			}
		}
	}

	/**
	 * Fresh Valor objects on each call mean the three withheld-tax totals reflect only the items
	 * present now.
	 */
	private void calculaTotaisImpostoRetido() {
		Valor total = new Valor();
		Valor totalAjuste = new Valor();
		Valor totalExclusiva = new Valor();
		Iterator<RendAcmTitular> itRend = colecaoRendAcm.itens().iterator();
		while (itRend.hasNext()) {
			RendAcmTitular rendAtual = itRend.next();
			// Putting the literal first in equals means a null option does not throw; such an
			// entry still counts in the overall total.
			if("A".equals(rendAtual.getOpcaoTributacao().naoFormatado())) {
				totalAjuste.append('+',rendAtual.getImpostoRetidoFonte());
			}else if ("E".equals(rendAtual.getOpcaoTributacao().naoFormatado())) {
				totalExclusiva.append('+',rendAtual.getImpostoRetidoFonte());
			}
			total.append('+',rendAtual.getImpostoRetidoFonte());
		}
		colecaoRendAcm.getTotaisImpostoRetidoFonte().setConteudo(total);
		colecaoRendAcm.getTotaisImpostoRetidoFonteAjuste().setConteudo(totalAjuste);
		colecaoRendAcm.getTotaisImpostoRetidoFonteExclusiva().setConteudo(totalExclusiva);
	}
	
	
	private void calculaTotaisPensaoAlimenticia() {
		Valor total = new Valor();
		Valor totalAjuste = new Valor();
		Valor totalExclusiva = new Valor();
		Iterator<RendAcmTitular> itRend = colecaoRendAcm.itens().iterator();
		while (itRend.hasNext()) {
			RendAcmTitular rendAtual = itRend.next();
			if("A".equals(rendAtual.getOpcaoTributacao().naoFormatado())) {
				totalAjuste.append('+',rendAtual.getPensaoAlimenticia());
			}else if ("E".equals(rendAtual.getOpcaoTributacao().naoFormatado())) {
				totalExclusiva.append('+',rendAtual.getPensaoAlimenticia());
			}
			total.append('+',rendAtual.getPensaoAlimenticia());
		}
		// Same overall, A and E split as the other totals, applied to alimony.
		colecaoRendAcm.getTotaisPensaoAlimenticiaAjuste().setConteudo(totalAjuste);
		colecaoRendAcm.getTotaisPensaoAlimenticiaExclusiva().setConteudo(totalExclusiva);
		colecaoRendAcm.getTotaisPensaoAlimenticia().setConteudo(total);
	}

	private void calculaTotaisContribPrev() {
		Valor total = new Valor();
		Valor totalAjuste = new Valor();
		Valor totalExclusiva = new Valor();
		Iterator<RendAcmTitular> itRend = colecaoRendAcm.itens().iterator();
		while (itRend.hasNext()) {
			RendAcmTitular rendAtual = itRend.next();
			if("A".equals(rendAtual.getOpcaoTributacao().naoFormatado())) {
				totalAjuste.append('+',rendAtual.getContribuicaoPrevOficial());
			}else if ("E".equals(rendAtual.getOpcaoTributacao().naoFormatado())) {
				totalExclusiva.append('+',rendAtual.getContribuicaoPrevOficial());
			}
			total.append('+',rendAtual.getContribuicaoPrevOficial());
		}
		colecaoRendAcm.getTotaisContribuicaoPrevOficial().setConteudo(total);
		colecaoRendAcm.getTotaisContribuicaoPrevOficialAjuste().setConteudo(totalAjuste);
		colecaoRendAcm.getTotaisContribuicaoPrevOficialExclusiva().setConteudo(totalExclusiva);
	}

	/**
	 * Besides the three income totals, this builds the net RRA figure: for each "E" entry, income
	 * minus contribution minus alimony minus withheld tax, added only when it is above zero.
	 * Example: 10000 - 1000 - 500 - 2000 = 6500 is added, while an entry netting -100 adds nothing
	 * instead of lowering the sum.
	 */
	private void calculaTotaisRendRecebidos() {
		Valor total = new Valor();
		Valor totalAjuste = new Valor();
		Valor totalExclusiva = new Valor();
		Valor totalRraTitular = new Valor();
		Iterator<RendAcmTitular> itRend = colecaoRendAcm.itens().iterator();
		while (itRend.hasNext()) {
			RendAcmTitular rendAtual = itRend.next();
			if("A".equals(rendAtual.getOpcaoTributacao().naoFormatado())) {
				totalAjuste.append('+',rendAtual.getRendRecebidos());
			}else if ("E".equals(rendAtual.getOpcaoTributacao().naoFormatado())) {
				totalExclusiva.append('+',rendAtual.getRendRecebidos());
				Valor totalRraTitularAux = new Valor();
				totalRraTitularAux.append('+', rendAtual.getRendRecebidos());
				totalRraTitularAux.append('-', rendAtual.getContribuicaoPrevOficial());
				totalRraTitularAux.append('-', rendAtual.getPensaoAlimenticia());
				totalRraTitularAux.append('-', rendAtual.getImpostoRetidoFonte());
				if (totalRraTitularAux.comparacao(">", "0,00")) {
					totalRraTitular.append('+',totalRraTitularAux);
				}
			}
			total.append('+',rendAtual.getRendRecebidos());
		}
		colecaoRendAcm.getTotaisRendRecebidos().setConteudo(total);
		colecaoRendAcm.getTotaisRendRecebidosAjuste().setConteudo(totalAjuste);
		colecaoRendAcm.getTotaisRendRecebidosExclusiva().setConteudo(totalExclusiva);
		// Replaces the declaration's RRA value on every call, so it always mirrors the current
		// collection.
		declaracaoIRPF.getRendTributacaoExclusiva().getRraTitular().setConteudo(totalRraTitular);
	}

	/**
	 * Sums every entry regardless of its option; entries not under "E" hold zero once
	 * CalculosRendAcmImpostoDevido has run for them.
	 */
	private void calculaTotaisImpostoDevidoRRA() {
		Valor total = new Valor();
		Iterator<RendAcmTitular> itRend = colecaoRendAcm.itens().iterator();
		while (itRend.hasNext()) {
			RendAcmTitular rendAtual = itRend.next();
			total.append('+',rendAtual.getImpostoDevidoRRA());
		}
		colecaoRendAcm.getTotaisImpostoDevidoRRA().setConteudo(total);
	}

}
