/*
 * Tests the ficha for income from individuals and from abroad, mostly through the panels that
 * abrirFicha shows on a new declaration that @Before opens. lancar adds an entry through a month
 * tab's Novo button and the table editors. mes picks a month tab by its 1-based number, and the
 * assertions compare formatted totals in editors and in the model. exportar writes carnê-leão
 * files for the import tests. totaisDoMesEDoAnoPorCategoria checks the totals on a standalone
 * RendPF, without the GUI.
 */
package serpro.ppgd.irpf.gui.rendpf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import serpro.ppgd.gui.xbeans.JEditCampo;
import serpro.ppgd.irpf.ProgramaTeste;
import serpro.ppgd.irpf.util.TipoDeclaracaoAES;
import serpro.ppgd.irpf.gui.ControladorGui;
import serpro.ppgd.irpf.gui.util.GuiUtil;
import serpro.ppgd.irpf.rendpf.Conta;
import serpro.ppgd.irpf.rendpf.RendPF;
import serpro.ppgd.irpf.txt.importacao.carneleao.ProcessoImportacaoCarneLeao;

/**
 * A ficha dos rendimentos recebidos de pessoa física e do exterior pelas suas telas, abertas como
 * o painel de fichas as abre, numa declaração aberta.
 */
public class RendPFTest extends ProgramaTeste {

	/**
	 * Used as the dependent's CPF, and as the owner of the second export file that the titular's
	 * import must refuse.
	 */
	private static final String CPF_DEPENDENTE = "12345678909";
	private String cpf;

	@Before
	public void abrirDeclaracao() throws Exception {
		cpf = abrirNova("Autônomo");
	}

	@After
	public void fecharEExcluirDeclaracao() throws Exception {
		fecharEExcluir(null, cpf);
	}

	@Test
	public void titularLancaTresMesesEOsTotaisAcompanham() throws Exception {
		PainelDadosEscrituracaoTitular titular = (PainelDadosEscrituracaoTitular) abrirFicha(PainelDadosEscrituracao.class).getAbas()[0];
		PainelDadosEscrituracaoMensalTitular meses = (PainelDadosEscrituracaoMensalTitular) titular.getAbas()[0];
		// pConta is the 1-based position in the account list. Positions 1 and 2 hold 1.000 and
		// 500, so the PF total is 1.500. Positions 5 and 8 hold 100 and 200, so deductions are
		// 300. Position 9 holds the 50 of carnê-leão, and the 2.000 at position 4 enters none of
		// these three totals.
		lancar(mes(meses, 1), 1, "1.000,00");
		lancar(mes(meses, 1), 5, "100,00");
		lancar(mes(meses, 1), 9, "50,00");
		lancar(mes(meses, 2), 4, "2.000,00");
		lancar(mes(meses, 3), 2, "500,00");
		lancar(mes(meses, 3), 8, "200,00");
		// January's deduction total is only the 100 at position 5.
		assertEquals("100,00", editor(mes(meses, 1), mes(meses, 1).getMes().getTotalDeducoes()).getConteudo());
		RendPF rend = dec().getRendPFTitular();
		PainelAbaRendPFTitular outras = (PainelAbaRendPFTitular) titular.getAbas()[1];
		assertEquals("1.500,00", editor(outras, rend.getTotalPessoaFisica()).getConteudo());
		assertEquals("300,00", editor(outras, rend.getTotalDeducoes()).getConteudo());
		assertEquals("50,00", editor(outras, rend.getCarneLeao()).getConteudo());

		// Excluir um lançamento refaz os totais.
		clicarNaLinha(mes(meses, 3).getTabela(), 1, mes(meses, 3), "Excluir");
		assertEquals("100,00", rend.getTotalDeducoes().formatado());

		// Na saída definitiva em 15/06, só os meses até junho recebem rendimentos.
		edt(() -> {
			// Setting the type and a non-resident condition date and showing the dashboard again
			// makes the ficha rebuild its month tabs.
			dec().getIdentificadorDeclaracao().getTipoDeclaracaoAES().setConteudo(TipoDeclaracaoAES.SAIDA.getTipo());
			dec().getSaida().getDtCondicaoNaoResidente().setConteudo("15/06/2020");
			ControladorGui.getJanelaPrincipal().exibeDashboard();
		});
		abrirFicha(PainelDadosEscrituracao.class);
		// Tab indices are zero-based, so index 5 is June and stays enabled, while 6 (July) through
		// 11 (December) are disabled.
		assertTrue(meses.getTabbedPane().isEnabledAt(5));
		assertFalse(meses.getTabbedPane().isEnabledAt(6));
		assertFalse(meses.getTabbedPane().isEnabledAt(11));
	}

	@Test
	public void dependenteComCpfEDoisMeses() throws Exception {
		// This CPF is expected to be reported as invalid; the next step replaces it with a valid
		// one.
		PainelAbaEscrituracaoDependente tela = novoDependente("12345678900");
		JEditCampo edtCpf = editor(tela, dec().getRendPFDependente().itens().get(0).getCpf());
		assertEquals("CPF inválido.", edtCpf.getMensagemInvalida());
		edt(() -> edtCpf.setConteudo(CPF_DEPENDENTE));
		assertEquals(null, edtCpf.getMensagemInvalida());
		edt(() -> tela.getPainelDadosEscrituracaoDependente().acionarAba("Rendimentos do Trabalho Não Assalariado", true));
		PainelDadosEscrituracaoMensalDependentes meses = tela.getPainelDadosEscrituracaoDependente().getPainelDadosEscrituracaoMensalDependentes();
		// 700 and 300 at positions 1 and 3 add up to the 1.000 in the list. The 20 at position 9
		// is left out, and February ends with two rows.
		lancar(mes(meses, 1), 1, "700,00");
		lancar(mes(meses, 2), 3, "300,00");
		lancar(mes(meses, 2), 9, "20,00");
		// Voltar returns to the ficha, where the dependents list is tab index 1.
		edt(() -> botao(ControladorGui.getJanelaPrincipal(), "Voltar").doClick());
		PainelDadosEscrituracao ficha = (PainelDadosEscrituracao) ControladorGui.getPainelAtualmenteExibido();
		PainelDadosDependentesLista lista = (PainelDadosDependentesLista) ficha.getAbas()[1];
		JTable tabela = lista.getTabela();
		assertEquals(1, tabela.getRowCount());
		// Column 0 shows the formatted CPF and column 1 the dependent's total.
		assertEquals("123.456.789-09", tabela.getValueAt(0, 0).toString());
		assertEquals("1.000,00", tabela.getValueAt(0, 1).toString());

		// Abrir o dependente da lista mostra os seus lançamentos.
		clicarNaLinha(tabela, 0, lista, "Editar");
		PainelAbaEscrituracaoDependente aberta = telaAtual(PainelAbaEscrituracaoDependente.class);
		assertEquals(2, mes(aberta.getPainelDadosEscrituracaoDependente().getPainelDadosEscrituracaoMensalDependentes(), 2).getTabela().getRowCount());
	}

	@Test
	public void importaCarneLeaoDoTitularEDeUmDependente() throws Exception {
		// Each file holds one March entry with code "1" and the value given, plus 30,00 under code
		// "9".
		File doTitular = exportar(cpf, "3.000,00");
		File doDependente = exportar(CPF_DEPENDENTE, "800,00");
		abrirFicha(PainelDadosEscrituracao.class);
		escolherNoMenu("Carnê-Leão", doTitular);
		assertTrue(GuiUtil.getUltimaMensagem(), GuiUtil.getUltimaMensagem().startsWith("Carnê-leão importado"));
		assertEquals("3.000,00", dec().getRendPFTitular().getTotalPessoaFisica().formatado());
		// The 30,00 under code "9" in the file becomes March's tax paid.
		assertEquals("30,00", dec().getRendPFTitular().getMes(3).getImpostoPago().formatado());

		// O arquivo de outro CPF é recusado.
		escolherNoMenu("Carnê-Leão", doDependente);
		assertTrue(GuiUtil.getUltimaMensagem(), GuiUtil.getUltimaMensagem().contains("é do CPF " + CPF_DEPENDENTE));
		assertEquals("3.000,00", dec().getRendPFTitular().getTotalPessoaFisica().formatado());

		PainelAbaEscrituracaoDependente tela = novoDependente(CPF_DEPENDENTE);
		// escolherArquivos answers the file chooser that the dependent panel's own import button
		// opens.
		escolherArquivos(() -> botao(tela, "Importar carnê-leão").doClick(), doDependente);
		RendPF rendDependente = dec().getRendPFDependente().itens().get(0).getRendPF();
		assertEquals("800,00", rendDependente.getTotalPessoaFisica().formatado());
		// Imported entries are stamped with the dependent's CPF.
		assertEquals(CPF_DEPENDENTE, rendDependente.getMes(3).getContas().itens().get(0).getCpfContribuinte().naoFormatado());
		// March shows both imported entries.
		assertEquals(2, mes(tela.getPainelDadosEscrituracaoDependente().getPainelDadosEscrituracaoMensalDependentes(), 3).getTabela().getRowCount());
	}

	@Test
	public void valoresSobrevivemAFecharEReabrir() throws Exception {
		PainelDadosEscrituracaoTitular titular = (PainelDadosEscrituracaoTitular) abrirFicha(PainelDadosEscrituracao.class).getAbas()[0];
		lancar(mes((PainelDadosEscrituracaoMensalTitular) titular.getAbas()[0], 4), 1, "1.234,56");
		PainelAbaEscrituracaoDependente tela = novoDependente(CPF_DEPENDENTE);
		// December is month 12. The entry at position 4 lands in the dependent's foreign total,
		// which the reopened declaration must still hold.
		lancar(mes(tela.getPainelDadosEscrituracaoDependente().getPainelDadosEscrituracaoMensalDependentes(), 12), 4, "99,00");

		// Closing and reopening reads the declaration from disk, so the values must have been
		// saved.
		edt(ControladorGui::fecharDemonstrativo);
		abrir(cpf);
		assertEquals("1.234,56", dec().getRendPFTitular().getTotalPessoaFisica().formatado());
		assertEquals("99,00", dec().getRendPFDependente().itens().get(0).getRendPF().getTotalExterior().formatado());
		PainelDadosEscrituracaoTitular reaberta = (PainelDadosEscrituracaoTitular) abrirFicha(PainelDadosEscrituracao.class).getAbas()[0];
		JTable abril = mes((PainelDadosEscrituracaoMensalTitular) reaberta.getAbas()[0], 4).getTabela();
		assertEquals("1 - Trabalho não assalariado", abril.getValueAt(0, 0).toString());
		// Column 1 is compared with a String directly, without toString, unlike column 0.
		assertEquals("1.234,56", abril.getValueAt(0, 1));
	}

	@Test
	public void totaisDoMesEDoAnoPorCategoria() {
		RendPF rend = new RendPF();
		// Codes "1" and "3" in January give a PF total of 15,00. In February, code "4" gives 7,00
		// abroad and code "6" a 2,00 deduction. Code "9" in December gives 1,50 of carnê-leão.
		conta(rend, 1, "1", "10,00");
		conta(rend, 1, "3", "5,00");
		conta(rend, 2, "4", "7,00");
		conta(rend, 2, "6", "2,00");
		Conta imposto = conta(rend, 12, "9", "1,50");
		assertEquals("15,00", rend.getMes(1).getTotalPessoaFisica().formatado());
		assertEquals("2,00", rend.getMes(2).getTotalDeducoes().formatado());
		assertEquals("15,00", rend.getTotalPessoaFisica().formatado());
		assertEquals("7,00", rend.getTotalExterior().formatado());
		assertEquals("1,50", rend.getCarneLeao().formatado());
		// The entry takes its month and year from the month it was added to, not from any field
		// set here.
		assertEquals("122020", imposto.getDataMesAno().naoFormatado());
		// Conta fora do plano não soma; a cópia continua calculando.
		conta(rend, 1, "99", "1.000,00");
		assertEquals("15,00", rend.getTotalPessoaFisica().formatado());
		RendPF copia = (RendPF) rend.obterCopia();
		// Removing February's first entry from the copy recalculates only the copy's total; the
		// original keeps its 7,00.
		copia.getMes(2).getContas().remove(copia.getMes(2).getContas().itens().get(0));
		assertEquals("0,00", copia.getTotalExterior().formatado());
		assertEquals("7,00", rend.getTotalExterior().formatado());
		assertTrue(new RendPF().isVazio());
	}

	// ------------------------------------------------------------------ auxiliares

	private static Conta conta(RendPF pRend, int pMes, String pCodigo, String pValor) {
		Conta lConta = new Conta();
		// The entry is added before its fields are filled, and the totals above still count the
		// values set afterwards.
		pRend.getMes(pMes).getContas().add(lConta);
		lConta.getCodigo().setConteudo(pCodigo);
		lConta.getValor().setConteudo(pValor);
		return lConta;
	}

	/** Exporta a escrituração de outra declaração: um lançamento de março e o imposto pago. */
	private static File exportar(String pCpf, String pValor) throws Exception {
		RendPF outra = new RendPF();
		conta(outra, 3, "1", pValor);
		conta(outra, 3, "9", "30,00");
		// The CPF is the temp file's prefix, and the extension is the one the importer expects.
		File arquivo = File.createTempFile(pCpf, "." + ProcessoImportacaoCarneLeao.EXTENSAO);
		arquivo.deleteOnExit();
		ProcessoImportacaoCarneLeao.exportar(outra, pCpf, arquivo);
		return arquivo;
	}

	/** Lista de dependentes, Novo e o CPF digitado na aba "Outras Informações". */
	private PainelAbaEscrituracaoDependente novoDependente(String pCpf) throws Exception {
		PainelDadosEscrituracao ficha = abrirFicha(PainelDadosEscrituracao.class);
		edt(() -> {
			// Goes to the Dependentes tab, then clicks Novo on its list, the ficha's tab index 1.
			ficha.acionarAba("Dependentes", true);
			botao(ficha.getAbas()[1], "Novo").doClick();
		});
		PainelAbaEscrituracaoDependente tela = telaAtual(PainelAbaEscrituracaoDependente.class);
		// A new dependent opens on tab index 1, where the CPF is typed.
		assertEquals(1, tela.getPainelDadosEscrituracaoDependente().getTabbedPane().getSelectedIndex());
		edt(() -> componentes(tela, serpro.ppgd.gui.xbeans.JEditCPF.class).get(0).setConteudo(pCpf));
		return tela;
	}

	/** Novo lançamento no mês: a conta escolhida na lista e o valor digitado, na tabela. */
	private static void lancar(PainelAbaLancamentosEscrituracaoAb pMes, int pConta, String pValor) throws Exception {
		edt(() -> {
			// Novo adds a row and starts editing column 0 with a combo box, so the selection index
			// is the 1-based position minus 1.
			botao(pMes, "Novo").doClick();
			JTable t = pMes.getTabela();
			((JComboBox<?>) t.getEditorComponent()).setSelectedIndex(pConta - 1);
			// Selecting may already end the edit, so it is stopped only while editing is still in
			// progress.
			if (t.isEditing()) {
				t.getCellEditor().stopCellEditing();
			}
			t.editCellAt(t.getSelectedRow(), 1);
			((JTextField) t.getEditorComponent()).setText(pValor);
			// Stopping the edit stores the typed text as the entry's value; without it the value
			// stays in the editor.
			t.getCellEditor().stopCellEditing();
		});
	}

	private static PainelAbaLancamentosEscrituracaoAb mes(serpro.ppgd.irpf.gui.PainelComAbasAb pMeses, int pMes) {
		// Months are numbered from 1, and the tab array is zero-based.
		return (PainelAbaLancamentosEscrituracaoAb) pMeses.getAbas()[pMes - 1];
	}
}
