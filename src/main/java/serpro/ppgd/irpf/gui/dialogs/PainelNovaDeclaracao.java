/*
 * Builds the screen for starting a new declaration. It has three stacked sections, one each for
 * annual adjustment, estate and definitive departure, and each section has CPF and name editors
 * plus Ok and Ajuda buttons. Each section's editors are bound to its own IdentificadorDeclaracao,
 * which is marked as new. Ok validates that identifier, checks that no declaration exists for the
 * CPF, and creates one through IRPFFacade; it then asks for the tax regime (adjustment) or opens
 * the statement (the other two). Focus listeners make one section active by swapping background
 * images, enabling only its buttons and calling sinalizaValidoEdit on the other sections' fields.
 */
package serpro.ppgd.irpf.gui.dialogs;

import java.awt.AWTKeyStroke;
import java.awt.Component;
import java.awt.Image;
import java.awt.KeyboardFocusManager;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.util.HashSet;
import java.util.Set;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.ToolTipManager;

import serpro.ppgd.gui.xbeans.JEditAlfa;
import serpro.ppgd.gui.xbeans.JEditCPF;
import serpro.ppgd.infraestrutura.PlataformaPPGD;
import serpro.ppgd.infraestrutura.util.FontesUtil;
import serpro.ppgd.irpf.IRPFFacade;
import serpro.ppgd.irpf.IdentificadorDeclaracao;
import serpro.ppgd.irpf.gui.ControladorGui;
import serpro.ppgd.irpf.gui.NavegacaoIf;
import serpro.ppgd.irpf.gui.PainelDemonstrativoAb;
import serpro.ppgd.irpf.gui.componente.JImagemPanel;
import serpro.ppgd.irpf.gui.util.GuiUtil;
import serpro.ppgd.irpf.tabelas.TabelaAliquotasIRPF;
import serpro.ppgd.irpf.util.MensagemUtil;
import serpro.ppgd.irpf.util.TipoDeclaracaoAES;
import serpro.ppgd.negocio.ConstantesGlobais;
import serpro.ppgd.negocio.Logico;
import serpro.ppgd.persistenciagenerica.HashInvalidoException;

/**
 * Extends PainelDemonstrativoAb and overrides its hooks for default focus, title, title icon,
 * cancel action and the cancel, help and favourites flags.
 */
public class PainelNovaDeclaracao extends PainelDemonstrativoAb {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Focused and unfocused backgrounds for each section are loaded once, when the class is
	 * initialised, from classpath images. definirImagem swaps them as focus moves between
	 * sections.
	 */
	private static final Image IMG_BACKGROUND_AJUSTE_COM_FOCO = 
						GuiUtil.getImage("/imagens/img_DecAjusteAnual1a.png").getImage();
	private static final Image IMG_BACKGROUND_AJUSTE_SEM_FOCO = 
						GuiUtil.getImage("/imagens/img_DecAjusteAnual1b.png").getImage();
	
	private static final Image IMG_BACKGROUND_ESPOLIO_COM_FOCO = 
						GuiUtil.getImage("/imagens/img_DecEspolio1b.png").getImage();
	private static final Image IMG_BACKGROUND_ESPOLIO_SEM_FOCO = 
						GuiUtil.getImage("/imagens/img_DecEspolio1a.png").getImage();
	
	private static final Image IMG_BACKGROUND_SAIDA_COM_FOCO = 
						GuiUtil.getImage("/imagens/img_DecSaidaPais1b.png").getImage();
	private static final Image IMG_BACKGROUND_SAIDA_SEM_FOCO = 
						GuiUtil.getImage("/imagens/img_DecSaidaPais1a.png").getImage();
	
	/**
	 * There is one identifier per section. The constructor marks each as new and binds its CPF and
	 * name to that section's editors, so text typed into a section fills the identifier that
	 * criarDeclaracao later validates and submits.
	 */
	private IdentificadorDeclaracao idAjuste;
	private IdentificadorDeclaracao idEspolio;
	private IdentificadorDeclaracao idSaida;
	
	/**
	 * Set in the constructor to the shared ToolTipManager dismiss delay; it holds -1 only until
	 * then.
	 */
	private int toolTipDismissDelay = -1;
	
	private javax.swing.JButton btnAjudaAjuste;
	private javax.swing.JButton btnAjudaEspolio;
	private javax.swing.JButton btnAjudaSaida;
	private javax.swing.JButton btnOkAjuste;
	private javax.swing.JButton btnOkEspolio;
	private javax.swing.JButton btnOkSaida;
	private JEditCPF edtCpfAjuste;
	private JEditCPF edtCpfEspolio;
	private JEditCPF edtCpfSaida;
	private JEditAlfa edtNomeAjuste;
	private JEditAlfa edtNomeEspolio;
	private JEditAlfa edtNomeSaida;
	private javax.swing.JLabel lblCpfAjuste;
	private javax.swing.JLabel lblCpfEspolio;
	private javax.swing.JLabel lblCpfSaida;
	private javax.swing.JLabel lblNomeAjuste;
	private javax.swing.JLabel lblNomeEspolio;
	private javax.swing.JLabel lblNomeSaida;
	private javax.swing.JLabel lblSelecione;
	private javax.swing.JLabel lblTituloAjuste;
	private javax.swing.JLabel lblTituloEspolio;
	private javax.swing.JLabel lblTituloSaida;
	/**
	 * The three sections are passed to definirImagem as JImagemPanel, which holds the background
	 * image that the focus handlers swap.
	 */
	private PainelImagemNovaDeclaracaoAjuste pnlAjuste;
	private PainelImagemNovaDeclaracaoEspolio pnlEspolio;
	private PainelImagemNovaDeclaracaoSaida pnlSaida;
	
	/**
	 * Order matters here. initComponents must run first, because every later step uses the editors
	 * and buttons it creates. The identifiers must exist before associarInformacao binds them to
	 * the editors, and the focus listeners and traversal keys need the built components.
	 */
	public PainelNovaDeclaracao() {
		initComponents();
		toolTipDismissDelay = ToolTipManager.sharedInstance().getDismissDelay();
		
		idAjuste = new IdentificadorDeclaracao();
		idEspolio = new IdentificadorDeclaracao();
		idSaida = new IdentificadorDeclaracao();
		
		// Each identifier is flagged as a new declaration with Logico.SIM before it is bound or
		// submitted.
		idAjuste.getInNovaDeclaracao().setConteudo(Logico.SIM);
		idEspolio.getInNovaDeclaracao().setConteudo(Logico.SIM);
		idSaida.getInNovaDeclaracao().setConteudo(Logico.SIM);
		
		associarInformacao();
		
		configurarFocusListeners();
		
		inibirEnterNavegacaoFocoBotoes();
		
		// These topics match the ones the focus handlers later set on the whole screen when a
		// section becomes active.
		PlataformaPPGD.getPlataforma().setHelpID(btnAjudaAjuste, "Tipos de Declarações Disponíveis no IRPF/Declaração de Ajuste Anual");
		PlataformaPPGD.getPlataforma().setHelpID(btnAjudaEspolio, "Tipos de Declarações Disponíveis no IRPF/Declaração Final de Espólio");
		PlataformaPPGD.getPlataforma().setHelpID(btnAjudaSaida, "Tipos de Declarações Disponíveis no IRPF/Declaração de Saída Definitiva do País");
	}
	
	/**
	 * Replaces the forward traversal keys of the six buttons with a set holding only an unmodified
	 * Tab. Any other key that used to move focus forward from these buttons, such as Enter, no
	 * longer does. Backward traversal keys are left as they were.
	 */
	private void inibirEnterNavegacaoFocoBotoes() {
		Set<AWTKeyStroke> set = new HashSet<AWTKeyStroke>(); // define um conjunto de teclas que permite a navegacao
		set.add(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0)); // adiciona o TAB no conjunto
		this.btnOkAjuste.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, set); // seta no componente
		this.btnAjudaAjuste.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, set); // seta no componente
		this.btnOkEspolio.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, set); // seta no componente
		this.btnAjudaEspolio.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, set); // seta no componente
		this.btnOkSaida.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, set); // seta no componente
		this.btnAjudaSaida.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, set); // seta no componente
	}
	
	/**
	 * Shows exactly one section and hides the other two. "A" selects adjustment and "E" selects
	 * estate. Any other value, including null, selects departure, because the literals sit on the
	 * left of equals and never throw. For example, setTipoDeclaracao("X") leaves only pnlSaida
	 * visible.
	 */
	public void setTipoDeclaracao(String tipo) {
		if ("A".equals(tipo)) {
			pnlAjuste.setVisible(true);
			pnlEspolio.setVisible(false);
			pnlSaida.setVisible(false);
		} else if ("E".equals(tipo)) {
			pnlEspolio.setVisible(true);
			pnlAjuste.setVisible(false);
			pnlSaida.setVisible(false);
		} else
		{
			pnlSaida.setVisible(true);
			pnlAjuste.setVisible(false);
			pnlEspolio.setVisible(false);
		}
	}

	/**
	 * Builds the form with GridBagLayout. The prompt label sits in row 0, and the adjustment,
	 * estate and departure sections sit in rows 1, 2 and 3. Each section spans two columns
	 * anchored north-west. Inside each section a GroupLayout puts the title on top, then a row
	 * with the CPF editor (147 px), the name editor (247 px), Ok (63 px) and Ajuda, with labels
	 * above the editors.
	 */
	private void initComponents() {
		lblSelecione = new javax.swing.JLabel();
		pnlAjuste = new serpro.ppgd.irpf.gui.dialogs.PainelImagemNovaDeclaracaoAjuste();
		lblTituloAjuste = new javax.swing.JLabel();
		lblCpfAjuste = new javax.swing.JLabel();
		edtCpfAjuste = new JEditCPF();
		lblNomeAjuste = new javax.swing.JLabel();
		edtNomeAjuste = new JEditAlfa();
		btnOkAjuste = new javax.swing.JButton();
		btnAjudaAjuste = new javax.swing.JButton();
		pnlEspolio = new serpro.ppgd.irpf.gui.dialogs.PainelImagemNovaDeclaracaoEspolio();
		lblTituloEspolio = new javax.swing.JLabel();
		edtCpfEspolio = new JEditCPF();
		lblCpfEspolio = new javax.swing.JLabel();
		btnAjudaEspolio = new javax.swing.JButton();
		edtNomeEspolio = new JEditAlfa();
		btnOkEspolio = new javax.swing.JButton();
		lblNomeEspolio = new javax.swing.JLabel();
		pnlSaida = new serpro.ppgd.irpf.gui.dialogs.PainelImagemNovaDeclaracaoSaida();
		edtNomeSaida = new JEditAlfa();
		lblTituloSaida = new javax.swing.JLabel();
		btnAjudaSaida = new javax.swing.JButton();
		lblCpfSaida = new javax.swing.JLabel();
		btnOkSaida = new javax.swing.JButton();
		lblNomeSaida = new javax.swing.JLabel();
		edtCpfSaida = new JEditCPF();

		// All labels use the same dark blue foreground on this light background; the sections
		// paint their own background images.
		setBackground(new java.awt.Color(241, 245, 249));
		setLayout(new java.awt.GridBagLayout());

		lblSelecione.setForeground(new java.awt.Color(0, 74, 106));
		lblSelecione.setText("Informe o CPF e nome:");
		java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new java.awt.Insets(13, 31, 0, 0);
		add(lblSelecione, gridBagConstraints);

		lblTituloAjuste.setFont(FontesUtil.FONTE_TITULO_XMAIOR);
		lblTituloAjuste.setForeground(new java.awt.Color(0, 74, 106));
		lblTituloAjuste.setIcon(new javax.swing.ImageIcon(getClass().getResource("/imagens/icone_DecAjuste.png")));
		lblTituloAjuste.setText("Declaração de Ajuste Anual");
		// The arguments fill the message's placeholders by position: base year, exemption limit,
		// exempt or exclusively taxed income limit, rural gross receipt limit, the base year twice
		// more, then the assets limit. Reordering them changes the text shown.
		lblTituloAjuste.setToolTipText(MensagemUtil.getMensagem("MensagemAjudaAjuste", 
								new String[] {ConstantesGlobais.ANO_BASE,
											  TabelaAliquotasIRPF.ConstantesAliquotas.limiteIsencao.getValor().formatado(),
											  TabelaAliquotasIRPF.ConstantesAliquotas.limiteRendimentosIsentosTributExclusiva.getValor().formatado(),
											  TabelaAliquotasIRPF.ConstantesAliquotas.limiteReceitaBrutaAtividadeRural.getValor().formatado(),
											  ConstantesGlobais.ANO_BASE,
											  ConstantesGlobais.ANO_BASE,
											  TabelaAliquotasIRPF.ConstantesAliquotas.limiteBensDireitos.getValor().formatado()}));
		lblCpfAjuste.setForeground(new java.awt.Color(0, 74, 106));
		lblCpfAjuste.setText("CPF");

		lblNomeAjuste.setForeground(new java.awt.Color(0, 74, 106));
		lblNomeAjuste.setText("Nome");

		// Ok and Ajuda in all three sections use the same mnemonics, 'o' and 'a'. The focus
		// handlers keep only the active section's buttons enabled.
		btnOkAjuste.setMnemonic('o');
		btnOkAjuste.setText("Ok");
		// Each Ok delegates to a one-line handler that passes its own section's identifier, type
		// and editors to criarDeclaracao.
		btnOkAjuste.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btnOkAjusteActionPerformed(evt);
			}
		});

		btnAjudaAjuste.setMnemonic('a');
		btnAjudaAjuste.setText("Ajuda");

		GroupLayout pnlAjusteLayout = new GroupLayout(pnlAjuste);
		pnlAjuste.setLayout(pnlAjusteLayout);
		pnlAjusteLayout.setHorizontalGroup(
			pnlAjusteLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(pnlAjusteLayout.createSequentialGroup()
				.addGroup(pnlAjusteLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addGroup(pnlAjusteLayout.createSequentialGroup()
						.addGap(61, 61, 61)
						.addGroup(pnlAjusteLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
							.addComponent(lblCpfAjuste)
							.addComponent(edtCpfAjuste, GroupLayout.PREFERRED_SIZE, 147, GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(pnlAjusteLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
							.addComponent(lblNomeAjuste)
							.addGroup(pnlAjusteLayout.createSequentialGroup()
								.addComponent(edtNomeAjuste, GroupLayout.PREFERRED_SIZE, 247, GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(btnOkAjuste, GroupLayout.PREFERRED_SIZE, 63, GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(btnAjudaAjuste))))
					.addGroup(pnlAjusteLayout.createSequentialGroup()
						.addContainerGap()
						.addComponent(lblTituloAjuste)))
				.addContainerGap(56, Short.MAX_VALUE))
		);

		// Ok and Ajuda get the same width whatever their preferred sizes. Further down, the CPF
		// and name editors are linked to the same height, so the row lines up.
		pnlAjusteLayout.linkSize(SwingConstants.HORIZONTAL, new Component[] {btnAjudaAjuste, btnOkAjuste});

		// The title gets a fixed height of 55 px, and there is a 44 px gap before the CPF and name
		// row. The buttons are aligned on their baseline against the trailing edge of the editors.
		pnlAjusteLayout.setVerticalGroup(
			pnlAjusteLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(pnlAjusteLayout.createSequentialGroup()
				.addContainerGap()
				.addComponent(lblTituloAjuste, GroupLayout.PREFERRED_SIZE, 55, GroupLayout.PREFERRED_SIZE)
				.addGap(44, 44, 44)
				.addGroup(pnlAjusteLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
					.addGroup(pnlAjusteLayout.createSequentialGroup()
						.addGroup(pnlAjusteLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
							.addComponent(lblCpfAjuste)
							.addComponent(lblNomeAjuste))
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(pnlAjusteLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
							.addComponent(edtCpfAjuste, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
							.addComponent(edtNomeAjuste, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
					.addGroup(pnlAjusteLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
						.addComponent(btnOkAjuste)
						.addComponent(btnAjudaAjuste)))
				.addGap(21, 21, 21))
		);

		pnlAjusteLayout.linkSize(SwingConstants.VERTICAL, new Component[] {edtCpfAjuste, edtNomeAjuste});

		// Accessible names prefix each control with its section title, because the three sections
		// reuse the plain labels CPF, Nome, Ok and Ajuda.
		edtCpfAjuste.getAccessibleContext().setAccessibleName("Declaração de Ajuste Anual - CPF");
		edtNomeAjuste.getAccessibleContext().setAccessibleName("Declaração de Ajuste Anual - Nome");
		btnOkAjuste.getAccessibleContext().setAccessibleName("Declaração de Ajuste Anual - Ok");
		btnAjudaAjuste.getAccessibleContext().setAccessibleName("Declaração de Ajuste Anual - Ajuda");

		// Row 1, under the prompt. The 31 px left inset matches the prompt label's margin, and
		// ipadx and ipady add internal padding to the section.
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.ipadx = 11;
		gridBagConstraints.ipady = 8;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new java.awt.Insets(7, 31, 0, 12);
		add(pnlAjuste, gridBagConstraints);

		lblTituloEspolio.setFont(FontesUtil.FONTE_TITULO_XMAIOR);
		lblTituloEspolio.setForeground(new java.awt.Color(0, 74, 106));
		lblTituloEspolio.setIcon(new javax.swing.ImageIcon(getClass().getResource("/imagens/icone_DecEspolio.png")));
		lblTituloEspolio.setText("Declaração Final de Espólio");
		// The estate and departure tooltips take only the base year as an argument.
		lblTituloEspolio.setToolTipText(MensagemUtil.getMensagem("MensagemAjudaEspolio",
								new String[] {ConstantesGlobais.ANO_BASE}));
		lblCpfEspolio.setForeground(new java.awt.Color(0, 74, 106));
		lblCpfEspolio.setText("CPF");

		btnAjudaEspolio.setMnemonic('a');
		btnAjudaEspolio.setText("Ajuda");

		btnOkEspolio.setMnemonic('o');
		btnOkEspolio.setText("Ok");
		btnOkEspolio.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btnOkEspolioActionPerformed(evt);
			}
		});

		lblNomeEspolio.setForeground(new java.awt.Color(0, 74, 106));
		lblNomeEspolio.setText("Nome");

		GroupLayout pnlEspolioLayout = new GroupLayout(pnlEspolio);
		pnlEspolio.setLayout(pnlEspolioLayout);
		pnlEspolioLayout.setHorizontalGroup(
			pnlEspolioLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(pnlEspolioLayout.createSequentialGroup()
				.addGroup(pnlEspolioLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addGroup(pnlEspolioLayout.createSequentialGroup()
						.addGap(61, 61, 61)
						.addGroup(pnlEspolioLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
							.addComponent(lblCpfEspolio)
							.addComponent(edtCpfEspolio, GroupLayout.PREFERRED_SIZE, 147, GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(pnlEspolioLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
							.addComponent(lblNomeEspolio)
							.addGroup(pnlEspolioLayout.createSequentialGroup()
								.addComponent(edtNomeEspolio, GroupLayout.PREFERRED_SIZE, 247, GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(btnOkEspolio, GroupLayout.PREFERRED_SIZE, 63, GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(btnAjudaEspolio))))
					.addGroup(pnlEspolioLayout.createSequentialGroup()
						.addContainerGap()
						.addComponent(lblTituloEspolio)))
				.addContainerGap(56, Short.MAX_VALUE))
		);

		pnlEspolioLayout.linkSize(SwingConstants.HORIZONTAL, new Component[] {btnAjudaEspolio, btnOkEspolio});

		pnlEspolioLayout.setVerticalGroup(
			pnlEspolioLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(pnlEspolioLayout.createSequentialGroup()
				.addContainerGap()
				.addComponent(lblTituloEspolio, GroupLayout.PREFERRED_SIZE, 43, GroupLayout.PREFERRED_SIZE)
				.addGap(31, 31, 31)
				.addGroup(pnlEspolioLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
					.addGroup(pnlEspolioLayout.createSequentialGroup()
						.addGroup(pnlEspolioLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
							.addComponent(lblCpfEspolio)
							.addComponent(lblNomeEspolio))
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(pnlEspolioLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
							.addComponent(edtCpfEspolio, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
							.addComponent(edtNomeEspolio, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
					.addGroup(pnlEspolioLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
						.addComponent(btnOkEspolio)
						.addComponent(btnAjudaEspolio)))
				.addGap(22, 22, 22))
		);

		pnlEspolioLayout.linkSize(SwingConstants.VERTICAL, new Component[] {edtCpfEspolio, edtNomeEspolio});

		edtCpfEspolio.getAccessibleContext().setAccessibleName("Declaração Final de Espólio - CPF");
		btnAjudaEspolio.getAccessibleContext().setAccessibleName("Declaração Final de Espólio - Ajuda");
		edtNomeEspolio.getAccessibleContext().setAccessibleName("Declaração Final de Espólio - Nome");
		btnOkEspolio.getAccessibleContext().setAccessibleName("Declaração Final de Espólio - Ok");

		// Row 2. It uses the same constraints as the adjustment section, except for one extra
		// pixel of vertical internal padding.
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.ipadx = 11;
		gridBagConstraints.ipady = 9;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new java.awt.Insets(7, 31, 0, 12);
		add(pnlEspolio, gridBagConstraints);

		lblTituloSaida.setFont(FontesUtil.FONTE_TITULO_XMAIOR);
		lblTituloSaida.setForeground(new java.awt.Color(0, 74, 106));
		lblTituloSaida.setIcon(new javax.swing.ImageIcon(getClass().getResource("/imagens/icone_DecSaida.png")));
		lblTituloSaida.setText("Declaração de Saída Definitiva do País");
		lblTituloSaida.setToolTipText(MensagemUtil.getMensagem("MensagemAjudaSaida",
								new String[] {ConstantesGlobais.ANO_BASE}));
		btnAjudaSaida.setMnemonic('a');
		btnAjudaSaida.setText("Ajuda");

		lblCpfSaida.setForeground(new java.awt.Color(0, 74, 106));
		lblCpfSaida.setText("CPF");

		btnOkSaida.setMnemonic('o');
		btnOkSaida.setText("Ok");
		btnOkSaida.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btnOkSaidaActionPerformed(evt);
			}
		});

		lblNomeSaida.setForeground(new java.awt.Color(0, 74, 106));
		lblNomeSaida.setText("Nome");

		GroupLayout pnlSaidaLayout = new GroupLayout(pnlSaida);
		pnlSaida.setLayout(pnlSaidaLayout);
		pnlSaidaLayout.setHorizontalGroup(
			pnlSaidaLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(pnlSaidaLayout.createSequentialGroup()
				.addGroup(pnlSaidaLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addGroup(pnlSaidaLayout.createSequentialGroup()
						.addGap(61, 61, 61)
						.addGroup(pnlSaidaLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
							.addComponent(edtCpfSaida, GroupLayout.PREFERRED_SIZE, 147, GroupLayout.PREFERRED_SIZE)
							.addComponent(lblCpfSaida))
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(pnlSaidaLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
							.addGroup(pnlSaidaLayout.createSequentialGroup()
								.addComponent(edtNomeSaida, GroupLayout.PREFERRED_SIZE, 247, GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(btnOkSaida, GroupLayout.PREFERRED_SIZE, 63, GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(btnAjudaSaida))
							.addComponent(lblNomeSaida)))
					.addGroup(pnlSaidaLayout.createSequentialGroup()
						.addContainerGap()
						.addComponent(lblTituloSaida)))
				.addContainerGap(56, Short.MAX_VALUE))
		);

		pnlSaidaLayout.linkSize(SwingConstants.HORIZONTAL, new Component[] {btnAjudaSaida, btnOkSaida});

		// Unlike the other two sections, the departure title keeps its preferred height, and the
		// editor group is created non-resizable (false). In that group both editors use default
		// sizes.
		pnlSaidaLayout.setVerticalGroup(
			pnlSaidaLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(pnlSaidaLayout.createSequentialGroup()
				.addContainerGap()
				.addComponent(lblTituloSaida)
				.addGap(19, 19, 19)
				.addGroup(pnlSaidaLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
					.addGroup(pnlSaidaLayout.createSequentialGroup()
						.addGroup(pnlSaidaLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
							.addComponent(lblCpfSaida)
							.addComponent(lblNomeSaida))
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(pnlSaidaLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
							.addComponent(edtCpfSaida, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
							.addComponent(edtNomeSaida, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
					.addGroup(pnlSaidaLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
						.addComponent(btnOkSaida)
						.addComponent(btnAjudaSaida)))
				.addGap(21, 21, 21))
		);

		pnlSaidaLayout.linkSize(SwingConstants.VERTICAL, new Component[] {edtCpfSaida, edtNomeSaida});

		edtNomeSaida.getAccessibleContext().setAccessibleName("Declaração de Saída Definitiva do País - Nome");
		btnAjudaSaida.getAccessibleContext().setAccessibleName("Declaração de Saída Definitiva do País - Ajuda");
		btnOkSaida.getAccessibleContext().setAccessibleName("Declaração de Saída Definitiva do País - Ok");
		edtCpfSaida.getAccessibleContext().setAccessibleName("Declaração de Saída Definitiva do País - CPF");

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.ipadx = 11;
		gridBagConstraints.ipady = 8;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
		// The last row adds a 13 px bottom inset, which mirrors the 13 px top inset above the
		// prompt.
		gridBagConstraints.insets = new java.awt.Insets(7, 31, 13, 12);
		add(pnlSaida, gridBagConstraints);
	}

	/**
	 * Each of the three Ok handlers differs only in which section's identifier, TipoDeclaracaoAES
	 * value and editors it passes on.
	 */
	private void btnOkAjusteActionPerformed(java.awt.event.ActionEvent evt) {
		criarDeclaracao(idAjuste, TipoDeclaracaoAES.AJUSTE, edtCpfAjuste, edtNomeAjuste);
	}

	private void btnOkEspolioActionPerformed(java.awt.event.ActionEvent evt) {
		criarDeclaracao(idEspolio, TipoDeclaracaoAES.ESPOLIO, edtCpfEspolio, edtNomeEspolio);
	}
		
	private void btnOkSaidaActionPerformed(java.awt.event.ActionEvent evt) {
		criarDeclaracao(idSaida, TipoDeclaracaoAES.SAIDA, edtCpfSaida, edtNomeSaida);
	}
	
	/**
	 * Validates one section's identifier and, if every check passes, creates the declaration and
	 * moves on to the next screen. The checks run in a fixed order: CPF blank, CPF invalid, name
	 * blank, name invalid, then an existing declaration for the CPF. The first failure shows an
	 * error dialog over the main window, puts focus back on the offending editor and returns, so
	 * nothing is created. For example, an empty estate CPF shows the cpf_branco message and
	 * focuses edtCpfEspolio.
	 */
	private void criarDeclaracao(IdentificadorDeclaracao id,
								 TipoDeclaracaoAES tipoDeclaracaoAES, 
							 	 JEditCPF edtCPF,
							 	 JEditAlfa edtNome) {
		
		// The type is written into the identifier first, so the identifier given to
		// IRPFFacade.criarDeclaracao already carries the section's type.
		id.getTipoDeclaracaoAES().setConteudo(tipoDeclaracaoAES.getTipo());
		
		// Both fields are validated before any test below, so the isVazio and isValido checks and
		// the name's validation messages come after validating the current content.
		id.getCpf().validar();
		id.getNome().validar();
		
		// Blank is tested before validity, so an empty CPF gets the blank message rather than the
		// invalid one.
		if (id.getCpf().isVazio()) {
			JOptionPane.showMessageDialog(PlataformaPPGD.getPlataforma().getJanelaPrincipal(),
					new JLabel(MensagemUtil.getMensagem("cpf_branco")),	"Erro", JOptionPane.ERROR_MESSAGE);
			edtCPF.getComponenteFoco().requestFocusInWindow();
			return;
		}
		
		if (!id.getCpf().isValido()) {
			JOptionPane.showMessageDialog(PlataformaPPGD.getPlataforma().getJanelaPrincipal(),
					new JLabel(MensagemUtil.getMensagem("cpf_invalido")), "Erro", JOptionPane.ERROR_MESSAGE);
			edtCPF.getComponenteFoco().requestFocusInWindow();
			return;
		}

		// The name is checked only after the CPF passes both tests, so at most one error dialog
		// appears per click.
		if (id.getNome().isVazio()) {
			JOptionPane.showMessageDialog(PlataformaPPGD.getPlataforma().getJanelaPrincipal(),
					new JLabel(MensagemUtil.getMensagem("nome_branco")), "Erro", JOptionPane.ERROR_MESSAGE);
			edtNome.getComponenteFoco().requestFocusInWindow();
			return;
		}

		// For an invalid name, the dialog text comes from the first, most severe validation result
		// instead of a fixed message key.
		if (!id.getNome().isValido()) {
			JOptionPane.showMessageDialog(PlataformaPPGD.getPlataforma().getJanelaPrincipal(),
					new JLabel(id.getNome().getRetornoTodasValidacoes().getPrimeiroRetornoValidacaoMaisSevero().getMensagemValidacao()),
					"Erro",	JOptionPane.ERROR_MESSAGE);
			edtNome.getComponenteFoco().requestFocusInWindow();
			return;
		}
		
		// The duplicate check uses the CPF without formatting and a fixed second argument. If a
		// declaration already exists, creation stops with the existe_cpf message and focus returns
		// to the CPF editor.
		if (IRPFFacade.existeDeclaracao(id.getCpf().naoFormatado(), "0000000000")) {
			JOptionPane.showMessageDialog(PlataformaPPGD.getPlataforma().getJanelaPrincipal(),
					new JLabel(MensagemUtil.getMensagem("existe_cpf")), "Erro", JOptionPane.ERROR_MESSAGE);
			edtCPF.getComponenteFoco().requestFocusInWindow();
			return;
		}

		// Reached only when all checks pass. Adjustment continues to a
		// PainelInformaRegimeTributacao dialog for the new identifier. Estate and departure open
		// the statement directly.
		IRPFFacade.criarDeclaracao(id);
		
		if (tipoDeclaracaoAES.equals(TipoDeclaracaoAES.AJUSTE)) {
			GuiUtil.exibeDialog(new PainelInformaRegimeTributacao(id), true, "Atenção", false);
		} else {
			try {
				serpro.ppgd.irpf.gui.ControladorGui.abrirDemonstrativo(id, true);
			} catch (HashInvalidoException e) {
				serpro.ppgd.irpf.gui.ControladorGui.tratarException(e);
			}
		}
	}
	
	/**
	 * Binds each editor to the matching field of its section's identifier. This is what ties typed
	 * values to the identifiers that criarDeclaracao reads.
	 */
	private void associarInformacao() {
		edtCpfAjuste.setInformacao(idAjuste.getCpf());
		edtNomeAjuste.setInformacao(idAjuste.getNome());
		
		edtCpfEspolio.setInformacao(idEspolio.getCpf());
		edtNomeEspolio.setInformacao(idEspolio.getNome());
		
		edtCpfSaida.setInformacao(idSaida.getCpf());
		edtNomeSaida.setInformacao(idSaida.getNome());
	}

	/**
	 * In each section, focus entering the CPF editor's focus component, the name editor's focus
	 * component or the Ok button makes that section active. Ajuda buttons have no listener, so
	 * focusing one leaves the active section unchanged. Once a section is active, the other
	 * sections' Ok buttons stay disabled until focus enters one of their editors.
	 */
	private void configurarFocusListeners() {
		edtCpfAjuste.getComponenteFoco().addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent fe) {
				pnlAjusteGanhouFoco();
			}
		});

		edtNomeAjuste.getComponenteFoco().addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent fe) {
				pnlAjusteGanhouFoco();
			}
		});

		btnOkAjuste.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent fe) {
				pnlAjusteGanhouFoco();
			}
		});
		
		edtCpfEspolio.getComponenteFoco().addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent fe) {
				pnlEspolioGanhouFoco();
			}
		});

		edtNomeEspolio.getComponenteFoco().addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent fe) {
				pnlEspolioGanhouFoco();
			}
		});

		btnOkEspolio.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent fe) {
				pnlEspolioGanhouFoco();
			}
		});
		
		edtCpfSaida.getComponenteFoco().addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent fe) {
				pnlSaidaGanhouFoco();
			}
		});

		edtNomeSaida.getComponenteFoco().addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent fe) {
				pnlSaidaGanhouFoco();
			}
		});

		btnOkSaida.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent fe) {
				pnlSaidaGanhouFoco();
			}
		});
	}
	
	/**
	 * Makes the adjustment section active. It sets the adjustment help topic on the whole screen
	 * and shows the focused background here and unfocused ones elsewhere. It then calls
	 * sinalizaValidoEdit on the estate and departure CPF and name, disables their Ok and Ajuda,
	 * and enables its own. For example, tabbing from the adjustment name into the estate CPF
	 * triggers pnlEspolioGanhouFoco, which reverses these settings.
	 */
	private void pnlAjusteGanhouFoco() {
		PlataformaPPGD.getPlataforma().setHelpID(this, "Tipos de Declarações Disponíveis no IRPF/Declaração de Ajuste Anual");
		definirImagem(pnlAjuste, IMG_BACKGROUND_AJUSTE_COM_FOCO);
		definirImagem(pnlEspolio, IMG_BACKGROUND_ESPOLIO_SEM_FOCO);
		definirImagem(pnlSaida, IMG_BACKGROUND_SAIDA_SEM_FOCO);
		idEspolio.getCpf().sinalizaValidoEdit();
		idEspolio.getNome().sinalizaValidoEdit();
		idSaida.getCpf().sinalizaValidoEdit();
		idSaida.getNome().sinalizaValidoEdit();
		btnOkEspolio.setEnabled(false);
		btnAjudaEspolio.setEnabled(false);
		btnOkSaida.setEnabled(false);
		btnAjudaSaida.setEnabled(false);
		btnOkAjuste.setEnabled(true);
		btnAjudaAjuste.setEnabled(true);
	}
	
	/**
	 * Same steps as pnlAjusteGanhouFoco, with estate as the active section and adjustment and
	 * departure as the inactive ones.
	 */
	private void pnlEspolioGanhouFoco() {
		PlataformaPPGD.getPlataforma().setHelpID(this, "Tipos de Declarações Disponíveis no IRPF/Declaração Final de Espólio");
		definirImagem(pnlEspolio, IMG_BACKGROUND_ESPOLIO_COM_FOCO);
		definirImagem(pnlAjuste, IMG_BACKGROUND_AJUSTE_SEM_FOCO);
		definirImagem(pnlSaida, IMG_BACKGROUND_SAIDA_SEM_FOCO);
		idAjuste.getCpf().sinalizaValidoEdit();
		idAjuste.getNome().sinalizaValidoEdit();
		idSaida.getCpf().sinalizaValidoEdit();
		idSaida.getNome().sinalizaValidoEdit();
		btnOkSaida.setEnabled(false);
		btnAjudaSaida.setEnabled(false);
		btnOkAjuste.setEnabled(false);
		btnAjudaAjuste.setEnabled(false);
		btnOkEspolio.setEnabled(true);
		btnAjudaEspolio.setEnabled(true);
	}
	
	/**
	 * Same steps again, with departure active and the adjustment and estate sections switched to
	 * unfocused, signalled and disabled.
	 */
	private void pnlSaidaGanhouFoco() {
		PlataformaPPGD.getPlataforma().setHelpID(this, "Tipos de Declarações Disponíveis no IRPF/Declaração de Saída Definitiva do País");
		definirImagem(pnlSaida, IMG_BACKGROUND_SAIDA_COM_FOCO);
		definirImagem(pnlEspolio, IMG_BACKGROUND_ESPOLIO_SEM_FOCO);
		definirImagem(pnlAjuste, IMG_BACKGROUND_AJUSTE_SEM_FOCO);
		idAjuste.getCpf().sinalizaValidoEdit();
		idAjuste.getNome().sinalizaValidoEdit();
		idEspolio.getCpf().sinalizaValidoEdit();
		idEspolio.getNome().sinalizaValidoEdit();
		btnOkAjuste.setEnabled(false);
		btnAjudaAjuste.setEnabled(false);
		btnOkEspolio.setEnabled(false);
		btnAjudaEspolio.setEnabled(false);
		btnOkSaida.setEnabled(true);
		btnAjudaSaida.setEnabled(true);
	}
	
	/**
	 * Replaces a section's background only when the new image is not equal to the current one, and
	 * then repaints the whole screen. Moving focus between fields of the same section sets the
	 * same images again, so it causes no repaint.
	 */
	private void definirImagem(JImagemPanel painel, Image imagem) {
		if (!painel.getBackgroundImage().equals(imagem)) {
			painel.setBackgroundImage(imagem);
			repaint();
		}
	}
	
	/**
	 * Returned as the initial focus target. Once focus reaches its focus component, the listener
	 * makes the adjustment section the active one.
	 */
	@Override
	public JComponent getDefaultFocus() {
		return edtCpfAjuste;
	}
	
	@Override
	public String getTituloPainel() {
		return "Nova Declaração";
	}

	@Override
	public ImageIcon getImagemTitulo() {
		return GuiUtil.getImage("/icones/png40px/DE_nova.png");
	}
	
	/**
	 * Navigates to the welcome panel, then clears all three identifiers and calls
	 * sinalizaValidoEdit on each CPF and name. The same instance therefore holds empty fields if
	 * it is shown again.
	 */
	@Override
	public void executaCancelar() {
		ControladorGui.acionarPainel(NavegacaoIf.PAINEL_BEM_VINDOS);
		
		idAjuste.clear();
		idEspolio.clear();
		idSaida.clear();
		
		idAjuste.getCpf().sinalizaValidoEdit();
		idAjuste.getNome().sinalizaValidoEdit();
		idEspolio.getCpf().sinalizaValidoEdit();
		idEspolio.getNome().sinalizaValidoEdit();
		idSaida.getCpf().sinalizaValidoEdit();
		idSaida.getNome().sinalizaValidoEdit();
	}

	/**
	 * Cancel is enabled so executaCancelar can run. Help and favourites are turned off for this
	 * screen, whose help comes from the per-section Ajuda buttons instead.
	 */
	@Override
	public boolean isTelaComCancelar() {
		return true;
	}

	@Override
	public boolean isTelaComAjuda() {
		return false;
	}

	@Override
	public boolean isTelaComFavoritos() {
		return false;
	}
	
}
