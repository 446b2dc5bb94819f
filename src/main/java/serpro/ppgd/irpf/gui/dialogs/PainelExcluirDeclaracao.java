package serpro.ppgd.irpf.gui.dialogs;

import java.util.List;

import javax.swing.ListSelectionModel;

import serpro.ppgd.irpf.IdentificadorDeclaracao;
import serpro.ppgd.irpf.gui.ControladorGui;
import serpro.ppgd.irpf.gui.util.GuiUtil;

/**
 * Diálogo "Excluir declaração": lista as declarações em preenchimento; Ok pede confirmação e
 * exclui as selecionadas.
 */
public class PainelExcluirDeclaracao extends PainelSelecaoDeclaracaoAb {

	private static final long serialVersionUID = 1L;

	public PainelExcluirDeclaracao() {
		super("Selecione as declarações que deseja excluir:", new SubpainelDeclaracoesPreenchimento(), ListSelectionModel.MULTIPLE_INTERVAL_SELECTION, "Ok", null);
	}

	/**
	 * Pede confirmação, com o CPF e o nome de cada declaração, e exclui as selecionadas. Sem a
	 * confirmação o diálogo continua aberto.
	 */
	@Override
	protected void confirmar() {
		List<IdentificadorDeclaracao> lIds = getIdsSelecionados();
		if (lIds.isEmpty()) {
			return;
		}
		StringBuilder lTexto = new StringBuilder(lIds.size() == 1
				? "Confirma a exclusão da declaração abaixo?\n"
				: "Confirma a exclusão das " + lIds.size() + " declarações abaixo?\n");
		for (IdentificadorDeclaracao lId : lIds) {
			lTexto.append('\n').append(lId.getCpf().formatado()).append(" - ").append(lId.getNome().naoFormatado());
		}
		if (GuiUtil.mostrarConfirma(this, lTexto.toString())) {
			ControladorGui.excluirDemonstrativo(lIds);
			GuiUtil.fecharDialog(this);
		}
	}
}
