package serpro.ppgd.irpf;

import javax.swing.SwingUtilities;

import serpro.ppgd.app.acoes.AtivarRecuperarNomesAction;
import serpro.ppgd.infraestrutura.PlataformaPPGD;
import serpro.ppgd.irpf.gui.ControladorGui;
import serpro.ppgd.irpf.gui.JanelaPrincipalIRPF;

/**
 * Início do programa: cria a janela principal, entrega-a à plataforma e mostra a tela inicial; na
 * primeira execução liga o cache de nomes.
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
	}
}
