/*
 * Swing panel that collects a CPF, birth date, a question and answer, a keyword typed twice and a
 * captcha answer, and hands them to CriarPalavraChaveAction through a shared
 * CriarPalavraChaveModel. The constructors fill the model and choose the two flags, build the
 * widgets, bind the edit fields to the model's Informacao objects, request a captcha through the
 * inherited obterCaptcha, and then lock the CPF, plus the birth date when one was given. The
 * keyword fields are not bound, so bindComponents copies them into the model when OK is pressed.
 * The overrides near the end expose the captcha label, answer, busy label and buttons to the
 * PainelCaptchaAb base class.
 */
package serpro.ppgd.irpf.gui.nuvem;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.text.PlainDocument;

import org.jdesktop.swingx.JXBusyLabel;

import serpro.ppgd.app.acoes.CriarPalavraChaveAction;
import serpro.ppgd.gui.xbeans.JEditAlfa;
import serpro.ppgd.gui.xbeans.JEditCPF;
import serpro.ppgd.gui.xbeans.JEditData;
import serpro.ppgd.infraestrutura.util.FontesUtil;
import serpro.ppgd.irpf.gui.gcap.GCAPLabelInfo;
import serpro.ppgd.irpf.gui.util.GuiUtil;
import serpro.ppgd.irpf.nuvem.CriarPalavraChaveModel;
import serpro.ppgd.irpf.util.MensagemUtil;
import serpro.ppgd.negocio.Informacao;

public class PainelCriarPalavraChave extends PainelCaptchaAb {

    /**
     * Single model shared by the bound edit fields and by both CriarPalavraChaveAction instances
     * built in initComponents, so whatever the user types is what the action reads.
     */
    private CriarPalavraChaveModel criarPalavraChaveModel = new CriarPalavraChaveModel();
    
    /**
     * Passed to CriarPalavraChaveAction as its last argument; set only in the main constructor,
     * before initComponents reads it.
     */
    private boolean salvar;
    /**
     * Holds the novaDeclaracao argument and is passed to CriarPalavraChaveAction along with
     * salvar.
     */
    private boolean criar;
    
    private JButton btnAtualizar;
    private JButton btnAudio;
    private JButton btnCancelar;
    private JButton btnOk;
    private JEditAlfa edtCaptcha;
    /**
     * Unlike the JEdit fields, the two password fields have no Informacao; their text reaches the
     * model only through bindComponents.
     */
    private JPasswordField edtConfirmarPalavraChave;
    private JEditCPF edtCpf;
    private JEditData edtDataNascimento;
    private JPasswordField edtPalavraChave;
    private JEditAlfa edtPergunta;
    private JEditAlfa edtResposta;
    private JLabel imgCaptcha;
    private GCAPLabelInfo infoPergunta;
    private JLabel lblCaptcha;
    private JLabel lblConfirmarPalavraChave;
    private JLabel lblCpf;
    private JLabel lblDataNascimento;
    private JXBusyLabel lblOcupado;
    private JLabel lblPalavraChave;
    private JLabel lblPergunta;
    private JLabel lblResposta;
    private JPanel panelPrincipal;
    
    /**
     * Sets novaDeclaracao and salvar to true, with an empty question and answer.
     */
    public PainelCriarPalavraChave(String cpf, String dataNascimento) {
    	
    	this(cpf, dataNascimento, "", "", true, true);
    }
    
    /**
     * Leaves the birth date empty, so the date field stays editable, and sets both flags to false.
     */
    public PainelCriarPalavraChave(String cpf, String pergunta, String resposta) {
    	
    	this(cpf, "", pergunta, resposta, false, false);
    }
    
    /**
     * Sets novaDeclaracao to false and salvar to true; a non-empty date here is locked by the main
     * constructor.
     */
    public PainelCriarPalavraChave(String cpf, String dataNascimento, String pergunta, String resposta) {
    	
    	this(cpf, dataNascimento, pergunta, resposta, false, true);
    }
    
    /**
     * The order matters: the flags must be set before initComponents, because the actions built
     * there receive them as plain booleans. associarInformacao needs the widgets that
     * initComponents creates, and the model values must be in place before the fields are bound to
     * them.
     */
    public PainelCriarPalavraChave(String cpf, String dataNascimento, String pergunta, String resposta, boolean novaDeclaracao, boolean salvar) {
    	
    	// Assigned before initComponents, which passes it to the actions by value; a later change
    	// to this field would not reach them.
    	this.salvar = salvar;
    	
    	this.criar = novaDeclaracao;
    	
        criarPalavraChaveModel.getCpf().setConteudo(cpf);
        
        criarPalavraChaveModel.getDataNascimento().setConteudo(dataNascimento);
        
        criarPalavraChaveModel.getPergunta().setConteudo(pergunta);

        criarPalavraChaveModel.getResposta().setConteudo(resposta);

        // The incoming answer is also stored as the old answer, so the model holds both the
        // original value and whatever the user edits into getResposta.
        criarPalavraChaveModel.getRespostaAntiga().setConteudo(resposta);

        initComponents();

        associarInformacao();
        
        // A captcha is requested as soon as the widgets exist, before the read-only flags below
        // are applied.
        obterCaptcha();
        
        // The CPF always comes from the caller and is never editable here.
        criarPalavraChaveModel.getCpf().setReadOnly(true);
        criarPalavraChaveModel.getCpf().setHabilitado(false);
        
        // With an empty date, as from the three-argument constructor, the field stays editable so
        // the user can enter one; any given date is locked like the CPF.
        if (!criarPalavraChaveModel.getDataNascimento().isVazio()) {
        	
        	criarPalavraChaveModel.getDataNascimento().setReadOnly(true);
            criarPalavraChaveModel.getDataNascimento().setHabilitado(false);	
        }
    }
    
    /**
     * Ties each JEdit widget to its model Informacao, so values typed into them reach the model
     * directly. It must run after initComponents, since the widget fields are null until then.
     */
    private void associarInformacao() {

        edtCpf.setInformacao(criarPalavraChaveModel.getCpf());
        edtDataNascimento.setInformacao(criarPalavraChaveModel.getDataNascimento());
        edtPergunta.setInformacao(criarPalavraChaveModel.getPergunta());
        edtResposta.setInformacao(criarPalavraChaveModel.getResposta());
        edtCaptcha.setInformacao(criarPalavraChaveModel.getRespostaCaptcha());
    }    

    /**
     * Creates every widget, sets text, limits and listeners, and then builds two GroupLayouts: one
     * for the white inner panel and one that places that panel inside this panel.
     */
    private void initComponents() {
        panelPrincipal = new JPanel();
        lblCpf = new JLabel();
        edtCpf = new JEditCPF();
        lblDataNascimento = new JLabel();
        edtDataNascimento = new JEditData();
        lblPalavraChave = new JLabel();
        edtPalavraChave = new JPasswordField();
        lblConfirmarPalavraChave = new JLabel();
        edtConfirmarPalavraChave = new JPasswordField();
        lblCaptcha = new JLabel();
        edtPergunta = new JEditAlfa();
        imgCaptcha = new JLabel();
        btnAtualizar = new JButton();
        btnAudio = new JButton();
        lblOcupado = new JXBusyLabel();
        btnOk = new JButton();
        btnCancelar = new JButton();
        lblPergunta = new JLabel();
        lblResposta = new JLabel();
        edtCaptcha = new JEditAlfa();
        edtResposta = new JEditAlfa();
        infoPergunta = new GCAPLabelInfo();

        // Light outer background; the inner panel below is white with a thin border, so the form
        // shows as a framed card.
        setBackground(new Color(241, 245, 249));
        setForeground(new Color(255, 255, 255));

        panelPrincipal.setBackground(new Color(255, 255, 255));
        panelPrincipal.setBorder(BorderFactory.createLineBorder(new Color(211, 222, 232)));

        lblCpf.setFont(FontesUtil.FONTE_NORMAL);
        lblCpf.setForeground(FontesUtil.COR_TEXTO_NORMAL);
        lblCpf.setText("CPF");

        lblDataNascimento.setFont(FontesUtil.FONTE_NORMAL);
        lblDataNascimento.setForeground(FontesUtil.COR_TEXTO_NORMAL);
        lblDataNascimento.setText("Data de Nascimento");

        lblPalavraChave.setFont(FontesUtil.FONTE_NORMAL);
        lblPalavraChave.setForeground(FontesUtil.COR_TEXTO_NORMAL);
        lblPalavraChave.setText("Palavra-Chave");

        lblConfirmarPalavraChave.setFont(FontesUtil.FONTE_NORMAL);
        lblConfirmarPalavraChave.setForeground(FontesUtil.COR_TEXTO_NORMAL);
        lblConfirmarPalavraChave.setText("Confirmar Palavra-Chave");

        lblCaptcha.setFont(FontesUtil.FONTE_NORMAL);
        lblCaptcha.setForeground(FontesUtil.COR_TEXTO_NORMAL);
        lblCaptcha.setText("Digite os caracteres ao lado");

        // The question and the answer (set further down) each accept at most 40 characters.
        edtPergunta.setMaxChars(40);

        btnAtualizar.setIcon(GuiUtil.getImage("/icones/reload.png"));
        btnAtualizar.setToolTipText("Atualizar");
        btnAtualizar.setFocusable(false);
        btnAtualizar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnAtualizarActionPerformed(evt);
            }
        });

        btnAudio.setIcon(GuiUtil.getImage("/icones/audio.png"));
        btnAudio.setToolTipText("Ouvir");
        btnAudio.setFocusable(false);
        btnAudio.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnAudioActionPerformed(evt);
            }
        });

        // Hidden at start; it is handed to the base class through getLabelOcupado.
        lblOcupado.setVisible(false);

        // setAction copies the action's properties onto the button, so setMnemonic and setText
        // come after it to replace whatever text and mnemonic the action supplies. The captcha
        // passed here is the inherited field as it stands when the constructor reaches this line.
        btnOk.setAction(new CriarPalavraChaveAction(captcha, criarPalavraChaveModel, this, criar, salvar));
        btnOk.setMnemonic('o');
        btnOk.setText("OK");
        // This listener copies the keywords into the model. In the standard Swing implementation
        // the most recently added listener is notified first, so this normally runs before the
        // action set above.
        btnOk.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnOkActionPerformed(evt);
            }
        });

        // Here too the label and mnemonic are set after setAction so the action does not supply
        // them.
        btnCancelar.setAction(new CriarPalavraChaveAction(captcha, criarPalavraChaveModel, this, criar, salvar));
        btnCancelar.setMnemonic('c');
        btnCancelar.setText("Cancelar");
        // Runs the base class cancelar and then closes the enclosing dialog through GuiUtil.
        btnCancelar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnCancelarActionPerformed(evt);
            }
        });

        lblPergunta.setFont(FontesUtil.FONTE_NORMAL);
        lblPergunta.setForeground(FontesUtil.COR_TEXTO_NORMAL);
        lblPergunta.setText("Pergunta");

        lblResposta.setFont(FontesUtil.FONTE_NORMAL);
        lblResposta.setForeground(FontesUtil.COR_TEXTO_NORMAL);
        lblResposta.setText("Resposta");

        // Six characters at most in the captcha answer; the filter below also controls what may be
        // typed.
        edtCaptcha.setMaxChars(6);

        ((PlainDocument) ((JTextField) edtCaptcha.getComponenteEditor()).getDocument()).setDocumentFilter(new CaptchaDocumentFilter());

        edtResposta.setMaxChars(40);

        // Text for the info icon next to the question label, taken from the message key with its
        // line breaks kept.
        infoPergunta.setMensagem(MensagemUtil.getMensagemComQuebraDeLinha("nuvem.info.pergunta.definicao"));

        GroupLayout panelPrincipalLayout = new GroupLayout(panelPrincipal);
        panelPrincipal.setLayout(panelPrincipalLayout);
        // Horizontal layout of the inner panel has three bands stacked in one column. Captcha
        // band: label and answer field (162 wide), a stretchy gap, the image (180 wide), then
        // refresh and audio buttons (29 wide). Form band: CPF and keyword (148 wide), a 34-pixel
        // gap, then confirmation (159) and birth date (137), with question (258) beside answer
        // (162). Last band, right-aligned: busy label, OK (66 wide) and Cancelar.
        panelPrincipalLayout.setHorizontalGroup(panelPrincipalLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
        		.addGroup(panelPrincipalLayout.createSequentialGroup()
            			.addContainerGap()
            			.addGroup(panelPrincipalLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            					.addGroup(panelPrincipalLayout.createSequentialGroup()
    	            				.addGroup(panelPrincipalLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
    	            					.addComponent(lblCaptcha)
    	            					.addComponent(edtCaptcha, GroupLayout.PREFERRED_SIZE, 162, GroupLayout.PREFERRED_SIZE)
	            					)
					        		.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					        		.addComponent(imgCaptcha, GroupLayout.PREFERRED_SIZE, 180, GroupLayout.PREFERRED_SIZE)
					        		.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        	        				.addGroup(panelPrincipalLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
        	        					.addComponent(btnAtualizar, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE)
        	        					.addComponent(btnAudio, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE)
        	        				)
	        					)
								.addGroup(panelPrincipalLayout.createSequentialGroup()
		            				.addGroup(panelPrincipalLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			            				.addGroup(panelPrincipalLayout.createSequentialGroup()
				            				.addGroup(panelPrincipalLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
					            				.addGroup(panelPrincipalLayout.createSequentialGroup()
					            					.addComponent(lblPergunta)
					            					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					            					.addComponent(infoPergunta, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
	            								)
					            				.addComponent(edtPergunta, GroupLayout.PREFERRED_SIZE, 258, GroupLayout.PREFERRED_SIZE)
				            				)
						        			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						        			.addGroup(panelPrincipalLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
						        				.addComponent(edtResposta, GroupLayout.PREFERRED_SIZE, 162, GroupLayout.PREFERRED_SIZE)
						        				.addComponent(lblResposta)
						        			)
			            				)
	    	    						.addGroup(panelPrincipalLayout.createSequentialGroup()
	    	            					.addGroup(panelPrincipalLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			            						.addComponent(lblCpf)
			            						.addComponent(edtCpf, GroupLayout.PREFERRED_SIZE, 148, GroupLayout.PREFERRED_SIZE)
			            						.addComponent(lblPalavraChave)
			            						.addComponent(edtPalavraChave, GroupLayout.PREFERRED_SIZE, 148, GroupLayout.PREFERRED_SIZE)
			            					)
			    	    					.addGap(34, 34, 34)
	            							.addGroup(panelPrincipalLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
	            								.addComponent(edtConfirmarPalavraChave, GroupLayout.PREFERRED_SIZE, 159, GroupLayout.PREFERRED_SIZE)
	            								.addComponent(lblConfirmarPalavraChave)
	            								.addComponent(edtDataNascimento, GroupLayout.PREFERRED_SIZE, 137, GroupLayout.PREFERRED_SIZE)
	            								.addComponent(lblDataNascimento)
		        							)
		    							)
		    						)
	        							.addGap(0, 0, Short.MAX_VALUE)
	        						)
	        				.addGroup(GroupLayout.Alignment.TRAILING, panelPrincipalLayout.createSequentialGroup()
	            				.addGap(0, 0, Short.MAX_VALUE)
        	        			.addComponent(lblOcupado, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        	        			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        	        			.addComponent(btnOk, GroupLayout.PREFERRED_SIZE, 66, GroupLayout.PREFERRED_SIZE)
        	        			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        	        			.addComponent(btnCancelar)
        	    			)
        	        	)
            			.addContainerGap()
					)
    			);
        // Vertical order, top to bottom: CPF and date labels, their fields, keyword labels,
        // keyword fields, an unrelated gap, question beside answer, an 18-pixel gap, the captcha
        // row (image 50 high, two 29-high buttons), and finally the 30-high busy label, OK and
        // Cancelar row.
        panelPrincipalLayout.setVerticalGroup(panelPrincipalLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
        		.addGroup(panelPrincipalLayout.createSequentialGroup()
        				.addContainerGap()
            			.addGroup(panelPrincipalLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
	        				.addComponent(lblCpf)
	        				.addComponent(lblDataNascimento)
	        			)
	        			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            			.addGroup(panelPrincipalLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
	        				.addComponent(edtCpf, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
	        				.addComponent(edtDataNascimento, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
	        			)
	        			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
	        			.addGroup(panelPrincipalLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
	        				.addComponent(lblPalavraChave)
	        				.addComponent(lblConfirmarPalavraChave)
	        			)
	        			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
	        			.addGroup(panelPrincipalLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
	        				.addComponent(edtPalavraChave, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
	        				.addComponent(edtConfirmarPalavraChave, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
	        			)
	        			.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
	        			.addGroup(panelPrincipalLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
	        				.addGroup(panelPrincipalLayout.createSequentialGroup()
	        					.addGroup(panelPrincipalLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
	        						.addComponent(lblPergunta)
	        						.addComponent(infoPergunta, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
	        					)
	        					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
	        					.addComponent(edtPergunta, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
	        				)
	        				.addGroup(panelPrincipalLayout.createSequentialGroup()
	            					.addComponent(lblResposta)
				        			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				        			.addComponent(edtResposta, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
			        			)
	        			)
				        .addGap(18, 18, 18)
				        .addGroup(panelPrincipalLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
		            		.addGroup(panelPrincipalLayout.createSequentialGroup()
			            		.addComponent(lblCaptcha)
			            		.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			            		.addComponent(edtCaptcha, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
	            			)
		            		.addGroup(panelPrincipalLayout.createSequentialGroup()
		    	        		.addComponent(btnAtualizar, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE)
		    	        		.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
		    	        		.addComponent(btnAudio, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE)
	    	        		)
		            	    .addComponent(imgCaptcha, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
            	    	)
        	    		.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
        	    		.addGroup(panelPrincipalLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
        	    			.addComponent(lblOcupado, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
        	    			.addGroup(panelPrincipalLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
	        	    			.addComponent(btnCancelar, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
	        	    			.addComponent(btnOk, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
        	    			)
    	    			)
    	    			.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
    				)
    			);

        // Keeps OK, Cancelar and the busy label the same height, so showing the busy label does
        // not change the height of the bottom row.
        panelPrincipalLayout.linkSize(SwingConstants.VERTICAL, new Component[] {btnCancelar, btnOk, lblOcupado});

        // The outer layout keeps the inner panel at its preferred size; trailing container gaps
        // take up any extra space, so a larger dialog leaves the card in the top-left corner.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
        		.addGroup(layout.createSequentialGroup()
	            	.addContainerGap()
	    	        .addComponent(panelPrincipal, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
	    	        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
    			)
    		);
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
        		.addGroup(layout.createSequentialGroup()
	            	.addContainerGap()
	    	        .addComponent(panelPrincipal, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
	    	        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
    			)
    		);
    }

    /**
     * Asks the base class for a new captcha image.
     */
    private void btnAtualizarActionPerformed(ActionEvent evt) {
        obterCaptcha();
    }

    private void btnCancelarActionPerformed(ActionEvent evt) {
    	super.cancelar();
        GuiUtil.fecharDialog(this);
    }

    private void btnOkActionPerformed(ActionEvent evt) {
    	
        bindComponents();
    }

    /**
     * Asks the base class for the audio version of the captcha.
     */
    private void btnAudioActionPerformed(ActionEvent evt) {
        obterAudioCaptcha();
    }

    /**
     * Puts the keyword and its confirmation into the model as char arrays from getPassword, not as
     * Strings. It runs on OK, because these two fields have no Informacao binding to keep the
     * model current.
     */
    private void bindComponents() {
    	
        criarPalavraChaveModel.setPalavraChave(edtPalavraChave.getPassword());
    	criarPalavraChaveModel.setConfirmacaoPalavraChave(edtConfirmarPalavraChave.getPassword());
    }
    
	/**
	 * Gives the base class the label where the captcha image is shown.
	 */
	@Override
	protected JLabel getImagemCaptcha() {

		return imgCaptcha;
	}

	/**
	 * The captcha answer is the same model Informacao that associarInformacao binds to edtCaptcha,
	 * so the base class and the action both see what the user typed.
	 */
	@Override
	protected Informacao getRespostaCaptcha() {

		return criarPalavraChaveModel.getRespostaCaptcha();
	}

	/**
	 * The remaining getters give the base class the busy indicator and the refresh, audio and OK
	 * buttons.
	 */
	@Override
	public JXBusyLabel getLabelOcupado() {
		return lblOcupado;
	}

	@Override
	public JButton getBtnAtualizar() {
		return btnAtualizar;
	}

	@Override
	public JButton getBtnAudio() {
		return btnAudio;
	}

	@Override
	public JButton getBtnOk() {
		return btnOk;
	}
}
