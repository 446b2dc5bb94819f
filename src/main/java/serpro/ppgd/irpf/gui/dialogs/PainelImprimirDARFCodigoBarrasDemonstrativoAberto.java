/*
 * Lets the user pick a quota and a payment date, then generates one DARF through the report
 * utility. Choosing a quota resets the date to that quota's due date. The first quota paid on or
 * before its due date is built locally from the quota value. Any other quota, or a late payment,
 * is priced by BarramentoIRPFService and converted with Darf.deRetorno. The cancelou flag starts
 * true and becomes false only when the report is emitted; callers read it through isCancelou once
 * the dialog has closed.
 */
package serpro.ppgd.irpf.gui.dialogs;

import java.awt.Component;
import java.util.Collections;
import java.util.Date;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import serpro.ppgd.gui.xbeans.JEditData;
import serpro.ppgd.infraestrutura.util.FontesUtil;
import serpro.ppgd.irpf.DeclaracaoIRPF;
import serpro.ppgd.irpf.IdentificadorDeclaracao;
import serpro.ppgd.irpf.gui.util.GuiUtil;
import serpro.ppgd.irpf.impressao.Darf;
import serpro.ppgd.irpf.impressao.RelatorioUtil;
import serpro.ppgd.irpf.nuvem.BarramentoIRPFService;
import serpro.ppgd.irpf.nuvem.RetornoDarf;
import serpro.ppgd.irpf.resumo.CalculoImposto;
import serpro.ppgd.irpf.util.IRPFUtil;
import serpro.ppgd.negocio.Data;
import serpro.ppgd.negocio.util.LogPPGD;

/**
 * DARF com código de barras do imposto a pagar de uma declaração: o usuário escolhe a quota e a
 * data do pagamento. A primeira quota paga até o vencimento é o valor da quota, sem acréscimos; as
 * demais e os pagamentos em atraso são calculados pelo serviço da Receita Federal.
 */
public class PainelImprimirDARFCodigoBarrasDemonstrativoAberto extends JPanel {

	private static final long serialVersionUID = 1L;

	private final DeclaracaoIRPF declaracao;
	private final boolean salvarImagem;
	/**
	 * Stays true unless the report is emitted; Cancel, a missing balance and any failure all leave
	 * it true.
	 */
	private boolean cancelou = true;

	/**
	 * Bound to the date editor and read as a Date when Ok is pressed; set to the first quota's due
	 * date during setup.
	 */
	private final Data dataPagamento = new Data(null, "Data do pagamento");
	private JComboBox<Integer> cbQuota;

	public PainelImprimirDARFCodigoBarrasDemonstrativoAberto(DeclaracaoIRPF pDeclaracao) {
		this(pDeclaracao, false);
	}

	/** Com {@code pSalvarImagem} o DARF é gravado em PDF em vez de ir ao visualizador. */
	public PainelImprimirDARFCodigoBarrasDemonstrativoAberto(DeclaracaoIRPF pDeclaracao, boolean pSalvarImagem) {
		declaracao = pDeclaracao;
		salvarImagem = pSalvarImagem;
		initComponents();
	}

	private void initComponents() {
		IdentificadorDeclaracao lId = declaracao.getIdentificadorDeclaracao();
		CalculoImposto lCalculo = declaracao.getResumo().getCalculoImposto();
		// At least one quota even when the stored number is zero or empty, so the combo always has
		// an item; for example, a stored 0 gives the single description "Quota única".
		int lQuotas = Math.max(1, lCalculo.getNumQuotas().getConteudoInteiro());
		JLabel lblContribuinte = new JLabel("Contribuinte: " + lId.getNome().formatado() + " - CPF " + lId.getCpf().formatado());
		lblContribuinte.setFont(FontesUtil.FONTE_NORMAL);
		lblContribuinte.setForeground(new java.awt.Color(0, 74, 106));
		// Singular wording for one quota; with 3 quotas the text reads "em 3 quotas de R$"
		// followed by the quota value.
		JLabel lblSaldo = new JLabel("Saldo de imposto a pagar: R$ " + lCalculo.getSaldoImpostoPagar().formatado() + " em " + lQuotas
				+ (lQuotas == 1 ? " quota" : " quotas de R$ " + lCalculo.getValorQuota().formatado()));
		lblSaldo.setFont(FontesUtil.FONTE_NORMAL);
		JLabel lblQuota = new JLabel("Quota:");
		cbQuota = new JComboBox<>();
		cbQuota.setName("cbQuota");
		for (int i = 1; i <= lQuotas; i++) {
			cbQuota.addItem(i);
		}
		// A data do pagamento sugerida é o vencimento da quota escolhida.
		cbQuota.addActionListener(e -> dataPagamento.setConteudo(Darf.vencimentoQuota((Integer) cbQuota.getSelectedItem())));
		// Set directly because the combo selected item 1 while being filled, before the listener
		// was attached.
		dataPagamento.setConteudo(Darf.vencimentoQuota(1));
		JLabel lblData = new JLabel("Data do pagamento:");
		JEditData edtData = new JEditData();
		edtData.setName("edtDataPagamento");
		edtData.setInformacao(dataPagamento);

		// The button factory of PainelSelecaoDeclaracaoAb gives each button its name, mnemonic and
		// action.
		JButton btnOk = PainelSelecaoDeclaracaoAb.botao("Ok", "btnOk", 'O', e -> imprimir());
		JButton btnCancelar = PainelSelecaoDeclaracaoAb.botao("Cancelar", "btnCancelar", 'C', e -> GuiUtil.fecharDialog(this));

		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		layout.setHorizontalGroup(layout.createSequentialGroup().addContainerGap()
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(lblContribuinte).addComponent(lblSaldo)
						.addGroup(layout.createSequentialGroup()
								.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(lblQuota).addComponent(lblData))
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(cbQuota, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
										.addComponent(edtData, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)))
						.addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup().addComponent(btnOk)
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(btnCancelar)))
				.addContainerGap());
		// Gives Ok and Cancel the same width.
		layout.linkSize(SwingConstants.HORIZONTAL, new Component[] { btnOk, btnCancelar });
		layout.setVerticalGroup(layout.createSequentialGroup().addContainerGap().addComponent(lblContribuinte)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(lblSaldo)
				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(lblQuota).addComponent(cbQuota))
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(lblData).addComponent(edtData))
				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(btnOk).addComponent(btnCancelar))
				.addContainerGap());
	}

	/** Gera o DARF da quota escolhida; falhas e faltas são mostradas ao usuário. */
	private void imprimir() {
		CalculoImposto lCalculo = declaracao.getResumo().getCalculoImposto();
		Date lPagamento = dataPagamento.asDate();
		// With no balance due there is nothing to pay: the dialog closes and the message
		// identified by darf_sem_info is shown.
		if (lCalculo.getSaldoImpostoPagar().isVazio()) {
			GuiUtil.fecharDialog(this);
			GuiUtil.mostrarInfo("darf_sem_info");
			return;
		}
		// An empty or invalid date keeps the dialog open so the user can correct it.
		if (lPagamento == null) {
			GuiUtil.mostrarAviso(this, "Informe uma data de pagamento válida.");
			return;
		}
		// The dialog closes before the DARF is built, so the errors below are shown over the main
		// window rather than this panel.
		GuiUtil.fecharDialog(this);
		int lQuota = (Integer) cbQuota.getSelectedItem();
		// The quota count comes from the combo, which holds the lQuotas items built during setup.
		int lQuotas = cbQuota.getItemCount();
		Date lVencimento = Darf.vencimentoQuota(lQuota);
		try {
			IdentificadorDeclaracao lId = declaracao.getIdentificadorDeclaracao();
			String lCpf = lId.getCpf().naoFormatado();
			// For example, quota 2 of 3 reads "Quota 2 de 3".
			String lDescricao = lQuotas == 1 ? "Quota única" : "Quota " + lQuota + " de " + lQuotas;
			Darf lDarf;
			// Paying on the due date itself counts as on time, because only a date after it goes
			// to the service. Quota 1 paid on its due date therefore uses the plain quota value.
			if (lQuota == 1 && !lPagamento.after(lVencimento)) {
				// The period is the end of the base year, the due date is the quota's, and the
				// amount is the quota value with no additions.
				lDarf = new Darf(lCpf, lId.getNome().formatado(), Darf.RECEITA_QUOTA_IRPF, Darf.fimAnoBase(), lVencimento, lCalculo.getValorQuota().getValor());
				lDarf.setDescricao(lDescricao);
			} else {
				// As quotas seguintes têm juros e o pagamento após o vencimento tem multa de mora,
				// calculados pelo serviço da Receita Federal.
				RetornoDarf lRetorno = BarramentoIRPFService.calcularDarf(lCpf, Darf.fimAnoBase(), lCalculo.getValorQuota().naoFormatado(), lPagamento, lQuota);
				lDarf = Darf.deRetorno(lCpf, lId.getNome().formatado(), Darf.RECEITA_QUOTA_IRPF, lDescricao, lRetorno);
			}
			// Unlike the communication report, the quota number is passed to the PDF name builder.
			String lPdf = IRPFUtil.obterNomeArquivoPDF(lId.getCpf().naoFormatado(), lId.isRetificadora() ? "retif" : "origi", "darf", lQuota);
			// emitir reports whether the one-DARF report was produced, and its negation becomes
			// cancelou.
			cancelou = !RelatorioUtil.emitir(RelatorioUtil.preencher("relDarf", Collections.singletonMap("TITULO", "Imposto de Renda Pessoa Física - Exercício "
					+ lId.getExercicio().formatado()), Darf.paraRelatorio(Collections.singletonList(lDarf))), salvarImagem, lPdf);
		} catch (Exception e) {
			// Any failure, including the service call, is logged and shown to the user, and
			// cancelou stays true.
			LogPPGD.erro(e.getMessage());
			GuiUtil.mostrarErro(GuiUtil.getParent(), "Não foi possível gerar o DARF: " + e.getMessage());
		}
	}

	/** Verdadeiro quando nenhum DARF foi impresso. */
	public boolean isCancelou() {
		return cancelou;
	}
}
