package serpro.ppgd.app.acoes;

import java.awt.event.ActionEvent;
import java.util.Date;

import javax.swing.AbstractAction;

import serpro.ppgd.irpf.gui.ControladorGui;
import serpro.ppgd.irpf.gui.PainelDemonstrativoIf;
import serpro.ppgd.irpf.gui.Toast;
import serpro.ppgd.irpf.gui.util.GuiUtil;
import serpro.ppgd.irpf.util.AplicacaoPropertiesUtil;

/**
 * Classe abstrata que define o comportamento esperado para uma Action no sistema. <br>
 * Deve-se respeitar o modelo de comportamento estabelecido aqui.
 *  
 *
 */
public abstract class ActionAb extends AbstractAction {

    private static final long serialVersionUID = 1L;

    public ActionAb() {
        super();
    }
    /**
     * 
     * @param pNomeAcao
     */
    @SuppressWarnings("javadoc")
    public ActionAb(String pNomeAcao) {
        super(pNomeAcao);
    }

    /**
     * Deve ser implementado pelas subclasses da ActionAb.<br> 
     * É responsável por conter toda a logica do comportamento da Action quando acionada
     * @param pE
     */
    public abstract void executarAcao(ActionEvent pE);

    /**
     * Método que indica se a Action fecha a declaração de IR que está aberta antes de ser executada.<br>
     * Se true, este método provocará chamadas na fecharDemonstrativo da ControladorGui.
     * @return boolean
     */
    public boolean isFecharDemonstrativoExigido() {
        return false;
    }

    /**
     * Método que indica se a Action não pode ser executada em uma versão BETA.
     * @return boolean
     */
    public boolean isDesabilitadoVersaoBeta() {
        return false;
    }

    /**
     * 
     * A implementação irá encadear as verificações (versão beta, modo somente leitura e
     * fechamento do demonstrativo aberto) antes de executar a Action.
     *
     */
    @Override
    public void actionPerformed(ActionEvent pE) {
        // Order of checks: beta block, then read-only, then closing the open declaration. The beta
        // check returns at once.
        boolean ok = true;
        // verificar se funcionalidade não está disponível na versao beta
        if (verificarDesabilitadoVersaoBeta()) {
            return;
        }
        // verificar se pode executar em modo somente leitura
        if (ok) {
            ok = verificaExecutarEmReadOnly();
        }
        // The result of the read-only check is overwritten here, so an action that needs the
        // declaration closed runs even if the read-only check failed, as long as closing succeeds.
        if(isFecharDemonstrativoExigido()) {
            ok = verificarDemonstrativoFechado();
        }
        // se demonstrativo fechado, executar action
        if (ok) {
            executarAcao(pE);
        }
    }

    /**
     * Returns true when the action must be blocked, after warning the user; only when the build is
     * beta and the action opts out.
     */
    protected boolean verificarDesabilitadoVersaoBeta() {
        boolean retorno = false;

        if( AplicacaoPropertiesUtil.isBeta() && isDesabilitadoVersaoBeta()) {
            GuiUtil.mostrarAviso("FuncionalidadeNaoDisponivelNessaVersao");
            retorno = true;
        }
        return retorno;
    }

    /**
     * Returns true if no declaration is open or it was closed. It returns false if the panel
     * refuses to leave, if it stays open after fecharDemonstrativo, or if any exception is thrown.
     */
    protected boolean verificarDemonstrativoFechado() {
        boolean lResultado = true;
        try {
            if (ControladorGui.isDemonstrativoAberto()) {
                PainelDemonstrativoIf painel = ControladorGui.getPainelAtualmenteExibido();
                if (painel.isPodeSair()) {
                    // %1$tT formats the current time as hours:minutes:seconds, e.g. "Informações
                    // salvas às 14:05:09.".
                    String texto = String.format("Informações salvas às %1$tT.", new Date());
                    Toast.makeText(ControladorGui.getJanelaPrincipal(), texto, Toast.Style.NORMAL).display();
                    // Moves focus away from the main window before closing, so the focused field
                    // gives up its edit before the panel goes away.
                    ControladorGui.getJanelaPrincipal().transferFocus();
                    ControladorGui.fecharDemonstrativo();
                    // Closing can leave the declaration open, so this checks again instead of
                    // trusting the call.
                    if(ControladorGui.isDemonstrativoAberto()) {
                        lResultado = false;
                    }
                } else {
                    lResultado = false;
                }
            }
        } catch (Exception e) {
            ControladorGui.tratarException(e);
            lResultado = false;
        }

        return  lResultado;
    }

    /**
     * Message key for confirming the close of the declaration; subclasses give their own key.
     */
    protected String getChaveMensagemConfirmaFecharDemonstrativo() {
        return "ConfirmarFecharDeclaracao";
    }

    /**
     * METODO DE TRABALHO, cada action deve ser analisada de acordo com a abertura em READ ONLY<br>
     * Deve ser implementado conforme a Action.<br>
     * Método que indica que uma Action pode ser executada em modo ReadOnly.<br>
     * Se true, este método permitirá a execução da Action em modo de leitura exclusiva do demonstrativo de IR.
     * 
     * @return boolean
     */
    protected boolean podeExecutarEmReadOnly() {
        return true;
    }

    protected boolean verificaExecutarEmReadOnly() {
        boolean retorno = true;

        // Blocks only when the declaration is read-only and this action does not allow that mode.
        if (ControladorGui.isReadOnly() && !this.podeExecutarEmReadOnly() ) {
            GuiUtil.mostrarAviso("declaracao_read_only");
            retorno = false;
        }

        return retorno;
    }
}
