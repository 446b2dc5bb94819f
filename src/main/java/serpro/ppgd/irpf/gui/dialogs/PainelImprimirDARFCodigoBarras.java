package serpro.ppgd.irpf.gui.dialogs;

import serpro.ppgd.irpf.DeclaracaoIRPF;
import serpro.ppgd.irpf.IRPFFacade;
import serpro.ppgd.irpf.IdentificadorDeclaracao;
import serpro.ppgd.irpf.gui.util.GuiUtil;

/**
 * DARF com código de barras quando nenhuma declaração está aberta: o usuário escolhe a declaração
 * e, em seguida, a quota ({@link PainelImprimirDARFCodigoBarrasDemonstrativoAberto}).
 */
public class PainelImprimirDARFCodigoBarras extends PainelImprimirAb {

	private static final long serialVersionUID = 1L;

	public PainelImprimirDARFCodigoBarras() {
		this(false);
	}

	/** Com {@code pSalvarImagem} o DARF é gravado em PDF em vez de ir ao visualizador. */
	public PainelImprimirDARFCodigoBarras(boolean pSalvarImagem) {
		super(pSalvarImagem, true, true, null);
	}

	@Override
	protected boolean imprimir(IdentificadorDeclaracao pId) {
		DeclaracaoIRPF lDec = IRPFFacade.getInstancia().recuperarDeclaracaoIRPF(pId.getCpf().naoFormatado(), pId.getNumReciboTransmitido().naoFormatado());
		PainelImprimirDARFCodigoBarrasDemonstrativoAberto lQuota = new PainelImprimirDARFCodigoBarrasDemonstrativoAberto(lDec, salvarImagem);
		GuiUtil.exibeDialog(lQuota, true, salvarImagem ? "Salvar Darf do IRPF" : "Impressão do Darf", false);
		return !lQuota.isCancelou();
	}
}
