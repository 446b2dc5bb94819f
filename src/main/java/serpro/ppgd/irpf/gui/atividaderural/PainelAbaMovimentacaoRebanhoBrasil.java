package serpro.ppgd.irpf.gui.atividaderural;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JScrollPane;

import serpro.ppgd.infraestrutura.util.FontesUtil;
import serpro.ppgd.irpf.IRPFFacade;
import serpro.ppgd.irpf.atividaderural.MovimentacaoRebanho;
import serpro.ppgd.irpf.gui.IRPFTableAb;
import serpro.ppgd.irpf.gui.PainelAbaIf;
import serpro.ppgd.irpf.gui.PainelDemonstrativoAb;
import serpro.ppgd.irpf.gui.PainelDemonstrativoIf;

/**
 * Aba "Brasil" da tela Movimentação do Rebanho: a {@link TableMovimentacaoRebanho} da atividade no
 * Brasil.
 */
public class PainelAbaMovimentacaoRebanhoBrasil extends PainelDemonstrativoAb implements PainelAbaIf {

	private static final long serialVersionUID = 1L;

	public static final String NOME_ABA = "Brasil";

	private final PainelDemonstrativoIf painelPai;
	private final TableMovimentacaoRebanho tabela;

	public PainelAbaMovimentacaoRebanhoBrasil(PainelMovimentacaoRebanho pPainelPai) {
		painelPai = pPainelPai;
		setLayout(new BorderLayout(0, 6));
		setBackground(new Color(241, 245, 249));
		setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
		JLabel lInstrucao = new JLabel("Informe a quantidade de cabeças de cada espécie; o estoque final e os totais são calculados.");
		lInstrucao.setFont(FontesUtil.FONTE_NORMAL);
		add(lInstrucao, BorderLayout.NORTH);
		tabela = new TableMovimentacaoRebanho(getMovimentacao());
		tabela.getAccessibleContext().setAccessibleName("Movimentação do rebanho - " + getNomeAba());
		JScrollPane lRolagem = new JScrollPane(tabela);
		lRolagem.setPreferredSize(new Dimension(700, tabela.getRowHeight() * (tabela.getRowCount() + 2) + 30));
		add(lRolagem, BorderLayout.CENTER);
	}

	/** A movimentação mostrada (chamado ao montar a aba). */
	protected MovimentacaoRebanho getMovimentacao() {
		return IRPFFacade.getInstancia().getAtividadeRural().getBrasil().getMovimentacaoRebanho();
	}

	@Override
	public IRPFTableAb getTabela() {
		return tabela;
	}

	@Override
	public JComponent getDefaultFocus() {
		return tabela;
	}

	@Override
	public String getTituloPainel() {
		return "Movimentação do Rebanho";
	}

	@Override
	public void aposCriarAbas() {
	}

	@Override
	public String getNomeAba() {
		return NOME_ABA;
	}

	@Override
	public PainelDemonstrativoIf getPainelPai() {
		return painelPai;
	}
}
