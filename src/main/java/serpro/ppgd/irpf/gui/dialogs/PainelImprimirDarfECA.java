/*
 * Lets the user pick one income-tax declaration from either of two tabs, one for declarations in
 * progress and one for transmitted ones, and then view or print the DARF payment slip for
 * donations made directly in the declaration. The Ok button is enabled only while the visible
 * tab's table has a selected row. Switching tabs clears the hidden tab's selection. Ok, or a
 * double click on a row, hides the enclosing dialog and runs a Tarefa through ProcessoSwing. The
 * Tarefa loads the declaration, validates its donations, works out a reference date and hands
 * everything to ImpressaoDarfDiretamenteDeclaracao. The caller reads isCancelou and
 * getTipoOperacao to learn the outcome.
 */
package serpro.ppgd.irpf.gui.dialogs;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import javax.swing.JDialog;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableRowSorter;

import serpro.ppgd.infraestrutura.PlataformaPPGD;
import serpro.ppgd.infraestrutura.util.FontesUtil;
import serpro.ppgd.irpf.DeclaracaoIRPF;
import serpro.ppgd.irpf.IRPFFacade;
import serpro.ppgd.irpf.IdentificadorDeclaracao;
import serpro.ppgd.irpf.doacaodeclaracao.ColecaoEstatutoCriancaAdolescente;
import serpro.ppgd.irpf.exception.AplicacaoException;
import serpro.ppgd.irpf.gui.util.GuiUtil;
import serpro.ppgd.irpf.gui.util.ProcessoSwing;
import serpro.ppgd.irpf.gui.util.Tarefa;
import serpro.ppgd.irpf.impressao.ImpressaoDarfDiretamenteDeclaracao;
import serpro.ppgd.irpf.util.IRPFUtil;
import serpro.ppgd.irpf.util.MensagemUtil;
import serpro.ppgd.negocio.ConstantesGlobais;
import serpro.ppgd.negocio.Data;
import serpro.ppgd.negocio.util.LogPPGD;

/**
 * The panel must sit inside a JDialog, because both button handlers cast
 * SwingUtilities.getRoot(this) to JDialog to hide it.
 */
public class PainelImprimirDarfECA extends javax.swing.JPanel {

	private static final long serialVersionUID = 1L;	
	/**
	 * The same help topic is registered for the panel and for the Ajuda button, so both open the
	 * same help page.
	 */
	private static final String HELP_ID = "Como fazer para.../Imprimir Darf - Doações Diretamente na Declaração - ECA";
	/**
	 * Only the Cancelar handler sets this flag. Closing through Ok leaves it false, so the caller
	 * can tell the two exits apart.
	 */
	private boolean cancelou = false;

	/**
	 * This subpanel is added first and becomes tab index 0. Every handler below relies on that
	 * index to mean the in-progress table.
	 */
	private SubpainelDeclaracoesPreenchimento subpainelDeclaracoesPreenchimento;
	/**
	 * This subpanel is added second and becomes tab index 1, the transmitted table.
	 */
	private SubpainelDeclaracoesTransmitidas subpainelDeclaracoesTransmitidas;
	private javax.swing.JButton btnAjuda;
	private javax.swing.JButton btnCancelar;
	private javax.swing.JButton btnOk;
	private javax.swing.ButtonGroup buttonGroup1;
	private javax.swing.JLabel jLabel1;
	private javax.swing.JLabel jLabel6;
	private javax.swing.JPanel jPanel2;
	private javax.swing.JRadioButton rbImprimir;
	private javax.swing.JRadioButton rbVisualizar;
	private javax.swing.JTabbedPane tabPaneDeclaracoes;

	/**
	 * initComponents must run first, because it creates tabPaneDeclaracoes and btnOk. Both
	 * subpanels must exist before configurarBotaoOK and configurarPainelComAbas attach listeners
	 * to their tables.
	 */
	public PainelImprimirDarfECA() {
		initComponents();
		PlataformaPPGD.getPlataforma().setHelpID(this, HELP_ID);
		PlataformaPPGD.getPlataforma().setHelpID(btnAjuda, HELP_ID);
		subpainelDeclaracoesPreenchimento = new SubpainelDeclaracoesPreenchimento();
		// Single selection keeps at most one selected row, which matches btnOkActionPerformed
		// using only linhas[0].
		subpainelDeclaracoesPreenchimento.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		subpainelDeclaracoesTransmitidas = new SubpainelDeclaracoesTransmitidas();
		subpainelDeclaracoesTransmitidas.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// The order of these addTab calls fixes the indices 0 and 1 that the listeners and
		// btnOkActionPerformed compare against.
		tabPaneDeclaracoes.addTab("Em Preenchimento", new javax.swing.ImageIcon(getClass().getResource("/icones/png16px/Icon_barraTitulo_16px.png")), subpainelDeclaracoesPreenchimento);
		tabPaneDeclaracoes.addTab("Transmitidas", new javax.swing.ImageIcon(getClass().getResource("/icones/png16px/AB_transmitido.png")), subpainelDeclaracoesTransmitidas);
		configurarBotaoOK();
		configurarPainelComAbas();
	}
	
	/**
	 * Keeps only one table holding a selection and recomputes the Ok state whenever the visible
	 * tab changes.
	 */
	private void configurarPainelComAbas() {
		tabPaneDeclaracoes.addChangeListener(new ChangeListener() {

			@Override
			public void stateChanged(ChangeEvent e) {				
				if (tabPaneDeclaracoes.getSelectedIndex() == 0) {
					// The Ok check below runs after the clear. Its result is therefore the final
					// button state, even if the clear made the other table's listener disable the
					// button.
					subpainelDeclaracoesTransmitidas.getTabela().getSelectionModel().clearSelection();
					if(subpainelDeclaracoesPreenchimento.getTabela().getSelectedRowCount() > 0) {
						btnOk.setEnabled(true);
					} else {
						btnOk.setEnabled(false);
					}
				} else {
					// Mirror of the tab 0 branch: the in-progress selection is dropped and Ok
					// follows the transmitted table's selection.
					subpainelDeclaracoesPreenchimento.getTabela().getSelectionModel().clearSelection();
					if(subpainelDeclaracoesTransmitidas.getTabela().getSelectedRowCount() > 0) {
						btnOk.setEnabled(true);
					} else {
						btnOk.setEnabled(false);
					}
				}				
			}
		});
	}

	/**
	 * Each table's listener enables Ok only when its own tab is visible and it has a selected row.
	 * This stops a change in the hidden table from enabling the button.
	 */
	private void configurarBotaoOK() {
		subpainelDeclaracoesPreenchimento.getTabela().addDeclaracaoSelectionListener(new ListSelectionListener() {

			@Override
			public void valueChanged(ListSelectionEvent e) {
				if (tabPaneDeclaracoes.getSelectedIndex() == 0 && subpainelDeclaracoesPreenchimento.getTabela().getSelectedRowCount() > 0) {
					btnOk.setEnabled(true);
				} else {
					btnOk.setEnabled(false);
				}
			}
		});
		
		subpainelDeclaracoesPreenchimento.getTabela().addMouseListener(new MouseAdapter() {

			@Override
			public void mouseClicked(MouseEvent e) {
				// A getClickCount of exactly 2 is required, so a third rapid click (count 3) does
				// not start a second run.
				if (e.getClickCount() == 2 && subpainelDeclaracoesPreenchimento.getTabela().getSelectedRowCount() > 0) {
					// A null event is passed here; btnOkActionPerformed never reads its argument.
					btnOkActionPerformed(null);
				}
			}
		});
			
		subpainelDeclaracoesTransmitidas.getTabela().addDeclaracaoSelectionListener(new ListSelectionListener() {

			@Override
			public void valueChanged(ListSelectionEvent e) {
				// Same rule as the in-progress listener, but for tab index 1.
				if (tabPaneDeclaracoes.getSelectedIndex() == 1 && subpainelDeclaracoesTransmitidas.getTabela().getSelectedRowCount() > 0) {
					btnOk.setEnabled(true);
				} else {
					btnOk.setEnabled(false);
				}
			}
		});
		
		subpainelDeclaracoesTransmitidas.getTabela().addMouseListener(new MouseAdapter() {

			@Override
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() == 2 && subpainelDeclaracoesTransmitidas.getTabela().getSelectedRowCount() > 0) {
					btnOkActionPerformed(null);
				}
			}
		});
	}

	/**
	 * Image-saving variant. It rewords the prompt, hides Imprimir and forces Visualizar, so
	 * getTipoOperacao returns 1.
	 */
	public PainelImprimirDarfECA(boolean salvarImagem) {
		this();
		if (salvarImagem) {
			jLabel1.setText("<HTML>Selecione o contribuinte cujos dados deseja salvar:</HTML>");
			rbImprimir.setVisible(false);
			rbVisualizar.setSelected(true);
		}
	}

	/**
	 * Builds the widgets and nests two GroupLayouts: the tab pane on the left, and the
	 * option/button column (jPanel2) on the right, below jLabel1.
	 */
	private void initComponents() {//GEN-BEGIN:initComponents
		buttonGroup1 = new javax.swing.ButtonGroup();
		jLabel1 = new javax.swing.JLabel();
		jPanel2 = new javax.swing.JPanel();
		btnOk = new javax.swing.JButton();
		btnCancelar = new javax.swing.JButton();
		btnAjuda = new javax.swing.JButton();
		rbImprimir = new javax.swing.JRadioButton();
		rbVisualizar = new javax.swing.JRadioButton();
		jLabel6 = new javax.swing.JLabel();
		tabPaneDeclaracoes = new javax.swing.JTabbedPane();

		setBackground(new java.awt.Color(241, 245, 249));
		setForeground(new java.awt.Color(255, 255, 255));
		jLabel1.setFont(FontesUtil.FONTE_NORMAL);
		jLabel1.setForeground(new java.awt.Color(0, 74, 106));
		jLabel1.setText("Selecione o contribuinte cujos dados deseja imprimir:");
		jPanel2.setBackground(new java.awt.Color(241, 245, 249));
		jPanel2.setForeground(new java.awt.Color(255, 255, 255));
		btnOk.setMnemonic('O');
		btnOk.setText("Ok");
		// Ok starts disabled and is enabled only by the selection and tab listeners.
		btnOk.setEnabled(false);
		btnOk.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btnOkActionPerformed(evt);
			}
		});

		btnCancelar.setMnemonic('C');
		btnCancelar.setText("Cancelar");
		btnCancelar.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btnCancelarActionPerformed(evt);
			}
		});

		btnAjuda.setMnemonic('A');
		btnAjuda.setText("Ajuda");
		rbImprimir.setBackground(new java.awt.Color(241, 245, 249));
		// Both radio buttons share buttonGroup1, so selecting one deselects the other.
		buttonGroup1.add(rbImprimir);
		rbImprimir.setFont(FontesUtil.FONTE_NORMAL);
		rbImprimir.setText("Imprimir");
		rbVisualizar.setBackground(new java.awt.Color(241, 245, 249));
		buttonGroup1.add(rbVisualizar);
		rbVisualizar.setFont(FontesUtil.FONTE_NORMAL);
		// View mode is the default, so getTipoOperacao returns 1 unless the user picks Imprimir.
		rbVisualizar.setSelected(true);
		rbVisualizar.setText("Visualizar");
		jLabel6.setFont(FontesUtil.FONTE_NORMAL);
		jLabel6.setForeground(new java.awt.Color(0, 74, 106));
		jLabel6.setText("Selecione a opção desejada:");
		org.jdesktop.layout.GroupLayout jPanel2Layout = new org.jdesktop.layout.GroupLayout(jPanel2);
		jPanel2.setLayout(jPanel2Layout);
		jPanel2Layout.setHorizontalGroup(jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(jPanel2Layout.createSequentialGroup().add(jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(jPanel2Layout.createSequentialGroup().addContainerGap().add(jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(btnCancelar).add(btnAjuda).add(btnOk, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 104, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))).add(rbImprimir).add(rbVisualizar).add(jLabel6)).addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
		// Ok, Cancelar and Ajuda share one width, which follows Ok's fixed 104-pixel preferred
		// width.
		jPanel2Layout.linkSize(new java.awt.Component[] {btnAjuda, btnCancelar, btnOk}, org.jdesktop.layout.GroupLayout.HORIZONTAL);
		jPanel2Layout.setVerticalGroup(jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(org.jdesktop.layout.GroupLayout.TRAILING, jPanel2Layout.createSequentialGroup().addContainerGap().add(jLabel6, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 20, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(rbVisualizar).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(rbImprimir).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 39, Short.MAX_VALUE).add(btnOk).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(btnCancelar).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(btnAjuda).add(111, 111, 111)));
		jPanel2Layout.linkSize(new java.awt.Component[] {btnAjuda, btnCancelar, btnOk}, org.jdesktop.layout.GroupLayout.VERTICAL);
		org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(layout.createSequentialGroup().addContainerGap().add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(layout.createSequentialGroup().add(tabPaneDeclaracoes).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(jPanel2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)).add(layout.createSequentialGroup().add(jLabel1).add(0, 502, Short.MAX_VALUE))).addContainerGap()));
		layout.setVerticalGroup(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(layout.createSequentialGroup().addContainerGap().add(jLabel1).add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(layout.createSequentialGroup().add(9, 9, 9).add(jPanel2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).add(layout.createSequentialGroup().addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(tabPaneDeclaracoes).addContainerGap()))));
		// The accessible name tells screen-reader users how to reach and navigate the declaration
		// table.
		jLabel1.getAccessibleContext().setAccessibleName("Selecione os contribuintes cujos dados deseja imprimir. Para colocar o foco na tabela de declarações, aperte a tecla TAB, e utilize as setas para cima e para baixo para navegar pelas declarações.");
	}

	/**
	 * Cancelar operacao.
	 * 
	 * @param evt
	 *            Evento de cancelamento.
	 */
	private void btnCancelarActionPerformed(java.awt.event.ActionEvent evt) {
		// This is the only place the flag turns true. The dialog is hidden afterwards without any
		// further work.
		cancelou = true;
		((JDialog) SwingUtilities.getRoot(PainelImprimirDarfECA.this)).setVisible(false);
	}

	/**
	 * Imprime Darf
	 * 
	 * @param evt
	 *            Evento de imprimir Darf
	 */
	private void btnOkActionPerformed(java.awt.event.ActionEvent evt) {
		((JDialog) SwingUtilities.getRoot(PainelImprimirDarfECA.this)).setVisible(false);
		
		// The dialog is already hidden at this point. The visible tab index decides which table
		// supplies the declaration.
		if (tabPaneDeclaracoes.getSelectedIndex() == 0) {
			// getSelectedRows returns view indices. If the user has sorted the table, view row 0
			// may be model row 3, so each index goes through the sorter. The sorter must be a
			// TableRowSorter, or the cast fails.
			int[] linhasSelecionadas = subpainelDeclaracoesPreenchimento.getTabela().getSelectedRows();
			final int[] linhas = new int[linhasSelecionadas.length];
			for (int i = 0; i < linhas.length; i++) {
				linhas[i] = ((TableRowSorter<?>) subpainelDeclaracoesPreenchimento.getTabela().getRowSorter()).convertRowIndexToModel(linhasSelecionadas[i]);
			}
			// With no selection nothing else happens, and the dialog simply stays hidden.
			if (linhas.length > 0) {
				// The Tarefa returns either null or a message string; any non-null value is shown
				// to the user afterwards.
				Object retornoMSGErro = ProcessoSwing.executarTarefa(new Tarefa() {
					public Object definirTarefa() {
						// Only the first converted row is used, and single selection mode
						// guarantees there is at most one.
						IdentificadorDeclaracao id = subpainelDeclaracoesPreenchimento.getTabela().getIdentificadorDeclaracao(linhas[0]);
						// The full declaration is loaded by the unformatted CPF and
						// transmitted-receipt number taken from the row's identifier.
						DeclaracaoIRPF dec = IRPFFacade.getInstancia().recuperarDeclaracaoIRPF(id.getCpf().naoFormatado(), id.getNumReciboTransmitido().naoFormatado());
						//Impede gerar o DARF e emitir um alerta se o cálculo der maior que a base dedução (base imposto).
						if(dec.getColecaoEstatutoCriancaAdolescente().getTotalDeducaoIncentivoBruto().comparacao(">", dec.getColecaoEstatutoCriancaAdolescente().getTotalDeducaoIncentivoLiquido())){						
							// The checks run in a fixed order: limit exceeded, then more than one
							// donation to the same fund, then incomplete data. The first failure's
							// message is returned and no DARF is produced. These checks sit
							// outside the try, so its catch blocks do not cover them.
							return MensagemUtil.getMensagem("darf_nao_gerado_doacao_diretamente_dec_excedeu_limite");
						}
						
						if(dec.getColecaoEstatutoCriancaAdolescente().existeMaisDeUmaDoacaoParaMesmoFundo()){
							return MensagemUtil.getMensagem("doacoes_diretamente_dec_mais_de_uma_doacao_mesmo_fundo");
						}
						
						if(dec.getColecaoEstatutoCriancaAdolescente().existeDoacaoComDadosIncompletos()){
							return MensagemUtil.getMensagem("darf_nao_gerado_doacao_diretamente_dec_informacoes_incompletas");
						}						
						
						// tipo becomes "retif" only when the retificadora field formats as "1",
						// and "origi" otherwise. It feeds the PDF file name.
						String tipo = null;
						if (dec.getContribuinte().getDeclaracaoRetificadora().formatado().equals("1")) {
							tipo = "retif";
						} else {
							tipo = "origi";
						}
						
						// The declaration file path is the report's data source. The expression
						// passed to the report below selects the item entries under
						// colecaoEstatutoCriancaAdolescente.
						String pathDados = id.getPathArquivo().toString();
						String cpf = id.getCpf().formatado();
						String nome = id.getNome().formatado();
						try {
							// The reference date passed to the report depends on the declaration
							// kind: an estate uses its calculation limit date, an exit declaration
							// uses the day before the non-resident date, and any other uses 31/12
							// of ANO_BASE.
							Data dataPAAux = new Data();
							if (id.isEspolio()) {
								dataPAAux.setConteudo(dec.getEspolio().obterDataLimiteParaCalculos());
							} else if (id.isSaida()) {
								Date dtCondicaoNaoResidente = dec.getSaida().getDtCondicaoNaoResidente().asDate();
								// A missing non-resident date raises AplicacaoException, whose
								// message the catch below returns for display.
								if (dtCondicaoNaoResidente == null) {
									throw new AplicacaoException("darf_sem_info");
								}
								Calendar calendario = Calendar.getInstance(new Locale("pt", "BR"));
								calendario.setTime(dtCondicaoNaoResidente);
								//Subtrair um dia
								calendario.add(Calendar.DAY_OF_MONTH, -1);
								Data diaAnterior = new Data();							
								diaAnterior.setConteudo(calendario.getTime());
								dataPAAux.setConteudo(diaAnterior);
							} else {
								dataPAAux.setConteudo("31/12/" + ConstantesGlobais.ANO_BASE);
							}							
							
							ColecaoEstatutoCriancaAdolescente colecaoEstatutoCriancaAdolescente = dec.getColecaoEstatutoCriancaAdolescente();
							// The PDF name is set before the empty check, so it is set even when
							// no DARF is produced.
							IRPFUtil.setNomeArquivo(IRPFUtil.obterNomeArquivoPDF(id.getCpf().naoFormatado(), tipo, "darfeca", null));
							// An empty donation list, or one where every donation is zero, yields
							// the no-information message instead of a report.
							if(colecaoEstatutoCriancaAdolescente.itens().isEmpty() || colecaoEstatutoCriancaAdolescente.todasDoacoesZeradas()) {
								return MensagemUtil.getMensagem("darf_sem_info");
							}
							ImpressaoDarfDiretamenteDeclaracao imp = new ImpressaoDarfDiretamenteDeclaracao("Darf", "relDarfDoacaoECA.jasper", 
									pathDados, "/classe/colecaoEstatutoCriancaAdolescente/item", cpf, nome, getTipoOperacao(), dataPAAux.formatado());
							// The output mode passed in the constructor comes from
							// getTipoOperacao: 1 views the DARF, 3 prints it.
							imp.vizualizarDarf();
						} catch (AplicacaoException e) {
							// Application errors reach the user as the Tarefa's return value.
							return e.getMessage();					
						} catch (Exception e) {
							// Any other exception is only logged, and the Tarefa then returns
							// null, so the user sees no message.
							LogPPGD.erro(e.getMessage());
						}
						return null;
					}
				});
				// The Tarefa only ever returns null or a String, which is what makes this cast
				// hold.
				if (retornoMSGErro != null) {
					GuiUtil.mostrarInfo((String) retornoMSGErro);
				}
			}
		} else {
			// Same flow as the in-progress branch, but reading the transmitted table, tab index 1.
			int[] linhasSelecionadas = subpainelDeclaracoesTransmitidas.getTabela().getSelectedRows();
			final int[] linhas = new int[linhasSelecionadas.length];
			for (int i = 0; i < linhas.length; i++) {
				// Again converts view indices to model indices, so sorting the transmitted table
				// does not pick the wrong declaration.
				linhas[i] = ((TableRowSorter<?>) subpainelDeclaracoesTransmitidas.getTabela().getRowSorter()).convertRowIndexToModel(linhasSelecionadas[i]);
			}
			if (linhas.length > 0) {
				Object retornoMSGErro = ProcessoSwing.executarTarefa(new Tarefa() {
					public Object definirTarefa() {
						IdentificadorDeclaracao id = subpainelDeclaracoesTransmitidas.getTabela().getIdentificadorDeclaracao(linhas[0]);
						DeclaracaoIRPF dec = IRPFFacade.getInstancia().recuperarDeclaracaoIRPF(id.getCpf().naoFormatado(), id.getNumReciboTransmitido().naoFormatado());
						//Impede gerar o DARF e emitir um alerta se o cálculo der maior que a base dedução (base imposto).
						if(dec.getColecaoEstatutoCriancaAdolescente().getTotalDeducaoIncentivoBruto().comparacao(">", dec.getColecaoEstatutoCriancaAdolescente().getTotalDeducaoIncentivoLiquido())){						
							return MensagemUtil.getMensagem("darf_nao_gerado_doacao_diretamente_dec_excedeu_limite");
						}
						
						if(dec.getColecaoEstatutoCriancaAdolescente().existeMaisDeUmaDoacaoParaMesmoFundo()){
							return MensagemUtil.getMensagem("doacoes_diretamente_dec_mais_de_uma_doacao_mesmo_fundo");
						}
						
						if(dec.getColecaoEstatutoCriancaAdolescente().existeDoacaoComDadosIncompletos()){
							return MensagemUtil.getMensagem("darf_nao_gerado_doacao_diretamente_dec_informacoes_incompletas");
						}
						
						String tipo = null;
						if (dec.getContribuinte().getDeclaracaoRetificadora().formatado().equals("1")) {
							tipo = "retif";
						} else {
							tipo = "origi";
						}
						
						String pathDados = id.getPathArquivo().toString();
						String cpf = id.getCpf().formatado();
						String nome = id.getNome().formatado();
						try {
							Data dataPAAux = new Data();
							// The reference-date rules here match the in-progress branch exactly.
							if (id.isEspolio()) {
								dataPAAux.setConteudo(dec.getEspolio().obterDataLimiteParaCalculos());
							} else if (id.isSaida()) {							
								Date dtCondicaoNaoResidente = dec.getSaida().getDtCondicaoNaoResidente().asDate();
								if (dtCondicaoNaoResidente == null) {
									throw new AplicacaoException("darf_sem_info");
								}
								Calendar calendario = Calendar.getInstance(new Locale("pt", "BR"));
								calendario.setTime(dtCondicaoNaoResidente);
								//Subtrair um dia
								calendario.add(Calendar.DAY_OF_MONTH, -1);
								Data diaAnterior = new Data();							
								diaAnterior.setConteudo(calendario.getTime());
								dataPAAux.setConteudo(diaAnterior);
							} else {
								dataPAAux.setConteudo("31/12/" + ConstantesGlobais.ANO_BASE);
							}
							
							ColecaoEstatutoCriancaAdolescente colecaoEstatutoCriancaAdolescente = dec.getColecaoEstatutoCriancaAdolescente();
							IRPFUtil.setNomeArquivo(IRPFUtil.obterNomeArquivoPDF(id.getCpf().naoFormatado(), tipo, "darfeca", null));
							// An empty or all-zero donation list again stops before the report is
							// built.
							if(colecaoEstatutoCriancaAdolescente.itens().isEmpty() || colecaoEstatutoCriancaAdolescente.todasDoacoesZeradas()) {
								return MensagemUtil.getMensagem("darf_sem_info");
							}
							ImpressaoDarfDiretamenteDeclaracao imp = new ImpressaoDarfDiretamenteDeclaracao("Darf", "relDarfDoacaoECA.jasper", 
									pathDados, "/classe/colecaoEstatutoCriancaAdolescente/item", cpf, nome, getTipoOperacao(), dataPAAux.formatado());
							// The DARF is produced in the mode currently chosen by the radio
							// buttons.
							imp.vizualizarDarf();
						} catch (AplicacaoException e) {
							return e.getMessage();					
						} catch (Exception e) {
							// As in the other branch, unexpected exceptions are only logged and
							// the user gets no message.
							LogPPGD.erro(e.getMessage());
						}
						return null;
					}
				});
				if (retornoMSGErro != null) {
					GuiUtil.mostrarInfo((String) retornoMSGErro);
				}
			}
		}
	}

	/**
	 * Obtem o tipo de operacao.
	 * 
	 * @return Tipo de operacao.
	 */
	public int getTipoOperacao() {
		// Maps the radio buttons to an operation code: 1 for Visualizar, 3 for Imprimir, and 0
		// when neither is selected.
		if (rbVisualizar.isSelected()) {
			return 1;
		} else if (rbImprimir.isSelected()) {
			return 3;
		}
		return 0;
	}

	/**
	 * Informa se cancelou.
	 * 
	 * @return cancelou Cancelou
	 */
	public boolean isCancelou() {
		// This stays false after an Ok, a double click, or a dialog closed by any path other than
		// Cancelar.
		return cancelou;
	};
}
