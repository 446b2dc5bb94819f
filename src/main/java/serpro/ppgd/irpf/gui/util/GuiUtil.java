package serpro.ppgd.irpf.gui.util;

import java.awt.AWTKeyStroke;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Consumer;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import serpro.ppgd.infraestrutura.PlataformaPPGD;
import serpro.ppgd.irpf.gui.PainelDemonstrativoIf;
import serpro.ppgd.irpf.util.MensagemUtil;

/**
 * Utilidades de interface: diálogos com painéis, mensagens ao usuário (por chave do arquivo de
 * mensagens ou por texto pronto), imagens do classpath e navegação pelo Enter.
 * <p>
 * Para os testes há dois ganchos: {@link #setRespostaAutomatica(Boolean)} responde às mensagens
 * sem exibi-las e {@link #setObservadorDialogos(Consumer)} recebe os painéis dos diálogos em vez
 * de exibi-los.
 */
public class GuiUtil {

	private static volatile Boolean respostaAutomatica;
	private static volatile String ultimaMensagem;
	private static volatile Consumer<JPanel> observadorDialogos;

	private GuiUtil() {
	}

	// ------------------------------------------------------------------ ganchos de teste

	/**
	 * Com TRUE ou FALSE as mensagens não são exibidas e as confirmações respondem esse valor; com
	 * null (o normal) as mensagens são exibidas ao usuário.
	 */
	public static void setRespostaAutomatica(Boolean pResposta) {
		respostaAutomatica = pResposta;
	}

	/** O texto da última mensagem exibida (ou respondida automaticamente). */
	public static String getUltimaMensagem() {
		return ultimaMensagem;
	}

	/**
	 * Quando definido, recebe o painel de cada exibeDialog/exibePainelDemonstrativo em vez de o
	 * diálogo ser exibido; null volta ao normal.
	 */
	public static void setObservadorDialogos(Consumer<JPanel> pObservador) {
		observadorDialogos = pObservador;
	}

	// ------------------------------------------------------------------ diálogos

	/** Janela dona dos diálogos: a janela principal do programa (null se ainda não existe). */
	public static Component getParent() {
		PlataformaPPGD lPlataforma = PlataformaPPGD.getPlataforma();
		return lPlataforma == null ? null : lPlataforma.getJanelaPrincipal();
	}

	/**
	 * Exibe o painel num diálogo centralizado sobre a janela principal, do tamanho preferido do
	 * painel. O painel fecha o diálogo com {@link #fecharDialog(JPanel)} (ou escondendo a janela).
	 */
	public static void exibeDialog(JPanel pPainel, boolean pModal, String pTitulo, boolean pRedimensionavel) {
		exibeDialog(getJanelaDona(), pPainel, pModal, pTitulo, pRedimensionavel, null, null, false,
				WindowConstants.DISPOSE_ON_CLOSE, false, true);
	}

	/**
	 * Como {@link #exibeDialog(JPanel, boolean, String, boolean)}; com pSemFechar o botão de
	 * fechar da moldura não faz nada e o painel é quem fecha o diálogo.
	 */
	public static void exibeDialog(JPanel pPainel, boolean pModal, String pTitulo, boolean pRedimensionavel, boolean pSemFechar) {
		exibeDialog(getJanelaDona(), pPainel, pModal, pTitulo, pRedimensionavel, null, null, false,
				pSemFechar ? WindowConstants.DO_NOTHING_ON_CLOSE : WindowConstants.DISPOSE_ON_CLOSE, false, true);
	}

	/** Como {@link #exibeDialog(JPanel, boolean, String, boolean)}, com largura e altura dadas. */
	public static void exibeDialog(JPanel pPainel, boolean pModal, String pTitulo, boolean pRedimensionavel, int pLargura, int pAltura) {
		exibeDialog(getJanelaDona(), pPainel, pModal, pTitulo, pRedimensionavel, new Dimension(pLargura, pAltura), null, false,
				WindowConstants.DISPOSE_ON_CLOSE, false, true);
	}

	/**
	 * Exibe o painel num diálogo. Um diálogo modal só retorna depois de fechado, e então é
	 * descartado.
	 *
	 * @param pDono janela dona (null: nenhuma)
	 * @param pPainel conteúdo do diálogo
	 * @param pModal se bloqueia as demais janelas até fechar
	 * @param pTitulo título da moldura
	 * @param pRedimensionavel se o usuário pode mudar o tamanho
	 * @param pTamanho tamanho do diálogo; null: o tamanho preferido do painel
	 * @param pPosicao posição na tela; null: conforme pCentralizar
	 * @param pSemMoldura diálogo sem moldura (sem título nem botão de fechar)
	 * @param pOperacaoFechar o que o botão de fechar faz (WindowConstants.*)
	 * @param pSempreVisivel se fica acima das outras janelas
	 * @param pCentralizar centraliza sobre a janela dona quando não há pPosicao
	 */
	public static void exibeDialog(Window pDono, JPanel pPainel, boolean pModal, String pTitulo, boolean pRedimensionavel,
			Dimension pTamanho, Point pPosicao, boolean pSemMoldura, int pOperacaoFechar, boolean pSempreVisivel,
			boolean pCentralizar) {
		Consumer<JPanel> lObservador = observadorDialogos;
		if (lObservador != null) {
			lObservador.accept(pPainel);
			return;
		}
		JDialog lDialogo = new JDialog(pDono, pTitulo, pModal ? JDialog.DEFAULT_MODALITY_TYPE : JDialog.ModalityType.MODELESS);
		lDialogo.setUndecorated(pSemMoldura);
		lDialogo.setDefaultCloseOperation(pOperacaoFechar);
		lDialogo.setResizable(pRedimensionavel);
		lDialogo.setAlwaysOnTop(pSempreVisivel);
		lDialogo.setContentPane(pPainel);
		if (pTamanho != null) {
			lDialogo.setSize(pTamanho);
		} else {
			lDialogo.pack();
		}
		if (pPosicao != null) {
			lDialogo.setLocation(pPosicao);
		} else if (pCentralizar) {
			lDialogo.setLocationRelativeTo(pDono);
		}
		lDialogo.setVisible(true);
		if (pModal) {
			lDialogo.dispose();
		}
	}

	/**
	 * Exibe uma tela (painel de declaração) num diálogo próprio, chamando os seus ganchos
	 * preExibir, o foco padrão e posExibir como o ControladorGui faz no corpo da janela principal.
	 */
	public static void exibePainelDemonstrativo(final PainelDemonstrativoIf pPainel, boolean pModal, String pTitulo, boolean pRedimensionavel) {
		pPainel.preExibir();
		Consumer<JPanel> lObservador = observadorDialogos;
		if (lObservador != null) {
			lObservador.accept((JPanel) pPainel);
			return;
		}
		JDialog lDialogo = new JDialog(getJanelaDona(), pTitulo, pModal ? JDialog.DEFAULT_MODALITY_TYPE : JDialog.ModalityType.MODELESS);
		lDialogo.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		lDialogo.setResizable(pRedimensionavel);
		lDialogo.setContentPane((JPanel) pPainel);
		lDialogo.pack();
		lDialogo.setLocationRelativeTo(getJanelaDona());
		lDialogo.addWindowListener(new WindowAdapter() {
			@Override
			public void windowOpened(WindowEvent e) {
				JComponent lFoco = pPainel.getDefaultFocus();
				if (lFoco != null) {
					lFoco.requestFocusInWindow();
				}
				pPainel.posExibir();
			}
		});
		lDialogo.setVisible(true);
		if (pModal) {
			lDialogo.dispose();
		}
	}

	/** Fecha o diálogo (a janela) que contém o painel; nada se o painel não está numa janela. */
	public static void fecharDialog(JPanel pPainel) {
		emEdt(() -> {
			Window lJanela = SwingUtilities.getWindowAncestor(pPainel);
			if (lJanela != null) {
				lJanela.setVisible(false);
				lJanela.dispose();
			}
		});
	}

	// ------------------------------------------------------------------ mensagens

	/** Aviso com o texto da chave dada. */
	public static void mostrarAviso(String pChave) {
		mostrar(getParent(), MensagemUtil.getMensagemComQuebraDeLinha(pChave), "Aviso", JOptionPane.WARNING_MESSAGE, false);
	}

	/** Aviso com o texto da chave dada, preenchido com os parâmetros. */
	public static void mostrarAviso(String pChave, String[] pParametros) {
		mostrar(getParent(), MensagemUtil.getMensagemComQuebraDeLinha(pChave, pParametros), "Aviso", JOptionPane.WARNING_MESSAGE, false);
	}

	/** Aviso com um texto já pronto. */
	public static void mostrarAviso(Component pPai, String pTexto) {
		mostrar(pPai, pTexto, "Aviso", JOptionPane.WARNING_MESSAGE, false);
	}

	public static void mostrarInfo(String pChave) {
		mostrar(getParent(), MensagemUtil.getMensagemComQuebraDeLinha(pChave), "Informação", JOptionPane.INFORMATION_MESSAGE, false);
	}

	public static void mostrarInfo(String pChave, String[] pParametros) {
		mostrar(getParent(), MensagemUtil.getMensagemComQuebraDeLinha(pChave, pParametros), "Informação", JOptionPane.INFORMATION_MESSAGE, false);
	}

	public static void mostrarInfo(Component pPai, String pTexto) {
		mostrar(pPai, pTexto, "Informação", JOptionPane.INFORMATION_MESSAGE, false);
	}

	public static void mostrarErro(String pChave) {
		mostrar(getParent(), MensagemUtil.getMensagemComQuebraDeLinha(pChave), "Erro", JOptionPane.ERROR_MESSAGE, false);
	}

	public static void mostrarErro(String pChave, String[] pParametros) {
		mostrar(getParent(), MensagemUtil.getMensagemComQuebraDeLinha(pChave, pParametros), "Erro", JOptionPane.ERROR_MESSAGE, false);
	}

	/** Erro com a mensagem da exceção (as exceções do programa já trazem o texto resolvido). */
	public static void mostrarErro(Throwable pErro) {
		String lTexto = pErro.getMessage() != null ? pErro.getMessage() : pErro.toString();
		mostrar(getParent(), MensagemUtil.getMensagemComQuebraDeLinha(lTexto), "Erro", JOptionPane.ERROR_MESSAGE, false);
	}

	public static void mostrarErro(Component pPai, String pTexto) {
		mostrar(pPai, pTexto, "Erro", JOptionPane.ERROR_MESSAGE, false);
	}

	/** Pergunta sim/não com o texto da chave dada; true quando a resposta é sim. */
	public static boolean mostrarConfirma(String pChave) {
		return mostrar(getParent(), MensagemUtil.getMensagemComQuebraDeLinha(pChave), "Confirmação", JOptionPane.QUESTION_MESSAGE, true);
	}

	/** Pergunta sim/não com um texto já pronto. */
	public static boolean mostrarConfirma(Component pPai, String pTexto) {
		return mostrar(pPai, pTexto, "Confirmação", JOptionPane.QUESTION_MESSAGE, true);
	}

	/** Pergunta sim/não com o texto da chave, sem quebrar as linhas longas. */
	public static boolean mostrarConfirmaSemQuebraDeLinha(String pChave, String[] pParametros) {
		return mostrar(getParent(), MensagemUtil.getMensagem(pChave, pParametros), "Confirmação", JOptionPane.QUESTION_MESSAGE, true);
	}

	/**
	 * Único ponto de exibição das mensagens (no EDT), com o gancho de resposta automática.
	 *
	 * @return nas confirmações, true quando a resposta é sim
	 */
	private static boolean mostrar(Component pPai, String pTexto, String pTitulo, int pTipo, boolean pConfirma) {
		ultimaMensagem = pTexto;
		Boolean lAutomatica = respostaAutomatica;
		if (lAutomatica != null) {
			return lAutomatica;
		}
		if (GraphicsEnvironment.isHeadless()) {
			System.err.println(pTitulo + ": " + pTexto);
			return false;
		}
		boolean[] lResposta = new boolean[1];
		emEdtEsperando(() -> {
			if (pConfirma) {
				lResposta[0] = JOptionPane.showConfirmDialog(pPai, pTexto, pTitulo, JOptionPane.YES_NO_OPTION, pTipo) == JOptionPane.YES_OPTION;
			} else {
				JOptionPane.showMessageDialog(pPai, pTexto, pTitulo, pTipo);
			}
		});
		return lResposta[0];
	}

	// ------------------------------------------------------------------ imagens e teclado

	/**
	 * Imagem do classpath (ex.: "/icones/png40px/DE_nova.png"); quando não existe, uma imagem
	 * transparente de 16x16 em seu lugar.
	 */
	public static ImageIcon getImage(String pCaminho) {
		URL lUrl = pCaminho == null ? null : GuiUtil.class.getResource(pCaminho);
		if (lUrl != null) {
			return new ImageIcon(lUrl);
		}
		return new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB));
	}

	/** Faz o Enter levar ao próximo campo em todos os campos de texto do painel. */
	public static void adicionarEnterComoTeclaDeNavegacao(JPanel pPainel) {
		adicionarEnter(pPainel);
	}

	private static void adicionarEnter(Container pContainer) {
		for (Component lComponente : pContainer.getComponents()) {
			if (lComponente instanceof JTextField) {
				Set<AWTKeyStroke> lTeclas = new HashSet<>(lComponente.getFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS));
				lTeclas.add(AWTKeyStroke.getAWTKeyStroke(KeyEvent.VK_ENTER, 0));
				lComponente.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, lTeclas);
			} else if (lComponente instanceof Container) {
				adicionarEnter((Container) lComponente);
			}
		}
	}

	// ------------------------------------------------------------------ auxiliares

	private static Window getJanelaDona() {
		Component lPai = getParent();
		return lPai instanceof Window ? (Window) lPai : null;
	}

	private static void emEdt(Runnable pTarefa) {
		if (SwingUtilities.isEventDispatchThread()) {
			pTarefa.run();
		} else {
			SwingUtilities.invokeLater(pTarefa);
		}
	}

	private static void emEdtEsperando(Runnable pTarefa) {
		if (SwingUtilities.isEventDispatchThread()) {
			pTarefa.run();
			return;
		}
		try {
			SwingUtilities.invokeAndWait(pTarefa);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		} catch (InvocationTargetException e) {
			throw new IllegalStateException(e.getCause());
		}
	}
}
