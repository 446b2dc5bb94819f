/*
 * Turns the FICHAS table into a three-column grid of buttons. Each button is wired to a
 * MudarPainelAction built from that entry's class-name string, so adding a row to the table is
 * enough to add a button.
 */
package serpro.ppgd.irpf.gui.dashboard;

import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

import serpro.ppgd.app.acoes.MudarPainelAction;
import serpro.ppgd.irpf.gui.PainelDemonstrativoAb;
import serpro.ppgd.irpf.gui.dashboard.fichas.ButtonFicha2;

/**
 * Painel de fichas da declaração aberta: um botão por ficha, que abre a sua tela.
 */
public class PainelDashboard extends PainelDemonstrativoAb {

	private static final long serialVersionUID = 1L;

	/** Título e classe da tela de cada ficha, na ordem em que aparecem. */
	public static final String[][] FICHAS = {
			{ "Rendimentos Isentos e Não Tributáveis", "serpro.ppgd.irpf.gui.rendIsentos.PainelDadosRendIsentos" },
			{ "Rendimentos Sujeitos à Tributação Exclusiva/Definitiva", "serpro.ppgd.irpf.gui.rendTributacaoExclusiva.PainelDadosRendTributExclusiva" },
			{ "Alimentandos", "serpro.ppgd.irpf.gui.alimentandos.PainelAlimentandosLista" },
			{ "Bens e Direitos", "serpro.ppgd.irpf.gui.bens.PainelBensLista" },
			{ "Rendimentos Tributáveis Recebidos de PF/Exterior", "serpro.ppgd.irpf.gui.rendpf.PainelDadosEscrituracao" },
			{ "Atividade Rural - Dados do Imóvel Explorado", "serpro.ppgd.irpf.gui.atividaderural.PainelDadosImovel" },
			{ "Atividade Rural - Receitas e Despesas", "serpro.ppgd.irpf.gui.atividaderural.PainelReceitasDespesas" },
			{ "Atividade Rural - Movimentação do Rebanho", "serpro.ppgd.irpf.gui.atividaderural.PainelMovimentacaoRebanho" },
			{ "Atividade Rural - Bens", "serpro.ppgd.irpf.gui.atividaderural.PainelBensARLista" },
			{ "Atividade Rural - Dívidas", "serpro.ppgd.irpf.gui.atividaderural.PainelDividasAR" },
			{ "Ganhos de Capital", "serpro.ppgd.irpf.gui.gcap.PainelAlienacoesLista" },
			{ "Resumo da Declaração", "serpro.ppgd.irpf.gui.resumo.PainelCalculoImposto" } };

	public PainelDashboard() {
		// With zero rows, GridLayout lets the row count follow the number of buttons: the twelve
		// entries give four rows of three, with 8-pixel gaps.
		JPanel grade = new JPanel(new GridLayout(0, 3, 8, 8));
		grade.setOpaque(false);
		for (String[] ficha : FICHAS) {
			// Index 0 is the button title and index 1 is the panel class name, so every entry must
			// have both.
			grade.add(new ButtonFicha2(ficha[0], new MudarPainelAction(ficha[1])));
		}
		setLayout(new java.awt.BorderLayout());
		setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
		// Placing the grid at NORTH keeps it at its preferred height instead of stretching the
		// buttons to fill the panel.
		add(grade, java.awt.BorderLayout.NORTH);
	}

	@Override
	public String getTituloPainel() {
		return "Fichas da Declaração";
	}
}
