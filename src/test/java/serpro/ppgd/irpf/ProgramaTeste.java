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
import servidor.ServidorSubstituto;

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
	private static ServidorSubstituto servidor;

	private ProgramaTeste() {
	}

	public static synchronized JanelaPrincipalIRPF iniciar() throws Exception {
		if (dados == null) {
			dados = Files.createTempDirectory("irpf-dados").toFile();
			System.setProperty("irpf.dir.dados", dados.getAbsolutePath());
			servidor();
			PlataformaPPGD.getPlataforma().setAcaoSaida(SAIDAS::incrementAndGet);
			GuiUtil.setObservadorDialogos(DIALOGO::set);
			GuiUtil.setRespostaAutomatica(Boolean.TRUE);
			IRPF.main(new String[0]);
		}
		return ControladorGui.getJanelaPrincipal();
	}

	/**
	 * O servidor substituto, iniciado uma vez por JVM numa porta livre, com as configurações dos
	 * endereços do programa apontando para ele.
	 */
	public static synchronized ServidorSubstituto servidor() throws Exception {
		if (servidor == null) {
			servidor = new ServidorSubstituto(0, Files.createTempDirectory("servidor-irpf").toFile());
			servidor.iniciar();
			String base = "http://localhost:" + servidor.getPorta();
			System.setProperty("irpf.url.barramento.rest", base + "/barramentoirpfpgd/rest");
			System.setProperty("irpf.url.barramento.autenticacao", base + "/barramentoirpfpgd/autenticacao/");
			System.setProperty("irpf.url.atualizacao", base + "/atualizacao/");
			System.setProperty("irpf.url.transmissao", base + "/transmissao");
		}
		return servidor;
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

	/** O componente com o nome dado (setName) dentro do contêiner. */
	public static <T extends Component> T nomeado(Container pRaiz, String pNome, Class<T> pClasse) {
		for (T c : componentes(pRaiz, pClasse)) {
			if (pNome.equals(c.getName())) {
				return c;
			}
		}
		throw new AssertionError("Componente não encontrado: " + pNome);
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

	/**
	 * Espera a mensagem que o programa mostra com JOptionPane, fecha-a com o botão dado (null: o
	 * primeiro) e devolve o seu texto.
	 */
	public static String responderMensagem(String pBotao) throws Exception {
		for (int i = 0; i < 100; i++) {
			for (Window w : Window.getWindows()) {
				List<javax.swing.JOptionPane> panes = w.isShowing() ? componentes(w, javax.swing.JOptionPane.class) : new ArrayList<>();
				if (!panes.isEmpty()) {
					StringBuilder texto = new StringBuilder();
					for (javax.swing.JLabel l : componentes(panes.get(0), javax.swing.JLabel.class)) {
						if (l.getText() != null) {
							texto.append(l.getText());
						}
					}
					Object msg = panes.get(0).getMessage();
					if (msg instanceof String) {
						texto.append(msg);
					}
					List<javax.swing.JButton> botoes = componentes(panes.get(0), javax.swing.JButton.class);
					SwingUtilities.invokeLater(() -> {
						for (javax.swing.JButton b : botoes) {
							if (pBotao == null || pBotao.equals(b.getText())) {
								b.doClick();
								return;
							}
						}
					});
					for (int j = 0; j < 50 && panes.get(0).isShowing(); j++) {
						Thread.sleep(100);
					}
					return texto.toString();
				}
			}
			Thread.sleep(100);
		}
		throw new AssertionError("Nenhuma mensagem apareceu");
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
