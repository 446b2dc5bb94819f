package serpro.ppgd.irpf.gui.dialogs;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ListSelectionModel;

import serpro.ppgd.irpf.IdentificadorDeclaracao;
import serpro.ppgd.irpf.gui.ControladorGui;
import serpro.ppgd.irpf.gui.util.GuiUtil;
import serpro.ppgd.persistenciagenerica.HashInvalidoException;

/**
 * Diálogo "Abrir Declaração": lista as declarações em preenchimento e abre a escolhida (Ok ou
 * duplo clique na linha).
 */
public class PainelAbrirDeclaracao extends PainelSelecaoDeclaracaoAb {

	private static final long serialVersionUID = 1L;

	public PainelAbrirDeclaracao() {
		super("Selecione a declaração que deseja abrir:", new SubpainelDeclaracoesPreenchimento(), ListSelectionModel.SINGLE_SELECTION, "Ok", null);
		getTabela().addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() == 2) {
					confirmar();
				}
			}
		});
	}

	/** Fecha o diálogo e abre a declaração selecionada. */
	@Override
	protected void confirmar() {
		IdentificadorDeclaracao lId = getIdSelecionado();
		if (lId == null) {
			return;
		}
		GuiUtil.fecharDialog(this);
		try {
			ControladorGui.abrirDemonstrativo(lId, true);
		} catch (HashInvalidoException e) {
			ControladorGui.tratarException(e);
		}
	}
}
