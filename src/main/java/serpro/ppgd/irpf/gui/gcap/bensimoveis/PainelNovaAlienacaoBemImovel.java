/*
 * Builds a fresh immovable alienation in a dialog and binds each editor to one of its
 * informations. One observer watches the alienation, its property and its questions, so any change
 * reruns atualizar. atualizar shows or hides each question by the current answers, clears the
 * answers that get hidden, and forces or disables the a-prazo answer where needed. Ok checks that
 * every visible question is answered and that the year is valid, then detaches the observer,
 * closes the dialog, adds the alienation and opens its data screen. Cancel only detaches and
 * closes.
 */
package serpro.ppgd.irpf.gui.gcap.bensimoveis;

import static serpro.ppgd.irpf.gui.gcap.LayoutGCAP.grupo;
import static serpro.ppgd.irpf.gui.gcap.LayoutGCAP.logico;
import static serpro.ppgd.irpf.gui.gcap.LayoutGCAP.radio;

import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import serpro.ppgd.gui.xbeans.JButtonGroupPanel;
import serpro.ppgd.gui.xbeans.JEditData;
import serpro.ppgd.gui.xbeans.JEditLogico;
import serpro.ppgd.gui.xbeans.autocomplete.JAutoCompleteEditCodigo;
import serpro.ppgd.irpf.gcap.TabelasGCAP;
import serpro.ppgd.irpf.gcap.alienacao.AlienacaoBemImovel;
import serpro.ppgd.irpf.gcap.alienacao.ColecaoAlienacaoBemImovel;
import serpro.ppgd.irpf.gcap.perguntas.PerguntasImovel;
import serpro.ppgd.irpf.gui.ControladorGui;
import serpro.ppgd.irpf.gui.gcap.LayoutGCAP;
import serpro.ppgd.irpf.gui.gcap.bensimoveis.perguntas.PainelPerguntaConjuntoBensSuperior35Mil;
import serpro.ppgd.irpf.gui.gcap.bensimoveis.perguntas.PainelPerguntaImovelResidencial;
import serpro.ppgd.irpf.gui.gcap.bensimoveis.perguntas.PainelPerguntaIndicadorPropriedadeOutroImovel;
import serpro.ppgd.irpf.gui.gcap.bensimoveis.perguntas.PainelPerguntaMP252;
import serpro.ppgd.irpf.gui.gcap.bensimoveis.perguntas.PainelPerguntaOutraAlienacao5anos;
import serpro.ppgd.irpf.gui.util.GuiUtil;
import serpro.ppgd.negocio.Informacao;
import serpro.ppgd.negocio.Logico;
import serpro.ppgd.negocio.Observador;

/**
 * Diálogo de inclusão de uma alienação de bem imóvel: onde o imóvel foi adquirido, a natureza e a
 * data da operação e as perguntas que decidem as isenções. Cada resposta mostra só as perguntas
 * que dela dependem (uma pergunta escondida perde a resposta): o conjunto dos bens do mês acima
 * de R$ 35.000,00 leva às do outro imóvel e do imóvel residencial; sem outro imóvel, a da outra
 * alienação em 5 anos; o imóvel residencial, a da aplicação em 180 dias (MP 252) e esta, a do
 * valor aplicado. Ok acrescenta a alienação à lista e abre a sua tela.
 */
public class PainelNovaAlienacaoBemImovel extends JPanel {

	private static final long serialVersionUID = 1L;

	private final ColecaoAlienacaoBemImovel alienacoes;
	/**
	 * The alienation exists only in this dialog until Ok; closing with Cancel leaves the
	 * collection unchanged.
	 */
	private final AlienacaoBemImovel alienacao = new AlienacaoBemImovel();
	private JButtonGroupPanel grpLocal;
	private JAutoCompleteEditCodigo cmbNatureza;
	private JButtonGroupPanel grpMotivoTCM;
	private JEditData edtDataAlienacao;
	private JEditLogico edtAPrazo;
	private JEditLogico edtParcial;
	private JEditLogico edtAplicacaoTotal;
	private JLabel lblMotivoTCM;
	private JLabel lblAPrazo;
	private JLabel lblParcial;
	private JLabel lblAplicacaoTotal;
	private PainelPerguntaConjuntoBensSuperior35Mil perguntaConjuntoBens;
	private PainelPerguntaIndicadorPropriedadeOutroImovel perguntaOutroImovel;
	private PainelPerguntaOutraAlienacao5anos perguntaOutraAlienacao;
	private PainelPerguntaImovelResidencial perguntaImovelResidencial;
	private PainelPerguntaMP252 perguntaMP252;
	/**
	 * The same instance is registered on three objects and removed from all three in fechar, so a
	 * change to any of them rebuilds the visibility.
	 */
	private final Observador observador = new Observador() {
		@Override
		public void notifica(Object pObservado, String pPropriedade, Object pAntigo, Object pNovo) {
			atualizar();
		}
	};

	/** @param pAlienacoes a lista à qual a alienação é acrescentada no Ok */
	public PainelNovaAlienacaoBemImovel(ColecaoAlienacaoBemImovel pAlienacoes) {
		alienacoes = pAlienacoes;
		initComponents();
		// Observers are registered only after initComponents, because atualizar uses the editor
		// and label fields that it creates. The call to atualizar that follows sets the initial
		// visibility.
		alienacao.addObservador(observador);
		alienacao.getBemImovel().addObservador(observador);
		alienacao.getPerguntas().addObservador(observador);
		atualizar();
	}

	private void initComponents() {
		PerguntasImovel lPerguntas = alienacao.getPerguntas();
		// "No Brasil" stores Logico.SIM and "No exterior" stores Logico.NAO in the property's
		// adquiridoNoBrasil information.
		grpLocal = grupo(alienacao.getBemImovel().getAdquiridoNoBrasil(), radio("No Brasil", Logico.SIM), radio("No exterior", Logico.NAO));
		cmbNatureza = new JAutoCompleteEditCodigo();
		cmbNatureza.setInformacao(alienacao.getNatureza());
		grpMotivoTCM = grupo(alienacao.getMotivoTransmissaoCausaMortisDecisaoJudicial(), radio("Decisão Judicial", Logico.SIM),
				radio("Escritura Pública", Logico.NAO));
		edtDataAlienacao = new JEditData();
		edtDataAlienacao.setInformacao(alienacao.getDataAlienacao());
		edtAPrazo = logico(alienacao.getAlienacaoAPrazo());
		edtParcial = logico(alienacao.getAlienacaoParcial());
		// These labels are kept in fields because atualizar hides and shows them together with
		// their editors.
		lblMotivoTCM = LayoutGCAP.rotulo("Dados sobre", true, grpMotivoTCM);
		lblAPrazo = LayoutGCAP.rotulo("A alienação foi a prazo/prestação?", true, edtAPrazo);
		lblParcial = LayoutGCAP.rotulo("Já houve alienação parcial desse bem?", true, edtParcial);

		perguntaConjuntoBens = new PainelPerguntaConjuntoBensSuperior35Mil();
		perguntaConjuntoBens.getFlagConjuntoBensSuperior35Mil().setInformacao(alienacao.getBemGrandeValor());
		perguntaOutroImovel = new PainelPerguntaIndicadorPropriedadeOutroImovel();
		perguntaOutroImovel.getFlagPossuiOutroImovel().setInformacao(lPerguntas.getPropriedadeOutroImovel());
		perguntaOutraAlienacao = new PainelPerguntaOutraAlienacao5anos();
		perguntaOutraAlienacao.getFlagOutraAlienacao().setInformacao(lPerguntas.getOutraAlienacao());
		perguntaImovelResidencial = new PainelPerguntaImovelResidencial();
		perguntaImovelResidencial.getEdtFlagImovelResidencial().setInformacao(lPerguntas.getImovelResidencial());
		perguntaMP252 = new PainelPerguntaMP252();
		perguntaMP252.getEdtFlagValorReaplicadoMP252().setInformacao(lPerguntas.getMP252());
		perguntaMP252.getEdtValorReaplicacaoMP252().setInformacao(alienacao.getValorAplicado());
		edtAplicacaoTotal = logico(lPerguntas.getAplicacaoTotal());
		lblAplicacaoTotal = LayoutGCAP.rotulo("Todo o produto da venda foi aplicado na aquisição de imóveis residenciais?", true, edtAplicacaoTotal);

		JButton lOk = new JButton("Ok");
		lOk.addActionListener(e -> confirmar());
		JButton lCancelar = new JButton("Cancelar");
		lCancelar.addActionListener(e -> fechar());
		JPanel lBotoes = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		lBotoes.setOpaque(false);
		lBotoes.add(lOk);
		lBotoes.add(lCancelar);

		// Following LayoutGCAP.montar, the data row has three label/editor pairs and so sets three
		// columns. Each question subpanel and the button panel is a single component, so it sits
		// on its own full-width row.
		LayoutGCAP.montar(this,
				new JComponent[] { LayoutGCAP.rotulo("O imóvel foi adquirido", true, grpLocal), grpLocal },
				new JComponent[] { LayoutGCAP.rotulo("Natureza da operação", true, cmbNatureza), cmbNatureza, lblMotivoTCM, grpMotivoTCM },
				new JComponent[] { LayoutGCAP.rotulo("Data de Alienação", true, edtDataAlienacao), edtDataAlienacao, lblAPrazo, edtAPrazo, lblParcial,
						edtParcial },
				new JComponent[] { perguntaConjuntoBens },
				new JComponent[] { perguntaOutroImovel },
				new JComponent[] { perguntaOutraAlienacao },
				new JComponent[] { perguntaImovelResidencial },
				new JComponent[] { perguntaMP252 },
				new JComponent[] { lblAplicacaoTotal, edtAplicacaoTotal },
				new JComponent[] { lBotoes });
		setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
	}

	/** A alienação em inclusão. */
	public AlienacaoBemImovel getAlienacao() {
		return alienacao;
	}

	/** Mostra as perguntas que se aplicam às respostas dadas e limpa as que deixam de se aplicar. */
	private void atualizar() {
		PerguntasImovel lPerguntas = alienacao.getPerguntas();
		boolean lCausaMortis = alienacao.getNatureza().asInteger() == TabelasGCAP.NATUREZA_TRANSMISSAO_CAUSA_MORTIS;
		// The a-prazo answer is editable only when the nature is not a transfer and the alienation
		// is not from an earlier year. For a non-transfer from an earlier year, it is set to SIM
		// here, then shown but disabled at the next two calls. For a transfer, it is hidden and
		// cleared.
		boolean lAPrazo = !alienacao.isNaturezaTransferencia() && !alienacao.isAlienacaoEmAnoAnterior();
		if (!alienacao.isNaturezaTransferencia() && alienacao.isAlienacaoEmAnoAnterior()) {
			alienacao.getAlienacaoAPrazo().setConteudo(Logico.SIM);
		}
		boolean lGrandeValor = alienacao.getBemGrandeValor().isSim();
		// The questions form a chain: residential requires the property group over the limit, and
		// the MP 252 question requires residential. Example: if the group answer turns to NAO,
		// every step after it becomes false.
		boolean lResidencial = lGrandeValor && lPerguntas.getImovelResidencial().isSim();
		boolean lMP252 = lResidencial && lPerguntas.getMP252().isSim();
		perguntar(lblMotivoTCM, grpMotivoTCM, lCausaMortis);
		perguntar(lblAPrazo, edtAPrazo, lAPrazo || alienacao.isAlienacaoEmAnoAnterior() && !alienacao.isNaturezaTransferencia());
		edtAPrazo.setEnabled(lAPrazo);
		perguntar(lblParcial, edtParcial, alienacao.podeTerAlienacaoParcial());
		perguntaConjuntoBens.ajustarMensagem(alienacao.getDataAlienacao());
		perguntar(null, perguntaOutroImovel, lGrandeValor, lPerguntas.getPropriedadeOutroImovel());
		// This compares the unformatted answer to NAO, so an empty answer about owning another
		// property keeps this question hidden.
		perguntar(null, perguntaOutraAlienacao, lGrandeValor && Logico.NAO.equals(lPerguntas.getPropriedadeOutroImovel().naoFormatado()),
				lPerguntas.getOutraAlienacao());
		perguntar(null, perguntaImovelResidencial, lGrandeValor, lPerguntas.getImovelResidencial());
		perguntar(null, perguntaMP252, lResidencial, lPerguntas.getMP252());
		perguntar(lblAplicacaoTotal, edtAplicacaoTotal, lMP252);
		// The reapplied-value field follows isValorReaplicadoParcialmente; when that is false, the
		// value is cleared so no amount stays from an earlier answer.
		boolean lParcialmente = lPerguntas.isValorReaplicadoParcialmente();
		perguntaMP252.setValorVisivel(lParcialmente);
		if (!lParcialmente) {
			alienacao.getValorAplicado().clear();
		}
		// Visibility changed, so the layout is recomputed; the hidden components give up their
		// space.
		revalidate();
	}

	private void perguntar(JComponent pRotulo, JComponent pEditor, boolean pVisivel) {
		// Only a JEditCampo has an information to take; for any other editor, the answer is null
		// and hiding clears nothing.
		Informacao lResposta = pEditor instanceof serpro.ppgd.gui.xbeans.JEditCampo ? ((serpro.ppgd.gui.xbeans.JEditCampo) pEditor).getInformacao() : null;
		perguntar(pRotulo, pEditor, pVisivel, lResposta);
	}

	private void perguntar(JComponent pRotulo, JComponent pEditor, boolean pVisivel, Informacao pResposta) {
		if (pRotulo != null) {
			pRotulo.setVisible(pVisivel);
		}
		pEditor.setVisible(pVisivel);
		// Hiding a question wipes its answer, so the alienation never keeps answers from a branch
		// that no longer applies. Example: when the group answer becomes NAO, the answers about
		// another property, residential use and MP 252 are all cleared.
		if (!pVisivel && pResposta != null) {
			pResposta.clear();
		}
	}

	/** A primeira pergunta visível ainda sem resposta (o seu texto), ou null. */
	private String perguntaSemResposta() {
		// The nature counts as missing when it is empty or when its code has no current table
		// element.
		if (alienacao.getNatureza().isVazio() || alienacao.getNatureza().getElementoTabelaAtual() == null) {
			return "Natureza da operação";
		}
		if (alienacao.getDataAlienacao().asDate() == null) {
			return "Data de Alienação";
		}
		// The order of this table decides which missing answer is reported first; each entry pairs
		// an editor with the text shown in the warning.
		Object[][] lPerguntas = { { grpMotivoTCM, "Dados sobre" }, { edtAPrazo, "A alienação foi a prazo/prestação?" },
				{ edtParcial, "Já houve alienação parcial desse bem?" },
				{ perguntaConjuntoBens.getFlagConjuntoBensSuperior35Mil(), "Conjunto dos bens alienados no mês" },
				{ perguntaOutroImovel.getFlagPossuiOutroImovel(), "Você possui outro imóvel?" },
				{ perguntaOutraAlienacao.getFlagOutraAlienacao(), "Outra alienação nos últimos 5 anos" },
				{ perguntaImovelResidencial.getEdtFlagImovelResidencial(), "O imóvel é residencial?" },
				{ perguntaMP252.getEdtFlagValorReaplicadoMP252(), "Aplicação em imóvel residencial em 180 dias" },
				{ edtAplicacaoTotal, "Todo o produto da venda foi aplicado?" } };
		for (Object[] lPergunta : lPerguntas) {
			serpro.ppgd.gui.xbeans.JEditCampo lEditor = (serpro.ppgd.gui.xbeans.JEditCampo) lPergunta[0];
			// The question editors sit inside their subpanels, and atualizar hides the subpanel,
			// not the editor. So visibility is checked up the parent chain rather than on the
			// editor alone.
			if (visivelNoPainel(lEditor) && lEditor.getInformacao().isVazio()) {
				return (String) lPergunta[1];
			}
		}
		return null;
	}

	private boolean visivelNoPainel(JComponent pComponente) {
		// The walk stops at this panel, so the dialog window around it does not affect the result.
		for (java.awt.Component c = pComponente; c != null && c != this; c = c.getParent()) {
			if (!c.isVisible()) {
				return false;
			}
		}
		return true;
	}

	/** Confere as respostas; completas, acrescenta a alienação e abre a sua tela. */
	private void confirmar() {
		String lFalta = perguntaSemResposta();
		if (lFalta != null) {
			GuiUtil.mostrarAviso(this, "Responda a pergunta: " + lFalta + ".");
			return;
		}
		// The year check runs only after every visible question is answered, so the warnings
		// appear in that order.
		if (LayoutGCAP.avisaDataPosteriorAnoBase(this, alienacao.getDataAlienacao())) {
			return;
		}
		// The observer is removed before the alienation joins the collection and the data screen
		// starts editing it, so later changes no longer call atualizar on a closed dialog. Passing
		// false marks it as new, so Cancel on that screen removes it again.
		fechar();
		alienacoes.add(alienacao);
		ControladorGui.acionarPainel(new PainelDadosBensImoveis(alienacao, false));
	}

	private void fechar() {
		// These removals mirror the three registrations in the constructor, one for each observed
		// object.
		alienacao.removeObservador(observador);
		alienacao.getBemImovel().removeObservador(observador);
		alienacao.getPerguntas().removeObservador(observador);
		GuiUtil.fecharDialog(this);
	}
}
