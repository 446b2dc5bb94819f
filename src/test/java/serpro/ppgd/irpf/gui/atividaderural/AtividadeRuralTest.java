/*
 * Tests the rural activity form through its screens in an open declaration: properties, goods,
 * debts, livestock, monthly income and expenses, importing from an exported file, and data
 * surviving close and reopen. Each test opens a screen with abrirFicha, adds or edits rows with
 * the list's Novo or Editar buttons or by typing into cells, and then checks both the tables on
 * screen and the data through ficha. The helpers digitar, abrirLinha, linhaTotais and textos do
 * the table work on the event thread. A new declaration is opened before each test and closed
 * after it, so no test sees another's data.
 */
package serpro.ppgd.irpf.gui.atividaderural;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import serpro.ppgd.app.acoes.ImportarAtividadeRuralAction;
import serpro.ppgd.irpf.DeclaracaoIRPF;
import serpro.ppgd.irpf.IRPFFacade;
import serpro.ppgd.irpf.ProgramaTeste;
import serpro.ppgd.irpf.atividaderural.AtividadeRural;
import serpro.ppgd.irpf.atividaderural.BemAR;
import serpro.ppgd.irpf.atividaderural.ColecaoDividaAR;
import serpro.ppgd.irpf.atividaderural.DividaAR;
import serpro.ppgd.irpf.atividaderural.ImovelAR;
import serpro.ppgd.irpf.atividaderural.brasil.ImovelARBrasil;
import serpro.ppgd.irpf.atividaderural.exterior.ReceitaDespesaExterior;
import serpro.ppgd.irpf.gui.ControladorGui;
import serpro.ppgd.irpf.gui.IRPFTableModelAb;
import serpro.ppgd.irpf.gui.PainelDemonstrativoAb;
import serpro.ppgd.irpf.gui.PainelListaAb;
import serpro.ppgd.irpf.gui.util.GuiUtil;
import serpro.ppgd.irpf.txt.importacao.atividaderural.ProcessoImportacaoAtividadeRural;

/**
 * A ficha Atividade Rural pelas suas telas, abertas como o painel de fichas as abre
 * (MudarPainelAction com a classe da tela), numa declaração aberta.
 */
public class AtividadeRuralTest extends ProgramaTeste {

	/**
	 * CPF of the declaration opened for the current test; the import and reopen tests use it to
	 * name files and reopen the declaration.
	 */
	private String cpf;

	@Before
	public void abrirDeclaracao() throws Exception {
		// A new declaration per test, so every list starts empty and row indexes such as 0 and 1
		// point to the items the test added.
		cpf = abrirNova("Produtor Rural");
	}

	@After
	public void fecharDeclaracao() throws Exception {
		// Closing on the event thread ends each test with no declaration open, even after a
		// failure.
		edt(ControladorGui::fecharDemonstrativo);
	}

	// ------------------------------------------------------------------ 1. imóveis

	@Test
	public void imoveisBrasilEExteriorIncluirEditarCancelarExcluir() throws Exception {
		PainelDadosImovel tela = abrirFicha(PainelDadosImovel.class);
		PainelAbaDadosImovelBrasilLista brasil = (PainelAbaDadosImovelBrasilLista) tela.getAbas()[0];
		// Rows follow insertion order, so the first property added is row 0.
		incluirImovelBrasil(brasil, "1", "Fazenda Boa Vista", "Uberaba/MG", "12345678");
		incluirImovelBrasil(brasil, "2", "Sítio Água Limpa", "Patos/PB", "87654321");
		JTable tabela = brasil.getTabela();
		assertEquals(2, tabela.getRowCount());
		// Columns 1 to 4 hold code, name, location and NIRF, in that order.
		assertEquals("1", texto(tabela, 0, 1));
		assertEquals("Fazenda Boa Vista", texto(tabela, 0, 2));
		assertEquals("Uberaba/MG", texto(tabela, 0, 3));
		assertEquals("12345678", texto(tabela, 0, 4));

		// Editar: mudar o nome; o nome vazio mostra a mensagem do campo obrigatório.
		PainelAbaDadosImovelBrasilDetalhe detalhe = abrirLinha(brasil, 0, PainelAbaDadosImovelBrasilDetalhe.class);
		// The editor for a field is found from the data object, so item 0 of the model must be the
		// row opened for editing.
		ImovelARBrasil imovel = ficha().getBrasil().getIdentificacaoImovel().itens().get(0);
		edt(() -> editor(detalhe, imovel.getNome()).setConteudo(""));
		// Emptying the name makes the field invalid with the required-field message, and typing a
		// name clears it.
		assertEquals("O campo Nome deve ser preenchido.", editor(detalhe, imovel.getNome()).getMensagemInvalida());
		edt(() -> editor(detalhe, imovel.getNome()).setConteudo("Fazenda Nova"));
		assertNull(editor(detalhe, imovel.getNome()).getMensagemInvalida());
		// Back saves the edit and returns to the same screen object, and the table shows the new
		// name.
		edt(detalhe::executaVoltar);
		assertSame(tela, ControladorGui.getPainelAtualmenteExibido());
		assertEquals("Fazenda Nova", texto(tabela, 0, 2));

		// Cancelar na edição devolve o imóvel como estava.
		PainelAbaDadosImovelBrasilDetalhe outro = abrirLinha(brasil, 0, PainelAbaDadosImovelBrasilDetalhe.class);
		ImovelARBrasil editado = ficha().getBrasil().getIdentificacaoImovel().itens().get(0);
		edt(() -> editor(outro, editado.getLocalizacao()).setConteudo("Outro lugar"));
		// Cancel must undo the location change, leaving both rows and the original location.
		edt(outro::executaCancelar);
		assertEquals(2, tabela.getRowCount());
		assertTrue(textos(tabela, 3).contains("Uberaba/MG"));
		assertFalse(textos(tabela, 3).contains("Outro lugar"));

		// Excluir o selecionado.
		clicarNaLinha(tabela, 0, brasil, "Excluir");
		assertEquals(1, tabela.getRowCount());
		assertEquals(1, ficha().getBrasil().getIdentificacaoImovel().itens().size());

		// Aba Exterior: incluir e editar.
		edt(() -> tela.acionarAba("Exterior", true));
		PainelAbaDadosImovelExteriorLista exterior = (PainelAbaDadosImovelExteriorLista) tela.getAbas()[1];
		PainelAbaDadosImovelExteriorDetalhe novo = clicar(exterior, "Novo", PainelAbaDadosImovelExteriorDetalhe.class);
		// Item 0 works here because no foreign property exists before Novo.
		ImovelAR imovelExt = ficha().getExterior().getIdentificacaoImovel().itens().get(0);
		edt(() -> {
			editor(novo, imovelExt.getCodigo()).setConteudo("2");
			editor(novo, imovelExt.getNome()).setConteudo("Estancia del Sur");
			editor(novo, imovelExt.getLocalizacao()).setConteudo("Salto, Uruguai");
			novo.executaVoltar();
		});
		assertSame(tela, ControladorGui.getPainelAtualmenteExibido());
		// After Back, the screen returns with the Exterior tab still selected, not the first tab.
		assertEquals(1, tela.getTabbedPane().getSelectedIndex());
		// The foreign list has four columns, unlike the Brazil list, which also shows NIRF.
		assertEquals(4, exterior.getTabela().getColumnCount());
		assertEquals("Estancia del Sur", texto(exterior.getTabela(), 0, 2));
		PainelAbaDadosImovelExteriorDetalhe edicao = abrirLinha(exterior, 0, PainelAbaDadosImovelExteriorDetalhe.class);
		edt(() -> {
			editor(edicao, imovelExt.getNome()).setConteudo("Estancia Norte");
			edicao.executaVoltar();
		});
		assertEquals("Estancia Norte", texto(exterior.getTabela(), 0, 2));
	}

	private void incluirImovelBrasil(PainelAbaDadosImovelBrasilLista pLista, String pCodigo, String pNome, String pLocal, String pNirf) throws Exception {
		PainelAbaDadosImovelBrasilDetalhe detalhe = clicar(pLista, "Novo", PainelAbaDadosImovelBrasilDetalhe.class);
		// Novo adds a new item at the end, so the last item is the one this detail screen edits.
		List<ImovelARBrasil> itens = ficha().getBrasil().getIdentificacaoImovel().itens();
		ImovelARBrasil imovel = itens.get(itens.size() - 1);
		edt(() -> {
			editor(detalhe, imovel.getCodigo()).setConteudo(pCodigo);
			editor(detalhe, imovel.getNome()).setConteudo(pNome);
			editor(detalhe, imovel.getLocalizacao()).setConteudo(pLocal);
			editor(detalhe, imovel.getNirf()).setConteudo(pNirf);
			editor(detalhe, imovel.getArea()).setConteudo("150,5");
			editor(detalhe, imovel.getParticipacao()).setConteudo("100,00");
			editor(detalhe, imovel.getCondicaoExploracao()).setConteudo("1");
			detalhe.executaVoltar();
		});
		// The values are read from the model after Back to confirm they were stored; the area
		// keeps one decimal place, "150,5".
		assertEquals(pCodigo, imovel.getCodigo().naoFormatado());
		assertEquals("150,5", imovel.getArea().formatado());
	}

	// ------------------------------------------------------------------ 2. bens

	@Test
	public void bensIncluirEditarExcluirETotal() throws Exception {
		PainelBensARLista lista = abrirFicha(PainelBensARLista.class);
		incluirBem(lista, "01", "Terras de cultivo", "100.000,00");
		incluirBem(lista, "04", "Trator", "50.000,00");
		JTable totais = linhaTotais(lista);
		// Column 4 of the totals row: 100.000,00 + 50.000,00 = 150.000,00.
		assertEquals("150.000,00", totais.getValueAt(0, 4));
		assertEquals("Brasil", texto(lista.getTabela(), 0, 2));

		PainelBensARDetalhe detalhe = abrirLinha(lista, 1, PainelBensARDetalhe.class);
		BemAR trator = ficha().getBens().itens().get(1);
		edt(() -> {
			editor(detalhe, trator.getValor()).setConteudo("60.000,00");
			detalhe.executaVoltar();
		});
		// Raising the tractor to 60.000,00 gives 100.000,00 + 60.000,00 = 160.000,00.
		assertEquals("160.000,00", totais.getValueAt(0, 4));

		// Deleting row 0 removes the land, so the total and the model total both drop to the
		// tractor's 60.000,00.
		clicarNaLinha(lista.getTabela(), 0, lista, "Excluir");
		assertEquals(1, lista.getTabela().getRowCount());
		assertEquals("60.000,00", totais.getValueAt(0, 4));
		assertEquals("60.000,00", ficha().getBens().getTotal().formatado());
	}

	private void incluirBem(PainelBensARLista pLista, String pCodigo, String pDiscriminacao, String pValor) throws Exception {
		PainelBensARDetalhe detalhe = clicar(pLista, "Novo", PainelBensARDetalhe.class);
		List<BemAR> itens = ficha().getBens().itens();
		BemAR bem = itens.get(itens.size() - 1);
		edt(() -> {
			editor(detalhe, bem.getCodigo()).setConteudo(pCodigo);
			// Every good gets the same country code, which the test later expects to show in
			// column 2 of the list.
			editor(detalhe, bem.getPais()).setConteudo("105");
			editor(detalhe, bem.getDiscriminacao()).setConteudo(pDiscriminacao);
			editor(detalhe, bem.getValor()).setConteudo(pValor);
			detalhe.executaVoltar();
		});
		// Back from a new good must return to the goods list.
		assertTrue(ControladorGui.getPainelAtualmenteExibido() instanceof PainelBensARLista);
	}

	// ------------------------------------------------------------------ 3. dívidas

	@Test
	public void dividasBrasilEExteriorComAsDuasColunasETotais() throws Exception {
		PainelDividasAR tela = abrirFicha(PainelDividasAR.class);
		PainelAbaDividasBrasilLista brasil = (PainelAbaDividasBrasilLista) tela.getAbas()[0];
		incluirDivida(tela, brasil, "Custeio safra", "10.000,00", "4.000,00");
		incluirDivida(tela, brasil, "Financiamento trator", "30.000,00", "20.000,00");
		JTable tabela = brasil.getTabela();
		// Debt lists have four columns, with the earlier and the current balance in columns 2 and
		// 3.
		assertEquals(4, tabela.getColumnCount());
		assertTrue(tabela.getColumnName(2).contains("31/12/2019"));
		assertTrue(tabela.getColumnName(3).contains("31/12/2020"));
		// Totals: 10.000,00 + 30.000,00 = 40.000,00 earlier and 4.000,00 + 20.000,00 = 24.000,00
		// current.
		assertEquals("40.000,00", linhaTotais(brasil).getValueAt(0, 2));
		assertEquals("24.000,00", linhaTotais(brasil).getValueAt(0, 3));

		edt(() -> tela.acionarAba("Exterior", true));
		PainelAbaDividasExteriorLista exterior = (PainelAbaDividasExteriorLista) tela.getAbas()[1];
		// The foreign debt list is passed where the Brazil list type is declared, so incluirDivida
		// takes it as that type.
		incluirDivida(tela, exterior, "Empréstimo no exterior", "5.000,00", "2.500,00");
		assertEquals(1, tela.getTabbedPane().getSelectedIndex());
		assertEquals(1, exterior.getTabela().getRowCount());
		assertEquals("2.500,00", linhaTotais(exterior).getValueAt(0, 3));
		// Brazil and foreign totals are kept apart in the model: adding the foreign debt does not
		// change the Brazil total.
		assertEquals("24.000,00", ficha().getBrasil().getDividas().getTotalExercicioAtual().formatado());
		assertEquals("2.500,00", ficha().getExterior().getDividas().getTotalExercicioAtual().formatado());
	}

	private void incluirDivida(PainelDividasAR pTela, PainelAbaDividasBrasilLista pLista, String pDiscriminacao, String pAnterior, String pAtual)
			throws Exception {
		PainelDividaARDetalhe detalhe = clicar(pLista, "Novo", PainelDividaARDetalhe.class);
		// The collection is read from the list's table model, since the Brazil and foreign lists
		// each edit their own debt collection.
		List<DividaAR> itens = ((ColecaoDividaAR) ((IRPFTableModelAb) pLista.getTabela().getModel()).getObjetoNegocio()).itens();
		DividaAR divida = itens.get(itens.size() - 1);
		edt(() -> {
			editor(detalhe, divida.getDiscriminacao()).setConteudo(pDiscriminacao);
			editor(detalhe, divida.getContraidasAteExercicioAnterior()).setConteudo(pAnterior);
			editor(detalhe, divida.getContraidasAteExercicioAtual()).setConteudo(pAtual);
			detalhe.executaVoltar();
		});
		// Back must return to the tabbed debts screen, not stay on the detail screen.
		assertSame(pTela, ControladorGui.getPainelAtualmenteExibido());
	}

	// ------------------------------------------------------------------ 4. rebanho

	@Test
	public void movimentacaoDoRebanhoCalculaEstoqueFinalETotais() throws Exception {
		PainelMovimentacaoRebanho tela = abrirFicha(PainelMovimentacaoRebanho.class);
		JTable brasil = ((PainelDemonstrativoAb) tela.getAbas()[0]).getTabela();
		// Row 0: 100 at the start, 30 in column 3 and 20 in column 5 give a final stock of 110, so
		// column 3 adds and column 5 subtracts.
		digitar(brasil, 0, 1, "100");
		digitar(brasil, 0, 3, "30");
		digitar(brasil, 0, 5, "20");
		digitar(brasil, 1, 1, "50");
		// Row 1: 50 minus 5 in column 4 gives 45, so column 4 also subtracts.
		digitar(brasil, 1, 4, "5");
		assertEquals("110", brasil.getValueAt(0, 6));
		assertEquals("45", brasil.getValueAt(1, 6));
		// The last row is the total row: column 1 is 100 + 50 = 150 and column 6 is 110 + 45 =
		// 155.
		int total = brasil.getRowCount() - 1;
		assertEquals("Total", brasil.getValueAt(total, 0));
		assertEquals("150", brasil.getValueAt(total, 1));
		assertEquals("155", brasil.getValueAt(total, 6));
		// Neither the total row nor the computed final-stock column can be edited.
		assertFalse(brasil.isCellEditable(total, 1));
		assertFalse(brasil.isCellEditable(0, 6));

		edt(() -> tela.acionarAba("Exterior", true));
		JTable exterior = ((PainelDemonstrativoAb) tela.getAbas()[1]).getTabela();
		// On the foreign tab, row 2: 40 plus 10 in column 2 gives 50, and this row alone makes the
		// total 50.
		digitar(exterior, 2, 1, "40");
		digitar(exterior, 2, 2, "10");
		assertEquals("50", exterior.getValueAt(2, 6));
		assertEquals("50", exterior.getValueAt(exterior.getRowCount() - 1, 6));
		// The model is checked as well as the screen: the computed final stock is 110, and the
		// initial stock typed abroad is 40.
		assertEquals(110, ficha().getBrasil().getMovimentacaoRebanho().getItens().get(0).getEstoqueFinal().getConteudoInteiro());
		assertEquals(40, ficha().getExterior().getMovimentacaoRebanho().getItens().get(2).getEstoqueInicial().getConteudoInteiro());
	}

	// ------------------------------------------------------------------ 5. receitas e despesas

	@Test
	public void receitasEDespesasMensaisBrasilEExteriorComTotaisEResultado() throws Exception {
		PainelReceitasDespesas tela = abrirFicha(PainelReceitasDespesas.class);
		JTable brasil = tela.getPainelAbaBrasil().getTabela();
		// Rows 0 to 11 are months and row 12 holds the totals; column 1 is income and column 2
		// expenses.
		digitar(brasil, 0, 1, "10.000,00");
		digitar(brasil, 0, 2, "4.000,00");
		digitar(brasil, 11, 1, "5.000,50");
		// Total income is 10.000,00 + 5.000,50 = 15.000,50, so the result label reads 15.000,50 -
		// 4.000,00 = 11.000,50.
		assertEquals("15.000,50", brasil.getValueAt(12, 1));
		assertEquals("4.000,00", brasil.getValueAt(12, 2));
		assertTrue(rotulos(tela.getPainelAbaBrasil()).contains("Resultado (receitas - despesas): R$ 11.000,50"));

		edt(() -> tela.acionarAba("Exterior", true));
		PainelAbaReceitasDespesasExteriorLista exterior = tela.getPainelAbaExterior();
		PainelReceitaDespesaExteriorDetalhe detalhe = clicar(exterior, "Novo", PainelReceitaDespesaExteriorDetalhe.class);
		ReceitaDespesaExterior item = ficha().getExterior().getReceitasDespesas().itens().get(0);
		// The country code typed here is expected to show as a name in column 1 of the foreign
		// list.
		edt(() -> editor(detalhe, item.getPais()).setConteudo("845"));
		// The detail screen's monthly table is found by type, because it has no getter of its own.
		JTable meses = componentes(detalhe, TableReceitasDespesas.class).get(0);
		digitar(meses, 2, 1, "3.000,00");
		digitar(meses, 3, 2, "1.000,00");
		// Income 3.000,00 in one month and expenses 1.000,00 in another give a result of 2.000,00.
		assertTrue(rotulos(detalhe).contains("Resultado (receitas - despesas): R$ 2.000,00"));
		edt(detalhe::executaVoltar);
		assertSame(tela, ControladorGui.getPainelAtualmenteExibido());
		assertEquals(1, tela.getTabbedPane().getSelectedIndex());
		assertEquals("Uruguai", texto(exterior.getTabela(), 0, 1));
		assertEquals("2.000,00", texto(exterior.getTabela(), 0, 4));
		// The foreign totals row sums income in column 2, and the Brazil result is unchanged.
		assertEquals("3.000,00", linhaTotais(exterior).getValueAt(0, 2));
		assertEquals("2.000,00", ficha().getExterior().getReceitasDespesas().getResultado().formatado());
		assertEquals("11.000,50", ficha().getBrasil().getReceitasDespesas().getResultado().formatado());
	}

	// ------------------------------------------------------------------ 6. importar

	@Test
	public void importarAtividadeRuralDeOutraDeclaracaoERecusarArquivoErrado() throws Exception {
		// A ficha de uma declaração, exportada.
		PainelBensARLista lista = abrirFicha(PainelBensARLista.class);
		incluirBem(lista, "05", "Caminhonete", "80.000,00");
		// The income is set straight in the model, not through the screen, so the export must read
		// the model.
		ficha().getBrasil().getReceitasDespesas().getMeses().get(0).getReceitaBruta().setConteudo("1.234,56");
		// The export file goes in the data folder with the extension the importer expects, and its
		// name carries the CPF.
		File arquivo = new File(getDados(), "exportada-" + cpf + "." + ProcessoImportacaoAtividadeRural.EXTENSAO);
		ProcessoImportacaoAtividadeRural.exportar(dec(), arquivo);
		// The exporting declaration is closed before the second one opens, since only one
		// declaration is open at a time.
		edt(ControladorGui::fecharDemonstrativo);

		// Outra declaração: importar pelo comando, escolhendo o arquivo no diálogo.
		abrirNova("Outro Produtor");
		assertTrue(ficha().isVazio());
		importarPeloComando(arquivo);
		// The success message starts with a fixed prefix and states how many goods came in.
		assertTrue(GuiUtil.getUltimaMensagem(), GuiUtil.getUltimaMensagem().startsWith("Atividade Rural importada: "));
		assertTrue(GuiUtil.getUltimaMensagem(), GuiUtil.getUltimaMensagem().contains("1 bem(ns)"));
		assertEquals(1, ficha().getBens().itens().size());
		assertEquals("Caminhonete", ficha().getBens().itens().get(0).getDiscriminacao().naoFormatado());
		// The single income value also comes through, since total income equals it.
		assertEquals("1.234,56", ficha().getBrasil().getReceitasDespesas().getTotalReceita().formatado());
		PainelBensARLista outraLista = abrirFicha(PainelBensARLista.class);
		// The goods screen opened after the import shows the imported item in column 3.
		assertEquals("Caminhonete", texto(outraLista.getTabela(), 0, 3));

		// Um arquivo que não é uma ficha exportada é recusado, e a ficha não muda.
		File errado = new File(getDados(), "errado.txt");
		// A plain key=value file without the exporter's format is rejected with its own message.
		Files.write(errado.toPath(), "bens[]=1\nbens[0].valor=1,00\n".getBytes(StandardCharsets.UTF_8));
		importarPeloComando(errado);
		assertTrue(GuiUtil.getUltimaMensagem(), GuiUtil.getUltimaMensagem().contains("não é uma Atividade Rural exportada pelo programa"));
		// Um arquivo exportado e alterado depois também.
		String alterado = new String(Files.readAllBytes(arquivo.toPath()), StandardCharsets.UTF_8).replace("Caminhonete", "Carreta");
		Files.write(arquivo.toPath(), alterado.getBytes(StandardCharsets.UTF_8));
		importarPeloComando(arquivo);
		assertTrue(GuiUtil.getUltimaMensagem(), GuiUtil.getUltimaMensagem().contains("alterado ou está corrompido"));
		// Neither refused file changed the form: the good from the first import is still there.
		assertEquals("Caminhonete", ficha().getBens().itens().get(0).getDiscriminacao().naoFormatado());
	}

	/** Aciona o comando de importação e escolhe o arquivo no diálogo que ele abre. */
	private void importarPeloComando(File pArquivo) throws Exception {
		// The action is run inside escolherArquivos, which answers the file dialog it opens with
		// the given file.
		escolherArquivos(() -> new ImportarAtividadeRuralAction().actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "")), pArquivo);
	}

	// ------------------------------------------------------------------ 7. fechar e reabrir

	@Test
	public void dadosSobrevivemAFecharEReabrirADeclaracao() throws Exception {
		PainelDadosImovel imoveis = abrirFicha(PainelDadosImovel.class);
		// Data goes into four different screens, so reopening checks each one's storage.
		incluirImovelBrasil((PainelAbaDadosImovelBrasilLista) imoveis.getAbas()[0], "3", "Fazenda Serra", "Lages/SC", "11223344");
		PainelMovimentacaoRebanho rebanho = abrirFicha(PainelMovimentacaoRebanho.class);
		digitar(((PainelDemonstrativoAb) rebanho.getAbas()[0]).getTabela(), 0, 1, "77");
		PainelReceitasDespesas receitas = abrirFicha(PainelReceitasDespesas.class);
		digitar(receitas.getPainelAbaBrasil().getTabela(), 5, 2, "999,99");
		PainelDividasAR dividas = abrirFicha(PainelDividasAR.class);
		edt(() -> dividas.acionarAba("Exterior", true));
		// The foreign debt list at tab 1 is passed as the Brazil list type that incluirDivida
		// takes.
		incluirDivida(dividas, (PainelAbaDividasBrasilLista) dividas.getAbas()[1], "Hipoteca", "1,00", "2,00");

		edt(ControladorGui::fecharDemonstrativo);
		assertFalse(ControladorGui.isDemonstrativoAberto());
		// Opening the same CPF again reloads the declaration that closing saved.
		abrir(cpf);

		AtividadeRural lida = ficha();
		assertEquals("Fazenda Serra", lida.getBrasil().getIdentificacaoImovel().itens().get(0).getNome().naoFormatado());
		assertEquals("11223344", lida.getBrasil().getIdentificacaoImovel().itens().get(0).getNirf().naoFormatado());
		assertEquals(77, lida.getBrasil().getMovimentacaoRebanho().getItens().get(0).getEstoqueInicial().getConteudoInteiro());
		// The one expense typed in month row 5 is the whole expense total.
		assertEquals("999,99", lida.getBrasil().getReceitasDespesas().getTotalDespesa().formatado());
		assertEquals("Hipoteca", lida.getExterior().getDividas().itens().get(0).getDiscriminacao().naoFormatado());
		PainelDadosImovel reaberta = abrirFicha(PainelDadosImovel.class);
		assertEquals("Fazenda Serra", texto(((PainelListaAb) reaberta.getAbas()[0]).getTabela(), 0, 2));
		PainelMovimentacaoRebanho rebanhoReaberto = abrirFicha(PainelMovimentacaoRebanho.class);
		// The final stock on screen is 77, since only the initial stock was typed.
		assertEquals("77", ((PainelDemonstrativoAb) rebanhoReaberto.getAbas()[0]).getTabela().getValueAt(0, 6));
	}

	// ------------------------------------------------------------------ auxiliares

	private static AtividadeRural ficha() {
		DeclaracaoIRPF dec = dec();
		// Fails if the open declaration is not the one the facade holds as current, which would
		// mean the screens edited a different object.
		assertSame(dec, IRPFFacade.getInstancia().getDeclaracao());
		return dec.getAtividadeRural();
	}

	/** Seleciona a linha da lista e clica em Editar. */
	private static <T> T abrirLinha(PainelListaAb pLista, int pLinha, Class<T> pTela) throws Exception {
		// The row is selected before Editar, since Editar opens the selected row.
		edt(() -> pLista.getTabela().setRowSelectionInterval(pLinha, pLinha));
		return clicar(pLista, "Editar", pTela);
	}

	private static String textos(JTable pTabela, int pColuna) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < pTabela.getRowCount(); i++) {
			// One line per row, so contains checks whether any row holds a given text.
			sb.append(texto(pTabela, i, pColuna)).append('\n');
		}
		return sb.toString();
	}

	/** A linha de totais abaixo da tabela da lista. */
	private static JTable linhaTotais(PainelListaAb pLista) {
		for (JTable t : componentes(pLista, JTable.class)) {
			// The totals row is a separate table found by its accessible name, and it must be
			// visible.
			if ("Totais".equals(t.getAccessibleContext().getAccessibleName())) {
				assertTrue(t.isVisible());
				return t;
			}
		}
		// Fails the test when the list has no totals table.
		throw new AssertionError("Lista sem linha de totais");
	}

	/** Digita o texto na célula, como o usuário: edita, escreve e confirma. */
	private static void digitar(JTable pTabela, int pLinha, int pColuna, String pTexto) throws Exception {
		edt(() -> {
			// editCellAt returns false for a cell that cannot be edited, so typing into a locked
			// cell fails here.
			assertTrue(pTabela.editCellAt(pLinha, pColuna));
			((JTextField) pTabela.getEditorComponent()).setText(pTexto);
			// stopCellEditing commits the text to the model and returns false if the editor
			// rejects the value.
			assertTrue(pTabela.getCellEditor().stopCellEditing());
		});
	}
}
