package serpro.ppgd.irpf.gui.atividaderural;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import serpro.ppgd.irpf.gui.IRPFTableAb;
import serpro.ppgd.irpf.gui.PainelAbaIf;
import serpro.ppgd.irpf.gui.PainelDemonstrativoAb;
import serpro.ppgd.irpf.gui.PainelDemonstrativoIf;

/**
 * Aba de uma tela da atividade rural com um quadro digitado na própria tabela; a subclasse põe na
 * aba a tabela (em geral pela {@link #rolagem(JTable, int)}) e o que a acompanha.
 */
abstract class PainelAbaTabelaARAb extends PainelDemonstrativoAb implements PainelAbaIf {

	private static final long serialVersionUID = 1L;

	private final PainelDemonstrativoIf painelPai;
	private final String nomeAba;
	private final String titulo;
	private final IRPFTableAb tabela;

	/**
	 * @param pTitulo título da tela
	 * @param pNomeAcessivel nome da tabela para a leitura de tela
	 */
	protected PainelAbaTabelaARAb(PainelDemonstrativoIf pPainelPai, String pNomeAba, String pTitulo, IRPFTableAb pTabela, String pNomeAcessivel) {
		painelPai = pPainelPai;
		nomeAba = pNomeAba;
		titulo = pTitulo;
		tabela = pTabela;
		setLayout(new BorderLayout(0, 6));
		setBackground(new Color(241, 245, 249));
		setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
		pTabela.getAccessibleContext().setAccessibleName(pNomeAcessivel);
	}

	/** A tabela numa rolagem da largura dada, alta o bastante para todas as linhas. */
	static JScrollPane rolagem(JTable pTabela, int pLargura) {
		JScrollPane lRolagem = new JScrollPane(pTabela);
		lRolagem.setPreferredSize(new Dimension(pLargura, pTabela.getRowHeight() * (pTabela.getRowCount() + 2) + 30));
		return lRolagem;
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
		return titulo;
	}

	@Override
	public void aposCriarAbas() {
	}

	@Override
	public String getNomeAba() {
		return nomeAba;
	}

	@Override
	public PainelDemonstrativoIf getPainelPai() {
		return painelPai;
	}
}
