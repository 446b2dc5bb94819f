/*
 * Panel for one yes/no question: whether the user owns another property, whether alone, in
 * condominium or in communion. It shows a fixed HTML label above a JEditLogico editor. The owning
 * tab binds the editor to the stored answer and disables it. It then passes that answer's
 * formatted value to decide whether the five-year question is shown.
 */
package serpro.ppgd.irpf.gui.gcap.bensimoveis.perguntas;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JPanel;
import javax.swing.LayoutStyle.ComponentPlacement;

import serpro.ppgd.gui.xbeans.JEditLogico;
import serpro.ppgd.irpf.gui.componente.JEditLabel;

public class PainelPerguntaIndicadorPropriedadeOutroImovel extends JPanel {

	private static final long serialVersionUID = 1L;
	private JEditLogico flagPossuiOutroImovel;
	/**
	 * Holds this panel's own question text, despite sharing its name with the label in
	 * PainelPerguntaConjuntoBensSuperior35Mil.
	 */
	private JEditLabel labelConjuntoBensSuperior35Mil;

	/**
	 * Creates new form PainelPerguntaIndicadorPropriedadeOutroImovel
	 */
	public PainelPerguntaIndicadorPropriedadeOutroImovel() {
		this.initComponents();
		// Only possible after initComponents, which creates the editor.
		flagPossuiOutroImovel.setBackground(Color.WHITE);
		this.setBackground(Color.WHITE);

	}

	public JEditLogico getFlagPossuiOutroImovel() {
		return flagPossuiOutroImovel;
	}

	/**
	 * Stacks the label above the editor. The label prefers 599 pixels of width and grows with the
	 * panel; the editor keeps its preferred size at the left.
	 */
	private void initComponents() {
		this.labelConjuntoBensSuperior35Mil = new JEditLabel();
		this.flagPossuiOutroImovel = new JEditLogico();

		this.setBackground(new java.awt.Color(255, 255, 255));

		this.labelConjuntoBensSuperior35Mil.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));		
		this.labelConjuntoBensSuperior35Mil.setText("<html><p>Você possui outro imóvel, seja como proprietário individual, em condomínio ou em comunhão?</p></html>");
		

		this.flagPossuiOutroImovel.setOrientacaoTexto(0);
		this.flagPossuiOutroImovel.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(Alignment.LEADING)
				.addComponent(labelConjuntoBensSuperior35Mil, GroupLayout.DEFAULT_SIZE, 599, Short.MAX_VALUE)
				.addGroup(layout.createSequentialGroup()
					.addComponent(flagPossuiOutroImovel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addGap(0, 0, Short.MAX_VALUE))
		);
		// The bottom container gap takes up extra height, so the question stays at the top of the
		// panel.
		layout.setVerticalGroup(
			layout.createParallelGroup(Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
					.addComponent(labelConjuntoBensSuperior35Mil, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(ComponentPlacement.RELATED)
					.addComponent(flagPossuiOutroImovel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);
	}

}
