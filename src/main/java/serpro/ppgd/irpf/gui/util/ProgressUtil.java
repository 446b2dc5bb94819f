package serpro.ppgd.irpf.gui.util;

import java.awt.Component;

/**
 * Criação dos diálogos de andamento ({@link ProgressMonitor}).
 */
public class ProgressUtil {

	private ProgressUtil() {
	}

	/**
	 * @param pDono janela sobre a qual o diálogo aparece
	 * @param pTotal quantidade de passos
	 * @param pIndeterminado a barra não mostra a proporção
	 * @param pMilisEspera espera antes de o diálogo aparecer
	 * @param pTitulo título do diálogo
	 */
	public static ProgressMonitor createProgressMonitor(Component pDono, int pTotal, boolean pIndeterminado, int pMilisEspera, String pTitulo) {
		return new ProgressMonitor(pDono, pTotal, pIndeterminado, pMilisEspera, pTitulo);
	}
}
