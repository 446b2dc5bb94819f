/*
 * Shows one taxable income item with suspended enforceability as a single row of two labelled
 * amounts, the taxable income and the judicial tax deposits, with an optional grey rule beneath
 * it. The constructor builds the labels and layout, sets whether the rule is visible, and only
 * then writes the item's values into the labels. The item is read once at construction, so later
 * changes to it do not update the panel.
 */
package serpro.ppgd.irpf.gui.declaracao.assistida.informerendimentos;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

import serpro.ppgd.infraestrutura.util.FontesUtil;
import serpro.ppgd.irpf.declaracao.assistida.informerendimentos.ItemRendPJComExigibilidade;

/**
 * Reuses the label names of the regular income panel, but here they show different fields.
 */
public class PainelItemRendPJExigibilidadeSuspensa extends JPanel {

    private static final long serialVersionUID = 1L;

    /**
     * Source of both amounts; it must be non-null because its getters are called without a check.
     */
    private ItemRendPJComExigibilidade rendPJExigibilidadeSuspensa;

    /**
     * ultimo true hides the bottom rule so the final item in a list has no trailing divider.
     */
    public PainelItemRendPJExigibilidadeSuspensa(ItemRendPJComExigibilidade rendPJExigibilidadeSuspensa, boolean ultimo) {
	this.rendPJExigibilidadeSuspensa = rendPJExigibilidadeSuspensa;
	// Creates the labels that the next two statements dereference, so it has to come first.
	initComponents();

	// Desabilitando o separador caso o item seja o último.
	lblSeparador.setVisible(!ultimo);

	preencherCampos();
    }

    /**
     * Builds HTML strings with a bold caption, then "R$ " and the formatted amount, closed with
     * the html tag.
     */
    private void preencherCampos() {
	
	lblvalorTotalRendimentos.setText("<html><b>Rendimentos tribut\u00e1veis:</b> R$ " + rendPJExigibilidadeSuspensa.getRendExigSuspensa().formatado() + "</html>");
        // Despite its name, this label shows the judicial deposit amount.
        lblContribuicaoPrevidenciariaOficial.setText("<html><b>Dep\u00f3sitos judiciais do imposto:</b> R$ " + rendPJExigibilidadeSuspensa.getDepositoJudicial().formatado() + "</html>");	
    }

// <editor-fold defaultstate="collapsed" desc="GERADO POR NETBEANS">
    private void initComponents() {

        // Three labels only; there are no 13th-salary rows in this variant.
        lblvalorTotalRendimentos = new JLabel();
        lblContribuicaoPrevidenciariaOficial = new JLabel();
        lblSeparador = new JLabel();

        setBackground(new Color(255, 255, 255));

        lblvalorTotalRendimentos.setFont(FontesUtil.FONTE_NORMAL);
        lblvalorTotalRendimentos.setForeground(FontesUtil.COR_TEXTO_NORMAL);
        // Placeholder caption that preencherCampos replaces with caption plus value.
        lblvalorTotalRendimentos.setText("<html><b>Rendimentos tribut\u00e1veis:");
        lblvalorTotalRendimentos.setAlignmentY(0.0F);

        lblContribuicaoPrevidenciariaOficial.setFont(FontesUtil.FONTE_NORMAL); // NOI18N
        lblContribuicaoPrevidenciariaOficial.setForeground(FontesUtil.COR_TEXTO_NORMAL);
        lblContribuicaoPrevidenciariaOficial.setText("<html><b>Dep\u00f3sitos judiciais do imposto:");
        lblContribuicaoPrevidenciariaOficial.setAlignmentY(0.0F);

        lblSeparador.setFont(FontesUtil.FONTE_NORMAL); // NOI18N
        lblSeparador.setForeground(FontesUtil.COR_TEXTO_NORMAL);
        lblSeparador.setText("                  ");
        // The 2-pixel top-only grey border on a label of spaces draws the divider line.
        lblSeparador.setBorder(BorderFactory.createMatteBorder(2, 0, 0, 0, new Color(189, 189, 189)));

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The left label is fixed at 340 px, followed by an unrelated gap; the right label prefers
        // 308 px and grows to fill the width. The separator spans the full width.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(lblvalorTotalRendimentos, GroupLayout.PREFERRED_SIZE, 340, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                    .addComponent(lblContribuicaoPrevidenciariaOficial, GroupLayout.DEFAULT_SIZE, 308, Short.MAX_VALUE))
                .addComponent(lblSeparador, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // One 16-pixel baseline-aligned row, an 18-pixel gap, then the separator.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lblvalorTotalRendimentos, GroupLayout.PREFERRED_SIZE, 16, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lblContribuicaoPrevidenciariaOficial, GroupLayout.PREFERRED_SIZE, 16, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addComponent(lblSeparador))
        );
    }// </editor-fold>

    // Variables declaration - do not modify
    private JLabel lblContribuicaoPrevidenciariaOficial;
    /**
     * Its visibility is set once, from ultimo, in the constructor.
     */
    private JLabel lblSeparador;
    private JLabel lblvalorTotalRendimentos;
    // End of variables declaration

}
