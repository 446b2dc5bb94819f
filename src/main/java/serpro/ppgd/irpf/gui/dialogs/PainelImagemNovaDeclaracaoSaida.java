package serpro.ppgd.irpf.gui.dialogs;

import serpro.ppgd.irpf.gui.componente.JImagemPanel;
import serpro.ppgd.irpf.gui.util.GuiUtil;

/**
 * Cartão "Declaração de Saída Definitiva do País" da tela Nova Declaração. A tela troca o fundo conforme o cartão
 * tem ou não o foco; ele começa com o fundo de cartão inativo. O conteúdo (título, CPF, nome,
 * botões) e o layout são postos pela PainelNovaDeclaracao.
 */
public class PainelImagemNovaDeclaracaoSaida extends JImagemPanel {

	private static final long serialVersionUID = 1L;

	public PainelImagemNovaDeclaracaoSaida() {
		super();
		setBackgroundImage(GuiUtil.getImage("/imagens/img_DecSaidaPais1a.png").getImage());
		getAccessibleContext().setAccessibleName("Declaração de Saída Definitiva do País");
	}
}
