/*
 * Holds one complementary pension contribution from the income statement, filled from XML
 * attributes and shown before import; the importer turns its type into the payment code of the
 * declaration.
 */
package serpro.ppgd.irpf.declaracao.assistida.informerendimentos;

import java.util.Arrays;

import serpro.ppgd.negocio.Alfa;
import serpro.ppgd.negocio.Codigo;
import serpro.ppgd.negocio.ElementoTabela;
import serpro.ppgd.negocio.ObjetoNegocio;
import serpro.ppgd.negocio.Valor;

/**
 * Contribuição a previdência complementar no informe de rendimentos: tipo, fundo e valores. A
 * coluna 2 da tabela do tipo é o código do pagamento na declaração.
 */
public class ItemPagamento extends ObjetoNegocio {

	/**
	 * Each element holds the type key, its description and the payment code, in that order. For
	 * example, type "2" is described as FAPI and becomes payment code "31" through
	 * getConteudoAtual(2).
	 */
	private Codigo codigo = new Codigo(this, "Tipo", Arrays.asList(new ElementoTabela("1", "Previdência complementar", "36"),
			new ElementoTabela("2", "Fundo de Aposentadoria Programada Individual - FAPI", "31"),
			new ElementoTabela("3", "Fundação de previdência complementar do servidor público", "37")));
	private Alfa niPrestadorServico = new Alfa(this, "CNPJ do Fundo");
	private Alfa nomePrestadorServico = new Alfa(this, "Nome do Fundo");
	private Valor valorPago = new Valor(this, "Valor Pago");
	private Valor valorContribuicaoPatrocinador = new Valor(this, "Contribuição do Ente Público Patrocinador");

	public Codigo getCodigo() {
		return codigo;
	}

	public Alfa getNiPrestadorServico() {
		return niPrestadorServico;
	}

	public Alfa getNomePrestadorServico() {
		return nomePrestadorServico;
	}

	public Valor getValorPago() {
		return valorPago;
	}

	public Valor getValorContribuicaoPatrocinador() {
		return valorContribuicaoPatrocinador;
	}

	/** "1 - Previdência complementar". */
	public String obterCodigoMaisDescricaoPagamentoPrevidencia() {
		// Joins the stored key to the description column of the selected element. For example,
		// content "3" gives "3 - Fundação de previdência complementar do servidor público".
		return codigo.naoFormatado() + " - " + codigo.getConteudoAtual(1);
	}
}
