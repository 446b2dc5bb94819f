package serpro.ppgd.irpf.gui.resumo;

import java.awt.Color;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import serpro.ppgd.gui.xbeans.JButtonGroupPanel;
import serpro.ppgd.gui.xbeans.JEditAlfa;
import serpro.ppgd.gui.xbeans.JEditCampo;
import serpro.ppgd.gui.xbeans.PPGDRadioItem;
import serpro.ppgd.gui.xbeans.autocomplete.JAutoCompleteEditCodigo;
import serpro.ppgd.infraestrutura.util.FontesUtil;
import serpro.ppgd.irpf.gui.PainelComAbasAb;
import serpro.ppgd.irpf.resumo.CalculoImposto;
import serpro.ppgd.negocio.Informacao;

/**
 * Parte do resumo com as abas "Quotas" (número de quotas do saldo a pagar, o valor de cada uma e a
 * autorização do débito automático) e "Dados Bancários" (a conta do débito automático das quotas ou
 * do crédito da restituição). A aba das quotas só fica habilitada quando há saldo a pagar.
 */
public class SubPainelParcelamentoInfoBancarias extends PainelComAbasAb {

	private static final long serialVersionUID = 1L;

	/** Nome da aba das quotas. */
	public static final String ABA_QUOTAS = "Quotas";

	/** Nome da aba dos dados bancários. */
	public static final String ABA_DADOS_BANCARIOS = "Dados Bancários";

	// Atribuídos em montarAbas, que roda no construtor da superclasse: sem inicialização aqui.
	private JLabel lblMaximoQuotas;
	private JLabel lblValorQuota;

	/**
	 * @param pCalculoImposto cálculo do imposto da declaração aberta, editado pelas abas
	 */
	public SubPainelParcelamentoInfoBancarias(CalculoImposto pCalculoImposto) {
		super(null, null, pCalculoImposto);
	}

	private CalculoImposto getCalculoImposto() {
		return (CalculoImposto) getDataSource();
	}

	@Override
	protected void montarAbas() {
		CalculoImposto lCalculo = getCalculoImposto();
		lblMaximoQuotas = new JLabel();
		lblMaximoQuotas.setName("numMaximoQuotas");
		lblValorQuota = new JLabel();
		lblValorQuota.setName("valorQuota");
		JButtonGroupPanel lDebito = new JButtonGroupPanel();
		lDebito.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
		lDebito.add(radio("Sim", CalculoImposto.DEBITO_AUTORIZADO));
		lDebito.add(radio("Não", "N"));
		lDebito.setInformacao(lCalculo.getDebitoAutomatico());
		lDebito.setName("debitoAutomatico");
		getTabbedPane().addTab(ABA_QUOTAS, formulario(new String[] { "Número de quotas", "", "Valor da quota", "Débito automático das quotas" },
				new JComponent[] { editor(new JEditAlfa(), lCalculo.getNumQuotas(), "numQuotas"), lblMaximoQuotas, lblValorQuota, lDebito }));
		getTabbedPane().addTab(ABA_DADOS_BANCARIOS, formulario(new String[] { "Banco", "Agência (sem DV)", "Tipo de conta", "Conta", "DV da conta" },
				new JComponent[] { editor(new JAutoCompleteEditCodigo(), lCalculo.getBanco(), "banco"),
						editor(new JEditAlfa(), lCalculo.getAgencia(), "agencia"),
						editor(new JAutoCompleteEditCodigo(), lCalculo.getTipoConta(), "tipoConta"),
						editor(new JEditAlfa(), lCalculo.getContaCredito(), "contaCredito"),
						editor(new JEditAlfa(), lCalculo.getDvContaCredito(), "dvContaCredito") }));
	}

	private static PPGDRadioItem radio(String pTexto, String pValor) {
		PPGDRadioItem lItem = new PPGDRadioItem();
		lItem.setText(pTexto);
		lItem.setValorSelecionadoTrue(pValor);
		lItem.setOpaque(false);
		return lItem;
	}

	private static JEditCampo editor(JEditCampo pEditor, Informacao pInformacao, String pNome) {
		pEditor.setInformacao(pInformacao);
		pEditor.setName(pNome);
		return pEditor;
	}

	/** Painel de rótulos (à esquerda) e campos (à direita), um par por linha. */
	private static JPanel formulario(String[] pRotulos, JComponent[] pCampos) {
		JPanel lPainel = new JPanel();
		lPainel.setBackground(Color.WHITE);
		lPainel.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
		GroupLayout lLayout = new GroupLayout(lPainel);
		lPainel.setLayout(lLayout);
		lLayout.setAutoCreateGaps(true);
		GroupLayout.ParallelGroup lColunaRotulos = lLayout.createParallelGroup();
		GroupLayout.ParallelGroup lColunaCampos = lLayout.createParallelGroup();
		GroupLayout.SequentialGroup lLinhas = lLayout.createSequentialGroup();
		for (int i = 0; i < pRotulos.length; i++) {
			JLabel lRotulo = new JLabel(pRotulos[i]);
			lRotulo.setFont(FontesUtil.FONTE_NORMAL);
			lRotulo.setLabelFor(pCampos[i]);
			lColunaRotulos.addComponent(lRotulo);
			lColunaCampos.addComponent(pCampos[i], GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, 260);
			lLinhas.addGroup(lLayout.createParallelGroup(GroupLayout.Alignment.CENTER).addComponent(lRotulo).addComponent(pCampos[i],
					GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE));
		}
		lLayout.setHorizontalGroup(lLayout.createSequentialGroup().addGroup(lColunaRotulos).addGroup(lColunaCampos));
		lLayout.setVerticalGroup(lLinhas);
		return lPainel;
	}

	@Override
	protected String[] definirNomeAbas() {
		return new String[] { ABA_QUOTAS, ABA_DADOS_BANCARIOS };
	}

	/**
	 * Mostra o máximo de quotas e o valor da quota do cálculo atual e habilita a aba das quotas só
	 * quando há saldo a pagar (senão mostra a dos dados bancários). Chamado pelo resumo
	 * ({@link PainelCalculoImposto}), que observa o cálculo.
	 */
	void atualizar() {
		CalculoImposto lCalculo = getCalculoImposto();
		int lMaximo = lCalculo.getNumMaximoQuotas();
		lblMaximoQuotas.setText(lMaximo > 0 ? "Máximo de " + lMaximo + (lMaximo == 1 ? " quota" : " quotas") : "");
		lblValorQuota.setText(lCalculo.getValorQuota().isVazio() ? "" : lCalculo.getValorQuota().formatado());
		getTabbedPane().setEnabledAt(0, lMaximo > 0);
		if (lMaximo == 0) {
			getTabbedPane().setSelectedIndex(1);
		}
	}
}
