package serpro.ppgd.irpf.gui.atividaderural;

import serpro.ppgd.irpf.atividaderural.BemAR;
import serpro.ppgd.irpf.gui.TableListaModel;
import serpro.ppgd.negocio.Colecao;
import serpro.ppgd.negocio.Informacao;

/**
 * Modelo de tabela para o bens e direitos da atividade rural
 * 
 */
public class TableModelBensAR extends TableListaModel {

	private static final long serialVersionUID = 1L;

	private static final String TITULO_CODIGO = "<html><center>C\u00f3d.</center></html>";

	private static final String TITULO_DISCRIMINACAO = "<html><center>Discrimina\u00e7\u00e3o</center></html>";

	private static final String TITULO_VALOR = "<html><center>Valor</center></html>";

	private static final String TITULO_PAIS = "<html><center>Pa\u00eds</center></html>";

	public TableModelBensAR(Colecao pObj, boolean isBrasil) {
		// The isBrasil flag is accepted but not kept, so this table always shows the country
		// column.
		super(pObj);
	}

	/*
	 * Este m\u00E9todo retorna o n\u00FAmero de colunas que a tabela deve possuir.
	 */
	public int getColumnCount() {
		return 5;
	}

	/*
	 * Este m\u00E9todo retorna o valor no formato Informa\u00E7\u00E3o que dever\u00E1 ser colocado na
	 * Row e na Column passadas como parametro.
	 */
	public Informacao getInformacaoAt(int row, int col) {
		// Casts assume the business object is a Colecao of BemAR items and that row is within
		// itens(); otherwise a ClassCastException or IndexOutOfBoundsException is thrown.
		Colecao bens = (Colecao) getObjetoNegocio();
		BemAR item = (BemAR) bens.itens().get(row);
		// Column order here must match getColumnName: country comes before description, unlike the
		// order of the title constants.
		switch (col) {
		case 0:
			return super.getInformacaoAt(row, col);
		case 1:
			return item.getCodigo();
		case 2:
			return item.getNomePais();
		case 3:
			return item.getDiscriminacao();
		case 4:
			return item.getValor();
		default:
			return null;
		}
	}

	/*
	 * Retorna o nome da coluna passada como par\u00E2metro
	 */
	public String getColumnName(int column) {
		switch (column) {
		case 0:
			return super.getColumnName(column);
		case 1:
			return TITULO_CODIGO;
		case 2:
			return TITULO_PAIS;
		case 3:
			return TITULO_DISCRIMINACAO;
		case 4:
			return TITULO_VALOR;
		default:
			return "";
		}
	}
}
