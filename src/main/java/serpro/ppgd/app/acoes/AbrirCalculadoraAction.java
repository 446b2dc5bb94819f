/*
 * Opens a non-modal calculator dialog over the main window. Each open first hides the dialog held
 * in the static field, then builds a new JDialog, fills it with a calculator component, sizes it,
 * places it over the parent and shows it. Closing the window notifies the calculator through
 * terminouTransporte. The base class refuses the action in read-only mode.
 */
package serpro.ppgd.app.acoes;

import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import serpro.ppgd.infraestrutura.PlataformaPPGD;
import serpro.ppgd.irpf.gui.util.calc.CalculadoraComValorInterno;
import serpro.ppgd.irpf.util.MensagemUtil;

public class AbrirCalculadoraAction extends ActionAb {

	private static final long serialVersionUID = 1L;

	/**
	 * Static, so it is shared by every instance and holds only the most recently created dialog;
	 * fecharCalculadora acts on it.
	 */
	private static JDialog lDialog = null;

	@Override
	public void executarAcao(final ActionEvent pE) {
		abrirCalculadora(PlataformaPPGD.getPlataforma().getJanelaPrincipal());
	}

	public void abrirCalculadora(JFrame pParent) {
		// fecha a calculadora, se aberta
		fecharCalculadora();

		// cria o dialog da calculadora
		lDialog = new JDialog(pParent, MensagemUtil.getMensagem("TituloCalculadora"), false);
		// Protected, so a subclass can change what is placed in the dialog while keeping the
		// hide-then-create order above.
		execCalculadora(pParent,lDialog);
	}

	protected void execCalculadora(JFrame pParent, JDialog pDialog) {
		final CalculadoraComValorInterno lCalc = new CalculadoraComValorInterno();
		lCalc.setJanela(pDialog);
		lCalc.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
		pDialog.getContentPane().add(lCalc);
		// pack must run before setLocationRelativeTo, because centering over the parent needs the
		// dialog's final size.
		pDialog.pack();
		pDialog.setLocationRelativeTo(pParent);
		pDialog.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(final WindowEvent e) {
				lCalc.terminouTransporte();
			}
		});
		pDialog.setVisible(true);
	}

	/**
	 * Esconder a janela da calculadora, se aberta 
	 */
	public static void fecharCalculadora() {
		// The field is null until the first open, so calling this earlier does nothing; otherwise
		// the top-level window of the dialog is hidden.
		if (lDialog != null) {
			((JDialog)SwingUtilities.getRoot(lDialog)).setVisible(false);
		}
	};
	
	@Override
	protected boolean podeExecutarEmReadOnly() {
		// Returning false makes ActionAb show the "declaracao_read_only" warning instead of
		// opening the calculator.
		return false;
	}

}
