/*
 * Drives the main window's menus to save and restore backups, write a declaration for delivery,
 * import last year's declaration and start an amendment. Each test creates declarations in the
 * repository through criar or the facade. It opens the dialog a menu shows, then selects rows and
 * clicks its buttons on the Swing event thread. It then checks the files, the repository and the
 * last GUI message. The data folder is fixed once for the class, and limpar removes every
 * declaration the tests create.
 */
package serpro.ppgd.irpf.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.JButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import serpro.ppgd.app.acoes.RestaurarCopiaSegurancaAction;
import serpro.ppgd.irpf.DeclaracaoIRPF;
import serpro.ppgd.irpf.IRPFFacade;
import serpro.ppgd.irpf.IdentificadorDeclaracao;
import serpro.ppgd.irpf.ProgramaTeste;
import serpro.ppgd.irpf.bens.Bem;
import serpro.ppgd.irpf.declaracao.anoanterior.ProcessoImportacaoAnoAnterior;
import serpro.ppgd.irpf.dependentes.Dependente;
import serpro.ppgd.irpf.gui.dialogs.PainelGravarCopiaSeguranca;
import serpro.ppgd.irpf.gui.dialogs.PainelGravarEntrega;
import serpro.ppgd.irpf.gui.dialogs.PainelImportarAnoAnterior;
import serpro.ppgd.irpf.gui.dialogs.PainelRetificarDeclaracao;
import serpro.ppgd.irpf.gui.dialogs.SubpainelDeclaracoesPreenchimento.TabelaDeclaracoes;
import serpro.ppgd.irpf.gui.util.GuiUtil;
import serpro.ppgd.irpf.txt.gravacaorestauracao.GravadorTXT;
import serpro.ppgd.irpf.txt.gravacaorestauracao.ImportadorTxt;
import serpro.ppgd.irpf.txt.gravacaorestauracao.SerializadorDeclaracao;
import serpro.ppgd.irpf.util.TipoDeclaracaoAES;
import serpro.ppgd.negocio.Logico;
import serpro.ppgd.negocio.util.UtilitariosArquivo;

/**
 * Cópia de segurança e restauração, gravação para entrega, importação do ano anterior e
 * retificação, a partir dos menus da janela principal.
 */
public class CopiaEntregaAnoAnteriorRetificacaoTest extends ProgramaTeste {

	@Rule
	public TemporaryFolder pasta = new TemporaryFolder();

	@BeforeClass
	public static void pastaDeDados() {
		// Set before any test runs, so every data, delivery and transmitted path resolves under
		// the test data folder.
		System.setProperty(UtilitariosArquivo.CHAVE_DIR_DADOS, getDados().getPath());
	}

	/** Fecha a declaração aberta e exclui as declarações criadas, para os outros testes. */
	@After
	public void limpar() throws Exception {
		// The list covers the identifiers used by the tests in this class. Any declaration a new
		// test creates must be added here too.
		fecharEExcluir("1234567890", "52601815906", "08301661305", "18609139034", "99603082430", "62819482112", "11144477735");
	}

	/** Preenche uma declaração sem erros de pendência, com um dependente e um bem. */
	private static void preencher(DeclaracaoIRPF pDec, String pCpf, String pExercicio) {
		IdentificadorDeclaracao id = pDec.getIdentificadorDeclaracao();
		id.getCpf().setConteudo(pCpf);
		id.getNome().setConteudo("Contribuinte " + pCpf);
		// The exercise year is a parameter so the import test can write a declaration for the
		// previous year.
		id.getExercicio().setConteudo(pExercicio);
		pDec.getContribuinte().getDataNascimento().setConteudo("10/05/1970");
		pDec.getContribuinte().getDeclaracaoRetificadora().setConteudo(Logico.NAO);
		Dependente dependente = pDec.getDependentes().instanciaNovoObjeto();
		dependente.getNome().setConteudo("Dependente de " + pCpf);
		dependente.getCpf().setConteudo("52998224725");
		dependente.getDataNascimento().setConteudo("01/02/2005");
		pDec.getDependentes().add(dependente);
		Bem bem = pDec.getBens().instanciaNovoObjeto();
		bem.getCodigo().setConteudo("11");
		bem.getDiscriminacao().setConteudo("Apartamento");
		bem.getValorAnterior().setConteudo("1.000,00");
		// The import test expects this current value to reappear as the previous value of the
		// imported asset.
		bem.getValorAtual().setConteudo("5.000,00");
		pDec.getBens().add(bem);
	}

	/** Cria no repositório a declaração do CPF com o recibo dado, preenchida. */
	private static DeclaracaoIRPF criar(String pCpf, String pRecibo) {
		// The declaration is created, fetched back, filled and saved, and the filled object is
		// returned as the reference for later comparisons.
		IRPFFacade.criarDeclaracao(new IdentificadorDeclaracao(pCpf, pRecibo));
		DeclaracaoIRPF dec = IRPFFacade.getInstancia().recuperarDeclaracaoIRPF(pCpf, pRecibo);
		preencher(dec, pCpf, "2021");
		IRPFFacade.getInstancia().salvarDeclaracao(dec);
		return dec;
	}

	/** Seleciona na tabela as linhas dos CPFs dados. */
	private static void selecionar(TabelaDeclaracoes pTabela, String... pCpfs) {
		pTabela.clearSelection();
		for (int i = 0; i < pTabela.getRowCount(); i++) {
			// Rows are converted to model indexes before reading the identifier, since the view
			// order can differ from the model order.
			String cpf = pTabela.getIdentificadorDeclaracao(pTabela.convertRowIndexToModel(i)).getCpf().naoFormatado();
			for (String c : pCpfs) {
				if (c.equals(cpf)) {
					pTabela.addRowSelectionInterval(i, i);
				}
			}
		}
		// Fails when a CPF given here is not listed in the table. Callers run this inside
		// invokeAndWait because it changes a Swing table.
		assertEquals(pCpfs.length, pTabela.getSelectedRowCount());
	}

	@Test
	public void copiaDeSegurancaGravadaRestauraDeclaracaoExcluida() throws Exception {
		DeclaracaoIRPF decA = criar("52601815906", "0000000000");
		criar("08301661305", "0000000000");
		// The text of the declaration before the backup, used later to check that the restore
		// brings back the same content.
		String textoA = SerializadorDeclaracao.gerarTexto(decA);

		menu("Gravar cópia de segurança");
		PainelGravarCopiaSeguranca painel = (PainelGravarCopiaSeguranca) DIALOGO.get();
		File destino = pasta.newFolder("copias");
		SwingUtilities.invokeAndWait(() -> {
			selecionar(componentes(painel, TabelaDeclaracoes.class).get(0), "52601815906", "08301661305");
			// The dialog's first text field holds the destination folder.
			componentes(painel, JTextField.class).get(0).setText(destino.getPath());
			botao(painel, "Gravar").doClick();
		});
		// Backups are named after the CPF and receipt number, with the irpfbkp extension.
		File copiaA = new File(destino, "52601815906-0000000000.irpfbkp");
		// On failure the last GUI message explains why the file is missing.
		assertTrue(GuiUtil.getUltimaMensagem(), copiaA.isFile());
		assertTrue(new File(destino, "08301661305-0000000000.irpfbkp").isFile());

		IRPFFacade.excluirDeclaracao(decA.getIdentificadorDeclaracao());
		assertFalse(IRPFFacade.existeDeclaracaoEmPreenchimento("52601815906"));
		escolherNoMenu("Restaurar cópia de segurança", copiaA);
		// Forces the restored declaration to be read from the repository rather than from memory.
		IRPFFacade.limpaCacheDeclaracoes();
		DeclaracaoIRPF restaurada = IRPFFacade.getInstancia().recuperarDeclaracaoIRPF("52601815906", "0000000000");
		assertNotNull(GuiUtil.getUltimaMensagem(), restaurada);
		assertEquals(textoA, SerializadorDeclaracao.gerarTexto(restaurada));
		// After the restore, the welcome panel lists the restored declaration.
		IRPFBemVindos bemVindos = (IRPFBemVindos) ControladorGui.getPainelAtualmenteExibido();
		assertTrue(bemVindos.getIdsListados().stream().anyMatch(id -> id.getCpf().naoFormatado().equals("52601815906")));

		// A file with the backup extension but arbitrary content must be refused with a message,
		// not restored.
		File outro = pasta.newFile("nao-e-copia.irpfbkp");
		Files.write(outro.toPath(), "qualquer coisa".getBytes(StandardCharsets.UTF_8));
		SwingUtilities.invokeAndWait(() -> new RestaurarCopiaSegurancaAction(outro.getPath()).actionPerformed(null));
		assertTrue(GuiUtil.getUltimaMensagem(), GuiUtil.getUltimaMensagem().contains("não é uma cópia de segurança"));
	}

	@Test
	public void gravarParaEntregaEscreveDecQueSeLeDeVolta() throws Exception {
		DeclaracaoIRPF dec = criar("18609139034", "0000000000");
		// Created but never filled, so it has errors that block delivery.
		IRPFFacade.criarDeclaracao(new IdentificadorDeclaracao("99603082430", "0000000000"));

		menu("Gravar para entrega à RFB");
		PainelGravarEntrega painel = (PainelGravarEntrega) DIALOGO.get();
		TabelaDeclaracoes tabela = componentes(painel, TabelaDeclaracoes.class).get(0);
		SwingUtilities.invokeAndWait(() -> {
			selecionar(tabela, "99603082430");
			botao(painel, "Gravar").doClick();
		});
		assertTrue(GuiUtil.getUltimaMensagem(), GuiUtil.getUltimaMensagem().contains("erros que impedem"));
		File decComErros = new File(GravadorTXT.montaNome(GravadorTXT.TIPO_DEC, UtilitariosArquivo.getPathGravadas(),
				new IdentificadorDeclaracao("99603082430", "0000000000")));
		// No delivery file is written for a declaration with blocking errors.
		assertFalse(decComErros.exists());

		SwingUtilities.invokeAndWait(() -> {
			selecionar(tabela, "18609139034");
			botao(painel, "Gravar").doClick();
		});
		File arquivo = new File(GravadorTXT.montaNome(GravadorTXT.TIPO_DEC, UtilitariosArquivo.getPathGravadas(), dec.getIdentificadorDeclaracao()));
		assertTrue(GuiUtil.getUltimaMensagem(), arquivo.isFile());
		// Reading the delivery file back must give the same serialized text as the declaration
		// that was written.
		DeclaracaoIRPF lida = new ImportadorTxt().restaurarDeclaracao(arquivo);
		assertEquals(SerializadorDeclaracao.gerarTexto(dec), SerializadorDeclaracao.gerarTexto(lida));
	}

	@Test
	public void importarAnoAnteriorCriaDeclaracaoERecusaOutrosArquivos() throws Exception {
		DeclaracaoIRPF anterior = new DeclaracaoIRPF();
		// Written as a 2020 declaration, the year before the 2021 exercise that the tests use.
		preencher(anterior, "62819482112", "2020");
		File dec2020 = new File(pasta.getRoot(), "62819482112-IRPF-2020-2019-ORIGI.DEC");
		SerializadorDeclaracao.gravar(anterior, dec2020);

		menu("Importar declaração do ano anterior");
		IRPFBemVindos bemVindos = (IRPFBemVindos) ControladorGui.getPainelAtualmenteExibido();
		PainelImportarAnoAnterior aba = componentes(bemVindos, PainelImportarAnoAnterior.class).get(0);
		// The menu switches the welcome panel to the import tab.
		assertSame(aba, componentes(bemVindos, JTabbedPane.class).get(0).getSelectedComponent());
		// The tab's first button opens the file chooser, which is answered with the 2020 file.
		escolherArquivos(() -> componentes(aba, JButton.class).get(0).doClick(), dec2020);

		DeclaracaoIRPF nova = IRPFFacade.getInstancia().recuperarDeclaracaoIRPF("62819482112", "0000000000");
		assertNotNull(GuiUtil.getUltimaMensagem(), nova);
		// The imported declaration becomes one for 2021, still in preparation.
		assertEquals("2021", nova.getIdentificadorDeclaracao().getExercicio().naoFormatado());
		assertEquals("Contribuinte 62819482112", nova.getIdentificadorDeclaracao().getNome().naoFormatado());
		assertEquals("10/05/1970", nova.getContribuinte().getDataNascimento().formatado());
		assertEquals("Dependente de 62819482112", nova.getDependentes().itens().get(0).getNome().naoFormatado());
		assertEquals("5.000,00", nova.getBens().itens().get(0).getValorAnterior().formatado());

		// A 2021 file and a plain text file named .DEC are both refused, and neither creates a
		// declaration.
		DeclaracaoIRPF atual = new DeclaracaoIRPF();
		preencher(atual, "99351819019", "2021");
		File dec2021 = new File(pasta.getRoot(), "99351819019-IRPF-2021-2020-ORIGI.DEC");
		SerializadorDeclaracao.gravar(atual, dec2021);
		File texto = pasta.newFile("texto.DEC");
		Files.write(texto.toPath(), "não é declaração".getBytes(StandardCharsets.UTF_8));
		ProcessoImportacaoAnoAnterior processo = new ProcessoImportacaoAnoAnterior();
		processo.importar(new File[] { dec2021 }, TipoDeclaracaoAES.AJUSTE);
		assertTrue(GuiUtil.getUltimaMensagem(), GuiUtil.getUltimaMensagem().contains("não é uma declaração do exercício 2020"));
		processo.importar(new File[] { texto }, TipoDeclaracaoAES.AJUSTE);
		assertTrue(GuiUtil.getUltimaMensagem(), GuiUtil.getUltimaMensagem().contains("não é uma declaração do IRPF"));
		assertFalse(IRPFFacade.existeDeclaracaoEmPreenchimento("99351819019"));
	}

	@Test
	public void retificarAbreRetificadoraComReciboInformado() throws Exception {
		// The receipt number marks this declaration as transmitted, and a copy is written to the
		// transmitted folder so the amendment dialog can list it.
		DeclaracaoIRPF transmitida = criar("11144477735", "1234567890");
		GravadorTXT.gravarDeclaracao(transmitida.getIdentificadorDeclaracao(), UtilitariosArquivo.getPathTransmitidas());

		menu("Retificar declaração");
		PainelRetificarDeclaracao painel = (PainelRetificarDeclaracao) DIALOGO.get();
		SwingUtilities.invokeAndWait(() -> {
			selecionar(componentes(painel, TabelaDeclaracoes.class).get(0), "11144477735");
			// The receipt number the amendment refers to is typed into the dialog's first text
			// field.
			componentes(painel, JTextField.class).get(0).setText("123456789012");
			botao(painel, "Ok").doClick();
		});
		DeclaracaoIRPF aberta = dec();
		assertNotNull(GuiUtil.getUltimaMensagem(), aberta);
		IdentificadorDeclaracao id = aberta.getIdentificadorDeclaracao();
		assertEquals("11144477735", id.getCpf().naoFormatado());
		// The amendment opens as a declaration in preparation, marked as an amendment, with the
		// typed receipt stored in the taxpayer data.
		assertEquals(IdentificadorDeclaracao.RECIBO_EM_PREENCHIMENTO, id.getNumReciboTransmitido().naoFormatado());
		assertTrue(id.isRetificadora());
		assertEquals("123456789012", aberta.getContribuinte().getNumReciboDecRetif().naoFormatado());
		assertFalse(ControladorGui.isReadOnly());
		// The transmitted original is kept alongside the new amendment.
		assertTrue(IRPFFacade.existeDeclaracao("11144477735", "1234567890"));
	}
}
