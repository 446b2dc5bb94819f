/*
 * Shows the program's name, description, version and exercise, read from AplicacaoPropertiesUtil.
 * A Créditos button opens PainelCreditos in its own dialog, and OK closes this one. One instance
 * is created lazily and reused, so its labels keep the values read when it was first built.
 */
package serpro.ppgd.irpf.gui.dialogs;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import serpro.ppgd.irpf.gui.util.GuiUtil;
import serpro.ppgd.irpf.util.AplicacaoPropertiesUtil;

/**
 * Diálogo "Sobre": nome do programa, versão e exercício, com o acesso aos créditos.
 */
public class PainelSobre extends JPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * Built once, on the first getInstance call, and returned to every later caller.
	 */
	private static PainelSobre instancia;

	private final JButton btnCreditos = new JButton("Créditos");
	private final JButton btnOK = new JButton("OK");

	/** O painel único, criado no primeiro uso. */
	public static PainelSobre getInstance() {
		if (instancia == null) {
			instancia = new PainelSobre();
		}
		return instancia;
	}

	private PainelSobre() {
		super(new BorderLayout(0, 16));
		// Empty border for padding of 20 top, 28 left and right, and 14 bottom pixels; the
		// BorderLayout leaves 16 pixels between the texts and the buttons.
		setBorder(BorderFactory.createEmptyBorder(20, 28, 14, 28));

		JLabel lblNome = new JLabel(AplicacaoPropertiesUtil.getNomeAplicacao() + " " + AplicacaoPropertiesUtil.getExercicio());
		lblNome.setFont(lblNome.getFont().deriveFont(Font.BOLD, 20f));
		JLabel lblDescricao = new JLabel("Programa da Declaração de Ajuste Anual do Imposto sobre a Renda da Pessoa Física");
		JLabel lblVersao = new JLabel("Versão " + AplicacaoPropertiesUtil.getVersao());
		JLabel lblExercicio = new JLabel("Exercício " + AplicacaoPropertiesUtil.getExercicio());

		JPanel lTextos = new JPanel();
		lTextos.setLayout(new BoxLayout(lTextos, BoxLayout.Y_AXIS));
		lTextos.add(lblNome);
		lTextos.add(lblDescricao);
		// A single-space label acts as a blank line between the description and the version.
		lTextos.add(new JLabel(" "));
		lTextos.add(lblVersao);
		lTextos.add(lblExercicio);
		add(lTextos, BorderLayout.CENTER);

		// Credits open in a separate dialog titled "Créditos"; this listener leaves the About
		// panel open underneath.
		btnCreditos.addActionListener(e -> GuiUtil.exibeDialog(PainelCreditos.getInstance(), true, "Créditos", false));
		btnOK.setActionCommand("OK");
		btnOK.addActionListener(e -> GuiUtil.fecharDialog(this));
		// The buttons are right-aligned with 6 pixels between them and no vertical gap.
		JPanel lBotoes = new JPanel(new FlowLayout(FlowLayout.RIGHT, 6, 0));
		lBotoes.add(btnCreditos);
		lBotoes.add(btnOK);
		add(lBotoes, BorderLayout.SOUTH);
	}
}
