/*
 * Asks the taxpayer to answer a previously registered security question, together with a captcha,
 * before a new keyword can be created. The constructors load the CPF, birth date and question into
 * a CriarPalavraChaveModel, build the form, bind the answer and captcha fields to that model, and
 * fetch a first captcha through the base class. Pressing OK runs a SwingWorker that sends the
 * captcha and model to BarramentoIRPFService.verificarResposta. On a correct answer it closes this
 * dialog and opens PainelCriarPalavraChave; otherwise it reports the error and fetches a fresh
 * captcha.
 */
package serpro.ppgd.irpf.gui.nuvem;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingWorker;
import javax.swing.text.PlainDocument;

import org.jdesktop.swingx.JXBusyLabel;

import serpro.ppgd.gui.xbeans.JEditAlfa;
import serpro.ppgd.infraestrutura.PlataformaPPGD;
import serpro.ppgd.infraestrutura.util.FontesUtil;
import serpro.ppgd.irpf.exception.AplicacaoException;
import serpro.ppgd.irpf.exception.BarramentoException;
import serpro.ppgd.irpf.gui.util.GuiUtil;
import serpro.ppgd.irpf.nuvem.BarramentoIRPFService;
import serpro.ppgd.irpf.nuvem.CriarPalavraChaveModel;
import serpro.ppgd.irpf.util.MensagemUtil;
import serpro.ppgd.negocio.Informacao;
import serpro.ppgd.negocio.util.LogPPGD;

/**
 * Captcha handling (obterCaptcha, obterAudioCaptcha and the captcha value) is inherited from
 * PainelCaptchaAb; the overridden getters at the end hand this panel's components to it.
 */
public class PainelRecuperarPalavraChave extends PainelCaptchaAb {

    /**
     * Holds everything sent to the server: the question, CPF and birth date from the constructor,
     * plus the typed answer and captcha text bound in associarInformacao.
     */
    private CriarPalavraChaveModel informarPalavraChaveModel = new CriarPalavraChaveModel();
    /**
     * Chooses both the help topic and which PainelCriarPalavraChave constructor is used after a
     * correct answer.
     */
    private Boolean salvar;
    /**
     * Kept in a field so initComponents can put it on lblPergunta.
     */
    private String pergunta;
    
    /**
     * Static, so every instance of this panel shares one worker; it is created lazily and reset to
     * null at the end of done, because a SwingWorker can run only once.
     */
    static SwingWorker<Boolean, Void> verificarRespostaSW = null;

    /**
     * Variant that carries a birth date and sets salvar to true.
     */
    public PainelRecuperarPalavraChave(String cpf, String dataNascimento, String pergunta) {
        this(true, cpf, dataNascimento, pergunta);
    }
    
    /**
     * Variant without a birth date; it passes an empty date and sets salvar to false.
     */
    public PainelRecuperarPalavraChave(String cpf, String pergunta) {
        this(false, cpf, "", pergunta);
    }
    
    /**
     * The order matters: the model and the question are filled first, because initComponents reads
     * the question and associarInformacao binds to the model. The captcha is fetched last, once
     * imgCaptcha exists.
     */
    public PainelRecuperarPalavraChave(Boolean salvar, String cpf, String dataNascimento, String pergunta) {
        this.salvar = salvar;
        this.pergunta =  pergunta;
        informarPalavraChaveModel.getPergunta().setConteudo(pergunta);
        informarPalavraChaveModel.getCpf().setConteudo(cpf);
        informarPalavraChaveModel.getDataNascimento().setConteudo(dataNascimento);
        // For example, with salvar true the help id becomes "Como fazer para.../Salvar On-line".
        String helpId = new StringBuilder("Como fazer para.../").append(salvar ? "Salvar On-line" : "Recuperar On-line").toString();
        PlataformaPPGD.getPlataforma().setHelpID(this, helpId);
        
        initComponents();
        associarInformacao();
        configurarTela();
    }
    
    /**
     * Binds the two edit fields to the model's Informacao objects, so typed text reaches the model
     * that verificarResposta receives.
     */
    private void associarInformacao(){
        edtResposta.setInformacao(informarPalavraChaveModel.getRespostaAntiga());
        edtCaptcha.setInformacao(informarPalavraChaveModel.getRespostaCaptcha());
    }

    /**
     * Fetches the first captcha image through the inherited obterCaptcha.
     */
    private void configurarTela() {
        obterCaptcha();
    }

    /**
     * Builds the white bordered inner panel with its labels, buttons and edit fields, and places
     * it inside this panel with GroupLayout.
     */
    private void initComponents() {
        jPanel1 = new JPanel();
        lblPergunta = new JLabel();
        lblOrientacao1 = new JLabel();
        btnOk = new JButton();
        btnCancelar = new JButton();
        lblMensagemIsencao = new JLabel();
        lblCaptcha = new JLabel();
        edtCaptcha = new JEditAlfa();
        imgCaptcha = new JLabel();
        btnAtualizar = new JButton();
        btnAudio = new JButton();
        lblOcupado = new JXBusyLabel();
        lblMensagemIsencao1 = new JLabel();
        edtResposta = new JEditAlfa();

        setBackground(new Color(241, 245, 249));
        setForeground(new Color(255, 255, 255));
        
        jPanel1.setBackground(new Color(255, 255, 255));
        jPanel1.setBorder(BorderFactory.createLineBorder(new Color(211, 222, 232)));

        lblPergunta.setFont(FontesUtil.FONTE_TITULO_XMAIOR);
        lblPergunta.setForeground(new Color(0, 74, 106));
        lblPergunta.setText(pergunta);

        lblOrientacao1.setFont(FontesUtil.FONTE_MENOR_NEGRITO);
        lblOrientacao1.setForeground(FontesUtil.COR_TEXTO_NORMAL);
        lblOrientacao1.setText("Informe aqui a resposta correta para poder criar uma nova palavra-chave.");

        btnOk.setMnemonic('o');
        btnOk.setText("OK");
        btnOk.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnOkActionPerformed(evt);
            }
        });

        btnCancelar.setMnemonic('c');
        btnCancelar.setText("Cancelar");
        btnCancelar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnCancelarActionPerformed(evt);
            }
        });

        lblMensagemIsencao.setFont(new Font("Ubuntu", 0, 12));
        lblMensagemIsencao.setForeground(Color.red);
        lblMensagemIsencao.setText("OBS: Se você esquecer a palavra-chave, poderá utilizar a resposta para");

        lblCaptcha.setFont(FontesUtil.FONTE_NORMAL);
        lblCaptcha.setForeground(FontesUtil.COR_TEXTO_NORMAL);
        lblCaptcha.setText("Digite os caracteres ao lado");

        // Limits the captcha to 6 characters and installs CaptchaDocumentFilter on the editor's
        // document; the casts rely on the JEditAlfa editor being a JTextField backed by a
        // PlainDocument.
        edtCaptcha.setMaxChars(6);
        ((PlainDocument)((JTextField)edtCaptcha.getComponenteEditor()).getDocument()).setDocumentFilter(new CaptchaDocumentFilter());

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

        // Stays hidden until configurarEstadoTelaEmEspera(true) shows it while the answer is being
        // checked.
        lblOcupado.setVisible(false);
        
        lblMensagemIsencao1.setFont(new Font("Ubuntu", 0, 12));
        lblMensagemIsencao1.setForeground(Color.red);
        lblMensagemIsencao1.setText("a pergunta cadastrada previamente para criar uma nova palavra-chave.");

        // The answer to the security question may be up to 40 characters long.
        edtResposta.setMaxChars(40);

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // The orientation text and the question stretch to the full width. The busy label, OK and
        // Cancel sit at the right, on one row, beside the captcha column, image and refresh/audio
        // buttons. The answer field and the two red notice lines stay at the left at their
        // preferred widths.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(lblOrientacao1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(lblPergunta, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                                .addComponent(lblOcupado, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addGap(18, 18, 18)
                                .addComponent(btnOk, GroupLayout.PREFERRED_SIZE, 66, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(btnCancelar))
                            .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(lblCaptcha)
                                    .addComponent(edtCaptcha, GroupLayout.PREFERRED_SIZE, 162, GroupLayout.PREFERRED_SIZE))
                                    .addComponent(imgCaptcha, GroupLayout.PREFERRED_SIZE, 180, GroupLayout.PREFERRED_SIZE)
                                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(btnAtualizar, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(btnAudio, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE)))))
                .addGroup(jPanel1Layout.createSequentialGroup()
                    .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(lblMensagemIsencao)
                        .addComponent(lblMensagemIsencao1)
                        .addComponent(edtResposta, GroupLayout.PREFERRED_SIZE, 229, GroupLayout.PREFERRED_SIZE))
                    .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        // From top to bottom: orientation, question, answer field, the two notice lines, the
        // captcha row (50 pixels tall for the image), and then the buttons, aligned on one
        // baseline with the busy label.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lblOrientacao1)
                .addGap(18, 18, 18)
                .addComponent(lblPergunta)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(edtResposta, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(1, 1, 1)
                .addComponent(lblMensagemIsencao)
                .addGap(0, 0, 0)
                .addComponent(lblMensagemIsencao1)
                .addGap(18, 18, 18)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(lblCaptcha)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(edtCaptcha, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addComponent(imgCaptcha, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(btnAtualizar, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE)
                        .addGap(2, 2, 2)
                        .addComponent(btnAudio, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE)))
                .addGap(18, 18, 18)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(btnOk, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                        .addComponent(btnCancelar, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE))
                    .addComponent(lblOcupado, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // The outer layout only pads jPanel1 with container gaps and lets it grow in both
        // directions.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
    }
    
	/**
	 * Shows the busy indicator and disables refresh, audio and OK while waiting. Passing false
	 * reverses all of these.
	 */
	private void configurarEstadoTelaEmEspera(boolean emEspera) {
		this.getLabelOcupado().setVisible(emEspera);
		this.getLabelOcupado().setBusy(emEspera);
		this.getBtnAtualizar().setEnabled(!emEspera);
		this.getBtnAudio().setEnabled(!emEspera);

		// Desabilita botao de Confirmar
		this.getBtnOk().setEnabled(!emEspera);
	}
    
    /**
     * Returns the pending shared worker, or creates one if none exists, so OK and Cancel act on
     * the same instance.
     */
    private SwingWorker<Boolean, Void> obterVerificarRespostaSwingWorker() {
    	if (verificarRespostaSW == null) {
    		verificarRespostaSW = new SwingWorker<Boolean, Void>() {

				@Override
				protected Boolean doInBackground() throws Exception {
					// Puts the screen in waiting mode before the request, so OK cannot be pressed
					// again while it runs.
					configurarEstadoTelaEmEspera(true);
					
					// Stays null when the task was cancelled before the call, and done then shows
					// nothing.
					Boolean respostaOk = null;
					if (!this.isCancelled()) { 
						respostaOk = BarramentoIRPFService.verificarResposta(captcha, informarPalavraChaveModel);
					}
					return respostaOk;
				}

				@Override
				protected void done() {
					// Starts as true and becomes false only after a correct answer, so every other
					// outcome, cancellation included, ends with a new captcha.
					boolean erro = true;
					
					try {
						// get rethrows what doInBackground threw, wrapped in ExecutionException,
						// or throws CancellationException after cancel.
						Boolean respostaOk = this.get();
						if (respostaOk != null) {
							if (respostaOk) {
								// Closes this dialog before opening the keyword dialog, so the two
								// never show at the same time.
								GuiUtil.fecharDialog(PainelRecuperarPalavraChave.this);
								// With salvar true the birth date is passed on; the other
								// constructor of PainelCriarPalavraChave is called without it.
								if (salvar) {
									//abrir painel de salvar para alterar a palavra-chave
									GuiUtil.exibeDialog(new PainelCriarPalavraChave(informarPalavraChaveModel.getCpf().naoFormatado(), informarPalavraChaveModel.getDataNascimento().naoFormatado(), informarPalavraChaveModel.getPergunta().naoFormatado(), informarPalavraChaveModel.getRespostaAntiga().naoFormatado()), true, "Alterar Palavra-Chave", false);
								} else {
									//chamar painel para fornecer no servidor a palavra-chave cadastrada em outro computador
									GuiUtil.exibeDialog(new PainelCriarPalavraChave(informarPalavraChaveModel.getCpf().naoFormatado(), informarPalavraChaveModel.getPergunta().naoFormatado(), informarPalavraChaveModel.getRespostaAntiga().naoFormatado()), true, "Alterar Palavra-Chave", false);
								}
								erro = false;
							} else {
								// A false reply from the server means the answer was wrong; the
								// message text comes from the nuvem.erro.resposta.invalida key.
								GuiUtil.mostrarErro(PainelRecuperarPalavraChave.this, MensagemUtil.getMensagem("nuvem.erro.resposta.invalida"));
							}
						}
					} catch (CancellationException e) {
						// Nao faz nada...
					}  catch (InterruptedException | ExecutionException e) {
						// AplicacaoException and BarramentoException from the service are shown
						// with their own message. Any other cause, and an interruption, get the
						// generic nuvem.erro.inesperado message.
						if (e instanceof ExecutionException) {
							if (e.getCause() instanceof AplicacaoException) {
								GuiUtil.mostrarErro(e.getCause());
							} else if (e.getCause() instanceof BarramentoException) {
								GuiUtil.mostrarErro(e.getCause());
							} else {
								GuiUtil.mostrarErro("nuvem.erro.inesperado");
								Thread.currentThread().interrupt();
							}
						} else {
							GuiUtil.mostrarErro("nuvem.erro.inesperado");
						}
					} catch (Exception e) {
						// Any other failure, for example one raised while opening the next dialog,
						// is shown with the generic message and logged.
						GuiUtil.mostrarErro("nuvem.erro.inesperado");
						LogPPGD.erro(e.getMessage());
					} finally {
						// Always runs, so the buttons are re-enabled whatever the outcome.
						configurarEstadoTelaEmEspera(false);
						// Clearing the static field lets the next OK create a fresh worker, since
						// this one cannot be executed again.
						verificarRespostaSW = null;
						// A captcha is single-use here: after a wrong answer, an error or a
						// cancel, a new image is fetched before the user can retry.
						if (erro) {
							obterCaptcha();
						}
					}
				}
			};
    	}
    	return verificarRespostaSW;
    }

    /**
     * Each press starts the shared worker. OK is disabled while it runs, so it is normally started
     * once per run.
     */
    private void btnOkActionPerformed(ActionEvent evt) {
    	obterVerificarRespostaSwingWorker().execute();
    }

    /**
     * Cancels the shared worker, or a newly created one when none is pending, and then closes the
     * dialog.
     */
    private void btnCancelarActionPerformed(ActionEvent evt) {
        obterVerificarRespostaSwingWorker().cancel(true);
        GuiUtil.fecharDialog(this);
    }

    /**
     * Fetches a new captcha image without touching the typed answer.
     */
    private void btnAtualizarActionPerformed(ActionEvent evt) {
        obterCaptcha();
    }

    /**
     * Plays the captcha as audio through the inherited obterAudioCaptcha.
     */
    private void btnAudioActionPerformed(ActionEvent evt) {
        obterAudioCaptcha();
    }

    /**
     * Filled in by initComponents; the constructor calls it before any of these is used.
     */
    private JButton btnAtualizar;
    private JButton btnAudio;
    private JButton btnCancelar;
    private JButton btnOk;
    private JEditAlfa edtCaptcha;
    private JEditAlfa edtResposta;
    private JLabel imgCaptcha;
    private JPanel jPanel1;
    private JLabel lblCaptcha;
    private JLabel lblMensagemIsencao;
    private JLabel lblMensagemIsencao1;
    private JXBusyLabel lblOcupado;
    private JLabel lblOrientacao1;
    private JLabel lblPergunta;

	/**
	 * Gives the base class the label where it shows the captcha image.
	 */
	@Override
	protected JLabel getImagemCaptcha() {
		return imgCaptcha;
	}

	/**
	 * Gives the base class the model field that holds the typed captcha text.
	 */
	@Override
	protected Informacao getRespostaCaptcha() {
		return informarPalavraChaveModel.getRespostaCaptcha();
	}

	/**
	 * These getters let configurarEstadoTelaEmEspera and the base class enable, disable or show
	 * the same components built here.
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
