/*
 * Checks the main window after startup: the welcome screen, the about, what's-new, tutorial, web
 * page, calculator and help commands, a listener that vetoes closing, read-only mode, and exit.
 * Methods run in name order through their letter prefixes, because they share one running program
 * and z_sairPedeConfirmacao must run last. Each command goes through menu, then the test inspects
 * the dialog held in DIALOGO or the last message recorded by GuiUtil.
 */
package serpro.ppgd.irpf.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Desktop;
import java.io.File;
import java.math.BigDecimal;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Assume;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import serpro.ppgd.infraestrutura.PlataformaPPGD;
import serpro.ppgd.irpf.DeclaracaoIRPF;
import serpro.ppgd.irpf.IRPFFacade;
import serpro.ppgd.irpf.ProgramaTeste;
import serpro.ppgd.irpf.gui.dialogs.PainelAjudaLeituraTela;
import serpro.ppgd.irpf.gui.dialogs.PainelCreditos;
import serpro.ppgd.irpf.gui.dialogs.PainelNovidades;
import serpro.ppgd.irpf.gui.dialogs.PainelSobre;
import serpro.ppgd.irpf.gui.listener.DemonstrativoListener;
import serpro.ppgd.irpf.gui.util.GuiUtil;
import serpro.ppgd.irpf.gui.util.calc.CalculadoraComValorInterno;
import serpro.ppgd.irpf.util.MensagemUtil;

/**
 * O programa iniciado e os comandos simples da janela principal.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class InicioProgramaTest extends ProgramaTeste {

	@Test
	public void a_iniciaNaTelaDeBoasVindasComListaVazia() throws Exception {
		assertTrue(ControladorGui.getJanelaPrincipal().isVisible());
		IRPFBemVindos bemVindos = (IRPFBemVindos) ControladorGui.getPainelAtualmenteExibido();
		String dados = System.getProperty("irpf.dir.dados");
		try {
			// Points the data folder at a new empty temporary folder, so the recent-declarations
			// list is checked against a folder that holds nothing.
			System.setProperty("irpf.dir.dados", java.nio.file.Files.createTempDirectory("irpf-vazio").toString());
			bemVindos.atualizarListaDeclaracoesRecentes();
			assertTrue(bemVindos.getIdsListados().isEmpty());
		} finally {
			// Restored in finally and the list refreshed again, so later tests see the real data
			// folder even if the assertion fails.
			System.setProperty("irpf.dir.dados", dados);
			bemVindos.atualizarListaDeclaracoesRecentes();
		}
		assertTrue(PlataformaPPGD.getPlataforma().getPainelExibido() instanceof PainelContainer);
	}

	@Test
	public void b_sobreMostraNomeVersaoExercicioECreditos() throws Exception {
		menu("Sobre");
		PainelSobre sobre = (PainelSobre) DIALOGO.get();
		// rotulos gathers the panel's label texts, and the assertion message prints them when a
		// piece is missing.
		String texto = rotulos(sobre);
		assertTrue(texto, texto.contains("IRPF 2021") && texto.contains("Versão 1.0") && texto.contains("Exercício 2021"));
		// The credits button is clicked on the event thread, and the credits panel replaces the
		// about panel in DIALOGO.
		SwingUtilities.invokeAndWait(() -> botao(sobre, "Créditos").doClick());
		assertTrue(DIALOGO.get() instanceof PainelCreditos);
	}

	@Test
	public void c_novidadesGuardaPreferenciaDeNaoExibir() throws Exception {
		menu("Novidades");
		PainelNovidades novidades = (PainelNovidades) DIALOGO.get();
		JCheckBox naoExibir = componentes(novidades, JCheckBox.class).get(0);
		SwingUtilities.invokeAndWait(naoExibir::doClick);
		// The default given to getBoolean is the opposite of the checkbox, so the assertion only
		// passes if the click really wrote the preference.
		assertEquals(naoExibir.isSelected(), ControladorGui.getIRPFPreferences().getBoolean(ControladorGui.NAO_EXIBIR_NOVIDADES_IRPF, !naoExibir.isSelected()));
	}

	@Test
	public void d_tutorialAvisaConstrucaoComExercicio() throws Exception {
		menu("Tutorial");
		// Line breaks become spaces on both sides, so how the message is wrapped for display does
		// not matter.
		assertEquals(MensagemUtil.getMensagem("info.construcao", new String[] { "2021" }).replace("\n", " "),
				GuiUtil.getUltimaMensagem().replace("\n", " "));
	}

	@Test
	public void e_paginaSemNavegadorAvisaSiteInacessivel() throws Exception {
		// Runs only where the JVM has no browse action and no xdg-open, since either could open
		// the page instead of showing the notice.
		Assume.assumeFalse(Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE));
		Assume.assumeFalse(new File("/usr/bin/xdg-open").exists());
		menu("Leãozinho");
		assertEquals(MensagemUtil.getMensagem("site_receita_inacessivel").replace("\n", " "), GuiUtil.getUltimaMensagem().replace("\n", " "));
	}

	@Test
	public void f_calculadoraCalcula() throws Exception {
		menu("Calculadora");
		CalculadoraComValorInterno calc = naJanela(CalculadoraComValorInterno.class);
		assertNotNull(calc);
		SwingUtilities.invokeAndWait(() -> {
			// Key sequence: 12 × 3 = 36, minus 6 gives 30, divided by 5 gives 6; C clears any
			// earlier value first.
			for (String tecla : new String[] { "C", "1", "2", "×", "3", "=", "−", "6", "=", "÷", "5", "=" }) {
				botao(calc, tecla).doClick();
			}
		});
		// compareTo ignores scale, so 6, 6.0 and 6.00 all pass.
		assertEquals(0, new BigDecimal("6").compareTo(calc.getValor()));
	}

	@Test
	public void g_ajudaAbreCapituloEAcessibilidadeMostraTexto() throws Exception {
		menu("Conteúdo da ajuda");
		assertEquals("Índice", PlataformaPPGD.getPlataforma().getPDFHelpUtil().getUltimoCapitulo());
		menu("Ajuda da ficha para leitores de tela");
		PainelAjudaLeituraTela ajuda = (PainelAjudaLeituraTela) DIALOGO.get();
		assertFalse(ajuda.getTexto().isEmpty());
	}

	@Test
	public void h_ouvinteVetaFechamentoESomenteLeituraDesliga() throws Exception {
		criarDeclaracao("52998224725", "Fulano de Tal");
		// Proxy listener: equals is identity so removeDemonstrativoListener finds it again, every
		// boolean method returns false to veto, and any other method returns null.
		DemonstrativoListener veto = (DemonstrativoListener) java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] { DemonstrativoListener.class }, (p, m, a) -> m.getName().equals("equals") ? p == a[0] : m.getReturnType() == boolean.class ? Boolean.FALSE : null);
		// The whole sequence runs on the event thread so opening, vetoing and closing happen in
		// order without interruption.
		edt(() -> {
			ControladorGui.abrirDemonstrativo(IRPFFacade.getInstancia().recuperarIdDeclaracao("52998224725", "0000000000"), false);
			ControladorGui.addDemonstrativoListener(veto);
			// With the vetoing listener added, this close must be refused, so the declaration
			// stays open.
			ControladorGui.fecharDemonstrativo();
			assertTrue(ControladorGui.isDemonstrativoAberto());
			ControladorGui.removeDemonstrativoListener(veto);

			ControladorGui.setReadOnlyMode(true);
			JPanel tela = new JPanel();
			JTextField campo = new JTextField();
			tela.add(campo);
			// In read-only mode, desabilitarTela must disable the text field inside the panel.
			ControladorGui.desabilitarTela(tela);
			assertFalse(campo.isEnabled());

			// The veto listener was removed, so this close succeeds; the checks after it expect
			// read-only mode to be off and the welcome screen shown.
			ControladorGui.fecharDemonstrativo();
		});
		assertFalse(ControladorGui.isDemonstrativoAberto());
		assertFalse(ControladorGui.isReadOnly());
		assertTrue(ControladorGui.getPainelAtualmenteExibido() instanceof IRPFBemVindos);
		DeclaracaoIRPF salva = IRPFFacade.getInstancia().recuperarDeclaracaoIRPF("52998224725", "0000000000");
		// Reading the declaration back from the facade shows that closing it kept the name given
		// at creation.
		assertEquals("Fulano de Tal", salva.getIdentificadorDeclaracao().getNome().naoFormatado());
	}

	@Test
	public void z_sairPedeConfirmacao() throws Exception {
		// SAIDAS counts exits, so only the difference matters.
		int antes = SAIDAS.get();
		// The automatic answer stands in for the user at the confirmation prompt: false refuses
		// the exit, and true lets it through and adds one to the count.
		GuiUtil.setRespostaAutomatica(Boolean.FALSE);
		menu("Sair");
		assertEquals(antes, SAIDAS.get());
		GuiUtil.setRespostaAutomatica(Boolean.TRUE);
		menu("Sair");
		assertEquals(antes + 1, SAIDAS.get());
	}
}
