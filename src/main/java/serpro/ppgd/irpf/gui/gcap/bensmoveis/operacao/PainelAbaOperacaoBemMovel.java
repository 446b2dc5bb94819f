/*
 * Builds and drives the Swing tab where a movable asset's alienation operation is entered:
 * natureza, alienation date, instalment and partial-alienation answers, the large-value question
 * and tax paid abroad. The constructor reads the AlienacaoBemMovel from the parent panel's data
 * source and builds Brazil and abroad subpanels that share that same model. It then lays out the
 * widgets, binds the input widgets to model fields and runs a chain of visibility checks. Most
 * checks key off the numeric code in column 0 of the selected natureza item: codes 11, 12 and 13
 * hide the partial-alienation question and lock the instalment radios, and code 12 alone shows the
 * causa mortis chooser. Listeners on the natureza combo, on the date field's focus loss and on the
 * group panels re-run the matching checks. exibirPaineis lets the container refresh all of this
 * and flip between the Brazil and abroad subpanels.
 */
package serpro.ppgd.irpf.gui.gcap.bensmoveis.operacao;

import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import serpro.ppgd.gui.xbeans.GroupPanelEvent;
import serpro.ppgd.gui.xbeans.GroupPanelListener;
import serpro.ppgd.gui.xbeans.JButtonGroupPanel;
import serpro.ppgd.gui.xbeans.JButtonMensagem;
import serpro.ppgd.gui.xbeans.JEditData;
import serpro.ppgd.gui.xbeans.JEditValor;
import serpro.ppgd.gui.xbeans.JFlipComponentes;
import serpro.ppgd.gui.xbeans.PPGDRadioItem;
import serpro.ppgd.gui.xbeans.autocomplete.JAutoCompleteEditCodigo;
import serpro.ppgd.infraestrutura.PlataformaPPGD;
import serpro.ppgd.irpf.gcap.alienacao.AlienacaoBem;
import serpro.ppgd.irpf.gcap.alienacao.AlienacaoBemMovel;
import serpro.ppgd.irpf.gui.PainelAbaIf;
import serpro.ppgd.irpf.gui.PainelComAbasAb;
import serpro.ppgd.irpf.gui.PainelDemonstrativoAb;
import serpro.ppgd.irpf.gui.PainelDemonstrativoIf;
import serpro.ppgd.irpf.gui.gcap.GCAPLabelInfo;
import serpro.ppgd.irpf.gui.gcap.bensmoveis.PainelDadosBensMoveis;
import serpro.ppgd.irpf.util.MensagemUtil;
import serpro.ppgd.negocio.ConstantesGlobais;
import serpro.ppgd.negocio.ElementoTabela;
import serpro.ppgd.negocio.Logico;

public class PainelAbaOperacaoBemMovel extends PainelDemonstrativoAb implements PainelAbaIf {

	private static final long serialVersionUID = 1L;
	/**
	 * Tab caption; NOME_ABA below reuses the same text.
	 */
	public static final String TITULO = "Operação";
	public static final String NOME_ABA = TITULO;
	/**
	 * Help topic key that the constructor registers for this panel through PlataformaPPGD.
	 */
	public static final String HELP_ID = "Instruções para o Preenchimento/Fichas do Programa Ganhos de Capital/Alienação de Bem ou Direito - Bem Móvel/Operação"; //$NON-NLS-1$

	/**
	 * Model edited by this tab. The constructor takes it from the parent's data source and passes
	 * the same instance to both subpanels, so every edit on this tab lands in one object. It is
	 * null until the constructor runs.
	 */
	private AlienacaoBemMovel alienacaoBemMovel = null;
	/**
	 * Parent panel. The code casts it to PainelComAbasAb to get the model and to
	 * PainelDadosBensMoveis to forward natureza changes, so the object passed in must be of both
	 * types or a ClassCastException is thrown.
	 */
	private PainelDemonstrativoIf painelPai;
	//Subpaineis
	private PainelOperacaoBrasil painelOperacaoBrasil;
	/**
	 * Subpanel for operations abroad, shown as flip component B; its Brazil counterpart, declared
	 * just above, fills component A. exibirPaineis calls exibirValoresReal on this subpanel on
	 * every refresh. It is the one that receives the brokerage setting when the model is not a
	 * Brazil alienation.
	 */
	private PainelOperacaoExterior painelOperacaoExterior;

	// Variables declaration - do not modify
	private JButtonMensagem btnMsgGrandeValor;
	/**
	 * Message button attached to grpAlienacaoParcial in initComponents and laid out right beside
	 * its radios.
	 */
	private JButtonMensagem btnMsgParcial;
	/**
	 * Message button attached to grpAlienacaoPrazo and laid out right beside the instalment
	 * radios.
	 */
	private JButtonMensagem btnMsgPrazo;
	/**
	 * Natureza selector. Its inner JComboBox holds ElementoTabela items whose column 0 is a
	 * numeric code, and that code drives the visibility rules of this tab.
	 */
	private JAutoCompleteEditCodigo cmbNaturezaOperacao;
	/**
	 * Alienation date, bound to the model's DataAlienacao. Losing focus here re-runs the
	 * large-value question text, the fixed-rate partial check and the large-value panel
	 * visibility.
	 */
	private JEditData edtDataAlienacao;
	/**
	 * Bound to the model's DataTransitoJulgado and shown only inside pnlDataTransitoJulgado.
	 */
	private JEditData edtDataTransitoJulgado;
	/**
	 * Gain from the earlier alienation. This field, its label and the info icon are visible only
	 * while the model reports temAlienacaoParcial.
	 */
	private JEditValor edtGanhoCapital;
	/**
	 * Country selector inside the abroad-tax box, bound to the model's PaisAcordo.
	 */
	private JAutoCompleteEditCodigo edtPaisAcordo;
	/**
	 * Tax value in reais inside the abroad-tax box, bound to the model's ValorImpostoExteriorReal.
	 */
	private JEditValor edtValorImpostoReais;
	/**
	 * Shows either the Brazil subpanel (A) or the abroad subpanel (B). exibirPaineis picks one
	 * according to where the asset was acquired.
	 */
	private JFlipComponentes flipOperacao;
	/**
	 * Yes/no group for partial alienation, bound to AlienacaoParcial. Its panel listener
	 * re-evaluates the earlier-gain field. The natureza checks clear its selection together with
	 * the model value whenever the question is ruled out.
	 */
	private JButtonGroupPanel grpAlienacaoParcial;
	/**
	 * Yes/no group for the instalment sale, bound to AlienacaoAPrazo. Whether its radios are
	 * enabled depends on the natureza code and on the model's earlier-year flag.
	 */
	private JButtonGroupPanel grpAlienacaoPrazo;
	/**
	 * Yes/no group for the large-value answer, bound to BemGrandeValor. It sits inside
	 * pnlPerguntaGrandeValor.
	 */
	private JButtonGroupPanel grpGrandeValor;
	/**
	 * Two-choice group bound to MotivoTransmissaoCausaMortisDecisaoJudicial. The SIM value marks
	 * decisão judicial and NAO marks escritura pública.
	 */
	private JButtonGroupPanel grpMotivoTCM;
	/**
	 * Info icon next to the earlier-gain field. It is shown and hidden together with that field.
	 */
	private GCAPLabelInfo infoAlienacaoAnterior;
	private JLabel jLabel1;
	private JLabel jLabel13;
	private JLabel jLabel5;
	private JLabel jLabel7;
	private JLabel jLabel8;
	private JLabel jLabel9;
	private JPanel jPanel1;
	private JPanel jPanel2;
	private JLabel lblDadosSobre;
	/**
	 * Its text is rewritten by the causa mortis checks, so it reads as the alienation date, the
	 * decision date or the lavratura date.
	 */
	private JLabel lblDataAlienacao;
	private JLabel lblDataTransitoJulgado;
	private JLabel lblGanhoCapital;
	/**
	 * Its text is built by ajustarPerguntaBemPequenoValor from a message key with the alienation
	 * month and year.
	 */
	private JLabel lblPerguntaBemGrandeValor;
	private JLabel lblTitulo1;
	/**
	 * Box for tax paid abroad. exibirPaineis shows it only when the asset was not acquired in
	 * Brazil.
	 */
	private JPanel painelImpostoExterior;
	/**
	 * Holds the partial-alienation question and the earlier-gain field. Several checks toggle its
	 * visibility from the natureza code and the model.
	 */
	private JPanel pnlAlienacaoParcial;
	/**
	 * Visible only while natureza code 12 is selected and the model's causa mortis motive is SIM.
	 */
	private JPanel pnlDataTransitoJulgado;
	/**
	 * Visible only while natureza code 12 is selected in the combo.
	 */
	private JPanel pnlMotivoTransmissaoCausaMortis;
	/**
	 * Visible only while the model's BemGrandeValor already holds a value.
	 */
	private JPanel pnlPerguntaGrandeValor;
	/**
	 * The constructor disables every radio below at its end. Of these, only the instalment pair is
	 * turned back on later, by the natureza check.
	 */
	private PPGDRadioItem rdbGrandeValorNao;
	private PPGDRadioItem rdbGrandeValorSim;
	private PPGDRadioItem rdbMTCMDecisaoJudicial;
	private PPGDRadioItem rdbMTCMEscrituraPublica;
	private PPGDRadioItem rdbParcialNao;
	private PPGDRadioItem rdbParcialSim;
	private PPGDRadioItem rdbPrazoNao;
	private PPGDRadioItem rdbPrazoSim;


	// End of variables declaration

	/** Creates new form PainelAbaOperacaoBemMovel */
	public PainelAbaOperacaoBemMovel(PainelDemonstrativoIf painelPai) {
		// The constructor wires everything in a fixed order: model lookup, subpanels, widgets,
		// bindings, checks and listeners. Each later step depends on fields that an earlier step
		// fills.
		this.painelPai = painelPai;
		// The parent must be a PainelComAbasAb whose data source is an AlienacaoBemMovel;
		// otherwise this cast throws.
		this.alienacaoBemMovel = (AlienacaoBemMovel) (((PainelComAbasAb)this.painelPai).getDataSource());
		PlataformaPPGD.getPlataforma().setHelpID(this,PainelAbaOperacaoBemMovel.HELP_ID);
		// The subpanels must exist before initComponents, which hands them to flipOperacao as
		// components A and B. Swapping these two calls would pass null to the flip.
		criarSubPanels();
		// Creates every widget field; each call after this one dereferences those fields.
		initComponents();
		// Reads only the model, so it can run before the widgets are bound.
		verificarExibirPerguntaBemPequenoValor();
		ajustarPerguntaBemPequenoValor();
		// Connects ten widgets to model fields, among them the natureza combo whose selected item
		// the following checks read.
		associarInformacao();
		exibirGanhoCapitalAlienacaoAnterior();
		// The date and natureza listeners registered here repeat parts of this sequence whenever
		// the user changes those inputs.
		criarListenersDataAlienacao();
		criarListenerNaturezaOperacao();
		verificaSeTransmissaoCausaMortis();
		verificaSeNaturezaSemAlienacaoAPrazo();
		// Forwards to the parent so that it can react to the current natureza.
		tratarMudancaNatureza();
		// Called only from the constructor within this class, so it reflects the natureza at
		// construction time.
		verificarSeDesabilitaCustoCorretagem();


		// Desabilita as opções do radiobutton 'Alienação a prazo?'
		rdbPrazoSim.setEnabled(false);
	    // These last steps leave all four radio pairs disabled whatever the checks above did. For
	    // example, verificaSeNaturezaSemAlienacaoAPrazo may already have enabled the instalment
	    // radios. setOpaque(false) lets the white panel behind them show through.
	    rdbPrazoSim.setOpaque(false);
	    rdbPrazoNao.setEnabled(false);
	    rdbPrazoNao.setOpaque(false);
		
		// Desabilita as opções do radiobutton 'Alienação Parcial?'
	    rdbParcialSim.setEnabled(false);
	    rdbParcialSim.setOpaque(false);
	    rdbParcialNao.setEnabled(false);
	    rdbParcialNao.setOpaque(false);
	    
	    //Decisão Judicial | Escritura Pública
	    rdbMTCMDecisaoJudicial.setEnabled(false);
	    rdbMTCMDecisaoJudicial.setOpaque(false);
	    rdbMTCMEscrituraPublica.setEnabled(false);
	    rdbMTCMEscrituraPublica.setOpaque(false);
	    
	    //Grande valor (sim) (não)
	    rdbGrandeValorSim.setEnabled(false);
	    rdbGrandeValorSim.setOpaque(false);
	    rdbGrandeValorNao.setEnabled(false);
	    rdbGrandeValorNao.setOpaque(false);
	}

	/**
	 * Delegates to the parent, which must be a PainelDadosBensMoveis. This tab keeps no state of
	 * its own for the change.
	 */
	public void tratarMudancaNatureza() {
		((PainelDadosBensMoveis)painelPai).tratarMudancaNatureza();
	}

	/**
	 * Listens on the combo's editor component. Each item event copies the selected code into the
	 * model and then re-runs the causa mortis and fixed-rate checks.
	 */
	private void criarListenerNaturezaOperacao() {
		((JComboBox) cmbNaturezaOperacao.getComponenteEditor()).addItemListener(new java.awt.event.ItemListener() {
            // JComboBox fires one event for the item that was deselected and one for the newly
            // selected item, so this body usually runs twice per change. Both passes read the same
            // current selection.
            public void itemStateChanged(java.awt.event.ItemEvent e) { 
            		// A negative index means nothing is selected. In that case the model's
            		// natureza is cleared instead of being given a code.
            		if (((JComboBox) cmbNaturezaOperacao.getComponenteEditor()).getSelectedIndex() >= 0) {
            			ElementoTabela elementoSelecionado = (ElementoTabela) ((JComboBox) cmbNaturezaOperacao.getComponenteEditor()).getSelectedItem();
            				  // Column 0 holds the code text, and the code is stored as that text.
            				  // For example, the item whose column 0 is "12" stores "12" in the
            				  // model.
            				  String natureza = elementoSelecionado.getConteudo(0);
            				  alienacaoBemMovel.getNatureza().setConteudo(natureza);
            		} else {
            			alienacaoBemMovel.getNatureza().clear();
            		}
            	
            		// Runs after the model update, so both checks see the new natureza.
            		verificaSeTransmissaoCausaMortis();
            		verificaSeNaturezaSemAlienacaoAPrazo();
            }
        });		
	}

	/**
	 * Decides whether the causa mortis block applies from the item currently selected in the
	 * combo, not from the model.
	 */
	private void verificaSeTransmissaoCausaMortis() {
		boolean transmissaoCausaMortis = false;
		
		if (((JComboBox)cmbNaturezaOperacao.getComponenteFoco()).getSelectedIndex() != -1){
			ElementoTabela item = (ElementoTabela) ((JComboBox)cmbNaturezaOperacao.getComponenteFoco()).getSelectedItem();
			// Only code 12 qualifies. The code text is parsed as an integer, so "12" gives 12 and
			// sets the flag, while "11" or "13" leave it false.
			if (12 == Integer.valueOf(item.getConteudo(0))) {
				transmissaoCausaMortis = true;
			}
		}
		
		// With code 12, the label and the trânsito panel follow the stored motive. With any other
		// code, the label goes back to the plain alienation date and the trânsito date is hidden.
		if (transmissaoCausaMortis) {
			selecionarTipoTransmissaoCausaMortis();
		} else {
			lblDataAlienacao.setText("<html>Data de Alienação <font color=red>*</font></html>");
			pnlDataTransitoJulgado.setVisible(false);
		}
		// The motive chooser is shown exactly when code 12 is selected and hidden otherwise.
		pnlMotivoTransmissaoCausaMortis.setVisible(transmissaoCausaMortis);
	}

	/**
	 * Hides or shows the brokerage-cost input on the subpanel that matches the model's Brazil
	 * flag. It compares the model's unformatted natureza text with the credit/interest code
	 * constant and with the literal 9.
	 */
	private void verificarSeDesabilitaCustoCorretagem() {	
		boolean visivel = true;
		  
		// The constant goes through String.valueOf so that it can equal the unformatted model
		// text. An empty natureza matches neither value and leaves brokerage visible.
		if (String.valueOf(AlienacaoBem.CODIGO_NATUREZA_CREDITO_JUROS_APLICACAO_FINANCEIRA).equals(alienacaoBemMovel.getNatureza().naoFormatado()) ||
		    String.valueOf(9).equals(alienacaoBemMovel.getNatureza().naoFormatado())) {
				visivel = false;
		}
		
		// Only one subpanel is configured; the other keeps whatever brokerage state it had before.
		if (alienacaoBemMovel.isAlienacaoBrasil()) {
			painelOperacaoBrasil.configurarCorretagem(visivel);	
		} else {
			painelOperacaoExterior.configurarCorretagem(visivel);	
		}
	}

	/**
	 * Reads the stored motive rather than the radio state, then mirrors it on the radios, the date
	 * label and the trânsito date panel.
	 */
	private void selecionarTipoTransmissaoCausaMortis() {
		// Any value other than Logico.SIM, including an empty one, takes the escritura pública
		// branch and selects that radio.
		if (alienacaoBemMovel.getMotivoTransmissaoCausaMortisDecisaoJudicial().naoFormatado().equals(Logico.SIM)){
			lblDataAlienacao.setText("<html>Data da decisão judicial <font color=red>*</font></html>");
			rdbMTCMDecisaoJudicial.setSelected(true);
			pnlDataTransitoJulgado.setVisible(true);
		} else {
			lblDataAlienacao.setText("<html>Data da Lavratura <font color=red>*</font></html>");
			rdbMTCMEscrituraPublica.setSelected(true);
			pnlDataTransitoJulgado.setVisible(false);
		}
	}

	/**
	 * The large-value question appears only once the model already holds an answer; an empty
	 * BemGrandeValor keeps it hidden.
	 */
	public void verificarExibirPerguntaBemPequenoValor(){
		if (!alienacaoBemMovel.getBemGrandeValor().isVazio()) {
			pnlPerguntaGrandeValor.setVisible(true);
		} else {
			pnlPerguntaGrandeValor.setVisible(false);
		}
	}

	/**
	 * Rebuilds the large-value question text. It uses the alienation month and year when the date
	 * validates and the text "mês/ano" otherwise.
	 */
	private void ajustarPerguntaBemPequenoValor(){
		String mesAno = "mês/ano";

		// Checks the most severe validation result of the date. Month and year are read only if
		// that result is valid, so an empty or malformed date keeps "mês/ano".
		if (alienacaoBemMovel.getDataAlienacao().validar().getPrimeiroRetornoValidacaoMaisSevero().isValido()){
			mesAno = alienacaoBemMovel.getDataAlienacao().getMes() + "/" + alienacaoBemMovel.getDataAlienacao().getAno();
		}

		// Both arguments fill the message template. The amount is passed as literal text, already
		// formatted with a dot and a decimal comma.
		lblPerguntaBemGrandeValor.setText(MensagemUtil.getMensagem("perguntaBemPequenoValor", new String[] {mesAno, "35.000,00"}));
	}

	/**
	 * Hooks focus loss on the date's text field, so the dependent UI updates when the user leaves
	 * the field rather than on each keystroke.
	 */
	private void criarListenersDataAlienacao() {
		((JTextField) edtDataAlienacao.getComponenteFoco()).addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(java.awt.event.FocusEvent e) {
				// Refreshes the question text first, then the partial-alienation visibility, then
				// the large-value panel; each step reads the model on its own.
				ajustarPerguntaBemPequenoValor();
				verificarDataAlienacao(true);
				verificarExibirPerguntaBemPequenoValor();
			}
		});
	}
	
	/**
	 * Both subpanels receive this tab and the same model instance, which the constructor has
	 * already loaded.
	 */
	private void criarSubPanels() {
		this.painelOperacaoBrasil = new PainelOperacaoBrasil(this, alienacaoBemMovel);
		this.painelOperacaoExterior = new PainelOperacaoExterior(this, alienacaoBemMovel);
	}

	/**
	 * Binds each input widget on this tab to the model field it edits. The group panels carry the
	 * SIM/NAO values given to their radios in initComponents.
	 */
	private void associarInformacao() {
		cmbNaturezaOperacao.setInformacao(this.alienacaoBemMovel.getNatureza());
		edtDataAlienacao.setInformacao(this.alienacaoBemMovel.getDataAlienacao());
		edtDataTransitoJulgado.setInformacao(this.alienacaoBemMovel.getDataTransitoJulgado());
		grpMotivoTCM.setInformacao(this.alienacaoBemMovel.getMotivoTransmissaoCausaMortisDecisaoJudicial());
		grpAlienacaoPrazo.setInformacao(this.alienacaoBemMovel.getAlienacaoAPrazo());
		grpAlienacaoParcial.setInformacao(this.alienacaoBemMovel.getAlienacaoParcial());
		edtGanhoCapital.setInformacao(this.alienacaoBemMovel.getGanhoCapitalAlienacaoAnterior());
		grpGrandeValor.setInformacao(this.alienacaoBemMovel.getBemGrandeValor());
		edtPaisAcordo.setInformacao(this.alienacaoBemMovel.getPaisAcordo());
		edtValorImpostoReais.setInformacao(this.alienacaoBemMovel.getValorImpostoExteriorReal());
	}

	/**
	 * Shows or hides the partial-alienation panel from the selected natureza code. It does so only
	 * when the model says the alienation is not from an earlier year; otherwise the panel is left
	 * as it is.
	 */
	public void verificarDataAlienacao(boolean exibirAlerta){		
		boolean usaAliquotaFixa = false;
		
		// getSelectedItem can return null when nothing is selected, and the null check below
		// covers that case.
		ElementoTabela item = (ElementoTabela) ((JComboBox)cmbNaturezaOperacao.getComponenteFoco()).getSelectedItem();
		// Codes 11, 12 and 13 hide the partial panel and any other code shows it. For example, an
		// item with code 13 sets usaAliquotaFixa, so the panel is hidden.
		if ((item != null) && (
			  (13 == Integer.valueOf(item.getConteudo(0))) ||
			  (11 == Integer.valueOf(item.getConteudo(0))) ||
			  (12 == Integer.valueOf(item.getConteudo(0))))) {
			usaAliquotaFixa = true;
		}

		if (!alienacaoBemMovel.isAlienacaoEmAnoAnterior()) {
			if (usaAliquotaFixa) {
				pnlAlienacaoParcial.setVisible(false);
			} else {
				pnlAlienacaoParcial.setVisible(true);
			}
		}
	}

	/**
	 * Shows the partial question when the model allows it. Otherwise it clears both the model
	 * value and the radio selection before hiding the panel, so no hidden answer survives.
	 */
	private void verificaSeExibePerguntaAlienacaoParcial(){
		if (alienacaoBemMovel.podeTerAlienacaoParcial()) {
			pnlAlienacaoParcial.setVisible(true);
		} else {
			alienacaoBemMovel.getAlienacaoParcial().clear();
			grpAlienacaoParcial.getGroup().clearSelection();
			pnlAlienacaoParcial.setVisible(false);
		}
		// Re-evaluates the earlier-gain field, because the partial answer may have just been
		// cleared.
		exibirGanhoCapitalAlienacaoAnterior();
	}

	/**
	 * Sets the instalment radios and the partial-alienation panel from the selected natureza code
	 * and the model's earlier-year flag.
	 */
	private void verificaSeNaturezaSemAlienacaoAPrazo() {
		int codNaturezaNovo = -1;
		boolean usaAliquotaFixa = false;
		
		// With no selection, getSelectedItem returns null and the dereference throws. That
		// exception, or one from a non-numeric code, is caught and printed, and codNaturezaNovo
		// stays -1, which takes the non-fixed-rate path.
		try {
			ElementoTabela elementoSelecionado = (ElementoTabela) ((JComboBox) cmbNaturezaOperacao.getComponenteFoco()).getSelectedItem();
			codNaturezaNovo = Integer.valueOf(elementoSelecionado.getConteudo(0));
		} catch (Exception ex) {
			System.out.println(ex.getMessage());
		}

		// Same three codes as in verificarDataAlienacao. For example, 12 sets the flag, while -1
		// from a failed read does not.
		if ((codNaturezaNovo == 11) ||
			(codNaturezaNovo == 12) ||
			(codNaturezaNovo == 13)) {
			usaAliquotaFixa = true;
		}

		// For fixed-rate codes, the instalment radios are locked and any partial answer is cleared
		// in both the model and the group before the partial panel is hidden.
		if (usaAliquotaFixa) {
			rdbPrazoSim.setEnabled(false);
			rdbPrazoNao.setEnabled(false);
			
			alienacaoBemMovel.getAlienacaoParcial().clear();
			grpAlienacaoParcial.getGroup().clearSelection();
			// Runs after the clear, so the earlier-gain field is re-evaluated against the cleared
			// answer.
			exibirGanhoCapitalAlienacaoAnterior();
			pnlAlienacaoParcial.setVisible(false);
		} else {
			// For other codes: if the model reports an earlier-year alienation, the instalment
			// radios stay locked and the model decides the partial question; otherwise the radios
			// are enabled and the partial panel is shown.
			if (alienacaoBemMovel.isAlienacaoEmAnoAnterior()) {
				rdbPrazoSim.setEnabled(false);
				rdbPrazoNao.setEnabled(false);
				verificaSeExibePerguntaAlienacaoParcial();
			} else {
				rdbPrazoSim.setEnabled(true);
				rdbPrazoNao.setEnabled(true);
				pnlAlienacaoParcial.setVisible(true);
			}
		}
	}

	/**
	 * Refresh entry point for the container. It re-runs the partial, large-value and causa mortis
	 * checks, flips to the subpanel that matches the asset's origin, then refreshes the abroad
	 * subpanel's values in reais.
	 */
	public void exibirPaineis(){
		verificarDataAlienacao(false); //sem exibir a msg da natureza do bem de acordo com a data de alienação.
		verificarExibirPerguntaBemPequenoValor();
		verificaSeTransmissaoCausaMortis();
		// An asset acquired in Brazil shows subpanel A and hides the abroad-tax box; in any other
		// case subpanel B and the box are shown.
		if (alienacaoBemMovel.getBemMovel().isAdquiridoNoBrasil()) {
			flipOperacao.exibeComponenteA();
			painelImpostoExterior.setVisible(false);
		} else {
			flipOperacao.exibeComponenteB();
			painelImpostoExterior.setVisible(true);
		}
		// Runs in both branches, even while the abroad subpanel is hidden.
		painelOperacaoExterior.exibirValoresReal();
	}

	/**
	 * The earlier-gain field, its label and the info icon are toggled together, driven only by the
	 * model's temAlienacaoParcial.
	 */
	private void exibirGanhoCapitalAlienacaoAnterior() {
		if (alienacaoBemMovel.temAlienacaoParcial()) {
			edtGanhoCapital.setVisible(true);
			lblGanhoCapital.setVisible(true);
			infoAlienacaoAnterior.setVisible(true);
		} else {
			edtGanhoCapital.setVisible(false);
			lblGanhoCapital.setVisible(false);
			infoAlienacaoAnterior.setVisible(false);
		}
	}

	/**
	 * Creates the widgets, wires their listeners and builds nested GroupLayouts. This panel holds
	 * a title above jPanel2, and jPanel2 holds jPanel1 above the abroad-tax box. jPanel1 stacks
	 * these rows: natureza beside the motive chooser, the instalment/date row, the flip, the
	 * large-value panel and the partial panel.
	 */
	private void initComponents() {//GEN-BEGIN:initComponents
        jPanel2 = new javax.swing.JPanel();
        painelImpostoExterior = new javax.swing.JPanel();
        edtPaisAcordo = new JAutoCompleteEditCodigo();
        jLabel9 = new javax.swing.JLabel();
        edtValorImpostoReais = new JEditValor();
        jLabel13 = new javax.swing.JLabel();
        jPanel1 = new javax.swing.JPanel();
        jLabel5 = new javax.swing.JLabel();
        jLabel8 = new javax.swing.JLabel();
        cmbNaturezaOperacao = new JAutoCompleteEditCodigo();
        grpAlienacaoPrazo = new JButtonGroupPanel();
        rdbPrazoSim = new PPGDRadioItem();
        rdbPrazoNao = new PPGDRadioItem();
        flipOperacao = new JFlipComponentes();
        pnlPerguntaGrandeValor = new JPanel();
        lblPerguntaBemGrandeValor = new JLabel();
        grpGrandeValor = new JButtonGroupPanel();
        rdbGrandeValorSim = new PPGDRadioItem();
        rdbGrandeValorNao = new PPGDRadioItem();
        btnMsgGrandeValor = new JButtonMensagem();
        pnlMotivoTransmissaoCausaMortis = new javax.swing.JPanel();
        lblDadosSobre = new javax.swing.JLabel();
        grpMotivoTCM = new JButtonGroupPanel();
        rdbMTCMDecisaoJudicial = new PPGDRadioItem();
        rdbMTCMEscrituraPublica = new PPGDRadioItem();
        edtDataAlienacao = new JEditData();
        lblDataAlienacao = new javax.swing.JLabel();
        pnlDataTransitoJulgado = new JPanel();
        lblDataTransitoJulgado = new javax.swing.JLabel();
        edtDataTransitoJulgado = new JEditData();
        pnlAlienacaoParcial = new JPanel();
        jLabel7 = new JLabel();
        lblGanhoCapital = new JLabel();
        edtGanhoCapital = new JEditValor();
        grpAlienacaoParcial = new JButtonGroupPanel();
        rdbParcialSim = new PPGDRadioItem();
        rdbParcialNao = new PPGDRadioItem();
        infoAlienacaoAnterior = new GCAPLabelInfo();
        btnMsgParcial = new JButtonMensagem();
        jLabel1 = new javax.swing.JLabel();
        btnMsgPrazo = new JButtonMensagem();
        lblTitulo1 = new javax.swing.JLabel();

        // An empty-titled border frames the whole tab.
        setBorder(javax.swing.BorderFactory.createTitledBorder(""));
        jPanel2.setBackground(new java.awt.Color(255, 255, 255));
        jPanel2.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(211, 222, 232)));
        painelImpostoExterior.setBackground(new java.awt.Color(255, 255, 255));
        painelImpostoExterior.setBorder(javax.swing.BorderFactory.createTitledBorder(
            null, "Imposto Pago no Exterior", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION,
            new java.awt.Font("Dialog", 0, 12), new java.awt.Color(0, 102, 153)));
        jLabel9.setText("<html>País com Acordo Internacional/Reciprocidade de Tratamento <font color=red>*</font></html>");

        jLabel13.setText("<html>Valor do Imposto em Reais <font color=red>*</font></html>");

        // Abroad-tax box: the country field (363 wide) and the tax value field (144 wide) each sit
        // under their label in one left-aligned column.
        javax.swing.GroupLayout painelImpostoExteriorLayout = new javax.swing.GroupLayout(painelImpostoExterior);
        painelImpostoExterior.setLayout(painelImpostoExteriorLayout);

        painelImpostoExteriorLayout.setHorizontalGroup(
            painelImpostoExteriorLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(painelImpostoExteriorLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(painelImpostoExteriorLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(edtPaisAcordo, javax.swing.GroupLayout.PREFERRED_SIZE, 363, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel13, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(edtValorImpostoReais, javax.swing.GroupLayout.PREFERRED_SIZE, 144, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel9, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // The country field starts 33 px down, so it lands below its label, which sits in a
        // parallel column starting at the container gap.
        painelImpostoExteriorLayout.setVerticalGroup(
            painelImpostoExteriorLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(painelImpostoExteriorLayout.createSequentialGroup()
                .addGroup(painelImpostoExteriorLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(painelImpostoExteriorLayout.createSequentialGroup()
                        .addGap(33, 33, 33)
                        .addComponent(edtPaisAcordo, javax.swing.GroupLayout.PREFERRED_SIZE, 19, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(painelImpostoExteriorLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jLabel9, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jLabel13, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(edtValorImpostoReais, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(14, Short.MAX_VALUE))
        );
        jPanel1.setBackground(new java.awt.Color(255, 255, 255));
        jPanel1.setBorder(javax.swing.BorderFactory.createTitledBorder(""));
        jLabel5.setText("<html>A alienação foi a prazo/prestação? <font color=red>*</font></html>");

        jLabel8.setText("<html>Natureza <font color=red>*</font></html>");

        // With the message button attached, the group can show its messages next to its radios.
        grpAlienacaoPrazo.setButtonMensagem(btnMsgPrazo);
        grpAlienacaoPrazo.setBorder(null);
        // Panel events from the instalment group are routed to grpAlienacaoPrazoAtualizaPainel.
        grpAlienacaoPrazo.addGroupPanelListener(new GroupPanelListener() {
            public void atualizaPainel(GroupPanelEvent evt) {
                grpAlienacaoPrazoAtualizaPainel(evt);
            }
        });

        rdbPrazoSim.setBackground(new java.awt.Color(255, 255, 255));
        rdbPrazoSim.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        rdbPrazoSim.setText("Sim");
        // Sim carries Logico.SIM as its selected value and Não carries Logico.NAO. Every yes/no
        // pair on this tab follows the same pattern.
        rdbPrazoSim.setValorSelecionadoTrue(Logico.SIM);
        // On focus loss, rdbPrazoSimFocusLost validates the group unless focus only moved to the
        // sibling radio.
        rdbPrazoSim.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                rdbPrazoSimFocusLost(evt);
            }
        });

        rdbPrazoNao.setBackground(new java.awt.Color(255, 255, 255));
        rdbPrazoNao.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        rdbPrazoNao.setText("Não");
        rdbPrazoNao.setValorSelecionadoTrue(Logico.NAO);
        rdbPrazoNao.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                rdbPrazoNaoFocusLost(evt);
            }
        });

        javax.swing.GroupLayout grpAlienacaoPrazoLayout = new javax.swing.GroupLayout(grpAlienacaoPrazo);
        grpAlienacaoPrazo.setLayout(grpAlienacaoPrazoLayout);

        grpAlienacaoPrazoLayout.setHorizontalGroup(
            grpAlienacaoPrazoLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(grpAlienacaoPrazoLayout.createSequentialGroup()
                .addComponent(rdbPrazoSim, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(rdbPrazoNao, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        grpAlienacaoPrazoLayout.setVerticalGroup(
            grpAlienacaoPrazoLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(grpAlienacaoPrazoLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(rdbPrazoSim, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(rdbPrazoNao, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        );
        // The subpanels were created before this method ran, so the flip receives the live
        // instances that share the model.
        flipOperacao.setComponenteA(painelOperacaoBrasil);
        flipOperacao.setComponenteB(painelOperacaoExterior);

        pnlPerguntaGrandeValor.setBackground(java.awt.Color.white);
        // The constructor overwrites this text through ajustarPerguntaBemPequenoValor right after
        // this method returns.
        lblPerguntaBemGrandeValor.setText("Pergunta");

        grpGrandeValor.setButtonMensagem(btnMsgGrandeValor);
        grpGrandeValor.setBorder(null);
        // Panel events from the large-value group are routed to grpGrandeValorAtualizaPainel.
        grpGrandeValor.addGroupPanelListener(new GroupPanelListener() {
            public void atualizaPainel(GroupPanelEvent evt) {
                grpGrandeValorAtualizaPainel(evt);
            }
        });

        rdbGrandeValorSim.setBackground(new java.awt.Color(255, 255, 255));
        rdbGrandeValorSim.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        rdbGrandeValorSim.setText("Sim");
        rdbGrandeValorSim.setValorSelecionadoTrue(Logico.SIM);
        // Focus-loss validation for the large-value group, skipped when focus only moves to Não.
        rdbGrandeValorSim.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                rdbGrandeValorSimFocusLost(evt);
            }
        });

        rdbGrandeValorNao.setBackground(new java.awt.Color(255, 255, 255));
        rdbGrandeValorNao.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        rdbGrandeValorNao.setText("Não");
        rdbGrandeValorNao.setValorSelecionadoTrue(Logico.NAO);
        rdbGrandeValorNao.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                rdbGrandeValorNaoFocusLost(evt);
            }
        });

        javax.swing.GroupLayout grpGrandeValorLayout = new javax.swing.GroupLayout(grpGrandeValor);
        grpGrandeValor.setLayout(grpGrandeValorLayout);

        grpGrandeValorLayout.setHorizontalGroup(
            grpGrandeValorLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(grpGrandeValorLayout.createSequentialGroup()
                .addComponent(rdbGrandeValorSim, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(rdbGrandeValorNao, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        grpGrandeValorLayout.setVerticalGroup(
            grpGrandeValorLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(grpGrandeValorLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(rdbGrandeValorSim, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(rdbGrandeValorNao, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        );
        btnMsgGrandeValor.setText("jButtonMensagem1");

        javax.swing.GroupLayout pnlPerguntaGrandeValorLayout = new javax.swing.GroupLayout(pnlPerguntaGrandeValor);
        pnlPerguntaGrandeValor.setLayout(pnlPerguntaGrandeValorLayout);

        // Large-value row: the question label sits over the radio group and its message button,
        // and a trailing gap of up to 714 px absorbs extra width.
        pnlPerguntaGrandeValorLayout.setHorizontalGroup(
            pnlPerguntaGrandeValorLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlPerguntaGrandeValorLayout.createSequentialGroup()
                .addGroup(pnlPerguntaGrandeValorLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(lblPerguntaBemGrandeValor)
                    .addGroup(pnlPerguntaGrandeValorLayout.createSequentialGroup()
                        .addComponent(grpGrandeValor, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnMsgGrandeValor, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addGap(0, 714, Short.MAX_VALUE))
        );
        pnlPerguntaGrandeValorLayout.setVerticalGroup(
            pnlPerguntaGrandeValorLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlPerguntaGrandeValorLayout.createSequentialGroup()
                .addComponent(lblPerguntaBemGrandeValor)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlPerguntaGrandeValorLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(btnMsgGrandeValor, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(grpGrandeValor, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
        );
        pnlMotivoTransmissaoCausaMortis.setBackground(java.awt.Color.white);
        lblDadosSobre.setText("<html>Dados sobre: <font color=red>*</font></html>");

        grpMotivoTCM.setBorder(null);
        // Changing the motive through the group re-runs selecionarTipoTransmissaoCausaMortis,
        // which updates the date label and the trânsito panel from the model.
        grpMotivoTCM.addGroupPanelListener(new GroupPanelListener() {
            public void atualizaPainel(GroupPanelEvent evt) {
                grpMotivoTCMAtualizaPainel(evt);
            }
        });

        rdbMTCMDecisaoJudicial.setBackground(new java.awt.Color(255, 255, 255));
        rdbMTCMDecisaoJudicial.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        rdbMTCMDecisaoJudicial.setText("Decisão Judicial");
        // SIM marks decisão judicial, which matches the check in
        // selecionarTipoTransmissaoCausaMortis; the escritura radio below carries NAO.
        rdbMTCMDecisaoJudicial.setValorSelecionadoTrue(Logico.SIM);
        rdbMTCMDecisaoJudicial.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rdbMTCMDecisaoJudicialActionPerformed(evt);
            }
        });

        rdbMTCMEscrituraPublica.setBackground(new java.awt.Color(255, 255, 255));
        rdbMTCMEscrituraPublica.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        rdbMTCMEscrituraPublica.setText("Escritura Pública");
        rdbMTCMEscrituraPublica.setValorSelecionadoTrue(Logico.NAO);

        javax.swing.GroupLayout grpMotivoTCMLayout = new javax.swing.GroupLayout(grpMotivoTCM);
        grpMotivoTCM.setLayout(grpMotivoTCMLayout);

        grpMotivoTCMLayout.setHorizontalGroup(
            grpMotivoTCMLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(grpMotivoTCMLayout.createSequentialGroup()
                .addComponent(rdbMTCMDecisaoJudicial, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(rdbMTCMEscrituraPublica, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        grpMotivoTCMLayout.setVerticalGroup(
            grpMotivoTCMLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(grpMotivoTCMLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(rdbMTCMDecisaoJudicial, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(rdbMTCMEscrituraPublica, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        );
        // Motive block: the "Dados sobre" label above the two-choice group. The group may stretch
        // vertically to fill the space.
        javax.swing.GroupLayout pnlMotivoTransmissaoCausaMortisLayout = new javax.swing.GroupLayout(pnlMotivoTransmissaoCausaMortis);
        pnlMotivoTransmissaoCausaMortis.setLayout(pnlMotivoTransmissaoCausaMortisLayout);

        pnlMotivoTransmissaoCausaMortisLayout.setHorizontalGroup(
            pnlMotivoTransmissaoCausaMortisLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlMotivoTransmissaoCausaMortisLayout.createSequentialGroup()
                .addGroup(pnlMotivoTransmissaoCausaMortisLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(lblDadosSobre, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(grpMotivoTCM, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        pnlMotivoTransmissaoCausaMortisLayout.setVerticalGroup(
            pnlMotivoTransmissaoCausaMortisLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlMotivoTransmissaoCausaMortisLayout.createSequentialGroup()
                .addComponent(lblDadosSobre, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(grpMotivoTCM, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Initial label; the causa mortis check in the constructor overwrites it right after this
        // method.
        lblDataAlienacao.setText("<html>Data de alienação <font color=red>*</font></html>");

        pnlDataTransitoJulgado.setBackground(java.awt.Color.white);
        pnlDataTransitoJulgado.setBorder(null);
        lblDataTransitoJulgado.setText("<html>Data do trânsito em julgado<font color=red>*</font></html>");

        javax.swing.GroupLayout pnlDataTransitoJulgadoLayout = new javax.swing.GroupLayout(pnlDataTransitoJulgado);
        pnlDataTransitoJulgado.setLayout(pnlDataTransitoJulgadoLayout);

        // The trânsito date field is 141 wide, the same as the alienation date field, and sits
        // under its label.
        pnlDataTransitoJulgadoLayout.setHorizontalGroup(
            pnlDataTransitoJulgadoLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(lblDataTransitoJulgado, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addComponent(edtDataTransitoJulgado, javax.swing.GroupLayout.PREFERRED_SIZE, 141, javax.swing.GroupLayout.PREFERRED_SIZE)
        );
        pnlDataTransitoJulgadoLayout.setVerticalGroup(
            pnlDataTransitoJulgadoLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlDataTransitoJulgadoLayout.createSequentialGroup()
                .addComponent(lblDataTransitoJulgado, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(edtDataTransitoJulgado, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        );
        pnlAlienacaoParcial.setBackground(java.awt.Color.white);
        pnlAlienacaoParcial.setBorder(null);
        jLabel7.setText("<html>Já houve alienação parcial desse bem? <font color=red>*</font></html>");

        lblGanhoCapital.setText("<html>Ganho de Capital da Alienação Anterior - (R$) <font color=red>*</font></html>");

        // Group changes here refresh the earlier-gain field through
        // grpAlienacaoParcialAtualizaPainel.
        grpAlienacaoParcial.setButtonMensagem(btnMsgParcial);
        grpAlienacaoParcial.setBorder(null);
        grpAlienacaoParcial.addGroupPanelListener(new GroupPanelListener() {
            public void atualizaPainel(GroupPanelEvent evt) {
                grpAlienacaoParcialAtualizaPainel(evt);
            }
        });

        rdbParcialSim.setBackground(new java.awt.Color(255, 255, 255));
        rdbParcialSim.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        rdbParcialSim.setText("Sim");
        rdbParcialSim.setValorSelecionadoTrue(Logico.SIM);
        // Focus-loss validation for the partial group, skipped when focus only moves to Não.
        rdbParcialSim.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                rdbParcialSimFocusLost(evt);
            }
        });

        rdbParcialNao.setBackground(new java.awt.Color(255, 255, 255));
        rdbParcialNao.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        rdbParcialNao.setText("Não");
        rdbParcialNao.setValorSelecionadoTrue(Logico.NAO);
        rdbParcialNao.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                rdbParcialNaoFocusLost(evt);
            }
        });

        javax.swing.GroupLayout grpAlienacaoParcialLayout = new javax.swing.GroupLayout(grpAlienacaoParcial);
        grpAlienacaoParcial.setLayout(grpAlienacaoParcialLayout);

        grpAlienacaoParcialLayout.setHorizontalGroup(
            grpAlienacaoParcialLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(grpAlienacaoParcialLayout.createSequentialGroup()
                .addComponent(rdbParcialSim, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(rdbParcialNao, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        grpAlienacaoParcialLayout.setVerticalGroup(
            grpAlienacaoParcialLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(grpAlienacaoParcialLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(rdbParcialSim, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(rdbParcialNao, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        );
        // The info text comes from a message key with the previous base year as its argument, and
        // it keeps the line breaks.
        infoAlienacaoAnterior.setMensagem(MensagemUtil.getMensagemComQuebraDeLinha("infoGCAPApos0101CalendarioGCAP", new String [] {ConstantesGlobais.ANO_BASE_ANTERIOR}));

        btnMsgParcial.setText("jButtonMensagem1");

        javax.swing.GroupLayout pnlAlienacaoParcialLayout = new javax.swing.GroupLayout(pnlAlienacaoParcial);
        pnlAlienacaoParcial.setLayout(pnlAlienacaoParcialLayout);

        // Partial row: the question and radios on the left, then after a 34 px gap the
        // earlier-gain label above the value field and the info icon.
        pnlAlienacaoParcialLayout.setHorizontalGroup(
            pnlAlienacaoParcialLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlAlienacaoParcialLayout.createSequentialGroup()
                .addGroup(pnlAlienacaoParcialLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel7, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGroup(pnlAlienacaoParcialLayout.createSequentialGroup()
                        .addComponent(grpAlienacaoParcial, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnMsgParcial, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addGap(34, 34, 34)
                .addGroup(pnlAlienacaoParcialLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(pnlAlienacaoParcialLayout.createSequentialGroup()
						.addGap(3, 3,3 )
                        .addComponent(edtGanhoCapital, javax.swing.GroupLayout.PREFERRED_SIZE, 144, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(3, 3,3 )
                        .addComponent(infoAlienacaoAnterior, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addComponent(lblGanhoCapital, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(0, 241, Short.MAX_VALUE))
        );
        pnlAlienacaoParcialLayout.setVerticalGroup(
            pnlAlienacaoParcialLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlAlienacaoParcialLayout.createSequentialGroup()
                .addComponent(jLabel7, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlAlienacaoParcialLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(grpAlienacaoParcial, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnMsgParcial, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
            .addGroup(pnlAlienacaoParcialLayout.createSequentialGroup()
                .addComponent(lblGanhoCapital, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlAlienacaoParcialLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(edtGanhoCapital, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(infoAlienacaoAnterior, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
        );
        // Blank text that fills the last row of jPanel1 below the partial panel.
        jLabel1.setText("          ");

        btnMsgPrazo.setText("jButtonMensagem1");

        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);

        // jPanel1 horizontally: full-width rows for the large-value, flip and partial panels, plus
        // fixed-width rows for natureza and for the instalment/date block. The instalment radios
        // and the date column are 125 px apart.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(pnlPerguntaGrandeValor, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(flipOperacao, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(pnlAlienacaoParcial, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addComponent(jLabel8, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                    .addComponent(cmbNaturezaOperacao, javax.swing.GroupLayout.PREFERRED_SIZE, 363, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(pnlMotivoTransmissaoCausaMortis, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addComponent(jLabel5, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                    .addGroup(jPanel1Layout.createSequentialGroup()
                                        .addComponent(grpAlienacaoPrazo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(btnMsgPrazo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                                .addGap(125, 125, 125)
                                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addComponent(edtDataAlienacao, javax.swing.GroupLayout.PREFERRED_SIZE, 141, javax.swing.GroupLayout.PREFERRED_SIZE)
                                    .addComponent(lblDataAlienacao, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(pnlDataTransitoJulgado, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                            .addComponent(jLabel1))
                        .addGap(0, 151, Short.MAX_VALUE)))
                .addContainerGap())
        );
        // Vertical order, top to bottom: natureza beside the motive chooser, the instalment and
        // date row, the flip (preferred height 104, growable), large value, partial, then the
        // blank label.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGap(10, 10, 10)
                        .addComponent(jLabel8, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cmbNaturezaOperacao, javax.swing.GroupLayout.PREFERRED_SIZE, 19, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(pnlMotivoTransmissaoCausaMortis, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addGap(18, 18, 18)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(jLabel5, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(grpAlienacaoPrazo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(btnMsgPrazo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(lblDataAlienacao, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(edtDataAlienacao, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addComponent(pnlDataTransitoJulgado, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addComponent(flipOperacao, javax.swing.GroupLayout.DEFAULT_SIZE, 104, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(pnlPerguntaGrandeValor, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(pnlAlienacaoParcial, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel1))
        );
        javax.swing.GroupLayout jPanel2Layout = new javax.swing.GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);

        // jPanel1 and the abroad-tax box share the full width of jPanel2, and the box is
        // trailing-aligned.
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(painelImpostoExterior, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Content is stacked at the top and the remaining height falls to the bottom gap.
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(painelImpostoExterior, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Bold 13 pt green section title.
        lblTitulo1.setFont(new java.awt.Font("DejaVu Sans", 1, 13));
        lblTitulo1.setForeground(new java.awt.Color(107, 151, 9));
        lblTitulo1.setText("Dados da Operação");

        // Outer layout: the title (148 wide) sits above jPanel2, which takes all the remaining
        // width and height.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);

        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(lblTitulo1, javax.swing.GroupLayout.PREFERRED_SIZE, 148, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addComponent(jPanel2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(6, 6, 6)
                .addComponent(lblTitulo1)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
    }// </editor-fold>//GEN-END:initComponents

	/**
	 * Any change in the partial group re-evaluates whether the earlier-gain field is visible.
	 */
	private void grpAlienacaoParcialAtualizaPainel(GroupPanelEvent evt) {//GEN-FIRST:event_grpAlienacaoParcialAtualizaPainel
		exibirGanhoCapitalAlienacaoAnterior();
	}//GEN-LAST:event_grpAlienacaoParcialAtualizaPainel

	private void grpAlienacaoPrazoAtualizaPainel(GroupPanelEvent evt) {//GEN-FIRST:event_grpAlienacaoPrazoAtualizaPainel     	
		 }//GEN-LAST:event_grpAlienacaoPrazoAtualizaPainel

	private void grpGrandeValorAtualizaPainel(GroupPanelEvent evt) {//GEN-FIRST:event_grpGrandeValorAtualizaPainel
 }//GEN-LAST:event_grpGrandeValorAtualizaPainel

	private void rdbMTCMDecisaoJudicialActionPerformed(
			ActionEvent evt) {//GEN-FIRST:event_rdbMTCMDecisaoJudicialActionPerformed

	}//GEN-LAST:event_rdbMTCMDecisaoJudicialActionPerformed

	/**
	 * Keeps the label, radios and trânsito panel in line with the stored motive after a group
	 * change.
	 */
	private void grpMotivoTCMAtualizaPainel(GroupPanelEvent evt) {//GEN-FIRST:event_grpMotivoTCMAtualizaPainel
		selecionarTipoTransmissaoCausaMortis();
	}//GEN-LAST:event_grpMotivoTCMAtualizaPainel

	/**
	 * Validates the instalment group when focus leaves this radio, unless focus moves to its
	 * sibling Não. Moving from Sim to Não runs no validation, while leaving for another field
	 * does.
	 */
	private void rdbPrazoSimFocusLost(FocusEvent evt) {//GEN-FIRST:event_rdbPrazoSimFocusLost
		if (evt.getOppositeComponent() != rdbPrazoNao)
		grpAlienacaoPrazo.chamaValidacao();
	}//GEN-LAST:event_rdbPrazoSimFocusLost

	/**
	 * Mirror of the Sim handler: moving to Sim skips validation, and any other target validates
	 * the instalment group.
	 */
	private void rdbPrazoNaoFocusLost(FocusEvent evt) {//GEN-FIRST:event_rdbPrazoNaoFocusLost
		if (evt.getOppositeComponent() != rdbPrazoSim)
		grpAlienacaoPrazo.chamaValidacao();
	}//GEN-LAST:event_rdbPrazoNaoFocusLost

	/**
	 * Validates the large-value group on focus loss unless focus moves to Não, so tabbing within
	 * the pair stays quiet.
	 */
	private void rdbGrandeValorSimFocusLost(FocusEvent evt) {//GEN-FIRST:event_rdbGrandeValorSimFocusLost
		if (evt.getOppositeComponent() != rdbGrandeValorNao)
		grpGrandeValor.chamaValidacao();
	}//GEN-LAST:event_rdbGrandeValorSimFocusLost

	/**
	 * Mirror of the large-value Sim handler, skipped only when focus moves to Sim.
	 */
	private void rdbGrandeValorNaoFocusLost(FocusEvent evt) {//GEN-FIRST:event_rdbGrandeValorNaoFocusLost
		if (evt.getOppositeComponent() != rdbGrandeValorSim)
		grpGrandeValor.chamaValidacao();
	}//GEN-LAST:event_rdbGrandeValorNaoFocusLost

	/**
	 * Validates the partial group on focus loss unless focus moves to Não, its sibling in the same
	 * group.
	 */
	private void rdbParcialSimFocusLost(FocusEvent evt) {//GEN-FIRST:event_rdbParcialSimFocusLost
		if (evt.getOppositeComponent() != rdbParcialNao)
		grpAlienacaoParcial.chamaValidacao();
	}//GEN-LAST:event_rdbParcialSimFocusLost

	/**
	 * Mirror of the partial Sim handler: validation runs unless focus moves to Sim.
	 */
	private void rdbParcialNaoFocusLost(FocusEvent evt) {//GEN-FIRST:event_rdbParcialNaoFocusLost
		if (evt.getOppositeComponent() != rdbParcialSim)
		grpAlienacaoParcial.chamaValidacao();
	}//GEN-LAST:event_rdbParcialNaoFocusLost

	@Override
	public PainelDemonstrativoIf getPainelPai() {
		return null;
	}

	@Override
	public void aposCriarAbas() {
	}

	@Override
	public String getNomeAba() {
		return null;
	}
}
