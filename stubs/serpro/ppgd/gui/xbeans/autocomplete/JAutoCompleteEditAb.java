/*
 * Stand-in da biblioteca da plataforma (serpro.ppgd.gui.xbeans.autocomplete): escrito a partir dos
 * chamadores do programa, não é a biblioteca original.
 */
package serpro.ppgd.gui.xbeans.autocomplete;

import java.awt.BorderLayout;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComponent;

import serpro.ppgd.gui.xbeans.JEditCampo;
import serpro.ppgd.negocio.ElementoTabela;

/**
 * Base dos editores de escolha numa lista de {@link ElementoTabela} com um
 * {@link JAutoCompleteComboBox}: escolher um item grava na informação o valor do item
 * ({@link #valorDoItem(ElementoTabela)}); ao perder o foco sem item escolhido, grava vazio.
 */
public abstract class JAutoCompleteEditAb extends JEditCampo {

	private static final long serialVersionUID = 1L;

	protected final JAutoCompleteComboBox combo = new JAutoCompleteComboBox();
	private boolean carregando;

	protected JAutoCompleteEditAb() {
		add(combo, BorderLayout.CENTER);
		combo.addItemListener(pEvento -> {
			if (pEvento.getStateChange() == ItemEvent.SELECTED && !carregando && !isAtualizando() && pEvento.getItem() instanceof ElementoTabela) {
				setarCampo();
			}
		});
		combo.getTextComponent().addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent pEvento) {
				if (!pEvento.isTemporary()) {
					setarCampo();
				}
			}
		});
	}

	/** O valor gravado na informação quando o item é escolhido. */
	protected abstract String valorDoItem(ElementoTabela pItem);

	/** Troca os itens do combo; a escolha passa a ser a do conteúdo da informação (ou nenhuma). */
	protected void carregaItens(List<ElementoTabela> pItens) {
		carregando = true;
		try {
			DefaultComboBoxModel<Object> modelo = (DefaultComboBoxModel<Object>) combo.getModel();
			modelo.removeAllElements();
			if (pItens != null) {
				modelo.addAll(pItens);
			}
		} finally {
			carregando = false;
		}
		atualizaDaInformacao();
	}

	/** O combo (um {@link JAutoCompleteComboBox}). */
	@Override
	public JComponent getComponenteEditor() {
		return combo;
	}

	/** Confirma o texto do editor como escolha e grava na informação. */
	@Override
	public void setarCampo() {
		if (!isAtualizando() && !String.valueOf(combo.getSelectedItem()).equals(combo.getTextComponent().getText())) {
			combo.setSelectedItem(combo.getTextComponent().getText());
		}
		super.setarCampo();
	}

	@Override
	public String getConteudo() {
		Object item = combo.getSelectedItem();
		return item instanceof ElementoTabela ? valorDoItem((ElementoTabela) item) : "";
	}

	@Override
	protected String textoDaInformacao() {
		return getInformacao().naoFormatado();
	}

	@Override
	protected void mostraConteudo(String pConteudo) {
		for (int i = 0; i < combo.getItemCount(); i++) {
			Object item = combo.getItemAt(i);
			if (item instanceof ElementoTabela && valorDoItem((ElementoTabela) item).equals(pConteudo)) {
				combo.setSelectedItem(item);
				return;
			}
		}
		combo.setSelectedItem(null);
		combo.configureEditor(combo.getEditor(), pConteudo);
	}

	@Override
	protected void aplicaEstadoEditor(boolean pEditavel, boolean pHabilitado) {
		combo.setEnabled(pEditavel && pHabilitado);
	}
}
