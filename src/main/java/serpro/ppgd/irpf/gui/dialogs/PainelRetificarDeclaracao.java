package serpro.ppgd.irpf.gui.dialogs;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;

import serpro.ppgd.infraestrutura.util.FontesUtil;
import serpro.ppgd.irpf.IRPFFacade;
import serpro.ppgd.irpf.IdentificadorDeclaracao;
import serpro.ppgd.irpf.gui.ControladorGui;
import serpro.ppgd.irpf.gui.util.GuiUtil;

/**
 * Diálogo "Retificar declaração": o usuário escolhe uma declaração transmitida e informa o número
 * do recibo da declaração a retificar; a retificadora é criada a partir do .DEC transmitido e
 * aberta (ControladorGui.retificarDeclaracaoTransmitida).
 */
public class PainelRetificarDeclaracao extends PainelSelecaoDeclaracaoAb {

	private static final long serialVersionUID = 1L;

	private final JTextField edtRecibo;

	public PainelRetificarDeclaracao() {
		this(new JTextField(14));
	}

	private PainelRetificarDeclaracao(JTextField pEdtRecibo) {
		super("Selecione a declaração transmitida que deseja retificar:", new SubpainelDeclaracoesTransmitidas(), ListSelectionModel.SINGLE_SELECTION, "Ok",
				recibo(pEdtRecibo));
		edtRecibo = pEdtRecibo;
	}

	/** O rótulo e o campo do número do recibo, lado a lado. */
	private static JPanel recibo(JTextField pEdtRecibo) {
		JLabel lblRecibo = new JLabel("Número do recibo da declaração a retificar:");
		lblRecibo.setFont(FontesUtil.FONTE_NORMAL);
		pEdtRecibo.setName("edtRecibo");
		lblRecibo.setLabelFor(pEdtRecibo);
		JPanel lPainel = new JPanel();
		GroupLayout layout = new GroupLayout(lPainel);
		lPainel.setLayout(layout);
		layout.setHorizontalGroup(layout.createSequentialGroup()
				.addComponent(lblRecibo)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(pEdtRecibo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE));
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
				.addComponent(lblRecibo)
				.addComponent(pEdtRecibo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE));
		return lPainel;
	}

	/**
	 * Confere o recibo (só dígitos), pede confirmação quando a retificadora vai substituir a
	 * declaração em preenchimento do mesmo CPF, fecha o diálogo e faz a retificadora.
	 */
	@Override
	protected void confirmar() {
		IdentificadorDeclaracao lId = getIdSelecionado();
		if (lId == null) {
			return;
		}
		String lRecibo = edtRecibo.getText().trim();
		if (!lRecibo.matches("\\d+")) {
			GuiUtil.mostrarAviso(this, "Informe o número do recibo da declaração a retificar (somente números).");
			return;
		}
		if (IRPFFacade.existeDeclaracaoEmPreenchimento(lId.getCpf().naoFormatado())
				&& !GuiUtil.mostrarConfirma(this, "A declaração em preenchimento do CPF " + lId.getCpf().formatado()
						+ " será substituída pela retificadora. Deseja continuar?")) {
			return;
		}
		GuiUtil.fecharDialog(this);
		ControladorGui.retificarDeclaracaoTransmitida(lId, lRecibo);
	}
}
