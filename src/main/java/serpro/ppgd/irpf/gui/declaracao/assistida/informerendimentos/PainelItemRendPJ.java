/*
 * Shows one income item from a legal-entity source as a read-only block of five labelled amounts
 * on a white panel, with an optional grey rule beneath it. The constructor builds the labels and
 * layout first, then decides whether the rule is shown, then writes the item's values into the
 * labels, so the order of those calls matters. The item is read only once, at construction; later
 * changes to it are not reflected unless the labels are filled again.
 */
package serpro.ppgd.irpf.gui.declaracao.assistida.informerendimentos;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

import serpro.ppgd.infraestrutura.util.FontesUtil;
import serpro.ppgd.irpf.declaracao.assistida.informerendimentos.ItemRendPJ;

/**
 * One panel per item, meant to be stacked with others so that the bottom rule divides consecutive
 * items.
 */
public class PainelItemRendPJ extends JPanel {

    private static final long serialVersionUID = 1L;

    /**
     * Item whose values are read by preencherCampos; it must be non-null because every getter is
     * called on it without a check.
     */
    private ItemRendPJ rendPJ;

    /**
     * Pass ultimo as true for the final item in a list so no trailing rule is drawn below it.
     */
    public PainelItemRendPJ(ItemRendPJ rendPJ, boolean ultimo) {
	this.rendPJ = rendPJ;
	// Must run before the lines below, because it creates the labels they use; calling them first
	// would throw a NullPointerException.
	initComponents();

	// Desabilitando o separador caso o item seja o último.
	lblSeparador.setVisible(!ultimo);

	// Overwrites the placeholder captions set in initComponents with caption plus amount.
	preencherCampos();
    }

    /**
     * Each label gets an HTML string with a bold caption followed by "R$ " and the amount text, so
     * JLabel renders mixed bold and plain text on one line.
     */
    private void preencherCampos() {

	// For an item whose formatado() text is "1.234,56", the label reads "Total dos Rendimentos
	// (inclusive férias): R$ 1.234,56" with the caption part in bold.
	lblvalorTotalRendimentos.setText("<html><b>Total dos Rendimentos (inclusive f\u00e9rias):</b> R$ " + rendPJ.getRendRecebidoPJ().formatado() + "</html>");

	lblContribuicaoPrevidenciariaOficial.setText("<html><b>Contribui\u00e7\u00e3o Previdenci\u00e1ria Oficial:</b> R$ " + rendPJ.getContribuicaoPrevOficial().formatado() + "</html>");

	lblImpostoRetidoFonte.setText("<html><b>Imposto sobre a Renda Retido na Fonte (valor Total):</b> R$ " + rendPJ.getImpostoRetidoFonte().formatado() + "</html>");

	lbl13Salario.setText("<html><b>13\u00BA Sal\u00E1rio:</b> R$ " + rendPJ.getDecimoTerceiro().formatado() + "</html>");

	lblIRRF13Salario.setText("<html><b>IRRF sobre o 13\u00BA Sal\u00E1rio:</b> R$ " + rendPJ.getIrrfDecimoTerceiro());

    }
    
// <editor-fold defaultstate="collapsed" desc="GERADO POR NETBEANS">
    private void initComponents() {

        // All six labels are created here; the fields stay null until this method runs.
        lblvalorTotalRendimentos = new JLabel();
        lblContribuicaoPrevidenciariaOficial = new JLabel();
        lblImpostoRetidoFonte = new JLabel();
        lbl13Salario = new JLabel();
        lblSeparador = new JLabel();
        lblIRRF13Salario = new JLabel();

        // Pure white background so the panel matches the surrounding white list rather than the
        // default panel grey.
        setBackground(new Color(255, 255, 255));

        lblvalorTotalRendimentos.setFont(FontesUtil.FONTE_NORMAL);
        lblvalorTotalRendimentos.setForeground(FontesUtil.COR_TEXTO_NORMAL);
        // Caption only, with no amount; it is replaced as soon as preencherCampos runs.
        lblvalorTotalRendimentos.setText("<html><b>Total dos Rendimentos (inclusive f\u00e9rias):");
        lblvalorTotalRendimentos.setAlignmentY(0.0F);

        lblContribuicaoPrevidenciariaOficial.setFont(FontesUtil.FONTE_NORMAL); // NOI18N
        lblContribuicaoPrevidenciariaOficial.setForeground(FontesUtil.COR_TEXTO_NORMAL);
        lblContribuicaoPrevidenciariaOficial.setText("<html><b>Contribui\u00e7\u00e3o Previdenci\u00e1ria Oficial:");
        lblContribuicaoPrevidenciariaOficial.setAlignmentY(0.0F);

        lblImpostoRetidoFonte.setFont(FontesUtil.FONTE_NORMAL); // NOI18N
        lblImpostoRetidoFonte.setForeground(FontesUtil.COR_TEXTO_NORMAL);
        lblImpostoRetidoFonte.setText("<html><b>Imposto sobre a Renda Retido na Fonte (valor Total):");
        lblImpostoRetidoFonte.setAlignmentY(0.0F);

        lbl13Salario.setFont(FontesUtil.FONTE_NORMAL); // NOI18N
        lbl13Salario.setForeground(FontesUtil.COR_TEXTO_NORMAL);
        lbl13Salario.setText("<html><b>13\u00BA Sal\u00E1rio:");
        lbl13Salario.setAlignmentY(0.0F);

        lblSeparador.setFont(FontesUtil.FONTE_NORMAL); // NOI18N
        lblSeparador.setForeground(FontesUtil.COR_TEXTO_NORMAL);
        // A run of spaces gives the otherwise empty label a non-zero text height, so its top
        // border has a line to be drawn on.
        lblSeparador.setText("                  ");
        // Only the top edge gets a 2-pixel grey matte border, which makes the label act as a
        // horizontal divider.
        lblSeparador.setBorder(BorderFactory.createMatteBorder(2, 0, 0, 0, new Color(189, 189, 189)));

        lblIRRF13Salario.setFont(FontesUtil.FONTE_NORMAL); // NOI18N
        lblIRRF13Salario.setForeground(FontesUtil.COR_TEXTO_NORMAL);
        lblIRRF13Salario.setText("<html><b>IRRF sobre o 13\u00BA Sal\u00E1rio:");
        lblIRRF13Salario.setAlignmentY(0.0F);

        // GroupLayout places the labels in two columns of two rows, with the 13th-salary IRRF
        // label on its own full-width row below.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The separator spans the full panel width with no container gap, while the labels are
        // indented by the container gap; the right column is not resizable (false) and prefers 400
        // px.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(lblSeparador, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(lblIRRF13Salario, GroupLayout.DEFAULT_SIZE, 878, Short.MAX_VALUE)
                        .addGroup(layout.createSequentialGroup()
                            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(lblImpostoRetidoFonte)
                                .addComponent(lblvalorTotalRendimentos))
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                .addComponent(lblContribuicaoPrevidenciariaOficial, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
                                .addComponent(lbl13Salario))))
                    )
        );
        // Three 16-pixel rows separated by related gaps, then a fixed 9-pixel gap and the
        // separator; each pair of labels in a row shares a baseline.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lblvalorTotalRendimentos, GroupLayout.PREFERRED_SIZE, 16, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lblContribuicaoPrevidenciariaOficial, GroupLayout.PREFERRED_SIZE, 16, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lblImpostoRetidoFonte, GroupLayout.PREFERRED_SIZE, 16, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lbl13Salario, GroupLayout.PREFERRED_SIZE, 16, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lblIRRF13Salario, GroupLayout.PREFERRED_SIZE, 16, GroupLayout.PREFERRED_SIZE)
                .addGap(9, 9, 9)
                .addComponent(lblSeparador))
        );
    }// </editor-fold>

    // Variables declaration - do not modify
    private JLabel lbl13Salario;
    private JLabel lblContribuicaoPrevidenciariaOficial;
    private JLabel lblIRRF13Salario;
    private JLabel lblImpostoRetidoFonte;
    /**
     * Its visibility is the only state that changes after construction, and it is set from the
     * ultimo flag.
     */
    private JLabel lblSeparador;
    private JLabel lblvalorTotalRendimentos;
    // End of variables declaration

}
