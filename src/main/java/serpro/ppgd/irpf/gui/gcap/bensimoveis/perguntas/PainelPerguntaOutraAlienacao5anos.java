/*
 * Builds a Swing panel that asks whether another property sale took place in the last five years,
 * with a yes/no editor below the question. The constructor lays out both components through
 * initComponents before styling the editor. The getter exposes the editor so the containing screen
 * can bind it to its data.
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

/**
 * Pergunta sobre outra alienação de imóvel nos últimos 5 anos (isenção do único imóvel).
 */
public class PainelPerguntaOutraAlienacao5anos extends JCustomPanel {

	private static final long serialVersionUID = 1L;
	private JEditLogico flagOutraAlienacao;
	private JEditLabel lblOutraAlienacao;

	public PainelPerguntaOutraAlienacao5anos() {
		initComponents();
		// This must come after initComponents, since the editor is created there.
		flagOutraAlienacao.setBackground(Color.WHITE);
	}

	public JEditLogico getFlagOutraAlienacao() {
		return flagOutraAlienacao;
	}

	private void initComponents() {
		lblOutraAlienacao = new JEditLabel();
		flagOutraAlienacao = new JEditLogico();

		lblOutraAlienacao.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		lblOutraAlienacao.setText("<html><p>Nos últimos 5 anos, você efetuou outra alienação de imóvel?</p></html>");
		flagOutraAlienacao.setOrientacaoTexto(0);
		flagOutraAlienacao.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		// The question stretches from a preferred width of 599. The yes/no editor keeps its
		// preferred size, and an elastic gap to its right absorbs the remaining width.
		layout.setHorizontalGroup(
			layout.createParallelGroup(Alignment.LEADING)
				.addComponent(lblOutraAlienacao, GroupLayout.DEFAULT_SIZE, 599, Short.MAX_VALUE)
				.addGroup(layout.createSequentialGroup()
					.addComponent(flagOutraAlienacao, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addGap(0, 0, Short.MAX_VALUE))
		);
		// The question sits above the editor with a related gap between them. The trailing
		// container gap takes any extra height, so both stay at the top of the panel.
		layout.setVerticalGroup(
			layout.createParallelGroup(Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
					.addComponent(lblOutraAlienacao, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(ComponentPlacement.RELATED)
					.addComponent(flagOutraAlienacao, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);
	}
}
