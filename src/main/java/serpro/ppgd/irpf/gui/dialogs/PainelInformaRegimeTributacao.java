/*
 * Lets the user keep or switch the model of a newly created declaration. The radio buttons are
 * labelled from isCompleta. Ok and closing the window both route to confirmar, which closes the
 * dialog and opens the declaration. If the switch was chosen, it changes the model of the open
 * declaration and saves it.
 */
package serpro.ppgd.irpf.gui.dialogs;

import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;

import serpro.ppgd.infraestrutura.util.FontesUtil;
import serpro.ppgd.irpf.IdentificadorDeclaracao;
import serpro.ppgd.irpf.gui.ControladorGui;
import serpro.ppgd.irpf.gui.util.GuiUtil;
import serpro.ppgd.persistenciagenerica.HashInvalidoException;

/**
 * Diálogo "Atenção", exibido logo depois de criada uma declaração de ajuste: informa o modelo em
 * que ela foi criada (completa ou simplificada) e deixa mantê-lo ou trocá-lo. Ao confirmar (Ok
 * ou fechando a janela) a declaração é aberta, já no modelo escolhido.
 */
public class PainelInformaRegimeTributacao extends JPanel {

	private static final long serialVersionUID = 1L;

	private static final String DESCRICAO_COMPLETA = "Completa (utilizando as deduções legais)";
	private static final String DESCRICAO_SIMPLIFICADA = "Simplificada (utilizando o desconto simplificado)";

	private final IdentificadorDeclaracao idDeclaracao;

	/**
	 * Set on the first confirmar so a second route into it, such as Ok followed by a close event,
	 * does not open the declaration again.
	 */
	private boolean concluido;

	private JLabel lblMensagem;
	private JRadioButton rbManter;
	private JRadioButton rbAlterar;
	private JButton btnOk;

	/**
	 * @param pId identificador da declaração recém-criada; getTipoDeclaracao(): "0" completa, "1"
	 *            simplificada
	 */
	public PainelInformaRegimeTributacao(IdentificadorDeclaracao pId) {
		idDeclaracao = pId;
		initComponents();
	}

	private void initComponents() {
		// The current and the other model swap labels, so the switch option always names the model
		// not in use.
		boolean lCompleta = idDeclaracao.isCompleta();
		String lAtual = lCompleta ? DESCRICAO_COMPLETA : DESCRICAO_SIMPLIFICADA;
		String lOutro = lCompleta ? DESCRICAO_SIMPLIFICADA : DESCRICAO_COMPLETA;

		lblMensagem = new JLabel("<html>A declaração foi criada no modelo <b>" + lAtual + "</b>.<br><br>"
				+ "Você pode manter este modelo ou optar pelo outro. A opção pode ser alterada depois, "
				+ "enquanto a declaração estiver em preenchimento.</html>");
		lblMensagem.setFont(FontesUtil.FONTE_NORMAL);
		lblMensagem.setForeground(new java.awt.Color(0, 74, 106));

		rbManter = new JRadioButton("Manter o modelo " + lAtual);
		rbManter.setName("rbManter");
		rbManter.setFont(FontesUtil.FONTE_NORMAL);
		// Keeping the model is the default, so confirming without a choice changes nothing.
		rbManter.setSelected(true);
		rbAlterar = new JRadioButton("Alterar para o modelo " + lOutro);
		rbAlterar.setName("rbAlterar");
		rbAlterar.setFont(FontesUtil.FONTE_NORMAL);
		// Makes the two options mutually exclusive.
		ButtonGroup lGrupo = new ButtonGroup();
		lGrupo.add(rbManter);
		lGrupo.add(rbAlterar);

		btnOk = new JButton("Ok");
		btnOk.setName("btnOk");
		btnOk.setActionCommand("OK");
		btnOk.setMnemonic('O');
		btnOk.addActionListener(e -> confirmar());

		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		layout.setHorizontalGroup(layout.createSequentialGroup()
				.addContainerGap()
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addComponent(lblMensagem, GroupLayout.PREFERRED_SIZE, 460, GroupLayout.PREFERRED_SIZE)
						.addComponent(rbManter)
						.addComponent(rbAlterar)
						.addComponent(btnOk, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE))
				.addContainerGap());
		layout.setVerticalGroup(layout.createSequentialGroup()
				.addContainerGap()
				.addComponent(lblMensagem)
				.addGap(12)
				.addComponent(rbManter)
				.addComponent(rbAlterar)
				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				.addComponent(btnOk)
				.addContainerGap());
	}

	/** Fechar a janela pela moldura vale como Ok. */
	@Override
	public void addNotify() {
		super.addNotify();
		// The window ancestor exists only once the panel is in a displayed hierarchy, which is why
		// the listener is added here and not in the constructor.
		Window lJanela = SwingUtilities.getWindowAncestor(this);
		// Without a window, closing by the frame is not caught.
		if (lJanela != null) {
			lJanela.addWindowListener(new WindowAdapter() {
				@Override
				public void windowClosing(WindowEvent e) {
					confirmar();
				}
			});
		}
	}

	/**
	 * Fecha o diálogo, abre a declaração e, se pedido, troca o seu modelo (e grava a declaração).
	 */
	private void confirmar() {
		if (concluido) {
			return;
		}
		concluido = true;
		GuiUtil.fecharDialog(this);
		try {
			// If the hash check fails, the error is handled and the model is left as it is.
			ControladorGui.abrirDemonstrativo(idDeclaracao, true);
		} catch (HashInvalidoException e) {
			ControladorGui.tratarException(e);
			return;
		}
		// Switching needs the declaration to have actually opened.
		if (rbAlterar.isSelected() && ControladorGui.isDemonstrativoAberto()) {
			ControladorGui.alterarOpcaoTributacao(null, ControladorGui.getDemonstrativoAberto());
			try {
				// Saves so the new model is kept; a failure here is reported through
				// tratarException.
				ControladorGui.salvarDemonstrativoAberto();
			} catch (Exception e) {
				ControladorGui.tratarException(e);
			}
		}
	}
}
