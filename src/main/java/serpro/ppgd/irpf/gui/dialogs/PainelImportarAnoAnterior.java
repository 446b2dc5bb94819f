/*
 * Builds a panel with an explanatory label above a left-aligned button that starts the import of
 * the previous year's declaration as an annual adjustment declaration. The label text is assembled
 * from the current exercise, previous exercise and previous base year constants, so its wording
 * follows them with no edits here.
 */
package serpro.ppgd.irpf.gui.dialogs;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import serpro.ppgd.infraestrutura.util.FontesUtil;
import serpro.ppgd.app.acoes.ImportarAnoAnteriorAction;
import serpro.ppgd.irpf.util.TipoDeclaracaoAES;
import serpro.ppgd.negocio.ConstantesGlobais;

/**
 * Aba da tela de boas-vindas para começar a declaração a partir da do exercício anterior: um texto
 * e o botão que escolhe os .DEC e os importa (ImportarAnoAnteriorAction).
 */
public class PainelImportarAnoAnterior extends JPanel {

	private static final long serialVersionUID = 1L;

	public PainelImportarAnoAnterior() {
		super(new BorderLayout(0, 8));
		// An 8-pixel empty margin on every side, while the BorderLayout's 8-pixel vertical gap
		// separates the text from the button row.
		setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
		JLabel lblTexto = new JLabel("<html>Comece a declaração IRPF " + ConstantesGlobais.EXERCICIO + " com os dados da declaração IRPF "
				+ ConstantesGlobais.EXERCICIO_ANTERIOR + " gravada para entrega (arquivo .DEC): identificação do contribuinte, "
				+ "dependentes, alimentandos e bens e direitos, estes com a situação em 31/12/" + ConstantesGlobais.ANO_BASE_ANTERIOR
				+ " trazida da declaração anterior.</html>");
		lblTexto.setFont(FontesUtil.FONTE_NORMAL);
		add(lblTexto, BorderLayout.NORTH);
		JButton btnImportar = new JButton("Importar declaração IRPF " + ConstantesGlobais.EXERCICIO_ANTERIOR);
		btnImportar.setName("btnImportar");
		btnImportar.setMnemonic('I');
		// Each click creates a new action object and starts it with the AJUSTE type.
		btnImportar.addActionListener(e -> new ImportarAnoAnteriorAction().iniciar(TipoDeclaracaoAES.AJUSTE));
		// The zero-gap left FlowLayout keeps the button at its preferred size, flush with the
		// label's left edge; added straight to the CENTER region it would stretch over the whole
		// area.
		JPanel botoes = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		botoes.add(btnImportar);
		add(botoes, BorderLayout.CENTER);
	}
}
