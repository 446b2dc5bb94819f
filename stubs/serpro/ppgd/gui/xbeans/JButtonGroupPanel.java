/*
 * Stand-in da biblioteca da plataforma (serpro.ppgd.gui.xbeans): escrito a partir dos chamadores do
 * programa, não é a biblioteca original.
 */
package serpro.ppgd.gui.xbeans;

import java.awt.Component;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;

/**
 * Painel que agrupa opções {@link PPGDRadioItem} (postas pelo chamador com o seu próprio layout)
 * ligadas a uma informação: escolher uma opção grava o seu
 * {@link PPGDRadioItem#getValorSelecionadoTrue()} na informação e avisa os
 * {@link GroupPanelListener}; mudar a informação marca a opção de mesmo valor.
 */
public class JButtonGroupPanel extends JEditCampo {

	private static final long serialVersionUID = 1L;

	private final ButtonGroup group = new ButtonGroup();
	private final List<PPGDRadioItem> itens = new ArrayList<>();
	private final List<GroupPanelListener> ouvintes = new ArrayList<>();
	private final ActionListener ouvinteItem = pEvento -> escolheu();
	private JButtonMensagem buttonMensagem;

	public JButtonGroupPanel() {
		setOpaque(false);
	}

	/** As opções entram no grupo ao serem postas no painel. */
	@Override
	protected void addImpl(Component pComponente, Object pRestricoes, int pIndice) {
		super.addImpl(pComponente, pRestricoes, pIndice);
		if (pComponente instanceof PPGDRadioItem && !itens.contains(pComponente)) {
			PPGDRadioItem item = (PPGDRadioItem) pComponente;
			itens.add(item);
			group.add(item);
			item.addActionListener(ouvinteItem);
			if (getInformacao() != null) {
				atualizaDaInformacao();
			}
		}
	}

	public ButtonGroup getGroup() {
		return group;
	}

	public void addGroupPanelListener(GroupPanelListener pOuvinte) {
		ouvintes.add(pOuvinte);
	}

	/** Valida a informação e mostra ou esconde a marca de conteúdo inválido. */
	public void chamaValidacao() {
		validaEMarca();
	}

	/** Botão que passa a mostrar a mensagem da validação que falhar. */
	public void setButtonMensagem(JButtonMensagem pBotao) {
		buttonMensagem = pBotao;
		marcaAlterada();
	}

	private void escolheu() {
		if (isAtualizando()) {
			return;
		}
		setarCampo();
		GroupPanelEvent evento = new GroupPanelEvent(this);
		for (GroupPanelListener o : new ArrayList<>(ouvintes)) {
			o.atualizaPainel(evento);
		}
	}

	@Override
	public JComponent getComponenteEditor() {
		return this;
	}

	@Override
	public JComponent getComponenteFoco() {
		for (PPGDRadioItem item : itens) {
			if (item.isSelected()) {
				return item;
			}
		}
		return itens.isEmpty() ? this : itens.get(0);
	}

	@Override
	public String getConteudo() {
		for (PPGDRadioItem item : itens) {
			if (item.isSelected()) {
				return item.getValorSelecionadoTrue();
			}
		}
		return "";
	}

	@Override
	protected String textoDaInformacao() {
		return getInformacao().naoFormatado();
	}

	@Override
	protected void mostraConteudo(String pConteudo) {
		for (PPGDRadioItem item : itens) {
			if (item.getValorSelecionadoTrue().equals(pConteudo)) {
				item.setSelected(true);
				return;
			}
		}
		group.clearSelection();
	}

	@Override
	protected void aplicaEstadoEditor(boolean pEditavel, boolean pHabilitado) {
		for (PPGDRadioItem item : itens) {
			item.setEnabled(pEditavel && pHabilitado);
		}
	}

	@Override
	protected void marcaAlterada() {
		if (buttonMensagem != null) {
			buttonMensagem.setMensagem(getMensagemInvalida());
		}
	}
}
