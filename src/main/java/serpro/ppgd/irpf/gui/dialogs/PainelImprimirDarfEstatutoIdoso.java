/*
 * Lets the user pick one declaration, from either an in-progress tab or a transmitted tab, and
 * produce the DARF for the donations held in its ColecaoEstatutoIdoso collection, either viewed or
 * printed. The constructor builds the widgets, adds the two subpanels as tabs and wires listeners
 * so that Ok is enabled only while the visible tab's table has a selected row. Ok or a
 * double-click hides the enclosing JDialog and maps the selected row to its model index. It then
 * runs a Tarefa through ProcessoSwing that loads the declaration, validates the donations, picks a
 * reference date and hands everything to ImpressaoDarfDiretamenteDeclaracao. Any message the task
 * returns is shown with GuiUtil.mostrarInfo, and callers read isCancelou afterwards to learn
 * whether Cancel closed the dialog.
 */
package serpro.ppgd.irpf.gui.dialogs;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableRowSorter;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

import serpro.ppgd.infraestrutura.PlataformaPPGD;
import serpro.ppgd.infraestrutura.util.FontesUtil;
import serpro.ppgd.irpf.DeclaracaoIRPF;
import serpro.ppgd.irpf.IRPFFacade;
import serpro.ppgd.irpf.IdentificadorDeclaracao;
import serpro.ppgd.irpf.doacaodeclaracao.ColecaoEstatutoIdoso;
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

public class PainelImprimirDarfEstatutoIdoso extends javax.swing.JPanel {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Set only by Cancel; it stays false when Ok or a double-click closes the dialog, so
	 * isCancelou tells the two exits apart.
	 */
	private boolean cancelou = false;
	private SubpainelDeclaracoesPreenchimento subpainelDeclaracoesPreenchimento;
	private SubpainelDeclaracoesTransmitidas subpainelDeclaracoesTransmitidas;
	
	/**
	 * Help topic registered for both the panel and the Ajuda button, so context help from either
	 * one opens the same page.
	 */
	private static final String HELP_ID = "Como fazer para.../Imprimir Darf - Doações Diretamente na Declaração - Idoso";
	    
	public PainelImprimirDarfEstatutoIdoso() {
		super();
		
		// The widgets must exist before the help IDs are set and the tabs are added below, since
		// both steps use btnAjuda and tabPaneDeclaracoes.
		initComponents();
		
		/* Troca o ID do help */
		PlataformaPPGD.getPlataforma().setHelpID(this, HELP_ID);
		PlataformaPPGD.getPlataforma().setHelpID(btnAjuda, HELP_ID);
		
        subpainelDeclaracoesPreenchimento = new SubpainelDeclaracoesPreenchimento();
        // Single selection matters because the Ok handler only ever uses the first selected row.
        subpainelDeclaracoesPreenchimento.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		
        subpainelDeclaracoesTransmitidas = new SubpainelDeclaracoesTransmitidas();
        subpainelDeclaracoesTransmitidas.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        
		// Tab order fixes the index checks elsewhere: index 0 is the in-progress table and index 1
		// the transmitted one.
		tabPaneDeclaracoes.addTab("Em Preenchimento", new ImageIcon(getClass().getResource("/icones/png16px/Icon_barraTitulo_16px.png")),
				subpainelDeclaracoesPreenchimento);
		tabPaneDeclaracoes.addTab("Transmitidas", new ImageIcon(getClass().getResource("/icones/png16px/AB_transmitido.png")),
				subpainelDeclaracoesTransmitidas);
		
		// Listeners are attached only after both subpanels exist; calling these earlier would
		// dereference null fields.
		configurarBotaoOK();
		configurarPainelComAbas();
		
	}
	
	private void configurarPainelComAbas() {
		tabPaneDeclaracoes.addChangeListener(new ChangeListener(){
            public void stateChanged(ChangeEvent e) {
                // Switching tabs clears the other table's selection, so a hidden selection cannot
                // keep Ok enabled. Ok then reflects whether the table now shown already has a
                // selected row.
                if (tabPaneDeclaracoes.getSelectedIndex() == 0) {

                    subpainelDeclaracoesTransmitidas.getTabela().getSelectionModel().clearSelection();
                    if (subpainelDeclaracoesPreenchimento.getTabela().getSelectedRowCount() > 0) {
                        btnOk.setEnabled(true);
                    } else {
                        btnOk.setEnabled(false);
                    }
                } else {
                	subpainelDeclaracoesPreenchimento.getTabela().getSelectionModel().clearSelection();
                    if (subpainelDeclaracoesTransmitidas.getTabela().getSelectedRowCount() > 0) {
                        btnOk.setEnabled(true);
                    } else {
                        btnOk.setEnabled(false);
                    }
                }
            }
        });
		
	}
	
	private void configurarBotaoOK() {
	
		subpainelDeclaracoesPreenchimento.getTabela().addDeclaracaoSelectionListener(new ListSelectionListener() {
			
			public void valueChanged(ListSelectionEvent e) {
					
				// Ok is enabled only while this table's tab is showing. Selection events from the
				// hidden table, such as the clearSelection done on a tab change, therefore leave
				// Ok disabled.
				if(tabPaneDeclaracoes.getSelectedIndex()==0 && subpainelDeclaracoesPreenchimento.getTabela().getSelectedRowCount()>0){
					btnOk.setEnabled(true);
				}
				else {
					btnOk.setEnabled(false);
				}
				
			}
			
		});
		
		subpainelDeclaracoesPreenchimento.getTabela().addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				// A double-click on a selected row acts like pressing Ok; the null event is never
				// read by btnOkActionPerformed.
				if (e.getClickCount() == 2 && subpainelDeclaracoesPreenchimento.getTabela().getSelectedRowCount() > 0) {
					btnOkActionPerformed(null);
				}
			}
		});
		
		subpainelDeclaracoesTransmitidas.getTabela().addDeclaracaoSelectionListener(new ListSelectionListener() {
			
			public void valueChanged(ListSelectionEvent e) {
					
				// Mirror of the in-progress listener, tied to tab index 1.
				if(tabPaneDeclaracoes.getSelectedIndex()==1 && subpainelDeclaracoesTransmitidas.getTabela().getSelectedRowCount()>0){
					btnOk.setEnabled(true);
				}
				else {
					btnOk.setEnabled(false);
				}
				
			}
			
		});
		
		subpainelDeclaracoesTransmitidas.getTabela().addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() == 2 && subpainelDeclaracoesTransmitidas.getTabela().getSelectedRowCount() > 0) {
					btnOkActionPerformed(null);
				}
			}
		});
		
	}
	
	/**
	 * Used when the data is to be saved rather than printed. Only the label changes and Imprimir
	 * is hidden, leaving Visualizar, selected in initComponents, as the choice, so getTipoOperacao
	 * returns 1.
	 */
	public PainelImprimirDarfEstatutoIdoso(boolean salvarImagem) {
		this();
		if (salvarImagem) {
			jLabel1.setText("<HTML>Selecione o contribuinte cujos dados deseja salvar:</HTML>");
			rbImprimir.setVisible(false);
		}
	}
	
	/**
	 * Ok starts disabled and Visualizar starts selected. The two radio buttons share buttonGroup1,
	 * so at most one of them is selected at a time.
	 */
	private void initComponents() {
		buttonGroup1 = new ButtonGroup();
		jLabel1 = new JLabel();
		jPanel2 = new JPanel();
		btnOk = new JButton();
		btnCancelar = new JButton();
		btnAjuda = new JButton();
		rbImprimir = new JRadioButton();
		rbVisualizar = new JRadioButton();
		jLabel6 = new JLabel();
		tabPaneDeclaracoes = new JTabbedPane();
		setBackground(new Color(241, 245, 249));
		setForeground(new Color(255, 255, 255));
		jLabel1.setFont(FontesUtil.FONTE_NORMAL);
		jLabel1.setForeground(new Color(0, 74, 106));
		jLabel1.setText("Selecione o contribuinte cujos dados deseja imprimir:");
		jPanel2.setBackground(new Color(241, 245, 249));
		jPanel2.setForeground(new Color(255, 255, 255));
		btnOk.setMnemonic('O');
		btnOk.setText("Ok");
		btnOk.setEnabled(false); 
		btnOk.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				btnOkActionPerformed(evt);
			}
		});
		btnCancelar.setMnemonic('C');
		btnCancelar.setText("Cancelar");
		btnCancelar.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				btnCancelarActionPerformed(evt);
			}
		});
		btnAjuda.setMnemonic('A');
		btnAjuda.setText("Ajuda");
		rbImprimir.setBackground(new Color(241, 245, 249));
		buttonGroup1.add(rbImprimir);
		rbImprimir.setFont(FontesUtil.FONTE_NORMAL); 
		rbImprimir.setText("Imprimir");
		rbVisualizar.setBackground(new Color(241, 245, 249));
		buttonGroup1.add(rbVisualizar);
		rbVisualizar.setFont(FontesUtil.FONTE_NORMAL); 
		rbVisualizar.setSelected(true);
		rbVisualizar.setText("Visualizar");
		jLabel6.setFont(FontesUtil.FONTE_NORMAL);
		jLabel6.setForeground(new Color(0, 74, 106));
		jLabel6.setText("Selecione a opção desejada:");
		GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
		jPanel2.setLayout(jPanel2Layout);
		jPanel2Layout.setHorizontalGroup(jPanel2Layout.createParallelGroup(GroupLayout.LEADING).add(
				jPanel2Layout.createSequentialGroup().add(
						jPanel2Layout.createParallelGroup(GroupLayout.LEADING).add(
								jPanel2Layout.createSequentialGroup().addContainerGap().add(
										jPanel2Layout.createParallelGroup(GroupLayout.LEADING).add(btnCancelar).add(btnAjuda).add(btnOk, GroupLayout.PREFERRED_SIZE, 104, GroupLayout.PREFERRED_SIZE)))
								.add(rbImprimir).add(rbVisualizar).add(jLabel6)).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
		// linkSize gives the three buttons one common width, and the call below one common height,
		// whatever their text lengths.
		jPanel2Layout.linkSize(new Component[] { btnAjuda, btnCancelar, btnOk }, GroupLayout.HORIZONTAL);
		jPanel2Layout.setVerticalGroup(jPanel2Layout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING,
				jPanel2Layout.createSequentialGroup().addContainerGap().add(jLabel6, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(
				rbVisualizar).addPreferredGap(LayoutStyle.RELATED).add(rbImprimir).addPreferredGap(LayoutStyle.RELATED, 31, Short.MAX_VALUE).add(
				btnOk).addPreferredGap(LayoutStyle.RELATED).add(btnCancelar).addPreferredGap(LayoutStyle.RELATED).add(btnAjuda).add(111, 111, 111)));
		jPanel2Layout.linkSize(new Component[] { btnAjuda, btnCancelar, btnOk }, GroupLayout.VERTICAL);
		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(
				layout.createSequentialGroup().addContainerGap().add(
						layout.createParallelGroup(GroupLayout.LEADING).add(
								layout.createSequentialGroup().add(tabPaneDeclaracoes).addPreferredGap(LayoutStyle.RELATED).add(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
								.add(layout.createSequentialGroup().add(jLabel1).add(0, 508, Short.MAX_VALUE))).addContainerGap()));
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(
				layout.createSequentialGroup().addContainerGap().add(jLabel1).add(9, 9, 9).add(
						layout.createParallelGroup(GroupLayout.LEADING).add(
								layout.createSequentialGroup().add(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(0, 0, Short.MAX_VALUE)).add(tabPaneDeclaracoes)).addContainerGap()));
		jLabel1.getAccessibleContext().setAccessibleName(
				"Selecione os contribuintes cujos dados deseja imprimir. " + "Para colocar o foco na tabela de declarações," + " aperte a tecla TAB, e utilize as setas para cima e para baixo" + " para navegar pelas declarações.");
	}
	
	/**
	 * Hides the dialog rather than disposing of it. The cast requires the panel's root to be a
	 * JDialog and throws ClassCastException otherwise.
	 */
	private void btnCancelarActionPerformed(ActionEvent evt) {
		cancelou = true;
		((JDialog) SwingUtilities.getRoot(this)).setVisible(false);
	}
	
	/**
	 * The dialog is hidden before the work starts, so any message from the task appears after it
	 * has closed. Both branches below repeat the same steps for the table of the selected tab.
	 */
	private void btnOkActionPerformed(ActionEvent evt) {
		((JDialog) SwingUtilities.getRoot(this)).setVisible(false);
		Object retornoMSGErro = null;
		
		if(tabPaneDeclaracoes.getSelectedIndex()==0){
			int[] linhasSelecionadas = subpainelDeclaracoesPreenchimento.getTabela().getSelectedRows();
			final int[] linhas = new int[linhasSelecionadas.length];
			for (int indice = 0; indice < linhas.length; indice++) {
				// Selected indexes are view positions. Converting through the table's row sorter
				// gives model positions, so the right declaration is found when the table is
				// sorted. The cast requires the sorter to be a TableRowSorter.
				linhas[indice] = ((TableRowSorter) subpainelDeclaracoesPreenchimento.getTabela().getRowSorter()).convertRowIndexToModel(linhasSelecionadas[indice]);
				
			}
			// With no selected row nothing runs and no message is shown.
			if (linhas.length > 0) {
				// Whatever definirTarefa returns comes back here: a message String for a rejected
				// case, or null on success or after a logged unexpected error.
				retornoMSGErro = ProcessoSwing.executarTarefa(new Tarefa() {
					public Object definirTarefa() {
						IdentificadorDeclaracao id = subpainelDeclaracoesPreenchimento.getTabela().getIdentificadorDeclaracao(linhas[0]);
						DeclaracaoIRPF dec = IRPFFacade.getInstancia().recuperarDeclaracaoIRPF(id.getCpf().naoFormatado(),
								id.getNumReciboTransmitido().naoFormatado());
						// Validations run in this order and the first failure wins: gross
						// deduction total above the net total, then more than one donation to the
						// same fund, then incomplete donation data. They sit outside the try, so
						// exceptions thrown by them are not caught below.
						if(dec.getColecaoEstatutoIdoso().getTotalDeducaoIncentivoBruto().comparacao(">", dec.getColecaoEstatutoIdoso().getTotalDeducaoIncentivoLiquido())) {
							return MensagemUtil.getMensagem("darf_nao_gerado_doacao_diretamente_dec_excedeu_limite");
						} else if(dec.getColecaoEstatutoIdoso().existeMaisDeUmaDoacaoParaMesmoFundo()) {
							return MensagemUtil.getMensagem("doacoes_diretamente_dec_mais_de_uma_doacao_mesmo_fundo");
						} else if(dec.getColecaoEstatutoIdoso().existeDoacaoComDadosIncompletos()) {
							return MensagemUtil.getMensagem("darf_nao_gerado_doacao_diretamente_dec_informacoes_incompletas");
						}
						// A retificadora flag of "1" selects "retif" and anything else "origi";
						// the value becomes part of the PDF file name.
						String tipo = dec.getContribuinte().getDeclaracaoRetificadora().formatado().equals("1") ? "retif" : "origi";
						String pathDados = id.getPathArquivo().toString();
						String cpf = id.getCpf().formatado();
						String nome = id.getNome().formatado();
						try {
							Data dataPAAux = new Data();
							// Reference date for the report: espólio declarations take the limit
							// date from the espólio data, saída declarations take the day before
							// the non-resident date, and all others take 31/12 of
							// ConstantesGlobais.ANO_BASE.
							if(id.isEspolio()){
								dataPAAux.setConteudo(dec.getEspolio().obterDataLimiteParaCalculos());
							} else if(id.isSaida()){
								Date dtCondicaoNaoResidente = dec.getSaida().getDtCondicaoNaoResidente().asDate();
								// Without a non-resident date no reference date can be derived, so
								// the task ends through the AplicacaoException handler below.
								if(dtCondicaoNaoResidente == null){
									throw new AplicacaoException("darf_sem_info");
								}
								// Calendar.add rolls across month and year, so a non-resident date
								// on the first of January yields the thirty-first of December of
								// the previous year.
								Calendar c = Calendar.getInstance(new Locale("pt", "BR"));
								c.setTime(dtCondicaoNaoResidente);
								// Usa o dia anterior à data da condição de não residente
								c.add(Calendar.DATE, -1);
								Data diaAnterior = new Data();
								diaAnterior.setConteudo(c.getTime());
								dataPAAux.setConteudo(diaAnterior);
							} else {
								dataPAAux.setConteudo("31/12/" + ConstantesGlobais.ANO_BASE);
							}
							
							ColecaoEstatutoIdoso colecaoEstatutoIdoso = dec.getColecaoEstatutoIdoso();
							// The PDF name is set before the emptiness check, so it is set even
							// when no DARF is produced.
							IRPFUtil.setNomeArquivo(IRPFUtil.obterNomeArquivoPDF(id.getCpf().naoFormatado(), tipo, "darfidoso", null));
							
							// An empty collection, or one in which every donation is zero, yields
							// the darf_sem_info message instead of a report.
							if (colecaoEstatutoIdoso.itens().isEmpty() || colecaoEstatutoIdoso.todasDoacoesZeradas()) {
								return MensagemUtil.getMensagem("darf_sem_info");
							} else {
		
								// The report reads the items at the given path inside the
								// declaration data file. It also gets the operation code from the
								// radio buttons and the formatted reference date.
								ImpressaoDarfDiretamenteDeclaracao imp = new ImpressaoDarfDiretamenteDeclaracao("Darf", "relDarfDoacaoEstatutoIdoso.jasper", pathDados,
										"/classe/colecaoEstatutoIdoso/item", cpf, nome, getTipoOperacao(), dataPAAux.formatado());
								imp.vizualizarDarf();
								
								return null;
								
							}
						}  catch (AplicacaoException e) {
							// Application errors return their message for display. Any other
							// exception is only logged and returns null, so the user sees no
							// message.
							return e.getMessage();
						} catch (Exception e) {
							LogPPGD.erro(e.getMessage());
							return null;
						}
						
					}
				});
				
				// The String cast holds because every non-null value the task returns is a String.
				if (retornoMSGErro != null) {
					GuiUtil.mostrarInfo((String) retornoMSGErro);
				}
			}
		} else {
			// Same steps as the in-progress branch, run against the transmitted table.
			int[] linhasSelecionadas = subpainelDeclaracoesTransmitidas.getTabela().getSelectedRows();
			final int[] linhas = new int[linhasSelecionadas.length];
			for (int indice = 0; indice < linhas.length; indice++) {
				linhas[indice] = ((TableRowSorter) subpainelDeclaracoesTransmitidas.getTabela().getRowSorter()).convertRowIndexToModel(linhasSelecionadas[indice]);
				
			}
			if (linhas.length > 0) {
				retornoMSGErro = ProcessoSwing.executarTarefa(new Tarefa() {
					public Object definirTarefa() {
						IdentificadorDeclaracao id = subpainelDeclaracoesTransmitidas.getTabela().getIdentificadorDeclaracao(linhas[0]);
						DeclaracaoIRPF dec = IRPFFacade.getInstancia().recuperarDeclaracaoIRPF(id.getCpf().naoFormatado(),
								id.getNumReciboTransmitido().naoFormatado());
						if(dec.getColecaoEstatutoIdoso().getTotalDeducaoIncentivoBruto().comparacao(">", dec.getColecaoEstatutoIdoso().getTotalDeducaoIncentivoLiquido())) {
							return MensagemUtil.getMensagem("darf_nao_gerado_doacao_diretamente_dec_excedeu_limite");
						} else if(dec.getColecaoEstatutoIdoso().existeMaisDeUmaDoacaoParaMesmoFundo()) {
							return MensagemUtil.getMensagem("doacoes_diretamente_dec_mais_de_uma_doacao_mesmo_fundo");
						} else if(dec.getColecaoEstatutoIdoso().existeDoacaoComDadosIncompletos()) {
							return MensagemUtil.getMensagem("darf_nao_gerado_doacao_diretamente_dec_informacoes_incompletas");
						}
						String tipo = dec.getContribuinte().getDeclaracaoRetificadora().formatado().equals("1") ? "retif" : "origi";
						String pathDados = id.getPathArquivo().toString();
						String cpf = id.getCpf().formatado();
						String nome = id.getNome().formatado();
						try {
							Data dataPAAux = new Data();
							if(id.isEspolio()){
								dataPAAux.setConteudo(dec.getEspolio().obterDataLimiteParaCalculos());
							} else if(id.isSaida()){
								Date dtCondicaoNaoResidente = dec.getSaida().getDtCondicaoNaoResidente().asDate();
								if(dtCondicaoNaoResidente == null){
									throw new AplicacaoException("darf_sem_info");
								}
								Calendar c = Calendar.getInstance(new Locale("pt", "BR"));
								c.setTime(dtCondicaoNaoResidente);
								// Usa o dia anterior à data da condição de não residente
								c.add(Calendar.DATE, -1);
								Data diaAnterior = new Data();
								diaAnterior.setConteudo(c.getTime());
								dataPAAux.setConteudo(diaAnterior);
							} else {
								dataPAAux.setConteudo("31/12/" + ConstantesGlobais.ANO_BASE);
							}
							
							ColecaoEstatutoIdoso colecaoEstatutoIdoso = dec.getColecaoEstatutoIdoso();
							IRPFUtil.setNomeArquivo(IRPFUtil.obterNomeArquivoPDF(id.getCpf().naoFormatado(), tipo, "darfidoso", null));
							
							if (colecaoEstatutoIdoso.itens().isEmpty() || colecaoEstatutoIdoso.todasDoacoesZeradas()) {
								return MensagemUtil.getMensagem("darf_sem_info");
							} else {
		
								ImpressaoDarfDiretamenteDeclaracao imp = new ImpressaoDarfDiretamenteDeclaracao("Darf", "relDarfDoacaoEstatutoIdoso.jasper", pathDados,
										"/classe/colecaoEstatutoIdoso/item", cpf, nome, getTipoOperacao(), dataPAAux.formatado());
								imp.vizualizarDarf();
								
								return null;
								
							}
						}  catch (AplicacaoException e) {
							return e.getMessage();
						} catch (Exception e) {
							LogPPGD.erro(e.getMessage());
							return null;
						}
						
					}
				});
				
				if (retornoMSGErro != null) {
					GuiUtil.mostrarInfo((String) retornoMSGErro);
				}
			}
		}
		
		
	}
	
	/**
	 * Maps the radio choice to an operation code: 1 for Visualizar, 3 for Imprimir, 0 if neither
	 * is selected. The value is passed as-is to ImpressaoDarfDiretamenteDeclaracao.
	 */
	public int getTipoOperacao() {
		int op = 0;
		if (rbVisualizar.isSelected()) {
			op = 1;
		} else if (rbImprimir.isSelected()) {
			op = 3;
		}
		return op;
	}
	
	/**
	 * Meant to be read after the dialog closes; it is true only if Cancel was pressed.
	 */
	public boolean isCancelou() {
		return cancelou;
	}
	
	// Variables declaration - do not modify
	private JButton btnAjuda;
	private JButton btnCancelar;
	/**
	 * Enabled and disabled by the selection and tab listeners; it is also triggered indirectly by
	 * double-clicks.
	 */
	private JButton btnOk;
	private ButtonGroup buttonGroup1;
	private JLabel jLabel1;
	private JLabel jLabel6;
	private JPanel jPanel2;
	private JRadioButton rbImprimir;
	private JRadioButton rbVisualizar;
	/**
	 * Its selected index decides which subpanel's table the Ok handler reads.
	 */
	private JTabbedPane tabPaneDeclaracoes; 
	// End of variables declaration
	
}
