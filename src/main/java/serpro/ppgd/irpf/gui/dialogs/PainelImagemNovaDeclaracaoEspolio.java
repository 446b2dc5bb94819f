package serpro.ppgd.irpf.gui.dialogs;

import serpro.ppgd.irpf.gui.componente.JImagemPanel;
import serpro.ppgd.irpf.gui.util.GuiUtil;

/**
 * Cartão "Declaração Final de Espólio" da tela Nova Declaração. A tela troca o fundo conforme o cartão
 * tem ou não o foco; ele começa com o fundo de cartão inativo. O conteúdo (título, CPF, nome,
 * botões) e o layout são postos pela PainelNovaDeclaracao.
 */
public class PainelImagemNovaDeclaracaoEspolio extends JImagemPanel {

	private static final long serialVersionUID = 1L;

	public PainelImagemNovaDeclaracaoEspolio() {
		super();
		setBackgroundImage(GuiUtil.getImage("/imagens/img_DecEspolio1a.png").getImage());
		getAccessibleContext().setAccessibleName("Declaração Final de Espólio");
	}
}
