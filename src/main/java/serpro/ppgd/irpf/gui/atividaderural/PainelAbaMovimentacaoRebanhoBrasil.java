/*
 * Builds the Brasil tab of the herd movement screen: a TableMovimentacaoRebanho over the Brazil
 * herd data, with a short instruction above it and the table, in a scroll pane, in the centre. The
 * package-private constructor takes the tab name and the herd data, so the Exterior tab reuses the
 * same layout.
 */
package serpro.ppgd.irpf.gui.atividaderural;

import java.awt.BorderLayout;

import javax.swing.JLabel;

import serpro.ppgd.infraestrutura.util.FontesUtil;
import serpro.ppgd.irpf.IRPFFacade;
import serpro.ppgd.irpf.atividaderural.MovimentacaoRebanho;

/**
 * Aba "Brasil" da tela Movimentação do Rebanho: a {@link TableMovimentacaoRebanho} da atividade no
 * Brasil.
 */
public class PainelAbaMovimentacaoRebanhoBrasil extends PainelAbaTabelaARAb {

	private static final long serialVersionUID = 1L;

	public static final String NOME_ABA = "Brasil";

	public PainelAbaMovimentacaoRebanhoBrasil(PainelMovimentacaoRebanho pPainelPai) {
		this(pPainelPai, NOME_ABA, IRPFFacade.getInstancia().getAtividadeRural().getBrasil().getMovimentacaoRebanho());
	}

	/** Aba de nome dado sobre a movimentação dada. */
	PainelAbaMovimentacaoRebanhoBrasil(PainelMovimentacaoRebanho pPainelPai, String pNomeAba, MovimentacaoRebanho pMovimentacao) {
		// The accessible name ends with the tab name, for example "Movimentação do rebanho -
		// Exterior".
		super(pPainelPai, pNomeAba, "Movimentação do Rebanho", new TableMovimentacaoRebanho(pMovimentacao), "Movimentação do rebanho - " + pNomeAba);
		JLabel lInstrucao = new JLabel("Informe a quantidade de cabeças de cada espécie; o estoque final e os totais são calculados.");
		lInstrucao.setFont(FontesUtil.FONTE_NORMAL);
		// The base constructor already set a BorderLayout, so NORTH and CENTER apply.
		add(lInstrucao, BorderLayout.NORTH);
		// The scroll pane is 700 wide, and its height is rowHeight × (rows + 2) + 30, where rows
		// are the species plus the total line.
		add(rolagem(getTabela(), 700), BorderLayout.CENTER);
	}
}
