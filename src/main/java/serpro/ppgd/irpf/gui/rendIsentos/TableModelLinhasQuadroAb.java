package serpro.ppgd.irpf.gui.rendIsentos;

import java.util.ArrayList;
import java.util.List;

import serpro.ppgd.irpf.gui.TableListaModel;
import serpro.ppgd.irpf.gui.TableListaSumarioModel;
import serpro.ppgd.irpf.rendIsentos.ItemQuadroAuxiliarAb;
import serpro.ppgd.negocio.Alfa;
import serpro.ppgd.negocio.Colecao;
import serpro.ppgd.negocio.Informacao;
import serpro.ppgd.negocio.ObjetoNegocio;
import serpro.ppgd.negocio.Valor;

/**
 * Modelo da lista de uma ficha de rendimentos por tipo: uma linha por tipo de rendimento, com a
 * descrição e o valor. O valor de um tipo detalhado num quadro auxiliar é o total do quadro; o de
 * um tipo sem quadro vem de um campo da ficha.
 */
public abstract class TableModelLinhasQuadroAb extends TableListaModel {

	private static final long serialVersionUID = 1L;

	private final List<Alfa> descricoes = new ArrayList<>();
	private final List<TableListaSumarioModel> quadros = new ArrayList<>();
	private final List<Valor> valores = new ArrayList<>();

	protected TableModelLinhasQuadroAb(ObjetoNegocio pFicha) {
		super(pFicha);
	}

	/** Acrescenta um tipo de rendimento detalhado no quadro auxiliar dado. */
	protected void adicionarLinha(String pDescricao, TableListaSumarioModel pQuadro) {
		adicionar(pDescricao, pQuadro, null);
	}

	/** Acrescenta um tipo de rendimento sem quadro auxiliar, com o valor dado. */
	protected void adicionarLinha(String pDescricao, Valor pValor) {
		adicionar(pDescricao, null, pValor);
	}

	private void adicionar(String pDescricao, TableListaSumarioModel pQuadro, Valor pValor) {
		Alfa lDescricao = new Alfa("Tipo de Rendimento");
		lDescricao.setConteudo(pDescricao);
		descricoes.add(lDescricao);
		quadros.add(pQuadro);
		valores.add(pValor);
	}

	@Override
	public int getRowCount() {
		return descricoes.size();
	}

	@Override
	public int getColumnCount() {
		return 2;
	}

	@Override
	public String getColumnName(int pColuna) {
		return pColuna == 0 ? "Tipo de Rendimento" : "Valor";
	}

	@Override
	public Informacao getInformacaoAt(int pLinha, int pColuna) {
		if (pColuna == 0) {
			return descricoes.get(pLinha);
		}
		TableListaSumarioModel lQuadro = quadros.get(pLinha);
		return lQuadro == null ? valores.get(pLinha) : ItemQuadroAuxiliarAb.somar(itensDo(lQuadro));
	}

	/** A descrição do tipo de rendimento da linha. */
	public String getDescricao(int pLinha) {
		return descricoes.get(pLinha).naoFormatado();
	}

	/** O modelo do quadro auxiliar da linha; null quando o tipo não tem quadro. */
	public TableListaSumarioModel getQuadro(int pLinha) {
		return quadros.get(pLinha);
	}

	/**
	 * A linha (índice do modelo) do tipo de rendimento em cujo quadro está o item dado; -1 quando
	 * nenhum quadro desta ficha o tem.
	 */
	public int obterPosicaoCorretaPendencia(ItemQuadroAuxiliarAb pItem) {
		for (int i = 0; i < quadros.size(); i++) {
			if (quadros.get(i) != null && itensDo(quadros.get(i)).contains(pItem)) {
				return i;
			}
		}
		return -1;
	}

	@SuppressWarnings("unchecked")
	private static List<ItemQuadroAuxiliarAb> itensDo(TableListaSumarioModel pQuadro) {
		return ((Colecao<ItemQuadroAuxiliarAb>) pQuadro.getObjetoNegocio()).itens();
	}
}
