/*
 * Builds the "Cálculo" tab as a view over the CalculoImpostoAlienacao of the alienation held by
 * the parent panel, plus an editable table of instalments. initComponents creates every row once,
 * and atualizar then decides from current values which groups are visible, refreshes the table
 * model and revalidates the layout. One anonymous observer, registered on the calculation, the
 * alienation and the instalment collection, calls atualizar on any notification, so changes there
 * are reflected here. Cash sales show the tax-paid panel, while instalment sales show the table,
 * whose include and delete buttons change the collection directly.
 */
package serpro.ppgd.irpf.gui.gcap.bensimoveis.calculo;

import static serpro.ppgd.irpf.gui.gcap.LayoutGCAP.campo;
import static serpro.ppgd.irpf.gui.gcap.LayoutGCAP.linha;
import static serpro.ppgd.irpf.gui.gcap.LayoutGCAP.visivel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.math.BigDecimal;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

import serpro.ppgd.gui.xbeans.JEditValor;
import serpro.ppgd.infraestrutura.PlataformaPPGD;
import serpro.ppgd.infraestrutura.util.FontesUtil;
import serpro.ppgd.irpf.gcap.alienacao.AlienacaoBem;
import serpro.ppgd.irpf.gcap.alienacao.CalculoImpostoAlienacao;
import serpro.ppgd.irpf.gcap.alienacao.ColecaoParcelaAlienacaoBem;
import serpro.ppgd.irpf.gcap.alienacao.ParcelaAlienacaoBem;
import serpro.ppgd.irpf.gui.IRPFTableAb;
import serpro.ppgd.irpf.gui.IRPFTableModelAb;
import serpro.ppgd.irpf.gui.IRPFTableMonetariaAb;
import serpro.ppgd.irpf.gui.PainelAbaIf;
import serpro.ppgd.irpf.gui.PainelComAbasAb;
import serpro.ppgd.irpf.gui.PainelDemonstrativoAb;
import serpro.ppgd.irpf.gui.PainelDemonstrativoIf;
import serpro.ppgd.irpf.gui.gcap.LayoutGCAP;
import serpro.ppgd.irpf.util.MensagemUtil;
import serpro.ppgd.negocio.Informacao;
import serpro.ppgd.negocio.Observador;

/**
 * Aba "Cálculo" da alienação de um bem (imóvel, ou móvel à vista): a apuração do ganho e do
 * imposto, que acompanha os dados das outras abas. Só aparecem as reduções que se aplicam à data de aquisição, a isenção
 * quando há, o imposto pago no exterior para o bem do exterior e, conforme a alienação seja à
 * vista ou a prazo, o imposto pago ou as parcelas recebidas no ano (com o imposto de cada uma).
 */
public class PainelAbaCalculo extends PainelDemonstrativoAb implements PainelAbaIf {

	private static final long serialVersionUID = 1L;

	public static final String NOME_ABA = "Cálculo";

	public static final String HELP_ID = "Instruções para o Preenchimento/Fichas do Programa Ganhos de Capital/Alienação de Bem Imóvel/Cálculo";

	/**
	 * Column order is shared: Modelo.campo maps the same indexes to fields, isCellEditable allows
	 * 0, 1 and 6, and TableParcelas right-aligns columns 1 onward.
	 */
	private static final String[] COLUNAS = { "Data da Parcela", "Valor Recebido (R$)", "% Ganho sobre Valor Alienação",
			"Ganho de Capital Proporcional (R$)", "% Alíquota Média", "Imposto Devido (R$)", "Imposto Pago (R$)" };

	private final PainelDemonstrativoIf painelPai;
	private final AlienacaoBem alienacao;
	private final CalculoImpostoAlienacao calculo;
	/**
	 * These arrays each hold a label/editor group that visivel shows or hides as one unit.
	 */
	private JComponent[] camposReducao7713;
	private JComponent[] camposFR1;
	private JComponent[] camposFR2;
	private JComponent[] camposIsencao;
	private JComponent[] camposExterior;
	private JLabel lblMotivoIsencao;
	private JLabel lblImpostoZero;
	private JPanel painelAVista;
	private JPanel painelParcelas;
	private TableParcelas tabelaParcelas;
	private JEditValor edtImpostoPago;

	public PainelAbaCalculo(PainelDemonstrativoIf pPainelPai) {
		painelPai = pPainelPai;
		// The parent must be a PainelComAbasAb whose data source is an AlienacaoBemImovel or
		// another AlienacaoBem, or this cast fails.
		alienacao = (AlienacaoBem) ((PainelComAbasAb) painelPai).getDataSource();
		calculo = alienacao.getCalculoImposto();
		PlataformaPPGD.getPlataforma().setHelpID(this, HELP_ID);
		initComponents();
		// The observer ignores which property changed and always runs the full atualizar.
		Observador lObservador = new Observador() {
			@Override
			public void notifica(Object pObservado, String pPropriedade, Object pAntigo, Object pNovo) {
				atualizar();
			}
		};
		// One observer instance is registered on all three sources.
		calculo.addObservador(lObservador);
		alienacao.addObservador(lObservador);
		alienacao.getColecaoParcelaAlienacao().addObservador(lObservador);
		// Sets the initial visibility before any notification arrives.
		atualizar();
	}

	private void initComponents() {
		camposReducao7713 = campo("Percentual de redução - Lei 7.713/1988 (%)", calculo.getPercentualReducao());
		camposFR1 = campo("Fator de redução FR1 - Lei 11.196/2005", calculo.getFatorReducao1());
		camposFR2 = campo("Fator de redução FR2 - Lei 11.196/2005", calculo.getFatorReducao2());
		lblMotivoIsencao = new JLabel();
		lblMotivoIsencao.setForeground(new Color(0, 102, 153));
		JComponent[] lIsento = campo("Ganho isento (R$)", calculo.getValorIsento());
		// The exemption reason label sits in the same group, so it hides along with the exempt
		// amount.
		camposIsencao = new JComponent[] { lIsento[0], lIsento[1], lblMotivoIsencao };
		camposExterior = campo("Imposto pago no exterior compensado (R$)", calculo.getImpostoPagoExterior());
		lblImpostoZero = new JLabel(MensagemUtil.getMensagem("impostoDevidoZero"));
		lblImpostoZero.setForeground(new Color(0, 102, 153));

		JPanel lApuracao = new JPanel();
		LayoutGCAP.montar(lApuracao,
				linha(campo("Valor de Alienação (R$)", calculo.getValorAlienacao()), campo("Custo de Corretagem (R$)", calculo.getValorCorretagem()),
						campo("Custo de Aquisição (R$)", calculo.getCustoAquisicao())),
				linha(campo("Ganho Bruto (R$)", calculo.getGanhoBruto()), camposReducao7713),
				linha(camposFR1, camposFR2),
				linha(campo("Ganho de Capital (R$)", calculo.getGanhoCapital()), camposIsencao),
				linha(campo("Ganho de Capital Tributável (R$)", calculo.getGanhoTributavel()), campo("Alíquota Média (%)", calculo.getAliquotaMedia()),
						campo("Imposto Apurado (R$)", calculo.getImpostoApurado())),
				linha(camposExterior, campo("Imposto Devido (R$)", calculo.getImpostoDevido())),
				new JComponent[] { lblImpostoZero });

		JComponent[] lPago = campo("Imposto Pago (R$)", calculo.getImpostoPago());
		// The editor is the second element returned by campo, as lIsento[1] above also shows; it
		// is kept for getDefaultFocus on cash sales.
		edtImpostoPago = (JEditValor) lPago[1];
		painelAVista = new JPanel();
		// "Imposto a Pagar" appears both here and in lAPagar; atualizar gives painelAVista and
		// painelParcelas opposite visibility, so only one copy shows at a time.
		LayoutGCAP.montar(painelAVista, linha(lPago, campo("Imposto a Pagar (R$)", calculo.getImpostoAPagar())));

		tabelaParcelas = new TableParcelas(alienacao.getColecaoParcelaAlienacao());
		JScrollPane lRolagem = new JScrollPane(tabelaParcelas);
		lRolagem.setPreferredSize(new Dimension(700, 140));
		JButton lIncluir = new JButton("Incluir parcela");
		lIncluir.addActionListener(e -> incluirParcela());
		JButton lExcluir = new JButton("Excluir parcela");
		lExcluir.addActionListener(e -> excluirParcela());
		JPanel lBotoes = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		lBotoes.setOpaque(false);
		lBotoes.add(lIncluir);
		lBotoes.add(lExcluir);
		JPanel lAPagar = new JPanel();
		LayoutGCAP.montar(lAPagar, campo("Imposto a Pagar (R$)", calculo.getImpostoAPagar()));
		painelParcelas = new JPanel(new BorderLayout());
		painelParcelas.setBackground(Color.WHITE);
		painelParcelas.setBorder(BorderFactory.createTitledBorder("Parcelas recebidas no ano"));
		painelParcelas.add(lRolagem, BorderLayout.CENTER);
		JPanel lSul = new JPanel(new BorderLayout());
		lSul.setOpaque(false);
		lSul.add(lBotoes, BorderLayout.NORTH);
		lSul.add(lAPagar, BorderLayout.CENTER);
		painelParcelas.add(lSul, BorderLayout.SOUTH);

		JLabel lTitulo = new JLabel("Apuração do Ganho de Capital e do Imposto");
		lTitulo.setFont(FontesUtil.FONTE_TITULO_MENOR);
		lTitulo.setForeground(new Color(107, 151, 9));
		JPanel lCorpo = new JPanel();
		lCorpo.setLayout(new BoxLayout(lCorpo, BoxLayout.Y_AXIS));
		lCorpo.setBackground(Color.WHITE);
		lCorpo.setBorder(BorderFactory.createLineBorder(new Color(211, 222, 232)));
		lCorpo.add(lApuracao);
		lCorpo.add(painelAVista);
		lCorpo.add(painelParcelas);
		setLayout(new BorderLayout(0, 6));
		setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
		add(lTitulo, BorderLayout.NORTH);
		add(lCorpo, BorderLayout.CENTER);
	}

	/** Mostra as partes da apuração que se aplicam à alienação, com os valores atuais. */
	public void atualizar() {
		// The 7.713 reduction shows only for a positive percentage, so 0 hides it. The FR1 and FR2
		// factors show only when they differ from 1: 0.85 shows, while 1 or 1.0000 hides, because
		// compareTo ignores scale.
		visivel(camposReducao7713, calculo.getPercentualReducao().getValor().signum() > 0);
		visivel(camposFR1, calculo.getFatorReducao1().getValor().compareTo(BigDecimal.ONE) != 0);
		visivel(camposFR2, calculo.getFatorReducao2().getValor().compareTo(BigDecimal.ONE) != 0);
		lblMotivoIsencao.setText(calculo.getMotivoIsencao().naoFormatado());
		// The exemption group shows only when a reason is filled in.
		visivel(camposIsencao, !calculo.getMotivoIsencao().isVazio());
		visivel(camposExterior, alienacao.isBemDoExterior());
		// The zero-tax message shows when the tax due is empty.
		lblImpostoZero.setVisible(calculo.getImpostoDevido().isVazio());
		painelAVista.setVisible(alienacao.isAlienacaoAVista());
		painelParcelas.setVisible(!alienacao.isAlienacaoAVista());
		((IRPFTableModelAb) tabelaParcelas.getModel()).refresh();
		// Visibility changes alter the layout, so the container is revalidated.
		revalidate();
	}

	/** Acrescenta uma parcela vazia, para ser preenchida na tabela. */
	public void incluirParcela() {
		ColecaoParcelaAlienacaoBem lParcelas = alienacao.getColecaoParcelaAlienacao();
		// Appends a new object from the collection's own factory.
		lParcelas.add(lParcelas.instanciaNovoObjeto());
		// Selects the last row, where the new item is expected; with 3 items, row 2 is selected.
		int lLinha = lParcelas.itens().size() - 1;
		tabelaParcelas.setRowSelectionInterval(lLinha, lLinha);
	}

	/** Exclui as parcelas selecionadas na tabela. */
	public void excluirParcela() {
		if (tabelaParcelas.isEditing()) {
			// Cancels any open cell edit so it is not written into a row that is about to be
			// removed or shifted.
			tabelaParcelas.getCellEditor().cancelCellEditing();
		}
		ColecaoParcelaAlienacaoBem lParcelas = alienacao.getColecaoParcelaAlienacao();
		int[] lLinhas = tabelaParcelas.getSelectedRows();
		// Removes from the highest selected index downward so earlier removals do not shift the
		// rows still to be removed. For a selection {1, 3}, row 3 goes first, then row 1; with no
		// selection, nothing happens.
		for (int i = lLinhas.length - 1; i >= 0; i--) {
			lParcelas.remove(lParcelas.itens().get(lLinhas[i]));
		}
	}

	@Override
	public IRPFTableAb getTabela() {
		return tabelaParcelas;
	}

	@Override
	public JComponent getDefaultFocus() {
		// Cash sales focus the tax-paid editor, and instalment sales focus the table.
		return alienacao.isAlienacaoAVista() ? edtImpostoPago : tabelaParcelas;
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

	/** Tabela das parcelas: data, valor recebido e imposto pago digitados; o resto calculado. */
	static class TableParcelas extends IRPFTableMonetariaAb {

		private static final long serialVersionUID = 1L;

		TableParcelas(ColecaoParcelaAlienacaoBem pParcelas) {
			super();
			setModel(new Modelo(pParcelas));
			// The header names used for accessibility come from the same COLUNAS array.
			accessibleColumnHeader = COLUNAS.clone();
			getTableHeader().setReorderingAllowed(false);
			// Standard Swing property that stops the cell editor when the table loses focus.
			putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
			DefaultTableCellRenderer lValores = new DefaultTableCellRenderer();
			lValores.setHorizontalAlignment(SwingConstants.RIGHT);
			// Column 0, the date, keeps the default alignment, and all value columns are
			// right-aligned.
			for (int c = 1; c < COLUNAS.length; c++) {
				getColumnModel().getColumn(c).setCellRenderer(lValores);
			}
			setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		}
	}

	/** Modelo da tabela das parcelas. */
	private static class Modelo extends IRPFTableModelAb {

		private static final long serialVersionUID = 1L;

		Modelo(ColecaoParcelaAlienacaoBem pParcelas) {
			super(pParcelas);
		}

		/**
		 * Builds the row's field array on each call and indexes it in COLUNAS order; for example,
		 * column 6 is getImpostoPago.
		 */
		private Informacao campo(int pLinha, int pColuna) {
			ParcelaAlienacaoBem lParcela = ((ColecaoParcelaAlienacaoBem) getObjetoNegocio()).itens().get(pLinha);
			Informacao[] lCampos = { lParcela.getDataRecebimento(), lParcela.getValorRecebido(), lParcela.getPercentualGanho(),
					lParcela.getGanhoProporcional(), lParcela.getAliquotaMedia(), lParcela.getImpostoDevido(), lParcela.getImpostoPago() };
			return lCampos[pColuna];
		}

		@Override
		public int getColumnCount() {
			return COLUNAS.length;
		}

		@Override
		public String getColumnName(int pColuna) {
			return COLUNAS[pColuna];
		}

		@Override
		public Object getValueAt(int pLinha, int pColuna) {
			// Cells display the field's formatted text, not the raw value.
			return campo(pLinha, pColuna).formatado();
		}

		@Override
		public boolean isCellEditable(int pLinha, int pColuna) {
			// Only the date, the value received and the tax paid can be typed; the other columns
			// are computed.
			return pColuna == 0 || pColuna == 1 || pColuna == 6;
		}

		@Override
		public void setValueAt(Object pValor, int pLinha, int pColuna) {
			// A null value is stored as an empty string. The whole table is then marked changed so
			// the computed columns redraw as well.
			campo(pLinha, pColuna).setConteudo(pValor == null ? "" : pValor.toString());
			fireTableDataChanged();
		}
	}
}
