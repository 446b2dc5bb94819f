/*
 * Stand-in da biblioteca da plataforma (serpro.ppgd.infraestrutura): escrito a partir dos
 * chamadores do programa, não é a biblioteca original.
 */
package serpro.ppgd.infraestrutura;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.util.Map;
import java.util.WeakHashMap;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

import serpro.ppgd.infraestrutura.util.PDFHelpUtil;

/**
 * Plataforma do programa (singleton): janela principal, painel exibido nela, identificadores de
 * ajuda dos componentes e saída do programa.
 */
public class PlataformaPPGD {

	/** Nome da ação de ajuda ligada à tecla F1 nos componentes com identificador de ajuda. */
	private static final String ACAO_AJUDA = "serpro.ppgd.ajuda";

	private static final PlataformaPPGD PLATAFORMA = new PlataformaPPGD();

	private JFrame janelaPrincipal;
	private JPanel painelExibido;
	private final Map<Component, String> helpIds = new WeakHashMap<>();
	private final PDFHelpUtil pdfHelpUtil = new PDFHelpUtil();
	private Runnable acaoSaida = () -> System.exit(0);

	private PlataformaPPGD() {
	}

	public static PlataformaPPGD getPlataforma() {
		return PLATAFORMA;
	}

	public JFrame getJanelaPrincipal() {
		return janelaPrincipal;
	}

	public void setJanelaPrincipal(JFrame pJanela) {
		janelaPrincipal = pJanela;
	}

	/**
	 * Dá ao componente o identificador (capítulo) da ajuda. Um botão passa a abrir a ajuda nesse
	 * capítulo quando acionado; nos demais componentes, a tecla F1 abre a ajuda do componente
	 * (ou do mais próximo, entre ele e os seus pais, que tenha identificador) quando o foco está
	 * dentro dele.
	 */
	public void setHelpID(Component pComponente, String pHelpId) {
		if (pComponente == null) {
			return;
		}
		boolean novo = !helpIds.containsKey(pComponente);
		helpIds.put(pComponente, pHelpId);
		if (!novo) {
			return;
		}
		if (pComponente instanceof AbstractButton) {
			((AbstractButton) pComponente).addActionListener(e -> pdfHelpUtil.acionaAjuda(getHelpID(pComponente)));
		} else if (pComponente instanceof JComponent) {
			JComponent c = (JComponent) pComponente;
			c.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke("F1"), ACAO_AJUDA);
			c.getActionMap().put(ACAO_AJUDA, new AbstractAction() {
				private static final long serialVersionUID = 1L;

				@Override
				public void actionPerformed(ActionEvent pEvento) {
					pdfHelpUtil.acionaAjuda(getHelpID(pComponente));
				}
			});
		}
	}

	/** Identificador de ajuda dado ao componente, ou null. */
	public String getHelpID(Component pComponente) {
		return helpIds.get(pComponente);
	}

	/**
	 * Põe o painel como conteúdo da janela principal e o guarda como painel exibido.
	 */
	public void mudaPainelExibido(JPanel pPainel) {
		painelExibido = pPainel;
		if (janelaPrincipal == null || pPainel == null) {
			return;
		}
		Container conteudo = janelaPrincipal.getContentPane();
		if (pPainel.getParent() == conteudo && conteudo.getComponentCount() == 1) {
			return;
		}
		conteudo.removeAll();
		if (!(conteudo.getLayout() instanceof BorderLayout)) {
			conteudo.setLayout(new BorderLayout());
		}
		conteudo.add(pPainel, BorderLayout.CENTER);
		conteudo.revalidate();
		conteudo.repaint();
	}

	public JPanel getPainelExibido() {
		return painelExibido;
	}

	public PDFHelpUtil getPDFHelpUtil() {
		return pdfHelpUtil;
	}

	/** Troca o que é feito ao sair depois de fechar a janela (padrão: {@code System.exit(0)}). */
	public void setAcaoSaida(Runnable pAcao) {
		acaoSaida = pAcao;
	}

	/** Fecha a janela principal e encerra o programa. */
	public void exitPgd() {
		if (janelaPrincipal != null) {
			janelaPrincipal.dispose();
		}
		acaoSaida.run();
	}
}
