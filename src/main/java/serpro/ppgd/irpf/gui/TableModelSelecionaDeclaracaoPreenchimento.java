package serpro.ppgd.irpf.gui;

import serpro.ppgd.irpf.ColecaoIdDeclaracao;
import serpro.ppgd.irpf.IdentificadorDeclaracao;

/**
 * Modelo da tabela de escolha de declarações: uma linha por identificador, com as colunas CPF,
 * Nome e Tipo. As células não são editáveis.
 */
public class TableModelSelecionaDeclaracaoPreenchimento extends IRPFTableModelAb {

	private static final long serialVersionUID = 1L;

	public static final int COLUNA_CPF = 0;
	public static final int COLUNA_NOME = 1;
	public static final int COLUNA_TIPO = 2;

	private static final String[] COLUNAS = { "CPF", "Nome", "Tipo" };

	public TableModelSelecionaDeclaracaoPreenchimento(ColecaoIdDeclaracao pIds) {
		super(pIds);
	}

	/** O identificador da linha dada (índice do modelo). */
	public IdentificadorDeclaracao getIdentificadorDeclaracao(int pLinha) {
		return ((ColecaoIdDeclaracao) getObjetoNegocio()).itens().get(pLinha);
	}

	@Override
	public int getColumnCount() {
		return COLUNAS.length;
	}

	@Override
	public String getColumnName(int pColuna) {
		return COLUNAS[pColuna];
	}

	@Override
	public Object getValueAt(int pLinha, int pColuna) {
		IdentificadorDeclaracao lId = getIdentificadorDeclaracao(pLinha);
		switch (pColuna) {
		case COLUNA_CPF:
			return lId.getCpf().formatado();
		case COLUNA_NOME:
			return lId.getNome().naoFormatado();
		default:
			return descricaoTipo(lId);
		}
	}

	/** Ex.: "Ajuste Anual - Completa", "Saída Definitiva - Simplificada (Retificadora)". */
	private static String descricaoTipo(IdentificadorDeclaracao pId) {
		String lTipo;
		if (pId.isEspolio()) {
			lTipo = "Final de Espólio";
		} else if (pId.isSaida()) {
			lTipo = "Saída Definitiva";
		} else {
			lTipo = "Ajuste Anual";
		}
		lTipo += pId.isCompleta() ? " - Completa" : " - Simplificada";
		if (pId.isRetificadora()) {
			lTipo += " (Retificadora)";
		}
		return lTipo;
	}
}
