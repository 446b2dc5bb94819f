/*
 * Panel for one yes/no question: whether the property being sold is residential. It shows a fixed
 * HTML label above a JEditLogico editor on a white background. It holds no data itself; the owning
 * tab gets the editor through its getter, binds it to the stored answer and disables its buttons.
 */
package serpro.ppgd.irpf.gui.gcap.bensimoveis.perguntas;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.LayoutStyle.ComponentPlacement;

import serpro.ppgd.gui.xbeans.JEditLogico;
import serpro.ppgd.irpf.gui.componente.JCustomPanel;
import serpro.ppgd.irpf.gui.componente.JEditLabel;

public class PainelPerguntaImovelResidencial extends JCustomPanel {

	private static final long serialVersionUID = 1L;
	private JEditLogico edtFlagImovelResidencial;
	private JEditLabel lblImovelResidencial;

	/**
	 * Creates new form PainelPerguntaImovelResidencial
	 */
	public PainelPerguntaImovelResidencial() {
		this.initComponents();
		// Applied after initComponents, which creates the editor; the panel's own background is
		// set inside initComponents.
		edtFlagImovelResidencial.setBackground(Color.WHITE);

	}

	public JEditLogico getEdtFlagImovelResidencial() {
		return edtFlagImovelResidencial;
	}

	/**
	 * Stacks the label above the editor. The label prefers 568 pixels of width and grows with the
	 * panel; the editor keeps its preferred size at the left.
	 */
	private void initComponents() {
		this.lblImovelResidencial = new JEditLabel();
		this.edtFlagImovelResidencial = new JEditLogico();

		this.setBackground(new java.awt.Color(255, 255, 255));

		this.lblImovelResidencial.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));		
		this.lblImovelResidencial.setText("<html><p>O imóvel objeto desta alienação é residencial?</p></html>");
		

		this.edtFlagImovelResidencial.setOrientacaoTexto(0);
		this.edtFlagImovelResidencial.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(Alignment.LEADING)
				.addComponent(lblImovelResidencial, GroupLayout.DEFAULT_SIZE, 568, Short.MAX_VALUE)
				.addGroup(layout.createSequentialGroup()
					.addComponent(edtFlagImovelResidencial, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addGap(0, 0, Short.MAX_VALUE))
		);
		// The bottom container gap takes up extra height, so the question stays at the top of the
		// panel.
		layout.setVerticalGroup(
			layout.createParallelGroup(Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
					.addComponent(lblImovelResidencial, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(ComponentPlacement.RELATED)
					.addComponent(edtFlagImovelResidencial, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);
	}

}
