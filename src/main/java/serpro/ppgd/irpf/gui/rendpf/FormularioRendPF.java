package serpro.ppgd.irpf.gui.rendpf;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import serpro.ppgd.gui.xbeans.JEditValor;
import serpro.ppgd.infraestrutura.util.FontesUtil;
import serpro.ppgd.negocio.Valor;

/**
 * Formulários das telas da escrituração: campos com o rótulo à esquerda, em GroupLayout.
 */
final class FormularioRendPF {

	private FormularioRendPF() {
	}

	/** Dá à aba o leiaute (BorderLayout), a cor e a margem das telas da escrituração. */
	static void configurarAba(JPanel pAba) {
		pAba.setLayout(new BorderLayout(0, 4));
		pAba.setBackground(new Color(241, 245, 249));
		pAba.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
	}

	/** Editor ligado ao valor (os totais são somente leitura). */
	static JEditValor editor(Valor pValor) {
		JEditValor lEditor = new JEditValor();
		lEditor.setInformacao(pValor);
		return lEditor;
	}

	/**
	 * Painel com uma linha por campo: o rótulo e o editor.
	 *
	 * @param pTitulo título da borda; null: sem borda
	 */
	static JPanel montar(String pTitulo, String[] pRotulos, JComponent[] pEditores) {
		JPanel lPainel = new JPanel();
		lPainel.setOpaque(false);
		if (pTitulo != null) {
			lPainel.setBorder(BorderFactory.createTitledBorder(pTitulo));
		}
		GroupLayout lLayout = new GroupLayout(lPainel);
		lPainel.setLayout(lLayout);
		lLayout.setAutoCreateGaps(true);
		lLayout.setAutoCreateContainerGaps(true);
		GroupLayout.ParallelGroup lRotulos = lLayout.createParallelGroup(Alignment.LEADING);
		GroupLayout.ParallelGroup lEditores = lLayout.createParallelGroup(Alignment.LEADING);
		GroupLayout.SequentialGroup lLinhas = lLayout.createSequentialGroup();
		for (int i = 0; i < pRotulos.length; i++) {
			JLabel lRotulo = new JLabel(pRotulos[i]);
			lRotulo.setFont(FontesUtil.FONTE_NORMAL);
			lRotulo.setForeground(FontesUtil.COR_TEXTO_NORMAL);
			lRotulo.setLabelFor(pEditores[i]);
			pEditores[i].getAccessibleContext().setAccessibleName(pRotulos[i]);
			lRotulos.addComponent(lRotulo);
			lEditores.addComponent(pEditores[i], GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE);
			lLinhas.addGroup(lLayout.createParallelGroup(Alignment.CENTER).addComponent(lRotulo)
					.addComponent(pEditores[i], GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE));
		}
		lLayout.setHorizontalGroup(lLayout.createSequentialGroup().addGroup(lRotulos).addGroup(lEditores));
		lLayout.setVerticalGroup(lLinhas);
		return lPainel;
	}
}
