/*
 * Shows one supplementary-pension payment as a read-only white panel with the fund's CNPJ, fund
 * name, type code with description and amount paid. For type code 3 only, it also shows the public
 * sponsor's contribution. The constructor stores the item, builds the labels with initComponents,
 * hides the separator for the last item and then calls preencherCampos. That order matters because
 * preencherCampos writes into labels that initComponents creates. No listeners are attached, so
 * the text reflects the item only as it was at construction.
 */
package serpro.ppgd.irpf.gui.declaracao.assistida.informerendimentos;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import serpro.ppgd.infraestrutura.util.FontesUtil;
import serpro.ppgd.irpf.declaracao.assistida.informerendimentos.ItemPagamento;

/**
 * Classe para o painel de um item de pagamento de Previdência Complementar
 */
public class PainelItemPrevidenciaComplementar extends JPanel {

    private ItemPagamento previdenciaComplementar;

    private static final long serialVersionUID = 1L;
    private JLabel lblCnpjFundo;
    private JLabel lblNomeFundo;
    private JLabel lblSeparador;
    private JLabel lblTipoFundo;
    private JLabel lblValorContribPatrocinador;
    private JLabel lblValorPago;

    /**
     * Construtor para a classe PainelItemPrevidenciaComplementar
     *
     * @param previdenciaComplementar
     * @param ultimo
     */
    public PainelItemPrevidenciaComplementar(ItemPagamento previdenciaComplementar, boolean ultimo) {
        super();
        this.previdenciaComplementar = previdenciaComplementar;
        initComponents();
        // The separator draws a grey line under the panel; hiding it on the last item leaves lines
        // only between stacked items.
        lblSeparador.setVisible(!ultimo);
        preencherCampos();
    }

    private void preencherCampos() {
        // Each label gets HTML text with a bold caption followed by the item's formatted value,
        // replacing the placeholder set in initComponents.
        lblCnpjFundo.setText("<html><b>CNPJ do Fundo:</b> " + previdenciaComplementar.getNiPrestadorServico().formatado() + "</html>");
        lblNomeFundo.setText("<html><b>Nome do Fundo:</b> " + previdenciaComplementar.getNomePrestadorServico().formatado() + "</html>");
        lblTipoFundo.setText("<html><b>Tipo:</b> " + previdenciaComplementar.obterCodigoMaisDescricaoPagamentoPrevidencia() + "</html>");
        lblValorPago.setText("<html><b>Valor Pago:</b>R$ " + previdenciaComplementar.getValorPago().formatado() + "</html>");
        // The unformatted code is compared with the text "3": for code "3" the label shows the
        // caption and the formatted sponsor contribution, and for any other code, such as "1", it
        // is set to an empty string. An empty label shows nothing but keeps its place in the
        // layout.
        if (previdenciaComplementar.getCodigo().naoFormatado().equals(String.valueOf(3))) {
            lblValorContribPatrocinador.setText("<html><b>Contribuição do ente público patrocinador:</b>R$ " + previdenciaComplementar.getValorContribuicaoPatrocinador().formatado() + "</html>");
        } else {
            lblValorContribPatrocinador.setText("");
        }
    }

    /**
     * Builds the six labels and places them with GroupLayout, where -2 means PREFERRED_SIZE and -1
     * means DEFAULT_SIZE. The amount texts set here are placeholders that preencherCampos always
     * replaces.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        lblCnpjFundo = new JLabel();
        lblNomeFundo = new JLabel();
        lblTipoFundo = new JLabel();
        lblSeparador = new JLabel();
        lblValorPago = new JLabel();
        lblValorContribPatrocinador = new JLabel();

        setBackground(new Color(255, 255, 255));

        lblCnpjFundo.setFont(FontesUtil.FONTE_NORMAL);
        lblCnpjFundo.setForeground(FontesUtil.COR_TEXTO_NORMAL);
        lblCnpjFundo.setText("<html><b>CNPJ do Fundo:");
        lblCnpjFundo.setAlignmentY(0.0F);

        lblNomeFundo.setFont(FontesUtil.FONTE_NORMAL);
        lblNomeFundo.setForeground(FontesUtil.COR_TEXTO_NORMAL);
        lblNomeFundo.setText("<html><b>Nome do Fundo:");
        lblNomeFundo.setAlignmentY(0.0F);

        lblTipoFundo.setFont(FontesUtil.FONTE_NORMAL);
        lblTipoFundo.setForeground(FontesUtil.COR_TEXTO_NORMAL);
        lblTipoFundo.setText("<html><b>Tipo:");
        lblTipoFundo.setAlignmentY(0.0F);
        lblTipoFundo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        lblTipoFundo.setVerticalTextPosition(SwingConstants.TOP);

        lblSeparador.setFont(FontesUtil.FONTE_NORMAL);
        lblSeparador.setForeground(FontesUtil.COR_TEXTO_NORMAL);
        // The blank text gives the label a nonzero size, so its 2-pixel top border shows as a
        // line.
        lblSeparador.setText("                  ");
        lblSeparador.setBorder(BorderFactory.createMatteBorder(2, 0, 0, 0, new Color(189, 189, 189)));

        lblValorPago.setFont(FontesUtil.FONTE_NORMAL);
        lblValorPago.setForeground(FontesUtil.COR_TEXTO_NORMAL);
        lblValorPago.setText("<html><b>Valor Pago:</b> 99.999.999.999,99");
        lblValorPago.setAlignmentY(0.0F);
        lblValorPago.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        lblValorPago.setVerticalTextPosition(SwingConstants.TOP);

        lblValorContribPatrocinador.setFont(FontesUtil.FONTE_NORMAL);
        lblValorContribPatrocinador.setForeground(FontesUtil.COR_TEXTO_NORMAL);
        lblValorContribPatrocinador.setText("<html><b>Contribuição do ente público patrocinador:</b> 99.999.999.999,99");
        lblValorContribPatrocinador.setAlignmentY(0.0F);
        lblValorContribPatrocinador.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        lblValorContribPatrocinador.setVerticalTextPosition(SwingConstants.TOP);

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Horizontally, the CNPJ (229 wide) sits above the amount paid in the left column, and the
        // fund name sits above the sponsor contribution (474 wide) in the right column. The type
        // label spans 854 pixels on its own row.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(lblSeparador, -1, -1, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(lblCnpjFundo, -2, 229, -2)
                            .addComponent(lblValorPago, -2, -1, -2))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(lblValorContribPatrocinador, -2, 474, -2)
                                .addContainerGap())
                            .addComponent(lblNomeFundo)))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(lblTipoFundo, -2, 854, -2)
                        .addGap(0, 0, Short.MAX_VALUE))))
        );
        // Vertically, CNPJ and name share a baseline row, followed by the type, then the amount
        // paid beside the contribution, and finally the separator after an unrelated-size gap.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lblCnpjFundo, -2, 16, -2)
                    .addComponent(lblNomeFundo, -2, 16, -2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lblTipoFundo, -2, -1, -2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(lblValorPago)
                    .addComponent(lblValorContribPatrocinador, -2, -1, -2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(lblSeparador))
        );
    }//GEN-END:initComponents

}
