package serpro.ppgd.irpf.gui.dialogs;

import serpro.ppgd.irpf.gui.componente.JImagemPanel;
import serpro.ppgd.irpf.gui.util.GuiUtil;

/**
 * Cartão "Declaração de Ajuste Anual" da tela Nova Declaração. A tela troca o fundo conforme o cartão
 * tem ou não o foco; ele começa com o fundo de cartão ativo (a tela abre com ele). O conteúdo (título, CPF, nome,
 * botões) e o layout são postos pela PainelNovaDeclaracao.
 */
public class PainelImagemNovaDeclaracaoAjuste extends JImagemPanel {

	private static final long serialVersionUID = 1L;

	public PainelImagemNovaDeclaracaoAjuste() {
		super();
		setBackgroundImage(GuiUtil.getImage("/imagens/img_DecAjusteAnual1a.png").getImage());
		getAccessibleContext().setAccessibleName("Declaração de Ajuste Anual");
	}
}
