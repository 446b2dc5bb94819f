/*
 * Builds the panel that starts a pre-filled declaration import and runs that import for one or
 * more .DEC files. The user picks an own or a proxy declaration, and for a proxy a CPF is checked
 * first. iniciar then either downloads the file from the service, signed with a certificate the
 * user selects, or, in the one-argument overload, lets the user choose local files. In both paths
 * the files go to TarefaImportar. That thread splits each file, asks before replacing an existing
 * declaration, creates and saves the declaration with its payer data, and reports the results. The
 * download runs in a SwingWorker whose done() passes the decoded content on as a temporary file.
 */
package serpro.ppgd.irpf.gui.dialogs;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import jsignnet.crypto.X509CertificadoWrapper;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.io.FileUtils;

import serpro.ppgd.cacheni.CacheNI;
import serpro.ppgd.formatosexternos.txt.excecao.GeracaoTxtException;
import serpro.ppgd.gui.filechooser.FileChooser;
import serpro.ppgd.gui.filechooser.FileChooserFactory;
import serpro.ppgd.gui.filechooser.FileChooserResponse;
import serpro.ppgd.gui.xbeans.JEditCPF;
import serpro.ppgd.infraestrutura.PlataformaPPGD;
import serpro.ppgd.infraestrutura.util.FontesUtil;
import serpro.ppgd.irpf.DeclaracaoIRPF;
import serpro.ppgd.irpf.IRPFFacade;
import serpro.ppgd.irpf.IdentificadorDeclaracao;
import serpro.ppgd.irpf.ValidadorNaoNuloIRPF;
import serpro.ppgd.irpf.exception.AplicacaoException;
import serpro.ppgd.irpf.exception.BarramentoException;
import serpro.ppgd.irpf.gui.ControladorGui;
import serpro.ppgd.irpf.gui.IRPFLabelInfo;
import serpro.ppgd.irpf.gui.update.PainelDownloadAtualizacoes;
import serpro.ppgd.irpf.gui.util.GuiUtil;
import serpro.ppgd.irpf.gui.util.ProgressMonitor;
import serpro.ppgd.irpf.gui.util.ProgressUtil;
import serpro.ppgd.irpf.nuvem.BarramentoIRPFService;
import serpro.ppgd.irpf.nuvem.RetornoBarramento;
import serpro.ppgd.irpf.txt.gravacaorestauracao.GravadorTXT;
import serpro.ppgd.irpf.txt.gravacaorestauracao.ImportadorPrePreenchida;
import serpro.ppgd.irpf.txt.gravacaorestauracao.ImportadorTxt;
import serpro.ppgd.irpf.util.MensagemUtil;
import serpro.ppgd.irpf.util.TipoDeclaracaoAES;
import serpro.ppgd.irpf.util.certificadodigital.TokenUtil;
import serpro.ppgd.negocio.CPF;
import serpro.ppgd.negocio.ConstantesGlobais;
import serpro.ppgd.negocio.Logico;
import serpro.ppgd.negocio.RetornoValidacao;
import serpro.ppgd.negocio.util.FabricaUtilitarios;
import serpro.ppgd.negocio.util.LogPPGD;
import serpro.ppgd.negocio.validadoresBasicos.ValidadorCPF;

/**
 * Its only collaborator is the parent panel, which supplies the chosen declaration type; the radio
 * buttons decide whether the CPF panel is shown and used.
 */
public class SubPainelDeclaracaoPrePreenchida extends JPanel {

	/**
	 * Read on every Ok press; a null declaration type there makes importarPrePreenchida do
	 * nothing.
	 */
	private PainelCriarNovaDeclaracao painelPai;
	
    private static final long serialVersionUID = 1L;
    private JButton btnOk;
    private ButtonGroup buttonGroup1;
    private JEditCPF edtCpf;
    private IRPFLabelInfo iRPFLabelInfo1;
    private JPanel jPanel1;
    private JLabel lblAcaoIniciarDeclaracao;
    private JLabel lblCpf;
    private JPanel pnlCPF;
    private JPanel pntTitulo;
    private JRadioButton rdbComProcuracao;
    private JRadioButton rdbSemProcuracao;

    /**
     * The CPF information object must be attached to edtCpf before limparTela runs, because
     * selecting the own-declaration radio clears edtCpf.getInformacao() through its item listener.
     */
    public SubPainelDeclaracaoPrePreenchida(PainelCriarNovaDeclaracao painelPai) {
        initComponents();
        this.painelPai = painelPai;
        
		// Inicializa valor no campo de CPF
		CPF cpf = new CPF(null, "CPF do declarante");
		// Two validators run on each validar() call, a non-null check and a CPF check, both built
		// with level 3.
		cpf.addValidador(new ValidadorNaoNuloIRPF((byte) 3));
		// The subclass sets its message to the "campo_invalido" text with the field name and then
		// delegates, so a bad CPF reports a message with the field's name in it.
		cpf.addValidador(new ValidadorCPF( (byte) 3){
			public RetornoValidacao validarImplementado(){
				setMensagemValidacao(MensagemUtil.getMensagem("campo_invalido", new String[] {cpf.getNomeCampo()}));
				return super.validarImplementado();
			}
		});
		edtCpf.setInformacao(cpf);
        
        limparTela();
    }

    /**
     * Creates the widgets and places them with GroupLayout; in the size arguments -1 is
     * GroupLayout.DEFAULT_SIZE and -2 is GroupLayout.PREFERRED_SIZE.
     */
    private void initComponents() {
        buttonGroup1 = new ButtonGroup();
        pntTitulo = new JPanel();
        lblAcaoIniciarDeclaracao = new JLabel();
        iRPFLabelInfo1 = new IRPFLabelInfo(MensagemUtil.getMensagem("info_prepreenchida"));
        jPanel1 = new JPanel();
        rdbSemProcuracao = new JRadioButton();
        rdbComProcuracao = new JRadioButton();
        pnlCPF = new JPanel();
        edtCpf = new JEditCPF();
        lblCpf = new JLabel();
        btnOk = new JButton();


        setBackground(new Color(254, 254, 254));
        setBorder(BorderFactory.createLineBorder(new Color(211, 222, 232)));

        pntTitulo.setBackground(new Color(205, 224, 239));

        lblAcaoIniciarDeclaracao.setFont(FontesUtil.FONTE_MAIOR);
        lblAcaoIniciarDeclaracao.setForeground(new Color(0, 74, 106));
        lblAcaoIniciarDeclaracao.setText("Obter Declara\u00e7\u00e3o Pr\u00e9-Preenchida");

        GroupLayout pntTituloLayout = new GroupLayout(pntTitulo);
        pntTitulo.setLayout(pntTituloLayout);
        pntTituloLayout.setHorizontalGroup(
            pntTituloLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(pntTituloLayout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(lblAcaoIniciarDeclaracao)
                    .addPreferredGap(ComponentPlacement.RELATED, 504, Short.MAX_VALUE)
                    .addComponent(iRPFLabelInfo1, -2, -1, -2)
                    .addContainerGap())
        );
        pntTituloLayout.setVerticalGroup(
            pntTituloLayout.createParallelGroup(Alignment.LEADING)
                .addComponent(lblAcaoIniciarDeclaracao, -1, 28, Short.MAX_VALUE)
                .addComponent(iRPFLabelInfo1, -1, -1, Short.MAX_VALUE)
        );

        jPanel1.setBackground(new Color(255, 255, 255));

        rdbSemProcuracao.setBackground(new Color(255, 255, 255));
        // Putting both radios in buttonGroup1 makes them exclusive, so exactly one item listener
        // fires SELECTED for each switch.
        buttonGroup1.add(rdbSemProcuracao);
        rdbSemProcuracao.setText("Declara\u00e7\u00e3o pr\u00f3pria");
        rdbSemProcuracao.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                rdbSemProcuracaoItemStateChanged(evt);
            }
        });

        rdbComProcuracao.setBackground(new Color(255, 255, 255));
        buttonGroup1.add(rdbComProcuracao);
        rdbComProcuracao.setText("Declara\u00e7\u00e3o por procura\u00e7\u00e3o");
        rdbComProcuracao.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                rdbComProcuracaoItemStateChanged(evt);
            }
        });

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(rdbSemProcuracao)
                    .addGap(28, 28, 28)
                    .addComponent(rdbComProcuracao)
                    .addContainerGap(-1, Short.MAX_VALUE))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                    .addContainerGap(-1, Short.MAX_VALUE)
                    .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(rdbSemProcuracao)
                        .addComponent(rdbComProcuracao))
                    .addGap(20, 20, 20))
        );

        pnlCPF.setBackground(new Color(255, 255, 255));

        lblCpf.setForeground(new Color(0, 74, 106));
        lblCpf.setText("CPF do declarante");

        GroupLayout pnlCPFLayout = new GroupLayout(pnlCPF);
        pnlCPF.setLayout(pnlCPFLayout);
        pnlCPFLayout.setHorizontalGroup(
            pnlCPFLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(pnlCPFLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(pnlCPFLayout.createParallelGroup(Alignment.LEADING)
                        .addComponent(lblCpf)
                        .addComponent(edtCpf, -2, 147, -2))
                    .addContainerGap(-1, Short.MAX_VALUE))
        );
        pnlCPFLayout.setVerticalGroup(
            pnlCPFLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(pnlCPFLayout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(lblCpf)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(edtCpf, -2, -1, -2)
                    .addContainerGap(-1, Short.MAX_VALUE))
        );

        // Pressing Alt+O triggers the same import as clicking the button.
        btnOk.setMnemonic('o');
        btnOk.setText("Ok");
        btnOk.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnOkActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // The title bar spans the full width, and the radios, CPF panel and Ok button sit in one
        // row below it, pushed to the trailing edge by the stretchable gap.
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addComponent(pntTitulo, -1, -1, Short.MAX_VALUE)
                .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                    .addGap(49, 49, 49)
                    .addComponent(jPanel1, -2, -1, -2)
                    .addPreferredGap(ComponentPlacement.RELATED, -1, Short.MAX_VALUE)
                    .addComponent(pnlCPF, -2, -1, -2)
                    .addGap(18, 18, 18)
                    .addComponent(btnOk, -2, 63, -2)
                    .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addComponent(pntTitulo, -2, -1, -2)
                    .addPreferredGap(ComponentPlacement.RELATED, -1, Short.MAX_VALUE)
                    .addGroup(layout.createParallelGroup(Alignment.LEADING, false)
                        .addComponent(pnlCPF, -1, -1, Short.MAX_VALUE)
                        .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                            .addComponent(btnOk, -2, 27, -2)
                            .addContainerGap())
                        .addComponent(jPanel1, -1, -1, Short.MAX_VALUE)))
        );
    }

    /**
     * Hides the CPF panel and clears its value when switching to an own declaration, so a CPF
     * typed earlier is not carried into a later import.
     */
    private void rdbSemProcuracaoItemStateChanged(ItemEvent evt) {
        if (evt.getStateChange() == ItemEvent.SELECTED) {
            pnlCPF.setVisible(false);
            edtCpf.getInformacao().clear();
        }
    }

    private void rdbComProcuracaoItemStateChanged(ItemEvent evt) {
        if (evt.getStateChange() == ItemEvent.SELECTED) {
            pnlCPF.setVisible(true);
        }
    }

    private void btnOkActionPerformed(ActionEvent evt) {
		importarPrePreenchida();
    }
    
    /**
     * Resets the panel to the own-declaration choice, which through the item listener also hides
     * and clears the CPF field.
     */
    public void limparTela(){
    	rdbSemProcuracao.setSelected(true);
    }
    
    /**
     * Checks the input and then starts the online import; nothing happens while the parent has no
     * declaration type selected.
     */
    public void importarPrePreenchida() {
    	
    	if(painelPai.getTipoDeclaracao() == null){
			return;
		}
    	
    	// Processa os campos aqui
		edtCpf.getInformacao().validar();
		
		String cpf;
		if(rdbComProcuracao.isSelected()) {
			// On an invalid proxy CPF the first most severe validation message is shown and focus
			// returns to the field, and the import is not started.
			if(!edtCpf.getInformacao().isValido()){
				JOptionPane.showMessageDialog(
						PlataformaPPGD
								.getPlataforma()
								.getJanelaPrincipal(),
						new JLabel(edtCpf.getInformacao().getPrimeiroRetornoValidacaoMaisSevero().getMensagemValidacao()),
						"Erro", JOptionPane.ERROR_MESSAGE);
				edtCpf.getComponenteFoco().requestFocusInWindow();
				return;
			}
			cpf = edtCpf.getInformacao().naoFormatado();
		} else {
			// An own declaration passes an empty CPF to the download call.
			cpf = "";
		}
		
		iniciar(cpf, painelPai.getTipoDeclaracao());
    	
    }
    
   /**
    * importar only opens the chooser and starts a thread, so the demonstrative count is refreshed
    * as soon as that call returns, before the import finishes.
    */
   public void iniciar(TipoDeclaracaoAES tipoDeclaracao){

       importar(tipoDeclaracao);

       // Atualiza os demonstrativos
       ControladorGui.atualizarNumeroDemonstrativos();
   }
    
    /**
     * The download runs in a SwingWorker queued on the event thread, so this count update runs
     * before the downloaded file is imported.
     */
    public void iniciar(String cpfDeclaracao, TipoDeclaracaoAES tipoDeclaracao){
       
        importar(cpfDeclaracao, tipoDeclaracao);

        // Atualiza os demonstrativos
        ControladorGui.atualizarNumeroDemonstrativos();
    }
    
    /**
     * Runs on its own thread so the progress monitor and the per-file work do not block the
     * caller. Each file is handled in its own try block, so one failing file is recorded and
     * skipped while the rest go on.
     */
    public class TarefaImportar extends Thread {
		
		private File[] selectedFiles;
		private TipoDeclaracaoAES tipoDeclaracaoAES;
		
		public TarefaImportar(File[] selectedFiles, TipoDeclaracaoAES tipoDeclaracaoAES) {
			this.selectedFiles = selectedFiles;
			this.tipoDeclaracaoAES = tipoDeclaracaoAES;
		}
		
		/**
		 * arquivosComSucesso and arquivosComErro collect file names, one per line, for the
		 * multi-file summary. concluiuImportacao becomes true once any file succeeds, and
		 * confirmacao keeps the last file's answer, so only the single-file message relies on
		 * both.
		 */
		public void run() {
			StringBuffer arquivosComSucesso = new StringBuffer();
			StringBuffer arquivosComErro = new StringBuffer();
			IdentificadorDeclaracao idDeclaracao = null;
			boolean concluiuImportacao = false;
			ProgressMonitor monitor = null;
			int qtdTotal = 0;
			
			try{
				String msgConfirmacao = null;
				
				// Turned on for the whole batch; the outer finally turns it off again even when an
				// exception escapes.
				IRPFFacade.setCacheIdDeclaracao(true);
				
				qtdTotal = selectedFiles.length;
				monitor = ProgressUtil.createProgressMonitor(PlataformaPPGD.getPlataforma()
						.getJanelaPrincipal(), qtdTotal, false, 1000, "Importando");
				boolean confirmacao = true;
				try {
					// Realiza a importacao de cada um dos arquivos .DEC
					for(int i=0; i<qtdTotal; i++){

						confirmacao = true;
						// Reset for each file so that the catch block deletes only the declaration
						// created for the current file, never one imported earlier.
						idDeclaracao = null;
						try {
							// The first file starts the monitor and waits one second; later files
							// only move it, to position i + 1, e.g. "Importando 2 de 3" at step 2.
							if (i == 0) {
								monitor.start("Importando " + (i + 1) + " de " + qtdTotal);
								Thread.sleep(1000);
							} else {
								monitor.setCurrent("Importando " + (i + 1) + " de " + qtdTotal, i + 1);
							}
							
							// Divide o arquivo pré-preenchido
							ImportadorPrePreenchida importadorPrePreenchida = new ImportadorPrePreenchida();
							// The first returned file is the previous-year declaration and the
							// rest are per-payer files; remove(0) takes it out so the list holds
							// only payer files.
							List<File> arquivosCriados = importadorPrePreenchida.dividirEmArquivos(selectedFiles[i]);
							File declaracaoAnoAnterior = arquivosCriados.remove(0);
							
							ImportadorTxt importador = new ImportadorTxt();
							idDeclaracao = importador.restaurarIdDeclaracaoNaoPersistidoAnoAnterior(declaracaoAnoAnterior, true);
							// Overrides the type read from the file with the type the user chose,
							// and marks the id as pre-filled.
							idDeclaracao.getTipoDeclaracaoAES().setConteudo(tipoDeclaracaoAES.getTipo());
							idDeclaracao.getPrepreenchida().setConteudo(Logico.SIM);
							
							// The same fixed second argument is used here and in the later
							// recuperarDeclaracaoIRPF call.
							if(IRPFFacade.existeDeclaracao(
									idDeclaracao.getCpf().naoFormatado(),
									"0000000000")){

								msgConfirmacao = "<html>Já existe declaração do exercício de " + ConstantesGlobais.EXERCICIO +
								" para o CPF " + idDeclaracao.getCpf().formatado() + " em sua base de dados." +
								"<br>Se importar os dados da pré-preenchida de " + ConstantesGlobais.EXERCICIO +
								", as informações existentes serão substituídas" +
								"<br>integralmente." +
								"<br><br>Deseja importar os dados da declaração pré-preenchida de " + ConstantesGlobais.EXERCICIO + "?</html>";
								
								if(JOptionPane.showConfirmDialog(
										PlataformaPPGD.getPlataforma()
												.getJanelaPrincipal(),
										msgConfirmacao, "Confirmação",
										JOptionPane.YES_NO_OPTION,
										JOptionPane.QUESTION_MESSAGE) != JOptionPane.YES_OPTION){
									// If the user declines, the file is skipped and listed neither
									// as success nor as error.
									confirmacao = false;									
								} else {
									List<IdentificadorDeclaracao> listaIds = new ArrayList<IdentificadorDeclaracao>(1);
									listaIds.add(idDeclaracao);
									
									// On confirmation the existing declaration for this CPF is
									// removed first, so the import replaces it entirely.
									ControladorGui.excluirDemonstrativo(listaIds);
								}
							}
							if(confirmacao){
								
								/*
								 * Ao importar uma pré-preenchida é necessário verificar se existe o arquivo .rec (do ano-calendário anterior) 
								 * referente à pré-preenchida.
								 */
								
								boolean temRec = false;
								// Strips the last four characters (".DEC".length()), so
								// "/d/ABC.DEC" becomes "/d/ABC". A .REC or .rec file is then
								// looked for with that base, and also with the first eight
								// characters of the path string as the base.
								String nomeDec = selectedFiles[i].toString();
								nomeDec = nomeDec.substring(0, nomeDec.length() - (".DEC".length()));
								temRec = new File(nomeDec + ".REC").exists() ||
										new File(nomeDec + ".rec").exists() ||
										new File(nomeDec.substring(0,8) + ".REC").exists() ||
										new File(nomeDec.substring(0,8) + ".rec").exists();
							
								// Define que a declaração não é nova
								idDeclaracao.getInNovaDeclaracao().setConteudo(Logico.NAO);
								
								// The id is created before the full import.
								// importarDeclaracaoAnoAnterior returns a new id, so the not-new
								// flag is set again on that one.
								IRPFFacade.criarDeclaracao(idDeclaracao);
								idDeclaracao = importador.importarDeclaracaoAnoAnterior(selectedFiles[i], temRec, tipoDeclaracaoAES, true);								
								idDeclaracao.getInNovaDeclaracao().setConteudo(Logico.NAO);
								// Reloads the declaration just imported so the payer files can be
								// added to it before saving.
								DeclaracaoIRPF dec = IRPFFacade.getInstancia().recuperarDeclaracaoIRPF(idDeclaracao.getCpf().naoFormatado(), "0000000000");

								// Importa FPs
								for (File file : arquivosCriados) {
									// The third argument is the first 11 characters of the second
									// hyphen-separated part of the name, e.g. "X-12345678901Y.txt"
									// gives "12345678901".
									importadorPrePreenchida.importarDadosFontesPagadoras(dec, file, file.getName().split("-")[1].substring(0, 11));
								}
								
								// Salva a declaração
								ControladorGui.salvarDemonstrativo(dec);
								
								// Importa as NIs da declaração
								CacheNI.getInstancia().importarNIs(dec, true);
								
								// Limpa o cache
								IRPFFacade.limpaCacheDeclaracoes();
								concluiuImportacao = true;
								arquivosComSucesso.append(selectedFiles[i].getName() + "\n");
							}
						} catch (Exception e) {
							// Any failure for this file records its name and, if an id was already
							// read, deletes that declaration so no partly imported one is left.
							arquivosComErro.append(selectedFiles[i].getName() + "\n");
							LogPPGD.erro(e.getMessage());

							if (idDeclaracao != null) {
								IRPFFacade.excluirDeclaracao(idDeclaracao);
							}
						}
					}
				}finally{
					// Moves the monitor to the total once the loop ends, including when the loop
					// stops early.
					if(monitor != null){
						monitor.setCurrent("Importando " + qtdTotal + " de " + qtdTotal,
								qtdTotal);	
					}

					// Apaga diretório temporário
					FileUtils.deleteDirectory(new File(ImportadorPrePreenchida.CAMINHO_TEMP_PREPREENCHIDA));
				}
				
				// A single file gives a success, cancelled or error message from the flags above.
				// Only on success is the declaration opened, using the id left by the last loop
				// pass.
				if(selectedFiles.length == 1){
					if(concluiuImportacao){
						GuiUtil.mostrarInfo("importar_prepreenchida_ok");
						ControladorGui.abrirDemonstrativo(idDeclaracao, true);
						
					} else if (!confirmacao){
						GuiUtil.mostrarInfo("importar_prepreenchida_cancelado");
					} else {
						GuiUtil.mostrarInfo("importar_prepreenchida_erro");
					}
					
				} else {
					// For several files, one dialog lists the successful and failed names; a list
					// is set only when it has at least one name.
					PainelResultadoImportacao painelResultadoImportacaoAnoAnterior = new PainelResultadoImportacao();
					if(arquivosComSucesso.toString().length() > 0){
						painelResultadoImportacaoAnoAnterior.setListaDeclaracoesImportadasOK(arquivosComSucesso.toString());
					}
					if(arquivosComErro.toString().length() > 0){
						painelResultadoImportacaoAnoAnterior.setListaDeclaracoesImportadasErro(arquivosComErro.toString());	
					}
					GuiUtil.exibeDialog(painelResultadoImportacaoAnoAnterior, true, MensagemUtil.getMensagem("importar_prepreenchida_titulo", new String[] {ConstantesGlobais.EXERCICIO}), false, 460, 300);
				}
				
			} catch (Exception e) {
				ControladorGui.tratarException(e);
			} finally {
				IRPFFacade.setCacheIdDeclaracao(false);
			}
		}
	}
    
    /**
     * Returns at once; all import work and its messages happen on the new thread.
     */
    public void executarImportar(File[] selectedFiles, TipoDeclaracaoAES tipoDeclaracaoAES){
    	new TarefaImportar(selectedFiles, tipoDeclaracaoAES).start();
    }

    /**
     * Seleciona arquivos .DEC e importa a declaração pré-preenchida.
     * 
     * @param tipoDeclaracaoAES
     */
    public void importar(TipoDeclaracaoAES tipoDeclaracaoAES){
		// Only .DEC files are offered, several can be picked, and closing the chooser without
		// approval imports nothing.
		FileChooser fc = FileChooserFactory.getInstance().createFileChooser();
		fc.setDialogTitle("Importação da Declaração Pré-preenchida do IRPF " + ConstantesGlobais.EXERCICIO);
		fc.setApproveButtonText("OK");
	    fc.setApproveButtonToolTipText("Importa dados da declaração pré-preenchida do IRPF " + ConstantesGlobais.EXERCICIO);
	    fc.setAcceptAllFileFilterUsed(false);
	    fc.setFileFilter(new ImportadorPrePreenchida.DECFilter());
	    fc.setMultiSelectionEnabled(true);
	    FileChooserResponse ret = fc.showOpenDialog(ControladorGui.getJanelaPrincipal());
	    
	    if (ret == FileChooserResponse.APPROVE_OPTION){
	    	File[] selectedFiles = fc.getSelectedFiles();
	    	executarImportar(selectedFiles, tipoDeclaracaoAES);
	    }
    }
    
	/**
	 * Needs a certificate from the user; if none is selected the method returns without showing
	 * anything.
	 */
	public void importar(String cpfDeclaracao, TipoDeclaracaoAES tipoDeclaracaoAES) {
		
		TokenUtil tokenUtil = new TokenUtil();
		final X509CertificadoWrapper certificado = tokenUtil.selecionarCertificado();
		if (certificado != null) {
            PainelDownloadAtualizacoes painelDownload = new PainelDownloadAtualizacoes(
            		"Importando Declaração Pré-Preenchida", GuiUtil.getImage("/icones/png20px/MN_prepreenchida.png"));
            painelDownload.getLblDescricao().setText("Importando...");
            painelDownload.getLblPercentual().setText("");
            // The bar is set to indeterminate because the download gives no progress figures.
            painelDownload.getProgressBar().setIndeterminate(true);

            // Tarefa
            final SwingWorker<RetornoBarramento, Void> sw = new SwingWorker<RetornoBarramento, Void>() {
                @Override
                protected RetornoBarramento doInBackground() throws Exception {
                	
                	// Windows and Linux pass the certificate wrapper itself; other systems pass
                	// its alias and keystore instead.
                	if(FabricaUtilitarios.isWindows() || FabricaUtilitarios.isLinux()) { 
                		return BarramentoIRPFService.importarPrePreenchida(cpfDeclaracao, ConstantesGlobais.EXERCICIO, certificado); 
                	} else {
                		return BarramentoIRPFService.importarPrePreenchida(cpfDeclaracao, ConstantesGlobais.EXERCICIO,
                    			certificado.getAlias(), certificado.getKeystore());
                	}
                }
                
                @Override
                protected void done() {
                	String ex = null;
                	RetornoBarramento retorno = null;
                	try {
						retorno = get();
					} catch (ExecutionException e) {
						Throwable cause = e.getCause();
						// Messages from BarramentoException or AplicacaoException are shown as
						// they are; any other cause is logged and replaced by a generic message.
						if (cause != null
								&& (cause instanceof BarramentoException || cause instanceof AplicacaoException)) {
							ex = cause.getMessage();
							if (cause.getCause() != null) {
								LogPPGD.erro(e.getMessage());
							}
						} else {
							ex = "Ocorreu um erro durante importacao da declaração Pre-Preenchida.";
							LogPPGD.erro(e.getMessage());
						}
					} catch (Exception e) {//CancellationException | InterruptedException
						// After sw.cancel(true), get() throws rather than returning. The
						// connection is closed, in a separate worker off the event thread, only
						// when the caught exception's cause is an InterruptedException or
						// CancellationException; every exception in this branch is reported as a
						// cancellation.
						Throwable cause = e.getCause(); 
						if (cause != null
								&& (cause instanceof InterruptedException || cause instanceof CancellationException)) {
							new SwingWorker<Void, Void>(){
								protected Void doInBackground() throws Exception {
									BarramentoIRPFService.encerrarConexao();
									return null;
								};
							}.execute();
						}
						ex = "A operação foi cancelada.";
					} finally {
                		// The progress dialog is closed before any error is shown or the import
                		// starts, whether get() succeeded or not.
                		GuiUtil.fecharDialog(painelDownload);
					}
                	if (ex != null) {
                		GuiUtil.mostrarErro(ControladorGui.getJanelaPrincipal(), ex);
                	} else {
                		try {
							// The service returns the declaration as Base64 text. It is decoded,
							// written to a temporary file and passed as a one-element array, so
							// TarefaImportar takes its single-file path with its own messages.
							byte[] conteudo = Base64.decodeBase64(retorno.getConteudo().getBytes());
							File arquivo = GravadorTXT.salvarArquivoTemporario(new String(conteudo));
							executarImportar(new File[] {arquivo}, tipoDeclaracaoAES);
						} catch (GeracaoTxtException e) {
							GuiUtil.mostrarErro(ControladorGui.getJanelaPrincipal(), "Ocorreu um erro durante importação da declaração Pre-Preenchida. Não foi possível salvar a declaração.");
						}
                	}
                }
            };
            
            // Cancelar importação
            painelDownload.getBtnCancelar().addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// Passing true lets the worker's thread be interrupted while the request is
					// running.
					sw.cancel(true);
				}
			});

            // Exibir painel de download
			SwingUtilities.invokeLater(new Runnable(){
				public void run(){
		            // The panel is shown through invokeLater so the dialog is created on the event
		            // thread.
		            GuiUtil.exibeDialog(PlataformaPPGD.getPlataforma().getJanelaPrincipal(), painelDownload, true, "Verificar Atualizações", false, null, null, false, 0, false, true);  
				}
			});
            
            // Executa tarefa
            SwingUtilities.invokeLater(new Runnable() {
			    public void run() {
			    	sw.execute();
			    }
			});
		}
	}
}
