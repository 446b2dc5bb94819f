/*
 * Panel for one yes/no question: whether the total of same-type assets sold in the sale's month is
 * above R$ 35.000,00. It shows a label above a JEditLogico editor. The label starts with fixed
 * text; ajustarMensagem replaces it with the MensagemUtil message ConfirmaValorBensMes, filled
 * with the sale's month/year. The editor is reached through its getter, which the owning tab uses
 * to bind it to data and disable its buttons.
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
import serpro.ppgd.irpf.util.MensagemUtil;
import serpro.ppgd.negocio.Data;

public class PainelPerguntaConjuntoBensSuperior35Mil extends JPanel {

	private static final long serialVersionUID = 1L;
	private JEditLogico flagConjuntoBensSuperior35Mil;
	private JEditLabel labelConjuntoBensSuperior35Mil;

	/**
	 * Creates new form PainelPerguntaConjuntoBensSuperior35Mil
	 */
	public PainelPerguntaConjuntoBensSuperior35Mil() {
		this.initComponents();
		// Set after initComponents, because that is where the editor is created.
		flagConjuntoBensSuperior35Mil.setBackground(Color.WHITE);

	}

	public JEditLogico getFlagConjuntoBensSuperior35Mil() {
		return flagConjuntoBensSuperior35Mil;
	}

	public JEditLabel getLabelConjuntoBensSuperior35Mil() {
		return labelConjuntoBensSuperior35Mil;
	}

	/**
	 * ajustarMensagem writes to whichever label was last set here.
	 */
	public void setLabelConjuntoBensSuperior35Mil(
	    JEditLabel labelConjuntoBensSuperior35Mil) {
		this.labelConjuntoBensSuperior35Mil = labelConjuntoBensSuperior35Mil;
	}

	
	
	/**
	 * Wraps the message in html tags so the label renders it as HTML. The limit is always passed
	 * as "35.000,00".
	 */
	public void ajustarMensagem(Data dataAlienacao){
		this.getLabelConjuntoBensSuperior35Mil().setText("<html>"+getPerguntaConfirmacaoValorAlienacaoVersusLimiteIsencao(dataAlienacao, "35.000,00")+"</html>");
	}
	
	
	/**
	 * 
	 * @param pData
	 * @param pValor
	 * @return
	 */
	public static String getPerguntaConfirmacaoValorAlienacaoVersusLimiteIsencao(Data pData, String pValor) {
		// A date that is filled but not valid leaves the month/year empty; an empty date gets the
		// placeholder "mês/ano". For a date formatted as 15/03/2020, dropping the first three
		// characters gives 03/2020.
		String lMesAnoAlienacao = "";
		if (!pData.isVazio() && pData.isValido()) {
			lMesAnoAlienacao = pData.formatado().substring(3);
		}
		if (pData.isVazio()){
			lMesAnoAlienacao = "mês/ano";
		}
		// Passes month/year first and the limit second as the message arguments.
		return MensagemUtil.getMensagem("ConfirmaValorBensMes", new String[] {
		    lMesAnoAlienacao, pValor });

	}
	


	/**
	 * The label spans the panel with a 599-pixel preferred width that can grow; below it the
	 * editor keeps its preferred size at the left, and a flexible gap fills the rest of the row.
	 */
	private void initComponents() {
		this.labelConjuntoBensSuperior35Mil = new JEditLabel();
		this.flagConjuntoBensSuperior35Mil = new JEditLogico();

		this.setBackground(new java.awt.Color(255, 255, 255));

		this.labelConjuntoBensSuperior35Mil
		    .setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));		
		this.labelConjuntoBensSuperior35Mil.setText("<html>O valor do conjunto dos bens ou direitos da mesma natureza, alieanados em (mes/ano), é superior a R$ 35.000,00?</html>");

		this.flagConjuntoBensSuperior35Mil.setOrientacaoTexto(0);
		this.flagConjuntoBensSuperior35Mil.setBorder(BorderFactory
		    .createEmptyBorder(1, 1, 1, 1));

		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(Alignment.LEADING)
				.addComponent(labelConjuntoBensSuperior35Mil, GroupLayout.DEFAULT_SIZE, 599, Short.MAX_VALUE)
				.addGroup(layout.createSequentialGroup()
					.addComponent(flagConjuntoBensSuperior35Mil, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addGap(0, 0, Short.MAX_VALUE))
		);
		layout.setVerticalGroup(
			layout.createParallelGroup(Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
					.addComponent(labelConjuntoBensSuperior35Mil, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(ComponentPlacement.RELATED)
					.addComponent(flagConjuntoBensSuperior35Mil, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
		);
	}

}
