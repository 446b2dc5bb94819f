package serpro.ppgd.app.acoes;

import java.awt.event.ActionEvent;

import serpro.ppgd.cacheni.CacheNI;
import serpro.ppgd.irpf.gui.ControladorGui;
import serpro.ppgd.irpf.gui.util.GuiUtil;
import serpro.ppgd.irpf.util.MensagemUtil;
import serpro.ppgd.negocio.ConstantesGlobais;

public class AtivarRecuperarNomesAction extends ActionAb {

    private static final long serialVersionUID = 1L;
    
    @Override
    public void executarAcao(ActionEvent pE) {
    	confirmarAcao(false);
    }
    
	public void confirmaAcaoMensagemInicial() {
		// A missing preference reads as false, which marks the first run.
		final boolean msgInicialExibida = ControladorGui.getIRPFPreferences().getBoolean("CacheNIMsgInicial", false);
		if (!msgInicialExibida) {
			// The flag is saved before the cache is turned on, so later calls skip this block and
			// user choices are not overwritten.
			ControladorGui.getIRPFPreferences().putBoolean("CacheNIMsgInicial", true);
			CacheNI.getInstancia().setLigado(true);
			ControladorGui.getIRPFPreferences().putBoolean("CacheNILigado", true);
		}
	}

	public void confirmarAcao(final boolean exibirMsgInicial) {
		// 1. verifica se já está ativado
		final boolean ligado = CacheNI.getInstancia().isLigado();
		System.out.println("Cache ligado:" + ligado);
		// 2. mensagem inicial, complemento
		final String complemento = exibirMsgInicial && !ligado ? MensagemUtil
				.getMensagem("cache.confirmar.ativarCacheComplemento") : "";
				// 3. confirma com o usuário e executa a ação
		if (GuiUtil.mostrarConfirmaSemQuebraDeLinha("cache.confirmar.ativarCache", new String[] {
				complemento, ligado ? "desativar" : "ativar", ConstantesGlobais.EXERCICIO })) {
			// The flipped state is applied and saved to "CacheNILigado" only when the user
			// confirms.
			CacheNI.getInstancia().setLigado(!ligado);
			ControladorGui.getIRPFPreferences().putBoolean("CacheNILigado", !ligado);
		}
	}

}
