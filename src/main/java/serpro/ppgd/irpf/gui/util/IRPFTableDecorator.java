package serpro.ppgd.irpf.gui.util;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.KeyStroke;

import serpro.ppgd.irpf.gui.IRPFTableAb;
import serpro.ppgd.irpf.gui.listener.ToolBarListener;

/**
 * Liga a tabela de uma tela de lista aos comandos da tela: o duplo clique no item selecionado o
 * abre e a tecla Delete exclui os selecionados.
 */
public final class IRPFTableDecorator {

	private IRPFTableDecorator() {
	}

	public static void decorate(final IRPFTableAb pTabela, final ToolBarListener pPainel) {
		pTabela.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent pEvento) {
				int lLinha = pTabela.rowAtPoint(pEvento.getPoint());
				if (pEvento.getClickCount() == 2 && lLinha >= 0 && lLinha == pTabela.getSelectedRow()) {
					pPainel.onBtnAbrirClick(null);
				}
			}
		});
		pTabela.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0), "excluir");
		pTabela.getActionMap().put("excluir", new AbstractAction() {
			private static final long serialVersionUID = 1L;

			@Override
			public void actionPerformed(ActionEvent pEvento) {
				pPainel.onBtnExcluirClick(null);
			}
		});
	}
}
