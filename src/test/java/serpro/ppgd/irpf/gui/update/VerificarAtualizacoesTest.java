/*
 * Checks the Verificar atualizações menu against a local update server, whose published folder
 * each test fills with a release.properties file and one downloadable file. publicar writes those
 * files, and verificarEsperando and aviso trigger the menu and poll for the outcome. limpar
 * removes whatever a test published or installed and reloads the rate table, so later tests see
 * the shipped values. The outcomes covered are: no new version, a new rate table applied at once,
 * a new program version announced, an unreachable server, and a download that is first cancelled
 * and then completed and installed.
 */
package serpro.ppgd.irpf.gui.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import jupar.Downloader.DownloadProgress;
import serpro.ppgd.irpf.ProgramaTeste;
import serpro.ppgd.irpf.gui.util.GuiUtil;
import serpro.ppgd.irpf.tabelas.CadastroTabelasIRPF.TabelasBasicas;
import serpro.ppgd.irpf.tabelas.TabelaAliquotasIRPF;
import serpro.ppgd.irpf.tabelas.TabelaAliquotasIRPF.ConstantesAliquotas;
import serpro.ppgd.irpf.util.AplicacaoPropertiesUtil;
import serpro.ppgd.irpf.util.MensagemUtil;
import serpro.ppgd.irpf.util.update.IRPFUpdateProperties;
import serpro.ppgd.irpf.util.update.IRPFUpdater;
import serpro.ppgd.negocio.ConstantesGlobais;
import serpro.ppgd.negocio.util.UtilitariosArquivo;

/** Ferramentas > Verificar atualizações contra o servidor substituto. */
public class VerificarAtualizacoesTest extends ProgramaTeste {

	/**
	 * Folder under the test server's data folder that holds the published release; publicar
	 * creates it and it is deleted after every test.
	 */
	private static File publicados;

	@BeforeClass
	public static void pastaPublicados() throws Exception {
		publicados = new File(servidor().getPastaDados(), "atualizacao");
	}

	@After
	public void limpar() throws Exception {
		// Deletes the published files and anything installed into the lib folder, then reloads the
		// rate table, so a table changed by one test does not carry over into the next.
		FileUtils.deleteDirectory(publicados);
		Files.deleteIfExists(new File(UtilitariosArquivo.getPathLib(), TabelaAliquotasIRPF.ARQUIVO).toPath());
		Files.deleteIfExists(new File(UtilitariosArquivo.getPathLib(), "programa.jar").toPath());
		TabelasBasicas.ALIQUOTAS.carregarTabela();
		DIALOGO.set(null);
	}

	private static void publicar(String pRelease, String pArquivo, byte[] pConteudo) throws IOException {
		publicados.mkdirs();
		// release.properties is written as ISO-8859-1, the encoding that Properties reads from a
		// byte stream.
		Files.write(new File(publicados, "release.properties").toPath(), pRelease.getBytes(StandardCharsets.ISO_8859_1));
		Files.write(new File(publicados, pArquivo).toPath(), pConteudo);
	}

	private static byte[] tabelaDoPrograma() throws IOException {
		// The rate table shipped on the classpath; publishing it unchanged means the server has
		// nothing newer to offer.
		return TabelaAliquotasIRPF.class.getResourceAsStream("/tabelas/" + TabelaAliquotasIRPF.ARQUIVO).readAllBytes();
	}

	/** Aciona o menu e espera a mensagem dada. */
	private static void verificarEsperando(String pMensagem) throws Exception {
		menu("Verificar atualizações");
		// Polls every 100 ms, up to 100 times (about 10 seconds), until the expected message
		// appears; if it never does, the assert fails showing the last message seen.
		for (int i = 0; i < 100 && !pMensagem.equals(GuiUtil.getUltimaMensagem()); i++) {
			Thread.sleep(100);
		}
		assertEquals(pMensagem, GuiUtil.getUltimaMensagem());
	}

	/** Aciona o menu e devolve o texto do aviso de nova versão. */
	private static String aviso() throws Exception {
		// DIALOGO is cleared first so that a dialog left from an earlier call is not taken for the
		// new one. The notice text is read from the dialog's second label.
		DIALOGO.set(null);
		menu("Verificar atualizações");
		for (int i = 0; i < 100 && !(DIALOGO.get() instanceof PainelAvisoVerificarAtualizacoes); i++) {
			Thread.sleep(100);
		}
		return componentes(DIALOGO.get(), JLabel.class).get(1).getText();
	}

	@Test
	public void mesmaVersaoETabelasMostraSemNovaVersao() throws Exception {
		publicar("versao=" + AplicacaoPropertiesUtil.getVersao(), TabelaAliquotasIRPF.ARQUIVO, tabelaDoPrograma());
		verificarEsperando(MensagemUtil.getMensagemComQuebraDeLinha("atualizar.aviso.semNovaVersao", new String[] { ConstantesGlobais.EXERCICIO }));
	}

	@Test
	public void tabelaNovaEBaixadaAplicadaEUsada() throws Exception {
		// A copy of the table with a different dependant deduction is published under the current
		// version, so only the table is new. After the check the new value is in use, the file is
		// saved in lib, and the atualizacao folder under the data path is gone.
		String nova = new String(tabelaDoPrograma(), StandardCharsets.UTF_8).replace("deducaoDependente=2.275,08", "deducaoDependente=2.400,00");
		publicar("versao=" + AplicacaoPropertiesUtil.getVersao(), TabelaAliquotasIRPF.ARQUIVO, nova.getBytes(StandardCharsets.UTF_8));
		assertEquals("2.275,08", ConstantesAliquotas.deducaoDependente.getValor().formatado());
		verificarEsperando(MensagemUtil.getMensagemComQuebraDeLinha("atualizar.info.atualizacaoTabelasSucesso"));
		assertEquals("2.400,00", ConstantesAliquotas.deducaoDependente.getValor().formatado());
		assertEquals(nova, Files.readString(new File(UtilitariosArquivo.getPathLib(), TabelaAliquotasIRPF.ARQUIVO).toPath()));
		assertFalse(new File(UtilitariosArquivo.getPathDados(), "atualizacao").exists());
	}

	@Test
	public void novaVersaoOferecidaConformeOReleaseERecusadaNadaMuda() throws Exception {
		// Appending .1 gives a version above the running one. Two releases are published in turn,
		// first mandatory and then manual download, and each notice must contain its own message.
		// The exit counter and the lib folder stay unchanged, so nothing was downloaded or
		// applied.
		String versao = AplicacaoPropertiesUtil.getVersao() + ".1";
		String[] parametros = { ConstantesGlobais.EXERCICIO, versao };
		int saidas = SAIDAS.get();
		publicar("versao=" + versao + "\ntipo=Obrigatoria", "programa.jar", new byte[] { 1, 2, 3 });
		assertTrue(aviso().contains(MensagemUtil.getMensagem("atualizar.confirma.atualizacaoObrigatoria", parametros)));
		publicar("versao=" + versao + "\ndownload.manual=true", "programa.jar", new byte[] { 1, 2, 3 });
		assertTrue(aviso().contains(MensagemUtil.getMensagem("atualizar.aviso.atualizacaoManual", parametros)));
		assertEquals(saidas, SAIDAS.get());
		assertFalse(new File(UtilitariosArquivo.getPathDados(), "atualizacao").exists());
		assertFalse(new File(UtilitariosArquivo.getPathLib(), "programa.jar").exists());
	}

	@Test
	public void servidorForaDoArMostraErroDeVerificacao() throws Exception {
		int porta;
		// Port 0 asks the system for a free port. The socket is closed at once, so nothing listens
		// there and the check cannot connect.
		try (ServerSocket livre = new ServerSocket(0)) {
			porta = livre.getLocalPort();
		}
		String endereco = System.getProperty(IRPFUpdater.CHAVE_URL);
		System.setProperty(IRPFUpdater.CHAVE_URL, "http://localhost:" + porta + "/atualizacao/");
		try {
			verificarEsperando(MensagemUtil.getMensagem("atualizar.erro.verificacao"));
		} finally {
			// The original URL is restored even when the assertion fails, because system
			// properties are shared across the whole JVM.
			System.setProperty(IRPFUpdater.CHAVE_URL, endereco);
		}
	}

	/** A nova versão aceita: baixada com progresso (ou cancelada) e aplicada ao sair. */
	@Test
	public void novaVersaoBaixadaComProgressoCancelavelEAplicada() throws Exception {
		// The first download is cancelled from its first progress callback and leaves no file in
		// atualizacao. The second records downloaded × 100 / total at each callback, in long
		// arithmetic, and must report more than two values, ending at 100.
		byte[] programa = new byte[5000];
		publicar("versao=" + AplicacaoPropertiesUtil.getVersao() + ".1", "programa.jar", programa);
		IRPFUpdater updater = IRPFUpdater.getInstance();
		IRPFUpdateProperties release = updater.verificarUltimaVersaoOnline();
		DownloadProgress cancelado = new DownloadProgress(512) {
			@Override
			public void onProgressChanged(boolean pConcluido) {
				setCanceled(true);
			}
		};
		updater.download(release, cancelado);
		assertFalse(new File(UtilitariosArquivo.getPathDados(), "atualizacao/programa.jar").exists());

		List<Long> percentuais = new ArrayList<>();
		updater.download(release, new DownloadProgress(512) {
			@Override
			public void onProgressChanged(boolean pConcluido) {
				percentuais.add(getTotalDownloadedFileSize() * 100L / getTotalDownloadingFileSize());
			}
		});
		assertTrue(percentuais.size() > 2);
		assertEquals(Long.valueOf(100), percentuais.get(percentuais.size() - 1));
		// Applying the release puts the downloaded program into lib, byte for byte.
		updater.execUpdate(release);
		assertArrayEquals(programa, Files.readAllBytes(new File(UtilitariosArquivo.getPathLib(), "programa.jar").toPath()));
	}
}
