/*
 * Builds the dialog that saves the open declaration on-line or recovers one, and binds its fields
 * to an InformarPalavraChaveModel that the OK action reads. The constructor sets the mode and
 * fills in either the birth date (save) or a fixed CPF (recover). It then builds and lays out the
 * components, binds the CPF and captcha answer to the model, and asks the base class for the first
 * captcha. The key-word button checks the CPF and asks the service for the registered question in
 * the background. When the answer arrives, it closes this dialog and opens the next one. While
 * that question is pending, this class's wait state turns off the key-word and OK buttons; the
 * base class's wait state, used while a captcha loads, turns off refresh, audio and OK instead.
 */
package serpro.ppgd.irpf.gui.nuvem;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.concurrent.ExecutionException;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.SwingWorker;
import javax.swing.text.PlainDocument;

import org.jdesktop.swingx.JXBusyLabel;

import serpro.ppgd.app.acoes.OnlineAction;
import serpro.ppgd.app.acoes.OnlineActionAb;
import serpro.ppgd.app.acoes.RecuperarOnlineAction;
import serpro.ppgd.gui.xbeans.JEditAlfa;
import serpro.ppgd.gui.xbeans.JEditCPF;
import serpro.ppgd.infraestrutura.PlataformaPPGD;
import serpro.ppgd.infraestrutura.util.FontesUtil;
import serpro.ppgd.irpf.IdentificadorDeclaracao;
import serpro.ppgd.irpf.exception.AplicacaoException;
import serpro.ppgd.irpf.exception.BarramentoException;
import serpro.ppgd.irpf.gui.ControladorGui;
import serpro.ppgd.irpf.gui.util.GuiUtil;
import serpro.ppgd.irpf.nuvem.BarramentoIRPFService;
import serpro.ppgd.irpf.nuvem.InformarPalavraChaveModel;
import serpro.ppgd.irpf.util.TipoDeclaracaoAES;
import serpro.ppgd.negocio.Informacao;
import serpro.ppgd.negocio.RetornoValidacao;

/**
 * Diálogo de salvar a declaração aberta on-line ou de recuperar uma declaração on-line: CPF,
 * palavra-chave e captcha. O OK executa {@link OnlineAction} (salvar) ou
 * {@link RecuperarOnlineAction} (recuperar); o botão da palavra-chave abre a criação da
 * palavra-chave (CPF ainda sem palavra-chave, ao salvar) ou a pergunta que permite trocá-la.
 */
public class PainelInformarPalavraChave extends PainelCaptchaAb {

	private static final long serialVersionUID = 1L;

	/** Código de retorno do serviço para CPF sem palavra-chave cadastrada. */
	private static final String RETORNO_CPF_NAO_EXISTE = "94";

	/**
	 * Holds the CPF and captcha answer typed into the bound fields, plus the key word stored just
	 * before the OK action runs. The actions built in initComponents get this same object.
	 */
	private InformarPalavraChaveModel informarPalavraChaveModel = new InformarPalavraChaveModel();
	/**
	 * Set once in the constructor. It picks the OK action, the key-word button text and which
	 * dialog follows a question lookup.
	 */
	private boolean salvar;
	/**
	 * Stays empty in recover mode. Only save mode fills it in and passes it to the key-word
	 * dialogs.
	 */
	private String dataNascimento = "";

	private JButton btnAtualizar;
	private JButton btnAudio;
	private JButton btnCancelar;
	private JButton btnCriarPalavraChave;
	private JButton btnOk;
	private JEditAlfa edtCaptcha;
	private JEditCPF edtCpf;
	/**
	 * The key word is not bound to the model; it is read from this field only when OK is pressed.
	 */
	private JPasswordField edtPalavraChave;
	private JLabel imgCaptcha;
	private JLabel lblCaptcha;
	private JLabel lblCpf;
	private JXBusyLabel lblOcupado;
	private JLabel lblPalavraChave;
	private JPanel panelPrincipal;

	/**
	 * @param pSalvar true: salvar a declaração aberta (o CPF é o dela); false: recuperar
	 * @param pId declaração cujo CPF é recuperado (o campo fica fixo); null: o usuário informa o CPF
	 */
	public PainelInformarPalavraChave(Boolean pSalvar, IdentificadorDeclaracao pId) {
		// pSalvar is unboxed here, so a null argument throws NullPointerException.
		salvar = pSalvar;
		if (salvar) {
			// Reads the birth date, unformatted, from the declaration open in ControladorGui.
			dataNascimento = ControladorGui.getDemonstrativoAberto().getContribuinte().getDataNascimento().naoFormatado();
		} else if (pId != null) {
			// In recover mode, a given declaration fills in the CPF. With null, the field starts
			// empty for the user.
			informarPalavraChaveModel.getCpf().setConteudo(pId.getCpf());
		}
		PlataformaPPGD.getPlataforma().setHelpID(this, "Como fazer para.../" + (salvar ? "Salvar On-line" : "Recuperar On-line"));
		// The components must exist before the binding and before the captcha request, which
		// reaches the busy label, buttons and image label through the abstract getters.
		initComponents();
		associarInformacao();
		// Starts the first background captcha load. Until it finishes, the base class keeps
		// refresh, audio and OK turned off.
		obterCaptcha();
	}

	private void associarInformacao() {
		// What the user types goes straight into the model's Informacao objects, which the actions
		// and the CPF check read.
		edtCpf.setInformacao(informarPalavraChaveModel.getCpf());
		edtCaptcha.setInformacao(informarPalavraChaveModel.getRespostaCaptcha());
	}

	/**
	 * salvar must already be set, because the key-word button text and the action given to OK
	 * depend on it.
	 */
	private void initComponents() {
		panelPrincipal = new JPanel();
		lblCpf = new JLabel();
		edtCpf = new JEditCPF();
		lblPalavraChave = new JLabel();
		edtPalavraChave = new JPasswordField();
		lblCaptcha = new JLabel();
		edtCaptcha = new JEditAlfa();
		imgCaptcha = new JLabel();
		btnAtualizar = new JButton();
		btnAudio = new JButton();
		lblOcupado = new JXBusyLabel();
		btnCriarPalavraChave = new JButton();
		btnOk = new JButton();
		btnCancelar = new JButton();

		setBackground(new Color(241, 245, 249));
		panelPrincipal.setBackground(new Color(255, 255, 255));
		panelPrincipal.setBorder(BorderFactory.createLineBorder(new Color(211, 222, 232)));

		lblCpf.setFont(FontesUtil.FONTE_NORMAL);
		lblCpf.setForeground(FontesUtil.COR_TEXTO_NORMAL);
		lblCpf.setText("CPF");

		lblPalavraChave.setFont(FontesUtil.FONTE_NORMAL);
		lblPalavraChave.setForeground(FontesUtil.COR_TEXTO_NORMAL);
		lblPalavraChave.setText("Palavra-Chave");

		lblCaptcha.setFont(FontesUtil.FONTE_NORMAL);
		lblCaptcha.setForeground(FontesUtil.COR_TEXTO_NORMAL);
		lblCaptcha.setText("Digite os caracteres ao lado");

		// Two limits apply: the editor's own character count and the filter installed next, which
		// also drops anything other than ASCII letters and digits.
		edtCaptcha.setMaxChars(CaptchaDocumentFilter.MAXIMO);
		((PlainDocument) ((JTextField) edtCaptcha.getComponenteEditor()).getDocument()).setDocumentFilter(new CaptchaDocumentFilter());

		btnAtualizar.setIcon(GuiUtil.getImage("/icones/reload.png"));
		btnAtualizar.setToolTipText("Atualizar");
		btnAtualizar.setFocusable(false);
		// Each click asks for a fresh challenge and cancels one that is still loading.
		btnAtualizar.addActionListener(evt -> obterCaptcha());

		btnAudio.setIcon(GuiUtil.getImage("/icones/audio.png"));
		btnAudio.setToolTipText("Ouvir");
		btnAudio.setFocusable(false);
		// Does nothing until a challenge token has arrived.
		btnAudio.addActionListener(evt -> obterAudioCaptcha());

		// Hidden until one of the two wait states shows it.
		lblOcupado.setVisible(false);

		// In both modes the click goes to btnCriarPalavraChaveActionPerformed. Only the dialog
		// that follows differs.
		btnCriarPalavraChave.setText(salvar ? "Criar ou Alterar Palavra-Chave" : "Esqueci a Palavra-Chave");
		btnCriarPalavraChave.addActionListener(evt -> btnCriarPalavraChaveActionPerformed());

		// A ação é posta antes do ouvinte: o Swing chama os ouvintes do último para o primeiro,
		// então a palavra-chave digitada já está no modelo quando a ação a lê.
		OnlineActionAb acao = salvar ? new OnlineAction(captcha, informarPalavraChaveModel, this)
				: new RecuperarOnlineAction(captcha, informarPalavraChaveModel, this, true, false, TipoDeclaracaoAES.AJUSTE.getTipo());
		// setAction takes the action's properties first, so the mnemonic and text set afterwards
		// replace the ones the action supplied.
		btnOk.setAction(acao);
		btnOk.setMnemonic('o');
		btnOk.setText("OK");
		// Stores the password field's current content in the model on each click, before the
		// action reads it.
		btnOk.addActionListener(evt -> informarPalavraChaveModel.setPalavraChave(edtPalavraChave.getPassword()));

		// Cancelar is bound to the same action object as OK, so a click also reaches that action.
		// The listener added below runs first and closes the dialog.
		btnCancelar.setAction(acao);
		btnCancelar.setMnemonic('c');
		btnCancelar.setText("Cancelar");
		btnCancelar.addActionListener(this::btnCancelarActionPerformed);

		// Inner white panel: CPF and key word side by side; then the captcha answer, the image and
		// the refresh/audio column; then a bottom row with the key-word button, busy label, OK and
		// Cancelar.
		GroupLayout panelPrincipalLayout = new GroupLayout(panelPrincipal);
		panelPrincipal.setLayout(panelPrincipalLayout);
		panelPrincipalLayout.setHorizontalGroup(panelPrincipalLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(panelPrincipalLayout.createSequentialGroup()
						.addContainerGap()
						.addGroup(panelPrincipalLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addGroup(panelPrincipalLayout.createSequentialGroup()
										.addGroup(panelPrincipalLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
												.addComponent(lblCpf)
												.addComponent(edtCpf, GroupLayout.PREFERRED_SIZE, 148, GroupLayout.PREFERRED_SIZE))
										.addGap(34, 34, 34)
										.addGroup(panelPrincipalLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
												.addComponent(lblPalavraChave)
												.addComponent(edtPalavraChave, GroupLayout.PREFERRED_SIZE, 159, GroupLayout.PREFERRED_SIZE)))
								.addGroup(panelPrincipalLayout.createSequentialGroup()
										.addGroup(panelPrincipalLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
												.addComponent(lblCaptcha)
												.addComponent(edtCaptcha, GroupLayout.PREFERRED_SIZE, 162, GroupLayout.PREFERRED_SIZE))
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
										.addComponent(imgCaptcha, GroupLayout.PREFERRED_SIZE, 180, GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addGroup(panelPrincipalLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
												.addComponent(btnAtualizar, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE)
												.addComponent(btnAudio, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE)))
								.addGroup(GroupLayout.Alignment.TRAILING, panelPrincipalLayout.createSequentialGroup()
										.addComponent(btnCriarPalavraChave)
										.addGap(0, 0, Short.MAX_VALUE)
										.addComponent(lblOcupado, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(btnOk, GroupLayout.PREFERRED_SIZE, 66, GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(btnCancelar)))
						.addContainerGap()));
		panelPrincipalLayout.setVerticalGroup(panelPrincipalLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(panelPrincipalLayout.createSequentialGroup()
						.addContainerGap()
						.addGroup(panelPrincipalLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
								.addComponent(lblCpf)
								.addComponent(lblPalavraChave))
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(panelPrincipalLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
								.addComponent(edtCpf, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addComponent(edtPalavraChave, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
						.addGap(18, 18, 18)
						.addGroup(panelPrincipalLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addGroup(panelPrincipalLayout.createSequentialGroup()
										.addComponent(lblCaptcha)
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(edtCaptcha, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
								.addGroup(panelPrincipalLayout.createSequentialGroup()
										.addComponent(btnAtualizar, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(btnAudio, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE))
								.addComponent(imgCaptcha, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addGroup(panelPrincipalLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addComponent(lblOcupado, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
								.addGroup(panelPrincipalLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
										.addComponent(btnCriarPalavraChave, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
										.addComponent(btnCancelar, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
										.addComponent(btnOk, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)))
						.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
		// Gives the bottom-row buttons and the busy label one common height.
		panelPrincipalLayout.linkSize(SwingConstants.VERTICAL, new Component[] { btnCriarPalavraChave, btnCancelar, btnOk, lblOcupado });

		// Keeps the inner panel at its preferred size in the top-left corner, with the spare space
		// to the right and below.
		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
						.addContainerGap()
						.addComponent(panelPrincipal, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
						.addContainerGap()
						.addComponent(panelPrincipal, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
	}

	/** Cancela o carregamento do captcha e fecha o diálogo (a ação cancela a operação pendente). */
	private void btnCancelarActionPerformed(ActionEvent pEvento) {
		// Stops a captcha load that is still running. Its done() then returns early and does not
		// touch the dialog being closed.
		super.cancelar();
		GuiUtil.fecharDialog(this);
	}

	/**
	 * Pergunta ao serviço se o CPF já tem palavra-chave, em segundo plano. Tendo, abre a pergunta
	 * cadastrada (a resposta certa permite criar outra palavra-chave); não tendo, ao salvar, abre a
	 * criação da palavra-chave junto com o primeiro salvamento.
	 */
	private void btnCriarPalavraChaveActionPerformed() {
		// Only the CPF is checked, locally, before any request. An invalid CPF shows its most
		// severe message and nothing is sent.
		RetornoValidacao retornoCpf = informarPalavraChaveModel.getCpf().validar().getPrimeiroRetornoValidacaoMaisSevero();
		if (!retornoCpf.isValido()) {
			GuiUtil.mostrarErro(this, retornoCpf.getMensagemValidacao());
			return;
		}
		// Captured now, so the worker sends the CPF present at the click even if the field changes
		// meanwhile.
		final String cpf = informarPalavraChaveModel.getCpf().naoFormatado();
		// This class's wait state: it turns off the key-word and OK buttons, while refresh and
		// audio keep whatever state the base class last gave them.
		configurarEspera(true);
		new SwingWorker<String, Void>() {

			@Override
			protected String doInBackground() throws Exception {
				// Runs off the event thread. A service failure reaches done() as the cause of an
				// ExecutionException.
				return BarramentoIRPFService.obterPergunta(cpf);
			}

			@Override
			protected void done() {
				// The wait state is lifted before any outcome is handled, error paths included.
				configurarEspera(false);
				try {
					String pergunta = get();
					// This dialog closes before the next one opens.
					GuiUtil.fecharDialog(PainelInformarPalavraChave.this);
					// Save mode also passes the birth date; recover mode passes only the CPF and
					// the question.
					PainelRecuperarPalavraChave painel = salvar ? new PainelRecuperarPalavraChave(cpf, dataNascimento, pergunta)
							: new PainelRecuperarPalavraChave(cpf, pergunta);
					GuiUtil.exibeDialog(painel, true, "Recuperar Palavra-Chave", false);
				} catch (ExecutionException e) {
					Throwable causa = e.getCause();
					// Only save mode turns the code for a CPF without a key word into the creation
					// dialog. In recover mode, that error is shown like any other service error.
					if (salvar && causa instanceof BarramentoException
							&& RETORNO_CPF_NAO_EXISTE.equals(((BarramentoException) causa).getRetornoBarramento().getCodigoRetorno())) {
						GuiUtil.fecharDialog(PainelInformarPalavraChave.this);
						GuiUtil.exibeDialog(new PainelCriarPalavraChave(cpf, dataNascimento), true, "Criar Palavra-Chave", false);
					} else if (causa instanceof BarramentoException || causa instanceof AplicacaoException) {
						// Service and application errors show their own message; any other cause
						// gets the generic unexpected-error message.
						GuiUtil.mostrarErro(causa);
					} else {
						GuiUtil.mostrarErro("nuvem.erro.inesperado");
					}
				} catch (InterruptedException e) {
					// Restores the interrupt flag; no message is shown.
					Thread.currentThread().interrupt();
				}
			}
		}.execute();
	}

	/**
	 * Because it is private, it does not replace the base class's method of the same name. Each
	 * class's calls reach only its own version.
	 */
	private void configurarEspera(boolean pEmEspera) {
		lblOcupado.setVisible(pEmEspera);
		lblOcupado.setBusy(pEmEspera);
		btnCriarPalavraChave.setEnabled(!pEmEspera);
		btnOk.setEnabled(!pEmEspera);
	}

	/**
	 * Supplies the components that the base class drives while a captcha loads and plays.
	 */
	@Override
	protected JLabel getImagemCaptcha() {
		return imgCaptcha;
	}

	@Override
	protected Informacao getRespostaCaptcha() {
		// The base class clears this Informacao after each finished captcha load, so an old answer
		// is not sent with a new image.
		return informarPalavraChaveModel.getRespostaCaptcha();
	}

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

	/**
	 * Not part of the base contract; gives outside callers access to the key-word button.
	 */
	public JButton getBtnCriarPalavraChave() {
		return btnCriarPalavraChave;
	}

	@Override
	public JButton getBtnOk() {
		return btnOk;
	}
}
