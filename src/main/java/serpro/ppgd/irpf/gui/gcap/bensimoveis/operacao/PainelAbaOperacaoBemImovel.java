/*
 * Tab panel that edits the operation data of an AlienacaoBemImovel, which it takes from the parent
 * tabbed panel's data source. The constructor builds the two operation sub-panels, lays out the
 * widgets and binds each one to a field of that same model. It then runs the visibility checks
 * once. An item listener on the natureza combo writes each new selection back to the model and
 * runs those checks again. The selected natureza code and several model queries decide whether the
 * motive group, transit date, partial-sale question and prior-gain field are shown, and
 * exibirPaineis picks the Brazil or exterior layout from where the property was acquired.
 */
package serpro.ppgd.irpf.gui.gcap.bensimoveis.operacao;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.border.TitledBorder;

import serpro.ppgd.gui.xbeans.GroupPanelEvent;
import serpro.ppgd.gui.xbeans.GroupPanelListener;
import serpro.ppgd.gui.xbeans.JButtonGroupPanel;
import serpro.ppgd.gui.xbeans.JEditData;
import serpro.ppgd.gui.xbeans.JEditValor;
import serpro.ppgd.gui.xbeans.JFlipComponentes;
import serpro.ppgd.gui.xbeans.PPGDRadioItem;
import serpro.ppgd.gui.xbeans.autocomplete.JAutoCompleteEditCodigo;
import serpro.ppgd.infraestrutura.PlataformaPPGD;
import serpro.ppgd.irpf.gcap.alienacao.AlienacaoBemImovel;
import serpro.ppgd.irpf.gui.PainelAbaIf;
import serpro.ppgd.irpf.gui.PainelComAbasAb;
import serpro.ppgd.irpf.gui.PainelDemonstrativoAb;
import serpro.ppgd.irpf.gui.PainelDemonstrativoIf;
import serpro.ppgd.irpf.gui.gcap.GCAPLabelInfo;
import serpro.ppgd.irpf.gui.gcap.bensimoveis.PainelDadosBensImoveis;
import serpro.ppgd.irpf.util.MensagemUtil;
import serpro.ppgd.negocio.ConstantesGlobais;
import serpro.ppgd.negocio.ElementoTabela;
import serpro.ppgd.negocio.Logico;

/**
 * Tab for the operation data. The widget fields stay null until initComponents runs, so the
 * constructor calls the helpers that touch widgets only after it.
 */
public class PainelAbaOperacaoBemImovel extends PainelDemonstrativoAb implements PainelAbaIf {

    private static final long serialVersionUID = 1L;

    /**
     * Tab title; NOME_ABA reuses the same string.
     */
    public static final String TITULO = "Operação";

    /** Nome da aba */
    public static final String NOME_ABA = TITULO;

    /** Palavra-chave do help online **/
    public static final String HELP_ID = "Instruções para o Preenchimento/Fichas do Programa Ganhos de Capital/Alienação de Bem Imóvel/Operação";

    // Modelo Painel Operação
    private AlienacaoBemImovel alienacaoBemImovel = null;
    /**
     * Parent passed to the constructor. It is cast to PainelComAbasAb to reach the model, so a
     * parent of another type fails with ClassCastException during construction.
     */
    private PainelDemonstrativoIf painelPai;
    /**
     * Holds the operation fields used when the property was acquired in Brazil. It is built on the
     * same model instance as this tab and is shown as component A of flipOperacao.
     */
    private PainelOperacaoBrasil painelOperacaoBrasil;
    /**
     * Holds the operation fields used when the property was acquired abroad. It shares the model
     * with this tab and is shown as component B of flipOperacao.
     */
    private PainelOperacaoExterior painelOperacaoExterior;
    // Outros
    private JAutoCompleteEditCodigo cmbNaturezaOperacao;
    /**
     * Bound to the model's alienation date. Its label text is swapped by the natureza and motive
     * checks, so the same field captures differently named dates.
     */
    private JEditData edtDataAlienacao;
    /**
     * Bound to the model's transit date. It sits in pnlDataTransitoJulgado, which is shown only in
     * the natureza 12 case when the motive field equals Logico.SIM.
     */
    private JEditData edtDataTransitoJulgado;
    private JEditValor edtGanhoCapital;
    private JAutoCompleteEditCodigo edtPaisAcordo;
    private JEditValor edtValorImpostoReais;
    /**
     * Shows exactly one of the two operation sub-panels, chosen in exibirPaineis.
     */
    private JFlipComponentes flipOperacao;
    /**
     * Sim/Não group bound to the model's partial-sale answer. That answer is cleared in both the
     * model and the group whenever the panel that holds it is hidden for a fixed-rate natureza.
     */
    private JButtonGroupPanel grpAlienacaoParcial;
    /**
     * Sim/Não group bound to the model's sold-on-credit answer. Its radios are enabled only when
     * the natureza is not 11, 12 or 13 and the model does not report a sale in a prior year.
     */
    private JButtonGroupPanel grpAlienacaoPrazo;
    /**
     * Group bound to the model field whose Logico.SIM value selects the judicial-decision option.
     */
    private JButtonGroupPanel grpMotivoTCM;
    /**
     * Info label shown and hidden together with the prior-gain field and its label.
     */
    private GCAPLabelInfo infoAlienacaoAnterior;
    private JLabel jLabel1;
    private JLabel jLabel13;
    private JLabel jLabel5;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JLabel lblDadosSobre;
    private JLabel lblDataAlienacao;
    private JLabel lblDataTransitoJulgado;
    private JLabel lblGanhoCapital;
    private JLabel lblTitulo1;
    /**
     * Holds the country and tax-in-reais fields. It is visible only when the property was not
     * acquired in Brazil.
     */
    private JPanel painelImpostoExterior;
    private JPanel pnlAlienacaoParcial;
    private JPanel pnlDataTransitoJulgado;
    private JPanel pnlMotivoTransmissaoCausaMortis;
    private PPGDRadioItem rdbMTCMDecisaoJudicial;
    private PPGDRadioItem rdbMTCMEscrituraPublica;
    private PPGDRadioItem rdbParcialNao;
    private PPGDRadioItem rdbParcialSim;
    private PPGDRadioItem rdbPrazoNao;
    private PPGDRadioItem rdbPrazoSim;

    /**
     * Creates new form PainelAbaOperacaoBemImovel
     *
     * @param painelPai
     */
    public PainelAbaOperacaoBemImovel(PainelDemonstrativoIf painelPai) {
        this.painelPai = painelPai;
        // The model must be read before criarSubPanels, because both sub-panels are built with it.
        // A data source of another type throws ClassCastException here.
        alienacaoBemImovel = (AlienacaoBemImovel) ((PainelComAbasAb) this.painelPai).getDataSource();
        PlataformaPPGD.getPlataforma().setHelpID(this, HELP_ID);
        // Runs before initComponents, because initComponents hands these sub-panels to
        // flipOperacao; reversing the order would place nulls in the flip.
        criarSubPanels();
        initComponents();
        // Binding needs the widgets created by initComponents; called earlier, every setInformacao
        // would hit a null field.
        associarInformacao();
        exibirGanhoCapitalAlienacaoAnterior();
        // The listener is attached once the widgets and bindings exist. The two checks below then
        // run once directly, so the first display matches the loaded model without waiting for a
        // selection event.
        criarListenerNaturezaOperacao();
        verificaSeTransmissaoCausaMortis();
        verificaSeNaturezaSemAlienacaoAPrazo();
        // These lines run after the checks above, so each radio starts disabled and non-opaque
        // whatever those checks set. A later natureza change runs
        // verificaSeNaturezaSemAlienacaoAPrazo again and can re-enable the prazo pair.
        this.rdbPrazoSim.setEnabled(false);
        this.rdbPrazoSim.setOpaque(false);
        this.rdbPrazoNao.setEnabled(false);
        this.rdbPrazoNao.setOpaque(false);
        this.rdbParcialSim.setEnabled(false);
        this.rdbParcialSim.setOpaque(false);
        this.rdbParcialNao.setEnabled(false);
        this.rdbParcialNao.setOpaque(false);
        this.rdbMTCMDecisaoJudicial.setEnabled(false);
        this.rdbMTCMDecisaoJudicial.setOpaque(false);
        this.rdbMTCMEscrituraPublica.setEnabled(false);
        this.rdbMTCMEscrituraPublica.setOpaque(false);
    }

    private void criarListenerNaturezaOperacao() {
        ((JComboBox) cmbNaturezaOperacao.getComponenteEditor()).addItemListener(new ItemListener() {
            // A JComboBox reports a change as a deselect event followed by a select event, and the
            // state is not checked here, so one user change runs this body twice; the second run
            // sees the same final selection.
            public void itemStateChanged(ItemEvent e) {
                JComboBox comboNatureza = (JComboBox) cmbNaturezaOperacao.getComponenteEditor();
                // Index -1 means nothing is selected. The model's natureza is then cleared rather
                // than left holding the old code.
                if (comboNatureza.getSelectedIndex() >= 0) {
                    // Column 0 of the table element holds the code that is stored in the model.
                    String natureza = ((ElementoTabela) comboNatureza.getSelectedItem()).getConteudo(0);
                    alienacaoBemImovel.getNatureza().setConteudo(natureza);
                } else {
                    alienacaoBemImovel.getNatureza().clear();
                }

                // Both checks run after the model update, because the code paths they call query
                // the model as well as the combo.
                verificaSeTransmissaoCausaMortis();
                verificaSeNaturezaSemAlienacaoAPrazo();
            }
        });
    }

    /**
     * Shows the partial-sale question only when the model allows a partial sale. Otherwise it
     * clears the stored answer and the radio selection before hiding the panel, so no hidden
     * answer is left in the model.
     */
    private void verificaSeExibePerguntaAlienacaoParcial() {
        if (alienacaoBemImovel.podeTerAlienacaoParcial()) {
            pnlAlienacaoParcial.setVisible(true);
        }
        else {
            alienacaoBemImovel.getAlienacaoParcial().clear();
            grpAlienacaoParcial.getGroup().clearSelection();
            pnlAlienacaoParcial.setVisible(false);
        }
        // exibirGanhoCapitalAlienacaoAnterior() tem que chamar sempre
        exibirGanhoCapitalAlienacaoAnterior();
    }

    /**
     * Decides the natureza 12 case from the combo's current selection. With no selection the flag
     * stays false and the default layout is restored.
     */
    private void verificaSeTransmissaoCausaMortis() {
        boolean transmissaoCausaMortis = false;
        if (((JComboBox) cmbNaturezaOperacao.getComponenteFoco()).getSelectedIndex() != -1) {
            ElementoTabela item = (ElementoTabela) ((JComboBox) cmbNaturezaOperacao.getComponenteFoco())
                    .getSelectedItem();
            // Integer.valueOf throws NumberFormatException if column 0 is not numeric; nothing
            // here catches it. Example: code "12" gives true and the motive layout, while code
            // "11" gives false.
            if (12 == Integer.valueOf(item.getConteudo(0)).intValue()) {
                transmissaoCausaMortis = true;
            }
        }
        if (transmissaoCausaMortis) {
            selecionarTipoTransmissaoCausaMortis();
        }
        else {
            // Restores the plain date label that selecionarTipoTransmissaoCausaMortis may have
            // replaced, and hides the transit date panel that it may have shown.
            lblDataAlienacao.setText("<html>Data de Alienação <font color=red>*</font></html>");
            pnlDataTransitoJulgado.setVisible(false);
        }
        // The motive panel follows the same flag, so it is hidden for every code other than 12 and
        // for an empty selection.
        pnlMotivoTransmissaoCausaMortis.setVisible(transmissaoCausaMortis);
    }

    /**
     * Reads the model field, not the radios, and mirrors it onto them. Only the exact value
     * Logico.SIM takes the judicial branch; NAO, empty or any other content takes the public-deed
     * branch.
     */
    private void selecionarTipoTransmissaoCausaMortis() {
        if (alienacaoBemImovel.getMotivoTransmissaoCausaMortisDecisaoJudicial().naoFormatado().equals(Logico.SIM)) {
            // Judicial decision: the date field is relabelled, and the transit date panel is shown
            // because this case asks for both dates.
            lblDataAlienacao.setText("<html>Data da decisão judicial <font color=red>*</font></html>");
            rdbMTCMDecisaoJudicial.setSelected(true);
            pnlDataTransitoJulgado.setVisible(true);
        }
        else {
            // Public deed: only the deed date is asked for, so the transit date panel is hidden.
            lblDataAlienacao.setText("<html>Data da Lavratura <font color=red>*</font></html>");
            rdbMTCMEscrituraPublica.setSelected(true);
            pnlDataTransitoJulgado.setVisible(false);
        }
    }

    /**
     * Both sub-panels receive the same model instance as this tab, so edits in either one land on
     * the object the tab reads.
     */
    private void criarSubPanels() {
        painelOperacaoBrasil = new PainelOperacaoBrasil(alienacaoBemImovel);
        painelOperacaoExterior = new PainelOperacaoExterior(alienacaoBemImovel);
    }

    /**
     * Each widget is tied to one model field. The radios inside each group carry Logico.SIM or
     * Logico.NAO through setValorSelecionadoTrue, which matches how the model values are compared
     * elsewhere in this class.
     */
    private void associarInformacao() {
        cmbNaturezaOperacao.setInformacao(alienacaoBemImovel.getNatureza());
        edtDataAlienacao.setInformacao(alienacaoBemImovel.getDataAlienacao());
        edtDataTransitoJulgado.setInformacao(alienacaoBemImovel.getDataTransitoJulgado());
        grpMotivoTCM.setInformacao(alienacaoBemImovel.getMotivoTransmissaoCausaMortisDecisaoJudicial());
        grpAlienacaoPrazo.setInformacao(alienacaoBemImovel.getAlienacaoAPrazo());
        grpAlienacaoParcial.setInformacao(alienacaoBemImovel.getAlienacaoParcial());
        edtGanhoCapital.setInformacao(alienacaoBemImovel.getGanhoCapitalAlienacaoAnterior());
        // Imposto Exterior
        edtPaisAcordo.setInformacao(alienacaoBemImovel.getPaisAcordo());
        edtValorImpostoReais.setInformacao(alienacaoBemImovel.getValorImpostoExteriorReal());
    }

    /**
     * Sets the prazo and partial-sale widgets from the natureza code. Example: code 13 disables
     * the prazo pair and hides and clears the partial question. Code 5 with no sale in a prior
     * year enables the pair and shows the question.
     */
    private void verificaSeNaturezaSemAlienacaoAPrazo() {
        // Stays -1 when the code cannot be read, which sends control to the non-fixed branch
        // below.
        int codNaturezaNovo = -1;

        boolean usaAliquotaFixa = false;
        try {
            ElementoTabela elementoSelecionado = (ElementoTabela) ((JComboBox) cmbNaturezaOperacao
                    .getComponenteFoco()).getSelectedItem();
            // With no selection getSelectedItem returns null, and the resulting
            // NullPointerException is caught below; a non-numeric code throws
            // NumberFormatException, which is caught as well.
            codNaturezaNovo = Integer.valueOf(elementoSelecionado.getConteudo(0));
        }
        catch (Exception ex) {
            System.out.println(ex.getMessage());
        }

        // Codes 11, 12 and 13 share the handling below under the name usaAliquotaFixa.
        if (codNaturezaNovo == 11 || codNaturezaNovo == 12 || codNaturezaNovo == 13) {
            usaAliquotaFixa = true;
        }

        if (usaAliquotaFixa) {
            this.rdbPrazoSim.setEnabled(false);
            this.rdbPrazoNao.setEnabled(false);
            // The answer is cleared in the model and in the radio group before the panel is
            // hidden. exibirGanhoCapitalAlienacaoAnterior runs after the clear, so it reads the
            // model as just updated.
            this.alienacaoBemImovel.getAlienacaoParcial().clear();
            this.grpAlienacaoParcial.getGroup().clearSelection();
            exibirGanhoCapitalAlienacaoAnterior();
            pnlAlienacaoParcial.setVisible(false);
        }
        else {
            // When the model reports a sale in a prior year, the prazo pair is locked, and whether
            // the partial question appears is left to podeTerAlienacaoParcial.
            if (this.alienacaoBemImovel.isAlienacaoEmAnoAnterior()) {
                this.rdbPrazoSim.setEnabled(false);
                this.rdbPrazoNao.setEnabled(false);
                verificaSeExibePerguntaAlienacaoParcial();
            }
            else {
                // Otherwise the prazo pair is enabled and the partial question is shown without
                // clearing or checking its stored answer.
                this.rdbPrazoSim.setEnabled(true);
                this.rdbPrazoNao.setEnabled(true);
                pnlAlienacaoParcial.setVisible(true);
            }
        }
    }

    private void limparPerguntaHouveReformaAquisicao() {
        PainelDadosBensImoveis painelDados = (PainelDadosBensImoveis) painelPai;
        alienacaoBemImovel.getBemImovel().getAquisicao().getHouveReforma().clear();
        if (alienacaoBemImovel.getBemImovel().isAdquiridoNoBrasil()) {
            painelDados.getPainelAbaAquisicao().getPainelAquisicaoBemImovelBrasil().getGrpAquisicaoParcelada()
                    .getGroup().clearSelection();
        }
        else {
            painelDados.getPainelAbaAquisicao().getPainelAquisicaoBemImovelExterior().getGrpAquisicaoParcelada()
                    .getGroup().clearSelection();
        }
    }

    @Override
    public void aposCriarAbas() {

    }

    public String getNomeAba() {

        return null;
    }

    public PainelDemonstrativoIf getPainelPai() {

        return null;
    }

    /**
     * Refreshes the layout from the model. The motive check runs first, then the flip and the
     * exterior tax panel switch together on isAdquiridoNoBrasil. Both sub-panels are refreshed
     * whichever of them is visible.
     */
    public void exibirPaineis() {
        verificaSeTransmissaoCausaMortis();
        if (alienacaoBemImovel.getBemImovel().isAdquiridoNoBrasil()) {
            flipOperacao.exibeComponenteA();
            painelImpostoExterior.setVisible(false);
        }
        else {
            flipOperacao.exibeComponenteB();
            painelImpostoExterior.setVisible(true);
        }
        painelOperacaoBrasil.exibirTorna();
        painelOperacaoExterior.exibirValoresReal();
        painelOperacaoExterior.exibirTorna();

    }

    /**
     * The prior-gain field, its label and the info label are shown or hidden as one unit from
     * temAlienacaoParcial. Only visibility changes here; the stored gain value is left as it is.
     */
    private void exibirGanhoCapitalAlienacaoAnterior() {
        if (alienacaoBemImovel.temAlienacaoParcial()) {
            edtGanhoCapital.setVisible(true);
            lblGanhoCapital.setVisible(true);
            infoAlienacaoAnterior.setVisible(true);
        }
        else {
            edtGanhoCapital.setVisible(false);
            lblGanhoCapital.setVisible(false);
            infoAlienacaoAnterior.setVisible(false);
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {//GEN-BEGIN:initComponents

        jPanel2 = new JPanel();
        painelImpostoExterior = new JPanel();
        edtPaisAcordo = new JAutoCompleteEditCodigo();
        jLabel9 = new JLabel();
        edtValorImpostoReais = new JEditValor();
        jLabel13 = new JLabel();
        jPanel1 = new JPanel();
        jLabel5 = new JLabel();
        jLabel8 = new JLabel();
        cmbNaturezaOperacao = new JAutoCompleteEditCodigo();
        grpAlienacaoPrazo = new JButtonGroupPanel();
        rdbPrazoSim = new PPGDRadioItem();
        rdbPrazoNao = new PPGDRadioItem();
        flipOperacao = new JFlipComponentes();
        pnlMotivoTransmissaoCausaMortis = new JPanel();
        lblDadosSobre = new JLabel();
        grpMotivoTCM = new JButtonGroupPanel();
        rdbMTCMDecisaoJudicial = new PPGDRadioItem();
        rdbMTCMEscrituraPublica = new PPGDRadioItem();
        edtDataAlienacao = new JEditData();
        lblDataAlienacao = new JLabel();
        pnlDataTransitoJulgado = new JPanel();
        lblDataTransitoJulgado = new JLabel();
        edtDataTransitoJulgado = new JEditData();
        pnlAlienacaoParcial = new JPanel();
        jLabel7 = new JLabel();
        grpAlienacaoParcial = new JButtonGroupPanel();
        rdbParcialSim = new PPGDRadioItem();
        rdbParcialNao = new PPGDRadioItem();
        lblGanhoCapital = new JLabel();
        edtGanhoCapital = new JEditValor();
        infoAlienacaoAnterior = new GCAPLabelInfo();
        jLabel1 = new JLabel();
        lblTitulo1 = new JLabel();

        // The outer panel gets an untitled titled border; the visible heading is lblTitulo1
        // instead.
        setBorder(BorderFactory.createTitledBorder(""));

        jPanel2.setBackground(new Color(255, 255, 255));
        jPanel2.setBorder(BorderFactory.createLineBorder(new Color(211, 222, 232)));

        painelImpostoExterior.setBackground(new Color(255, 255, 255));
        // Titled border with a blue caption around the country and tax fields.
        painelImpostoExterior.setBorder(BorderFactory.createTitledBorder(null, "Imposto Pago no Exterior", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 0, 12), new Color(0, 102, 153)));

        // Required fields are marked by a red asterisk inside HTML label text, as on the other
        // labels here.
        jLabel9.setText("<html>País com Acordo Internacional/Reciprocidade de Tratamento <font color=red>*</font></html>");

        jLabel13.setText("<html>Valor do Imposto em Reais <font color=red>*</font></html>");

        // The country field is placed by a fixed 33-pixel top gap, running parallel to its label,
        // rather than stacked after it. The country field is 363 wide and the value field 144.
        GroupLayout painelImpostoExteriorLayout = new GroupLayout(painelImpostoExterior);
        painelImpostoExterior.setLayout(painelImpostoExteriorLayout);
        painelImpostoExteriorLayout.setHorizontalGroup(
            painelImpostoExteriorLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(painelImpostoExteriorLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(painelImpostoExteriorLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(edtPaisAcordo, GroupLayout.PREFERRED_SIZE, 363, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel13, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(edtValorImpostoReais, GroupLayout.PREFERRED_SIZE, 144, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel9, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        painelImpostoExteriorLayout.setVerticalGroup(
            painelImpostoExteriorLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(painelImpostoExteriorLayout.createSequentialGroup()
                .addGroup(painelImpostoExteriorLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(painelImpostoExteriorLayout.createSequentialGroup()
                        .addGap(33, 33, 33)
                        .addComponent(edtPaisAcordo, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE))
                    .addGroup(painelImpostoExteriorLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jLabel9, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jLabel13, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(edtValorImpostoReais, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(14, Short.MAX_VALUE))
        );

        jPanel1.setBackground(new Color(255, 255, 255));
        jPanel1.setBorder(BorderFactory.createTitledBorder(""));

        jLabel5.setText("<html>A alienação foi a prazo/prestação? <font color=red>*</font></html>");

        jLabel8.setText("<html>Natureza <font color=red>*</font></html>");

        grpAlienacaoPrazo.setBorder(null);
        grpAlienacaoPrazo.addGroupPanelListener(new GroupPanelListener() {
            public void atualizaPainel(GroupPanelEvent evt) {
                grpAlienacaoPrazoAtualizaPainel(evt);
            }
        });

        rdbPrazoSim.setBackground(new Color(255, 255, 255));
        rdbPrazoSim.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        rdbPrazoSim.setText("Sim");
        // Sim carries Logico.SIM and Não carries Logico.NAO, the two values the bound model field
        // takes.
        rdbPrazoSim.setValorSelecionadoTrue(Logico.SIM);

        rdbPrazoNao.setBackground(new Color(255, 255, 255));
        rdbPrazoNao.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        rdbPrazoNao.setText("Não");
        rdbPrazoNao.setValorSelecionadoTrue(Logico.NAO);

        GroupLayout grpAlienacaoPrazoLayout = new GroupLayout(grpAlienacaoPrazo);
        grpAlienacaoPrazo.setLayout(grpAlienacaoPrazoLayout);
        grpAlienacaoPrazoLayout.setHorizontalGroup(
            grpAlienacaoPrazoLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(grpAlienacaoPrazoLayout.createSequentialGroup()
                .addComponent(rdbPrazoSim, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(rdbPrazoNao, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        grpAlienacaoPrazoLayout.setVerticalGroup(
            grpAlienacaoPrazoLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(grpAlienacaoPrazoLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(rdbPrazoSim, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(rdbPrazoNao, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        // Needs criarSubPanels to have run already; the flip holds these references from now on.
        flipOperacao.setComponenteA(painelOperacaoBrasil);
        flipOperacao.setComponenteB(painelOperacaoExterior);

        pnlMotivoTransmissaoCausaMortis.setBackground(Color.white);

        lblDadosSobre.setText("<html>Dados sobre: <font color=red>*</font></html>");

        grpMotivoTCM.setBorder(null);
        // Changing the motive calls selecionarTipoTransmissaoCausaMortis, which relabels the date
        // field and shows or hides the transit date panel.
        grpMotivoTCM.addGroupPanelListener(new GroupPanelListener() {
            public void atualizaPainel(GroupPanelEvent evt) {
                grpMotivoTCMAtualizaPainel(evt);
            }
        });

        rdbMTCMDecisaoJudicial.setBackground(new Color(255, 255, 255));
        rdbMTCMDecisaoJudicial.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        rdbMTCMDecisaoJudicial.setText("Decisão Judicial");
        // Decisão Judicial maps to Logico.SIM and Escritura Pública to Logico.NAO, so a SIM in the
        // bound field means a judicial decision.
        rdbMTCMDecisaoJudicial.setValorSelecionadoTrue(Logico.SIM);
        rdbMTCMDecisaoJudicial.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                rdbMTCMDecisaoJudicialActionPerformed(evt);
            }
        });

        rdbMTCMEscrituraPublica.setBackground(new Color(255, 255, 255));
        rdbMTCMEscrituraPublica.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        rdbMTCMEscrituraPublica.setText("Escritura Pública");
        rdbMTCMEscrituraPublica.setValorSelecionadoTrue(Logico.NAO);

        GroupLayout grpMotivoTCMLayout = new GroupLayout(grpMotivoTCM);
        grpMotivoTCM.setLayout(grpMotivoTCMLayout);
        grpMotivoTCMLayout.setHorizontalGroup(
            grpMotivoTCMLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(grpMotivoTCMLayout.createSequentialGroup()
                .addComponent(rdbMTCMDecisaoJudicial, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(rdbMTCMEscrituraPublica, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        grpMotivoTCMLayout.setVerticalGroup(
            grpMotivoTCMLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(grpMotivoTCMLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(rdbMTCMDecisaoJudicial, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(rdbMTCMEscrituraPublica, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        GroupLayout pnlMotivoTransmissaoCausaMortisLayout = new GroupLayout(pnlMotivoTransmissaoCausaMortis);
        pnlMotivoTransmissaoCausaMortis.setLayout(pnlMotivoTransmissaoCausaMortisLayout);
        pnlMotivoTransmissaoCausaMortisLayout.setHorizontalGroup(
            pnlMotivoTransmissaoCausaMortisLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlMotivoTransmissaoCausaMortisLayout.createSequentialGroup()
                .addGroup(pnlMotivoTransmissaoCausaMortisLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(lblDadosSobre, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(grpMotivoTCM, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        pnlMotivoTransmissaoCausaMortisLayout.setVerticalGroup(
            pnlMotivoTransmissaoCausaMortisLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlMotivoTransmissaoCausaMortisLayout.createSequentialGroup()
                .addComponent(lblDadosSobre, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(grpMotivoTCM, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Starting label only; verificaSeTransmissaoCausaMortis replaces it during construction
        // and on every natureza change.
        lblDataAlienacao.setText("<html>Data de alienação <font color=red>*</font></html>");

        pnlDataTransitoJulgado.setBackground(Color.white);

        lblDataTransitoJulgado.setText("<html>Data do trânsito em julgado<font color=red>*</font></html>");

        GroupLayout pnlDataTransitoJulgadoLayout = new GroupLayout(pnlDataTransitoJulgado);
        pnlDataTransitoJulgado.setLayout(pnlDataTransitoJulgadoLayout);
        pnlDataTransitoJulgadoLayout.setHorizontalGroup(
            pnlDataTransitoJulgadoLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(lblDataTransitoJulgado, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addComponent(edtDataTransitoJulgado, GroupLayout.PREFERRED_SIZE, 141, GroupLayout.PREFERRED_SIZE)
        );
        pnlDataTransitoJulgadoLayout.setVerticalGroup(
            pnlDataTransitoJulgadoLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlDataTransitoJulgadoLayout.createSequentialGroup()
                .addComponent(lblDataTransitoJulgado, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(edtDataTransitoJulgado, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        pnlAlienacaoParcial.setBackground(Color.white);
        pnlAlienacaoParcial.setBorder(null);

        jLabel7.setText("<html>Já houve alienação parcial desse bem? <font color=red>*</font></html>");

        grpAlienacaoParcial.setBorder(null);
        // Answering the partial-sale question calls exibirGanhoCapitalAlienacaoAnterior, which
        // shows or hides the prior-gain field at once.
        grpAlienacaoParcial.addGroupPanelListener(new GroupPanelListener() {
            public void atualizaPainel(GroupPanelEvent evt) {
                grpAlienacaoParcialAtualizaPainel(evt);
            }
        });

        rdbParcialSim.setBackground(new Color(255, 255, 255));
        rdbParcialSim.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        rdbParcialSim.setText("Sim");
        rdbParcialSim.setValorSelecionadoTrue(Logico.SIM);

        rdbParcialNao.setBackground(new Color(255, 255, 255));
        rdbParcialNao.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        rdbParcialNao.setText("Não");
        rdbParcialNao.setValorSelecionadoTrue(Logico.NAO);

        GroupLayout grpAlienacaoParcialLayout = new GroupLayout(grpAlienacaoParcial);
        grpAlienacaoParcial.setLayout(grpAlienacaoParcialLayout);
        grpAlienacaoParcialLayout.setHorizontalGroup(
            grpAlienacaoParcialLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(grpAlienacaoParcialLayout.createSequentialGroup()
                .addComponent(rdbParcialSim, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(rdbParcialNao, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(44, Short.MAX_VALUE))
        );
        grpAlienacaoParcialLayout.setVerticalGroup(
            grpAlienacaoParcialLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(grpAlienacaoParcialLayout.createSequentialGroup()
                .addGroup(grpAlienacaoParcialLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(rdbParcialSim, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(rdbParcialNao, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        lblGanhoCapital.setText("<html>Ganho de capital da alienação anterior - (R$) <font color=red>*</font></html>");

        // The info text is built from a message key with ConstantesGlobais.ANO_BASE_ANTERIOR as
        // its argument, and line breaks are inserted into it.
        infoAlienacaoAnterior.setMensagem(MensagemUtil.getMensagemComQuebraDeLinha("infoGCAPApos0101CalendarioGCAP", new String[] {ConstantesGlobais.ANO_BASE_ANTERIOR}));

        // The partial question sits on the left. The prior-gain label sits 34 pixels to its right,
        // above the value field and info icon, which are offset by 3-pixel gaps.
        GroupLayout pnlAlienacaoParcialLayout = new GroupLayout(pnlAlienacaoParcial);
        pnlAlienacaoParcial.setLayout(pnlAlienacaoParcialLayout);
        pnlAlienacaoParcialLayout.setHorizontalGroup(
            pnlAlienacaoParcialLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlAlienacaoParcialLayout.createSequentialGroup()
                .addGroup(pnlAlienacaoParcialLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(grpAlienacaoParcial, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(34, 34, 34)
                .addGroup(pnlAlienacaoParcialLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(pnlAlienacaoParcialLayout.createSequentialGroup()
                        .addGap(3, 3, 3)
                        .addComponent(edtGanhoCapital, GroupLayout.PREFERRED_SIZE, 144, GroupLayout.PREFERRED_SIZE)
                        .addGap(3, 3, 3)
                        .addComponent(infoAlienacaoAnterior, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addComponent(lblGanhoCapital, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(0, 0, Short.MAX_VALUE))
        );
        pnlAlienacaoParcialLayout.setVerticalGroup(
            pnlAlienacaoParcialLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlAlienacaoParcialLayout.createSequentialGroup()
                .addComponent(jLabel7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(grpAlienacaoParcial, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
            .addGroup(pnlAlienacaoParcialLayout.createSequentialGroup()
                .addComponent(lblGanhoCapital, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlAlienacaoParcialLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(edtGanhoCapital, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(infoAlienacaoAnterior, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
        );

        // A label holding only spaces, placed last in jPanel1 to add a blank row below the
        // partial-sale panel.
        jLabel1.setText("          ");

        // Horizontal rows of jPanel1: natureza beside the motive panel, then the prazo question
        // with the date field 125 pixels to its right and the transit date next to it. The flip
        // and the partial-sale panel stretch to full width.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(flipOperacao, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(pnlAlienacaoParcial, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(jLabel8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(cmbNaturezaOperacao, GroupLayout.PREFERRED_SIZE, 363, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(pnlMotivoTransmissaoCausaMortis, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(jLabel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(grpAlienacaoPrazo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addGap(125, 125, 125)
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(edtDataAlienacao, GroupLayout.PREFERRED_SIZE, 141, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(lblDataAlienacao, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(pnlDataTransitoJulgado, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                            .addComponent(jLabel1))
                        .addGap(0, 148, Short.MAX_VALUE)))
                .addContainerGap())
        );
        // Vertical order: natureza row, 18-pixel gap, the prazo and date row, 18-pixel gap, the
        // flip, the partial panel, and the spacer label.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGap(10, 10, 10)
                        .addComponent(jLabel8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cmbNaturezaOperacao, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(pnlMotivoTransmissaoCausaMortis, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addGap(18, 18, 18)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(jLabel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(grpAlienacaoPrazo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(lblDataAlienacao, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(edtDataAlienacao, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addComponent(pnlDataTransitoJulgado, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addComponent(flipOperacao, GroupLayout.DEFAULT_SIZE, 114, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(pnlAlienacaoParcial, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel1))
        );

        // jPanel2 stacks jPanel1 above the exterior tax panel, both stretched to the available
        // width.
        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(painelImpostoExterior, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(painelImpostoExterior, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Bold 13-point green heading placed above the bordered content.
        lblTitulo1.setFont(new Font("DejaVu Sans", 1, 13));
        lblTitulo1.setForeground(new Color(107, 151, 9));
        lblTitulo1.setText("Dados da Operação");

        // The heading keeps a fixed width of 148, and jPanel2 takes the remaining width and
        // height.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(lblTitulo1, GroupLayout.PREFERRED_SIZE, 148, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(6, 6, 6)
                .addComponent(lblTitulo1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Keeps the prior-gain field in step with the partial-sale answer.
     */
    private void grpAlienacaoParcialAtualizaPainel (GroupPanelEvent evt) {//GEN-FIRST:event_grpAlienacaoParcialAtualizaPainel

        exibirGanhoCapitalAlienacaoAnterior();

    }// GEN-LAST:event_grpAlienacaoParcialAtualizaPainel

    private void grpAlienacaoPrazoAtualizaPainel (GroupPanelEvent evt) {//GEN-FIRST:event_grpAlienacaoPrazoAtualizaPainel
    }// GEN-LAST:event_grpAlienacaoPrazoAtualizaPainel

    private void rdbMTCMDecisaoJudicialActionPerformed (ActionEvent evt) {//GEN-FIRST:event_rdbMTCMDecisaoJudicialActionPerformed
    }// GEN-LAST:event_rdbMTCMDecisaoJudicialActionPerformed

    /**
     * Re-reads the bound model field rather than the radio state, so the date label and transit
     * panel follow whatever grpMotivoTCM has stored.
     */
    private void grpMotivoTCMAtualizaPainel (GroupPanelEvent evt) {//GEN-FIRST:event_grpMotivoTCMAtualizaPainel
        selecionarTipoTransmissaoCausaMortis();
    }// GEN-LAST:event_grpMotivoTCMAtualizaPainel

}
