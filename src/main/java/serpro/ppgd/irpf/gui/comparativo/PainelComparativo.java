/*
 * Builds a fixed layout of labels and a close button, then fills it once from the declaration that
 * is open when the panel is constructed. initComponents must run before preencher, because
 * preencher only sets text and fonts on labels that are already laid out. Both tax amounts come
 * from the declaration's Modelo, the current option from its identifier, and the verdict from the
 * declaration's own comparison methods. Nothing is recomputed here or refreshed later.
 */
package serpro.ppgd.irpf.gui.comparativo;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

import serpro.ppgd.infraestrutura.util.FontesUtil;
import serpro.ppgd.irpf.DeclaracaoIRPF;
import serpro.ppgd.irpf.gui.ControladorGui;
import serpro.ppgd.irpf.gui.PainelDemonstrativoAb;
import serpro.ppgd.irpf.gui.util.GuiUtil;
import serpro.ppgd.irpf.resumo.Modelo;

/**
 * Comparativo dos dois modelos da declaração aberta: o imposto devido pelas deduções legais
 * (completa) e pelo desconto simplificado, lado a lado, a opção atual e qual dos dois resulta em
 * menos imposto. Sem declaração aberta, diz que não há o que comparar.
 */
public class PainelComparativo extends PainelDemonstrativoAb {

	private static final long serialVersionUID = 1L;

	/**
	 * The value labels are fields because preencher writes into them after the layout is built.
	 * The title labels are locals because their text never changes.
	 */
	private final JLabel lblCompleta = new JLabel();
	private final JLabel lblSimplificada = new JLabel();
	private final JLabel lblOpcaoAtual = new JLabel();
	private final JLabel lblMelhor = new JLabel();
	private final JButton btnFechar = new JButton("Fechar");

	public PainelComparativo() {
		initComponents();
		preencher(ControladorGui.getDemonstrativoAberto());
	}

	private void initComponents() {
		setBackground(Color.WHITE);
		setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
		JLabel lblTitulo = new JLabel("Imposto devido");
		lblTitulo.setFont(FontesUtil.FONTE_TITULO_NORMAL);
		JLabel lblTituloCompleta = new JLabel("Deduções legais (completa)");
		JLabel lblTituloSimplificada = new JLabel("Desconto simplificado");
		for (JLabel lRotulo : new JLabel[] { lblTituloCompleta, lblTituloSimplificada }) {
			lRotulo.setFont(FontesUtil.FONTE_TITULO_MENOR);
			lRotulo.setHorizontalAlignment(SwingConstants.CENTER);
		}
		lblCompleta.setName("completa");
		lblSimplificada.setName("simplificada");
		lblOpcaoAtual.setName("opcaoAtual");
		lblMelhor.setName("melhor");
		for (JLabel lValor : new JLabel[] { lblCompleta, lblSimplificada }) {
			lValor.setFont(FontesUtil.FONTE_MAIOR);
			lValor.setHorizontalAlignment(SwingConstants.CENTER);
		}
		// setLabelFor links each column heading to its value, so assistive technology reads them
		// as a pair.
		lblTituloCompleta.setLabelFor(lblCompleta);
		lblTituloSimplificada.setLabelFor(lblSimplificada);
		lblMelhor.setFont(FontesUtil.FONTE_TITULO_MENOR);
		btnFechar.addActionListener(e -> GuiUtil.fecharDialog(this));

		GroupLayout lLayout = new GroupLayout(this);
		setLayout(lLayout);
		lLayout.setAutoCreateGaps(true);
		// Both columns have a minimum and preferred width of 200 and may stretch without limit, so
		// the two amounts share any extra width and stay centred under their headings.
		lLayout.setHorizontalGroup(lLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
				.addComponent(lblTitulo)
				.addGroup(lLayout.createSequentialGroup()
						.addGroup(lLayout.createParallelGroup(GroupLayout.Alignment.CENTER).addComponent(lblTituloCompleta, 200, 200, Short.MAX_VALUE)
								.addComponent(lblCompleta, 200, 200, Short.MAX_VALUE))
						.addGap(16)
						.addGroup(lLayout.createParallelGroup(GroupLayout.Alignment.CENTER).addComponent(lblTituloSimplificada, 200, 200, Short.MAX_VALUE)
								.addComponent(lblSimplificada, 200, 200, Short.MAX_VALUE)))
				.addComponent(lblOpcaoAtual)
				.addComponent(lblMelhor)
				.addComponent(btnFechar));
		// The headings share one baseline row and the amounts another, which keeps each amount
		// directly below its own heading.
		lLayout.setVerticalGroup(lLayout.createSequentialGroup()
				.addComponent(lblTitulo)
				.addGap(8)
				.addGroup(lLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(lblTituloCompleta).addComponent(lblTituloSimplificada))
				.addGroup(lLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(lblCompleta).addComponent(lblSimplificada))
				.addGap(12)
				.addComponent(lblOpcaoAtual)
				.addComponent(lblMelhor)
				.addGap(8)
				.addComponent(btnFechar));
	}

	/** Mostra o imposto de cada modelo e o mais vantajoso, em negrito. */
	private void preencher(DeclaracaoIRPF pDeclaracao) {
		// With no open declaration only lblMelhor gets text, so the other three labels stay empty.
		if (pDeclaracao == null) {
			lblMelhor.setText("Não há declaração aberta para comparar.");
			return;
		}
		Modelo lModelo = pDeclaracao.getModelo();
		lblCompleta.setText("R$ " + lModelo.getImpostoDevidoCompleta().formatado());
		lblSimplificada.setText("R$ " + lModelo.getImpostoDevidoSimplificada().formatado());
		lblOpcaoAtual.setText("Opção atual: " + (pDeclaracao.getIdentificadorDeclaracao().isCompleta() ? "deduções legais (completa)." : "desconto simplificado."));
		// The tie is checked first, so equal amounts highlight neither column. Otherwise exactly
		// one amount is switched to the larger title font. Fonts are set only here and are never
		// reset, which holds because the panel is filled only once.
		if (pDeclaracao.simplesIgualCompleta()) {
			lblMelhor.setText("Os dois modelos resultam no mesmo imposto devido.");
		} else if (pDeclaracao.simplesEhMelhor()) {
			lblMelhor.setText("O desconto simplificado resulta em menos imposto devido.");
			lblSimplificada.setFont(FontesUtil.FONTE_TITULO_NORMAL);
		} else {
			lblMelhor.setText("As deduções legais (completa) resultam em menos imposto devido.");
			lblCompleta.setFont(FontesUtil.FONTE_TITULO_NORMAL);
		}
	}

	@Override
	public JComponent getDefaultFocus() {
		return btnFechar;
	}

	@Override
	public String getTituloPainel() {
		return "Comparativo";
	}
}
