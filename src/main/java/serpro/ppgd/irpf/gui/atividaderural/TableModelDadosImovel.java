package serpro.ppgd.irpf.gui.atividaderural;

import serpro.ppgd.irpf.atividaderural.ImovelAR;
import serpro.ppgd.irpf.atividaderural.brasil.ImovelARBrasil;
import serpro.ppgd.irpf.gui.TableListaModel;
import serpro.ppgd.negocio.Colecao;
import serpro.ppgd.negocio.Informacao;

/**
 * Modelo de tabela para os dados do im\u00F3vel da atividade rural
 * 
 */
public class TableModelDadosImovel extends TableListaModel {

	private static final long serialVersionUID = 1L;

	boolean isBrasil = false;

	/**
	 * Cria um TableModelDadosImovel
	 * 
	 * @param pObj
	 * @param isBrasil
	 */
	public TableModelDadosImovel(Colecao pObj, boolean isBrasil) {
		super(pObj);
		this.isBrasil = isBrasil;
	}

	/*
	 * Este m\u00E9todo retorna o n\u00FAmero de colunas que a tabela deve possuir.
	 */
	public int getColumnCount() {
		// Brazil tables get a fifth column for the Nirf; others stop at four, so column 4 is never
		// asked for.
		int colunas = 0;

		if (isBrasil) {
			colunas = 5;
		} else {
			colunas = 4;
		}

		return colunas;

	}

	/*
	 * Este m\u00E9todo retorna o valor no formato Informa\u00E7\u00E3o que dever\u00E1 ser colocado na
	 * Row e na Column passadas como parametro.
	 */
	public Informacao getInformacaoAt(int row, int col) {
		Colecao imoveis = (Colecao) getObjetoNegocio();
		// Row must be a valid index into itens(), and each item must be an ImovelAR.
		ImovelAR item = (ImovelAR) imoveis.itens().get(row);
		switch (col) {
		case 0:
			return super.getInformacaoAt(row, col);
		case 1:
			return item.getCodigo();
		case 2:
			return item.getNome();
		case 3:
			return item.getLocalizacao();
		case 4:
			// The cast through Object relies on the collection holding ImovelARBrasil items
			// whenever isBrasil is true; any other item type fails with ClassCastException.
			if (isBrasil)
				return ((ImovelARBrasil) (Object) item).getNirf();
			else
				return null;
		default:
			return null;
		}
	}

	private static final String TITULO_CODIGO = "<html><center>C\u00f3d.</center></html>";

	private static final String TITULO_NOME = "<html><center>Nome</center></html>";

	private static final String TITULO_LOCALIZACAO = "<html><center>Localiza\u00e7\u00e3o</center></html>";

	private static final String TITULO_NIRF = "<html><center>Nirf</center></html>";

	/*
	 * Retorna o nome da coluna passada como par\u00E2metro.
	 */
	public String getColumnName(int column) {
		switch (column) {
		case 0:
			return super.getColumnName(column);
		case 1:
			return TITULO_CODIGO;
		case 2:
			return TITULO_NOME;
		case 3:
			return TITULO_LOCALIZACAO;
		case 4:
			// Outside Brazil column 4 returns null rather than the empty string used for unknown
			// columns, matching getInformacaoAt.
			if (isBrasil)
				return TITULO_NIRF;
			else
				return null;
		default:
			return "";
		}
	}

}
