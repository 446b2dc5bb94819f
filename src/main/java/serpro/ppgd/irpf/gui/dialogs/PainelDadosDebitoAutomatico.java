/*
 * Binds six editors to fields of the declaration's CalculoImposto and lists them beside parallel
 * labels. Observers on the bank, account type and Caixa account format keep the Caixa-specific
 * parts in step with the chosen bank. configurarConta runs once at the end of the constructor and
 * again on each change to those fields. Ok writes every editor into its field, checks the required
 * ones, and only then sets opcao to 1 and closes; Cancel closes with opcao still at -1.
 */
package serpro.ppgd.irpf.gui.dialogs;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import serpro.ppgd.gui.xbeans.JEditAlfa;
import serpro.ppgd.gui.xbeans.JEditCampo;
import serpro.ppgd.gui.xbeans.autocomplete.JAutoCompleteEditCodigo;
import serpro.ppgd.infraestrutura.util.FontesUtil;
import serpro.ppgd.irpf.DeclaracaoIRPF;
import serpro.ppgd.irpf.gui.IRPFLabelInfo;
import serpro.ppgd.irpf.gui.PainelSelecaoTipoContaCEF;
import serpro.ppgd.irpf.gui.util.GuiContas;
import serpro.ppgd.irpf.gui.util.GuiUtil;
import serpro.ppgd.irpf.resumo.CalculoImposto;
import serpro.ppgd.negocio.Informacao;
import serpro.ppgd.negocio.Observador;

/**
 * Conta para o débito automático das quotas do imposto a pagar (banco conveniado, agência, conta
 * e, na Caixa, o formato da conta e a operação), gravada no cálculo do imposto da declaração.
 */
public class PainelDadosDebitoAutomatico extends JPanel {

	private static final long serialVersionUID = 1L;

	/** A escolha, lida depois do diálogo fechar: 1 Ok, -1 cancelado. */
	protected int opcao = -1;

	private final CalculoImposto calculo;
	private final JEditCampo[] editores;
	private final IRPFLabelInfo lblInfo = new IRPFLabelInfo("");
	private final JButton btnTipoCEF = new JButton("Formato da conta na Caixa...");
	private final JLabel lblOperacao = new JLabel("Operação");

	public PainelDadosDebitoAutomatico(DeclaracaoIRPF pDec) {
		calculo = pDec.getResumo().getCalculoImposto();
		// Order matters here: editores and rotulos are parallel arrays, and configurarConta
		// reaches the operation editor as index 3.
		editores = new JEditCampo[] { editor(new JAutoCompleteEditCodigo(), calculo.getBanco(), "banco"),
				editor(new JAutoCompleteEditCodigo(), calculo.getTipoConta(), "tipoConta"), editor(new JEditAlfa(), calculo.getAgencia(), "agencia"),
				editor(new JEditAlfa(), calculo.getOperacao(), "operacao"), editor(new JEditAlfa(), calculo.getContaCredito(), "contaCredito"),
				editor(new JEditAlfa(), calculo.getDvContaCredito(), "dvContaCredito") };
		// The header is HTML so that the CPF, the name and the quota line fall on two lines. It is
		// built once and does not follow later changes to the number or value of the quotas.
		JLabel lblContribuinte = new JLabel("<html><b>CPF:</b> " + pDec.getIdentificadorDeclaracao().getCpf().formatado() + "&nbsp;&nbsp; <b>Nome:</b> "
				+ pDec.getIdentificadorDeclaracao().getNome().formatado() + "<br><b>Quotas:</b> " + calculo.getNumQuotas().naoFormatado()
				+ " de R$ " + calculo.getValorQuota().formatado() + "</html>");
		JLabel[] rotulos = { new JLabel("Banco"), new JLabel("Tipo de conta"), new JLabel("Agência (sem DV)"), lblOperacao,
				new JLabel("Nº da conta"), new JLabel("DV da conta") };
		btnTipoCEF.setName("btnTipoCEF");
		// The account-format choice opens in its own dialog on tipoContaCEF. The observer on that
		// field refreshes this panel when the value changes.
		btnTipoCEF.addActionListener(e -> GuiUtil.exibeDialog(new PainelSelecaoTipoContaCEF(calculo.getTipoContaCEF()), true, "Dados do débito automático", false, true));
		JButton btnOk = new JButton("Ok");
		btnOk.setName("btnOk");
		btnOk.addActionListener(e -> confirmar());
		JButton btnCancelar = new JButton("Cancelar");
		btnCancelar.setName("btnCancelar");
		btnCancelar.addActionListener(e -> GuiUtil.fecharDialog(this));

		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		layout.setAutoCreateGaps(true);
		layout.setAutoCreateContainerGaps(true);
		GroupLayout.ParallelGroup colunaRotulos = layout.createParallelGroup();
		GroupLayout.ParallelGroup colunaCampos = layout.createParallelGroup();
		GroupLayout.SequentialGroup linhas = layout.createSequentialGroup().addComponent(lblContribuinte);
		// Each pass adds one label-editor pair: the label goes in the left column, and the editor
		// goes in the right column with its width preferred and capped at 260. The pair also
		// becomes one centre-aligned row in the vertical sequence.
		for (int i = 0; i < rotulos.length; i++) {
			rotulos[i].setFont(FontesUtil.FONTE_NORMAL);
			rotulos[i].setLabelFor(editores[i]);
			colunaRotulos.addComponent(rotulos[i]);
			colunaCampos.addComponent(editores[i], GroupLayout.PREFERRED_SIZE, 260, 260);
			linhas.addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER).addComponent(rotulos[i]).addComponent(editores[i],
					GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE));
		}
		colunaCampos.addComponent(btnTipoCEF).addComponent(lblInfo);
		layout.setHorizontalGroup(layout.createParallelGroup().addComponent(lblContribuinte)
				.addGroup(layout.createSequentialGroup().addGroup(colunaRotulos).addGroup(colunaCampos))
				.addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup().addComponent(btnOk).addComponent(btnCancelar)));
		layout.setVerticalGroup(linhas.addComponent(btnTipoCEF).addComponent(lblInfo)
				.addGroup(layout.createParallelGroup().addComponent(btnOk).addComponent(btnCancelar)));

		Observador atualizar = new Observador() {
			@Override
			public void notifica(Object pObservado, String pPropriedade, Object pAntigo, Object pNovo) {
				configurarConta();
			}
		};
		calculo.getBanco().addObservador(atualizar);
		calculo.getTipoConta().addObservador(atualizar);
		calculo.getTipoContaCEF().addObservador(atualizar);
		// This first call sets visibility for the values already stored, before any observer has
		// fired.
		configurarConta();
	}

	private static JEditCampo editor(JEditCampo pEditor, Informacao pInformacao, String pNome) {
		pEditor.setInformacao(pInformacao);
		pEditor.setName(pNome);
		return pEditor;
	}

	/** Mostra a operação e o formato da conta só na Caixa e a orientação sobre a conta do banco escolhido. */
	private void configurarConta() {
		// The bank is matched on its unformatted value, and the format button is shown only when
		// that value equals "104". The operation row follows calculo.temOperacao instead.
		boolean caixa = "104".equals(calculo.getBanco().naoFormatado());
		btnTipoCEF.setVisible(caixa);
		lblOperacao.setVisible(calculo.temOperacao());
		editores[3].setVisible(calculo.temOperacao());
		int digitos = GuiContas.definirDigitosConta(calculo.getBanco(), calculo.getTipoConta(), calculo.temOperacao());
		// An empty bank gives an empty message. The label is hidden whenever the message is empty,
		// so no blank information row remains.
		lblInfo.setMensagem(calculo.getBanco().isVazio() ? "" : new GuiContas().definirMensagemContaDebito(calculo.getBanco(), digitos));
		lblInfo.setVisible(!lblInfo.getMensagem().isEmpty());
	}

	/** Grava os campos e fecha com opcao 1 quando banco, tipo de conta, agência e conta (e a operação, se há) estão informados. */
	private void confirmar() {
		// The editors are written first because the checks below read the values from calculo, not
		// from the editors.
		for (JEditCampo e : editores) {
			e.setarCampo();
		}
		// Because && binds tighter than ||, the operation is required only when temOperacao is
		// true. Any missing field shows a warning and keeps the dialog open, with opcao unchanged.
		if (calculo.getBanco().isVazio() || calculo.getTipoConta().isVazio() || calculo.getAgencia().isVazio() || calculo.getContaCredito().isVazio()
				|| calculo.temOperacao() && calculo.getOperacao().isVazio()) {
			GuiUtil.mostrarAviso(this, "Informe o banco, o tipo de conta, a agência e o número da conta" + (calculo.temOperacao() ? " e a operação" : "")
					+ " para o débito automático.");
			return;
		}
		opcao = 1;
		GuiUtil.fecharDialog(this);
	}
}
