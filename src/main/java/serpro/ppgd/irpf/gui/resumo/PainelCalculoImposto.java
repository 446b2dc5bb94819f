/*
 * Builds three parts: the tax-option radios, a label and value grid over ten CalculoImposto
 * values, and a flip area below them. A single atualizar method refreshes all three from the
 * declaration. An observer registered on the calculation and on the declaration type queues
 * atualizar on the Swing event thread and merges bursts of changes into one refresh. Radio clicks
 * go through ControladorGui.alterarOpcaoTributacao and then refresh directly.
 */
package serpro.ppgd.irpf.gui.resumo;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import serpro.ppgd.gui.xbeans.JFlipComponentes;
import serpro.ppgd.gui.xbeans.PPGDRadioItem;
import serpro.ppgd.infraestrutura.util.FontesUtil;
import serpro.ppgd.irpf.DeclaracaoIRPF;
import serpro.ppgd.irpf.IdentificadorDeclaracao;
import serpro.ppgd.irpf.gui.ControladorGui;
import serpro.ppgd.irpf.gui.PainelDemonstrativoAb;
import serpro.ppgd.irpf.resumo.CalculoImposto;
import serpro.ppgd.negocio.Observador;
import serpro.ppgd.negocio.Valor;

/**
 * Resumo da declaração aberta: a opção pela tributação (deduções legais, a completa, ou desconto
 * simplificado), os valores do cálculo do imposto pelo modelo escolhido (rendimentos, deduções ou
 * desconto, base de cálculo, imposto devido, imposto pago, saldo a pagar ou imposto a restituir,
 * alíquota efetiva) e, quando há saldo a pagar ou imposto a restituir, as quotas e os dados
 * bancários ({@link SubPainelParcelamentoInfoBancarias}). Trocar a opção passa pela conversão da
 * declaração (ControladorGui.alterarOpcaoTributacao), que pede confirmação quando há doações feitas
 * diretamente na declaração; os valores acompanham o cálculo.
 */
public class PainelCalculoImposto extends PainelDemonstrativoAb {

	private static final long serialVersionUID = 1L;

	private final DeclaracaoIRPF declaracao;
	private final CalculoImposto calculo;
	private final PPGDRadioItem rdoCompleta = new PPGDRadioItem();
	private final PPGDRadioItem rdoSimplificada = new PPGDRadioItem();
	private final JLabel lblDeducoes = new JLabel();
	/**
	 * campos and valores are parallel lists. Entry i of one pairs with entry i of the other,
	 * because initComponents adds to both together.
	 */
	private final List<Valor> campos = new ArrayList<>();
	private final List<JLabel> valores = new ArrayList<>();
	private final JFlipComponentes flipParcelamentoInfoBancarias = new JFlipComponentes();
	private final SubPainelParcelamentoInfoBancarias subPainel;
	/**
	 * Set when a refresh is queued and cleared when it runs. While it is set, further
	 * notifications queue nothing.
	 */
	private boolean atualizacaoPendente;

	/** Mostra as mudanças do cálculo e do modelo, uma vez por lote de mudanças. */
	private final Observador observador = new Observador() {
		@Override
		public void notifica(Object pObservado, String pPropriedade, Object pAntigo, Object pNovo) {
			// If one recalculation fires five notifications, only the first queues a task. The
			// other four see the flag and return, so atualizar runs once.
			if (!atualizacaoPendente) {
				atualizacaoPendente = true;
				SwingUtilities.invokeLater(() -> {
					// The flag is cleared before atualizar runs, so changes made during the
					// refresh queue a new one.
					atualizacaoPendente = false;
					atualizar();
				});
			}
		}
	};

	public PainelCalculoImposto() {
		declaracao = ControladorGui.getDemonstrativoAberto();
		calculo = declaracao.getResumo().getCalculoImposto();
		// Built before initComponents, which places it in the flip area.
		subPainel = new SubPainelParcelamentoInfoBancarias(calculo);
		initComponents();
		// The observers are registered only after initComponents has filled campos and valores,
		// which atualizar reads. The last call then shows the initial state.
		calculo.addObservador(observador);
		declaracao.getIdentificadorDeclaracao().getTipoDeclaracao().addObservador(observador);
		atualizar();
	}

	private void initComponents() {
		setBackground(new Color(241, 245, 249));
		setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

		JLabel lblOpcao = new JLabel("Opção pela tributação:");
		lblOpcao.setFont(FontesUtil.FONTE_TITULO_MENOR);
		rdoCompleta.setText("Utilizando as deduções legais (completa)");
		rdoCompleta.setValorSelecionadoTrue(IdentificadorDeclaracao.TIPO_COMPLETA);
		rdoCompleta.setName("completa");
		rdoSimplificada.setText("Utilizando o desconto simplificado");
		rdoSimplificada.setValorSelecionadoTrue(IdentificadorDeclaracao.TIPO_SIMPLIFICADA);
		rdoSimplificada.setName("simplificada");
		// The group allows only one of the two radios to be selected.
		ButtonGroup lGrupo = new ButtonGroup();
		JPanel lOpcoes = new JPanel(new FlowLayout(FlowLayout.LEFT, 8, 0));
		lOpcoes.setOpaque(false);
		// atualizar reselects the radio that matches the declaration's actual model. If the option
		// did not change, the click is visually undone.
		ActionListener lAlterarOpcao = e -> {
			ControladorGui.alterarOpcaoTributacao(e, null);
			atualizar();
		};
		for (PPGDRadioItem lRadio : new PPGDRadioItem[] { rdoCompleta, rdoSimplificada }) {
			lRadio.setOpaque(false);
			lRadio.addActionListener(lAlterarOpcao);
			lGrupo.add(lRadio);
			lOpcoes.add(lRadio);
		}

		JPanel lValores = new JPanel();
		lValores.setBackground(Color.WHITE);
		lValores.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(new Color(211, 222, 232)),
				BorderFactory.createEmptyBorder(8, 8, 8, 8)));
		GroupLayout lLayoutValores = new GroupLayout(lValores);
		lValores.setLayout(lLayoutValores);
		lLayoutValores.setAutoCreateGaps(true);
		GroupLayout.ParallelGroup lRotulos = lLayoutValores.createParallelGroup();
		GroupLayout.ParallelGroup lNumeros = lLayoutValores.createParallelGroup(GroupLayout.Alignment.TRAILING);
		GroupLayout.SequentialGroup lLinhas = lLayoutValores.createSequentialGroup();
		for (Valor lCampo : new Valor[] { calculo.getTotalRendimentosTributaveis(), calculo.getTotalDeducoes(), calculo.getBaseCalculo(),
				calculo.getImpostoDevido(), calculo.getDeducaoIncentivo(), calculo.getImpostoDevidoLiquido(), calculo.getImpostoPago(),
				calculo.getSaldoImpostoPagar(), calculo.getImpostoRestituir(), calculo.getAliquotaEfetiva() }) {
			// The deductions row uses the shared lblDeducoes so atualizar can rename it for each
			// model. The effective rate gets " (%)" added to its label.
			JLabel lRotulo = lCampo == calculo.getTotalDeducoes() ? lblDeducoes
					: new JLabel(lCampo == calculo.getAliquotaEfetiva() ? lCampo.getNomeCampo() + " (%)" : lCampo.getNomeCampo());
			lRotulo.setFont(FontesUtil.FONTE_NORMAL);
			JLabel lValor = new JLabel();
			// Each value label is named after its field's attribute in the calculation.
			lValor.setName(calculo.getAtributoDoCampo(lCampo));
			lValor.setHorizontalAlignment(SwingConstants.RIGHT);
			lValor.setFont(FontesUtil.FONTE_TITULO_MENOR);
			lRotulo.setLabelFor(lValor);
			campos.add(lCampo);
			valores.add(lValor);
			lRotulos.addComponent(lRotulo);
			// Value labels are at least 120 pixels wide and right-aligned in a trailing column.
			lNumeros.addComponent(lValor, 120, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE);
			lLinhas.addGroup(lLayoutValores.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(lRotulo).addComponent(lValor));
		}
		lLayoutValores.setHorizontalGroup(lLayoutValores.createSequentialGroup().addGroup(lRotulos).addGap(24).addGroup(lNumeros));
		lLayoutValores.setVerticalGroup(lLinhas);

		JPanel lSemSaldo = new JPanel(new FlowLayout(FlowLayout.LEFT));
		lSemSaldo.setOpaque(false);
		lSemSaldo.add(new JLabel("Não há saldo de imposto a pagar nem imposto a restituir."));
		flipParcelamentoInfoBancarias.setComponenteA(subPainel);
		flipParcelamentoInfoBancarias.setComponenteB(lSemSaldo);

		GroupLayout lLayout = new GroupLayout(this);
		setLayout(lLayout);
		lLayout.setAutoCreateGaps(true);
		lLayout.setHorizontalGroup(lLayout.createParallelGroup()
				.addGroup(lLayout.createSequentialGroup().addComponent(lblOpcao).addComponent(lOpcoes))
				.addComponent(lValores, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addComponent(flipParcelamentoInfoBancarias));
		lLayout.setVerticalGroup(lLayout.createSequentialGroup()
				.addGroup(lLayout.createParallelGroup(GroupLayout.Alignment.CENTER).addComponent(lblOpcao).addComponent(lOpcoes))
				.addComponent(lValores, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addComponent(flipParcelamentoInfoBancarias, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE));
	}

	/**
	 * Mostra o modelo e os valores atuais do cálculo; com saldo a pagar ou imposto a restituir, as
	 * quotas e os dados bancários, senão o aviso de que não há saldo.
	 */
	private void atualizar() {
		boolean lCompleta = declaracao.getIdentificadorDeclaracao().isCompleta();
		(lCompleta ? rdoCompleta : rdoSimplificada).setSelected(true);
		// Under the simplified model, the deductions row shows the discount label.
		lblDeducoes.setText(lCompleta ? calculo.getTotalDeducoes().getNomeCampo() : "Desconto Simplificado");
		for (int i = 0; i < campos.size(); i++) {
			valores.get(i).setText(campos.get(i).formatado());
		}
		// Either value must be strictly positive. For example, a saldo of 0 and a restituir of
		// 150,00 shows the quotas, while zero or negative in both shows the notice.
		if (calculo.getSaldoImpostoPagar().getValor().signum() > 0 || calculo.getImpostoRestituir().getValor().signum() > 0) {
			flipParcelamentoInfoBancarias.exibeComponenteA();
		} else {
			flipParcelamentoInfoBancarias.exibeComponenteB();
		}
		// The subpanel is refreshed even while the notice is showing, so it is current when it
		// appears.
		subPainel.atualizar();
	}

	/** A parte de baixo do resumo: as quotas e os dados bancários, ou o aviso de que não há saldo. */
	public JFlipComponentes getFlipParcelamentoInfoBancarias() {
		return flipParcelamentoInfoBancarias;
	}

	@Override
	public void preExibir() {
		// Refreshes on every display as well as on notifications.
		atualizar();
	}

	@Override
	public JComponent getDefaultFocus() {
		// Focus goes to the radio of the declaration's current model.
		return declaracao.getIdentificadorDeclaracao().isCompleta() ? rdoCompleta : rdoSimplificada;
	}

	@Override
	public String getTituloPainel() {
		return CalculoImposto.FICHA;
	}
}
