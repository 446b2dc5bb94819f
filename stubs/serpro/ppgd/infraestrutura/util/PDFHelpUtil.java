/*
 * Stand-in da biblioteca da plataforma (serpro.ppgd.infraestrutura.util): escrito a partir dos
 * chamadores do programa, não é a biblioteca original.
 */
package serpro.ppgd.infraestrutura.util;

import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;

import serpro.ppgd.infraestrutura.PlataformaPPGD;
import serpro.ppgd.negocio.util.LogPPGD;

/**
 * Abre o documento de ajuda do programa (recurso {@value #DOCUMENTO}) no capítulo pedido. Cada
 * capítulo é uma âncora ({@code <a name="...">}) com o identificador de ajuda usado pelas telas.
 * Usa o navegador do sistema (numa cópia temporária do documento) quando há; senão, ou se ele
 * falhar, mostra o documento numa janela do próprio programa.
 */
public class PDFHelpUtil {

	/** Recurso do classpath com o documento de ajuda. */
	public static final String DOCUMENTO = "/ajuda/ajuda.html";

	private String ultimoCapitulo;
	private File copiaTemporaria;
	private JDialog janelaAjuda;
	private JEditorPane visualizador;

	/** Abre a ajuda no capítulo dado (null ou vazio: início do documento). */
	public void acionaAjuda(String pCapitulo) {
		ultimoCapitulo = pCapitulo;
		if (GraphicsEnvironment.isHeadless()) {
			return;
		}
		String capitulo = pCapitulo == null ? "" : pCapitulo;
		if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
			try {
				File arquivo = getCopiaTemporaria();
				URI uri = new URI("file", null, arquivo.toURI().getPath(), capitulo.isEmpty() ? null : capitulo);
				Desktop.getDesktop().browse(uri);
				return;
			} catch (IOException | URISyntaxException | RuntimeException e) {
				LogPPGD.erro("Não foi possível abrir a ajuda no navegador: " + e.getMessage());
			}
		}
		exibeNaJanela(capitulo);
	}

	/** Último capítulo pedido a {@link #acionaAjuda(String)}. */
	public String getUltimoCapitulo() {
		return ultimoCapitulo;
	}

	private File getCopiaTemporaria() throws IOException {
		if (copiaTemporaria == null || !copiaTemporaria.isFile()) {
			try (InputStream in = PDFHelpUtil.class.getResourceAsStream(DOCUMENTO)) {
				if (in == null) {
					throw new IOException("Documento de ajuda não encontrado: " + DOCUMENTO);
				}
				File f = Files.createTempFile("ajuda-irpf", ".html").toFile();
				f.deleteOnExit();
				Files.copy(in, f.toPath(), StandardCopyOption.REPLACE_EXISTING);
				copiaTemporaria = f;
			}
		}
		return copiaTemporaria;
	}

	private void exibeNaJanela(String pCapitulo) {
		if (janelaAjuda == null) {
			String html;
			try (InputStream in = PDFHelpUtil.class.getResourceAsStream(DOCUMENTO)) {
				if (in == null) {
					LogPPGD.erro("Documento de ajuda não encontrado: " + DOCUMENTO);
					return;
				}
				html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
			} catch (IOException e) {
				LogPPGD.erro("Erro ao ler a ajuda: " + e.getMessage());
				return;
			}
			visualizador = new JEditorPane("text/html", html);
			visualizador.setEditable(false);
			visualizador.addHyperlinkListener(e -> {
				if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED && e.getDescription() != null
						&& e.getDescription().startsWith("#")) {
					visualizador.scrollToReference(e.getDescription().substring(1));
				}
			});
			janelaAjuda = new JDialog(PlataformaPPGD.getPlataforma().getJanelaPrincipal(), "Ajuda", false);
			janelaAjuda.add(new JScrollPane(visualizador));
			janelaAjuda.setSize(new Dimension(700, 550));
			janelaAjuda.setLocationRelativeTo(janelaAjuda.getOwner());
		}
		janelaAjuda.setVisible(true);
		janelaAjuda.toFront();
		SwingUtilities.invokeLater(() -> {
			if (pCapitulo.isEmpty()) {
				visualizador.scrollRectToVisible(new Rectangle(0, 0, 1, 1));
			} else {
				visualizador.scrollToReference(pCapitulo);
			}
		});
	}
}
