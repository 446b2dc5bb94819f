package serpro.ppgd.irpf;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import serpro.ppgd.infraestrutura.PlataformaPPGD;
import serpro.ppgd.irpf.gui.ControladorGui;
import serpro.ppgd.irpf.gui.JanelaPrincipalIRPF;
import serpro.ppgd.irpf.gui.util.GuiUtil;

/**
 * Inicia o programa uma vez por JVM, com os dados numa pasta temporária, e oferece aos testes o
 * acesso aos comandos e componentes como o usuário os vê.
 */
public final class ProgramaTeste {

	/** Quantas vezes o programa pediu para terminar. */
	public static final AtomicInteger SAIDAS = new AtomicInteger();
	/** Último painel que o programa mostrou em diálogo. */
	public static final AtomicReference<JPanel> DIALOGO = new AtomicReference<>();
	private static File dados;

	private ProgramaTeste() {
	}

	public static synchronized JanelaPrincipalIRPF iniciar() throws Exception {
		if (dados == null) {
			dados = Files.createTempDirectory("irpf-dados").toFile();
			System.setProperty("irpf.dir.dados", dados.getAbsolutePath());
			PlataformaPPGD.getPlataforma().setAcaoSaida(SAIDAS::incrementAndGet);
			GuiUtil.setObservadorDialogos(DIALOGO::set);
			GuiUtil.setRespostaAutomatica(Boolean.TRUE);
			IRPF.main(new String[0]);
		}
		return ControladorGui.getJanelaPrincipal();
	}

	public static File getDados() {
		return dados;
	}

	/** Aciona o comando de menu com o texto dado, na thread da interface. */
	public static void menu(String pTexto) throws Exception {
		SwingUtilities.invokeAndWait(() -> ControladorGui.getJanelaPrincipal().getItemMenu(pTexto).doClick());
	}

	/** Todos os componentes da classe dada dentro do contêiner. */
	public static <T> List<T> componentes(Container pRaiz, Class<T> pClasse) {
		List<T> achados = new ArrayList<>();
		for (Component c : pRaiz.getComponents()) {
			if (pClasse.isInstance(c)) {
				achados.add(pClasse.cast(c));
			}
			if (c instanceof Container) {
				achados.addAll(componentes((Container) c, pClasse));
			}
		}
		return achados;
	}

	/** O botão com o texto dado dentro do contêiner. */
	public static AbstractButton botao(Container pRaiz, String pTexto) {
		for (AbstractButton b : componentes(pRaiz, AbstractButton.class)) {
			if (pTexto.equals(b.getText())) {
				return b;
			}
		}
		throw new AssertionError("Botão não encontrado: " + pTexto);
	}

	/** A janela aberta que contém um componente da classe dada, ou null. */
	public static <T> T naJanela(Class<T> pClasse) {
		for (Window w : Window.getWindows()) {
			if (w.isShowing()) {
				List<T> achados = componentes(w, pClasse);
				if (!achados.isEmpty()) {
					return achados.get(0);
				}
			}
		}
		return null;
	}
}
