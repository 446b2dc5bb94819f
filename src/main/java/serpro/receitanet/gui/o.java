package serpro.receitanet.gui;

import java.awt.Component;
import java.io.IOException;

import serpro.ppgd.irpf.gui.NavegadorHtml;
import serpro.ppgd.irpf.gui.util.GuiUtil;

/**
 * Abertura de endereços no navegador para o programa de transmissão.
 */
public final class o {

	private o() {
	}

	/** Abre o endereço no navegador; quando não consegue, avisa sobre o componente dado. */
	public static void a(Component pComponente, String pEndereco) {
		try {
			NavegadorHtml.executarNavegador(pEndereco);
		} catch (IOException e) {
			GuiUtil.mostrarErro(pComponente, "Não foi possível abrir o endereço " + pEndereco + " no navegador.");
		}
	}
}
