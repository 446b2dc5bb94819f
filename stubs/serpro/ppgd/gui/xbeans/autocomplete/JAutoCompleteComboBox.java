/*
 * Stand-in da biblioteca da plataforma (serpro.ppgd.gui.xbeans.autocomplete): escrito a partir dos
 * chamadores do programa, não é a biblioteca original.
 */
package serpro.ppgd.gui.xbeans.autocomplete;

import javax.swing.ComboBoxEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.UIManager;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;
import javax.swing.text.PlainDocument;

import serpro.ppgd.negocio.ElementoTabela;

/**
 * Combo editável com complemento automático: o texto digitado escolhe o primeiro item que começa
 * com ele (pelo texto do item ou, num {@link ElementoTabela}, pela descrição da coluna 1) e o
 * editor mostra o item, com a parte completada selecionada. Texto que não começa nenhum item é
 * recusado. O item escolhido é sempre um dos itens (nunca o texto digitado): ao confirmar o
 * texto, vale o item que ele começa; texto vazio deixa o combo sem escolha.
 */
public class JAutoCompleteComboBox extends JComboBox<Object> {

	private static final long serialVersionUID = 1L;

	/** Verdadeiro enquanto o texto do editor é posto pelo próprio combo. */
	private boolean ajustandoEditor;

	public JAutoCompleteComboBox() {
		super(new Modelo());
		setEditable(true);
		instalaDocumento();
	}

	@Override
	public void updateUI() {
		super.updateUI();
		instalaDocumento();
	}

	private void instalaDocumento() {
		ComboBoxEditor editor = getEditor();
		if (editor != null && editor.getEditorComponent() instanceof JTextComponent) {
			JTextComponent texto = (JTextComponent) editor.getEditorComponent();
			if (!(texto.getDocument() instanceof Documento)) {
				texto.setDocument(new Documento());
			}
		}
	}

	/** O campo de texto do editor. */
	public JTextComponent getTextComponent() {
		return (JTextComponent) getEditor().getEditorComponent();
	}

	@Override
	public void configureEditor(ComboBoxEditor pEditor, Object pItem) {
		ajustandoEditor = true;
		try {
			super.configureEditor(pEditor, pItem);
		} finally {
			ajustandoEditor = false;
		}
	}

	/** O primeiro item que começa com o texto (sem diferenciar maiúsculas), ou null. */
	private static Object procura(DefaultComboBoxModel<Object> pModelo, String pPrefixo) {
		for (int i = 0; i < pModelo.getSize(); i++) {
			Object item = pModelo.getElementAt(i);
			if (String.valueOf(item).regionMatches(true, 0, pPrefixo, 0, pPrefixo.length())) {
				return item;
			}
		}
		for (int i = 0; i < pModelo.getSize(); i++) {
			Object item = pModelo.getElementAt(i);
			if (item instanceof ElementoTabela && ((ElementoTabela) item).getConteudo(1).regionMatches(true, 0, pPrefixo, 0, pPrefixo.length())) {
				return item;
			}
		}
		return null;
	}

	/**
	 * Modelo que troca o que recebe como escolha pelo item correspondente: o texto digitado pelo
	 * item que ele começa, um {@link ElementoTabela} de fora da lista pelo item de mesmo código.
	 */
	private static class Modelo extends DefaultComboBoxModel<Object> {

		private static final long serialVersionUID = 1L;

		@Override
		public void setSelectedItem(Object pItem) {
			Object item = pItem;
			if (item instanceof String) {
				String texto = ((String) item).trim();
				item = texto.isEmpty() ? null : procura(this, texto);
				if (item == null && !texto.isEmpty()) {
					// Texto que não corresponde a nenhum item: a escolha fica como estava.
					fireContentsChanged(this, -1, -1);
					return;
				}
			} else if (item instanceof ElementoTabela && getIndexOf(item) < 0) {
				String codigo = ((ElementoTabela) item).getConteudo(0);
				for (int i = 0; i < getSize(); i++) {
					Object e = getElementAt(i);
					if (e instanceof ElementoTabela && ((ElementoTabela) e).getConteudo(0).equals(codigo)) {
						item = e;
						break;
					}
				}
			}
			if (item == getSelectedItem()) {
				fireContentsChanged(this, -1, -1);
			} else {
				super.setSelectedItem(item);
			}
		}
	}

	/** Documento do editor: completa o texto digitado com o item correspondente. */
	private class Documento extends PlainDocument {

		private static final long serialVersionUID = 1L;

		@Override
		public void insertString(int pPosicao, String pTexto, AttributeSet pAtributos) throws BadLocationException {
			JTextComponent campo = getTextComponent();
			if (ajustandoEditor || pTexto == null || pTexto.isEmpty() || campo.getDocument() != this || !campo.isFocusOwner()) {
				super.insertString(pPosicao, pTexto, pAtributos);
				return;
			}
			String prefixo = getText(0, pPosicao) + pTexto;
			Object item = procura((Modelo) getModel(), prefixo);
			if (item == null) {
				UIManager.getLookAndFeel().provideErrorFeedback(campo);
				return;
			}
			String textoItem = String.valueOf(item);
			boolean completa = textoItem.regionMatches(true, 0, prefixo, 0, prefixo.length());
			ajustandoEditor = true;
			try {
				setSelectedItem(item);
				super.remove(0, getLength());
				super.insertString(0, completa ? textoItem : prefixo, pAtributos);
			} finally {
				ajustandoEditor = false;
			}
			campo.setCaretPosition(getLength());
			if (completa) {
				campo.moveCaretPosition(prefixo.length());
			}
			if (isShowing() && !isPopupVisible()) {
				setPopupVisible(true);
			}
		}
	}
}
