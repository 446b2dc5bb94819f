package serpro.ppgd.irpf.gui.atividaderural;

import java.util.stream.IntStream;

import serpro.ppgd.irpf.gui.PainelAbaIf;
import serpro.ppgd.irpf.gui.PainelDemonstrativoIf;
import serpro.ppgd.irpf.gui.PainelListaAb;
import serpro.ppgd.irpf.gui.TableLista;
import serpro.ppgd.irpf.gui.TableListaModel;

/**
 * Aba de lista de uma tela da atividade rural: a lista com Novo, Editar e Excluir, cujas colunas
 * (cabeçalhos acessíveis e larguras), tela de detalhe, ajuda e itens da mensagem de exclusão são
 * dados ao construir. As colunas ordenáveis vão da primeira à da ordenação inicial.
 */
abstract class PainelAbaListaARAb extends PainelListaAb implements PainelAbaIf {

	private static final long serialVersionUID = 1L;

	private final PainelDemonstrativoIf painelPai;
	private final String nomeAba;
	private final String ajuda;
	private final String classeDetalhe;
	private final String itensExclusao;
	private final int colunaOrdenacao;
	private final String[] cabecalhos;
	private final int[] larguras;

	/**
	 * @param pItensExclusao os itens na mensagem que confirma a exclusão, como "dívida(s)"
	 * @param pCabecalhos cabeçalhos acessíveis das colunas
	 * @param pLarguras larguras preferidas das colunas
	 */
	protected PainelAbaListaARAb(PainelDemonstrativoIf pPainelPai, String pNomeAba, String pAjuda, Class<?> pDetalhe, String pItensExclusao,
			int pColunaOrdenacao, String[] pCabecalhos, int... pLarguras) {
		super(false, true);
		painelPai = pPainelPai;
		nomeAba = pNomeAba;
		ajuda = pAjuda;
		classeDetalhe = pDetalhe.getName();
		itensExclusao = pItensExclusao;
		colunaOrdenacao = pColunaOrdenacao;
		cabecalhos = pCabecalhos;
		larguras = pLarguras;
		construirUI();
	}

	@Override
	protected TableLista instanciarTabela(TableListaModel pModelo, int pColunaOrdenacao, Integer[] pColunasOrdenaveis) {
		TableLista lTabela = new TableLista(pModelo, pColunaOrdenacao, pColunasOrdenaveis);
		lTabela.accessibleColumnHeader = cabecalhos;
		return lTabela;
	}

	@Override
	protected int getColunaOrdenacao() {
		return colunaOrdenacao;
	}

	@Override
	protected Integer[] getColunasOrdenaveis() {
		return IntStream.rangeClosed(0, colunaOrdenacao).boxed().toArray(Integer[]::new);
	}

	@Override
	protected void configurarTamanhoColunas() {
		for (int i = 0; i < larguras.length; i++) {
			getTabela().getColumnModel().getColumn(i).setPreferredWidth(larguras[i]);
		}
	}

	@Override
	protected String getClassePainelNavegacao() {
		return classeDetalhe;
	}

	@Override
	protected String getButtonHelpID() {
		return ajuda;
	}

	@Override
	public String getMensagemExclusao() {
		return "ConfirmaExcluirItens1";
	}

	@Override
	public String[] getParametrosMensagemExclusao() {
		return new String[] { itensExclusao };
	}

	@Override
	public void aposCriarAbas() {
	}

	@Override
	public String getNomeAba() {
		return nomeAba;
	}

	@Override
	public PainelDemonstrativoIf getPainelPai() {
		return painelPai;
	}
}
