package serpro.ppgd.irpf.gui;

import java.awt.Desktop;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

/**
 * Abre endereços da internet no navegador do sistema.
 */
public class NavegadorHtml {

	private NavegadorHtml() {
	}

	/**
	 * Abre o endereço no navegador padrão: pelo java.awt.Desktop quando o sistema o oferece, senão
	 * pelo comando xdg-open.
	 *
	 * @param pUrl endereço a abrir
	 * @throws IOException quando o endereço é inválido ou nenhum navegador pôde ser acionado
	 */
	public static void executarNavegador(String pUrl) throws IOException {
		URI lEndereco;
		try {
			lEndereco = new URI(pUrl);
		} catch (URISyntaxException e) {
			throw new IOException("Endereço inválido: " + pUrl, e);
		}
		if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
			Desktop.getDesktop().browse(lEndereco);
		} else {
			new ProcessBuilder("xdg-open", lEndereco.toString()).start();
		}
	}
}
