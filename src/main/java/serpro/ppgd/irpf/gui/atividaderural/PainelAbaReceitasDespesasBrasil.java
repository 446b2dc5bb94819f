package serpro.ppgd.irpf.gui.atividaderural;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import serpro.ppgd.infraestrutura.util.FontesUtil;
import serpro.ppgd.irpf.IRPFFacade;

/**
 * Aba "Brasil" da tela Receitas e Despesas: a receita bruta e a despesa de cada mês, os totais do
 * ano e o resultado (receitas menos despesas).
 */
public class PainelAbaReceitasDespesasBrasil extends PainelAbaTabelaARAb {

	private static final long serialVersionUID = 1L;

	public static final String NOME_ABA = "Brasil";

	public PainelAbaReceitasDespesasBrasil(PainelReceitasDespesas pPainelPai) {
		super(pPainelPai, NOME_ABA, "Receitas e Despesas", new TableReceitasDespesas(IRPFFacade.getInstancia().getAtividadeRural().getBrasil().getReceitasDespesas()),
				"Receitas e despesas mensais - Brasil");
		add(criarQuadroMensal((TableReceitasDespesas) getTabela(), new JLabel()), BorderLayout.CENTER);
	}

	/**
	 * Quadro com a tabela mensal e, abaixo dela, o resultado do ano, que acompanha os valores.
	 */
	static JComponent criarQuadroMensal(final TableReceitasDespesas pTabela, final JLabel pResultado) {
		JPanel lQuadro = new JPanel(new BorderLayout(0, 6));
		lQuadro.setOpaque(false);
		lQuadro.add(rolagem(pTabela, 600), BorderLayout.CENTER);
		pResultado.setFont(FontesUtil.FONTE_TITULO_MENOR);
		Runnable lAtualizar = () -> pResultado.setText("Resultado (receitas - despesas): R$ " + pTabela.getReceitasDespesas().getResultado().formatado());
		pTabela.getModel().addTableModelListener(e -> lAtualizar.run());
		lAtualizar.run();
		lQuadro.add(pResultado, BorderLayout.SOUTH);
		return lQuadro;
	}
}
