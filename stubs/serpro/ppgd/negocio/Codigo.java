/*
 * Stand-in da biblioteca da plataforma (serpro.ppgd.negocio): escrito a partir dos chamadores do
 * programa, não é a biblioteca original.
 */
package serpro.ppgd.negocio;

import java.util.ArrayList;
import java.util.List;

/**
 * Código escolhido de uma tabela de {@link ElementoTabela}; o conteúdo é a coluna 0 da linha.
 */
public class Codigo extends Informacao {

	private List<ElementoTabela> colecaoElementoTabela = new ArrayList<>();

	public Codigo() {
	}

	public Codigo(String pConteudo) {
		conteudo = normaliza(pConteudo);
	}

	public Codigo(ObjetoNegocio pOwner, String pNomeCampo) {
		super(pOwner, pNomeCampo);
	}

	public Codigo(ObjetoNegocio pOwner, String pNomeCampo, List<ElementoTabela> pTabela) {
		super(pOwner, pNomeCampo);
		setColecaoElementoTabela(pTabela);
	}

	@Override
	protected String normaliza(String pConteudo) {
		return pConteudo == null ? "" : pConteudo.trim();
	}

	public void setConteudo(int pCodigo) {
		setConteudo(String.valueOf(pCodigo));
	}

	public List<ElementoTabela> getColecaoElementoTabela() {
		return colecaoElementoTabela;
	}

	public void setColecaoElementoTabela(List<ElementoTabela> pTabela) {
		colecaoElementoTabela = pTabela == null ? new ArrayList<>() : pTabela;
	}

	/** A linha da tabela do código atual, ou null. */
	public ElementoTabela getElementoTabelaAtual() {
		for (ElementoTabela e : colecaoElementoTabela) {
			if (e.getConteudo(0).equals(conteudo)) {
				return e;
			}
		}
		return null;
	}

	public String getConteudoAtual(int pColuna) {
		ElementoTabela e = getElementoTabelaAtual();
		return e == null ? "" : e.getConteudo(pColuna);
	}

	public String getDescricaoDefault() {
		return getConteudoAtual(1);
	}

	public int asInteger() {
		try {
			return Integer.parseInt(conteudo);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	@Override
	protected RetornoValidacao validacaoPropria() {
		if (!isVazio() && !colecaoElementoTabela.isEmpty() && getElementoTabelaAtual() == null) {
			return new RetornoValidacao("Código inválido.", RetornoValidacao.ERRO);
		}
		return null;
	}
}
