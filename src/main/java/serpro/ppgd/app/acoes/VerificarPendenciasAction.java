/*
 * Gathers the pendencies of the open statement and keeps only those with severity 2, 3 or 5. If
 * none remain it shows an info message; otherwise it opens a panel listing them and updates the
 * task tabs.
 */
package serpro.ppgd.app.acoes;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.Iterator;
import java.util.List;

import serpro.ppgd.irpf.gui.ControladorGui;
import serpro.ppgd.irpf.gui.componente.JTaskAction;
import serpro.ppgd.irpf.gui.dialogs.PainelVerificarPendencias;
import serpro.ppgd.irpf.gui.util.GuiUtil;
import serpro.ppgd.irpf.gui.util.tabs.JTaskTabs;
import serpro.ppgd.negocio.Pendencia;
import serpro.ppgd.negocio.util.FabricaUtilitarios;

public class VerificarPendenciasAction extends ActionAb {

	private static final long serialVersionUID = 1L;

	@Override
	public void executarAcao(ActionEvent e) {
		// Invalid dependent references in the assets are removed first, so the pendency check sees
		// the cleaned data; this step is skipped when no statement is open.
		if (ControladorGui.getDemonstrativoAberto() != null) {
			ControladorGui.getDemonstrativoAberto().getBens().limparReferenciasInvalidasDependente(ControladorGui.getDemonstrativoAberto());
		}
		List<Pendencia> pendencias = FabricaUtilitarios.verificarPendencias(ControladorGui.getDemonstrativoAberto());
		Iterator<Pendencia> itPendencia = pendencias.iterator();
		// The list is filtered in place through the iterator, which drops every other severity
		// without a second list.
		while (itPendencia.hasNext()) {
			Pendencia p = itPendencia.next();
			if (!(p.getSeveridade() == 2 || p.getSeveridade() == 3 || p.getSeveridade() == 5)) {
				itPendencia.remove();
			}
		}
		if (pendencias.isEmpty()) {
			GuiUtil.mostrarInfo("msg_nao_pendencias");
		} else {
			PainelVerificarPendencias painelVerificarPendencias = new PainelVerificarPendencias(pendencias);
			ControladorGui.acionarPainel(painelVerificarPendencias);
			JTaskAction taskAction = ControladorGui.getJanelaPrincipal().getTaskActionDoPainel(PainelVerificarPendencias.class.getName());
			if (taskAction != null) {
				// With Ctrl held down, atualizaAbas receives true as its modifier flag.
				boolean comModificador = (e.getModifiers() & MouseEvent.CTRL_MASK) != 0;
				JTaskTabs tabs = ControladorGui.getJanelaPrincipal().getAbas();
				tabs.atualizaAbas(taskAction, comModificador);
			}
			ControladorGui.getJanelaPrincipal().setLastAccessedItem(getClass());
		}
	}

	@Override
	protected boolean podeExecutarEmReadOnly() {
		return false;
	}
}
