/*
 * Swing panel that shows and edits a movable good's identification and acquisition data, taken
 * from the alienation record passed to the constructor. The constructor stores the record, builds
 * the widgets, binds four of them to the good's business objects, and sets the window subtitle
 * from the good's specification. The data flows through the bound widgets: a text field for the
 * specification, a Sim/Não radio group for public-registry status, and a date field and a value
 * field for the acquisition. Focus handlers on the two radios ask the group to validate only when
 * focus leaves the pair, and outside code may call desabilitarRadioButons to lock the choice.
 */
package serpro.ppgd.irpf.gui.gcap.bensmoveis.identificacao;

import java.awt.Color;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.border.TitledBorder;

import serpro.ppgd.gui.xbeans.JButtonGroupPanel;
import serpro.ppgd.gui.xbeans.JButtonMensagem;
import serpro.ppgd.gui.xbeans.JEditAlfa;
import serpro.ppgd.gui.xbeans.JEditData;
import serpro.ppgd.gui.xbeans.JEditValor;
import serpro.ppgd.gui.xbeans.PPGDRadioItem;
import serpro.ppgd.irpf.gcap.alienacao.AlienacaoBemMovel;
import serpro.ppgd.irpf.gui.ControladorGui;
import serpro.ppgd.negocio.Logico;

public class PainelIdentificacaoBrasil extends JPanel
{
    /**
     * Alienation record whose good supplies every value bound by associarInformacao and the
     * subtitle text; it is assigned once in the constructor.
     */
    private AlienacaoBemMovel alienacaoBemMovel;

    /** Creates new form PainelIdentificacaoBrasil */
    public PainelIdentificacaoBrasil(AlienacaoBemMovel alienacaoBemMovel)
    {
        this.alienacaoBemMovel = alienacaoBemMovel;
        // initComponents must run before associarInformacao, because the edit fields stay null
        // until it creates them and the binding calls would then fail with a NullPointerException.
        initComponents();
        associarInformacao();
        // The subtitle is read once, as the unformatted specification text, so later edits in
        // edtEspecificacao do not refresh it through this code.
        ControladorGui.atualizarSubtitulo(alienacaoBemMovel.getBemMovel().getEspecificacao().naoFormatado());
    }

    /**
     * Each call walks the getters again, from the record to its good and from the good to its
     * acquisition, so it binds whatever objects the record holds at the moment of the call.
     */
    public void associarInformacao()
    {
        edtEspecificacao.setInformacao(alienacaoBemMovel.getBemMovel().getEspecificacao());
        // The radio group receives the good's public-registry flag; the radios tie Logico.SIM and
        // Logico.NAO to their selection, which links the on-screen choice to that flag.
        grpSujeitoRegistroPublico.setInformacao(alienacaoBemMovel.getBemMovel().getSujeitoRegistroPublico());
        edtDataAquisicao.setInformacao(alienacaoBemMovel.getBemMovel().getAquisicao().getDataAquisicao());
        edtCustoAquisicao.setInformacao(alienacaoBemMovel.getBemMovel().getAquisicao().getCustoAquisicao());
    }

    /**
     * Disables both radios and makes them non-opaque, so their white backgrounds are no longer
     * painted and the container behind shows through; the group panel and its message button are
     * not changed here.
     */
    public void desabilitarRadioButons()
    {
        rdbSim.setEnabled(false);
        rdbSim.setOpaque(false);
        rdbNao.setEnabled(false);
        rdbNao.setOpaque(false);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents()
    {
        jPanel2 = new JPanel();
        jLabel2 = new JLabel();
        grpSujeitoRegistroPublico = new JButtonGroupPanel();
        rdbSim = new PPGDRadioItem();
        rdbNao = new PPGDRadioItem();
        btnMsgSugeitoRegistroPublico = new JButtonMensagem();
        jLabel1 = new JLabel();
        edtEspecificacao = new JEditAlfa();
        jPanel3 = new JPanel();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        edtDataAquisicao = new JEditData();
        edtCustoAquisicao = new JEditValor();

        setBackground(new Color(254, 254, 254));
        jPanel2.setBackground(new Color(255, 255, 255));
        jPanel2.setBorder(BorderFactory.createTitledBorder(null, "Identifica\u00e7\u00e3o", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null, new Color(0, 74, 106)));
        jLabel2.setText("<html>Sujeito a Registro P\u00fablico?  <font color=red>*</font></html>");

        // Hands the message button to the group panel; the layout below places that button just to
        // the right of the radios.
        grpSujeitoRegistroPublico.setButtonMensagem(btnMsgSugeitoRegistroPublico);
        grpSujeitoRegistroPublico.setBorder(null);
        rdbSim.setBackground(new Color(255, 255, 255));
        rdbSim.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        rdbSim.setText("Sim");
        // Sim carries Logico.SIM as its selected value, while Não (set further down) carries
        // Logico.NAO.
        rdbSim.setValorSelecionadoTrue(Logico.SIM);
        // The radios lose focus independently, so each one gets its own listener that forwards to
        // a handler deciding whether validation should run.
        rdbSim.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                rdbSimFocusLost(evt);
            }
        });

        rdbNao.setBackground(new Color(255, 255, 255));
        rdbNao.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        rdbNao.setText("N\u00e3o");
        rdbNao.setValorSelecionadoTrue(Logico.NAO);
        rdbNao.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                rdbNaoFocusLost(evt);
            }
        });

        // Inside the group, the order is a fixed 6 px gap, then Sim, an unrelated-size gap, then
        // Não, then a stretchable trailing gap; vertically both radios share a baseline.
        GroupLayout grpSujeitoRegistroPublicoLayout = new GroupLayout(grpSujeitoRegistroPublico);
        grpSujeitoRegistroPublico.setLayout(grpSujeitoRegistroPublicoLayout);
        grpSujeitoRegistroPublicoLayout.setHorizontalGroup(
            grpSujeitoRegistroPublicoLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(grpSujeitoRegistroPublicoLayout.createSequentialGroup()
                .addGap(6, 6, 6)
                .addComponent(rdbSim, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(rdbNao, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        grpSujeitoRegistroPublicoLayout.setVerticalGroup(
            grpSujeitoRegistroPublicoLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(grpSujeitoRegistroPublicoLayout.createSequentialGroup()
                .addGroup(grpSujeitoRegistroPublicoLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(rdbSim, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(rdbNao, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        btnMsgSugeitoRegistroPublico.setText("jButtonMensagem1");

        jLabel1.setText("<html>Especifica\u00e7\u00e3o <font color=red>*</font></html>");

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        // Identification column: every label and field sits in one left-aligned column, and the
        // radio group and message button share one row; the specification field has a preferred
        // width of 517 px.
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addComponent(grpSujeitoRegistroPublico, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnMsgSugeitoRegistroPublico, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(edtEspecificacao, GroupLayout.PREFERRED_SIZE, 517, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Top to bottom: a flexible gap of at least 14 px, the specification label and field, then
        // the registry label, then the row with the radio group and message button.
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap(14, Short.MAX_VALUE)
                .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(edtEspecificacao, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(btnMsgSugeitoRegistroPublico, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(grpSujeitoRegistroPublico, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            )
        );
        jPanel3.setBackground(new Color(255, 255, 255));
        jPanel3.setBorder(BorderFactory.createTitledBorder(null, "Aquisi\u00e7\u00e3o", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null, new Color(0, 74, 106)));
        jLabel3.setText("<html>Data de Aquisi\u00e7\u00e3o <font color=red>*</font></html>");

        jLabel4.setText("<html>Custo de Aquisi\u00e7\u00e3o - (R$) <font color=red>*</font></html>");

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        // Acquisition row: date and cost each form a column with a 139 px preferred field width
        // and a fixed 69 px gap between the columns; a trailing gap of at least 340 px can grow.
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(edtDataAquisicao, GroupLayout.PREFERRED_SIZE, 139, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(69, 69, 69)
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(edtCustoAquisicao, GroupLayout.PREFERRED_SIZE, 139, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(340, Short.MAX_VALUE))
        );
        // Both labels share one baseline row and both fields share the next, so the date and cost
        // always line up horizontally.
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(edtDataAquisicao, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(edtCustoAquisicao, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            )
        );
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // The identification and acquisition panels both stretch to the full panel width and stack
        // vertically, separated by an unrelated-size gap.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );
    }//</editor-fold>//GEN-END:initComponents

    /**
     * Moving focus from Sim to Não stays inside the same question, so validation is skipped to
     * avoid an early message. Any other target, including a null opposite component when focus
     * leaves the window, runs chamaValidacao. For example, tabbing from Sim to the specification
     * field validates, while clicking Não does not.
     */
    private void rdbSimFocusLost(FocusEvent evt)//GEN-FIRST:event_rdbSimFocusLost
    {//GEN-HEADEREND:event_rdbSimFocusLost
        if (evt.getOppositeComponent() != rdbNao)
        {
            grpSujeitoRegistroPublico.chamaValidacao();
        }
    }//GEN-LAST:event_rdbSimFocusLost

    /**
     * Mirror of the Sim handler: focus passing from Não to Sim skips validation, and every other
     * focus change validates the group.
     */
    private void rdbNaoFocusLost(FocusEvent evt)//GEN-FIRST:event_rdbNaoFocusLost
    {//GEN-HEADEREND:event_rdbNaoFocusLost
        if (evt.getOppositeComponent() != rdbSim)
        {
            grpSujeitoRegistroPublico.chamaValidacao();
        }
    }//GEN-LAST:event_rdbNaoFocusLost

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButtonMensagem btnMsgSugeitoRegistroPublico;
    /**
     * Value field bound to the acquisition cost by associarInformacao.
     */
    private JEditValor edtCustoAquisicao;
    /**
     * Date field bound to the acquisition date by associarInformacao.
     */
    private JEditData edtDataAquisicao;
    /**
     * Text field bound to the good's specification; the same value feeds the subtitle set in the
     * constructor.
     */
    private JEditAlfa edtEspecificacao;
    /**
     * Holds rdbSim and rdbNao, receives the public-registry flag and runs validation on focus
     * loss.
     */
    private JButtonGroupPanel grpSujeitoRegistroPublico;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private PPGDRadioItem rdbNao;
    private PPGDRadioItem rdbSim;
    // End of variables declaration//GEN-END:variables
}
