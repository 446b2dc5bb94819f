package serpro.ppgd.irpf.gui.gcap;

import java.awt.Color;

import javax.swing.GroupLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle.ComponentPlacement;

import serpro.ppgd.gui.xbeans.JEditAlfa;
import serpro.ppgd.gui.xbeans.JEditTexto;
import serpro.ppgd.gui.xbeans.autocomplete.JAutoCompleteEditAb;

/**
 * Montagem dos formulários dos Ganhos de Capital: linhas de campos, cada campo com o rótulo acima
 * do editor, os campos de mesma posição alinhados em colunas (GroupLayout). Um componente sozinho
 * no fim da linha fica abaixo dela, na largura toda. Campos invisíveis não ocupam espaço.
 */
public final class LayoutGCAP {

	/** Largura dos editores de valor e data. */
	public static final int LARGURA_CAMPO = 150;

	/** Largura dos editores de texto e das listas de códigos. */
	public static final int LARGURA_CAMPO_TEXTO = 363;

	private LayoutGCAP() {
	}

	/** O rótulo de um campo; o asterisco vermelho marca o obrigatório. */
	public static JLabel rotulo(String pTexto, boolean pObrigatorio, JComponent pEditor) {
		JLabel lRotulo = new JLabel("<html>" + pTexto + (pObrigatorio ? " <font color=red>*</font>" : "") + "</html>");
		lRotulo.setLabelFor(pEditor);
		pEditor.getAccessibleContext().setAccessibleName(pTexto);
		return lRotulo;
	}

	/**
	 * Monta o painel: cada linha é uma sequência de pares (rótulo, editor), seguida ou não de um
	 * componente sozinho.
	 */
	public static void montar(JPanel pPainel, JComponent[]... pLinhas) {
		pPainel.setBackground(Color.WHITE);
		GroupLayout lLayout = new GroupLayout(pPainel);
		pPainel.setLayout(lLayout);
		lLayout.setAutoCreateContainerGaps(true);
		int lColunas = 0;
		for (JComponent[] lLinha : pLinhas) {
			lColunas = Math.max(lColunas, lLinha.length / 2);
		}
		GroupLayout.ParallelGroup lHorizontal = lLayout.createParallelGroup(GroupLayout.Alignment.LEADING);
		GroupLayout.SequentialGroup lColunasSeq = lLayout.createSequentialGroup();
		GroupLayout.ParallelGroup[] lColuna = new GroupLayout.ParallelGroup[lColunas];
		for (int c = 0; c < lColunas; c++) {
			lColuna[c] = lLayout.createParallelGroup(GroupLayout.Alignment.LEADING);
			if (c > 0) {
				lColunasSeq.addGap(18);
			}
			lColunasSeq.addGroup(lColuna[c]);
		}
		lHorizontal.addGroup(lColunasSeq);
		GroupLayout.SequentialGroup lVertical = lLayout.createSequentialGroup();
		for (JComponent[] lLinha : pLinhas) {
			GroupLayout.ParallelGroup lRotulos = lLayout.createParallelGroup(GroupLayout.Alignment.LEADING);
			GroupLayout.ParallelGroup lEditores = lLayout.createParallelGroup(GroupLayout.Alignment.LEADING);
			for (int i = 0; i + 1 < lLinha.length; i += 2) {
				lColuna[i / 2].addComponent(lLinha[i]);
				adicionarEditor(lColuna[i / 2], lLinha[i + 1]);
				lRotulos.addComponent(lLinha[i]);
				lEditores.addComponent(lLinha[i + 1], GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE);
			}
			if (lLinha.length > 1) {
				lVertical.addGroup(lRotulos).addPreferredGap(ComponentPlacement.RELATED).addGroup(lEditores);
			}
			if (lLinha.length % 2 == 1) {
				JComponent lInteiro = lLinha[lLinha.length - 1];
				lHorizontal.addComponent(lInteiro, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE);
				lVertical.addPreferredGap(ComponentPlacement.RELATED).addComponent(lInteiro, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
						GroupLayout.PREFERRED_SIZE);
			}
			lVertical.addPreferredGap(ComponentPlacement.UNRELATED);
		}
		lLayout.setHorizontalGroup(lHorizontal);
		lLayout.setVerticalGroup(lVertical);
	}

	private static void adicionarEditor(GroupLayout.ParallelGroup pColuna, JComponent pEditor) {
		if (pEditor instanceof JAutoCompleteEditAb || pEditor instanceof JEditAlfa) {
			pColuna.addComponent(pEditor, GroupLayout.PREFERRED_SIZE, LARGURA_CAMPO_TEXTO, GroupLayout.PREFERRED_SIZE);
		} else if (pEditor instanceof JEditTexto) {
			pColuna.addComponent(pEditor, GroupLayout.PREFERRED_SIZE, LARGURA_CAMPO, GroupLayout.PREFERRED_SIZE);
		} else {
			pColuna.addComponent(pEditor, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE);
		}
	}
}
