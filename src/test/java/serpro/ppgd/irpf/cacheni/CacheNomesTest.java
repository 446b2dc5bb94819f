/*
 * Tests the name cache that fills a dependent's name when a known CPF is typed: turning it on and
 * off from the menu, clearing it, and saving it to disk. The tests run in name order and share the
 * CacheNI singleton, the IRPF preferences and the data folder, so each test starts from the state
 * the previous one left. Test a stores a dependent's name. Test b turns the cache off. Test c
 * expects that name to still be stored and then clears it. Test d turns the cache on again and
 * reads the properties file.
 */
package serpro.ppgd.irpf.cacheni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import javax.swing.SwingUtilities;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import serpro.ppgd.cacheni.CacheNI;
import serpro.ppgd.gui.xbeans.JEditCPF;
import serpro.ppgd.irpf.DeclaracaoIRPF;
import serpro.ppgd.irpf.IRPFFacade;
import serpro.ppgd.irpf.ProgramaTeste;
import serpro.ppgd.irpf.dependentes.Dependente;
import serpro.ppgd.irpf.gui.ControladorGui;
import serpro.ppgd.irpf.gui.util.GuiUtil;
import serpro.ppgd.negocio.util.UtilitariosArquivo;

/**
 * Cache de nomes: ligar e desligar, limpar e os nomes que ele preenche.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class CacheNomesTest extends ProgramaTeste {

	/**
	 * Shared by tests a, b and c: test a stores this dependent's name, and tests b and c expect to
	 * find it again.
	 */
	private static final String CPF_DEPENDENTE = "11144477735";

	/** Cria, salva, abre e fecha uma declaração com um dependente, como o programa faz. */
	private static void abrirEFechar(String pCpf, String pCpfDependente, String pNomeDependente) throws Exception {
		DeclaracaoIRPF dec = criarDeclaracao(pCpf, "Titular " + pCpf);
		Dependente dep = dec.getDependentes().instanciaNovoObjeto();
		dep.getCpf().setConteudo(pCpfDependente);
		dep.getNome().setConteudo(pNomeDependente);
		dec.getDependentes().add(dep);
		// The declaration must be saved before the open, because the open looks up its id by CPF
		// and the receipt number used here.
		IRPFFacade.getInstancia().salvarDeclaracao(dec);
		// The open and the close run together inside the edt block, so the cache, if it is on,
		// stores the dependent's name along the way.
		edt(() -> {
			ControladorGui.abrirDemonstrativo(IRPFFacade.getInstancia().recuperarIdDeclaracao(pCpf, "0000000000"), false);
			ControladorGui.fecharDemonstrativo();
		});
	}

	/** O nome que o campo CPF de um dependente novo recebe ao digitar o CPF dado. */
	private static String nomeAoDigitar(String pCpf) throws Exception {
		// The dependent belongs to a new declaration that was never saved, so any name it gets can
		// only come from the cache.
		Dependente dep = new DeclaracaoIRPF().getDependentes().instanciaNovoObjeto();
		JEditCPF edit = new JEditCPF();
		// invokeAndWait sets the Swing field on the event thread and returns only after the typed
		// CPF has been handled, so the name read next is already filled.
		SwingUtilities.invokeAndWait(() -> {
			edit.setInformacao(dep.getCpf());
			edit.setConteudo(pCpf);
		});
		// When nothing is filled the name is empty, which test b asserts as "".
		return dep.getNome().naoFormatado();
	}

	@Test
	public void a_ativarGuardaNomesDasDeclaracoesAbertas() throws Exception {
		assertTrue(ControladorGui.getIRPFPreferences().getBoolean(ControladorGui.CACHE_NI_MSG_INICIAL_EXIBIDA_PREF, false));
		// Confirmation dialogs answer yes automatically.
		GuiUtil.setRespostaAutomatica(Boolean.TRUE);
		// The menu item toggles the cache. If the cache is already on, one click turns it off, so
		// the next click always leaves it on, whatever state it started in.
		if (CacheNI.getInstancia().isLigado()) {
			menu("Ativar/desativar recuperação de nomes");
		}
		menu("Ativar/desativar recuperação de nomes");
		assertTrue(CacheNI.getInstancia().isLigado());
		assertTrue(ControladorGui.getIRPFPreferences().getBoolean(ControladorGui.CACHE_NI_LIGADO_PREF, false));
		abrirEFechar("52998224725", CPF_DEPENDENTE, "Maria da Silva");
		assertEquals("Maria da Silva", nomeAoDigitar(CPF_DEPENDENTE));
	}

	@Test
	public void b_desativarNaoGuardaNemPreenche() throws Exception {
		// Test a left the cache on, so this single click turns it off.
		menu("Ativar/desativar recuperação de nomes");
		assertFalse(CacheNI.getInstancia().isLigado());
		abrirEFechar("39053344705", "86288366757", "José Souza");
		// With the cache off, opening and closing a declaration stores nothing for the new
		// dependent.
		assertNull(CacheNI.getInstancia().getNome("86288366757"));
		// The name stored in test a is kept but is not used to fill the field while the cache is
		// off.
		assertEquals("", nomeAoDigitar(CPF_DEPENDENTE));
	}

	@Test
	public void c_limparApagaNomesMantendoEstado() throws Exception {
		// Answering no to the confirmation must leave the cache untouched.
		GuiUtil.setRespostaAutomatica(Boolean.FALSE);
		menu("Limpar cache de nomes");
		assertEquals("Maria da Silva", CacheNI.getInstancia().getNome(CPF_DEPENDENTE));
		GuiUtil.setRespostaAutomatica(Boolean.TRUE);
		menu("Limpar cache de nomes");
		assertTrue(CacheNI.getInstancia().getNIs().isEmpty());
		// Clearing keeps the off state from test b, both in memory and in the saved preference.
		assertFalse(CacheNI.getInstancia().isLigado());
		assertFalse(ControladorGui.getIRPFPreferences().getBoolean(ControladorGui.CACHE_NI_LIGADO_PREF, true));
	}

	@Test
	public void d_cacheSobreviveAoReinicio() throws Exception {
		// After test c the cache is off and empty, so one click turns it on.
		menu("Ativar/desativar recuperação de nomes");
		abrirEFechar("11122233396", "52998224725", "Ana Lima");
		Properties arquivo = new Properties();
		// The file is read as UTF-8 so that accented names compare correctly.
		try (InputStreamReader in = new InputStreamReader(new FileInputStream(new File(UtilitariosArquivo.getPathDados(), "cacheni/cacheni.properties")),
				StandardCharsets.UTF_8)) {
			arquivo.load(in);
		}
		// Only checks that the CPF and the name both appear somewhere in the loaded contents. On
		// failure the message shows those contents.
		assertTrue(arquivo.toString(), arquivo.toString().contains("52998224725") && arquivo.toString().contains("Ana Lima"));
	}
}
