package serpro.ppgd.irpf.gui;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * Contrato de toda tela (ficha) exibida no corpo da janela principal. As implementações são
 * também JPanel: o ControladorGui as coloca no PainelContainer.
 */
public interface PainelDemonstrativoIf {

	/** Chamado antes da tela ser colocada no container. */
	void preExibir();

	/** Chamado depois que a tela foi exibida e recebeu o foco. */
	void posExibir();

	/** Indica se a tela pode ser deixada; false recusa a troca de tela ou o fechamento. */
	boolean isPodeSair();

	/** Imagem do cabeçalho da tela; null mantém a imagem atual. */
	ImageIcon getImagemTitulo();

	/** Componente que recebe o foco quando a tela é exibida; pode ser null. */
	JComponent getDefaultFocus();

	/** Título da tela (também chave do texto de ajuda de acessibilidade). */
	String getTituloPainel();

	/**
	 * Seleciona a aba de nome dado.
	 *
	 * @param pNomeAba título da aba
	 * @param pComFoco se o foco vai para a aba selecionada
	 */
	void acionarAba(String pNomeAba, boolean pComFoco);

	/** As abas da tela, na ordem do JTabbedPane; vazio quando a tela não tem abas. */
	JPanel[] getAbas();

	/** O JTabbedPane das abas; null quando a tela não tem abas. */
	JTabbedPane getTabbedPane();

	/** A tela que contém esta (quando ela é uma aba); null para telas de primeiro nível. */
	PainelDemonstrativoIf getPainelPai();
}
