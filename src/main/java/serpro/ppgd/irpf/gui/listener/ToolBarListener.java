package serpro.ppgd.irpf.gui.listener;

import java.awt.event.ActionEvent;

/**
 * Comandos da barra de uma tela de lista: novo item, abrir o item selecionado, excluir o item
 * selecionado. O evento pode ser null quando o comando é acionado pelo próprio programa.
 */
public interface ToolBarListener {

	void onBtnNovoClick(ActionEvent pEvento);

	void onBtnAbrirClick(ActionEvent pEvento);

	void onBtnExcluirClick(ActionEvent pEvento);
}
