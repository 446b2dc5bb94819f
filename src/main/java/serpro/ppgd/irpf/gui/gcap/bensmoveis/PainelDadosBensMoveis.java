package serpro.ppgd.irpf.gui.gcap.bensmoveis;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

import serpro.ppgd.irpf.gcap.alienacao.AlienacaoBem;
import serpro.ppgd.irpf.gcap.alienacao.AlienacaoBemMovel;
import serpro.ppgd.irpf.gcap.alienacao.ColecaoAlienacaoBemMovel;
import serpro.ppgd.irpf.gcap.alienacao.ParcelaAlienacaoBem;
import serpro.ppgd.irpf.gui.ControladorGui;
import serpro.ppgd.irpf.gui.gcap.LayoutGCAP;
import serpro.ppgd.irpf.gui.gcap.PainelDadosAlienacaoAb;
import serpro.ppgd.irpf.gui.gcap.bensimoveis.calculo.PainelAbaCalculo;
import serpro.ppgd.irpf.gui.gcap.bensmoveis.calculo.PainelCalculoImpostoAPrazoBrasil;
import serpro.ppgd.irpf.gui.gcap.bensmoveis.calculo.PainelParcelaBrasilDetalhe;
import serpro.ppgd.irpf.gui.gcap.bensmoveis.identificacao.PainelIdentificacaoBrasil;
import serpro.ppgd.irpf.gui.gcap.bensmoveis.operacao.PainelAbaOperacaoBemMovel;
import serpro.ppgd.negocio.Logico;

/**
 * Tela da alienação de um bem móvel, com as abas Identificação (o bem e a sua aquisição), Operação
 * e Cálculo. A aba Cálculo é a apuração do imposto na alienação à vista e, a prazo, a lista das
 * parcelas recebidas no ano, com os botões que as incluem, abrem e excluem.
 */
public class PainelDadosBensMoveis extends PainelDadosAlienacaoAb {

	private static final long serialVersionUID = 1L;

	public static final String TITULO = "Alienação de Bem Móvel";

	private static final String ABA_IDENTIFICACAO = "Identificação";

	private PainelAbaOperacaoBemMovel painelAbaOperacao;
	private PainelAbaCalculo painelAbaCalculo;
	private PainelCalculoImpostoAPrazoBrasil painelCalculoAPrazo;
	private JPanel barraParcelas;

	/** @see PainelDadosAlienacaoAb#PainelDadosAlienacaoAb(String, AlienacaoBem, boolean) */
	public PainelDadosBensMoveis(AlienacaoBemMovel pAlienacao, boolean pEmEdicao) {
		super(TITULO, pAlienacao, pEmEdicao);
		barraParcelas = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		barraParcelas.setOpaque(false);
		botao("Nova Parcela", e -> novaParcela());
		botao("Editar Parcela", painelCalculoAPrazo::onBtnAbrirClick);
		botao("Excluir Parcela", e -> {
			painelCalculoAPrazo.onBtnExcluirClick(e);
			exibirCalculo();
		});
		add(barraParcelas, BorderLayout.SOUTH);
		LayoutGCAP.aoMudar(this::tratarMudancaNatureza, pAlienacao.getNatureza());
		LayoutGCAP.aoMudar(this::exibirCalculo, pAlienacao.getAlienacaoAPrazo());
		acionarAba(pEmEdicao ? PainelAbaCalculo.NOME_ABA : ABA_IDENTIFICACAO, false);
		exibirCalculo();
	}

	private void botao(String pTexto, ActionListener pAcao) {
		JButton lBotao = new JButton(pTexto);
		lBotao.addActionListener(pAcao);
		barraParcelas.add(lBotao);
	}

	@Override
	protected void montarAbas() {
		painelAbaOperacao = new PainelAbaOperacaoBemMovel(this);
		painelAbaCalculo = new PainelAbaCalculo(this);
		painelCalculoAPrazo = new PainelCalculoImpostoAPrazoBrasil(this);
		getTabbedPane().addTab(ABA_IDENTIFICACAO, new PainelIdentificacaoBrasil(getAlienacaoBemMovel()));
		getTabbedPane().addTab(PainelAbaOperacaoBemMovel.NOME_ABA, painelAbaOperacao);
		getTabbedPane().addTab(PainelAbaCalculo.NOME_ABA, painelAbaCalculo);
	}

	@Override
	protected String[] definirNomeAbas() {
		return new String[] { TITULO + " - Identificação", TITULO + " - Operação", TITULO + " - Cálculo" };
	}

	/** A aba que passa a ser exibida mostra os painéis que se aplicam aos dados atuais. */
	@Override
	protected void tratarMudancaTabbedPane() {
		if (getTabbedPane().getSelectedComponent() == painelAbaOperacao) {
			painelAbaOperacao.exibirPaineis();
		}
		exibirCalculo();
	}

	/**
	 * A natureza de transferência (doação, herança, dissolução) não admite alienação a prazo: a
	 * alienação passa a ser à vista e a aba Cálculo acompanha.
	 */
	public void tratarMudancaNatureza() {
		AlienacaoBemMovel lAlienacao = getAlienacaoBemMovel();
		if (lAlienacao.isNaturezaTransferencia() && lAlienacao.getAlienacaoAPrazo().isSim()) {
			lAlienacao.getAlienacaoAPrazo().setConteudo(Logico.NAO);
		}
		exibirCalculo();
	}

	/**
	 * A aba Cálculo mostra a apuração (à vista) ou as parcelas (a prazo), com os dados da operação
	 * de ano anterior quando é o caso; os botões das parcelas só aparecem com elas.
	 */
	private void exibirCalculo() {
		if (barraParcelas == null) {
			return;
		}
		AlienacaoBemMovel lAlienacao = getAlienacaoBemMovel();
		JComponent lCalculo = lAlienacao.isAlienacaoAVista() ? painelAbaCalculo : painelCalculoAPrazo;
		int lIndice = getTabbedPane().getTabCount() - 1;
		if (getTabbedPane().getComponentAt(lIndice) != lCalculo) {
			getTabbedPane().setComponentAt(lIndice, lCalculo);
		}
		painelAbaCalculo.atualizar();
		painelCalculoAPrazo.definirVisibilidadePainelAlienacaoAnterior(lAlienacao.isAlienacaoEmAnoAnterior());
		painelCalculoAPrazo.exibirTextoIsencao();
		painelCalculoAPrazo.atualizarTableModel();
		barraParcelas.setVisible(getTabbedPane().getSelectedComponent() == painelCalculoAPrazo);
	}

	/** Acrescenta uma parcela e a abre na sua tela, em inclusão. */
	private void novaParcela() {
		ParcelaAlienacaoBem lParcela = new ParcelaAlienacaoBem();
		getAlienacaoBemMovel().getColecaoParcelaAlienacao().add(lParcela);
		ControladorGui.acionarPainel(new PainelParcelaBrasilDetalhe(this, painelCalculoAPrazo, getAlienacaoBemMovel(), lParcela, true));
	}

	@Override
	protected ColecaoAlienacaoBemMovel getAlienacoes() {
		return ControladorGui.getDemonstrativoAberto().getGCAP().getBensMoveis();
	}

	/** A alienação editada. */
	public AlienacaoBemMovel getAlienacaoBemMovel() {
		return (AlienacaoBemMovel) getDataSource();
	}
}
