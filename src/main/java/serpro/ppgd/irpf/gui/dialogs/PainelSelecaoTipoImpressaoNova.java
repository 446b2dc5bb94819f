/*
 * Lets the user print the declaration, or save it as PDF, either whole or only the checked
 * sections, and then builds the report. The constructor lays out a pair of radio buttons and one
 * checkbox per entry of PARTES. The checkboxes start checked but are enabled only while the
 * partial option is selected. OK closes the dialog first and then calls processa. processa loads
 * the declaration by CPF and receipt, collects field rows section by section and hands them to
 * RelatorioUtil. It records in cancelou whether anything was emitted, which callers read
 * afterwards through isCancelou.
 */
package serpro.ppgd.irpf.gui.dialogs;

import java.awt.Component;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import serpro.ppgd.infraestrutura.util.FontesUtil;
import serpro.ppgd.irpf.DeclaracaoIRPF;
import serpro.ppgd.irpf.IRPFFacade;
import serpro.ppgd.irpf.IdentificadorDeclaracao;
import serpro.ppgd.irpf.gui.util.GuiUtil;
import serpro.ppgd.irpf.impressao.RelatorioUtil;
import serpro.ppgd.irpf.util.IRPFUtil;
import serpro.ppgd.negocio.ObjetoNegocio;
import serpro.ppgd.negocio.util.LogPPGD;

/**
 * Escolha das partes da declaração a imprimir (a declaração completa ou só as partes marcadas) e a
 * impressão: o relatório "declaracao" no visualizador ou, no modo "salvar imagem", em PDF.
 */
public class PainelSelecaoTipoImpressaoNova extends JPanel {

	private static final long serialVersionUID = 1L;

	/** Opção de {@link #processa(int)}: a declaração completa. */
	public static final int OPCAO_COMPLETA = 1;
	/** Opção de {@link #processa(int)}: só as partes marcadas. */
	public static final int OPCAO_PARTES = 2;

	/**
	 * Section titles, used as labels, as checkbox texts and as report section names. Their order
	 * must match the arrays returned by partes and the entries of cbPartes, since processa pairs
	 * them by index. Index 0 also triggers the identification rows.
	 */
	private static final String[] PARTES = { "Identificação do contribuinte e dependentes", "Rendimentos", "Deduções, pagamentos e doações",
			"Bens e direitos", "Resumo da declaração" };

	private final IdentificadorDeclaracao id;
	private final boolean salvarImagem;
	/**
	 * Starts true, so closing with Cancel, or a failure inside processa, reports that nothing was
	 * printed. Only a call to RelatorioUtil.emitir that returns true sets it to false.
	 */
	private boolean cancelou = true;

	private JRadioButton rbCompleta;
	private JRadioButton rbPartes;
	/**
	 * One checkbox per section, in the same order and of the same length as PARTES.
	 */
	private final JCheckBox[] cbPartes = new JCheckBox[PARTES.length];

	public PainelSelecaoTipoImpressaoNova(IdentificadorDeclaracao pId) {
		this(pId, false);
	}

	/** Com {@code pSalvarImagem} a declaração é gravada em PDF em vez de ir ao visualizador. */
	public PainelSelecaoTipoImpressaoNova(IdentificadorDeclaracao pId, boolean pSalvarImagem) {
		id = pId;
		salvarImagem = pSalvarImagem;
		initComponents();
	}

	private void initComponents() {
		// The wording switches between "salvar" and "imprimir" by mode, so salvarImagem must be
		// assigned before initComponents runs.
		JLabel lblTitulo = new JLabel("Selecione o que deseja " + (salvarImagem ? "salvar" : "imprimir") + " da declaração de " + id.getNome().formatado() + ":");
		lblTitulo.setFont(FontesUtil.FONTE_NORMAL);
		lblTitulo.setForeground(new java.awt.Color(0, 74, 106));
		rbCompleta = new JRadioButton("Declaração completa", true);
		rbPartes = new JRadioButton("Somente as partes marcadas:");
		ButtonGroup lGrupo = new ButtonGroup();
		lGrupo.add(rbCompleta);
		lGrupo.add(rbPartes);
		for (int i = 0; i < PARTES.length; i++) {
			cbPartes[i] = new JCheckBox(PARTES[i], true);
			// Checked but disabled: with "Declaração completa" selected by default, the choices
			// are visible but cannot be changed.
			cbPartes[i].setEnabled(false);
		}
		// The listener fires on both select and deselect, so the checkboxes follow rbPartes.
		// rbCompleta needs no listener, because choosing it makes the ButtonGroup deselect
		// rbPartes.
		rbPartes.addItemListener(e -> {
			for (JCheckBox lParte : cbPartes) {
				lParte.setEnabled(rbPartes.isSelected());
			}
		});
		JButton btnOk = new JButton("Ok");
		btnOk.setName("btnOk");
		btnOk.setMnemonic('O');
		btnOk.addActionListener(e -> {
			// The dialog closes before processa runs, so report generation and any error message
			// happen with this panel already gone.
			GuiUtil.fecharDialog(this);
			processa(rbCompleta.isSelected() ? OPCAO_COMPLETA : OPCAO_PARTES);
		});
		JButton btnCancelar = new JButton("Cancelar");
		btnCancelar.setName("btnCancelar");
		btnCancelar.setMnemonic('C');
		btnCancelar.addActionListener(e -> GuiUtil.fecharDialog(this));

		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		GroupLayout.ParallelGroup lHorizontal = layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(lblTitulo)
				.addComponent(rbCompleta).addComponent(rbPartes);
		GroupLayout.SequentialGroup lVertical = layout.createSequentialGroup().addContainerGap().addComponent(lblTitulo)
				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(rbCompleta).addComponent(rbPartes);
		for (JCheckBox lParte : cbPartes) {
			// A fixed 24-pixel gap indents each checkbox under the partial option.
			lHorizontal.addGroup(layout.createSequentialGroup().addGap(24).addComponent(lParte));
			lVertical.addComponent(lParte);
		}
		lHorizontal.addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup().addComponent(btnOk)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(btnCancelar));
		lVertical.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(btnOk).addComponent(btnCancelar)).addContainerGap();
		layout.linkSize(SwingConstants.HORIZONTAL, new Component[] { btnOk, btnCancelar });
		layout.setHorizontalGroup(layout.createSequentialGroup().addContainerGap().addGroup(lHorizontal).addContainerGap());
		layout.setVerticalGroup(lVertical);
	}

	/**
	 * Imprime (ou salva a imagem de) a declaração: {@link #OPCAO_COMPLETA} ou {@link #OPCAO_PARTES}
	 * (as partes marcadas). Falhas são mostradas ao usuário.
	 */
	public void processa(int pOpcao) {
		try {
			// The declaration is looked up through IRPFFacade by unformatted CPF and receipt
			// number. A failure here, or anywhere below, ends in the catch with no report emitted.
			DeclaracaoIRPF lDec = IRPFFacade.getInstancia().recuperarDeclaracaoIRPF(id.getCpf().naoFormatado(), id.getNumReciboTransmitido().naoFormatado());
			List<Map<String, ?>> lLinhas = new ArrayList<>();
			ObjetoNegocio[][] lPartes = partes(lDec);
			// Titles, rows and parameters use the identifier of the loaded declaration, not the
			// one the panel was built with.
			IdentificadorDeclaracao lId = lDec.getIdentificadorDeclaracao();
			for (int i = 0; i < PARTES.length; i++) {
				// With OPCAO_COMPLETA every section is added regardless of the checkboxes. Any
				// other value follows the checkbox state, so OPCAO_PARTES with every box unchecked
				// yields an empty row list.
				if (pOpcao == OPCAO_COMPLETA || cbPartes[i].isSelected()) {
					// The identification rows come before the section's own forms, and only when
					// section 0 is included.
					if (i == 0) {
						adicionarIdentificacao(lLinhas, lId);
					}
					for (ObjetoNegocio lFicha : lPartes[i]) {
						RelatorioUtil.adicionarCampos(lLinhas, PARTES[i], PARTES[i], lFicha);
					}
				}
			}
			// Keeps insertion order; the keys are the parameter names handed to the "declaracao"
			// report.
			Map<String, String> lParametros = new LinkedHashMap<>();
			// For an ordinary return the title reads "Declaração de Ajuste Anual - IRPF " followed
			// by the formatted exercise.
			lParametros.put("TITULO", tituloDeclaracao(lId) + " - IRPF " + lId.getExercicio().formatado());
			lParametros.put("NOME", lId.getNome().formatado());
			lParametros.put("CPF", lId.getCpf().formatado());
			lParametros.put("EXERCICIO", lId.getExercicio().formatado());
			// Combines two flags; for example, an original return on the full model gives
			// "Original - Deduções legais".
			lParametros.put("TIPO", (lId.isRetificadora() ? "Retificadora" : "Original") + " - " + (lId.isCompleta() ? "Deduções legais" : "Desconto simplificado"));
			// The suggested PDF name is built from the unformatted CPF, with "retif" or "origi"
			// chosen by the retificadora flag.
			String lPdf = IRPFUtil.obterNomeArquivoPDF(lId.getCpf().naoFormatado(), lId.isRetificadora() ? "retif" : "origi", "declaracao", null);
			// cancelou becomes the negation of emitir's result. If an exception is thrown before
			// this assignment, cancelou keeps its previous value.
			cancelou = !RelatorioUtil.emitir(RelatorioUtil.preencher("declaracao", lParametros, lLinhas), salvarImagem, lPdf);
		} catch (Exception e) {
			// The error is logged and then shown with GuiUtil.getParent() as owner, not this
			// panel, whose dialog was closed before printing.
			LogPPGD.erro(e.getMessage());
			GuiUtil.mostrarErro(GuiUtil.getParent(), "Não foi possível " + (salvarImagem ? "salvar" : "imprimir") + " a declaração: " + e.getMessage());
		}
	}

	/** As linhas da identificação da declaração: tipo, modelo, retificadora e recibo. */
	private static void adicionarIdentificacao(List<Map<String, ?>> pLinhas, IdentificadorDeclaracao pId) {
		String lRecibo = pId.getNumReciboTransmitido().naoFormatado();
		String[][] lCampos = { { "Tipo de declaração", tituloDeclaracao(pId) },
				{ "Modelo", pId.isCompleta() ? "Deduções legais (completa)" : "Desconto simplificado" },
				{ "Declaração retificadora", pId.isRetificadora() ? "Sim" : "Não" },
				{ "Número do recibo", lRecibo.isEmpty() || lRecibo.equals(IdentificadorDeclaracao.RECIBO_EM_PREENCHIMENTO) ? "Em preenchimento" : lRecibo } };
		for (String[] lCampo : lCampos) {
			// Each pair becomes one row of section PARTES[0], under the group "Identificação da
			// declaração".
			pLinhas.add(RelatorioUtil.linha(RelatorioUtil.SECAO, PARTES[0], RelatorioUtil.GRUPO, "Identificação da declaração", RelatorioUtil.CAMPO,
					lCampo[0], RelatorioUtil.VALOR, lCampo[1]));
		}
	}

	/** As fichas de cada parte da declaração, na ordem de {@link #PARTES}. */
	private static ObjetoNegocio[][] partes(DeclaracaoIRPF pDec) {
		IdentificadorDeclaracao lId = pDec.getIdentificadorDeclaracao();
		// Copied into an ArrayList because a List.of list cannot be extended with the optional
		// forms below.
		List<ObjetoNegocio> lIdentificacao = new ArrayList<>(List.of(pDec.getContribuinte(), pDec.getDependentes(), pDec.getAlimentandos()));
		// The estate and departure forms follow the contribuinte, dependents and alimentandos, and
		// only for those types of return.
		if (lId.isEspolio()) {
			lIdentificacao.add(pDec.getEspolio());
		}
		if (lId.isSaida()) {
			lIdentificacao.add(pDec.getSaida());
		}
		// The outer array follows PARTES: identification, income, deductions and payments, assets,
		// summary.
		return new ObjetoNegocio[][] { lIdentificacao.toArray(new ObjetoNegocio[0]),
				{ pDec.getRendPJ(), pDec.getRendPFTitular(), pDec.getRendPFDependente(), pDec.getRendTributacaoExclusiva(),
						pDec.getColecaoRendAcmTitular(), pDec.getRendaVariavel(), pDec.getRendaVariavelDependente(), pDec.getAtividadeRural(),
						pDec.getGCAP() },
				{ pDec.getPagamentos(), pDec.getImpostoPago(), pDec.getColecaoEstatutoCriancaAdolescente(), pDec.getColecaoEstatutoIdoso() },
				{ pDec.getBens() }, { pDec.getResumo() } };
	}

	/** O nome do tipo da declaração. */
	static String tituloDeclaracao(IdentificadorDeclaracao pId) {
		// Espólio takes precedence when both flags are set; with neither flag set, the title is
		// the annual adjustment one.
		return pId.isEspolio() ? "Declaração Final de Espólio" : pId.isSaida() ? "Declaração de Saída Definitiva do País" : "Declaração de Ajuste Anual";
	}

	/** Verdadeiro quando nada foi impresso: o usuário cancelou, desistiu de salvar ou houve erro. */
	public boolean isCancelou() {
		return cancelou;
	}
}
