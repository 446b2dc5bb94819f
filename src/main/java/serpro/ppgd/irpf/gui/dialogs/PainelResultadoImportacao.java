/*
 * Shows the outcome of a multi-file import in two read-only text areas: one for the files that
 * were imported and one for those that failed. Each setter replaces the whole text of its area, so
 * the caller passes the complete newline-separated list at once. OK closes the enclosing dialog
 * through GuiUtil.
 */
package serpro.ppgd.irpf.gui.dialogs;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import serpro.ppgd.irpf.gui.util.GuiUtil;

/**
 * Resultado da importação de vários arquivos: os importados e os que falharam, um por linha.
 */
public class PainelResultadoImportacao extends JPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * Not editable, so the user can select and copy the list but not change it.
	 */
	private final JTextArea txtImportadas = new JTextArea();
	private final JTextArea txtErro = new JTextArea();

	public PainelResultadoImportacao() {
		JLabel lblImportadas = new JLabel("Arquivos importados:");
		JLabel lblErro = new JLabel("Arquivos não importados:");
		txtImportadas.setEditable(false);
		txtErro.setEditable(false);
		// Each text area takes its accessible name from its label's text, because the labels are
		// not tied to the areas with setLabelFor.
		txtImportadas.getAccessibleContext().setAccessibleName(lblImportadas.getText());
		txtErro.getAccessibleContext().setAccessibleName(lblErro.getText());
		JScrollPane scrImportadas = new JScrollPane(txtImportadas);
		JScrollPane scrErro = new JScrollPane(txtErro);
		JButton btnOk = new JButton("OK");
		btnOk.addActionListener(e -> GuiUtil.fecharDialog(this));

		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		layout.setAutoCreateGaps(true);
		layout.setAutoCreateContainerGaps(true);
		// All rows share one leading column and stack top to bottom with automatic gaps; only the
		// OK button is pushed to the trailing edge.
		layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING)
				.addComponent(lblImportadas).addComponent(scrImportadas)
				.addComponent(lblErro).addComponent(scrErro)
				.addComponent(btnOk, Alignment.TRAILING));
		layout.setVerticalGroup(layout.createSequentialGroup()
				.addComponent(lblImportadas).addComponent(scrImportadas)
				.addComponent(lblErro).addComponent(scrErro)
				.addComponent(btnOk));
	}

	/** Os arquivos importados, um por linha. */
	public void setListaDeclaracoesImportadasOK(String pLista) {
		txtImportadas.setText(pLista);
	}

	/** Os arquivos que não puderam ser importados, um por linha. */
	public void setListaDeclaracoesImportadasErro(String pLista) {
		txtErro.setText(pLista);
	}
}
