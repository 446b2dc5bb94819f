/*
 * Edits one immovable alienation across four tabs. The alienation goes to the base class as the
 * data source, and the tab panels receive this screen so they can reach it through
 * getAlienacaoBemImovel. On each tab change, tratarMudancaTabbedPane calls the refresh method of
 * the tab now shown, so that tab reflects changes made in the others. An existing alienation opens
 * on Cálculo and a new one on Aquisição.
 */
package serpro.ppgd.irpf.gui.gcap.bensimoveis;

import java.awt.Component;

import javax.swing.JScrollPane;

import serpro.ppgd.irpf.gcap.alienacao.AlienacaoBem;
import serpro.ppgd.irpf.gcap.alienacao.AlienacaoBemImovel;
import serpro.ppgd.irpf.gcap.alienacao.ColecaoAlienacaoBemImovel;
import serpro.ppgd.irpf.gui.ControladorGui;
import serpro.ppgd.irpf.gui.gcap.PainelDadosAlienacaoAb;
import serpro.ppgd.irpf.gui.gcap.bensimoveis.aquisicao.PainelAbaAquisicao;
import serpro.ppgd.irpf.gui.gcap.bensimoveis.calculo.PainelAbaCalculo;
import serpro.ppgd.irpf.gui.gcap.bensimoveis.operacao.PainelAbaOperacaoBemImovel;
import serpro.ppgd.irpf.gui.gcap.bensimoveis.perguntas.PainelAbaPerguntas;

/**
 * Tela da alienação de um bem imóvel, com as abas Perguntas (as respostas dadas ao incluir a
 * alienação), Aquisição, Operação e Cálculo.
 */
public class PainelDadosBensImoveis extends PainelDadosAlienacaoAb {

	private static final long serialVersionUID = 1L;

	public static final String TITULO = "Alienação de Bem Imóvel";

	private PainelAbaPerguntas painelAbaPerguntas;
	private PainelAbaAquisicao painelAbaAquisicao;
	private PainelAbaOperacaoBemImovel painelAbaOperacao;
	private PainelAbaCalculo painelAbaCalculo;

	/** @see PainelDadosAlienacaoAb#PainelDadosAlienacaoAb(String, AlienacaoBem, boolean) */
	public PainelDadosBensImoveis(AlienacaoBemImovel pAlienacao, boolean pEmEdicao) {
		super(TITULO, pAlienacao, pEmEdicao);
		acionarAba(pEmEdicao ? PainelAbaCalculo.NOME_ABA : PainelAbaAquisicao.NOME_ABA, false);
	}

	@Override
	protected void montarAbas() {
		// All four tab panels are built before any tab is added, so the getters and
		// tratarMudancaTabbedPane can compare against them.
		painelAbaPerguntas = new PainelAbaPerguntas(this);
		painelAbaAquisicao = new PainelAbaAquisicao(this);
		painelAbaOperacao = new PainelAbaOperacaoBemImovel(this);
		painelAbaCalculo = new PainelAbaCalculo(this);
		// A aba de perguntas fica dentro de uma rolagem: ela não responde aos ganchos de aba.
		getTabbedPane().addTab(PainelAbaPerguntas.NOME_ABA, new JScrollPane(painelAbaPerguntas));
		getTabbedPane().addTab(PainelAbaAquisicao.NOME_ABA, painelAbaAquisicao);
		getTabbedPane().addTab(PainelAbaOperacaoBemImovel.NOME_ABA, painelAbaOperacao);
		getTabbedPane().addTab(PainelAbaCalculo.NOME_ABA, painelAbaCalculo);
	}

	@Override
	protected String[] definirNomeAbas() {
		// The order must match the order of the tabs in montarAbas, because getTituloPainel in the
		// base class uses the selected tab index to look up this array.
		return new String[] { TITULO + " - Perguntas", TITULO + " - Aquisição", TITULO + " - Operação", TITULO + " - Cálculo" };
	}

	/** A aba que passa a ser exibida mostra os painéis que se aplicam aos dados atuais. */
	@Override
	protected void tratarMudancaTabbedPane() {
		// The Perguntas tab component is the JScrollPane that wraps its panel, so it never equals
		// painelAbaPerguntas; the final else branch is what handles it.
		Component lAba = getTabbedPane().getSelectedComponent();
		if (lAba == painelAbaOperacao) {
			painelAbaOperacao.exibirPaineis();
		} else if (lAba == painelAbaAquisicao) {
			painelAbaAquisicao.exibirPaineis();
		} else if (lAba == painelAbaCalculo) {
			painelAbaCalculo.atualizar();
		} else {
			painelAbaPerguntas.tratarExibicaoPerguntas();
		}
	}

	@Override
	protected ColecaoAlienacaoBemImovel getAlienacoes() {
		// The collection is read from the open declaration on each call. The base class uses it on
		// Cancel to put back the copy or to remove the new alienation.
		return ControladorGui.getDemonstrativoAberto().getGCAP().getBensImoveis();
	}

	/** A alienação editada. */
	public AlienacaoBemImovel getAlienacaoBemImovel() {
		return (AlienacaoBemImovel) getDataSource();
	}

	public PainelAbaPerguntas getPainelAbaPerguntas() {
		return painelAbaPerguntas;
	}

	public PainelAbaAquisicao getPainelAbaAquisicao() {
		return painelAbaAquisicao;
	}

	public PainelAbaOperacaoBemImovel getPainelAbaOperacao() {
		return painelAbaOperacao;
	}

	public PainelAbaCalculo getPainelAbaCalculo() {
		return painelAbaCalculo;
	}
}
