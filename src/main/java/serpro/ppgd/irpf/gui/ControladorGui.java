package serpro.ppgd.irpf.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.prefs.Preferences;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.text.JTextComponent;

import org.apache.commons.io.FileUtils;

import serpro.ppgd.app.acoes.AbrirCalculadoraAction;
import serpro.ppgd.app.acoes.ConverterDeclaracaoAction;
import serpro.ppgd.cacheni.CacheNI;
import serpro.ppgd.formatosexternos.txt.excecao.GeracaoTxtException;
import serpro.ppgd.gui.pendencia.MapeamentoInformacaoEditCampo;
import serpro.ppgd.gui.xbeans.autocomplete.JAutoCompleteEditCPF;
import serpro.ppgd.infraestrutura.PlataformaPPGD;
import serpro.ppgd.infraestrutura.util.PainelCacher;
import serpro.ppgd.irpf.DeclaracaoIRPF;
import serpro.ppgd.irpf.IRPFFacade;
import serpro.ppgd.irpf.IdentificadorDeclaracao;
import serpro.ppgd.irpf.exception.AplicacaoException;
import serpro.ppgd.irpf.gui.atividaderural.TableMovimentacaoRebanho;
import serpro.ppgd.irpf.gui.dashboard.fichas.ButtonFicha2;
import serpro.ppgd.irpf.gui.listener.CabecalhoFichaListener;
import serpro.ppgd.irpf.gui.listener.DemonstrativoListener;
import serpro.ppgd.irpf.gui.listener.FavoritoEvent;
import serpro.ppgd.irpf.gui.listener.FavoritoListener;
import serpro.ppgd.irpf.gui.listener.HelpListener;
import serpro.ppgd.irpf.gui.listener.MensagemFichaListener;
import serpro.ppgd.irpf.gui.util.GuiUtil;
import serpro.ppgd.irpf.gui.util.ProcessoSwing;
import serpro.ppgd.irpf.gui.util.Tarefa;
import serpro.ppgd.irpf.gui.util.TarefaComExcecao;
import serpro.ppgd.irpf.txt.gravacaorestauracao.ImportadorTxt;
import serpro.ppgd.irpf.util.AplicacaoPropertiesUtil;
import serpro.ppgd.irpf.util.IRPFUtil;
import serpro.ppgd.negocio.ConstantesGlobais;
import serpro.ppgd.negocio.Logico;
import serpro.ppgd.negocio.util.FabricaUtilitarios;
import serpro.ppgd.negocio.util.LogPPGD;
import serpro.ppgd.persistenciagenerica.BackupInexistenteException;
import serpro.ppgd.persistenciagenerica.HashInvalidoException;

/**
 * Controlador centralizado para as funcoes globais da gui. Ex: atualizar numero
 * de formularios abertos e salvos, subtitulo para os formularios, contador de
 * favoritos, titulo de pagina, etc.
 */
public class ControladorGui {

    //-----------------------------------------------------------------------------------------
    //
    // Atributos
    //
    //-----------------------------------------------------------------------------------------

    /** formulario atualemente aberto */
    private static DeclaracaoIRPF demonstrativoAberto = null;

    /** tela atualemente exibida */
    private static PainelDemonstrativoIf painelAtualmenteExibido = null;

    /**
     * Lista contendo as instacias interessadas em receber evento da alteracao
     * da selecao de um demonstrativo na arvore de demonstrativos
     */
    private static List<DemonstrativoListener> listaEscutadores = null;

    /** Listeners para alteracao da panel do cabecalho */
    private static List<CabecalhoFichaListener> listaEscutadoresCabecalhoFicha = null;

    /** Listeners para alteracao da panel do texto de ajuda */
    private static List<MensagemFichaListener> listaEscutadoresMensagemFicha = null;

    /** Listeners para alteracao da hyperlink da ajuda contextual */
    private static List<HelpListener> listaEscutadoresHelp = null;

    /** Listeners para atualização do número de favoritos */
    private static List<FavoritoListener> listaEscutadoresFavoritos = null;

    /** Armazenar preferencias do sistema */
    private static final Preferences preferences = Preferences.userNodeForPackage(DeclaracaoIRPF.class);

    /** Indica se o NI deve ser memorizado */
    public static final String CACHE_NI_LIGADO_PREF = "CacheNILigado";

    /**
     * Indica se a mensagem inicial do cache ni deve ser mostrada a cada abertura
     * da Declaração
     */
    public static final String CACHE_NI_MSG_INICIAL_EXIBIDA_PREF = "CacheNIMsgInicial";

    /**
     * The key embeds the exercício, so a "do not show novidades" choice applies to one exercício
     * only.
     */
    public static final String NAO_EXIBIR_NOVIDADES_IRPF = "NaoExibirNovidades" + AplicacaoPropertiesUtil.getExercicio();

    /**
     * Flag indicando se o modo da GUI é readonly, desabilita todos os campos e
     * lista de campos
     */
    private static boolean readOnly = false;

    //-----------------------------------------------------------------------------------------
    //
    // Metodos
    //
    //-----------------------------------------------------------------------------------------

    /**
     * Usado para bloquear acesso de escrita na tela. Quando ativado, vários
     * metodos da GUI serão desabilitados (ex: botões, etc)
     */
    public static void setReadOnlyMode(boolean flag) {
        readOnly = flag;
    }

    /** @see #setReadOnlyMode(boolean) */
    public static boolean isReadOnly() {
        return readOnly;
    }

    /**
     * Recuperar o objeto Preferences com as preferencias salvas do sistema
     */
    public static Preferences getIRPFPreferences() {
        return ControladorGui.preferences;
    }

    /**
     * Dispara o evento que indica que um novo demonstrativo foi aberto
     */
    private static void dispatchDemonstrativoAberto() {
        if (ControladorGui.listaEscutadores != null) {
            for (DemonstrativoListener lListener : ControladorGui.listaEscutadores) {
                lListener.demonstrativoAberto();
            }
        }
    }

    /**
     * Dispara o evento que indica que um demonstrativo está prestes a ser
     * fechado
     * 
     * Obs: Caso qualquer um dos listeners da lista retorne false, o metodo deve
     * ser interrompido e retornar false para o chamador.
     */
    private static boolean dispatchDemonstrativoVaiFechar() {
        // Dispatch stops at the first veto, so later listeners are not asked. An empty or null
        // list means no veto, and the result is true.
        if (ControladorGui.listaEscutadores != null) {
            for (DemonstrativoListener lListener : ControladorGui.listaEscutadores) {
                if (!lListener.demonstrativoVaiFechar()) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Dispara o evento que indica que o demonstrativo foi fechado
     */
    private static void dispatchDemonstrativoFechado() {
        if (ControladorGui.listaEscutadores != null) {
            for (DemonstrativoListener lListener : ControladorGui.listaEscutadores) {
                lListener.demonstrativoFechado();
            }
        }
    }

    /**
     * Dispara o evento que indica que o demonstrativo foi salvo.
     */
    private static void dispatchDemonstrativoSalvo() {
        if (ControladorGui.listaEscutadores != null) {
            for (DemonstrativoListener lListener : ControladorGui.listaEscutadores) {
                lListener.demonstrativoSalvo();
            }
        }
    }

    /**
     * Dispara o evento que indica que o numero de demonstrativos foi alterado
     */
    private static void dispatchMudouNumeroDemonstrativos() {
        if (ControladorGui.listaEscutadores != null) {
            for (DemonstrativoListener lListener : ControladorGui.listaEscutadores) {
                lListener.mudouNumeroDemonstrativos();
            }
        }
    }

    /**
     * Dispara o evento que indica que a opção de tributação foi alterado.
     * 
     * @param dec Declaração que teve a alteração, se null usar o painel demonstrativo aberto
     */
    private static void dispatchAlterouOpcaoTributacao(DeclaracaoIRPF dec) {
        if (ControladorGui.listaEscutadores != null) {
            for (DemonstrativoListener lListener : ControladorGui.listaEscutadores) {
                lListener.alterouOpcaoTributacao(dec);
            }
        }
    }

    /**
     * Dispara o evento que indica que o demonstrativo está prestes a ser
     * gravado para um arquivo TXT.
     */
    private static boolean dispatchDemonstrativoVaiGravar() {
        // Listener results are ignored here, so this always returns true.
        if (ControladorGui.listaEscutadores != null) {
            for (DemonstrativoListener lListener : ControladorGui.listaEscutadores) {
                lListener.demonstrativoVaiGravar();
            }
        }
        return true;
    }

    /**
     * Dispara o evento que indica que o demonstrativo foi gravado para um
     * arquivo TXT.
     */
    private static void dispatchDemonstrativoGravado() {
        if (ControladorGui.listaEscutadores != null) {
            for (DemonstrativoListener lListener : ControladorGui.listaEscutadores) {
                lListener.demonstrativoGravado();
            }
        }
    }

    /**
     * Dispara o evento que indica que o numero de favoritos foi alterado
     */
    private static void dispatchMudouNumeroFavoritos(FavoritoEvent event) {
        if (ControladorGui.listaEscutadoresFavoritos != null) {
            for (FavoritoListener lListener : ControladorGui.listaEscutadoresFavoritos) {
                lListener.mudouNumeroFavoritos(event);
            }
        }
    }

    /**
     * Dispara o evento que indica que o cabecalho foi alterado
     */
    private static void dispatchMudouCabecalho(String novoTextoCabecalho) {
        if (ControladorGui.listaEscutadoresCabecalhoFicha != null) {
            for (CabecalhoFichaListener lListener : ControladorGui.listaEscutadoresCabecalhoFicha) {
                lListener.cabecalhoAlterado(novoTextoCabecalho);
            }
        }
    }

    /**
     * Dispara o evento que indica que a mensagem de ajuda foi alterada
     */
    private static void dispatchMudouMensagem(String novaMensagem) {
        if (ControladorGui.listaEscutadoresMensagemFicha != null) {
            for (MensagemFichaListener lListener : ControladorGui.listaEscutadoresMensagemFicha) {
                lListener.mensagemAlterada(novaMensagem);
            }
        }
    }

    /**
     * Dispara o evento que indica que o id da ajuda contextual foi alterado
     */
    private static void dispatchMudouHelpId(String novoHelpId) {
        if (ControladorGui.listaEscutadoresHelp != null) {
            for (HelpListener lListener : ControladorGui.listaEscutadoresHelp) {
                lListener.helpIdAlterado(novoHelpId);
            }
        }
    }

    /**
     * Adiciona um listener a lista de interessados
     */
    public static void addDemonstrativoListener(DemonstrativoListener pListener) {
        if (ControladorGui.listaEscutadores == null) {
            ControladorGui.listaEscutadores = new ArrayList<>();
        }
        ControladorGui.listaEscutadores.add(pListener);
    }

    /**
     * Remove um listener da lista de interessados
     */
    public static void removeDemonstrativoListener(DemonstrativoListener pListener) {
        // Removing the last listener sets the list back to null, and the dispatch methods treat
        // null as having no listeners. Add methods recreate the list on demand and accept
        // duplicates.
        if (ControladorGui.listaEscutadores != null) {
            ControladorGui.listaEscutadores.remove(pListener);
            if (ControladorGui.listaEscutadores.isEmpty()) {
                ControladorGui.listaEscutadores = null;
            }
        }
    }

    /**
     * Adiciona um listener a lista de interessados para o evento de atualizacao
     * do cabecalho
     */
    public static void addCabecalhoFichaListener(CabecalhoFichaListener pListener) {
        if (ControladorGui.listaEscutadoresCabecalhoFicha == null) {
            ControladorGui.listaEscutadoresCabecalhoFicha = new ArrayList<>();
        }

        ControladorGui.listaEscutadoresCabecalhoFicha.add(pListener);
    }

    /**
     * Adiciona um listener a lista de interessados para o evento de atualizacao
     * da mensagem da Ficha
     */
    public static void addMensagemFichaListener(MensagemFichaListener pListener) {
        if (ControladorGui.listaEscutadoresMensagemFicha == null) {
            ControladorGui.listaEscutadoresMensagemFicha = new ArrayList<>();
        }

        ControladorGui.listaEscutadoresMensagemFicha.add(pListener);
    }

    /**
     * Remove um listener a lista de interessados para o evento de atualizacao
     * da mensagem da Ficha
     */
    public static void removeMensagemFichaListener(MensagemFichaListener pListener) {
        if (ControladorGui.listaEscutadoresMensagemFicha != null) {
            ControladorGui.listaEscutadoresMensagemFicha.remove(pListener);

            if (ControladorGui.listaEscutadoresMensagemFicha.isEmpty()) {
                ControladorGui.listaEscutadoresMensagemFicha = null;
            }
        }
    }

    /**
     * Adiciona um listener a lista de interessados para o evento de atualizacao
     * do help
     */
    public static void addHelpListener(HelpListener pListener) {
        if (ControladorGui.listaEscutadoresHelp == null) {
            ControladorGui.listaEscutadoresHelp = new ArrayList<>();
        }

        ControladorGui.listaEscutadoresHelp.add(pListener);
    }

    /**
     * Remove um listener a lista de interessados para o evento de atualizacao
     * do help
     */
    public static void removeHelpListener(HelpListener pListener) {
        if (ControladorGui.listaEscutadoresHelp != null) {
            ControladorGui.listaEscutadoresHelp.remove(pListener);

            if (ControladorGui.listaEscutadoresHelp.isEmpty()) {
                ControladorGui.listaEscutadoresHelp = null;
            }
        }
    }

    /**
     * Adiciona um listener a lista de interessados para o evento de atualizacao
     * de favoritos
     */
    public static void addFavoritoListener(FavoritoListener pListener) {
        if (ControladorGui.listaEscutadoresFavoritos == null) {
            ControladorGui.listaEscutadoresFavoritos = new ArrayList<>();
        }

        ControladorGui.listaEscutadoresFavoritos.add(pListener);
    }

    /**
     * Remove um listener a lista de interessados para o evento de atualizacao
     * de favoritos
     */
    public static void removeFavoritoListener(FavoritoListener pListener) {
        if (ControladorGui.listaEscutadoresFavoritos != null) {
            ControladorGui.listaEscutadoresFavoritos.remove(pListener);

            if (ControladorGui.listaEscutadoresFavoritos.isEmpty()) {
                ControladorGui.listaEscutadoresFavoritos = null;
            }
        }
    }

    /**
     * Incializar
     */
    public static void init() {
        // Listeners registered before init are synchronised with the current open or closed state.
        // The welcome panel is registered afterwards, so it receives only later events.
        if (isDemonstrativoAberto()) {
            dispatchDemonstrativoAberto();
        } else {
            dispatchDemonstrativoFechado();
        }
        dispatchMudouNumeroDemonstrativos();

        // The welcome panel comes from the panel cache. It is both a declaration listener and the
        // first panel shown.
        IRPFBemVindos painelBemVindos = (IRPFBemVindos)PainelCacher .getInstancia().obtemUrgentemente(NavegacaoIf.PAINEL_BEM_VINDOS);
        ControladorGui.addDemonstrativoListener(painelBemVindos);
        ControladorGui.acionarPainel(painelBemVindos);
    }

    /**
     * Recuperar formulario aberto
     */
    public static DeclaracaoIRPF getDemonstrativoAberto() {
        return ControladorGui.demonstrativoAberto;
    }

    /**
     * Alterar formulario aberto
     */
    private static void setDemonstrativoAberto(DeclaracaoIRPF pDemonstrativoAberto) {
        ControladorGui.demonstrativoAberto = pDemonstrativoAberto;
    }

    /**
     * Define a tela que está sendo exibida no momento
     */
    public static void setPainelAtualmenteExibido(PainelDemonstrativoIf pPainelAtualmenteExibido) {
        ControladorGui.painelAtualmenteExibido = pPainelAtualmenteExibido;
    }

    /**
     * Recuperar a tela atualmente exibida
     */
    public static PainelDemonstrativoIf getPainelAtualmenteExibido() {
        return ControladorGui.painelAtualmenteExibido;
    }

    public static void atualizarListaPainelAtual() {
        PainelDemonstrativoIf painel = ControladorGui.getPainelAtualmenteExibido();
        if (painel != null && painel instanceof PainelDemonstrativoAb) {
            ((PainelDemonstrativoAb)painel).atualizarLista();
        }
    }

    /**
     * Tratar o erro exibindo uma mensagem adequada para o usuario, gerando um
     * log do erro, etc
     */
    public static void tratarException(Exception pExcecao) {
        if (pExcecao instanceof AplicacaoException) {
            GuiUtil.mostrarErro(pExcecao);
        } else if (pExcecao instanceof HashInvalidoException) {
            HashInvalidoException ex = (HashInvalidoException)pExcecao;
            FabricaUtilitarios.printStackEmDesenvolvimento(pExcecao);
            // Only a HashInvalidoException offers backup restoration. A missing backup is reported
            // together with the backup path. Exceptions that are neither AplicacaoException nor
            // HashInvalidoException are only logged, and the user sees nothing.
            int result = JOptionPane.showConfirmDialog(null, "Foi detectado que o arquivo desta declara\u00e7\u00e3o est\u00e1 corrompido. " + "\nGostaria que o sistema restaurasse um backup deste arquivo?",
                "Erro ao Abrir", JOptionPane.YES_NO_OPTION, JOptionPane.ERROR_MESSAGE);
            if (result == JOptionPane.YES_OPTION) {
                try {
                    IRPFFacade.getInstancia().restaurarBackup(ex.getPathArquivo());
                    JOptionPane.showMessageDialog(null, "Declara\u00e7\u00e3o restaurada do backup com sucesso.", "Backup Restaurado",
                        JOptionPane.INFORMATION_MESSAGE, null);
                } catch (BackupInexistenteException e) {
                    JOptionPane .showMessageDialog(
                        null,
                        "Ocorreu um erro ao restaurar o backup. " + "\nN\u00e3o foi poss\u00edvel localizar o arquivo de backup em: "
                            + e.getArquivoBkp(), "Erro ao Restaurar Backup",
                        JOptionPane.ERROR_MESSAGE, null);
                }
            }
        } else {
            LogPPGD.erro(pExcecao.getMessage());
        }
    }

    public static void desabilitarTela(Container cont) {
        Component[] components = cont.getComponents();
        for (int i = 0; i < components.length; i++) {
            // The walk descends only into Containers. Every Swing component is a Container, so in
            // practice every child is visited. The editable kinds are enabled or disabled directly
            // and are not descended into.
            if (components[i] instanceof Container) {
                if (components[i] instanceof JTextComponent || components[i] instanceof JCheckBox || components[i] instanceof JRadioButton || components[i] instanceof JComboBox
                    || components[i] instanceof IRPFTableMonetariaAb || components[i] instanceof TableMovimentacaoRebanho) {
                    components[i].setEnabled(!isReadOnly());
                } else if (components[i] instanceof JAutoCompleteEditCPF) {
                    ((JAutoCompleteEditCPF)components[i]).getComponenteEditor().setEnabled(!isReadOnly());
                } else if (components[i] instanceof JButton) {
                    JButton button = (JButton)components[i];
                    /*
                     * Para tarefas que nao mudam os dados enquanto o modo readOnly (ex: gerar recibo), o botao Editar deve exibir Visualizar ao inves de editar.
                     */
                    if (button.getActionCommand().toUpperCase().equals("EDITAR")) {
                        String command = button.getActionCommand();
                        button.setText("Visualizar");
                        button.setActionCommand(command);
                    }
                    // The comparison is case-insensitive. A null action command would throw here,
                    // because getActionCommand is called before any check.
                    if (!(button.getActionCommand().toUpperCase().equals("EDITAR") || button.getActionCommand().toUpperCase().equals("FECHAR") 
                    		|| button.getActionCommand().toUpperCase().equals("AJUDA") || button.getActionCommand().toUpperCase().equals("CANCELAR") 
                    		|| button.getActionCommand().toUpperCase().equals("OK"))) {
                    	// desabilita o botao exceto se for o botao 'Editar', 'Fechar', 'Ajuda', 'Cancelar' ou 'OK'
                    	components[i].setEnabled(!isReadOnly());
                    }
                } else if (!(components[i] instanceof ButtonFicha2)) {
                	// ButtonFicha2 deve ficar enabled, nao se deve disparar desabilitarTela para os seus componentes
                    desabilitarTela((Container)components[i]);
                }
            }
        }
    }

    /**
     * Acionar um painel. Obs: A conversao entre a String do nome do painel e a
     * classe é feita criando uma instancia que sera repassada para o metodo
     * acionarPainel(pPainelAcionado)
     */
    public static boolean acionarPainel(String pPainelStr) {
        boolean lTrocouPainel = false;
        try {
            // Cached panels take priority. Otherwise the string is treated as a class name, and a
            // no-argument instance is created. Any failure, including a class that is not a
            // PainelDemonstrativoIf, is handled and reported as false.
            JPanel painelAcionado = PainelCacher.getInstancia().obtemUrgentemente(pPainelStr);
            if (painelAcionado == null) {
                Class<?> c = Class.forName(pPainelStr);
                painelAcionado = (JPanel)c.newInstance();
            }
            lTrocouPainel = acionarPainel((PainelDemonstrativoIf)painelAcionado);
        } catch (Exception ex) {
            tratarException(ex);
        }
        return lTrocouPainel;
    }

    /**
     * Acionar um painel, representado por uma instancia da classe
     */
    public static boolean acionarPainel(PainelDemonstrativoIf pPainelAcionado) {
        PainelDemonstrativoIf painelAtual = getPainelAtualmenteExibido();
        // adicionar o ENTER como tecla de navegacao
        GuiUtil.adicionarEnterComoTeclaDeNavegacao((JPanel)pPainelAcionado);

        // o painel atual pode ser nulo
        if (painelAtual == null) {
            try {
                alterarPainel(pPainelAcionado);
                return true;
            } catch (Exception ex) {
                tratarException(ex);
                return false;
            }
        } else {
            // Switches only when the current panel's class is not assignable from the new one and
            // the current panel allows leaving. Re-selecting the same panel class (or a subclass
            // of it) is a no-op, and so is any request while isPodeSair() returns false. Both
            // cases return false without calling alterarPainel.
            if (!(getPainelAtualmenteExibido().getClass().isAssignableFrom(pPainelAcionado.getClass()) || !painelAtual.isPodeSair())) {

                try {
                    // The main panel's table model is refreshed before display, so the list shows
                    // current data.
                    if (pPainelAcionado instanceof PainelPrincipalAb) {
                        PainelPrincipalAb painelPrincipal = (PainelPrincipalAb)pPainelAcionado;
                        IRPFTableModelAb gcapTableModel = (IRPFTableModelAb)painelPrincipal.getTabela().getModel();
                        gcapTableModel.refresh();
                    }

                    alterarPainel(pPainelAcionado);
                    return true;
                } catch (Exception ex) {
                    tratarException(ex);
                    return false;
                }

            } else {
                return false;
            }
        }
    }

    /**
     * Alterar o painel novo a ser exibido na tela
     */
    private static void alterarPainel(PainelDemonstrativoIf pPainelAcionado) throws Exception {
        // preExibir
        pPainelAcionado.preExibir();

        PainelContainer lPainelBasico = ControladorGui.obterPainelContainer();

        // The open declaration is saved on every panel change, before the new body is placed in
        // the container. Data typed on the outgoing panel is persisted even when no explicit save
        // happens. A failure here throws out of alterarPainel, so the switch is abandoned and
        // setPainelAtualmenteExibido is never reached.
        salvarDemonstrativoAberto();
        
        ImageIcon lImagem = pPainelAcionado.getImagemTitulo();
        if (lImagem != null) {
            lPainelBasico.setImagem(lImagem);
        }

        // muda no container principal
        lPainelBasico.mudaCorpoPainelPrincipal(pPainelAcionado);

        setPainelAtualmenteExibido(pPainelAcionado);

        PlataformaPPGD.getPlataforma().mudaPainelExibido(lPainelBasico);

        JComponent lComponent = pPainelAcionado.getDefaultFocus();
        
        // Focus is requested only when the system state is not 1. In state 1 the panel is shown
        // without moving the keyboard focus.
        if (lComponent != null && IRPFUtil.getEstadoSistema() != 1) {
            lComponent.requestFocusInWindow();
        }

        pPainelAcionado.posExibir();

        // se for um Painel de DEMONSTRATIVO registra o cache dos campos NI
        if (pPainelAcionado instanceof PainelDemonstrativoAb) {
            ((PainelDemonstrativoAb)pPainelAcionado).registrarCacheCampoNI();
        }
        
        // The welcome panel always clears read-only mode, so leaving a transmitted declaration
        // restores editing. Any other panel is only disabled when read-only is already on. Nothing
        // here turns read-only back off for those panels.
        if (pPainelAcionado instanceof IRPFBemVindos) {
            setReadOnlyMode(false);
        } else {
	        if (pPainelAcionado instanceof Container && ControladorGui.isReadOnly()) {
	            ControladorGui.desabilitarTela((Container)pPainelAcionado);
	        }        	
        }
    }

    /**
     * @return O painel base para o layout com as fichas
     */
    private static PainelContainer obterPainelContainer() {
        return (PainelContainer)PainelCacher.getInstancia().obtemUrgentemente(PainelContainer.class.getName());
    }
    
    /**
     * 
     * @return O frame principal da aplicacao.
     */
    public static JanelaPrincipalIRPF getJanelaPrincipal() {
        return (JanelaPrincipalIRPF)PlataformaPPGD.getPlataforma().getJanelaPrincipal();
    }

    public static void fecharDemonstrativo() {
        try {
            if (isDemonstrativoAberto()) {
                // Any listener can veto the close by returning false. In that case nothing is
                // saved or cleared, but read-only mode is still switched off below.
                if (dispatchDemonstrativoVaiFechar()) {
                    // Salvar na hora de fechar
                    DeclaracaoIRPF lDemonstrativoAberto = getDemonstrativoAberto();
                    
                    // The declaration is saved before its backup is made, so the backup reflects
                    // the final state. Both happen before any GUI state is torn down.
                    IRPFFacade.getInstancia().salvarDeclaracao(lDemonstrativoAberto);
                    //faz backup do arquivo salvo
                    IRPFFacade.getInstancia().fazerBackup(IRPFFacade.getInstancia().getIdDeclaracaoAberto());
                    
                    lDemonstrativoAberto.removeObservadores(new Class[] { JPanel.class });
                    ControladorGui.removeListeners();
                    // The panel cache is shut down after removeListeners. removeListeners fetches
                    // PainelContainer from this same cache, so reversing the order would fetch it
                    // from a closed cache.
                    PainelCacher.getInstancia().encerra();
                    setPainelAtualmenteExibido(null);
                    
                    setDemonstrativoAberto(null);
                    getJanelaPrincipal().fechaTodasAbas();

                    
                    MapeamentoInformacaoEditCampo.limpaAssociacoes();
                    IRPFFacade.limpaCacheDeclaracoes();

                    // The closed event fires only after the open declaration is null. Listeners
                    // therefore see isDemonstrativoAberto() return false.
                    dispatchDemonstrativoFechado();
                    
                    // Gravar pendencias do cache ni
                    CacheNI.getInstancia().salvar();

                    System.gc();
                    
                    IRPFBemVindos painelBemVindos = (IRPFBemVindos) PainelCacher.getInstancia().obtemUrgentemente(NavegacaoIf.PAINEL_BEM_VINDOS);
                    // The welcome panel is removed before being added again.
                    // addDemonstrativoListener does not check for duplicates, so this prevents the
                    // panel from being registered twice.
                    ControladorGui.removeDemonstrativoListener(painelBemVindos);
                    ControladorGui.addDemonstrativoListener(painelBemVindos);
                    ControladorGui.acionarPainel(painelBemVindos);
                    
                }
                setReadOnlyMode(false);
            }
        } catch (Exception e) {
            tratarException(e);
        }
    }

    private static void removeListeners() {
        PainelContainer painelContainer = obterPainelContainer();
        removeMensagemFichaListener(painelContainer);
        removeHelpListener(painelContainer);
        removeDemonstrativoListener(painelContainer.getHoraSalvamentoPanel1());
        removeFavoritoListener(getJanelaPrincipal());
    }
    
    /**
     * Retificar uma declaracao transmitida.
     *
     * @param pId O identificador da declaracao que sera retificada.
     * @param numRecibo O numero do recibo da declaracao retificada.
     */
    public static void retificarDeclaracaoTransmitida(IdentificadorDeclaracao pId, String numRecibo) {
        
        boolean retificar = false; 
        
        // Both branches reset the transmitted recibo and set retificar. The only difference is
        // that an existing declaration in preenchimento for the same CPF is deleted first.
        // retificar is therefore always true when the block below is reached.
        if (IRPFFacade.existeDeclaracaoEmPreenchimento(pId.getCpf().naoFormatado())) {
            pId.getNumReciboTransmitido().setConteudo("0000000000");
            List<IdentificadorDeclaracao> idsExcluir = new ArrayList<IdentificadorDeclaracao>(); // exclui a declaracao em preenchimento
            idsExcluir.add(pId);
            ControladorGui.excluirDemonstrativo(idsExcluir);
            retificar = true;
        } else {
            pId.getNumReciboTransmitido().setConteudo("0000000000");
            retificar = true;
        }
        
        if (retificar) {
            try {
                ImportadorTxt importador = new ImportadorTxt();
                // The retificadora is rebuilt from the transmitted file and then flagged with the
                // original recibo number. It is saved before being opened with the identifier,
                // which must now carry the ten-zero recibo so the declaration opens editable.
                DeclaracaoIRPF dec = importador.restaurarDeclaracao(new File(IRPFUtil.obterNomeCompletoArquivoTransmitido(pId)));
                dec.getContribuinte().getDeclaracaoRetificadora().setConteudo(Logico.SIM);
                dec.getContribuinte().getNumReciboDecRetif().setConteudo(numRecibo);
                salvarDemonstrativo(dec);
                abrirDemonstrativo(pId, false);
            } catch (GeracaoTxtException e) {
                GuiUtil.mostrarErro("falha_importar_dec_para_retificar");
                LogPPGD.erro(e.getMessage());
            } catch (IOException e) {
                GuiUtil.mostrarErro("falha_importar_dec_para_retificar");
                LogPPGD.erro(e.getMessage());
            } catch (Exception e) {
                GuiUtil.mostrarErro("falha_informar_recibo_dec_retificadora");
                LogPPGD.erro(e.getMessage());
            }
        }
    }

    /**
     * @param pId
     * @param pExecutaProcessoSwing Indica se a abertura da declaracao deve ser executada através de um ProcessoSwing.
     * @throws HashInvalidoException 
     */
    public static void abrirDemonstrativo(final IdentificadorDeclaracao pId, boolean pExecutaProcessoSwing) throws HashInvalidoException {
    	if (pExecutaProcessoSwing) {
    		try {
				ProcessoSwing.executarTarefaComExcecao(new TarefaComExcecao() {
					@Override
					public Object definirTarefa() throws Exception {
						abrirDemonstrativo(pId);
						return null;
					}
					
					@Override
				    public void definirComportamentoExcecao(Exception exception) {
						// Exceptions from the background task may arrive wrapped. Both a direct
						// HashInvalidoException and one carried as the cause are routed to the
						// restore dialog. Anything else is only logged.
						if(exception instanceof HashInvalidoException){
				    		ControladorGui.tratarException(exception);
				    	}else if(exception.getCause() instanceof HashInvalidoException){
				    		ControladorGui.tratarException((HashInvalidoException)exception.getCause());
				    	}else{
				    		LogPPGD.erro(exception.getMessage());
				    	}
				    }
				});
			} catch (Exception e) {
				if(e instanceof HashInvalidoException){
					ControladorGui.tratarException(e);
		    	}else if(e.getCause() instanceof HashInvalidoException){
		    		ControladorGui.tratarException((HashInvalidoException)e.getCause());
		    	}else{
		    		LogPPGD.erro(e.getMessage());
		    	}
			}
    	} else {
    		abrirDemonstrativo(pId);
    	}
    }

    /**
     * @param pDec
     * @param pExecutaProcessoSwing Indica se a abertura da declaracao deve ser executada através de um ProcessoSwing.
     */
    public static void abrirDemonstrativo(final DeclaracaoIRPF pDec, boolean pExecutaProcessoSwing) {
    	if (pExecutaProcessoSwing) {
    		ProcessoSwing.executarTarefa(new Tarefa() {
				@Override
				public Object definirTarefa() {
					abrirDemonstrativo(pDec);
					return null;
				}
			});
    	} else {
    		abrirDemonstrativo(pDec);
    	}
    }

    /**
     * Abrir um formulario pela lista de formularios existente
     */
    private static void abrirDemonstrativo(IdentificadorDeclaracao pId) throws HashInvalidoException {
        try {
        	// Any recibo other than ten zeros marks the declaration as already transmitted. It is
        	// then opened read-only, and the calculator is closed first.
        	// retificarDeclaracaoTransmitida sets this field to ten zeros so that the reopened
        	// declaration is editable.
        	if (!pId.getNumReciboTransmitido().naoFormatado().equals("0000000000")) {
        		
        		// desabilitar tela toda, exceto algums botoes
        		ControladorGui.setReadOnlyMode(true);
        		
        		// se alguma calculadora estiver aberta deve ser fechada
        		AbrirCalculadoraAction.fecharCalculadora();
        		
        	}
        	
            PainelContainer pc  = ControladorGui.obterPainelContainer();
            ControladorGui.addDemonstrativoListener(pc.getHoraSalvamentoPanel1());
            ControladorGui.addCabecalhoFichaListener(pc);
            ControladorGui.addMensagemFichaListener(pc);
            ControladorGui.addHelpListener(pc);
            ControladorGui.addFavoritoListener(getJanelaPrincipal());

            // Nao precisa mais ser ouvinte do demonstrativo aberto (Bem vindos)
            IRPFBemVindos painelBemVindos = (IRPFBemVindos)PainelCacher.getInstancia().obtemUrgentemente(NavegacaoIf.PAINEL_BEM_VINDOS);
            ControladorGui.removeDemonstrativoListener(painelBemVindos);
            
            // Abrir a declaracao na Facade
            IRPFFacade.abreDeclaracao(pId);

            // The main window is disabled while the declaration loads and is re-enabled only on
            // success. If an exception other than HashInvalidoException is caught, it is handled,
            // but the window stays disabled. The listeners added above also remain registered.
            PlataformaPPGD.getPlataforma().getJanelaPrincipal().setEnabled(false);

            IdentificadorDeclaracao idDeclaracao = IRPFFacade.getInstancia().getIdDeclaracaoAberto();
            // Missing exercício and tipo values are filled before the declaration is published. An
            // incomplete identifier gets the current exercício, and the tipo comes from
            // isCompleta(): "0" for completa, "1" otherwise.
            if (idDeclaracao.getExercicio().isVazio()) {
            	idDeclaracao.getExercicio().setConteudo(ConstantesGlobais.EXERCICIO);
            }
            if (idDeclaracao.getTipoDeclaracao().isVazio()) {
                if (idDeclaracao.isCompleta()) {
                    idDeclaracao.getTipoDeclaracao().setConteudo("0");
                } else {
                    idDeclaracao.getTipoDeclaracao().setConteudo("1");
                }
            }

            // The declaration becomes the open one before the NI cache import and the dashboard
            // are shown. Those steps, and the listeners notified by dispatchDemonstrativoAberto,
            // read it through getDemonstrativoAberto.
            setDemonstrativoAberto(IRPFFacade.getInstancia().getDeclaracao());

            // Atualizar o cache ni com o formulario aberto
            CacheNI.getInstancia().importarNIs(IRPFFacade.getInstancia().getDeclaracao(), false);

            getDemonstrativoAberto().limparTrabalhoNaoAssalariadoSemLancamento();

            // Acionar a tela de demonstrativos
            getJanelaPrincipal().exibeDashboard();
            
            ControladorGui.dispatchDemonstrativoAberto();

            PlataformaPPGD.getPlataforma().getJanelaPrincipal().setEnabled(true);

        } catch (HashInvalidoException e) {
        	// HashInvalidoException is rethrown rather than handled here. The caller can then
        	// offer backup restoration through tratarException, which has its own dialog for this
        	// type.
        	throw e;
        } catch (Exception e) {
            tratarException(e);
        }
    }
    
    /**
     * This overload opens an in-memory declaration. Unlike the identifier variant, it registers no
     * cabeçalho or favoritos listener and never enters read-only mode. It also does not import NIs
     * into the cache.
     */
    private static void abrirDemonstrativo(DeclaracaoIRPF pDec) {
    	try {
    		PainelContainer pc = ControladorGui.obterPainelContainer();
    		ControladorGui.addDemonstrativoListener(pc.getHoraSalvamentoPanel1());
    		ControladorGui.addMensagemFichaListener(pc);
    		ControladorGui.addHelpListener(pc);
    		
    		// Nao precisa mais ser ouvinte do demonstrativo aberto (Bem vindos)
    		IRPFBemVindos painelBemVindos = (IRPFBemVindos)PainelCacher.getInstancia().obtemUrgentemente(NavegacaoIf.PAINEL_BEM_VINDOS);
            ControladorGui.removeDemonstrativoListener(painelBemVindos);
    		
    		PlataformaPPGD.getPlataforma().getJanelaPrincipal().setEnabled(false);
    		
    		IRPFFacade.abreDeclaracao(pDec);
    		
    		setDemonstrativoAberto(pDec);
    		
    		getDemonstrativoAberto().limparTrabalhoNaoAssalariadoSemLancamento();
    		
    		getJanelaPrincipal().exibeDashboard();
    		
    		ControladorGui.dispatchDemonstrativoAberto();
    		
    		PlataformaPPGD.getPlataforma().getJanelaPrincipal().setEnabled(true);
			
		} catch (Exception e) {
			tratarException(e);
		}
    }

    public static boolean isDemonstrativoAberto() {
        return ControladorGui.getDemonstrativoAberto() != null;
    }

    /**
     * Salvar o formulario aberto
     * 
     * @throws Exception 
     */
    public static void salvarDemonstrativoAberto() throws Exception {
        // When no declaration is open, this is a no-op.
        DeclaracaoIRPF dec = getDemonstrativoAberto();
        if (dec != null) {
        	salvarDemonstrativo(dec);
        }
    }

    /**
     * Salvar o formulario passado
     *
     * @param dec
     * @throws Exception 
     */
    public static void salvarDemonstrativo(DeclaracaoIRPF dec) throws Exception {
    	// The saved and count events fire only after the facade save succeeds.
    	IRPFFacade.getInstancia().salvarDeclaracao(dec);
    	ControladorGui.dispatchDemonstrativoSalvo();
        ControladorGui.dispatchMudouNumeroDemonstrativos();
    }

    /**
     * Exclui o(s) demonstrativo(s) dado(s) a partir seu(s) id(s)
     * 
     * @param pIds
     */
    public static void excluirDemonstrativo(List<IdentificadorDeclaracao> pIds) {
        excluirDemonstrativo(pIds, false);
    }
    
    /**
     * Exclui o(s) demonstrativo(s) dado(s) a partir seu(s) id(s)
     * 
     * @param pIds
     */
    public static void excluirDemonstrativo(List<IdentificadorDeclaracao> pIds, boolean heTransmitida) {
        try {
            // Deletion stops at the first failing identifier. The count event is then skipped,
            // since the exception jumps straight to tratarException.
            for(IdentificadorDeclaracao  identificadorDeclaracao : pIds) {
                IRPFFacade.excluirDeclaracao(identificadorDeclaracao);
                if (heTransmitida) {
                	// Gravado and transmitido files are removed only when heTransmitida is true.
                	// Otherwise only the facade record is deleted.
                	excluirDeclaracaoGravada(identificadorDeclaracao);
                	excluirDeclaracaoTransmitida(identificadorDeclaracao);
                }
            }
            ControladorGui.dispatchMudouNumeroDemonstrativos();
        } catch (Exception e) {
            ControladorGui.tratarException(e);
        }
    }

	public static void excluirDeclaracaoGravada(IdentificadorDeclaracao identificadorDeclaracao) {
		String nomeDEC = IRPFUtil.obterNomeCompletoArquivoGravado(identificadorDeclaracao);
		// The receipt file shares the declaration file's name, with its last three characters
		// replaced by "REC". For example, "X.DEC" becomes "X.REC". This assumes a three-character
		// extension.
		String nomeREC = nomeDEC.substring(0, nomeDEC.length()-3) + "REC";
		// Each file is deleted in its own try. When the first deletion fails, it is logged and the
		// receipt is still attempted. Failures are never rethrown to the caller.
		try {
			FileUtils.forceDelete(new File(nomeDEC));
		} catch (IOException ex) {
			LogPPGD.erro(ex.getMessage());
		}
		try {
			FileUtils.forceDelete(new File(nomeREC));
		} catch (IOException ex) {
			LogPPGD.erro(ex.getMessage());
		}
	}

	public static void excluirDeclaracaoTransmitida(IdentificadorDeclaracao identificadorDeclaracao) {
		String nomeDEC = IRPFUtil.obterNomeCompletoArquivoTransmitido(identificadorDeclaracao);
		String nomeREC = nomeDEC.substring(0, nomeDEC.length()-3) + "REC";
		try {
			FileUtils.forceDelete(new File(nomeDEC));
		} catch (IOException ex) {
			LogPPGD.erro(ex.getMessage());
		}
		try {
			FileUtils.forceDelete(new File(nomeREC));
		} catch (IOException ex) {
			LogPPGD.erro(ex.getMessage());
		}
	}

    /**
     * Existe algum formulario?
     */
    public static boolean existemDemonstrativos() {
        try {
            return IRPFFacade.getInstancia().existeDeclaracoes();
        } catch (Exception e) {
            tratarException(e);
        }

        return false;
    }

    /**
     * Alterar a opcao de tributacao
     * @param dec Se null alterar o painel demonstrativo aberto
     */
    public static void alterarOpcaoTributacao(ActionEvent evt, DeclaracaoIRPF dec) {
        try {
        	ConverterDeclaracaoAction cd;
        	// A null dec converts the open declaration. The same null is forwarded to the
        	// listeners.
        	if (dec == null) {
            	cd = new ConverterDeclaracaoAction();
        	} else {
            	cd = new ConverterDeclaracaoAction(dec);
        	}
            cd.actionPerformed(evt);
            dispatchAlterouOpcaoTributacao(dec);
        } catch (Exception e) {
            tratarException(e);
        }
    }

    /**
     * Atualizar o texto do cabecalho do demonstrativo
     */
    public static void alterarCabecalhoFicha(String novoTextoCabecalho) {
        try {
            ControladorGui.dispatchMudouCabecalho(novoTextoCabecalho);
        } catch (Exception e) {
            ControladorGui.tratarException(e);
        }
    }
    
    public static void atualizarSubtitulo(String subtitulo) {
    	obterPainelContainer().subtituloAlterado(subtitulo);
    }

    /**
     * Atualizar a mensagem da ficha
     */
    public static void alterarMensagemFicha(String novaMensagem) {
        try {
            ControladorGui.dispatchMudouMensagem(novaMensagem);
        } catch (Exception e) {
            ControladorGui.tratarException(e);
        }
    }

    /**
     * Atualizar o id da ajuda contextual
     */
    public static void alterarHelpId(String novoHelpId) {
        try {
            ControladorGui.dispatchMudouHelpId(novoHelpId);
        } catch (Exception e) {
            ControladorGui.tratarException(e);
        }
    }

    /**
     * Atualiza a quantidade de demonstrativos
     */
    public static void atualizarNumeroDemonstrativos() {
        try {
            dispatchMudouNumeroDemonstrativos();
        } catch (Exception e) {
            tratarException(e);
        }
    }

    /**
     * Notifica que o demonstrativo vai ser gravado
     */
    public static void iniciarGravacaoDemonstrativo() {
        try {
            dispatchDemonstrativoVaiGravar();
        } catch (Exception e) {
            tratarException(e);
        }
    }

    /**
     * Notifica que o demonstrativo foi gravado
     */
    public static void terminarGravacaoDemonstrativo() {
        try {
            dispatchDemonstrativoGravado();
        } catch (Exception e) {
            tratarException(e);
        }
    }
    
    
    /**
     * Atualiza a quantidade de favoritos
     */
    public static void recalcularNumeroFavoritos(FavoritoEvent event) {
        try {
            dispatchMudouNumeroFavoritos(event);
        } catch (Exception e) {
            tratarException(e);
        }
    }

    public static void repaintTelaBemVindos()
    {
    	try {
    		if (getPainelAtualmenteExibido() instanceof IRPFBemVindos) {
    			IRPFBemVindos tela = (IRPFBemVindos)getPainelAtualmenteExibido();
    			tela.repaintPaineis();
    		}
    	}
    	catch( Exception ex ) {};
    }

}
