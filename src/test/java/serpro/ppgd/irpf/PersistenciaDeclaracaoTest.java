/*
 * JUnit tests that write declarations and read them back, both through the local repository and
 * through .DEC export and import. Before each test, the data folder is pointed at a fresh
 * TemporaryFolder and the in-memory declarations are cleared. criar builds a declaration with a
 * dependent and an asset whose description holds '=', a backslash and a newline, then saves it.
 * Two declarations count as equal when SerializadorDeclaracao.gerarTexto gives the same text for
 * both, not by object equality.
 */
package serpro.ppgd.irpf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import serpro.ppgd.irpf.bens.Bem;
import serpro.ppgd.irpf.dependentes.Dependente;
import serpro.ppgd.irpf.txt.gravacaorestauracao.GravadorTXT;
import serpro.ppgd.irpf.txt.gravacaorestauracao.ImportadorTxt;
import serpro.ppgd.irpf.txt.gravacaorestauracao.RepositorioDeclaracaoCentralTxt;
import serpro.ppgd.irpf.txt.gravacaorestauracao.SerializadorDeclaracao;
import serpro.ppgd.persistenciagenerica.HashInvalidoException;

/**
 * Gravação e leitura das declarações: repositório local (hash e backup) e .DEC.
 */
public class PersistenciaDeclaracaoTest {

	@Rule
	public TemporaryFolder pasta = new TemporaryFolder();

	@Before
	public void apontarDados() {
		// Each test starts from an empty folder, so files saved by one test never affect another.
		ProgramaTeste.apontarDados(pasta.getRoot());
	}

	/** Cria no repositório uma declaração do CPF com alguns dados e a devolve. */
	private DeclaracaoIRPF criar(String pCpf) {
		DeclaracaoIRPF dec = ProgramaTeste.criarDeclaracao(pCpf, "Fulano de Tal");
		dec.getContribuinte().getDataNascimento().setConteudo("10/05/1970");
		Dependente dependente = dec.getDependentes().instanciaNovoObjeto();
		dependente.getNome().setConteudo("Beltrano");
		dec.getDependentes().add(dependente);
		Bem bem = dec.getBens().instanciaNovoObjeto();
		// Mixing '=', a backslash and a line break checks that such characters come back unchanged
		// after a write and a read.
		bem.getDiscriminacao().setConteudo("Apto. 1 = \\ bloco\nsegunda linha");
		bem.getValorAtual().setConteudo("1.234,56");
		dec.getBens().add(bem);
		IRPFFacade.getInstancia().salvarDeclaracao(dec);
		return dec;
	}

	@Test
	public void declaracaoGravadaLidaDeVoltaIgualASiMesma() {
		DeclaracaoIRPF dec = criar("11144477735");
		// Clearing the cache forces the next lookup to read from disk; assertNotSame then confirms
		// that a new object was built.
		IRPFFacade.limpaCacheDeclaracoes();
		DeclaracaoIRPF lida = IRPFFacade.getInstancia().recuperarDeclaracaoIRPF("11144477735", "0000000000");
		assertNotSame(dec, lida);
		assertEquals(SerializadorDeclaracao.gerarTexto(dec), SerializadorDeclaracao.gerarTexto(lida));
		assertEquals("Apto. 1 = \\ bloco\nsegunda linha", lida.getBens().itens().get(0).getDiscriminacao().naoFormatado());
	}

	@Test
	public void arquivoAlteradoDaHashInvalidoEOBackupORestaura() throws Exception {
		DeclaracaoIRPF dec = criar("52998224725");
		String original = SerializadorDeclaracao.gerarTexto(dec);
		IdentificadorDeclaracao id = dec.getIdentificadorDeclaracao();
		// The backup is taken before the file is changed, so it holds the valid content that is
		// restored later.
		IRPFFacade.getInstancia().fazerBackup(id);
		File arquivo = new File(id.getPathArquivo().naoFormatado());
		String texto = new String(Files.readAllBytes(arquivo.toPath()), StandardCharsets.UTF_8);
		// Replacing the dependent's name directly in the file, without updating its hash, must
		// make the next open reject the file.
		Files.write(arquivo.toPath(), texto.replace("Beltrano", "Sicrano").getBytes(StandardCharsets.UTF_8));
		IRPFFacade.limpaCacheDeclaracoes();
		try {
			IRPFFacade.abreDeclaracao(new IdentificadorDeclaracao("52998224725", "0000000000"));
			fail("arquivo alterado foi aceito");
		} catch (HashInvalidoException e) {
			// The exception carries the path of the rejected file, which restaurarBackup uses to
			// put the saved copy back. The second open must then succeed and give the original
			// text.
			IRPFFacade.getInstancia().restaurarBackup(e.getPathArquivo());
		}
		IRPFFacade.abreDeclaracao(new IdentificadorDeclaracao("52998224725", "0000000000"));
		assertEquals(original, SerializadorDeclaracao.gerarTexto(IRPFFacade.getInstancia().getDeclaracao()));
	}

	@Test
	public void decGravadoEImportadoDaAMesmaDeclaracao() throws Exception {
		DeclaracaoIRPF dec = criar("39053344705");
		IdentificadorDeclaracao id = dec.getIdentificadorDeclaracao();
		String gravadas = pasta.newFolder("gravadas").getPath();
		GravadorTXT.gravarDeclaracao(id, gravadas);
		// The test expects montaNome to build the same path that gravarDeclaracao wrote to; isFile
		// confirms it.
		File arquivoDec = new File(GravadorTXT.montaNome((byte) 0, gravadas, id));
		assertTrue(arquivoDec.isFile());
		// Checks the written file on its own before importing it; an exception here fails the
		// test.
		new RepositorioDeclaracaoCentralTxt("ARQ_IRPF", arquivoDec).validarDeclaracaoNaoPersistido();

		// Importing straight from the .DEC file must rebuild a declaration whose text matches the
		// one that was saved.
		DeclaracaoIRPF importada = new ImportadorTxt().restaurarDeclaracao(arquivoDec);
		assertEquals(SerializadorDeclaracao.gerarTexto(dec), SerializadorDeclaracao.gerarTexto(importada));
	}
}
