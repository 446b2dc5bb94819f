/*
 * Builds a fixed-size credits screen made of a background panel that holds a year label, a scroll
 * pane of stacked title and name labels, and an OK button that hides the enclosing dialog. Callers
 * get the one shared panel through getInstance. It constructs the panel on first use and, on every
 * call, moves the scroll pane back to the top. Construction lays out every label with GroupLayout,
 * then passes the static scroll pane to a RolagemVertical and starts it. OK only hides the window,
 * so a later getInstance returns the same components with the state they already have.
 */
package serpro.ppgd.irpf.gui.dialogs;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import serpro.ppgd.infraestrutura.util.FontesUtil;
import serpro.ppgd.irpf.gui.util.GuiUtil;
import serpro.ppgd.irpf.util.AplicacaoPropertiesUtil;
import serpro.ppgd.negocio.ConstantesGlobais;

/**
 * Can only be created through getInstance because the constructor is private. Each name label
 * below is paired with a role label, and initComponents styles and places both.
 */
public class PainelCreditos extends JPanel {

	private static final long serialVersionUID = 1L;
	/**
	 * Single shared instance. It stays null until the first getInstance call and nothing clears it
	 * afterwards, so the panel and the RolagemVertical started for it stay alive for the rest of
	 * the run.
	 */
	private static PainelCreditos painelCreditos = null;
	/**
	 * Hides the enclosing dialog when pressed; see btnOKActionPerformed.
	 */
	private JButton btnOK;
	/**
	 * Fields starting with lbl hold role titles, section headings or logo icons, and fields
	 * starting with nome hold the names shown under or over them. initComponents assigns every one
	 * of them.
	 */
	private JLabel lblComandoTecnicoProgramasIRPF;
	private JLabel lblCoordenadoraGeralArrecadacaoCobranca1;
	private JLabel lblEquipeDesenvolvimento;
	private JLabel lblEquipeDesenvolvimentoDESDR;
	private JLabel lblEquipeDesenvolvimentoDESDR1;
	private JLabel lblEquipeDesignDEBHE;
	private JLabel lblEquipeDesigners;
	private JLabel lblEquipeElaboracaoAjudaCosit;
	/**
	 * Large coloured label drawn above the scroll pane, filled from AplicacaoPropertiesUtil rather
	 * than from ConstantesGlobais.
	 */
	private JLabel lblExercicio;

	private JLabel lblLiderProjetoDEBHE;
	private JLabel lblLiderProjetoDESDR;
	private JLabel lblReceitaFederal;
	private JLabel lblSecretarioReceitaFederalDoBrasil;
	private JLabel lblSerpro;
	private JLabel lblSubsecretarioArrecadacaoCobranca;
	private JLabel lblSubsecretarioGeralReceita;
	private JLabel lblSupervisorNacionalProgramaImpostoRenda;
	private JLabel lblSupervisorNacionalProgramaImpostoRenda1;
	private JLabel lblSupervisorasDefinicaoDesenvolvimento;
	private JLabel lblTestadoresHomologadores;
	private JLabel nomeCoordenadoraGeraArrecadacaoAtendimento2;
	private JLabel nomeEquipeDesenvolvimento;

	private JLabel nomeEquipeDesigners;
	private JLabel nomeEquipeElaboracaoAjudaCosit;
	private JLabel nomeLiderProjetoDEBHE;
	private JLabel nomeLiderProjetoDESDR;
	private JLabel nomeSecretarioReceitaFederalDoBrasil;
	private JLabel nomeSubsecretarioArrecadacaoCobranca;
	private JLabel nomeSubsecretarioGeralReceita;
	private JLabel nomeSupervisorNacionalProgramaImpostoRenda;
	private JLabel nomeSupervisorNacionalProgramaImpostoRenda1;
	private JLabel nomeSupervisorasDefinicaoDesenvolvimento;
	private JLabel nomeSupervisorasDefinicaoDesenvolvimento1;

	private JLabel nomeTestadoresHomologadores;
	/**
	 * Outer component that fills this panel and arranges the year label, the scroll pane and the
	 * OK button in its own GroupLayout.
	 */
	private PainelCreditosBackground painelCreditosBackground1;


	/**
	 * Tall content panel shown inside scrollCreditos, holding all the credit labels and logos.
	 */
	private JPanel panelCreditos;


	/**
	 * Static so that getInstance can reset the scroll position. It is assigned in initComponents,
	 * which runs only inside the private constructor, so once getInstance has returned it refers
	 * to the singleton's scroll pane.
	 */
	private static JScrollPane scrollCreditos;
	
	/**
	 * Builds the panel on the first call only. The scrollbar reset runs on every call, so
	 * reopening the credits starts from the first line even if the earlier view had been scrolled
	 * down.
	 */
	public static PainelCreditos getInstance() {
		if(painelCreditos == null){
			painelCreditos = new PainelCreditos();
		}
		
		// scrollCreditos is non-null here because the constructor assigned it, either just now or
		// on an earlier call. Setting the value to the scrollbar's minimum brings the Receita
		// Federal logo at the top of the content back into view.
		scrollCreditos.getVerticalScrollBar().setValue(
				scrollCreditos.getVerticalScrollBar().getMinimum());

		return painelCreditos;
	}

	/**
	 * Call order matters. initComponents must run first because rolarCreditos passes the static
	 * scroll pane that initComponents creates; on first construction, swapping them would hand
	 * RolagemVertical a null scroll pane.
	 */
	private PainelCreditos() {
		initComponents();
		rolarCreditos();
		// Asks for keyboard focus for this panel once it is fully built.
		requestFocus();
	}

	/**
	 * Passes the scroll pane to a new RolagemVertical and starts it. Only the constructor calls
	 * this, so it happens once per panel and is not repeated by later getInstance calls.
	 */
	private void rolarCreditos() {
		RolagemVertical rolagem = null;
		rolagem = new RolagemVertical(scrollCreditos);
		rolagem.start();
	}

	/**
	 * Creates every component and sets font, colour and text on each label. It then builds two
	 * nested GroupLayouts, panelCreditos inside scrollCreditos and scrollCreditos with the year
	 * label and OK button inside the background panel, and finally places the background panel in
	 * this panel.
	 */
	private void initComponents() {

		painelCreditosBackground1 = new PainelCreditosBackground();
		scrollCreditos = new JScrollPane();
		panelCreditos = new JPanel();
		nomeSecretarioReceitaFederalDoBrasil = new JLabel();
		lblSecretarioReceitaFederalDoBrasil = new JLabel();
		nomeSubsecretarioGeralReceita = new JLabel();
		lblSubsecretarioGeralReceita = new JLabel();
		nomeSubsecretarioArrecadacaoCobranca = new JLabel();
		lblSubsecretarioArrecadacaoCobranca = new JLabel();
		nomeSupervisorNacionalProgramaImpostoRenda = new JLabel();
		lblSupervisorNacionalProgramaImpostoRenda = new JLabel();
		lblComandoTecnicoProgramasIRPF = new JLabel();
		lblSupervisorasDefinicaoDesenvolvimento = new JLabel();
		nomeSupervisorasDefinicaoDesenvolvimento = new JLabel();
		lblEquipeElaboracaoAjudaCosit = new JLabel();
		nomeEquipeElaboracaoAjudaCosit = new JLabel();
		lblTestadoresHomologadores = new JLabel();
		nomeTestadoresHomologadores = new JLabel();
		lblSerpro = new JLabel();
		lblEquipeDesenvolvimentoDESDR = new JLabel();
		lblLiderProjetoDESDR = new JLabel();
		nomeLiderProjetoDESDR = new JLabel();
		lblEquipeDesenvolvimento = new JLabel();
		nomeEquipeDesenvolvimento = new JLabel();
		lblEquipeDesignDEBHE = new JLabel();
		lblLiderProjetoDEBHE = new JLabel();
		nomeLiderProjetoDEBHE = new JLabel();
		lblEquipeDesigners = new JLabel();
		nomeEquipeDesigners = new JLabel();
		lblReceitaFederal = new JLabel();
		lblEquipeDesenvolvimentoDESDR1 = new JLabel();
		nomeSupervisorasDefinicaoDesenvolvimento1 = new JLabel();
		lblCoordenadoraGeralArrecadacaoCobranca1 = new JLabel();
		nomeCoordenadoraGeraArrecadacaoAtendimento2 = new JLabel();
		nomeSupervisorNacionalProgramaImpostoRenda1 = new JLabel();
		lblSupervisorNacionalProgramaImpostoRenda1 = new JLabel();
		btnOK = new JButton();
		lblExercicio = new JLabel();

		// The viewport, the scroll pane and the content panel are all non-opaque, so whatever the
		// background panel paints shows through behind the credits text.
		scrollCreditos.getViewport().setOpaque(false);
		scrollCreditos.setBorder(null);
		// Only vertical scrolling is possible. The long name lists wrap instead of widening the
		// view because the content layout gives them a width.
		scrollCreditos
				.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		scrollCreditos.setOpaque(false);
		// The outer layout overrides this preferred size and fixes the scroll pane at 468 by 514.
		// With content 1405 tall, roughly 1405 - 514 = 891 pixels remain to scroll through.
		scrollCreditos.setPreferredSize(new java.awt.Dimension(465, 1360));

		panelCreditos.setAlignmentX(0.0F);
		panelCreditos.setAlignmentY(0.0F);
		panelCreditos.setOpaque(false);
		// The viewport scrolls over this fixed preferred size, not over the total that the
		// vertical group below adds up to. If labels are added and that total grows past 1405, the
		// lowest ones are cut off.
		panelCreditos.setPreferredSize(new java.awt.Dimension(465, 1405));

		// The colour scheme is the same throughout: leadership names in dark blue (0, 74, 106),
		// role titles and section headings in lighter blue (90, 150, 180), and team member lists
		// in grey (102, 102, 102). All of them use FONTE_TITULO_MENOR.
		nomeSecretarioReceitaFederalDoBrasil
				.setFont(FontesUtil.FONTE_TITULO_MENOR);
		nomeSecretarioReceitaFederalDoBrasil.setForeground(new java.awt.Color(
				0, 74, 106));
		nomeSecretarioReceitaFederalDoBrasil.setText("Nome Exemplo 01");

		lblSecretarioReceitaFederalDoBrasil
				.setFont(FontesUtil.FONTE_TITULO_MENOR);
		lblSecretarioReceitaFederalDoBrasil.setForeground(new java.awt.Color(
				90, 150, 180));
		lblSecretarioReceitaFederalDoBrasil
				.setText("Secretário Especial da Receita Federal do Brasil");

		nomeSubsecretarioGeralReceita.setFont(FontesUtil.FONTE_TITULO_MENOR);
		nomeSubsecretarioGeralReceita.setForeground(new java.awt.Color(0, 74,
				106));
		nomeSubsecretarioGeralReceita.setText("Nome Exemplo 02");

		lblSubsecretarioGeralReceita.setFont(FontesUtil.FONTE_TITULO_MENOR);
		lblSubsecretarioGeralReceita.setForeground(new java.awt.Color(90, 150,
				180));
		lblSubsecretarioGeralReceita
				.setText("Subsecretário Geral da Receita Federal do Brasil");

		nomeSubsecretarioArrecadacaoCobranca
				.setFont(FontesUtil.FONTE_TITULO_MENOR);
		nomeSubsecretarioArrecadacaoCobranca.setForeground(new java.awt.Color(
				0, 74, 106));
		nomeSubsecretarioArrecadacaoCobranca.setText("Nome Exemplo 03");

		lblSubsecretarioArrecadacaoCobranca
				.setFont(FontesUtil.FONTE_TITULO_MENOR);
		lblSubsecretarioArrecadacaoCobranca.setForeground(new java.awt.Color(
				90, 150, 180));
		lblSubsecretarioArrecadacaoCobranca
				.setText("Subsecretário de Arrecadação, Cadastros e Atendimento ");

		nomeSupervisorNacionalProgramaImpostoRenda
				.setFont(FontesUtil.FONTE_TITULO_MENOR);
		nomeSupervisorNacionalProgramaImpostoRenda
				.setForeground(new java.awt.Color(0, 74, 106));
		nomeSupervisorNacionalProgramaImpostoRenda.setText("Nome Exemplo 04");

		lblSupervisorNacionalProgramaImpostoRenda
				.setFont(FontesUtil.FONTE_TITULO_MENOR);
		lblSupervisorNacionalProgramaImpostoRenda
				.setForeground(new java.awt.Color(90, 150, 180));
		lblSupervisorNacionalProgramaImpostoRenda
				.setText("Supervisor Nacional do Programa do Imposto sobre a Renda");

		lblComandoTecnicoProgramasIRPF.setFont(FontesUtil.FONTE_TITULO_MENOR);
		lblComandoTecnicoProgramasIRPF.setForeground(new java.awt.Color(90,
				150, 180));
		// The heading ends with ConstantesGlobais.EXERCICIO, so it follows that constant without
		// this text being edited.
		lblComandoTecnicoProgramasIRPF
				.setText("COMANDO TÉCNICO DOS PROGRAMAS DE IRPF "
						+ ConstantesGlobais.EXERCICIO);

		lblSupervisorasDefinicaoDesenvolvimento
				.setFont(FontesUtil.FONTE_TITULO_MENOR);
		lblSupervisorasDefinicaoDesenvolvimento
				.setForeground(new java.awt.Color(90, 150, 180));
		lblSupervisorasDefinicaoDesenvolvimento
				.setText("Supervisores de Definição e Desenvolvimento");

		nomeSupervisorasDefinicaoDesenvolvimento
				.setFont(FontesUtil.FONTE_TITULO_MENOR);
		nomeSupervisorasDefinicaoDesenvolvimento
				.setForeground(new java.awt.Color(102, 102, 102));
		// Starting the text with html switches the label to Swing's HTML rendering, so br puts
		// each name on its own line inside one label. The justify div only affects lines that
		// wrap.
		nomeSupervisorasDefinicaoDesenvolvimento
				.setText("<html><div align=\"justify\">Nome Exemplo 05"
						+ "<br>"
						+ "Nome Exemplo 06</div></html>");

		lblEquipeElaboracaoAjudaCosit.setFont(FontesUtil.FONTE_TITULO_MENOR);
		lblEquipeElaboracaoAjudaCosit.setForeground(new java.awt.Color(90,
				150, 180));
		lblEquipeElaboracaoAjudaCosit
				.setText("Equipe de Elaboração do Ajuda - Cosit/Dirpf");

		nomeEquipeElaboracaoAjudaCosit.setFont(FontesUtil.FONTE_TITULO_MENOR);
		nomeEquipeElaboracaoAjudaCosit.setForeground(new java.awt.Color(102,
				102, 102));
		nomeEquipeElaboracaoAjudaCosit
				.setText("<html><div align=\"justify\">Nome Exemplo 07"
						+ "<br>"
						+ "Nome Exemplo 08</div></html>");

		lblTestadoresHomologadores.setFont(FontesUtil.FONTE_TITULO_MENOR);
		lblTestadoresHomologadores.setForeground(new java.awt.Color(90, 150,
				180));
		lblTestadoresHomologadores.setText("Testadores e Homologadores");

		nomeTestadoresHomologadores.setFont(FontesUtil.FONTE_TITULO_MENOR);
		nomeTestadoresHomologadores.setForeground(new java.awt.Color(102, 102,
				102));
		// The HTML renderer treats the newline characters as ordinary white space. Each br is what
		// starts a new line, giving eleven name lines from 09 to 19.
		nomeTestadoresHomologadores
				.setText("<html><div align=\"justify\">"
						+ "\nNome Exemplo 09<br>\n" +
						"Nome Exemplo 10<br>\n" +
						"Nome Exemplo 11<br>\n" +
						"Nome Exemplo 12<br>\n" +
						"Nome Exemplo 13<br>\n" +
						"Nome Exemplo 14<br>\n" +
						"Nome Exemplo 15<br>\n" +
						"Nome Exemplo 16<br>\n" +
						"Nome Exemplo 17<br>\n" +
						"Nome Exemplo 18<br>\n" +
						"Nome Exemplo 19\n"
						+ "</div></html>");

		// The next line replaces this icon with the one loaded through GuiUtil.getImage, so the
		// label shows the GuiUtil image.
		lblSerpro.setIcon(new javax.swing.ImageIcon(getClass().getResource(
				"/imagens/marcaSerpro.png")));
		lblSerpro.setIcon(GuiUtil.getImage("/imagens/marcaSerpro.png"));

		lblEquipeDesenvolvimentoDESDR
				.setFont(FontesUtil.FONTE_TITULO_MENOR);

		lblEquipeDesenvolvimentoDESDR.setForeground(new java.awt.Color(90, 150,
				180));
		// Section heading placed below the business coordinator names and above the project leader
		// title in the vertical order.
		lblEquipeDesenvolvimentoDESDR.setText("DESENVOLVIMENTO - DESDR | SUPDE");

		lblLiderProjetoDESDR.setFont(FontesUtil.FONTE_TITULO_MENOR);
		lblLiderProjetoDESDR
				.setForeground(new java.awt.Color(90, 150, 180));
		lblLiderProjetoDESDR.setText("Líder de Projeto");

		nomeLiderProjetoDESDR.setFont(FontesUtil.FONTE_TITULO_MENOR);
		nomeLiderProjetoDESDR.setForeground(new java.awt.Color(102, 102,
				102));
		nomeLiderProjetoDESDR.setText("Nome Exemplo 20");

		lblEquipeDesenvolvimento.setFont(FontesUtil.FONTE_TITULO_MENOR);
		lblEquipeDesenvolvimento.setForeground(new java.awt.Color(90, 150,
				180));
		lblEquipeDesenvolvimento.setText("Equipe de Desenvolvimento");

		nomeEquipeDesenvolvimento.setFont(FontesUtil.FONTE_TITULO_MENOR);
		nomeEquipeDesenvolvimento.setForeground(new java.awt.Color(102, 102,
				102));
		// Names are joined with " | " in a single HTML label. The layout stretches this label to
		// the column width and gives it a minimum of 0, so the text wraps at spaces inside the
		// column instead of widening the content.
		nomeEquipeDesenvolvimento
				.setText("<html><div align=\"justify\">Nome Exemplo 21"
						+ " | "
						+ "Nome Exemplo 22"
						+ " | "
						+ "Nome Exemplo 23"
						+ " | "
						+ "Nome Exemplo 24"
						+ " | "
						+ "Nome Exemplo 25"
						+ " | "
						+ "Nome Exemplo 26"
						+ " | "
						+ "Nome Exemplo 27"
						+ " | "
						+ "Nome Exemplo 28"
						+ " | "
						+ "Nome Exemplo 29"
						+ " | "
						+ "Nome Exemplo 30"
						+ " | "
						+ "Nome Exemplo 31"
						+ " | "
						+ "Nome Exemplo 32"
						+ " | "
						+ "Nome Exemplo 33"
						+ " | "
						+ "Nome Exemplo 34"
						+ " | "
						+ "Nome Exemplo 35"
						+ " | "
						+ "Nome Exemplo 36"
						+ " | "
						+ "Nome Exemplo 37</div></html>");

		// The design section follows the same pattern as development: heading, project leader
		// title and name, then the team list.
		lblEquipeDesignDEBHE.setFont(FontesUtil.FONTE_TITULO_MENOR);
		lblEquipeDesignDEBHE.setForeground(new java.awt.Color(90, 150,
				180));
		lblEquipeDesignDEBHE
				.setText("DESIGN DE INTERFACE - DEBHE | SUPDE");

		lblLiderProjetoDEBHE.setFont(FontesUtil.FONTE_TITULO_MENOR);
		lblLiderProjetoDEBHE
				.setForeground(new java.awt.Color(90, 150, 180));
		lblLiderProjetoDEBHE.setText("Líder de Projeto");

		nomeLiderProjetoDEBHE.setFont(FontesUtil.FONTE_TITULO_MENOR);
		nomeLiderProjetoDEBHE.setForeground(new java.awt.Color(102, 102,
				102));
		nomeLiderProjetoDEBHE.setText("Nome Exemplo 38");

		lblEquipeDesigners.setFont(FontesUtil.FONTE_TITULO_MENOR);
		lblEquipeDesigners
				.setForeground(new java.awt.Color(90, 150, 180));
		lblEquipeDesigners.setText("Designers");

		nomeEquipeDesigners.setFont(FontesUtil.FONTE_TITULO_MENOR);
		nomeEquipeDesigners.setForeground(new java.awt.Color(102, 102,
				102));
		nomeEquipeDesigners
				.setText("<html><div align=\"justify\">Nome Exemplo 39"
						+ " | Nome Exemplo 40"
						+ " | Nome Exemplo 41"
						+ " | Nome Exemplo 42"
						+ " | Nome Exemplo 43"
						+ " | Nome Exemplo 44\n</div></html>");

		// Same pattern as lblSerpro: the later GuiUtil.getImage call sets the icon that is
		// displayed.
		lblReceitaFederal.setIcon(new javax.swing.ImageIcon(getClass()
				.getResource("/imagens/marcaReceita.png")));
		lblReceitaFederal.setIcon(GuiUtil.getImage("/imagens/marcaReceita.png"));

		lblEquipeDesenvolvimentoDESDR1
				.setFont(FontesUtil.FONTE_TITULO_MENOR);
		lblEquipeDesenvolvimentoDESDR1.setForeground(new java.awt.Color(90,
				150, 180));
		// Heading placed directly under the Serpro logo, 5 pixels above the two-line name label
		// that follows it.
		lblEquipeDesenvolvimentoDESDR1.setText("COORDENADOR DE NEGÓCIOS");

		nomeSupervisorasDefinicaoDesenvolvimento1
				.setFont(FontesUtil.FONTE_TITULO_MENOR);
		nomeSupervisorasDefinicaoDesenvolvimento1
				.setForeground(new java.awt.Color(102, 102, 102));
		// Plain html with br and no div, so these two names are always left aligned and never
		// justified.
		nomeSupervisorasDefinicaoDesenvolvimento1
				.setText("<html>"
						+"Nome Exemplo 45"
						+"<br>"
						+"Nome Exemplo 46"
						+"</html>");
		
		// Although set up late in this method, this pair sits between the subsecretary and the
		// division chief in the vertical order below.
		lblCoordenadoraGeralArrecadacaoCobranca1
		.setFont(FontesUtil.FONTE_TITULO_MENOR);
		lblCoordenadoraGeralArrecadacaoCobranca1
				.setForeground(new java.awt.Color(90, 150, 180));
		lblCoordenadoraGeralArrecadacaoCobranca1
				.setText("Coordenador-Geral de Arrecadação e Cobrança");

		nomeCoordenadoraGeraArrecadacaoAtendimento2
				.setFont(FontesUtil.FONTE_TITULO_MENOR);
		nomeCoordenadoraGeraArrecadacaoAtendimento2
				.setForeground(new java.awt.Color(0, 74, 106));
		nomeCoordenadoraGeraArrecadacaoAtendimento2
				.setText("Nome Exemplo 47");

		nomeSupervisorNacionalProgramaImpostoRenda1
				.setFont(FontesUtil.FONTE_TITULO_MENOR);
		nomeSupervisorNacionalProgramaImpostoRenda1
				.setForeground(new java.awt.Color(0, 74, 106));
		nomeSupervisorNacionalProgramaImpostoRenda1
				.setText("Nome Exemplo 48");

		lblSupervisorNacionalProgramaImpostoRenda1
				.setFont(FontesUtil.FONTE_TITULO_MENOR);
		lblSupervisorNacionalProgramaImpostoRenda1
				.setForeground(new java.awt.Color(90, 150, 180));
		lblSupervisorNacionalProgramaImpostoRenda1
				.setText("Chefe da Divisão de Obrigações Acessórias");
		

		// Layout for the scrolled content. GroupLayout needs every component in both the
		// horizontal and the vertical group, so a new label has to be added to both.
		javax.swing.GroupLayout panelCreditosLayout = new javax.swing.GroupLayout(
				panelCreditos);
		panelCreditos.setLayout(panelCreditosLayout);
		// A flexible left gap (minimum 0, preferred 89), then one column, then a fixed 30-pixel
		// right margin, all held against the trailing edge, so the flexible gap alone absorbs any
		// change in panel width. The inner column group is not resizable, so its width is that of
		// its widest fixed-size label. The long name lists are added with preferred width 0 and
		// maximum Short.MAX_VALUE. They add nothing to the column width and are stretched to it,
		// which is what makes their HTML wrap.
		panelCreditosLayout
				.setHorizontalGroup(panelCreditosLayout
						.createParallelGroup(
								javax.swing.GroupLayout.Alignment.LEADING)
						.addGroup(
								javax.swing.GroupLayout.Alignment.TRAILING,
								panelCreditosLayout
										.createSequentialGroup()
										.addGap(0, 89, Short.MAX_VALUE)
										.addGroup(
												panelCreditosLayout
														.createParallelGroup(
																javax.swing.GroupLayout.Alignment.LEADING)
														.addComponent(
																nomeSupervisorNacionalProgramaImpostoRenda1)
														.addComponent(
																lblSupervisorNacionalProgramaImpostoRenda1)
														.addComponent(
																lblCoordenadoraGeralArrecadacaoCobranca1)
														.addComponent(
																nomeCoordenadoraGeraArrecadacaoAtendimento2)		
														.addGroup(
																panelCreditosLayout
																		.createParallelGroup(
																				javax.swing.GroupLayout.Alignment.LEADING, false)
																		.addComponent(
																				lblReceitaFederal)
																		.addComponent(
																				lblSupervisorNacionalProgramaImpostoRenda)
																		.addComponent(
																				nomeSupervisorNacionalProgramaImpostoRenda)
																				
																		.addComponent(
																				lblSecretarioReceitaFederalDoBrasil)
																				
																		.addComponent(
																				nomeSecretarioReceitaFederalDoBrasil)
																				
																		.addComponent(
																				lblSubsecretarioGeralReceita)
																				
																		.addComponent(
																				nomeSubsecretarioGeralReceita)
																		.addComponent(
																				lblSubsecretarioArrecadacaoCobranca)
																		.addComponent(
																				nomeSubsecretarioArrecadacaoCobranca)
																		.addComponent(
																				lblComandoTecnicoProgramasIRPF)
																		.addComponent(
																				lblTestadoresHomologadores)
																		.addComponent(
																				nomeSupervisorasDefinicaoDesenvolvimento,javax.swing.GroupLayout.PREFERRED_SIZE,
																				javax.swing.GroupLayout.DEFAULT_SIZE,javax.swing.GroupLayout.PREFERRED_SIZE)
																		.addComponent(
																				lblSupervisorasDefinicaoDesenvolvimento)
																		.addComponent(
																				lblEquipeElaboracaoAjudaCosit)
																		.addComponent(
																				lblEquipeDesenvolvimento)
																		.addComponent(
																				lblSerpro)																																	
																		.addComponent(
																				lblEquipeDesenvolvimentoDESDR)									
																		.addComponent(
																				nomeLiderProjetoDESDR)
																		.addComponent(
																				lblLiderProjetoDESDR)
																		.addComponent(
																				lblEquipeDesigners)
																		.addComponent(
																				lblEquipeDesignDEBHE)
																		.addComponent(nomeLiderProjetoDEBHE)
																		.addComponent(lblLiderProjetoDEBHE)
																		.addComponent(lblEquipeDesenvolvimentoDESDR1)
																		.addComponent(nomeSupervisorasDefinicaoDesenvolvimento1,javax.swing.GroupLayout.PREFERRED_SIZE,
										 										javax.swing.GroupLayout.DEFAULT_SIZE,javax.swing.GroupLayout.PREFERRED_SIZE)														
																		.addComponent(
																				nomeEquipeDesenvolvimento,
																				javax.swing.GroupLayout.PREFERRED_SIZE,
																				0,
																				Short.MAX_VALUE)
																		.addComponent(nomeTestadoresHomologadores,javax.swing.GroupLayout.PREFERRED_SIZE,
																				0,
																				Short.MAX_VALUE)																	
																				.addComponent(
																						nomeEquipeElaboracaoAjudaCosit,
																						javax.swing.GroupLayout.Alignment.TRAILING,
																						javax.swing.GroupLayout.PREFERRED_SIZE,
																						0,
																						Short.MAX_VALUE)
																		.addComponent(
																				nomeEquipeDesigners,javax.swing.GroupLayout.PREFERRED_SIZE,
																				0,
																				Short.MAX_VALUE)
																				)).addGap(30, 30, 30)));
		// From top to bottom: the Receita logo, then leadership name-over-title pairs 1 pixel
		// apart (2 before the division chief title), the IRPF heading, supervisors, the help team
		// and testers. After a 33-pixel gap come the Serpro logo and the business, development and
		// design sections. The gap before nomeEquipeDesigners (minimum 0, preferred 124) is the
		// only element here given a larger maximum, so it takes up the difference between the
		// fixed 1405 height and the other rows.
		panelCreditosLayout
				.setVerticalGroup(panelCreditosLayout
						.createParallelGroup(
								javax.swing.GroupLayout.Alignment.LEADING)
						.addGroup(
								panelCreditosLayout
										.createSequentialGroup()
										.addComponent(lblReceitaFederal)
										.addPreferredGap(
												javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(
												nomeSecretarioReceitaFederalDoBrasil)
										.addGap(1, 1, 1)
										.addComponent(
												lblSecretarioReceitaFederalDoBrasil)
										.addPreferredGap(
												javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
										.addComponent(
												nomeSubsecretarioGeralReceita)
										.addGap(1, 1, 1)
										.addComponent(
												lblSubsecretarioGeralReceita)
										.addPreferredGap(
												javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
										.addComponent(
												nomeSubsecretarioArrecadacaoCobranca)
										.addGap(1, 1, 1)
										.addComponent(
												lblSubsecretarioArrecadacaoCobranca)
										.addPreferredGap(
												javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
										.addComponent(nomeCoordenadoraGeraArrecadacaoAtendimento2)
										.addGap(1, 1, 1)
										.addComponent(
												lblCoordenadoraGeralArrecadacaoCobranca1)
										.addPreferredGap(
												javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
										.addComponent(
												nomeSupervisorNacionalProgramaImpostoRenda1)
										.addGap(2, 2, 2)
										.addComponent(
												lblSupervisorNacionalProgramaImpostoRenda1)
										.addPreferredGap(
												javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
										.addComponent(
												nomeSupervisorNacionalProgramaImpostoRenda)
										.addGap(1, 1, 1)
										.addComponent(
												lblSupervisorNacionalProgramaImpostoRenda)
										.addPreferredGap(
												javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
										.addComponent(
												lblComandoTecnicoProgramasIRPF)
										.addPreferredGap(
												javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
										.addComponent(
												lblSupervisorasDefinicaoDesenvolvimento)
										.addGap(1, 1, 1)
										.addComponent(
												nomeSupervisorasDefinicaoDesenvolvimento,
												javax.swing.GroupLayout.PREFERRED_SIZE,
												javax.swing.GroupLayout.DEFAULT_SIZE,
												javax.swing.GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(
												javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
										.addComponent(
												lblEquipeElaboracaoAjudaCosit)
										.addGap(1, 1, 1)
										.addComponent(
												nomeEquipeElaboracaoAjudaCosit,
												javax.swing.GroupLayout.PREFERRED_SIZE,
												javax.swing.GroupLayout.DEFAULT_SIZE,
												javax.swing.GroupLayout.PREFERRED_SIZE)
										.addGap(18, 18, 18)
										.addComponent(lblTestadoresHomologadores)
										.addGap(1, 1, 1)
										.addComponent(
												nomeTestadoresHomologadores,
												javax.swing.GroupLayout.PREFERRED_SIZE,
												javax.swing.GroupLayout.DEFAULT_SIZE,
												javax.swing.GroupLayout.PREFERRED_SIZE)
										.addGap(33, 33, 33)										
										.addComponent(lblSerpro)
										
										.addPreferredGap(
												javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(
												lblEquipeDesenvolvimentoDESDR1)
										.addGap(5, 5, 5)
										.addComponent(
												nomeSupervisorasDefinicaoDesenvolvimento1,
												javax.swing.GroupLayout.PREFERRED_SIZE,
												javax.swing.GroupLayout.DEFAULT_SIZE,
												javax.swing.GroupLayout.PREFERRED_SIZE)
										.addGap(18, 18, 18)
										.addComponent(lblEquipeDesenvolvimentoDESDR)
										.addGap(18, 18, 18)
										.addComponent(lblLiderProjetoDESDR)
										.addGap(1, 1, 1)
										.addComponent(
												nomeLiderProjetoDESDR)
										.addGap(18, 18, 18)
										.addComponent(
												lblEquipeDesenvolvimento)

										.addGap(1, 1, 1)
										.addComponent(
												nomeEquipeDesenvolvimento,
												javax.swing.GroupLayout.PREFERRED_SIZE,
												javax.swing.GroupLayout.DEFAULT_SIZE,
												javax.swing.GroupLayout.PREFERRED_SIZE)
										.addGap(27, 27, 27)
										.addComponent(lblEquipeDesignDEBHE)
										.addGap(18, 18, 18)
										.addComponent(lblLiderProjetoDEBHE)
										.addGap(1, 1, 1)
										.addComponent(
												nomeLiderProjetoDEBHE)
										.addPreferredGap(
												javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(lblEquipeDesigners)
										.addGap(0, 124, Short.MAX_VALUE)
										.addComponent(
												nomeEquipeDesigners,
												javax.swing.GroupLayout.PREFERRED_SIZE,
												javax.swing.GroupLayout.DEFAULT_SIZE,
												javax.swing.GroupLayout.PREFERRED_SIZE)
										.addContainerGap()));

		// The content panel becomes the viewport's view after its layout is complete. The viewport
		// then scrolls over its 1405-pixel preferred height.
		scrollCreditos.setViewportView(panelCreditos);

		btnOK.setText("OK");
		// The anonymous listener forwards the click to btnOKActionPerformed.
		btnOK.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btnOKActionPerformed(evt);
			}
		});

		// Derives the font from the label's current one. The bitwise OR keeps the existing style
		// flags and adds bold, and the size grows by 9 points, so a plain 12-point default becomes
		// bold 21-point.
		lblExercicio.setFont(lblExercicio.getFont().deriveFont(
				lblExercicio.getFont().getStyle() | java.awt.Font.BOLD,
				lblExercicio.getFont().getSize() + 9));
		lblExercicio.setForeground(new java.awt.Color(87, 184, 237));
		// The year shown here comes from AplicacaoPropertiesUtil.getExercicio, while the IRPF
		// heading inside the scroll pane uses ConstantesGlobais.EXERCICIO.
		lblExercicio.setText(AplicacaoPropertiesUtil.getExercicio());

		// Components are positioned by leading gaps. The OK button starts 239 pixels from the
		// left, the scroll pane starts at 40 with a fixed width of 468 (so it spans x 40 to 508),
		// and the year label starts at 423 with a fixed width of 76 (x 423 to 499). Only the right
		// container gap, preferred 18, can grow.
		javax.swing.GroupLayout painelCreditosBackground1Layout = new javax.swing.GroupLayout(
				painelCreditosBackground1);
		painelCreditosBackground1.setLayout(painelCreditosBackground1Layout);
		painelCreditosBackground1Layout
				.setHorizontalGroup(painelCreditosBackground1Layout
						.createParallelGroup(
								javax.swing.GroupLayout.Alignment.LEADING)
						.addGroup(
								painelCreditosBackground1Layout
										.createSequentialGroup()
										.addGroup(
												painelCreditosBackground1Layout
														.createParallelGroup(
																javax.swing.GroupLayout.Alignment.LEADING)
														.addGroup(
																painelCreditosBackground1Layout
																		.createSequentialGroup()
																		.addGap(239,
																				239,
																				239)
																		.addComponent(
																				btnOK))
														.addGroup(
																painelCreditosBackground1Layout
																		.createSequentialGroup()
																		.addGap(40,
																				40,
																				40)
																		.addComponent(
																				scrollCreditos,
																				javax.swing.GroupLayout.PREFERRED_SIZE,
																				468,
																				javax.swing.GroupLayout.PREFERRED_SIZE))
														.addGroup(
																painelCreditosBackground1Layout
																		.createSequentialGroup()
																		.addGap(423,
																				423,
																				423)
																		.addComponent(
																				lblExercicio,
																				javax.swing.GroupLayout.PREFERRED_SIZE,
																				76,
																				javax.swing.GroupLayout.PREFERRED_SIZE)))
										.addContainerGap(18, Short.MAX_VALUE)));
		// From the top: container gap, year label (preferred 33, can stretch), 18 pixels, scroll
		// pane fixed at 514, an unrelated gap, OK button, container gap. The trailing alignment
		// keeps this stack against the bottom edge if the background is made taller.
		painelCreditosBackground1Layout
				.setVerticalGroup(painelCreditosBackground1Layout
						.createParallelGroup(
								javax.swing.GroupLayout.Alignment.LEADING)
						.addGroup(
								javax.swing.GroupLayout.Alignment.TRAILING,
								painelCreditosBackground1Layout
										.createSequentialGroup()
										.addContainerGap()
										.addComponent(
												lblExercicio,
												javax.swing.GroupLayout.DEFAULT_SIZE,
												33,
												Short.MAX_VALUE)
										.addGap(18, 18, 18)
										.addComponent(
												scrollCreditos,
												javax.swing.GroupLayout.PREFERRED_SIZE,
												514,
												javax.swing.GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(
												javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
										.addComponent(btnOK)
										.addContainerGap()));

		// This panel holds only the background panel, sized to its preferred size on both axes, so
		// this panel's preferred size is the one the background layout above produces.
		javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
		this.setLayout(layout);

		layout.setHorizontalGroup(layout.createParallelGroup(
				javax.swing.GroupLayout.Alignment.LEADING).addComponent(
				painelCreditosBackground1,
				javax.swing.GroupLayout.PREFERRED_SIZE,
				javax.swing.GroupLayout.DEFAULT_SIZE,
				javax.swing.GroupLayout.PREFERRED_SIZE));
		layout.setVerticalGroup(layout.createParallelGroup(
				javax.swing.GroupLayout.Alignment.LEADING).addComponent(
				painelCreditosBackground1,
				javax.swing.GroupLayout.PREFERRED_SIZE,
				javax.swing.GroupLayout.DEFAULT_SIZE,
				javax.swing.GroupLayout.PREFERRED_SIZE));
	}

	/**
	 * Hides the top-level window that contains this panel by casting it to JDialog. The panel must
	 * sit in a JDialog: any other window type makes the cast throw ClassCastException, and with no
	 * enclosing window getRoot yields null and setVisible throws NullPointerException. Because the
	 * dialog is only hidden and not disposed, it can be shown again, with getInstance returning
	 * the scroll to the top.
	 */
	private void btnOKActionPerformed(java.awt.event.ActionEvent evt) {
		((JDialog) SwingUtilities.getRoot(this)).setVisible(false);
	}

}
