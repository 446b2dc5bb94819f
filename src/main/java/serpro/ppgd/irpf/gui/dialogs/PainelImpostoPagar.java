/*
 * Shows the payment options for the balance of tax due and writes each choice straight into the
 * declaration's tax calculation, so changes apply as they are made, not on Ok. The quota combo
 * offers 1 up to the calculation's maximum. Each selection sets the number of quotas and then
 * shows the quota value read back from the calculation. The radio group is bound to the
 * calculation's automatic-debit field, and Ok fills that field with "N" if it is still empty
 * before closing the dialog.
 */
package serpro.ppgd.irpf.gui.dialogs;

import java.awt.FlowLayout;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

import serpro.ppgd.gui.xbeans.JButtonGroupPanel;
import serpro.ppgd.gui.xbeans.PPGDRadioItem;
import serpro.ppgd.infraestrutura.util.FontesUtil;
import serpro.ppgd.irpf.DeclaracaoIRPF;
import serpro.ppgd.irpf.gui.util.GuiUtil;
import serpro.ppgd.irpf.resumo.CalculoImposto;

/**
 * Pagamento do saldo de imposto a pagar, na entrega: número de quotas (até o máximo do cálculo),
 * valor de cada quota e autorização do débito automático das quotas.
 */
public class PainelImpostoPagar extends JPanel {

	private static final long serialVersionUID = 1L;

	public PainelImpostoPagar(DeclaracaoIRPF pDec) {
		CalculoImposto calculo = pDec.getResumo().getCalculoImposto();
		JLabel lblContribuinte = new JLabel("<html><b>CPF:</b> " + pDec.getIdentificadorDeclaracao().getCpf().formatado() + "&nbsp;&nbsp; <b>Nome:</b> "
				+ pDec.getIdentificadorDeclaracao().getNome().formatado() + "</html>");
		JLabel lblSaldo = new JLabel("<html><b>Saldo de imposto a pagar:</b> R$ " + calculo.getSaldoImpostoPagar().formatado() + "</html>");
		JLabel lblValorQuota = new JLabel();
		lblValorQuota.setName("valorQuota");
		JComboBox<Integer> cmbQuotas = new JComboBox<>();
		cmbQuotas.setName("numQuotas");
		// Math.max keeps at least one item even when the maximum is zero or negative; for example,
		// a maximum of 0 still offers the single choice 1.
		for (int i = 1; i <= Math.max(1, calculo.getNumMaximoQuotas()); i++) {
			cmbQuotas.addItem(i);
		}
		// This runs before the listener is added, so pre-selecting the stored number writes
		// nothing back. A stored 0 is shown as 1 without changing the field.
		cmbQuotas.setSelectedItem(Math.max(1, calculo.getNumQuotas().getConteudoInteiro()));
		// The value is read from the calculation, not computed here, so the label relies on the
		// calculation updating the quota value once the number of quotas is set.
		Runnable mostrarQuota = () -> lblValorQuota.setText("R$ " + calculo.getValorQuota().formatado());
		cmbQuotas.addActionListener(e -> {
			calculo.getNumQuotas().setConteudo((Integer) cmbQuotas.getSelectedItem());
			mostrarQuota.run();
		});
		// Fills the label once for the initial state, since the listener has not fired yet.
		mostrarQuota.run();

		JButtonGroupPanel grpDebito = new JButtonGroupPanel();
		grpDebito.setName("debitoAutomatico");
		grpDebito.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
		// Choosing "Sim" stores DEBITO_AUTORIZADO and choosing "Não" stores "N" in the information
		// that setInformacao binds to the group below.
		grpDebito.add(radio("Sim", CalculoImposto.DEBITO_AUTORIZADO));
		grpDebito.add(radio("Não", "N"));
		grpDebito.setInformacao(calculo.getDebitoAutomatico());

		JLabel lblPagamento = new JLabel("<html><body style='width:330px'>A quota única ou a 1ª quota vence no último dia do prazo de entrega; as demais, no último dia útil "
				+ "de cada mês seguinte, com juros. Com o débito automático, as quotas são debitadas na conta informada a seguir.</html>");
		JButton btnOk = new JButton("Ok");
		btnOk.setName("btnOk");
		btnOk.addActionListener(e -> {
			// An untouched radio group leaves the field empty; setting "N" records an explicit
			// refusal of automatic debit before the dialog closes.
			if (calculo.getDebitoAutomatico().isVazio()) {
				calculo.getDebitoAutomatico().setConteudo("N");
			}
			GuiUtil.fecharDialog(this);
		});

		JLabel lblQuotas = new JLabel("Número de quotas:");
		JLabel lblQuota = new JLabel("Valor da quota:");
		JLabel lblDebito = new JLabel("Débito automático das quotas:");
		// Also covers the quota value label, whose text is replaced later but keeps this font.
		for (JLabel l : new JLabel[] { lblContribuinte, lblSaldo, lblValorQuota, lblPagamento, lblQuotas, lblQuota, lblDebito }) {
			l.setFont(FontesUtil.FONTE_NORMAL);
		}
		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		layout.setAutoCreateGaps(true);
		layout.setAutoCreateContainerGaps(true);
		// Labels and editors form two aligned columns under the contributor and balance lines; the
		// payment note starts at 440 pixels and may stretch, and Ok sits at the trailing edge.
		layout.setHorizontalGroup(layout.createParallelGroup().addComponent(lblContribuinte).addComponent(lblSaldo)
				.addGroup(layout.createSequentialGroup()
						.addGroup(layout.createParallelGroup().addComponent(lblQuotas).addComponent(lblQuota).addComponent(lblDebito))
						.addGroup(layout.createParallelGroup().addComponent(cmbQuotas, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
								.addComponent(lblValorQuota).addComponent(grpDebito)))
				.addComponent(lblPagamento, 0, 440, Short.MAX_VALUE).addComponent(btnOk, GroupLayout.Alignment.TRAILING));
		layout.setVerticalGroup(layout.createSequentialGroup().addComponent(lblContribuinte).addComponent(lblSaldo)
				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER).addComponent(lblQuotas).addComponent(cmbQuotas,
						GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER).addComponent(lblQuota).addComponent(lblValorQuota))
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER).addComponent(lblDebito).addComponent(grpDebito))
				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(lblPagamento).addComponent(btnOk));
	}

	/**
	 * A transparent radio item whose selection puts pValor into the information the group is bound
	 * to.
	 */
	private static PPGDRadioItem radio(String pTexto, String pValor) {
		PPGDRadioItem item = new PPGDRadioItem();
		item.setText(pTexto);
		item.setValorSelecionadoTrue(pValor);
		item.setOpaque(false);
		return item;
	}
}
