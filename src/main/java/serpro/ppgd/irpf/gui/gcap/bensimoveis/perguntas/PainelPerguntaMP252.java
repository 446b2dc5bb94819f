/*
 * Builds a Swing panel that asks whether the proceeds of the sale were applied to residential
 * property in Brazil within 180 days, and below the question it places a yes/no editor and the
 * amount applied. The constructor creates and lays out the components through initComponents, and
 * only then styles the yes/no editor. The getters hand both editors to the containing screen so it
 * can bind them to data. setValorVisivel shows or hides the amount editor together with its label.
 */
package serpro.ppgd.irpf.gui.gcap.bensimoveis.perguntas;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JLabel;
import javax.swing.LayoutStyle.ComponentPlacement;

import serpro.ppgd.gui.xbeans.JEditLogico;
import serpro.ppgd.gui.xbeans.JEditValor;
import serpro.ppgd.irpf.gui.componente.JCustomPanel;
import serpro.ppgd.irpf.gui.componente.JEditLabel;

/**
 * Pergunta da MP 252 (Lei 11.196/2005, art. 39): o produto da venda do imóvel residencial foi
 * aplicado em imóvel residencial em 180 dias; e o valor aplicado.
 */
public class PainelPerguntaMP252 extends JCustomPanel {

	private static final long serialVersionUID = 1L;
	private JEditLogico edtFlagValorReaplicadoMP252;
	private JEditValor edtValorReaplicacaoMP252;
	private JEditLabel lblMP252;
	private JLabel lblValor;

	public PainelPerguntaMP252() {
		initComponents();
		// This must come after initComponents, because the field is still null before that call.
		edtFlagValorReaplicadoMP252.setBackground(Color.WHITE);
	}

	public JEditLogico getEdtFlagValorReaplicadoMP252() {
		return edtFlagValorReaplicadoMP252;
	}

	public JEditValor getEdtValorReaplicacaoMP252() {
		return edtValorReaplicacaoMP252;
	}

	/** Mostra ou esconde o valor aplicado (com o seu rótulo). */
	public void setValorVisivel(boolean pVisivel) {
		// The label and field are toggled together so that neither one is left showing alone.
		// GroupLayout honours visibility by default, so hidden components also give up their
		// space.
		lblValor.setVisible(pVisivel);
		edtValorReaplicacaoMP252.setVisible(pVisivel);
	}

	private void initComponents() {
		lblMP252 = new JEditLabel();
		edtFlagValorReaplicadoMP252 = new JEditLogico();
		lblValor = new JLabel();
		edtValorReaplicacaoMP252 = new JEditValor();

		lblMP252.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		lblMP252.setText("<html><p>Você aplicou o produto da venda na aquisição, no País, de imóveis residenciais no prazo de 180 dias "
				+ "contados da celebração do contrato?</p></html>");
		edtFlagValorReaplicadoMP252.setOrientacaoTexto(0);
		edtFlagValorReaplicadoMP252.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		lblValor.setText("Valor aplicado na aquisição de imóveis residenciais (R$)");
		// Linking the label to the editor lets assistive tools and mnemonics find the field
		// through its caption.
		lblValor.setLabelFor(edtValorReaplicacaoMP252);

		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		// The question stretches from a preferred width of 599 to any width. The yes/no editor
		// stays at its preferred size, and a trailing elastic gap takes up the slack. The amount
		// field is fixed at 144 pixels wide.
		layout.setHorizontalGroup(
			layout.createParallelGroup(Alignment.LEADING)
				.addComponent(lblMP252, GroupLayout.DEFAULT_SIZE, 599, Short.MAX_VALUE)
				.addGroup(layout.createSequentialGroup()
					.addComponent(edtFlagValorReaplicadoMP252, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addGap(0, 0, Short.MAX_VALUE))
				.addComponent(lblValor)
				.addComponent(edtValorReaplicacaoMP252, GroupLayout.PREFERRED_SIZE, 144, GroupLayout.PREFERRED_SIZE)
		);
		// The components stack top to bottom. A related gap follows the question, and a larger
		// unrelated gap separates the yes/no answer from the amount. The trailing container gap
		// takes any extra height, so everything stays at the top.
		layout.setVerticalGroup(
			layout.createParallelGroup(Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
					.addComponent(lblMP252, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(ComponentPlacement.RELATED)
					.addComponent(edtFlagValorReaplicadoMP252, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(ComponentPlacement.UNRELATED)
					.addComponent(lblValor)
					.addPreferredGap(ComponentPlacement.RELATED)
					.addComponent(edtValorReaplicacaoMP252, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);
	}
}
