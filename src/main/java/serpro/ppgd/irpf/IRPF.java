package serpro.ppgd.irpf;

import javax.swing.SwingUtilities;

import serpro.ppgd.app.acoes.AtivarRecuperarNomesAction;
import serpro.ppgd.app.acoes.NovidadesAction;
import serpro.ppgd.infraestrutura.PlataformaPPGD;
import serpro.ppgd.irpf.gui.ControladorGui;
import serpro.ppgd.irpf.gui.JanelaPrincipalIRPF;

/**
 * Início do programa: cria a janela principal, entrega-a à plataforma e mostra a tela inicial; na
 * primeira execução liga o cache de nomes; mostra as novidades enquanto o usuário não pedir para não
 * exibi-las.
 */
public class IRPF {

	public static void main(String[] args) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			JanelaPrincipalIRPF janela = new JanelaPrincipalIRPF();
			PlataformaPPGD.getPlataforma().setJanelaPrincipal(janela);
			janela.setVisible(true);
			ControladorGui.init();
			new AtivarRecuperarNomesAction().confirmaAcaoMensagemInicial();
		});
		if (!ControladorGui.getIRPFPreferences().getBoolean(ControladorGui.NAO_EXIBIR_NOVIDADES_IRPF, false)) {
			SwingUtilities.invokeLater(() -> new NovidadesAction().actionPerformed(null));
		}
	}
}
