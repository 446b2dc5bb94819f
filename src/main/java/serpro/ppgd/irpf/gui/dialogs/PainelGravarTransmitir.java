/*
 * Builds the panel where the user picks a filled-in income tax declaration by CPF, writes it to
 * disk and sends it through Receitanet. The Ok button, a double-click or one of the CPF
 * constructors hides the hosting dialog and hands the selected table rows to an inner worker,
 * ExecutarGravarIdDeclaracao. For each declaration the worker shows the payment, refund and
 * pending-issue dialogs in turn, rotates old files into backups, writes the new file and then
 * calls transmitirDeclaracao. That last step stores the receipt number, copies the files to the
 * transmitted folder and removes older transmitted declarations of the same CPF. The static recnet
 * client is shared by every instance and is created only by verificaReceitanetOk.
 */
package serpro.ppgd.irpf.gui.dialogs;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableRowSorter;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

import serpro.ppgd.formatosexternos.txt.excecao.GeracaoTxtException;
import serpro.ppgd.infraestrutura.PlataformaPPGD;
import serpro.ppgd.infraestrutura.util.FontesUtil;
import serpro.ppgd.irpf.ColecaoIdDeclaracao;
import serpro.ppgd.irpf.DeclaracaoIRPF;
import serpro.ppgd.irpf.IRPFFacade;
import serpro.ppgd.irpf.IdentificadorDeclaracao;
import serpro.ppgd.irpf.gui.ControladorGui;
import serpro.ppgd.irpf.gui.IRPFBemVindos;
import serpro.ppgd.irpf.gui.TableModelSelecionaDeclaracaoPreenchimento;
import serpro.ppgd.irpf.gui.componente.JTaskAction;
import serpro.ppgd.irpf.gui.util.GuiUtil;
import serpro.ppgd.irpf.gui.util.ProcessoSwing;
import serpro.ppgd.irpf.gui.util.Tarefa;
import serpro.ppgd.irpf.gui.util.tabs.JTaskTabs;
import serpro.ppgd.irpf.tabelas.TabelaAliquotasIRPF;
import serpro.ppgd.irpf.txt.gravacaorestauracao.GravadorTXT;
import serpro.ppgd.irpf.txt.gravacaorestauracao.RepositorioDeclaracaoCentralTxt;
import serpro.ppgd.irpf.txt.util.IRPFTxtUtil;
import serpro.ppgd.irpf.util.AplicacaoPropertiesUtil;
import serpro.ppgd.irpf.util.MensagemUtil;
import serpro.ppgd.negocio.ConstantesGlobais;
import serpro.ppgd.negocio.Pendencia;
import serpro.ppgd.negocio.util.FabricaUtilitarios;
import serpro.ppgd.negocio.util.LogPPGD;
import serpro.ppgd.negocio.util.UtilitariosArquivo;
import serpro.ppgd.negocio.util.UtilitariosString;
import serpro.receitanet.ControleReceitanet;
import serpro.receitanet.Receitanet;

public class PainelGravarTransmitir extends JPanel {

    private static final long serialVersionUID = 1L;

    /**
     * Help topic registered for both the panel and the Ajuda button, so either one opens the same
     * page.
     */
    private static final String HELP_ID = "Como fazer para.../Entregar Declaração";

    /**
     * Title used for the pending-warnings dialog and for the Receitanet message boxes.
     */
    private static final String LABEL_TITULO = "Entregar Declaração";

    /**
     * Read and parsed once, when the class loads; a missing or non-numeric versaoMinimaRecNet
     * property makes Integer.parseInt throw, and class initialization then fails.
     */
    private static final int VERSAO_MINIMA_RECNET = Integer.parseInt(FabricaUtilitarios.getProperties().getProperty("versaoMinimaRecNet"));

    /**
     * Shared by all instances and set only by verificaReceitanetOk; while it is null,
     * transmitirDeclaracao shows the not-installed message instead of sending.
     */
    private static Receitanet recnet = null;

    /**
     * Folder the declaration files are written to; the constructor creates it, and each
     * transmission passes it to a new worker.
     */
    private File dirSelecionado = new File(UtilitariosArquivo.getPathGravadas());

    /**
     * Contrutor padrão para instanciar <code>PainelGravarTransmitir</code>.
     *
     */
    public PainelGravarTransmitir() {
        // Must run first, because setHelpID and configurarPainelDeclaracoes use btnAjuda and the
        // table subpanel, which exist only after initComponents.
        initComponents();
        PlataformaPPGD.getPlataforma().setHelpID(this, HELP_ID);
        PlataformaPPGD.getPlataforma().setHelpID(btnAjuda, HELP_ID);
        // Creates any missing parent folders; the boolean result is ignored, so a folder that
        // cannot be created only shows up later as a write error.
        dirSelecionado.mkdirs();

        // Attaches the listeners that tie the Ok button to the table selection.
        configurarPainelDeclaracoes();
    }

    /**
     * Contrutor disparado para gravar uma declaração específica.
     *
     * @param cpfSelecionado
     */
    public PainelGravarTransmitir(String cpfSelecionado) {
        // Builds the whole panel first, so the table is already filled when the CPF is searched.
        this();
        // Transmission starts only when the CPF is found in the table; otherwise the panel is just
        // hidden.
        boolean selecionouDeclaracao = selecionarDeclaracao(cpfSelecionado);
        if (selecionouDeclaracao) {
            transmitir();
        }
        ((JDialog) SwingUtilities.getRoot(this)).setVisible(false);
    }

    /**
     * Contrutor disparado para gravar uma declaração específica.
     *
     * @param cpfSelecionado
     * @param usarCertificado
     */
    public PainelGravarTransmitir(String cpfSelecionado, boolean usarCertificado) {
        // Same flow as the single-argument constructor, except that the certificate choice is
        // forced before sending.
        this();
        boolean selecionouDeclaracao = selecionarDeclaracao(cpfSelecionado);
        if (selecionouDeclaracao) {
            // Seta a opção que o usuário deu de usar certificação digital:
            chkCertificacaoDigital.setSelected(usarCertificado);
            // transmitDeclaracao reads the checkbox only at send time, so the value must be set
            // before this call.
            transmitir();
        }
        ((JDialog) SwingUtilities.getRoot(this)).setVisible(false);
    }

    /**
     * Scans the model rows in model order and stops at the first row whose unformatted CPF equals
     * the argument. That model index is converted to a view index because the table selection
     * works in view coordinates. Returns false and leaves the selection unchanged when no row
     * matches.
     */
    private boolean selecionarDeclaracao(String cpfSelecionado) {
        boolean selecionouDeclaracao = false;
        TableModelSelecionaDeclaracaoPreenchimento tableModel = (TableModelSelecionaDeclaracaoPreenchimento) subpainelDeclaracoesPreenchimento.getTabela().getModel();
        int selIndice = -1;
        for (int i = 0; i < tableModel.getRowCount(); i++) {
            IdentificadorDeclaracao idAtual = tableModel.getIdentificadorDeclaracao(i);
            if (idAtual.getCpf().naoFormatado().equals(cpfSelecionado)) {
                // Ajustando o indice do model para o view, pois a tabela está ordenada:
                selIndice = ((TableRowSorter<?>) subpainelDeclaracoesPreenchimento.getTabela().getRowSorter()).convertRowIndexToView(i);
                break;
            }
        }
        // -1 means no match; in that case the selection is not touched.
        if (selIndice > -1) {
            subpainelDeclaracoesPreenchimento.getTabela().setRowSelectionInterval(selIndice, selIndice);
            selecionouDeclaracao = true;
        }
        return selecionouDeclaracao;
    }

    /**
     * Keeps the Ok button enabled only while at least one row is selected, and makes a
     * double-click act like pressing Ok.
     */
    private void configurarPainelDeclaracoes() {
        subpainelDeclaracoesPreenchimento.getTabela().addDeclaracaoSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                // Runs on every selection change, so clearing the selection disables Ok again.
                if (subpainelDeclaracoesPreenchimento.getTabela().getSelectedRowCount() > 0) {
                    btnGravar.setEnabled(true);
                } else {
                    btnGravar.setEnabled(false);
                }
            }
        });
        subpainelDeclaracoesPreenchimento.getTabela().addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // The selection check is needed because a double-click can land on an empty area
                // of the table; the handler ignores its event, so null is passed.
                if (e.getClickCount() == 2 && subpainelDeclaracoesPreenchimento.getTabela().getSelectedRowCount() > 0) {
                    btnGravarActionPerformed(null);
                }
            }
        });
    }

    /**
     * This method is called from within the constructor to initialize the form.
     *
     */
    private void initComponents() {
        // Builds the label, the table subpanel, the button column and the certificate checkbox,
        // and lays them out with GroupLayout.
        jLabel1 = new JLabel();
        jPanel1 = new JPanel();
        btnGravar = new JButton();
        btnCancelar = new JButton();
        btnAjuda = new JButton();
        jPanel4 = new JPanel();
        chkCertificacaoDigital = new JCheckBox();
        subpainelDeclaracoesPreenchimento = new SubpainelDeclaracoesPreenchimento();

        setBackground(new Color(241, 245, 249));
        setForeground(new Color(255, 255, 255));
        jLabel1.setFont(FontesUtil.FONTE_NORMAL);
        jLabel1.setForeground(new Color(0, 74, 106));
        jLabel1.setText("Selecione o CPF da Declaração a ser entregue:");
        jPanel1.setBackground(new Color(241, 245, 249));
        jPanel1.setForeground(new Color(255, 255, 255));
        btnGravar.setMnemonic('o');
        btnGravar.setText("Ok");
        // Starts disabled; only the selection listener set in configurarPainelDeclaracoes turns it
        // on.
        btnGravar.setEnabled(false);
        btnGravar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnGravarActionPerformed(evt);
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

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // Buttons sit in one column on the right; btnGravar is given a preferred width of 96.
        jPanel1Layout.setHorizontalGroup(jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel1Layout.createSequentialGroup().addContainerGap().add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(btnCancelar).add(btnAjuda).add(btnGravar, GroupLayout.PREFERRED_SIZE, 96, GroupLayout.PREFERRED_SIZE)).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        // Links the sizes so all three buttons get the same width as the widest one.
        jPanel1Layout.linkSize(new Component[]{btnAjuda, btnCancelar, btnGravar}, GroupLayout.HORIZONTAL);

        // Stacks Ok, Cancelar and Ajuda vertically, with related spacing between them.
        jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel1Layout.createSequentialGroup().addContainerGap().add(btnGravar).addPreferredGap(LayoutStyle.RELATED).add(btnCancelar).addPreferredGap(LayoutStyle.RELATED).add(btnAjuda).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        jPanel1Layout.linkSize(new Component[]{btnAjuda, btnCancelar, btnGravar}, GroupLayout.VERTICAL);

        btnGravar.getAccessibleContext().setAccessibleName("OK");
        jPanel4.setBackground(new Color(241, 245, 249));
        jPanel4.setForeground(new Color(255, 255, 255));
        chkCertificacaoDigital.setBackground(new Color(241, 245, 249));
        chkCertificacaoDigital.setFont(FontesUtil.FONTE_NORMAL);
        chkCertificacaoDigital.setText("Transmitir com certificação Digital");
        chkCertificacaoDigital.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        // The checkbox gets its own panel so it can span the full width under the table.
        jPanel4.add(chkCertificacaoDigital);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Label and table share the left column, which stretches, while the button panel keeps its
        // preferred width on the right.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING, layout.createSequentialGroup().addContainerGap().add(layout.createParallelGroup(GroupLayout.TRAILING).add(jPanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(GroupLayout.LEADING, layout.createSequentialGroup().add(jLabel1).add(0, 0, Short.MAX_VALUE)).add(GroupLayout.LEADING, subpainelDeclaracoesPreenchimento, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addPreferredGap(LayoutStyle.RELATED).add(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addContainerGap()));
        // The table and the button panel share the vertically stretching row, with the checkbox
        // panel pinned below them.
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(layout.createSequentialGroup().addContainerGap().add(jLabel1).addPreferredGap(LayoutStyle.RELATED).add(layout.createParallelGroup(GroupLayout.LEADING).add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(subpainelDeclaracoesPreenchimento, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addPreferredGap(LayoutStyle.RELATED).add(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)));
        jLabel1.getAccessibleContext().setAccessibleName("Selecione o CPF da Declaração a ser gravada. Para colocar o foco na tabela de declarações, aperte a tecla TAB, e utilize as setas para cima e para baixo para navegar pelas declarações.");
    }

    /**
     * Hides the hosting dialog before starting the work. The root component is cast to JDialog, so
     * the panel must be shown inside a JDialog or this throws ClassCastException.
     */
    private void btnGravarActionPerformed(ActionEvent evt) {
        ((JDialog) SwingUtilities.getRoot(this)).setVisible(false);
        transmitir();
    }

    /**
     * Creates a new worker for each call, bound to the current output folder; the worker reads the
     * selection and the checkbox from this panel.
     */
    private void transmitir() {
        ExecutarGravarIdDeclaracao executarGravarIdDeclaracao = new ExecutarGravarIdDeclaracao(dirSelecionado);
        executarGravarIdDeclaracao.gravar();
    }

    /**
     * Only hides the dialog; no selection or file is changed.
     */
    private void btnCancelarActionPerformed(ActionEvent evt) {
        ((JDialog) SwingUtilities.getRoot(this)).setVisible(false);
    }

    private JButton btnAjuda;

    private JButton btnCancelar;

    private JButton btnGravar;

    /**
     * Read in transmitirDeclaracao to choose between sending with or without a digital
     * certificate.
     */
    private JCheckBox chkCertificacaoDigital;

    private JLabel jLabel1;

    private JPanel jPanel1;

    private JPanel jPanel4;

    /**
     * Supplies the declaration table whose model and row sorter are used to map between view and
     * model rows.
     */
    private SubpainelDeclaracoesPreenchimento subpainelDeclaracoesPreenchimento;

    /**
     * Inner worker that processes every selected row in order: it loads the declaration, shows the
     * dialogs, writes the files and transmits them. It uses the outer panel's table and checkbox.
     */
    class ExecutarGravarIdDeclaracao {

        /**
         * Output folder for every declaration in this run; its path is also given to montaNome and
         * gravarDeclaracao.
         */
        private File dir = null;

        public ExecutarGravarIdDeclaracao(File _dir) {
            this.dir = _dir;
        }

        /**
         * Runs the whole write-and-send flow for the selected rows. A row can be skipped with
         * continue when the user cancels a dialog or a file check fails, or the run can stop at
         * once with return when the user chooses to open the pending issues. The finally block
         * always undoes the start flag and the in-progress declaration.
         */
        public void gravar() {
            // Paired with terminarGravacaoDemonstrativo in the finally block, so that pair runs
            // even when no row is selected or an exception escapes.
            ControladorGui.iniciarGravacaoDemonstrativo();
            String path = "";
            TableModelSelecionaDeclaracaoPreenchimento tableModel = (TableModelSelecionaDeclaracaoPreenchimento) subpainelDeclaracoesPreenchimento.getTabela().getModel();

            // These indices are view indices, because the table may be sorted.
            int[] linhasSelecionadas = subpainelDeclaracoesPreenchimento.getTabela().getSelectedRows();

            final int[] rows = new int[linhasSelecionadas.length];
            for (int i = 0; i < rows.length; i++) {
                // Ajustando os indices do view para o model, pois a tabela está ordenável, e o model não está.
                rows[i] = ((TableRowSorter<?>) subpainelDeclaracoesPreenchimento.getTabela().getRowSorter()).convertRowIndexToModel(linhasSelecionadas[i]);
            }
            try {
                // With no selection, only the finally block runs; no message is shown.
                if (rows.length > 0) {
                    path = dir.getPath();

                    // Set to true only after a declaration has been written and validated. If it
                    // is still false after the loop, the user sees the cancellation notice.
                    boolean emiteMsgSucesso = false;
                    for (int i = 0; i < rows.length; i++) {
                        int aux = rows[i];

                        final IdentificadorDeclaracao idAtual = tableModel.getIdentificadorDeclaracao(aux);
                        // A blank folder path stops the loop before any declaration is loaded.
                        if (path.trim().isEmpty()) {
                            break;
                        }
                        // Loads the declaration inside ProcessoSwing.executarTarefa, passing the
                        // CPF and the literal receipt argument used throughout this class, and
                        // casts the returned Object to DeclaracaoIRPF.
                        DeclaracaoIRPF decAtual = (DeclaracaoIRPF) ProcessoSwing.executarTarefa(new Tarefa() {
                            public Object definirTarefa() {
                                return IRPFFacade.getInstancia().recuperarDeclaracaoIRPF(idAtual.getCpf().naoFormatado(), "0000000000");
                            }
                        });

                        decAtual.limparTrabalhoNaoAssalariadoSemLancamento();
                        decAtual.atribuirFichaLancamentosTrabalhoNaoAssalariado();
                        // Marks this declaration as the one being written; the finally block
                        // resets it to null.
                        IRPFFacade.getInstancia().setDeclaracaoEmGravacao(decAtual);
                        boolean simplesIgualCompleta = decAtual.simplesIgualCompleta();
                        boolean simplesEhMelhor = decAtual.simplesEhMelhor();
                        // Offers the better model only for adjustment declarations whose simple
                        // and complete results differ, and only when the other model is better.
                        // Example: completa=true and simplesEhMelhor=true shows the dialog;
                        // completa=false and simplesEhMelhor=true does not.
                        if (!simplesIgualCompleta && idAtual.isAjuste() && (idAtual.isCompleta() && simplesEhMelhor || !idAtual.isCompleta() && !simplesEhMelhor)) {
                            PainelGravacaoEntregaModeloMelhor painelGravacaoEntregaModeloMelhor = new PainelGravacaoEntregaModeloMelhor(decAtual, simplesEhMelhor);
                            GuiUtil.exibeDialog(painelGravacaoEntregaModeloMelhor, true, "Confirmação", false);
                        }
                        // Tax due at or above the minimum table value opens the quota dialog, and
                        // the automatic-debit dialog as well when debit is authorized.
                        if (idAtual.isAjuste() && decAtual.getModelo().getSaldoImpostoPagar().comparacao(">=", TabelaAliquotasIRPF.ConstantesAliquotas.valorMinIAP.getValor())) {
                            PainelImpostoPagar painelImpostoPagar = new PainelImpostoPagar(decAtual);
                            GuiUtil.exibeDialog(painelImpostoPagar, true, "Quotas do Imposto a Pagar", false);
                            if (decAtual.getResumo().getCalculoImposto().getDebitoAutomatico().naoFormatado().equals("autorizado")) {
                                PainelDadosDebitoAutomatico painelDadosBancarios = new PainelDadosDebitoAutomatico(decAtual);
                                GuiUtil.exibeDialog(painelDadosBancarios, true, "Dados do débito automático", false);
                                // An opcao of -1 from the debit dialog skips this declaration: the
                                // cache is cleared and the next row is processed.
                                if (painelDadosBancarios.opcao == -1) {
                                    IRPFFacade.limpaCacheDeclaracoes();
                                    continue;
                                }
                            }
                            ControladorGui.salvarDemonstrativo(decAtual);
                        } else if (decAtual.getModelo().getImpostoRestituir().comparacao(">", "0,00")) {
                            decAtual.getResumo().getCalculoImposto().getDebitoAutomatico().setConteudo("N");
                            PainelDadosRestituicao painelDadosBancarios = new PainelDadosRestituicao(decAtual);
                            GuiUtil.exibeDialog(painelDadosBancarios, true, "Dados da Restituição", false);
                            // Same skip rule as the debit dialog: an opcao of -1 moves on to the
                            // next row.
                            if (painelDadosBancarios.opcao == -1) {
                                IRPFFacade.limpaCacheDeclaracoes();
                                continue;
                            }
                            // Errors from this save are logged and handled inside the task, so
                            // they never reach the outer catch blocks.
                            ProcessoSwing.executarTarefa(new Tarefa() {
                                public Object definirTarefa() {
                                    try {
                                        ControladorGui.salvarDemonstrativo(decAtual);
                                    } catch (Exception ex) {
                                        LogPPGD.erro(ex.getMessage());
                                        ControladorGui.tratarException(ex);
                                    }
                                    return null;
                                }
                            });
                        }
                        // Runs for every declaration that was not skipped, whatever branch was
                        // taken above, and is followed by another save.
                        decAtual.getBens().limparReferenciasInvalidasDependente(decAtual);

                        ControladorGui.salvarDemonstrativo(decAtual);
                        // Builds the pending-issue list from the saved declaration; preExibir has
                        // to run before the error and warning counts are read.
                        List<Pendencia> listaPendencias = FabricaUtilitarios.verificarPendencias(decAtual);
                        PainelVerificarPendencias painelVerificarPendencias = new PainelVerificarPendencias(listaPendencias);
                        painelVerificarPendencias.preExibir();
                        // Blocking errors ask the user whether to open the declaration. Yes opens
                        // the pending-issue panel and ends the whole run; No skips only this
                        // declaration.
                        if (painelVerificarPendencias.getQtdTotalErros() > 0) {
                            if (JOptionPane.showConfirmDialog(PainelGravarTransmitir.this.getParent(), MensagemUtil.getMensagem("gravar_transmitir_erros_impeditivos", new String[]{idAtual.getCpf().formatado(), path}), "Confirmação", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION) {
                                IRPFFacade.limpaCacheDeclaracoes();
                                ControladorGui.abrirDemonstrativo(decAtual, true);
                                ControladorGui.acionarPainel(painelVerificarPendencias);
                                JTaskAction taskAction = ControladorGui.getJanelaPrincipal().getTaskActionDoPainel(PainelVerificarPendencias.class.getName());
                                if (taskAction != null) {
                                    JTaskTabs tabs = ControladorGui.getJanelaPrincipal().getAbas();
                                    tabs.atualizaAbas(taskAction, true);
                                }
                                // Leaves gravar at once: the remaining selected rows are not
                                // processed and no success or cancellation message is shown, but
                                // the finally block still runs.
                                return;
                            } else {
                                IRPFFacade.limpaCacheDeclaracoes();
                                continue;
                            }
                        }
                        // Warnings alone open a modal dialog whose choice is read afterwards from
                        // a static field.
                        if (painelVerificarPendencias.getQtdTotalAvisos() > 0) {
                            PainelGravarTransmitirPendenciasNaoImpeditivas painel = new PainelGravarTransmitirPendenciasNaoImpeditivas();
                            GuiUtil.exibeDialog(painel, true, LABEL_TITULO, true);
                            // 2 opens the pending-issue panel and ends the run, 0 skips this
                            // declaration, and any other value goes on to write the file.
                            int opcao = PainelGravarTransmitirPendenciasNaoImpeditivas.OPCAO_SELECIONADA;
                            if (opcao == 2) {
                                IRPFFacade.limpaCacheDeclaracoes();
                                ControladorGui.abrirDemonstrativo(decAtual, true);
                                ControladorGui.acionarPainel(painelVerificarPendencias);
                                JTaskAction taskAction = ControladorGui.getJanelaPrincipal().getTaskActionDoPainel(PainelVerificarPendencias.class.getName());
                                if (taskAction != null) {
                                    JTaskTabs tabs = ControladorGui.getJanelaPrincipal().getAbas();
                                    tabs.atualizaAbas(taskAction, true);
                                }
                                return;
                            } else if (opcao == 0) {
                                IRPFFacade.limpaCacheDeclaracoes();
                                continue;
                            }
                        }
                        // Sibling file names come from replacing the first ".DEC" in the DEC name;
                        // for example "/x/ABC.DEC" gives "/x/ABC.BAK", "/x/ABC.REC" and
                        // "/x/ABC.RAK". If the name has no ".DEC", all four names are the same.
                        String nomeDec = GravadorTXT.montaNome((byte) 0, path, idAtual);
                        File decFile = new File(nomeDec);
                        File bakFile = new File(nomeDec.replaceFirst("\\.DEC", ".BAK"));
                        File recFile = new File(nomeDec.replaceFirst("\\.DEC", ".REC"));
                        File rakFile = new File(nomeDec.replaceFirst("\\.DEC", ".RAK"));
                        // Keeps one backup: an old BAK is deleted and the current DEC becomes the
                        // BAK. Either failure throws IOException, which the outer catch reports as
                        // a folder-permission error, and that stops the remaining rows.
                        if (decFile.exists()) {
                            if (bakFile.exists()) {
                                if (!bakFile.delete()) {
                                    throw new IOException("Não foi possível apagar arquivo: " + bakFile.getPath());
                                }
                            }
                            if (!decFile.renameTo(bakFile)) {
                                throw new IOException("Não foi possível renomear arquivo: " + decFile.getPath());
                            }
                        }
                        // Same rotation for the REC file into RAK, done before writing so that the
                        // new write does not overwrite them.
                        if (recFile.exists()) {
                            if (rakFile.exists()) {
                                if (!rakFile.delete()) {
                                    throw new IOException("Não foi possível apagar arquivo: " + rakFile.getPath());
                                }
                            }
                            if (!recFile.renameTo(rakFile)) {
                                throw new IOException("Não foi possível renomear arquivo: " + recFile.getPath());
                            }
                        }

                        // Writes the new DEC file into path, which is the name montaNome returned
                        // above.
                        GravadorTXT.gravarDeclaracao(idAtual, path);
                        RepositorioDeclaracaoCentralTxt repDeclaracao = null;
                        try {
                            // Opens the file just written and validates it. An IOException shows
                            // its own message and a different exception shows the generic error;
                            // both skip transmission for this row only.
                            repDeclaracao = new RepositorioDeclaracaoCentralTxt("ARQ_IRPF", new File(nomeDec));
                            repDeclaracao.validarDeclaracaoNaoPersistido();
                        } catch (IOException e) {
                            LogPPGD.erro(e.getMessage());
                            JOptionPane.showMessageDialog(PlataformaPPGD.getPlataforma().getJanelaPrincipal(), e.getMessage(), "Erro", JOptionPane.ERROR_MESSAGE);
                            continue;
                        } catch (Exception e) {
                            LogPPGD.erro(e.getMessage());
                            GuiUtil.mostrarErro("erro_inesperado_gravar_transmitir", new String[]{AplicacaoPropertiesUtil.getVersao(), AplicacaoPropertiesUtil.getNomeAplicacao() + " " + AplicacaoPropertiesUtil.getExercicio()});
                            continue;
                        }
                        // Set before transmission, so a failed send still counts as success for
                        // the final message.
                        emiteMsgSucesso = true;
                        // The boolean result is not used; transmission errors are reported inside
                        // transmitirDeclaracao.
                        transmitirDeclaracao(repDeclaracao, idAtual);
                    }
                    // Reached only when every processed row was skipped or the loop stopped on a
                    // blank path.
                    if (!emiteMsgSucesso) {
                        JOptionPane.showMessageDialog(PlataformaPPGD.getPlataforma().getJanelaPrincipal(), "Entrega cancelada pelo usuário.", "Informação", JOptionPane.INFORMATION_MESSAGE);
                    } else {
                        // Refreshes the recent-declarations list when the welcome panel is on
                        // screen.
                        if (ControladorGui.getPainelAtualmenteExibido() instanceof IRPFBemVindos) {
                            ((IRPFBemVindos) ControladorGui.getPainelAtualmenteExibido()).atualizarListaDeclaracoesRecentes();
                        }
                    }
                }
            } catch (GeracaoTxtException e) {
                // GeracaoTxtException shows its own message, while FileNotFoundException and
                // IOException show the permission message. FileNotFoundException is caught before
                // IOException because it is a subclass of it.
                LogPPGD.erro(e.getMessage());
                JOptionPane.showMessageDialog(PlataformaPPGD.getPlataforma().getJanelaPrincipal(), e.getMessage(), "Erro", JOptionPane.ERROR_MESSAGE);
            } catch (FileNotFoundException e) {
                LogPPGD.erro(e.getMessage());
                JOptionPane.showMessageDialog(PlataformaPPGD.getPlataforma().getJanelaPrincipal(), MensagemUtil.getMensagem("gravar_pasta_sem_permissao"), "Erro", JOptionPane.ERROR_MESSAGE);
            } catch (IOException e) {
                LogPPGD.erro(e.getMessage());
                JOptionPane.showMessageDialog(PlataformaPPGD.getPlataforma().getJanelaPrincipal(), MensagemUtil.getMensagem("gravar_pasta_sem_permissao"), "Erro", JOptionPane.ERROR_MESSAGE);
            } catch (Exception e) {
                // Anything else shows the generic error with the application version, name and
                // year.
                LogPPGD.erro(e.getMessage());
                GuiUtil.mostrarErro("erro_inesperado_gravar_transmitir", new String[]{AplicacaoPropertiesUtil.getVersao(), AplicacaoPropertiesUtil.getNomeAplicacao() + " " + AplicacaoPropertiesUtil.getExercicio()});
            } finally {
                // Clears the declaration in progress even after a return or an exception.
                IRPFFacade.getInstancia().setDeclaracaoEmGravacao(null);
                ControladorGui.terminarGravacaoDemonstrativo();
            }
        }
    }

    /**
     * Static, so code without a panel instance can call it; the year constant fills both message
     * placeholders.
     */
    public static void exibeMsgReceitanetNaoInstalado() {
        JLabel lblMsg = new JLabel(MensagemUtil.getMensagem("mensagem_transmitir_declaracao", new String[]{ConstantesGlobais.EXERCICIO, ConstantesGlobais.EXERCICIO}));
        JOptionPane.showMessageDialog(PlataformaPPGD.getPlataforma().getJanelaPrincipal(), lblMsg, LABEL_TITULO, JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Shows the minimum-version message, filled with the year.
     */
    private void exibeMsgReceitanetVersaoErrada() {
        JOptionPane.showMessageDialog(PlataformaPPGD.getPlataforma().getJanelaPrincipal(), MensagemUtil.getMensagem("versa_minima_recnet", new String[]{ConstantesGlobais.EXERCICIO}), "Versão do Receitanet inválida", JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Creates the Receitanet client lazily, once for all instances. If the constructor throws, the
     * error is logged, recnet stays null and false is returned, so the next call tries again.
     */
    public static boolean verificaReceitanetOk() {
        try {
            if (recnet == null) {
                recnet = new ControleReceitanet();
            }
        } catch (Exception e) {
            LogPPGD.erro(e.getMessage());
            recnet = null;
            return false;
        }
        return true;
    }

    /**
     * Sends the validated DEC file through recnet. On success it stores the receipt number, saves
     * and removes the declaration kept under the literal receipt argument, copies DEC and REC to
     * the transmitted folder, removes older transmitted declarations of the same CPF and offers to
     * print the receipt. Returns true once the success path is entered.
     */
    public boolean transmitirDeclaracao(RepositorioDeclaracaoCentralTxt repDecl, IdentificadorDeclaracao idTransm) {
        // Filled by enviarDeclaracao with the text shown in the success, error and exception
        // dialogs.
        StringBuffer msg = new StringBuffer();
        boolean retorno = false;
        try {
            // A null repository returns false and shows nothing.
            if (repDecl != null) {
                boolean comCertif = chkCertificacaoDigital.isSelected();
                // Stays null until verificaReceitanetOk succeeds, so that check has to come before
                // any send.
                if (recnet == null) {
                    exibeMsgReceitanetNaoInstalado();
                } else {
                    int retornoReceitaNet = recnet.enviarDeclaracao(PlataformaPPGD.getPlataforma().getJanelaPrincipal(), new File(repDecl.getPath()), comCertif, msg);
                    // Return values 0 and 2 take the success path, and 1 shows msg as an error.
                    // Any other value shows nothing and returns false.
                    if (retornoReceitaNet == 0 || retornoReceitaNet == 2) {
                        retorno = true;
                        if (ControladorGui.getPainelAtualmenteExibido() instanceof IRPFBemVindos) {
                            ((IRPFBemVindos) ControladorGui.getPainelAtualmenteExibido()).atualizarListaDeclaracoesRecentes();
                        }
                        // Receipt number read back from the repository is stored in the file and
                        // on both receipt fields of the identifier before the identifier is
                        // recorded.
                        String nrRecibo = repDecl.recuperarNroRecibo();
                        repDecl.atualizarNroReciboTransmitida(nrRecibo);
                        idTransm.getNumReciboDecRetif().setConteudo(nrRecibo);
                        idTransm.getNumReciboTransmitido().setConteudo(nrRecibo);
                        IRPFFacade.criarDeclaracao(idTransm);
                        // Exclui o rascunho:
                        idTransm.getNumReciboTransmitido().setConteudo("0000000000");
                        // Reloads the same CPF under the literal receipt argument, marks it with
                        // the new receipt, saves it and then deletes it through
                        // excluirDemonstrativo.
                        DeclaracaoIRPF dec = IRPFFacade.getInstancia().recuperarDeclaracaoIRPF(idTransm.getCpf().naoFormatado(), "0000000000");
                        dec.getIdentificadorDeclaracao().getNumReciboTransmitido().setConteudo(nrRecibo);
                        ControladorGui.salvarDemonstrativo(dec);
                        IdentificadorDeclaracao idExcluir = new IdentificadorDeclaracao(idTransm.getCpf().naoFormatado(), "0000000000");
                        List<IdentificadorDeclaracao> ids = new ArrayList<IdentificadorDeclaracao>();
                        ids.add(idExcluir);
                        ControladorGui.excluirDemonstrativo(ids);
                        // If a declaration under that receipt argument still exists after the
                        // deletion, its identifier gets the receipt numbers and the declaration is
                        // saved again.
                        if (IRPFFacade.existeDeclaracao(idTransm.getCpf().naoFormatado(), "0000000000")) {
                            IdentificadorDeclaracao idPersistido = IRPFFacade.getInstancia().recuperarIdDeclaracao(idTransm.getCpf().naoFormatado(), "0000000000");
                            idPersistido.getNumReciboDecRetif().setConteudo(nrRecibo);
                            idPersistido.getNumReciboTransmitido().setConteudo(nrRecibo);
                            dec.getIdentificadorDeclaracao().getNumReciboTransmitido().setConteudo(nrRecibo);
                            IRPFFacade.getInstancia().salvarDeclaracao(dec);
                        }

                        // Copia os arquivos DEC e REC para a pasta de transmitidas.
                        String path = repDecl.getPath();
                        String nomeFileDEC = path;
                        // Drops the last four characters and appends ".REC", so "/x/ABC.DEC"
                        // becomes "/x/ABC.REC"; this assumes the path ends in a four-character
                        // extension.
                        String nomeFileREC = path.substring(0, path.length() - 4) + ".REC";
                        path = UtilitariosArquivo.getPathTransmitidas();
                        IRPFTxtUtil.copiaBinariaArquivo(nomeFileDEC, path);
                        // Both files are copied into the transmitted folder, replacing the earlier
                        // value of path.
                        IRPFTxtUtil.copiaBinariaArquivo(nomeFileREC, path);

                        String mensagemDialog = null;
                        // Inserts <BR> about every 100 characters so the message wraps inside the
                        // HTML JLabel.
                        mensagemDialog = UtilitariosString.insereQuebraDeLinha(msg.toString(), 100, "<BR>");
                        // The cache is cleared so the transmitted list below reflects the
                        // identifier just recorded.
                        IRPFFacade.limpaCacheDeclaracoes();
                        // Excluindo as declarações que já foram transmitidas para o contribuinte.
                        ColecaoIdDeclaracao decsTransmitidos = IRPFFacade.getListaIdDeclaracoesTransmitidas();
                        List<IdentificadorDeclaracao> idsExcluir = new ArrayList<IdentificadorDeclaracao>();
                        List<IdentificadorDeclaracao> idsExcluirOriginal = new ArrayList<IdentificadorDeclaracao>();
                        // For the same CPF, keeps only entries with a real receipt that differs
                        // from the new one. Example: after sending a rectifying declaration with
                        // receipt R2, an earlier original with R1 goes to idsExcluirOriginal; an
                        // earlier rectifying one goes to idsExcluir.
                        for (IdentificadorDeclaracao idSelecionado : decsTransmitidos.itens()) {
                            if (idSelecionado.getCpf().naoFormatado().equals(idTransm.getCpf().naoFormatado())) {
                                if (!idSelecionado.getNumReciboTransmitido().naoFormatado().equals("0000000000")) {
                                    if (!idSelecionado.getNumReciboTransmitido().naoFormatado().equals(nrRecibo)) {
                                        if (idSelecionado.isRetificadora()) {
                                            // Se o selecionado foi retificadora, removê-lo
                                            idsExcluir.add(idSelecionado);
                                        } else if (idTransm.isRetificadora()) {
                                            // Se o que transmitiu foi uma retificadora, 
                                            // então remover outras originais, caso tenha
                                            idsExcluirOriginal.add(idSelecionado);
                                        } else {
                                            // Se o que transmitiu foi original, então remover outra original
                                            idsExcluir.add(idSelecionado);
                                        }
                                    }
                                }
                            }
                        }
                        ControladorGui.excluirDemonstrativo(idsExcluir);
                        // Originals are removed through the overload that takes true, kept apart
                        // from the plain removal above.
                        ControladorGui.excluirDemonstrativo(idsExcluirOriginal, true);
                        int ret = JOptionPane.showConfirmDialog(PlataformaPPGD.getPlataforma().getJanelaPrincipal(), new JLabel("<HTML>" + mensagemDialog + "<BR><BR>" + MensagemUtil.getMensagem("confirmarTransmissao") + "</HTML>"), "Imprimir recibo", JOptionPane.YES_NO_OPTION);
                        // 0 is JOptionPane.YES_OPTION; the receipt is printed from the DEC path
                        // that was sent.
                        if (ret == 0) {
                            PainelImprimirRecibo impRec = new PainelImprimirRecibo();
                            impRec.imprimirDec(nomeFileDEC);
                        }
                    } else if (retornoReceitaNet == 1) {
                        // Error result: Receitanet's message is shown wrapped in HTML, and false
                        // is returned.
                        JOptionPane.showMessageDialog(PlataformaPPGD.getPlataforma().getJanelaPrincipal(), new JLabel("<HTML>" + UtilitariosString.insereQuebraDeLinha(msg.toString(), 100, "<BR>") + "</HTML>"), LABEL_TITULO, JOptionPane.ERROR_MESSAGE);
                    }
                }
            }
        } catch (Exception e) {
            // Catches failures from sending and from every later step. msg may be empty here, and
            // retorno keeps true if the failure came after the success path was entered.
            LogPPGD.erro(e.getMessage());
            JOptionPane.showMessageDialog(PlataformaPPGD.getPlataforma().getJanelaPrincipal(), new JLabel("<HTML>" + UtilitariosString.insereQuebraDeLinha(msg.toString(), 100, "<BR>") + "</HTML>"), LABEL_TITULO, JOptionPane.ERROR_MESSAGE);
        }
        return retorno;
    }

}
