package serpro.ppgd.irpf.gui.gcap;

import java.util.List;

import serpro.ppgd.irpf.gcap.alienacao.AlienacaoBem;
import serpro.ppgd.irpf.gui.ControladorGui;
import serpro.ppgd.irpf.gui.PainelComAbasAb;
import serpro.ppgd.negocio.Colecao;

/**
 * Base das telas de uma alienação (de bem imóvel ou móvel), cujas abas editam a própria alienação.
 * Voltar retorna à lista das alienações; Cancelar desfaz as mudanças (ou, na inclusão, retira a
 * alienação da sua lista) e volta.
 */
public abstract class PainelDadosAlienacaoAb extends PainelComAbasAb {

	private static final long serialVersionUID = 1L;

	private final String titulo;
	private final AlienacaoBem alienacaoInicial;
	private final boolean emEdicao;

	/**
	 * @param pTitulo título da tela
	 * @param pAlienacao alienação editada (já na sua lista)
	 * @param pEmEdicao true: alienação que já existia (Cancelar restaura os dados de quando a tela
	 *            abriu); false: alienação nova (Cancelar a retira)
	 */
	protected PainelDadosAlienacaoAb(String pTitulo, AlienacaoBem pAlienacao, boolean pEmEdicao) {
		super(null, null, pAlienacao);
		titulo = pTitulo;
		emEdicao = pEmEdicao;
		alienacaoInicial = pEmEdicao ? (AlienacaoBem) pAlienacao.obterCopia() : null;
	}

	/** A lista da ficha que contém a alienação. */
	protected abstract Colecao<? extends AlienacaoBem> getAlienacoes();

	@Override
	public String getTituloPainel() {
		int lIndice = getTabbedPane().getSelectedIndex();
		return lIndice < 0 ? titulo : getNomeAbas()[lIndice];
	}

	@Override
	public boolean isTelaComVoltar() {
		return true;
	}

	@Override
	public boolean isTelaComCancelar() {
		return true;
	}

	/** Volta à lista das alienações, com a alienação como está. */
	@Override
	public void executaVoltar() {
		ControladorGui.acionarPainel(PainelAlienacoesLista.class.getName());
	}

	/** Desfaz as mudanças (ou a inclusão) e volta à lista. */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public void executaCancelar() {
		List<AlienacaoBem> lAlienacoes = (List<AlienacaoBem>) getAlienacoes().itens();
		int lIndice = lAlienacoes.indexOf(getDataSource());
		if (lIndice >= 0) {
			if (emEdicao) {
				lAlienacoes.set(lIndice, alienacaoInicial);
			} else {
				((Colecao) getAlienacoes()).remove(getDataSource());
			}
		}
		executaVoltar();
	}
}
