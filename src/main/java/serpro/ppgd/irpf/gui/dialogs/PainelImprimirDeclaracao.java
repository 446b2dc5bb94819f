package serpro.ppgd.irpf.gui.dialogs;

import serpro.ppgd.irpf.IdentificadorDeclaracao;
import serpro.ppgd.irpf.gui.util.GuiUtil;
import serpro.ppgd.irpf.util.IRPFUtil;
import serpro.ppgd.negocio.ConstantesGlobais;

/**
 * Impressão de uma declaração quando nenhuma está aberta: o usuário escolhe a declaração e, em
 * seguida, as partes a imprimir ({@link PainelSelecaoTipoImpressaoNova}).
 */
public class PainelImprimirDeclaracao extends PainelImprimirAb {

	private static final long serialVersionUID = 1L;

	public PainelImprimirDeclaracao() {
		this(false);
	}

	/** Com {@code pSalvarImagem} a declaração é gravada em PDF em vez de ir ao visualizador. */
	public PainelImprimirDeclaracao(boolean pSalvarImagem) {
		super(pSalvarImagem, true, true, null);
	}

	/** Pergunta as partes a imprimir (no modo acessível, imprime a declaração completa). */
	@Override
	protected boolean imprimir(IdentificadorDeclaracao pId) {
		PainelSelecaoTipoImpressaoNova lSelecao = new PainelSelecaoTipoImpressaoNova(pId, salvarImagem);
		if (IRPFUtil.isAccessibleMode()) {
			lSelecao.processa(PainelSelecaoTipoImpressaoNova.OPCAO_COMPLETA);
		} else {
			GuiUtil.exibeDialog(lSelecao, true, "IRPF " + ConstantesGlobais.EXERCICIO + (salvarImagem ? " Salvar Imagem" : " Impressão"), false);
		}
		return !lSelecao.isCancelou();
	}
}
