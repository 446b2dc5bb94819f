/*
 * Lists the declarations kept on the computer in one report. Two check boxes choose the
 * in-preparation list, the transmitted list or both. Ok runs imprimir, which closes the dialog and
 * fills one row per declaration through adicionar. It then emits the relacaoDeclaracoes report,
 * and cancelou records whether anything came out.
 */
package serpro.ppgd.irpf.gui.dialogs;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import serpro.ppgd.infraestrutura.util.FontesUtil;
import serpro.ppgd.irpf.DeclaracaoIRPF;
import serpro.ppgd.irpf.IRPFFacade;
import serpro.ppgd.irpf.IdentificadorDeclaracao;
import serpro.ppgd.irpf.gui.util.GuiUtil;
import serpro.ppgd.irpf.impressao.RelatorioUtil;
import serpro.ppgd.irpf.resumo.CalculoImposto;
import serpro.ppgd.negocio.util.LogPPGD;

/**
 * Relação das declarações do computador (em preenchimento e/ou transmitidas): CPF, nome, tipo,
 * situação e resultado (imposto a pagar ou a restituir).
 */
public class PainelImprimirRelacaoDeclaracoes extends JPanel {

	private static final long serialVersionUID = 1L;

	private final boolean salvarImagem;
	/**
	 * Starts true and becomes false only when emitir reports success, so an empty list, an
	 * exception or a closed dialog all leave it true.
	 */
	private boolean cancelou = true;

	private JCheckBox cbPreenchimento;
	private JCheckBox cbTransmitidas;

	public PainelImprimirRelacaoDeclaracoes() {
		this(false);
	}

	/** Com {@code pSalvarImagem} a relação é gravada em PDF em vez de ir ao visualizador. */
	public PainelImprimirRelacaoDeclaracoes(boolean pSalvarImagem) {
		salvarImagem = pSalvarImagem;
		initComponents();
	}

	private void initComponents() {
		JLabel lblTitulo = new JLabel("Selecione as declarações que deseja relacionar:");
		lblTitulo.setFont(FontesUtil.FONTE_NORMAL);
		lblTitulo.setForeground(new java.awt.Color(0, 74, 106));
		cbPreenchimento = new JCheckBox("Declarações em preenchimento", true);
		cbTransmitidas = new JCheckBox("Declarações transmitidas", true);
		JButton btnOk = PainelSelecaoDeclaracaoAb.botao("Ok", "btnOk", 'O', e -> imprimir());
		JButton btnCancelar = PainelSelecaoDeclaracaoAb.botao("Cancelar", "btnCancelar", 'C', e -> GuiUtil.fecharDialog(this));

		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		layout.setHorizontalGroup(layout.createSequentialGroup().addContainerGap()
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(lblTitulo).addComponent(cbPreenchimento)
						.addComponent(cbTransmitidas).addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup().addComponent(btnOk)
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(btnCancelar)))
				.addContainerGap());
		// Gives Ok and Cancelar the same width.
		layout.linkSize(SwingConstants.HORIZONTAL, new Component[] { btnOk, btnCancelar });
		layout.setVerticalGroup(layout.createSequentialGroup().addContainerGap().addComponent(lblTitulo)
				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(cbPreenchimento).addComponent(cbTransmitidas)
				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(btnOk).addComponent(btnCancelar))
				.addContainerGap());
	}

	/** Imprime a relação das declarações marcadas; falhas e uma relação vazia são avisadas. */
	private void imprimir() {
		// Closed first, so the report and any message appear with the dialog already gone.
		GuiUtil.fecharDialog(this);
		try {
			List<Map<String, ?>> lLinhas = new ArrayList<>();
			if (cbPreenchimento.isSelected()) {
				adicionar(lLinhas, IRPFFacade.getListaIdDeclaracoesEmPreenchimento().itens());
			}
			if (cbTransmitidas.isSelected()) {
				adicionar(lLinhas, IRPFFacade.getListaIdDeclaracoesTransmitidas().itens());
			}
			// Reached when both boxes are unchecked or both lists are empty.
			if (lLinhas.isEmpty()) {
				GuiUtil.mostrarInfo(GuiUtil.getParent(), "Não há declarações para relacionar.");
				return;
			}
			cancelou = !RelatorioUtil.emitir(RelatorioUtil.preencher("relacaoDeclaracoes", Collections.singletonMap("TITULO", "Relação de Declarações"),
					lLinhas), salvarImagem, "RelacaoDeclaracoes.pdf");
		} catch (Exception e) {
			LogPPGD.erro(e.getMessage());
			GuiUtil.mostrarErro(GuiUtil.getParent(), "Não foi possível " + (salvarImagem ? "salvar" : "imprimir") + " a relação de declarações: " + e.getMessage());
		}
	}

	private static void adicionar(List<Map<String, ?>> pLinhas, List<IdentificadorDeclaracao> pIds) {
		for (IdentificadorDeclaracao lId : pIds) {
			String lRecibo = lId.getNumReciboTransmitido().naoFormatado();
			// A declaration counts as transmitted only when its receipt is neither empty nor the
			// in-preparation placeholder.
			boolean lTransmitida = !lRecibo.isEmpty() && !lRecibo.equals(IdentificadorDeclaracao.RECIBO_EM_PREENCHIMENTO);
			// The receipt, placeholder included, is passed as stored. A null result leaves
			// RESULTADO blank instead of failing.
			DeclaracaoIRPF lDec = IRPFFacade.getInstancia().recuperarDeclaracaoIRPF(lId.getCpf().naoFormatado(), lRecibo);
			String lResultado = "";
			if (lDec != null) {
				CalculoImposto lCalculo = lDec.getResumo().getCalculoImposto();
				// The balance to pay wins over the refund. When both are empty the row reads Sem
				// saldo.
				lResultado = !lCalculo.getSaldoImpostoPagar().isVazio() ? "A pagar: " + lCalculo.getSaldoImpostoPagar().formatado()
						: !lCalculo.getImpostoRestituir().isVazio() ? "A restituir: " + lCalculo.getImpostoRestituir().formatado() : "Sem saldo";
			}
			// Espólio takes precedence over saída definitiva, and anything else is Ajuste anual. A
			// retificadora adds a suffix to any of the three.
			pLinhas.add(RelatorioUtil.linha("CPF", lId.getCpf().formatado(), "NOME", lId.getNome().formatado(), "TIPO",
					(lId.isEspolio() ? "Espólio" : lId.isSaida() ? "Saída definitiva" : "Ajuste anual") + (lId.isRetificadora() ? " - retificadora" : ""),
					"SITUACAO", lTransmitida ? "Transmitida - recibo " + lRecibo : "Em preenchimento", "RESULTADO", lResultado));
		}
	}

	/** Verdadeiro quando nada foi impresso. */
	public boolean isCancelou() {
		return cancelou;
	}
}
