/*
 * Shows one rural-activity asset (BemAR) for editing and undoes the edit on cancel. The
 * constructor records whether an existing item is being edited, and in that case keeps the object
 * returned by obterCopia as a snapshot. It then builds the widgets and binds each editor to the
 * matching information object of the asset. On cancel, an edited item is replaced by its snapshot
 * in the assets collection of the open demonstrativo, and a new item is removed, because the list
 * panel adds new items to that collection before opening this screen. Voltar and Cancelar both
 * return to the assets list panel.
 */
package serpro.ppgd.irpf.gui.atividaderural;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

import serpro.ppgd.gui.xbeans.JEditMemo;
import serpro.ppgd.gui.xbeans.JEditValor;
import serpro.ppgd.gui.xbeans.autocomplete.JAutoCompleteEditCodigo;
import serpro.ppgd.infraestrutura.PlataformaPPGD;
import serpro.ppgd.infraestrutura.util.FontesUtil;
import serpro.ppgd.irpf.atividaderural.BemAR;
import serpro.ppgd.irpf.gui.ControladorGui;
import serpro.ppgd.irpf.gui.NavegacaoIf;
import serpro.ppgd.irpf.gui.PainelDemonstrativoAb;
import serpro.ppgd.irpf.gui.TransferFocus;
import serpro.ppgd.irpf.gui.util.GuiUtil;

/**
 * Painel de detalhes de um Bem da Atividade Rural
 *
 */
public class PainelBensARDetalhe extends PainelDemonstrativoAb {

	private static final long serialVersionUID = 1L;
	private static final String TITULO = "Bens da Atividade Rural";
    private static final String HELP_ID = "Demonstrativo da Atividade Rural/Atividade Rural - Fichas/Bens da Atividade Rural";
	/**
	 * The asset being shown; the editors are bound to its information objects, and it is the
	 * object removed from the collection on cancel.
	 */
	private BemAR bemAR = null;
	/**
	 * Snapshot taken when editing starts; it stays null for a new item, which is why
	 * executaCancelar reads it only in the emEdicao branch.
	 */
	private BemAR itemInicial = null;
	/**
	 * True when the asset already existed in the collection; it selects between restore and remove
	 * in executaCancelar.
	 */
	private boolean emEdicao;

	/**
	 * Construtor
	 * @param bemAR 
	 * @param emEdicao boolean
	 */
	public PainelBensARDetalhe(BemAR bemAR, boolean emEdicao) {
        this.bemAR = bemAR;
        this.emEdicao = emEdicao;
        
        // The copy is taken before the editors are bound, so it reflects the asset as it was when
        // the screen opened.
        if (emEdicao) {
            this.itemInicial = bemAR.obterCopia();
        }
        
        PlataformaPPGD.getPlataforma().setHelpID(this, HELP_ID);
        // initComponents must run before associarInformacao, because the editor fields are null
        // until it creates them.
        initComponents();
        associarInformacao();
        // Applies the focus-transfer patch to the memo's inner focus component rather than to the
        // JEditMemo wrapper itself.
        TransferFocus.patch(edtDiscriminacao.getComponenteFoco());
    }
	
    /**
	 * Associa informação
	 */
    private void associarInformacao() {
    	// Binds each editor to an information object obtained from bemAR; the country uses the
    	// same autocomplete editor type as the code.
    	cmbCodigo.setInformacao(bemAR.getCodigo());
    	cmbPais.setInformacao(bemAR.getPais());
    	edtDiscriminacao.setInformacao(bemAR.getDiscriminacao());
    	edtValor.setInformacao(bemAR.getValor());
    }
    
    /**
     * executar voltar
     */
    public void executaVoltar() {
        // Navigates back without touching itemInicial, so the asset stays in the collection in
        // whatever state it now holds.
        ControladorGui.acionarPainel(NavegacaoIf.PAINEL_AR_BENS);
    }

    @Override
    public boolean isTelaComCancelar() {
        // Enables the cancel button, whose action is executaCancelar.
        return true;
    }

    @Override
    public void executaCancelar() {
        
        /* Editando item existente: apenas reponho o item inicial. 
         * Descarto as alterações dele.
         * Inserindo item novo, preciso removê-lo do objeto de negócio.
         */    
        if (emEdicao) {
            // Removal comes first so the edited object and the snapshot are never both in the
            // collection; where add places the snapshot is up to the collection.
            ControladorGui.getDemonstrativoAberto().getAtividadeRural().getBens().remove(bemAR);
            ControladorGui.getDemonstrativoAberto().getAtividadeRural().getBens().add(itemInicial);
        } else {
            // For a new item this undoes the add done by the list panel's Novo button; otherwise a
            // blank asset would remain in the list.
            ControladorGui.getDemonstrativoAberto().getAtividadeRural().getBens().remove(bemAR);
        }
        
        // Navigation happens only after the collection has been updated by either branch.
        ControladorGui.acionarPainel(NavegacaoIf.PAINEL_AR_BENS);	
    }
    
    /*
     * GUI Builder
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {
        lblTitulo = new JLabel();
        pnlPrincipal = new JPanel();
        lblCodigo = new JLabel();
        cmbCodigo = new JAutoCompleteEditCodigo();
        lblPais = new JLabel();
        cmbPais = new JAutoCompleteEditCodigo();
        lblDiscriminacao = new JLabel();
        edtDiscriminacao = new JEditMemo();
        lblValor = new JLabel();
        edtValor = new JEditValor();

        // Grey-blue panel background; the white pnlPrincipal drawn on it forms the framed form
        // area.
        setBackground(new Color(241, 245, 249));
        setForeground(new Color(255, 255, 255));

        lblTitulo.setFont(FontesUtil.FONTE_TITULO_NORMAL);
        lblTitulo.setForeground(new Color(0, 74, 106));
        lblTitulo.setText("Dados do Bem");

        pnlPrincipal.setBackground(new Color(255, 255, 255));
        pnlPrincipal.setBorder(BorderFactory.createLineBorder(new Color(211, 222, 232)));

        lblCodigo.setFont(FontesUtil.FONTE_NORMAL);
        lblCodigo.setForeground(FontesUtil.COR_TEXTO_NORMAL);
        lblCodigo.setLabelFor(cmbCodigo);
        lblCodigo.setText("C\u00f3digo");

        lblPais.setFont(FontesUtil.FONTE_NORMAL);
        lblPais.setForeground(FontesUtil.COR_TEXTO_NORMAL);
        lblPais.setLabelFor(cmbPais);
        lblPais.setText("Pa\u00eds");

        lblDiscriminacao.setFont(FontesUtil.FONTE_NORMAL);
        lblDiscriminacao.setForeground(FontesUtil.COR_TEXTO_NORMAL);
        lblDiscriminacao.setText("Discrimina\u00e7\u00e3o");

        // Caps the description at 512 characters.
        edtDiscriminacao.setMaxChars(512);

        lblValor.setFont(FontesUtil.FONTE_NORMAL);
        lblValor.setForeground(FontesUtil.COR_TEXTO_NORMAL);
        lblValor.setText("Valor");

        GroupLayout pnlPrincipalLayout = new GroupLayout(pnlPrincipal);
        pnlPrincipal.setLayout(pnlPrincipalLayout);
        // Horizontally every row starts at the left edge. The code and country editors are fixed
        // at 659 pixels, the value editor at 170, and the description memo stretches with the
        // panel. Each label sits in a sequential group with a fixed preferred gap after it.
        pnlPrincipalLayout.setHorizontalGroup(
            pnlPrincipalLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlPrincipalLayout.createSequentialGroup()
                .addContainerGap()
                .add(pnlPrincipalLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(cmbCodigo, GroupLayout.PREFERRED_SIZE, 659, GroupLayout.PREFERRED_SIZE)
                    .add(pnlPrincipalLayout.createSequentialGroup()
                        .add(lblCodigo)
                        .addPreferredGap(LayoutStyle.RELATED, 626, GroupLayout.PREFERRED_SIZE))
                    .add(cmbPais, GroupLayout.PREFERRED_SIZE, 659, GroupLayout.PREFERRED_SIZE)
                    .add(pnlPrincipalLayout.createSequentialGroup()
                        .add(lblPais)
                        .addPreferredGap(LayoutStyle.RELATED, 639, GroupLayout.PREFERRED_SIZE))
                    .add(edtDiscriminacao, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(pnlPrincipalLayout.createSequentialGroup()
                        .add(lblDiscriminacao)
                        .addPreferredGap(LayoutStyle.RELATED, 592, GroupLayout.PREFERRED_SIZE))
                    .add(edtValor, GroupLayout.PREFERRED_SIZE, 170, GroupLayout.PREFERRED_SIZE)
                    .add(pnlPrincipalLayout.createSequentialGroup()
                        .add(lblValor)
                        .addPreferredGap(LayoutStyle.RELATED, 633, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        // Vertically each of the four fields stacks label, a 2-pixel gap, then its editor, with a
        // related gap between fields. The memo is fixed at 103 pixels high, and the trailing
        // container gap absorbs any extra height.
        pnlPrincipalLayout.setVerticalGroup(
            pnlPrincipalLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlPrincipalLayout.createSequentialGroup()
                .addContainerGap()
                .add(lblCodigo)
                .add(2, 2, 2)
                .add(cmbCodigo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(lblPais)
                .add(2, 2, 2)
                .add(cmbPais, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(lblDiscriminacao)
                .add(2, 2, 2)
                .add(edtDiscriminacao, GroupLayout.PREFERRED_SIZE, 103, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(lblValor)
                .add(2, 2, 2)
                .add(edtValor, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Gives the editors names read by assistive technologies.
        cmbCodigo.getAccessibleContext().setAccessibleName("C\u00f3digo");
        edtDiscriminacao.getAccessibleContext().setAccessibleName("Discrimina\u00e7\u00e3o");
        edtValor.getAccessibleContext().setAccessibleName("Valor");

        // The outer layout places the title above pnlPrincipal at its preferred size; the right
        // gap starts at 24 pixels and grows when the screen is wider.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(pnlPrincipal, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(lblTitulo))
                .addContainerGap(24, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(lblTitulo)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlPrincipal, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }// </editor-fold>

    // Variables declaration - do not modify
    private JAutoCompleteEditCodigo cmbCodigo;
    private JAutoCompleteEditCodigo cmbPais;
    private JEditMemo edtDiscriminacao;
    private JEditValor edtValor;
    private JLabel lblCodigo;
    private JLabel lblDiscriminacao;
    private JLabel lblPais;
    private JLabel lblTitulo;
    private JLabel lblValor;
    private JPanel pnlPrincipal;
    // End of variables declaration

    /**
     * @see serpro.ppgd.irpf.gui.PainelAb#getDefaultFocus()
     */
    public JComponent getDefaultFocus() {
        // Focus starts on the code field, the first editor in the form.
        return cmbCodigo;
    }

    /**
     * @see serpro.ppgd.irpf.gui.PainelAb#getImagemTitulo()
     */
    public ImageIcon getImagemTitulo() {
        return GuiUtil.getImage("/icones/png40px/AR_bens.png");
    }

    /**
     * @see serpro.ppgd.irpf.gui.PainelAb#getTituloPainel()
     */
    public String getTituloPainel() {
        return TITULO;
    }

    /**
     * @see serpro.ppgd.irpf.gui.PainelAb#isTelaComVoltar()
     */
    public boolean isTelaComVoltar() {
        // Enables the back button, handled by executaVoltar.
        return true;
    }

    @Override
    public String getHelpID() {
        // Same help ID that the constructor registers on the platform.
        return HELP_ID;
    }

    @Override
    public boolean isTelaComFavoritos() {
        // This detail screen cannot be added as a favourite, unlike the list panel.
        return false;
    }

}
