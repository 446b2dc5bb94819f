package serpro.ppgd.irpf.gui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Base das tabelas do programa. Guarda os cabeçalhos lidos em voz alta pela acessibilidade
 * (linhas e colunas) e o tratador de teclado padrão, que as subclasses podem trocar.
 */
public class IRPFTableAb extends JTable {

	private static final long serialVersionUID = 1L;

	/** Nome de cada linha (na ordem da tela) para a leitura de tela; null: o número da linha. */
	public String[] accessibleRowHeader;

	/** Nome de cada coluna para a leitura de tela; null: nenhum. */
	public String[] accessibleColumnHeader;

	private KeyAdapter defaultKeyAdapter;

	public IRPFTableAb() {
		super();
		iniciaModelVazio();
		// Tab e Shift+Tab saem da tabela em vez de andar pelas células.
		setDefaultKeyAdapter(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_TAB && !e.isControlDown()) {
					e.consume();
					if (e.isShiftDown()) {
						transferFocusBackward();
					} else {
						transferFocus();
					}
				}
			}
		});
		addKeyListener(getDefaultKeyAdapter());
	}

	/** Dá à tabela um modelo vazio; as subclasses que definem o seu modelo no construtor o anulam. */
	protected void iniciaModelVazio() {
		setModel(new DefaultTableModel());
	}

	/** O tratador de teclado instalado pela tabela (para ser removido ou trocado). */
	public KeyAdapter getDefaultKeyAdapter() {
		return defaultKeyAdapter;
	}

	/**
	 * Guarda o tratador de teclado padrão. Não o instala: quem chama faz o addKeyListener, depois
	 * de remover o anterior.
	 */
	public void setDefaultKeyAdapter(KeyAdapter pKeyAdapter) {
		defaultKeyAdapter = pKeyAdapter;
	}

	/**
	 * Seleciona a célula da coluna e linha (índices da tela) dadas e a torna visível. Índices fora
	 * da tabela não fazem nada.
	 */
	public void selecionaCelula(int pColuna, int pLinha) {
		if (pLinha < 0 || pLinha >= getRowCount() || pColuna < 0 || pColuna >= getColumnCount()) {
			return;
		}
		changeSelection(pLinha, pColuna, false, false);
	}
}
