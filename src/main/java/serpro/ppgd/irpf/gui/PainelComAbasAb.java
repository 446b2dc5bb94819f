package serpro.ppgd.irpf.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import serpro.ppgd.irpf.gui.util.GuiUtil;
import serpro.ppgd.negocio.ObjetoNegocio;

/**
 * Tela feita de abas (um JTabbedPane). O construtor monta as abas pelos ganchos da subclasse, na
 * ordem: {@link #montarAbas()} (ou {@link #montarAbasComAninhamento(String)} quando é dada a aba
 * superior), {@link #definirNomeAbas()}, {@link PainelAbaIf#aposCriarAbas()} de cada aba e
 * {@link #configObservadores()}; depois disso cada troca de aba chama
 * {@link #tratarMudancaTabbedPane()}. Os ganchos rodam dentro do construtor desta classe: campos da
 * subclasse ainda não estão atribuídos (use {@link #getDataSource()}).
 */
public abstract class PainelComAbasAb extends PainelDemonstrativoAb {

	private static final long serialVersionUID = 1L;

	private final JTabbedPane tabbedPane = new JTabbedPane();
	private final String caminhoIcone;
	private final ObjetoNegocio dataSource;
	private String[] nomeAbas;

	/**
	 * @param pCaminhoIcone imagem do cabeçalho da tela (caminho no classpath)
	 */
	public PainelComAbasAb(String pCaminhoIcone) {
		this(pCaminhoIcone, null, null);
	}

	/**
	 * @param pCaminhoIcone imagem do cabeçalho da tela
	 * @param pAbaSuperior nome da aba da tela que contém esta (as abas são montadas por
	 *            {@link #montarAbasComAninhamento(String)})
	 */
	public PainelComAbasAb(String pCaminhoIcone, String pAbaSuperior) {
		this(pCaminhoIcone, pAbaSuperior, null);
	}

	/**
	 * @param pCaminhoIcone imagem do cabeçalho da tela
	 * @param pAbaSuperior nome da aba da tela que contém esta; null quando não há
	 * @param pDataSource objeto de negócio editado pelas abas ({@link #getDataSource()})
	 */
	public PainelComAbasAb(String pCaminhoIcone, String pAbaSuperior, ObjetoNegocio pDataSource) {
		caminhoIcone = pCaminhoIcone;
		dataSource = pDataSource;
		setLayout(new BorderLayout());
		setBackground(new Color(241, 245, 249));
		setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
		add(tabbedPane, BorderLayout.CENTER);
		if (pAbaSuperior == null) {
			montarAbas();
		} else {
			montarAbasComAninhamento(pAbaSuperior);
		}
		nomeAbas = definirNomeAbas();
		for (Component lAba : tabbedPane.getComponents()) {
			if (lAba instanceof PainelAbaIf) {
				((PainelAbaIf) lAba).aposCriarAbas();
			}
		}
		configObservadores();
		tabbedPane.addChangeListener(e -> tratarMudancaTabbedPane());
	}

	/** Cria as abas e as põe no JTabbedPane ({@code getTabbedPane().addTab(..)}). */
	protected abstract void montarAbas();

	/**
	 * Cria as abas de uma tela que é, ela mesma, aba de outra. Por padrão, {@link #montarAbas()}.
	 */
	protected void montarAbasComAninhamento(String pAbaSuperior) {
		montarAbas();
	}

	/** Título da tela para cada aba, na ordem das abas ({@link #getNomeAbas()}). */
	protected abstract String[] definirNomeAbas();

	/** Liga os observadores do modelo de que a tela precisa (chamado uma vez, ao construir). Por padrão, nenhum. */
	protected void configObservadores() {
	}

	/** Chamado a cada troca da aba selecionada. Por padrão, nada. */
	protected void tratarMudancaTabbedPane() {
	}

	/** Os títulos definidos por {@link #definirNomeAbas()}, um por aba. */
	public String[] getNomeAbas() {
		if (nomeAbas == null) {
			nomeAbas = definirNomeAbas();
		}
		return nomeAbas;
	}

	@Override
	public JTabbedPane getTabbedPane() {
		return tabbedPane;
	}

	/** O objeto de negócio dado no construtor (null quando não foi dado). */
	public ObjetoNegocio getDataSource() {
		return dataSource;
	}

	/** As abas, na ordem do JTabbedPane. */
	@Override
	public JPanel[] getAbas() {
		List<JPanel> lAbas = new ArrayList<>();
		for (int i = 0; i < tabbedPane.getTabCount(); i++) {
			if (tabbedPane.getComponentAt(i) instanceof JPanel) {
				lAbas.add((JPanel) tabbedPane.getComponentAt(i));
			}
		}
		return lAbas.toArray(new JPanel[0]);
	}

	/**
	 * Seleciona a aba cujo título (ou {@link PainelAbaIf#getNomeAba()}) é o nome dado, se ela está
	 * habilitada; nome desconhecido não muda nada.
	 *
	 * @param pNomeAba nome da aba
	 * @param pComFoco se o foco vai para o campo inicial da aba
	 */
	@Override
	public void acionarAba(String pNomeAba, boolean pComFoco) {
		int lIndice = indiceAba(pNomeAba);
		if (lIndice < 0 || !tabbedPane.isEnabledAt(lIndice)) {
			return;
		}
		tabbedPane.setSelectedIndex(lIndice);
		if (pComFoco) {
			JComponent lFoco = getDefaultFocus();
			if (lFoco != null) {
				lFoco.requestFocusInWindow();
			}
		}
	}

	private int indiceAba(String pNomeAba) {
		if (pNomeAba == null) {
			return -1;
		}
		for (int i = 0; i < tabbedPane.getTabCount(); i++) {
			if (pNomeAba.equals(tabbedPane.getTitleAt(i))) {
				return i;
			}
		}
		for (int i = 0; i < tabbedPane.getTabCount(); i++) {
			Component lAba = tabbedPane.getComponentAt(i);
			if (lAba instanceof PainelAbaIf && pNomeAba.equals(((PainelAbaIf) lAba).getNomeAba())) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public ImageIcon getImagemTitulo() {
		return caminhoIcone == null ? null : GuiUtil.getImage(caminhoIcone);
	}

	/** O campo inicial da aba selecionada (quando ela é uma tela). */
	@Override
	public JComponent getDefaultFocus() {
		Component lAba = tabbedPane.getSelectedComponent();
		return lAba instanceof PainelDemonstrativoIf ? ((PainelDemonstrativoIf) lAba).getDefaultFocus() : null;
	}

	/** Antes de exibir a tela, as tabelas das abas são relidas. */
	@Override
	public void preExibir() {
		atualizarLista();
	}

	/** Relê as tabelas de todas as abas. */
	@Override
	public void atualizarLista() {
		for (int i = 0; i < tabbedPane.getTabCount(); i++) {
			if (tabbedPane.getComponentAt(i) instanceof PainelDemonstrativoAb) {
				((PainelDemonstrativoAb) tabbedPane.getComponentAt(i)).atualizarLista();
			}
		}
	}
}
