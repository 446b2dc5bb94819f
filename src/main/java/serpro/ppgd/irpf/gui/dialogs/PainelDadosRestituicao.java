/*
 * Displays the refund figures and collects the bank, account type, agency, account, check digit
 * and operation for the refund, binding each editor to its model object from the declaration's
 * CalculoImposto. Selection listeners on the bank and account-type combos, and observers on the
 * bank, account-type and CEF account-type model objects, all re-run the same chain:
 * habilitarCampoOperacao, configurarConta, then configuraNumeroCaracteresDV and
 * configurarExibicaoInfoConta. Picking a pre-registered account copies its data into the fields
 * through setarCampos. Ok sets opcao to 1, calls the save methods of four editors and hides the
 * enclosing JDialog. Cancel only hides it, so the caller reads opcao once the dialog is invisible.
 */
package serpro.ppgd.irpf.gui.dialogs;

import java.awt.AWTKeyStroke;
import java.awt.Dimension;
import java.awt.KeyboardFocusManager;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.MouseInputAdapter;
import javax.swing.text.View;

import serpro.ppgd.gui.xbeans.autocomplete.JAutoCompleteComboBox;
import serpro.ppgd.gui.xbeans.autocomplete.JAutoCompleteEditCPF;
import serpro.ppgd.gui.xbeans.autocomplete.JAutoCompleteEditCodigo;
import serpro.ppgd.infraestrutura.PlataformaPPGD;
import serpro.ppgd.infraestrutura.util.FontesUtil;
import serpro.ppgd.irpf.DeclaracaoIRPF;
import serpro.ppgd.irpf.gui.IRPFLabelInfo;
import serpro.ppgd.irpf.gui.PainelSelecaoTipoContaCEF;
import serpro.ppgd.irpf.gui.util.GuiContas;
import serpro.ppgd.irpf.gui.util.GuiUtil;
import serpro.ppgd.irpf.resumo.CalculoImposto;
import serpro.ppgd.irpf.tabelas.CadastroTabelasIRPF;
import serpro.ppgd.irpf.util.IRPFUtil;
import serpro.ppgd.irpf.util.MensagemUtil;
import serpro.ppgd.negocio.Alfa;
import serpro.ppgd.negocio.Codigo;
import serpro.ppgd.negocio.ElementoTabela;
import serpro.ppgd.negocio.Observador;

/**
 * Painel para informar os dados bancários da restituição.
 */
public class PainelDadosRestituicao extends javax.swing.JPanel {

	private static final long serialVersionUID = 1;

	/**
	 * Help topic path registered in the constructor for both the panel and the Ajuda button; the
	 * button itself has no action listener.
	 */
	private static final String HELP_ID = "Fichas da Declaração/Resumo da Declaração/Informações Bancárias";

	/** Determina a opção escolhida pelo usuário */
	protected int opcao = -1;
	/**
	 * Assigned in the constructor before any listener is added, because definirMensagemConta and
	 * setarCampos read it rather than a parameter.
	 */
	private DeclaracaoIRPF declaracaoIRPF = null;

	private javax.swing.JButton btnAjuda;

	private javax.swing.JButton btnCancelar;

	private javax.swing.JButton btnOk;

	/**
	 * Lists assets that have a registered account; choosing one fills bank, agency, account, DV,
	 * operation and, for bank code 104, the CEF account type.
	 */
	private JAutoCompleteEditCPF cmbContas;

	/**
	 * Account-type combo; its selection listener also resizes the DV field.
	 */
	private JAutoCompleteEditCodigo cmbTipoConta;

	/**
	 * Bound to the agency model object; accepts digits and space under a four-position mask.
	 */
	private serpro.ppgd.gui.xbeans.JEditMascara edtAgencia;

	/**
	 * Bound to the bank code; its combo editor drives the reconfiguration chain and is the focus
	 * source checked by the agency focus listener.
	 */
	private JAutoCompleteEditCodigo edtBanco;

	/**
	 * Its mask length is replaced on every configurarConta call with the digit count from
	 * GuiContas, or 13 if that call fails.
	 */
	private serpro.ppgd.gui.xbeans.JEditMascara edtConta;

	/**
	 * Maximum length switches between 1 and 2 in configuraNumeroCaracteresDV, on both the editor
	 * and its Alfa model.
	 */
	private serpro.ppgd.gui.xbeans.JEditAlfa edtDVConta;

	/**
	 * Shown only while the model reports temOperacao; limited to three characters.
	 */
	private serpro.ppgd.gui.xbeans.JEditAlfa edtOperacao;

	private javax.swing.JLabel jLabel1;

	private javax.swing.JLabel jLabel2;

	private javax.swing.JLabel jLabel3;

	private javax.swing.JLabel jLabel4;

	private javax.swing.JLabel jLabel5;

	private javax.swing.JLabel jLabel6;

	private javax.swing.JLabel jLabel7;

	private javax.swing.JLabel jLabel8;

	private javax.swing.JPanel jPanel2;

	private javax.swing.JSeparator jSeparator1;

	/**
	 * Text filled in the constructor from the model; the text set in initComponents is only a
	 * placeholder.
	 */
	private javax.swing.JLabel lblAliquotaEfetiva;

	private javax.swing.JLabel lblCPFContribuinte;

	/**
	 * Shown and hidden together with cmbContas and jSeparator1.
	 */
	private javax.swing.JLabel lblContasBens;

	private javax.swing.JLabel lblImpostoRestituir;

	/**
	 * Label que informa ao usuário sobre como informar a conta de crédito
	 * conforme o banco selecionado
	 * 
	 */
	private IRPFLabelInfo lblInfo;
	
	/**
	 * Icon-only label visible only for bank code 104; clicking it opens the CEF account-type
	 * dialog.
	 */
	private javax.swing.JLabel lblInfoCEF;
	
	private javax.swing.JLabel lblNomeContribuinte;

	/**
	 * Toggled together with edtOperacao.
	 */
	private javax.swing.JLabel lblOperacao;

	/** Construtor da classe */
	public PainelDadosRestituicao(final DeclaracaoIRPF dec) {
		// Every field used below is created here, so this call must come first.
		initComponents();

		// Only sets visibility; the combo's data is loaded later by preencherComboContas.
		mostrarComboContas(dec);

		// Define o HelpID da Janela
		PlataformaPPGD.getPlataforma().setHelpID(this, HELP_ID);
		PlataformaPPGD.getPlataforma().setHelpID(btnAjuda, HELP_ID);
		
		// These are the model objects, not copies from the editors; the focus listener and the
		// observers below capture them and read their current value when they fire.
		Codigo banco = dec.getResumo().getCalculoImposto().getBanco();
		Codigo tipoConta =dec.getResumo().getCalculoImposto().getTipoConta();
		// Observadores para os campos de Banco e Tipo de conta
		this.declaracaoIRPF = dec;
		JComboBox comboBanco = (JComboBox) edtBanco.getComponenteEditor();
		// An ItemListener fires for both the deselected and the selected item, so the chain can
		// run twice per change. A cleared selection is skipped by the null check. Bank and type
		// are read back from the model, not from the combo item.
		comboBanco.addItemListener(new java.awt.event.ItemListener() {

			@Override
			public void itemStateChanged(final java.awt.event.ItemEvent e) {
				if (comboBanco.getSelectedItem() != null) {
					ElementoTabela et = ((ElementoTabela) comboBanco.getSelectedItem());
					String cb = (String) et.getConteudo(0);

					habilitarCampoOperacao(dec);
					configurarExibicaoInfoConta();
					boolean temOperacao = dec.getResumo().getCalculoImposto().temOperacao();
					configurarConta(dec.getResumo().getCalculoImposto().getBanco(), dec.getResumo().getCalculoImposto().getTipoConta(), dec);
				}
			}
		});

		// Observadores para os campos de Banco e Tipo de conta
		JComboBox comboTipoConta = (JComboBox) cmbTipoConta.getComponenteEditor();
		// Same chain as the bank listener, plus DV length, which depends on both bank and account
		// type.
		comboTipoConta.addItemListener(new java.awt.event.ItemListener() {

			@Override
			public void itemStateChanged(final java.awt.event.ItemEvent e) {
				if (comboTipoConta.getSelectedItem() != null) {
					boolean temOperacao = dec	.getResumo()
												.getCalculoImposto()
												.temOperacao();
					configurarConta(dec.getResumo().getCalculoImposto().getBanco(), dec.getResumo().getCalculoImposto().getTipoConta(), dec);
					configuraNumeroCaracteresDV(	dec	.getResumo()
															.getCalculoImposto()
															.getBanco().naoFormatado(), dec.getResumo().getCalculoImposto().getTipoConta().naoFormatado());

					configurarExibicaoInfoConta();
				}
			}
		});
		
		JComboBox comboContas = (JComboBox) cmbContas.getComponenteEditor();
		// Each element holds, by column: 2 bank code, 3 agency, 4 account, 5 DV, 6 bank name, 7
		// operation, 8 CEF account type. setarCampos ends by clearing this combo, and the event
		// that produces is ignored by the null check.
		comboContas.addItemListener(new java.awt.event.ItemListener() {

			@Override
			public void itemStateChanged(final java.awt.event.ItemEvent e) {

				if (comboContas.getSelectedItem() != null) {
					ElementoTabela et = ((ElementoTabela) comboContas.getSelectedItem());

					String codigoBanco = (String) et.getConteudo(2);
					String agencia = (String) et.getConteudo(3);
					String conta = (String) et.getConteudo(4);
					String dvConta = (String) et.getConteudo(5);
					String nomeBanco = (String) et.getConteudo(6);
					String operacao = (String) et.getConteudo(7);
					String tipoContaCaixa = (String) et.getConteudo(8);
					setarCampos(codigoBanco, agencia, conta, dvConta, nomeBanco, operacao, tipoContaCaixa);
				}
			}
		});

		// Binds each editor to its model object, so the editors show and edit the declaration's
		// own values.
		edtBanco.setInformacao(declaracaoIRPF.getResumo()
												.getCalculoImposto()
												.getBanco());
		edtAgencia.setInformacao(declaracaoIRPF	.getResumo()
												.getCalculoImposto()
												.getAgencia());
		cmbTipoConta.setInformacao(declaracaoIRPF	.getResumo()
													.getCalculoImposto()
													.getTipoConta());
		edtConta.setInformacao(declaracaoIRPF	.getResumo()
												.getCalculoImposto()
												.getContaCredito());
		edtOperacao.setInformacao(declaracaoIRPF.getResumo()
												.getCalculoImposto()
												.getOperacao());
		edtDVConta.setInformacao(declaracaoIRPF	.getResumo()
												.getCalculoImposto()
												.getDvContaCredito());
		// Captions are bold HTML; amounts, CPF and name come formatted by the model.
		lblImpostoRestituir.setText("<html><b>Imposto a Restituir:</b>  R$ " + dec	.getResumo()
																					.getCalculoImposto()
																					.getImpostoRestituir()
																					.formatado() + "</html>");

		lblAliquotaEfetiva.setText("<html><b>Alíquota Efetiva:</b>  " + dec	.getResumo()
																			.getCalculoImposto()
																			.getAliquotaEfetiva()
																			.formatado() + "%</html>");

		lblCPFContribuinte.setText("<html><b>CPF:</b> " + dec	.getIdentificadorDeclaracao()
																.getCpf()
																.formatado() + "</html>");

		lblNomeContribuinte.setText("<html><b>Nome:</b> " + dec	.getIdentificadorDeclaracao()
																.getNome()
																.formatado() + "</html>");
		inibirEnterNavegacaoFocoBotoes();

		// Acts only when focus arrives directly from the bank combo's text component, that is,
		// when the user leaves the bank field for the agency. For bank code 104 the CEF
		// account-type dialog opens first, so that the type is chosen before the mask and DV
		// length are computed.
		edtAgencia.getComponenteFoco().addFocusListener(new FocusListener() {
			
			@Override
			public void focusLost(FocusEvent e) {
			}
			
			@Override
			public void focusGained(FocusEvent e) {
				if (((JAutoCompleteComboBox)edtBanco.getComponenteEditor()).getTextComponent() == e.getOppositeComponent()) {
					if (banco.naoFormatado().equals("104")) {
						dialogoTipoContaCEF(dec);
					}
					habilitarCampoOperacao(dec);
					boolean temOperacao = dec.getResumo().getCalculoImposto().temOperacao();
					configurarConta(banco, tipoConta, dec);
					configuraNumeroCaracteresDV(banco.naoFormatado(), tipoConta.naoFormatado());
					configurarExibicaoInfoConta();
				}
			}
		});
		
		// Notifications for other property names are ignored; only a "Banco" change re-runs the
		// chain.
		banco.addObservador(new Observador() {

			@Override
			public void notifica(Object observado, String nomePropriedade, Object valorAntigo, Object valorNovo) {
				if (nomePropriedade.equals("Banco")) {
					habilitarCampoOperacao(dec);
					boolean temOperacao = dec.getResumo().getCalculoImposto().temOperacao();
					configurarConta(banco, tipoConta, dec);
					configuraNumeroCaracteresDV(banco.naoFormatado(), tipoConta.naoFormatado());
					configurarExibicaoInfoConta();
				}
			}
		});
		
		// Filters on the property name "Tipo de Conta" and re-runs the same chain as for the bank.
		tipoConta.addObservador(new Observador() {

			@Override
			public void notifica(Object observado, String nomePropriedade, Object valorAntigo, Object valorNovo) {
				if (nomePropriedade.equals("Tipo de Conta")) {
					habilitarCampoOperacao(dec);
					boolean temOperacao = dec.getResumo().getCalculoImposto().temOperacao();
					configurarConta(banco, tipoConta, dec);
					configuraNumeroCaracteresDV(banco.naoFormatado(), tipoConta.naoFormatado());
					configurarExibicaoInfoConta();
				}
			}
		});
		
		Codigo tipoContaCEF = dec.getResumo().getCalculoImposto().getTipoContaCEF();
		
		// A CEF account-type change first clears operation, agency, account and DV. The values
		// already typed may not fit the mask and DV length derived for the new type.
		tipoContaCEF.addObservador(new Observador() {

			@Override
			public void notifica(Object observado, String nomePropriedade, Object valorAntigo, Object valorNovo) {
				if (nomePropriedade.equals("TipoContaCEF")) {
					limpaDadosConta();
					habilitarCampoOperacao(dec);
					configurarConta(banco, tipoConta, dec);
					configuraNumeroCaracteresDV(banco.naoFormatado(), tipoConta.naoFormatado());
					configurarExibicaoInfoConta();
				}
			}
		});
		
		
		// Opens the CEF dialog and refreshes the operation field at once. The rest of the
		// reconfiguration follows from the tipoContaCEF observer if the chosen type changes.
		lblInfoCEF.addMouseListener(new MouseInputAdapter() {
			
			@Override
			public void mouseClicked(MouseEvent e) {
				dialogoTipoContaCEF(dec);
				habilitarCampoOperacao(dec);
			}
		});
		// Initial pass: loads the accounts combo and runs the chain once, so that the mask, DV
		// length, operation visibility and info labels match the loaded declaration before any
		// event occurs.
		preencherComboContas(dec);
		habilitarCampoOperacao(dec);
		configurarConta(banco, tipoConta, dec);
		configuraNumeroCaracteresDV(banco.naoFormatado(), tipoConta.naoFormatado());
		configurarExibicaoInfoConta();
	}
	
	/**
	 * Empties the four model objects behind the operation, agency, account and DV editors; bank
	 * and account type are kept.
	 */
	private void limpaDadosConta() {
		edtOperacao.getInformacao().setConteudo("");
		edtAgencia.getInformacao().setConteudo("");
		edtConta.getInformacao().setConteudo("");
		edtDVConta.getInformacao().setConteudo("");
	}
	
	private void dialogoTipoContaCEF(DeclaracaoIRPF dec) {
		
		Codigo tipoContaCEF = dec.getResumo().getCalculoImposto().getTipoContaCEF();
		
		// The dialog panel gets the model's tipoContaCEF object itself, so a choice made there
		// notifies the observer registered in the constructor.
		PainelSelecaoTipoContaCEF painelCEF = new PainelSelecaoTipoContaCEF(tipoContaCEF);

		GuiUtil.exibeDialog(painelCEF, true, "Dados Restituição", false, true);
		
		
	}

	/**
	 * Three cases. With no bank, both info labels are hidden. With bank code 104, only lblInfoCEF
	 * shows. With any other bank, lblInfo shows when its message is not blank. It runs after
	 * configurarConta and can override what that method set: for code 104 with a non-empty
	 * message, configurarConta shows lblInfo and this hides it again.
	 */
	private void configurarExibicaoInfoConta() {

		if (edtBanco.getInformacao().isVazio()) {
			lblInfo.setVisible(false);
			lblInfoCEF.setVisible(false);
		} else {
			lblInfoCEF.setVisible(edtBanco.getInformacao().naoFormatado().equals("104"));
			// isBlank also hides a message made only of whitespace, which configurarConta's
			// isEmpty check would have shown.
			if (lblInfo.getMensagem().isBlank()) {
				lblInfo.setVisible(false);
			} else {
				lblInfo.setVisible(!edtBanco.getInformacao().naoFormatado().equals("104"));
			}
		}
	}

	/**
	 * Configura a máscara do campo de conta e a mensagem informativa de acordo
	 * com o banco e o tipo de conta.
	 * 
	 * @param dec
	 *            - Instância de {@link DeclaracaoIRPF}.
	 */
	private void configurarConta(Codigo banco, Codigo tipoConta, DeclaracaoIRPF dec) {
		// Gets the digit count from GuiContas, builds the matching message and mask, and applies
		// them. On any exception it falls back to a hidden message and the 13-position mask that
		// initComponents also uses.
		try {
			Boolean temOperacao = dec	.getResumo()
										.getCalculoImposto()
										.temOperacao();
			// Whether an operation is required is part of the digit rule, so an operation change
			// can alter the mask length.
			int digitos = GuiContas.definirDigitosConta(banco, tipoConta, temOperacao);
			String strMensagem = definirMensagemConta(	banco, tipoConta, digitos);
			lblInfo.setMensagem(strMensagem);
			if (lblInfo.getMensagem().isEmpty()) {
				lblInfo.setVisible(false);
			} else {
				lblInfo.setVisible(true);
			}
			// Example: 8 digits gives a mask of eight asterisks; each position accepts the digits
			// and space allowed on the editor.
			edtConta.setMascara(gerarMascaraConta(digitos));
			// Feeds the editor's current text back through setConteudo once the mask has changed,
			// so the typed account is reapplied under the new length.
			JTextField textoConta = (JTextField) edtConta.getComponenteEditor();
			edtConta.setConteudo(textoConta.getText());
		} catch (Exception e) {
			lblInfo.setVisible(false);
			edtConta.setMascara(gerarMascaraConta(13));
		}
	}

	/**
	 * Método que define a mensagem relacionada ao texto relativo a informação
	 * da conta de crédito.
	 * 
	 * @param tipoConta
	 *            - Instância de {@link Codigo}.
	 * @param banco
	 *            - Instância de {@link Codigo}.
	 * @param digitos
	 *            - inteiro resultante do {@link GuiContas} que é definida a
	 *            quantidade de dígitos esperados.
	 * @return strMensagem - montada de acordo com o banco, tipo de conta e a
	 *         quantidade de dígitos esperada.
	 */
	public String definirMensagemConta(Codigo banco, Codigo tipoConta, int digitos) {
		// Returns a message only when the refund is above zero and the bank is in
		// CalculoImposto.getBancosDebito(). Codes 104, 399, 070 and 001 each have their own
		// message key. Any other listed bank gets the generic key filled with "crédito" and the
		// digit count; with digitos 10 the arguments are "crédito" and "10". Otherwise the result
		// is empty and configurarConta hides lblInfo.
		String strMensagem = "";
		String codBanco = banco	.naoFormatado();
		// The comparison uses the model's decimal-comma notation, so a refund of exactly 0,00
		// yields no message.
		boolean restituicao = (declaracaoIRPF	.getResumo()
												.getCalculoImposto()
												.getImpostoRestituir()
												.comparacao(">", "0,00"));
		if (restituicao && CalculoImposto.getBancosDebito().contains(codBanco)) {
			if ("104".equals(codBanco)) {
				strMensagem = MensagemUtil.getMensagem("msg_informacao_conta_caixa_credito", new String[] { "crédito" });
			} else if ("399".equals(codBanco)) {
				strMensagem = MensagemUtil.getMensagem("msg_informacao_conta_hsbc", new String[] { "crédito" });
			} else if ("070".equals(codBanco)) {
				strMensagem = MensagemUtil.getMensagem("msg_informacao_conta_caixa_brb", new String[] { "crédito" });
			} else if ("001".equals(codBanco)) {
				strMensagem = MensagemUtil.getMensagem("msg_informacao_conta_bb", new String[] { "crédito" });
			} else {
				strMensagem = MensagemUtil.getMensagem(	"msg_informacao_digitos_conta", new String[] { "crédito", String.valueOf(digitos) });
			}

		}
		return strMensagem;
	}

	/**
	 * Método utilizar para gerar uma String que servirá de máscara quanto ao
	 * campo de conta.
	 * 
	 * @param digitos
	 *            quantidade de digitos da conta.
	 * @return a String gerada.
	 * @see #configurarConta(Codigo, Codigo, DeclaracaoIRPF)
	 */
	public String gerarMascaraConta(final int digitos) {
		// Repeats the asterisk once per digit, e.g. 13 gives "*************", the same as the
		// initial account mask.
		return IRPFUtil.repetirString("*", digitos);
	}

	private void habilitarCampoOperacao(final DeclaracaoIRPF dec) {

		// Label and editor are always switched together, from the model's temOperacao and not from
		// the editor's content.
		if (dec	.getResumo()
				.getCalculoImposto()
				.temOperacao()) {
			lblOperacao.setVisible(true);
			edtOperacao.setVisible(true);
		} else {
			lblOperacao.setVisible(false);
			edtOperacao.setVisible(false);
		}
	}

	/**
	 * Verifica se há bens cadastrados com conta e faz a mostrage da combo de
	 * contas cadastradas apenas se houver ao menos um bem com uma conta
	 * cadastrada.
	 * 
	 * @param dec
	 *            - instância de {@link DeclaracaoIRPF}.
	 */
	private void mostrarComboContas(final DeclaracaoIRPF dec) {
		// Uses the same query as preencherComboContas with the same false flag, so the combo is
		// shown exactly when it will have items.
		if (!CadastroTabelasIRPF.obterBensComContasCadastradas(dec.getBens(), false).isEmpty()) {
			lblContasBens.setVisible(true);
			cmbContas.setVisible(true);
			jSeparator1.setVisible(true);
		} else {
			lblContasBens.setVisible(false);
			cmbContas.setVisible(false);
			jSeparator1.setVisible(false);
		}
	}

	private void preencherComboContas(final DeclaracaoIRPF dec) {
		// Replaces the combo's data with the assets that have a registered account; it runs once,
		// from the constructor.
		cmbContas.setDados(CadastroTabelasIRPF.obterBensComContasCadastradas(dec.getBens(), false));

	}

	private void setarCampos(	final String codBanco, final String agencia, final String conta, final String dvConta, String nomeBanco, String operacao, String tipoContaCaixa) {
		// The operation is written before tipoContaCEF, and is written again at the end of this
		// method.
		declaracaoIRPF	.getResumo()
						.getCalculoImposto()
						.getOperacao()
						.setConteudo(operacao);
		// For code 104 the stored CEF account type is written into the model. If its observer
		// fires, it clears operation, agency, account and DV, which is why those fields are
		// written only after this step.
		if ("104".equals(codBanco)) {
			declaracaoIRPF	.getResumo()
							.getCalculoImposto()
							.getTipoContaCEF()
							.setConteudo(tipoContaCaixa); 
		}
		// The bank code is set in the model, and an ElementoTabela with code in column 0 and name
		// in column 1 is built so that the combo can display the chosen bank.
		edtBanco.getInformacao().setConteudo(codBanco);
		ElementoTabela elementoBanco = new ElementoTabela();
		elementoBanco.setConteudo(0, codBanco);
		elementoBanco.setConteudo(1, nomeBanco);
		((JAutoCompleteComboBox)edtBanco.getComponenteEditor()).setSelectedItem(elementoBanco);
		// Written after the CEF account-type step so that its observer's clear cannot wipe them.
		edtAgencia.getInformacao().setConteudo(agencia);
		edtConta.getInformacao().setConteudo(conta);
		edtDVConta.getInformacao().setConteudo(dvConta);
		edtOperacao.getInformacao().setConteudo(operacao);

		JComboBox comboTipoConta = (JComboBox) cmbTipoConta.getComponenteEditor();
		JComboBox comboConta = (JComboBox) cmbContas.getComponenteEditor();

		// Clearing the accounts combo lets the same account be picked again later, since a
		// JComboBox raises no item event when the selected item does not change. Both listeners
		// ignore the resulting null selection.
		comboConta.setSelectedIndex(-1);

		comboTipoConta.setSelectedIndex(-1);
	}

	/**
	 * Checks in order. Account type "3" allows two characters whatever the bank. Otherwise a bank
	 * in getBancosDebito allows one character, and an existing longer DV is cut to its first
	 * character ("12" becomes "1"). Bank code 104 outside that list allows one. Every other case
	 * allows two. The limit is set on both the editor and its Alfa model.
	 */
	private void configuraNumeroCaracteresDV(final String banco, final String codTipoConta) {
		// Read before the limit changes, so the truncation below works on the value as it was.
		String dv = edtDVConta.getConteudo().toString();
		if ("3".equals(codTipoConta)) {
			edtDVConta.setMaxChars(2);
			((Alfa) edtDVConta.getInformacao()).setMaximoCaracteres(2);
		} else if (CalculoImposto.getBancosDebito().contains(banco)) {
			edtDVConta.setMaxChars(1);
			((Alfa) edtDVConta.getInformacao()).setMaximoCaracteres(1);

			if (dv != null && dv.trim().length() > 1) {
				edtDVConta.setConteudo(dv.substring(0, 1));
			}
		} else if ("104".equals(banco)) {
			edtDVConta.setMaxChars(1);
			((Alfa) edtDVConta.getInformacao()).setMaximoCaracteres(1);
		} else {
			edtDVConta.setMaxChars(2);
			((Alfa) edtDVConta.getInformacao()).setMaximoCaracteres(2);
		}
	}

	/** Inibe a utilização da tecla enter como navegação do foco dos botões */
	private void inibirEnterNavegacaoFocoBotoes() {
		// The set holds only a plain TAB, so Enter no longer moves focus forward from the three
		// buttons; backward traversal keys are left unchanged.
		final Set<AWTKeyStroke> set = new HashSet<>();
		set.add(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0));
		btnOk.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, set);
		btnCancelar.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, set);
		btnAjuda.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, set);
	}

	/**
	 * Creates every component, sets the fixed masks and limits, and lays out the button row and
	 * the main form with GroupLayout. The texts given here for CPF, name, refund and rate are
	 * placeholders replaced by the constructor.
	 */
	private void initComponents() {// GEN-BEGIN:initComponents
		this.jLabel2 = new javax.swing.JLabel();
		this.lblCPFContribuinte = new javax.swing.JLabel();
		this.jLabel1 = new javax.swing.JLabel();
		this.edtAgencia = new serpro.ppgd.gui.xbeans.JEditMascara();
		this.lblAliquotaEfetiva = new javax.swing.JLabel();
		this.lblNomeContribuinte = new javax.swing.JLabel();
		this.edtDVConta = new serpro.ppgd.gui.xbeans.JEditAlfa();
		this.jLabel6 = new javax.swing.JLabel();
		this.edtConta = new serpro.ppgd.gui.xbeans.JEditMascara();
		this.jLabel4 = new javax.swing.JLabel();
		this.edtBanco = new JAutoCompleteEditCodigo();
		this.jLabel8 = new javax.swing.JLabel();
		this.lblImpostoRestituir = new javax.swing.JLabel();
		this.jLabel3 = new javax.swing.JLabel();
		this.jLabel7 = new javax.swing.JLabel();
		this.edtOperacao = new serpro.ppgd.gui.xbeans.JEditAlfa();
		this.lblOperacao = new javax.swing.JLabel();
		this.jPanel2 = new javax.swing.JPanel();
		this.btnOk = new javax.swing.JButton();
		this.btnCancelar = new javax.swing.JButton();
		this.btnAjuda = new javax.swing.JButton();
		// Starts with the CEF credit message; configurarConta replaces it during construction.
		this.lblInfo = new IRPFLabelInfo(MensagemUtil.getMensagem("msg_informacao_conta_caixa_credito", new String[] { "crédito" }));
		this.lblContasBens = new javax.swing.JLabel();
		this.cmbContas = new JAutoCompleteEditCPF();
		this.jSeparator1 = new javax.swing.JSeparator();
		this.jLabel5 = new javax.swing.JLabel();
		this.cmbTipoConta = new JAutoCompleteEditCodigo();
		this.lblInfoCEF = new javax.swing.JLabel();

		// The same background color is used on jPanel2, so the button row blends with the form.
		setBackground(new java.awt.Color(241, 245, 249));
		setPreferredSize(new java.awt.Dimension(698, 650));

		this.jLabel2.setHorizontalAlignment(SwingConstants.LEFT);
		this.jLabel2.setText("<HTML>Banco</HTML>");

		this.lblCPFContribuinte.setText("CPF: 999.999.999-99");

		this.jLabel1.setText("<HTML>Informe o código do banco (3 algarismos)</HTML>");
		this.jLabel1.setVerticalAlignment(SwingConstants.BOTTOM);

		// Agency takes four positions of digits or space.
		this.edtAgencia.setCaracteresValidos("0123456789 ");
		this.edtAgencia.setMascara("****");

		this.lblAliquotaEfetiva.setHorizontalAlignment(SwingConstants.LEFT);
		this.lblAliquotaEfetiva.setText("Alíquota Efetiva:  100,00 %");

		this.lblNomeContribuinte.setText("Nome: Contribuinte de Testes Com Sobrenomes Grande Demais da Comta");

		// Initial DV limit of two characters, later set by configuraNumeroCaracteresDV.
		this.edtDVConta.setMaxChars(2);

		this.jLabel6.setHorizontalAlignment(SwingConstants.LEFT);
		this.jLabel6.setText("<HTML>Nº da conta</HTML>");

		this.edtConta.setCaracteresValidos("0123456789 ");
		// Initial 13-position mask, identical to the fallback in configurarConta.
		this.edtConta.setMascara("*************");

		this.jLabel4.setHorizontalAlignment(SwingConstants.LEFT);
		this.jLabel4.setText("<HTML>Agência (sem DV)</HTML>");

		this.jLabel8.setHorizontalAlignment(SwingConstants.LEFT);
		this.jLabel8.setText("<HTML>DV</HTML>");

		this.lblImpostoRestituir.setHorizontalAlignment(SwingConstants.LEFT);
		this.lblImpostoRestituir.setText("Imposto a Restituir:  R$ 99.999.999.999,99");

		this.jLabel3.setHorizontalAlignment(SwingConstants.LEFT);
		this.jLabel3.setText("<HTML><P>Informe o código da agência onde deseja receber sua restituição, SEM o dígito verificador, caso este exista.</P><P><br><b>Exemplo:</b><br>1234-5, sendo 1234 o código da agência e 5 o dígito verificador.</P><P>Neste caso, informe, no campo da agência 1234 e não inclua o dígito verificador.</P></HTML>");

		this.jLabel7.setHorizontalAlignment(SwingConstants.LEFT);
		this.jLabel7.setText("<HTML>Para autorizar o crédito automático na conta bancária, informe o nº da conta para crédito, inclusive o DV, se houver<BR> <br><b>Exemplo:</b><br>5678-9, sendo 5678 o número da conta e 9 o dígito verificador. Neste caso, informe no campo Nº da conta  5678 e, no campo DV, 9.</HTML>");

		// Operation is limited to three characters.
		this.edtOperacao.setMaxChars(3);
		this.edtOperacao.setPreferredSize(new java.awt.Dimension(80, 28));

		this.lblOperacao.setHorizontalAlignment(SwingConstants.LEFT);
		this.lblOperacao.setText("<HTML>Operação</HTML>");

		this.jPanel2.setBackground(new java.awt.Color(241, 245, 249));

		// Mnemonics o, c and a give Alt shortcuts for Ok, Cancelar and Ajuda.
		this.btnOk.setMnemonic('o');
		this.btnOk.setText("Ok");
		this.btnOk.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(final java.awt.event.ActionEvent evt) {
				btnOkActionPerformed(evt);
			}
		});

		this.btnCancelar.setMnemonic('c');
		this.btnCancelar.setText("Cancelar");
		this.btnCancelar.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(final java.awt.event.ActionEvent evt) {
				btnCancelarActionPerformed(evt);
			}
		});

		this.btnAjuda.setMnemonic('a');
		this.btnAjuda.setText("Ajuda");

		// Button row: Ok with width 82 followed by Cancelar and Ajuda; linkSize gives all three
		// the same width and height.
		final org.jdesktop.layout.GroupLayout jPanel2Layout = new org.jdesktop.layout.GroupLayout(this.jPanel2);
		this.jPanel2.setLayout(jPanel2Layout);
		jPanel2Layout.setHorizontalGroup(
										jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
															.add(jPanel2Layout	.createSequentialGroup()
																				.addContainerGap()
																				.add(this.btnOk, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 82, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
																				.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
																				.add(this.btnCancelar)
																				.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
																				.add(this.btnAjuda)
																				.addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
		jPanel2Layout.linkSize(	new java.awt.Component[] { this.btnAjuda, this.btnCancelar, this.btnOk }, org.jdesktop.layout.GroupLayout.HORIZONTAL);
		jPanel2Layout.setVerticalGroup(
										jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
														.add(jPanel2Layout	.createSequentialGroup()
																			.addContainerGap()
																			.add(jPanel2Layout	.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
																								.add(this.btnOk)
																								.add(this.btnCancelar)
																								.add(this.btnAjuda))
																			.addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
		jPanel2Layout.linkSize(	new java.awt.Component[] { this.btnAjuda, this.btnCancelar, this.btnOk }, org.jdesktop.layout.GroupLayout.VERTICAL);

		this.lblContasBens.setFont(FontesUtil.FONTE_NORMAL);
		this.lblContasBens.setForeground(FontesUtil.COR_TEXTO_NORMAL);
		this.lblContasBens.setText("Contas pré-cadastradas");

		this.jLabel5.setHorizontalAlignment(SwingConstants.LEFT);
		this.jLabel5.setText("<HTML>Tipo de Conta</HTML>");

		// Reuses lblInfo's icon, so both info labels look alike.
		lblInfoCEF.setIcon(lblInfo.getIcon());
		lblInfoCEF.setToolTipText("Clique para selecionar tipo de conta");
		// Routes clicks to lblInfoCEFMouseClicked, which has an empty body; the working click
		// handler is the one added in the constructor.
		lblInfoCEF.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				lblInfoCEFMouseClicked(e);
			}
		});
		
		// Main form, top to bottom: CPF and name, refund and effective rate, bank hint, accounts
		// combo with its label and separator, account type, bank, agency with operation, account
		// with DV and the info labels, two help texts, and the button row.
		final org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(
									layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
												.add(layout.createSequentialGroup()
																	.addContainerGap()
																	.add(layout	.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
																				.add(org.jdesktop.layout.GroupLayout.TRAILING, this.jLabel1)
																				.add(layout.createSequentialGroup()
																												.add(layout	.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
																															.add(layout	.createSequentialGroup()
																																		.add(this.lblImpostoRestituir)
																																		.add(36, 36, 36)
																																		.add(this.lblAliquotaEfetiva))
																															.add(layout	.createSequentialGroup()
																																		.add(this.lblCPFContribuinte)
																																		.add(18, 18, 18)
																																		.add(this.lblNomeContribuinte))
																															.add(layout	.createSequentialGroup()
																																		.add(layout	.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
																																					.add(this.jLabel4, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
																																					.add(this.jLabel2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
																																					.add(this.lblContasBens, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 175, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
																																		.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
																																		.add(layout	.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
																																					.add(this.cmbContas, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 450, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
																																					.add(layout	.createSequentialGroup()
																																								.add(layout	.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
																																											.add(layout	.createSequentialGroup()
																																														.add(this.edtConta, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 230, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
																																														.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
																																														.add(this.jLabel8, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
																																											.add(layout	.createSequentialGroup()
																																														.add(this.edtAgencia, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 84, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
																																														.add(148, 148, 148)
																																														.add(this.lblOperacao, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
																																								.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
																																								.add(layout	.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
																																											.add(this.edtOperacao, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 68, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
																																											.add(this.edtDVConta, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 60, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
																															.add(this.cmbTipoConta, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 450, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
																															.add(this.edtBanco, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 450, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
																										.add(this.jLabel5, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
																										.add(layout	.createSequentialGroup()
																													.add(this.jLabel6, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
																													.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
																													.add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
																							.add(layout	.createSequentialGroup()
																												.add(this.lblInfo, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
												.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
												.add(lblInfoCEF))	.add(this.jLabel7, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 486, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
																																								.add(this.jLabel3, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 447, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
																																								.add(layout	.createSequentialGroup()
																																											.add(86, 86, 86)
																																											.add(this.jPanel2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))))
																				.add(0, 0, Short.MAX_VALUE))
																	.add(this.jSeparator1))
																	.addContainerGap()));
		// Vertical order matches the horizontal groups; agency and operation share a row, and so
		// do account, DV and the info labels.
		layout.setVerticalGroup(
								layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
												.add(org.jdesktop.layout.GroupLayout.TRAILING, layout	.createSequentialGroup()
																									.add(22, 22, 22)
																									.add(layout	.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
																												.add(this.lblCPFContribuinte)
																												.add(this.lblNomeContribuinte))
																									.addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
																									.add(layout	.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
																												.add(this.lblImpostoRestituir, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 26, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
																												.add(this.lblAliquotaEfetiva, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 26, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
																									.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
																									.add(this.jLabel1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
																									.add(18, 18, 18)
																									.add(layout	.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
																												.add(this.cmbContas, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
																												.add(this.lblContasBens, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
																									.add(15, 15, 15)
																									.add(this.jSeparator1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 10, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
																									.addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
																									.add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
																				.add(cmbTipoConta, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
																				.add(jLabel5))
																		.addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
																		.add(layout	.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
																					.add(this.jLabel2)
																					.add(edtBanco, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
																		.addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
																									.add(layout	.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
																												.add(layout	.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
																															.add(this.jLabel4, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 26, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
																															.add(this.edtAgencia, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
																												.add(layout	.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
																															.add(this.lblOperacao, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 24, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
																															.add(this.edtOperacao, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
																									.addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
																									.add(layout	.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
																				.add(this.jLabel6)
																				.add(layout	.createSequentialGroup()
																							.add(layout	.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
																										.add(this.edtDVConta, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
																										.add(this.jLabel8, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 24, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
																							.add(0, 0, Short.MAX_VALUE))
																				.add(edtConta, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
																				.add(lblInfo, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
																				.add(lblInfoCEF, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
																									.add(18, 18, 18)
																									.add(this.jLabel3, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
																									.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
																									.add(this.jLabel7, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
																									.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
																									.add(this.jPanel2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
																									.add(111, 111, 111)));

		// Accessible names are set only on the agency, DV and account editors.
		edtAgencia.getAccessibleContext().setAccessibleName("Código da agência sem dígito verificador");
		edtDVConta.getAccessibleContext().setAccessibleName("Dígito verificador");
		edtConta.getAccessibleContext().setAccessibleName("Número da conta");
	}// GEN-END:initComponents

	/*
	 * Quando o botão Cancelar é pressionado, oculta este JDialog sem alterar a
	 * opção. A opção só será pega de quem chama este formulário depois que
	 * este JDialog estiver invisível.
	 */
	private void btnCancelarActionPerformed(final java.awt.event.ActionEvent evt) {// GEN-FIRST:event_btnCancelarActionPerformed

		((JDialog) SwingUtilities.getRoot(this)).setVisible(false);
	}// GEN-LAST:event_btnCancelarActionPerformed

	/*
	 * Quando o botão Ok é pressionado, registra a opção, grava os campos e
	 * oculta este JDialog. A opção só será pega de quem chama este formulário
	 * depois que este JDialog estiver invisível.
	 */
	private void btnOkActionPerformed(final java.awt.event.ActionEvent evt) {// GEN-FIRST:event_btnOkActionPerformed
		// Set before the dialog is hidden, so a caller waiting for it to become invisible sees 1.
		this.opcao = 1;
		// Calls the bank editor's setaCampo, then setarCampo on agency, account and DV; operation
		// and account type get no such call here.
		edtBanco.setaCampo();
		edtAgencia.setarCampo();
		edtConta.setarCampo();
		edtDVConta.setarCampo();
		((JDialog) SwingUtilities.getRoot(this)).setVisible(false);
	}// GEN-LAST:event_btnOkActionPerformed
	/**
	 * Empty handler; clicks on lblInfoCEF are handled by the listener added in the constructor.
	 */
	private void lblInfoCEFMouseClicked(java.awt.event.MouseEvent evt) {// GEN-FIRST:event_lblInfoCEFMouseClicked
	}// GEN-LAST:event_lblInfoCEFMouseClicked

	/**
	 * Método de apoio para realizar o calculo do tamanho de um JLabel HTML,
	 * baseado no tamanho passado para uma das dimensões.
	 * 
	 * @param label
	 * @param width
	 * @param prefSize
	 * @return
	 */
	public Dimension getPreferredSize(final JLabel label, final boolean width, final int prefSize) {
		// Reads the HTML View that Swing stores on a label whose text is HTML, so the label must
		// hold HTML text. One axis is fixed at prefSize and the other is set to 0. The preferred
		// spans are then rounded up: with width true and prefSize 400, a wrapped text whose height
		// span is 120.3 gives 400 by 121 if the width span is 400.
		View view = (View) label.getClientProperty(javax.swing.plaf.basic.BasicHTML.propertyKey);
		view.setSize(width ? prefSize : 0, width ? 0 : prefSize);
		float w = view.getPreferredSpan(View.X_AXIS);
		float h = view.getPreferredSpan(View.Y_AXIS);
		return new Dimension((int) Math.ceil(w), (int) Math.ceil(h));
	}
}
