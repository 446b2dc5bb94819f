package serpro.ppgd.irpf.gui.atividaderural;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import serpro.ppgd.infraestrutura.util.FontesUtil;
import serpro.ppgd.irpf.IRPFFacade;
import serpro.ppgd.irpf.atividaderural.ReceitasDespesas;
import serpro.ppgd.irpf.gui.IRPFTableAb;
import serpro.ppgd.irpf.gui.PainelAbaIf;
import serpro.ppgd.irpf.gui.PainelDemonstrativoAb;
import serpro.ppgd.irpf.gui.PainelDemonstrativoIf;

/**
 * Aba "Brasil" da tela Receitas e Despesas: a receita bruta e a despesa de cada mês, os totais do
 * ano e o resultado (receitas menos despesas).
 */
public class PainelAbaReceitasDespesasBrasil extends PainelDemonstrativoAb implements PainelAbaIf {

	private static final long serialVersionUID = 1L;

	public static final String NOME_ABA = "Brasil";

	private final PainelDemonstrativoIf painelPai;
	private final TableReceitasDespesas tabela;
	private final JLabel lblResultado = new JLabel();

	public PainelAbaReceitasDespesasBrasil(PainelReceitasDespesas pPainelPai) {
		painelPai = pPainelPai;
		setLayout(new BorderLayout(0, 6));
		setBackground(new Color(241, 245, 249));
		setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
		tabela = new TableReceitasDespesas(IRPFFacade.getInstancia().getAtividadeRural().getBrasil().getReceitasDespesas());
		tabela.getAccessibleContext().setAccessibleName("Receitas e despesas mensais - Brasil");
		add(criarQuadroMensal(tabela, lblResultado), BorderLayout.CENTER);
	}

	/**
	 * Quadro com a tabela mensal e, abaixo dela, o resultado do ano, que acompanha os valores.
	 */
	static JComponent criarQuadroMensal(final TableReceitasDespesas pTabela, final JLabel pResultado) {
		JPanel lQuadro = new JPanel(new BorderLayout(0, 6));
		lQuadro.setOpaque(false);
		JScrollPane lRolagem = new JScrollPane(pTabela);
		lRolagem.setPreferredSize(new Dimension(600, pTabela.getRowHeight() * (pTabela.getRowCount() + 2) + 30));
		lQuadro.add(lRolagem, BorderLayout.CENTER);
		pResultado.setFont(FontesUtil.FONTE_TITULO_MENOR);
		Runnable lAtualizar = () -> {
			ReceitasDespesas lDados = pTabela.getReceitasDespesas();
			pResultado.setText("Resultado (receitas - despesas): R$ " + lDados.getResultado().formatado());
		};
		pTabela.getModel().addTableModelListener(e -> lAtualizar.run());
		lAtualizar.run();
		lQuadro.add(pResultado, BorderLayout.SOUTH);
		return lQuadro;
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
		return "Receitas e Despesas";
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
