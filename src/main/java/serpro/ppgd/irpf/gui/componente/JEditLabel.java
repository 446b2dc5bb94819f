package serpro.ppgd.irpf.gui.componente;

import javax.swing.JLabel;

import serpro.ppgd.infraestrutura.util.FontesUtil;

/**
 * Rótulo de uma pergunta: o texto (em geral em HTML, que quebra as linhas na largura do painel)
 * na fonte e na cor dos campos.
 */
public class JEditLabel extends JLabel {

	private static final long serialVersionUID = 1L;

	public JEditLabel() {
		super();
		setFont(FontesUtil.FONTE_NORMAL);
		setForeground(FontesUtil.COR_TEXTO_NORMAL);
	}
}
