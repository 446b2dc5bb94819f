/*
 * Shows and edits one property record (ImovelARBrasil) in a form whose fields are bound to that
 * record. The constructor stores the record and, in edit mode, keeps a copy of it. It then builds
 * the components and only afterwards binds them to the record. Cancelling puts that copy back in
 * place of the live record in the open demonstrativo's identification collection. For a record
 * that was never saved, cancelling simply removes it. Both back and cancel return to the
 * PAINEL_AR_IDENTIFICACAO panel.
 */
package serpro.ppgd.irpf.gui.atividaderural;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

import serpro.ppgd.gui.xbeans.JEditAlfa;
import serpro.ppgd.gui.xbeans.JEditNirf;
import serpro.ppgd.gui.xbeans.JEditValor;
import serpro.ppgd.gui.xbeans.autocomplete.JAutoCompleteEditCodigo;
import serpro.ppgd.infraestrutura.PlataformaPPGD;
import serpro.ppgd.infraestrutura.util.FontesUtil;
import serpro.ppgd.irpf.atividaderural.brasil.ImovelARBrasil;
import serpro.ppgd.irpf.gui.ControladorGui;
import serpro.ppgd.irpf.gui.NavegacaoIf;
import serpro.ppgd.irpf.gui.PainelDemonstrativoAb;
import serpro.ppgd.irpf.gui.util.GuiUtil;

/**
 * Detail form opened from the property list, either for a record just added to the collection
 * (emEdicao false) or for an existing one (emEdicao true).
 */
public class PainelAbaDadosImovelBrasilDetalhe extends PainelDemonstrativoAb {

    private static final long serialVersionUID = 1L;
    private static final String TITULO = "Dados do Imóvel Explorado";
    private static final String HELP_ID = "Demonstrativo da Atividade Rural/Atividade Rural - Fichas/Dados do Imóvel Explorado";
    /**
     * Record the form is bound to; it is the same object held in the collection, so removing it by
     * reference in executaCancelar works.
     */
    private ImovelARBrasil imovelARBrasil = null;
    /**
     * Snapshot taken before editing; stays null for a new record, and executaCancelar only reads
     * it when emEdicao is true.
     */
    private ImovelARBrasil itemInicial = null;
    /**
     * Chooses the cancel behaviour: restore the snapshot when true, discard the record when false.
     */
    private boolean emEdicao;

	private JAutoCompleteEditCodigo cmbCodigoAtividade;
    private JAutoCompleteEditCodigo cmbCondicaoExploracao;
	private JEditValor edtArea;
	private JEditAlfa edtLocalizacao;
	private JEditNirf edtNirf;
	private JEditAlfa edtNome;
	private JEditValor edtParticipacao;
    private JPanel jPanel2;
    private JLabel lblArea;
    private JLabel lblCodigoAtividade;
    private JLabel lblCondicaoExploracao;
    private JLabel lblLocalizacao;
    private JLabel lblNirf;
    private JLabel lblNome;
    private JLabel lblParticipacao;
    private JLabel lblTitulo;

	/** 
	 * Construtor padrão
	 * @param imovelARBrasil
	 * @param emEdicao
	 */	
	public PainelAbaDadosImovelBrasilDetalhe(ImovelARBrasil imovelARBrasil,boolean emEdicao) {
		this.imovelARBrasil = imovelARBrasil;
        this.emEdicao = emEdicao;
        if (emEdicao) {
            // Guarda uma cópia para restaurar o item caso a edição seja cancelada
            this.itemInicial = imovelARBrasil.obterCopia();
        }
        // The help ID is registered against this panel before its components exist.
        PlataformaPPGD.getPlataforma().setHelpID(this, HELP_ID);
		// Must precede associarInformacao, because every edit field is null until initComponents
		// creates it.
		initComponents();
		associarInformacao();
	}

	// Associar as informações do objeto de negócio aos componentes
	private void associarInformacao() {
		// Each field gets the matching property of the record, so changes typed in go to the
		// record itself; this is why cancelling needs the copy kept in the constructor.
		cmbCodigoAtividade.setInformacao(imovelARBrasil.getCodigo());
		edtNome.setInformacao(imovelARBrasil.getNome());
		edtLocalizacao.setInformacao(imovelARBrasil.getLocalizacao());
		edtNirf.setInformacao(imovelARBrasil.getNirf());
		edtArea.setInformacao(imovelARBrasil.getArea());
		edtParticipacao.setInformacao(imovelARBrasil.getParticipacao());
		cmbCondicaoExploracao.setInformacao(imovelARBrasil.getCondicaoExploracao());
	}

	/**
	 * Leaves without touching the collection, so any edits or a newly added record stay in place.
	 */
	public void executaVoltar() {
        ControladorGui.acionarPainel(NavegacaoIf.PAINEL_AR_IDENTIFICACAO);
	}

    /**
     * Creates the title label and a white bordered inner panel that holds the captioned fields
     * stacked in one column, with Nirf, area and share side by side.
     */
    private void initComponents() {
        lblTitulo = new JLabel();
        jPanel2 = new JPanel();
        lblCodigoAtividade = new JLabel();
        cmbCodigoAtividade = new JAutoCompleteEditCodigo();
        lblNome = new JLabel();
        edtNome = new JEditAlfa();
        lblLocalizacao = new JLabel();
        edtLocalizacao = new JEditAlfa();
        lblNirf = new JLabel();
        edtNirf = new JEditNirf();
        lblArea = new JLabel();
        edtArea = new JEditValor();
        lblParticipacao = new JLabel();
        edtParticipacao = new JEditValor();
        lblCondicaoExploracao = new JLabel();
        cmbCondicaoExploracao = new JAutoCompleteEditCodigo();

        // Light grey panel background; the inner panel set below is white with a thin blue-grey
        // line border.
        setBackground(new Color(241, 245, 249));
        setForeground(new Color(255, 255, 255));
        lblTitulo.setFont(FontesUtil.FONTE_TITULO_NORMAL);
        lblTitulo.setForeground(new Color(0, 74, 106));
        lblTitulo.setText("Dados do Imóvel Explorado");

        jPanel2.setBackground(new Color(255, 255, 255));
        jPanel2.setBorder(BorderFactory.createLineBorder(new Color(211, 222, 232)));

        lblCodigoAtividade.setFont(FontesUtil.FONTE_NORMAL);
        lblCodigoAtividade.setForeground(FontesUtil.COR_TEXTO_NORMAL);
        lblCodigoAtividade.setLabelFor(cmbCodigoAtividade);
        lblCodigoAtividade.setText("Código da atividade");

        lblNome.setFont(FontesUtil.FONTE_NORMAL);
        lblNome.setForeground(FontesUtil.COR_TEXTO_NORMAL);
        lblNome.setLabelFor(edtNome);
        lblNome.setText("Nome");

        lblLocalizacao.setFont(FontesUtil.FONTE_NORMAL);
        lblLocalizacao.setForeground(FontesUtil.COR_TEXTO_NORMAL);
        lblLocalizacao.setText("Localização");

        lblNirf.setFont(FontesUtil.FONTE_NORMAL);
        lblNirf.setForeground(FontesUtil.COR_TEXTO_NORMAL);
        lblNirf.setText("Nirf");

        lblArea.setFont(FontesUtil.FONTE_NORMAL);
        lblArea.setForeground(FontesUtil.COR_TEXTO_NORMAL);
        lblArea.setText("Área (ha)");

        lblParticipacao.setFont(FontesUtil.FONTE_NORMAL);
        lblParticipacao.setForeground(FontesUtil.COR_TEXTO_NORMAL);
        lblParticipacao.setText("Participação (%)");

        lblCondicaoExploracao.setFont(FontesUtil.FONTE_NORMAL);
        lblCondicaoExploracao.setForeground(FontesUtil.COR_TEXTO_NORMAL);
        lblCondicaoExploracao.setLabelFor(cmbCondicaoExploracao);
        lblCondicaoExploracao.setText("Condição de exploração");

        // Horizontal layout: code, name and location fields are 659 px wide in one column, then a
        // row of Nirf (142 px), a 68 px gap, area (132 px), a 71 px gap and share (105 px), then
        // the condition field.
        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(jPanel2Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel2Layout.createSequentialGroup().addContainerGap().add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING).add(cmbCodigoAtividade, GroupLayout.PREFERRED_SIZE, 659, GroupLayout.PREFERRED_SIZE).add(lblCodigoAtividade).add(edtNome, GroupLayout.DEFAULT_SIZE, 659, Short.MAX_VALUE).add(lblNome).add(edtLocalizacao, GroupLayout.DEFAULT_SIZE, 659, Short.MAX_VALUE).add(lblLocalizacao).add(jPanel2Layout.createSequentialGroup().add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING).add(lblNirf).add(edtNirf, GroupLayout.PREFERRED_SIZE, 142, GroupLayout.PREFERRED_SIZE)).add(68, 68, 68).add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING).add(lblArea).add(edtArea, GroupLayout.PREFERRED_SIZE, 132, GroupLayout.PREFERRED_SIZE)).add(71, 71, 71).add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING).add(lblParticipacao).add(edtParticipacao, GroupLayout.PREFERRED_SIZE, 105, GroupLayout.PREFERRED_SIZE))).add(GroupLayout.TRAILING, jPanel2Layout.createParallelGroup(GroupLayout.LEADING).add(cmbCondicaoExploracao, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE).add(lblCondicaoExploracao))).addContainerGap()));
        
        // Forces the two code fields and the name and location fields to one shared width, so the
        // condition field (added at default size) lines up with the 659 px rows.
        Component[] componentes = new Component[] { cmbCodigoAtividade, cmbCondicaoExploracao, edtLocalizacao, edtNome};
        jPanel2Layout.linkSize(componentes, GroupLayout.HORIZONTAL);

        // Vertically each caption sits 1–2 px above its field; the three captions of the
        // Nirf/area/share row share a baseline, and their fields sit in a non-resizable parallel
        // group so they take the same height.
        jPanel2Layout.setVerticalGroup(jPanel2Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel2Layout.createSequentialGroup().addContainerGap().add(lblCodigoAtividade).add(2, 2, 2).add(cmbCodigoAtividade, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(lblNome).add(2, 2, 2).add(edtNome, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(lblLocalizacao).add(1, 1, 1).add(edtLocalizacao, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(jPanel2Layout.createParallelGroup(GroupLayout.BASELINE).add(lblNirf).add(lblParticipacao).add(lblArea)).add(2, 2, 2).add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING, false).add(edtParticipacao, GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE).add(edtArea, GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE).add(edtNirf, GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE)).addPreferredGap(LayoutStyle.RELATED).add(lblCondicaoExploracao).add(2, 2, 2).add(cmbCondicaoExploracao, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE).addContainerGap(-1, Short.MAX_VALUE)));

        // Explicit accessible names give screen readers a field name independent of the visible
        // caption; area is announced as "em hectares" instead of "(ha)".
        cmbCodigoAtividade.getAccessibleContext().setAccessibleName("Código da atividade");
        edtNome.getAccessibleContext().setAccessibleName("Nome");
        edtLocalizacao.getAccessibleContext().setAccessibleName("Localização");
        edtNirf.getAccessibleContext().setAccessibleName("Nirf");
        edtArea.getAccessibleContext().setAccessibleName("Área (em hectares)");
        edtParticipacao.getAccessibleContext().setAccessibleName("Participação");
        cmbCondicaoExploracao.getAccessibleContext().setAccessibleName("Condição exploração");

        // The outer layout stacks the title above the inner panel at its preferred size, leaving
        // any extra space free to the right and below.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(layout.createSequentialGroup().addContainerGap().add(layout.createParallelGroup(GroupLayout.LEADING).add(jPanel2, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE).add(lblTitulo)).addContainerGap(-1, Short.MAX_VALUE)));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(layout.createSequentialGroup().addContainerGap().add(lblTitulo).addPreferredGap(LayoutStyle.RELATED).add(jPanel2, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE).addContainerGap(-1, Short.MAX_VALUE)));
    }

	/**
	 * Focus starts on the activity code field, the first field of the form.
	 */
	public JComponent getDefaultFocus() {
		return cmbCodigoAtividade;
	}

	public ImageIcon getImagemTitulo() {
		return GuiUtil.getImage("/icones/png40px/AR_dados_imovel.png");
	}

	public String getTituloPainel() {
		return TITULO;
	}

	public boolean isTelaComVoltar() {
        return true;
	}

	public boolean isTelaComCancelar() {
		return true;
	}

	public void executaCancelar() {
		// In edit mode the edited live record is removed and the untouched snapshot is added, so
		// the collection ends up holding the pre-edit values.
		if (emEdicao) {
	        ControladorGui.getDemonstrativoAberto().getAtividadeRural().getBrasil().getIdentificacaoImovel().remove(imovelARBrasil);
	        ControladorGui.getDemonstrativoAberto().getAtividadeRural().getBrasil().getIdentificacaoImovel().add(this.itemInicial);
	    } else {
	        // A new record was already added to the collection by the list panel before this form
	        // opened, so cancelling must take it out again.
	        ControladorGui.getDemonstrativoAberto().getAtividadeRural().getBrasil().getIdentificacaoImovel().remove(imovelARBrasil);
	    }
		// Navigation happens after the collection change, whichever branch ran.
		ControladorGui.acionarPainel(NavegacaoIf.PAINEL_AR_IDENTIFICACAO);
	}
	
	public String getHelpID() {
		return HELP_ID;
	}

	/**
	 * This panel does not offer favourites, unlike its back and cancel options, which both return
	 * true.
	 */
	public boolean isTelaComFavoritos() {
		return false;
	}}
