/*
 * Stand-in da biblioteca da plataforma (serpro.ppgd.gui.xbeans): escrito a partir dos chamadores do
 * programa, não é a biblioteca original.
 */
package serpro.ppgd.gui.xbeans;

import javax.swing.JTextField;

/**
 * Editor de texto com máscara: {@link #setMascara(String)} dá uma posição por '*' (qualquer
 * caractere válido), '0' ou '#' (dígito); {@link #setCaracteresValidos(String)} restringe os
 * caracteres aceitos.
 */
public class JEditMascara extends JEditTexto {

	private static final long serialVersionUID = 1L;

	public JEditMascara() {
		super(new JTextField(10));
	}

	/** Troca a máscara; o texto do editor é refeito nela (o que passar do tamanho é cortado). */
	public void setMascara(String pMascara) {
		setFormato(pMascara);
	}

	public void setCaracteresValidos(String pValidos) {
		setValidos(pValidos);
	}
}
