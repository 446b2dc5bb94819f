/*
 * Drives the declaration menu commands through the GUI and checks what ends up stored. The tests
 * run in name order and depend on each other. a_ creates three declarations, b_ opens one of them,
 * and c_ saves a change on closing it. d_ tampers with another one's file, and e_ deletes the
 * first. Helpers fill the new-declaration cards and pick rows in the open and delete dialogs,
 * doing the Swing work on the event thread.
 */
package serpro.ppgd.irpf.gui.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import serpro.ppgd.gui.xbeans.JEditAlfa;
import serpro.ppgd.gui.xbeans.JEditCPF;
import serpro.ppgd.irpf.IRPFFacade;
import serpro.ppgd.irpf.IdentificadorDeclaracao;
import serpro.ppgd.irpf.ProgramaTeste;
import serpro.ppgd.irpf.gui.ControladorGui;
import serpro.ppgd.infraestrutura.util.PainelCacher;
import serpro.ppgd.irpf.gui.IRPFBemVindos;
import serpro.ppgd.irpf.gui.NavegacaoIf;
import serpro.ppgd.irpf.gui.Toast;
import serpro.ppgd.irpf.gui.dashboard.PainelDashboard;
import serpro.ppgd.irpf.gui.util.GuiUtil;
import serpro.ppgd.irpf.util.MensagemUtil;
import serpro.ppgd.negocio.util.UtilitariosArquivo;

/**
 * Nova declaração, abrir, excluir e fechar a declaração aberta, pelos comandos do menu.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GerenciarDeclaracoesTest extends ProgramaTeste {

	/**
	 * Set once for the whole class, since the ordered tests share one running program.
	 */
	@BeforeClass
	public static void responderSim() {
		GuiUtil.setRespostaAutomatica(Boolean.TRUE);
	}

	private static List<String> cpfsListados() {
		// The welcome panel comes from the panel cache, and its recent list is refreshed first so
		// that CPFs saved or deleted by earlier steps show up.
		IRPFBemVindos bemVindos = (IRPFBemVindos) PainelCacher.getInstancia().obtemUrgentemente(NavegacaoIf.PAINEL_BEM_VINDOS);
		bemVindos.atualizarListaDeclaracoesRecentes();
		List<String> cpfs = new ArrayList<>();
		for (IdentificadorDeclaracao id : bemVindos.getIdsListados()) {
			cpfs.add(id.getCpf().naoFormatado());
		}
		return cpfs;
	}

	/** Preenche o cartão (0 ajuste, 1 espólio, 2 saída) da tela de nova declaração e aperta Ok. */
	private static void criar(int pCartao, String pCpf, String pNome, boolean pEsperaMensagem) throws Exception {
		menu("Nova");
		PainelNovaDeclaracao nova = (PainelNovaDeclaracao) ControladorGui.getPainelAtualmenteExibido();
		// pCartao indexes the CPF editors, the name editors and the Ok buttons in panel order, so
		// the three lists must line up card by card.
		JEditCPF cpf = componentes(nova, JEditCPF.class).get(pCartao);
		JEditAlfa nome = componentes(nova, JEditAlfa.class).get(pCartao);
		List<AbstractButton> oks = new ArrayList<>();
		for (JButton b : componentes(nova, JButton.class)) {
			if ("Ok".equals(b.getText())) {
				oks.add(b);
			}
		}
		SwingUtilities.invokeAndWait(() -> {
			cpf.setConteudo(pCpf);
			nome.setConteudo(pNome);
		});
		// When a validation message is expected, Ok is clicked with invokeLater so the test thread
		// stays free to answer the modal message. Otherwise invokeAndWait ensures the declaration
		// exists before the caller asserts.
		if (pEsperaMensagem) {
			SwingUtilities.invokeLater(() -> oks.get(pCartao).doClick());
		} else {
			SwingUtilities.invokeAndWait(() -> oks.get(pCartao).doClick());
		}
	}

	/** Seleciona na lista do diálogo a declaração com o nome dado e aperta Ok. */
	private static void escolher(JPanel pDialogo, String pNome) throws Exception {
		JTable tabela = nomeado(pDialogo, "tabelaDeclaracoesPreenchimento", JTable.class);
		int linha = -1;
		// Column 1 holds the name; if several rows match, the last one is selected.
		for (int i = 0; i < tabela.getRowCount(); i++) {
			if (String.valueOf(tabela.getValueAt(i, 1)).equals(pNome)) {
				linha = i;
			}
		}
		int escolhida = linha;
		// Selecting the row and clicking Ok run in one event-thread task, so the dialog acts on
		// the chosen row.
		SwingUtilities.invokeAndWait(() -> {
			tabela.setRowSelectionInterval(escolhida, escolhida);
			nomeado(pDialogo, "btnOk", JButton.class).doClick();
		});
	}

	@Test
	public void a_novaDeclaracaoDosTresTiposEValidacoes() throws Exception {
		criar(0, "11144477735", "Ana Ajuste", false);
		// After the adjustment card, the tax regime dialog comes up and must be confirmed before
		// the dashboard is shown.
		PainelInformaRegimeTributacao regime = (PainelInformaRegimeTributacao) DIALOGO.get();
		SwingUtilities.invokeAndWait(() -> nomeado(regime, "btnOk", JButton.class).doClick());
		assertTrue(ControladorGui.getPainelAtualmenteExibido() instanceof PainelDashboard);
		assertEquals("Ana Ajuste", dec().getIdentificadorDeclaracao().getNome().naoFormatado());

		criar(1, "39053344705", "Espólio de Beto", false);
		assertTrue(dec().getIdentificadorDeclaracao().isEspolio());
		criar(2, "86288366757", "Carla Saída", false);
		assertTrue(dec().getIdentificadorDeclaracao().isSaida());

		// An invalid CPF and a blank name must each raise their message and leave nothing stored
		// under the in-progress receipt number.
		criar(0, "12345678900", "CPF Errado", true);
		assertEquals(MensagemUtil.getMensagem("cpf_invalido"), responderMensagem(null));
		criar(0, "93541134780", "", true);
		assertEquals(MensagemUtil.getMensagem("nome_branco"), responderMensagem(null));
		assertFalse(IRPFFacade.existeDeclaracao("12345678900", "0000000000"));
		assertFalse(IRPFFacade.existeDeclaracao("93541134780", "0000000000"));

		menu("Tela inicial");
		assertTrue(cpfsListados().containsAll(List.of("11144477735", "39053344705", "86288366757")));
	}

	@Test
	public void b_abrirListaEAbreComSeusDados() throws Exception {
		menu("Abrir");
		escolher((PainelAbrirDeclaracao) DIALOGO.get(), "Espólio de Beto");
		assertEquals("39053344705", dec().getIdentificadorDeclaracao().getCpf().naoFormatado());
	}

	@Test
	public void c_outraAcaoFechaAAbertaSalvando() throws Exception {
		// Changes a field of the declaration opened in b_. Going to the home screen must close it,
		// report the save in a toast and persist the value, checked by reloading through the
		// facade.
		dec().getContribuinte().getNumReciboDecRetif().setConteudo("1234");
		menu("Tela inicial");
		assertFalse(ControladorGui.isDemonstrativoAberto());
		assertTrue(Toast.getUltimoTexto().startsWith("Informações salvas às"));
		assertEquals("1234", IRPFFacade.getInstancia().recuperarDeclaracaoIRPF("39053344705", "0000000000").getContribuinte()
				.getNumReciboDecRetif().naoFormatado());
	}

	@Test
	public void d_arquivoAlteradoOfereceRestaurarCopia() throws Exception {
		File arquivo = null;
		// Finds the data file of the exit declaration from a_ by its CPF prefix.
		for (File f : new File(UtilitariosArquivo.getPathDados(), "declaracoes").listFiles()) {
			if (f.getName().startsWith("86288366757")) {
				arquivo = f;
			}
		}
		String original = new String(Files.readAllBytes(arquivo.toPath()), StandardCharsets.UTF_8);
		// Rewriting the name inside the file and then clearing the cache forces the next open to
		// read the altered file.
		Files.write(arquivo.toPath(), original.replace("Carla", "Karla").getBytes(StandardCharsets.UTF_8));
		IRPFFacade.limpaCacheDeclaracoes();
		IdentificadorDeclaracao id = new IdentificadorDeclaracao("86288366757", "0000000000");
		// Opened with invokeLater because opening blocks on the modal question about the damaged
		// file, which the test answers next.
		SwingUtilities.invokeLater(() -> {
			try {
				ControladorGui.abrirDemonstrativo(id, true);
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		});
		String pergunta = responderMensagem(null);
		assertTrue(pergunta, pergunta.contains("corrompido"));
		// A message about the restored copy follows the question, and the file must be back to its
		// original content.
		String resultado = responderMensagem(null);
		assertTrue(resultado, resultado.contains("restaurada"));
		assertEquals(original, new String(Files.readAllBytes(arquivo.toPath()), StandardCharsets.UTF_8));
	}

	@Test
	public void e_excluirApagaSoAEscolhida() throws Exception {
		// Deletes the adjustment declaration from a_; only it may vanish from the list and from
		// storage, while the estate one stays.
		menu("Excluir");
		escolher((PainelExcluirDeclaracao) DIALOGO.get(), "Ana Ajuste");
		List<String> cpfs = cpfsListados();
		assertFalse(cpfs.contains("11144477735"));
		assertTrue(cpfs.contains("39053344705"));
		assertFalse(IRPFFacade.existeDeclaracao("11144477735", "0000000000"));
	}
}
