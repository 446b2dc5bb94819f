package serpro.ppgd.irpf.gui.dialogs;

import java.awt.BorderLayout;
import java.io.IOException;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import serpro.ppgd.irpf.gui.ControladorGui;
import serpro.ppgd.irpf.gui.util.GuiUtil;
import serpro.ppgd.irpf.util.AplicacaoPropertiesUtil;

/**
 * Diálogo de novidades da versão: o texto do recurso /novidades.html e a opção "Não exibir
 * novamente", guardada nas preferências do programa (ControladorGui.getIRPFPreferences()) com a
 * chave ControladorGui.NAO_EXIBIR_NOVIDADES_IRPF, que vale para um exercício.
 */
public class PainelNovidades extends JPanel {

	private static final long serialVersionUID = 1L;

	private static PainelNovidades instancia;

	private final JCheckBox chkNaoExibir = new JCheckBox("Não exibir novamente");
	private final JButton btnFechar = new JButton("Fechar");

	/** O painel único, criado no primeiro uso. */
	public static PainelNovidades getInstance() {
		if (instancia == null) {
			instancia = new PainelNovidades();
		}
		return instancia;
	}

	private PainelNovidades() {
		super(new BorderLayout(0, 8));
		setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

		JEditorPane lTexto = new JEditorPane();
		lTexto.setEditable(false);
		URL lRecurso = PainelNovidades.class.getResource("/novidades.html");
		try {
			if (lRecurso == null) {
				throw new IOException("recurso /novidades.html ausente");
			}
			lTexto.setPage(lRecurso);
		} catch (IOException e) {
			lTexto.setContentType("text/html");
			lTexto.setText("<html><body><p>Não há novidades registradas para esta versão.</p></body></html>");
		}
		lTexto.getAccessibleContext().setAccessibleName(getTitulo());
		add(new JScrollPane(lTexto), BorderLayout.CENTER);

		chkNaoExibir.setSelected(ControladorGui.getIRPFPreferences().getBoolean(ControladorGui.NAO_EXIBIR_NOVIDADES_IRPF, false));
		chkNaoExibir.addActionListener(e -> ControladorGui.getIRPFPreferences()
				.putBoolean(ControladorGui.NAO_EXIBIR_NOVIDADES_IRPF, chkNaoExibir.isSelected()));
		btnFechar.setActionCommand("FECHAR");
		btnFechar.addActionListener(e -> GuiUtil.fecharDialog(this));

		JPanel lRodape = new JPanel(new BorderLayout());
		lRodape.add(chkNaoExibir, BorderLayout.WEST);
		lRodape.add(btnFechar, BorderLayout.EAST);
		add(lRodape, BorderLayout.SOUTH);
	}

	/** Título do diálogo, com o nome do programa e o exercício. */
	public String getTitulo() {
		return "Novidades do " + AplicacaoPropertiesUtil.getNomeAplicacao() + " " + AplicacaoPropertiesUtil.getExercicio();
	}
}
