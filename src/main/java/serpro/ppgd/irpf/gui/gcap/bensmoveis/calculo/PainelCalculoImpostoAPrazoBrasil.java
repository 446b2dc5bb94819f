/*
 * Shows the tax calculation for a movable-asset sale paid in installments: a sortable table of the
 * sale's installments, a read-only yes/no group and date field for the final installment, a red
 * notice when the computed tax due is empty, and a nested panel for prior-year sales. The first
 * constructor takes the sale object from the parent panel's data source, builds the widgets, then
 * binds the two final-installment widgets to that sale's fields. The table model wraps the sale's
 * installment collection. Opening a row maps the sorted view row back to the model and passes that
 * installment to a detail panel.
 */
package serpro.ppgd.irpf.gui.gcap.bensmoveis.calculo;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableRowSorter;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

import serpro.ppgd.gui.xbeans.GroupPanelEvent;
import serpro.ppgd.gui.xbeans.GroupPanelListener;
import serpro.ppgd.gui.xbeans.JButtonGroupPanel;
import serpro.ppgd.gui.xbeans.JEditData;
import serpro.ppgd.gui.xbeans.PPGDRadioItem;
import serpro.ppgd.infraestrutura.PlataformaPPGD;
import serpro.ppgd.irpf.gcap.alienacao.AlienacaoBemMovel;
import serpro.ppgd.irpf.gcap.alienacao.ColecaoParcelaAlienacaoBem;
import serpro.ppgd.irpf.gcap.alienacao.ParcelaAlienacaoBem;
import serpro.ppgd.irpf.gui.ControladorGui;
import serpro.ppgd.irpf.gui.IRPFTableAb;
import serpro.ppgd.irpf.gui.PainelComAbasAb;
import serpro.ppgd.irpf.gui.PainelDemonstrativoIf;
import serpro.ppgd.irpf.gui.PainelListaAb;
import serpro.ppgd.irpf.gui.TableLista;
import serpro.ppgd.irpf.gui.TableListaModel;
import serpro.ppgd.irpf.gui.TableListaSumario;
import serpro.ppgd.irpf.gui.gcap.PainelAlienacaoAnosAnteriores;
import serpro.ppgd.irpf.gui.gcap.table.GCAPTableModelAb;
import serpro.ppgd.irpf.gui.util.GuiUtil;
import serpro.ppgd.irpf.gui.util.IRPFTableDecorator;
import serpro.ppgd.irpf.util.AplicacaoPropertiesUtil;
import serpro.ppgd.irpf.util.MensagemUtil;
import serpro.ppgd.negocio.Colecao;
import serpro.ppgd.negocio.Logico;
import serpro.ppgd.negocio.ObjetoNegocio;

/**
 * List panel whose rows are the installments of one movable-asset sale; creating rows is a no-op
 * here and opening a row shows its detail.
 */
public class PainelCalculoImpostoAPrazoBrasil extends PainelListaAb {

    public static final String TITULO = "Calculo de Imposto";
    public static final String NOME_ABA = "Calculo de Imposto";
    public static final String HELP_ID = "Instruções para o Preenchimento/Fichas do Programa Ganhos de Capital/Alienação de Bem ou Direito - Bem Móvel/Adquirentes";
    /**
     * Parent panel; the code casts it to PainelComAbasAb to read the sale, so any other
     * implementation fails with a ClassCastException.
     */
    private PainelDemonstrativoIf painelPai;
    /**
     * Sale being shown; set by the constructor and read again from the parent each time
     * getTableModel runs.
     */
    private AlienacaoBemMovel alienacaoBemMovel;
    private JEditData edtDataRecebimentoUltimaParcela;
    private JButtonGroupPanel grpUltimaParcela;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JScrollPane jScrollPane1;
    private JLabel lblMensagemIsencao;
    private PainelAlienacaoAnosAnteriores painelAlienacaoAnosAnteriores;
    private PPGDRadioItem rdbNao;
    private PPGDRadioItem rdbSim;
    private TableLista tableLista;

    /**
     * The order of these steps matters: painelPai must be set before construirUI, because
     * initComponents calls getTableModel, which reads the parent. associaInformacao must run after
     * construirUI, because it uses widgets created there.
     */
    public PainelCalculoImpostoAPrazoBrasil(PainelDemonstrativoIf painelPai) {
        super(false, false);
        this.painelPai = painelPai;
        alienacaoBemMovel = (AlienacaoBemMovel) ((PainelComAbasAb) this.painelPai).getDataSource();
        construirUI();
        associaInformacao();
        // The radio items are disabled after binding, so they show the stored answer but the user
        // cannot change it here.
        rdbSim.setEnabled(false);
        rdbNao.setEnabled(false);
    }

    /**
     * This constructor only hands the collection to the superclass; it sets neither painelPai nor
     * alienacaoBemMovel and calls neither construirUI nor associaInformacao itself.
     */
    public PainelCalculoImpostoAPrazoBrasil(Colecao<? extends ObjetoNegocio> colecao) {
        super((Colecao) colecao);
    }

    @Override
    public void construirUI() {
        // The help target comes from getButtonHelpID, not from the HELP_ID constant.
        PlataformaPPGD.getPlataforma().setHelpID(this, this.getButtonHelpID());
        initComponents();
        this.getTabela().setRowHeight(30);
        this.configurarTamanhoColunas();
        IRPFTableDecorator.decorate(this.getTabela(), this);
        // The guard skips the initial cell selection when the installment table has no rows.
        if (this.getTabela().getModel().getRowCount() > 0) {
            this.getTabela().selecionaCelula(1, 0);
        }
    }

    public void associaInformacao() {
        // The group panel and the date editor are attached to the sale's own final-installment
        // values, so they display those values.
        grpUltimaParcela.setInformacao(alienacaoBemMovel.getTemUltimaParcela());
        edtDataRecebimentoUltimaParcela.setInformacao(alienacaoBemMovel.getDataRecebimentoUltimaParcela());
    }

    /**
     * Lets the owner of this panel show or hide the prior-years block without reaching into its
     * fields.
     */
    public void definirVisibilidadePainelAlienacaoAnterior(boolean visivel) {
        painelAlienacaoAnosAnteriores.setVisible(visivel);
    }

    /**
     * Picks the tax figure by payment type. A lump-sum sale checks the single calculation's tax
     * due; any other sale checks the total tax due over its installment collection. For example,
     * an installment sale whose total tax due is empty makes the red notice visible.
     */
    public void exibirTextoIsencao() {
        if (alienacaoBemMovel.isAlienacaoAVista()) {
            if (alienacaoBemMovel.getCalculoImposto().getImpostoDevido().isVazio()) {
                lblMensagemIsencao.setVisible(true);
            } else {
                lblMensagemIsencao.setVisible(false);
            }
        } else {
            if (alienacaoBemMovel.getColecaoParcelaAlienacao().getImpostoDevidoTotal().isVazio()) {
                lblMensagemIsencao.setVisible(true);
            } else {
                lblMensagemIsencao.setVisible(false);
            }
        }
    }

    private void initComponents() {//GEN-BEGIN:initComponents
        jPanel2 = new JPanel();
        jScrollPane1 = new JScrollPane();
        // The table comes from the overridden instanciarTabela. Its model wraps the current
        // installment collection, it is sorted on column 0, and only column 0 can be sorted.
        tableLista = instanciarTabela(getTableModel(), getColunaOrdenacao(), getColunasOrdenaveis());
        lblMensagemIsencao = new JLabel();
        jPanel1 = new JPanel();
        jLabel9 = new JLabel();
        jLabel8 = new JLabel();
        edtDataRecebimentoUltimaParcela = new JEditData();
        grpUltimaParcela = new JButtonGroupPanel();
        rdbSim = new PPGDRadioItem();
        rdbNao = new PPGDRadioItem();
        // getTableModel has just re-read alienacaoBemMovel from the parent, so the nested panel
        // receives the current sale.
        painelAlienacaoAnosAnteriores = new PainelAlienacaoAnosAnteriores(alienacaoBemMovel);

        setBackground(new Color(241, 245, 249));
        jPanel2.setBackground(Color.white);
        jPanel2.setBorder(BorderFactory.createLineBorder(new Color(211, 222, 232)));
        jScrollPane1.setBorder(BorderFactory.createLineBorder(new Color(211, 222, 232)));
        jScrollPane1.setViewportView(tableLista);

        lblMensagemIsencao.setForeground(Color.red);
        // The notice text is looked up by message key rather than written here.
        lblMensagemIsencao.setText(MensagemUtil.getMensagem("impostoDevidoZero"));

        jPanel1.setBackground(Color.white);
        jPanel1.setBorder(BorderFactory.createLineBorder(new Color(211, 222, 232)));
        // The question names the year before the exercise year; an exercise value of N produces
        // the text for year N−1.
        jLabel9.setText(new StringBuilder().append("A prestação/parcela final foi recebida em ").append(String.valueOf(AplicacaoPropertiesUtil.getExercicioAsInt()-1)).append("?").toString());
        jLabel8.setText("Data de Recebimento da Última Parcela");
        grpUltimaParcela.setBorder(null);
        // Group changes are sent to grpUltimaParcelaAtualizaPainel, which is empty, so a selection
        // triggers nothing in this panel.
        grpUltimaParcela.addGroupPanelListener(new GroupPanelListener() {
            public void atualizaPainel(GroupPanelEvent evt) {
                grpUltimaParcelaAtualizaPainel(evt);
            }
        });

        rdbSim.setBackground(new Color(255, 255, 255));
        rdbSim.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        rdbSim.setText("Sim");
        rdbSim.setOpaque(true);
        // Selecting Sim stores Logico.SIM in the bound value; Não below stores Logico.NAO.
        rdbSim.setValorSelecionadoTrue(Logico.SIM);
        // Validation runs on focus loss rather than on selection.
        rdbSim.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                rdbSimFocusLost(evt);
            }
        });

        rdbNao.setBackground(new Color(255, 255, 255));
        rdbNao.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        rdbNao.setText("Não");
        rdbNao.setOpaque(true);
        rdbNao.setValorSelecionadoTrue(Logico.NAO);
        rdbNao.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                rdbNaoFocusLost(evt);
            }
        });

        GroupLayout grpUltimaParcelaLayout = new GroupLayout(grpUltimaParcela);
        grpUltimaParcela.setLayout(grpUltimaParcelaLayout);
        grpUltimaParcelaLayout.setHorizontalGroup(
            grpUltimaParcelaLayout.createParallelGroup(GroupLayout.LEADING).add(grpUltimaParcelaLayout.createSequentialGroup().add(rdbSim, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.UNRELATED).add(rdbNao, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        grpUltimaParcelaLayout.setVerticalGroup(
            grpUltimaParcelaLayout.createParallelGroup(GroupLayout.LEADING).add(2, rdbNao, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(2, rdbSim, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel1Layout.createSequentialGroup().addContainerGap().add(jLabel9).add(17, 17, 17).add(grpUltimaParcela, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(jLabel8).addPreferredGap(LayoutStyle.RELATED).add(edtDataRecebimentoUltimaParcela, GroupLayout.PREFERRED_SIZE, 119, GroupLayout.PREFERRED_SIZE).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel1Layout.createSequentialGroup().add(16, 16, 16).add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(grpUltimaParcela, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(edtDataRecebimentoUltimaParcela, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE).add(jLabel9).add(jLabel8))).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel2Layout.createSequentialGroup().addContainerGap().add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel2Layout.createSequentialGroup().add(lblMensagemIsencao).add(0, 543, Short.MAX_VALUE)).add(jPanel1, GroupLayout.DEFAULT_SIZE, 683, Short.MAX_VALUE).add(painelAlienacaoAnosAnteriores, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE).add(jScrollPane1)).addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel2Layout.createSequentialGroup().addContainerGap().add(painelAlienacaoAnosAnteriores, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 143, Short.MAX_VALUE).addPreferredGap(LayoutStyle.UNRELATED).add(lblMensagemIsencao).addPreferredGap(LayoutStyle.UNRELATED).add(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addContainerGap())
        );

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING).add(layout.createSequentialGroup().addContainerGap().add(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING).add(layout.createSequentialGroup().addContainerGap().add(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addContainerGap())
        );
    }//GEN-END:initComponents

	private void rdbSimFocusLost(FocusEvent evt) {//GEN-FIRST:event_rdbSimFocusLost
        // Skips validation when focus moves to the sibling radio, so the group is validated only
        // when focus leaves both items.
        if (evt.getOppositeComponent() != rdbNao) {
            grpUltimaParcela.chamaValidacao();
        }
	}//GEN-LAST:event_rdbSimFocusLost

	private void rdbNaoFocusLost(FocusEvent evt) {//GEN-FIRST:event_rdbNaoFocusLost
        // This is the mirror of the Sim handler: moving to Sim does not validate, but any other
        // focus target does.
        if (evt.getOppositeComponent() != rdbSim) {
            grpUltimaParcela.chamaValidacao();
        }
	}//GEN-LAST:event_rdbNaoFocusLost

	private void grpUltimaParcelaAtualizaPainel(GroupPanelEvent evt) {//GEN-FIRST:event_grpUltimaParcelaAtualizaPainel
	}//GEN-LAST:event_grpUltimaParcelaAtualizaPainel

    /**
     * Sets widths for the seven columns, indices 0 to 6.
     */
    protected void configurarTamanhoColunas() {
        // The model must expose at least seven columns, because getColumn is called for indices 0
        // to 6 without a bounds check.
        TableColumnModel tcm = this.getTabela().getColumnModel();
        tcm.getColumn(0).setPreferredWidth(100);
        tcm.getColumn(1).setPreferredWidth(120);
        tcm.getColumn(2).setPreferredWidth(120);
        tcm.getColumn(3).setPreferredWidth(120);
        tcm.getColumn(4).setPreferredWidth(120);
        tcm.getColumn(5).setPreferredWidth(120);
        tcm.getColumn(6).setPreferredWidth(120);
    }

    @Override
    protected TableListaSumario instanciarTabela(TableListaModel model, int colunaOrdenacao, Integer[] colunasOrdenaveis) {
        // These accessible headers name the same seven columns, in the order that
        // configurarTamanhoColunas sizes them.
        TableListaSumario tableLista = new TableListaSumario(model, colunaOrdenacao, colunasOrdenaveis);
        tableLista.accessibleColumnHeader = new String[]{"Data Parcela", "Valor Recebido-(R$)", "% Ganho sobre Valor Alienação<",
            "Ganho de Capital Proporcional", "% Alíquota Média de Imposto Devido",
            "Imposto Devido-(R$)", "Imposto Pago-(R$)"};
        return tableLista;
    }

    /**
     * {@inheritDoc}
     */
    protected String getClassePainelNavegacao() {
        // Returning null means this panel names no navigation panel class.
        return null;
    }

    /** {@inheritDoc} */
    protected String getButtonHelpID() {
        // This help path is also the one registered in construirUI.
        return "Instruções para o Preenchimento/Fichas do Programa Ganhos de Capital/Alienação de Bem ou Direito - Bem Móvel";
    }

    protected TableListaModel getTableModel() {
        // Reading the parent again on each call keeps alienacaoBemMovel in step with the parent's
        // current data source before the model is built over its installments.
        alienacaoBemMovel = (AlienacaoBemMovel) ((PainelComAbasAb) this.painelPai).getDataSource();
        return new TableModelParcelasBrasil(alienacaoBemMovel.getColecaoParcelaAlienacao());
    }

    protected int getColunaOrdenacao() {
        // Column 0 is the installment date column, going by the accessible headers, so the rows
        // open sorted by it.
        return 0;
    }

    protected Integer[] getColunasOrdenaveis() {
        // Column 0 is the only sortable column; the same array is passed to the table in
        // initComponents.
        return new Integer[]{0};
    }

    public String getMensagemExclusao() {
        // This is the message key for the delete confirmation; getParametrosMensagemExclusao
        // supplies the noun inserted into it.
        return "ConfirmaExcluirItens1";
    }

    public String[] getParametrosMensagemExclusao() {
        return new String[]{"parcela(s)"};
    }

    public IRPFTableAb getTabela() {
        // This returns the field set in initComponents, so it is null until construirUI has run.
        return tableLista;
    }

    /** {@inheritDoc} */
    public void onBtnNovoClick(java.awt.event.ActionEvent e) {
    }

    /** {@inheritDoc} */
    public void onBtnAbrirClick(java.awt.event.ActionEvent e) {
        // getSelectedRow returns -1 when nothing is selected; in that case the user gets the
        // ErroSelecioneItem warning instead.
        if (getTabela().getSelectedRow() >= 0) {
            int nLinha = getTabela().getSelectedRow();
            // The selected index refers to the sorted view, so it is converted to a model index
            // before indexing the collection. For example, after re-sorting, view row 0 can be
            // model row 2. This requires the row sorter to be a TableRowSorter.
            int indiceVetor = ((TableRowSorter) getTabela().getRowSorter()).convertRowIndexToModel(nLinha);

            TableModelParcelasBrasil model = (TableModelParcelasBrasil) getTabela().getModel();
            // The model's business object is the installment collection; the cast goes through
            // Object to reach ColecaoParcelaAlienacaoBem.
            ColecaoParcelaAlienacaoBem colParcelas = (ColecaoParcelaAlienacaoBem) (Object) model.getObjetoNegocio();
            ParcelaAlienacaoBem parcela = (ParcelaAlienacaoBem) colParcelas.itens().get(indiceVetor);
            // The detail panel receives the parent, this list, the sale and the chosen
            // installment, and it replaces the current panel through ControladorGui.
            ControladorGui.acionarPainel(new PainelParcelaBrasilDetalhe(painelPai, this, alienacaoBemMovel, parcela, false));
        } else {
            GuiUtil.mostrarAviso("ErroSelecioneItem");
        }
    }

    public void atualizarTableModel() {
        // This requires the table's model to be a GCAPTableModelAb. refresh is the only call made,
        // so no model is rebuilt here.
        GCAPTableModelAb lModel = (GCAPTableModelAb) getTabela().getModel();
        lModel.refresh();
    }
}
