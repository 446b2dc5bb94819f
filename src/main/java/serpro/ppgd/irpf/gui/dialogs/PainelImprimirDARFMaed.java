/*
 * Builds the DARF for the fine on late delivery of a transmitted declaration. The panel asks for
 * the delivery date, pre-filled from the current date. imprimir rejects an empty date or one not
 * after the deadline, then loads the declaration and counts the months of delay with
 * mesesDeAtraso. It derives the fine from the tax due and emits it through the relDarf report,
 * with salvarImagem passed on to emitir.
 */
package serpro.ppgd.irpf.gui.dialogs;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

import javax.swing.JComponent;

import serpro.ppgd.gui.xbeans.JEditData;
import serpro.ppgd.irpf.DeclaracaoIRPF;
import serpro.ppgd.irpf.IRPFFacade;
import serpro.ppgd.irpf.IdentificadorDeclaracao;
import serpro.ppgd.irpf.gui.util.GuiUtil;
import serpro.ppgd.irpf.impressao.Darf;
import serpro.ppgd.irpf.impressao.RelatorioUtil;
import serpro.ppgd.irpf.util.IRPFUtil;
import serpro.ppgd.negocio.Data;

/**
 * DARF da multa por atraso na entrega da declaração (MAED) de uma declaração transmitida: 1% do
 * imposto devido por mês ou fração de atraso depois do prazo de entrega, até 20%, com mínimo de
 * R$ 165,74; vencimento 30 dias depois da entrega.
 */
public class PainelImprimirDARFMaed extends PainelImprimirAb {

	private static final long serialVersionUID = 1L;

	private static final BigDecimal MULTA_MINIMA = new BigDecimal("165.74");
	private static final int MESES_MAXIMO = 20;

	private final Data dataEntrega;

	public PainelImprimirDARFMaed() {
		this(false);
	}

	/** Com {@code pSalvarImagem} o DARF é gravado em PDF em vez de ir ao visualizador. */
	public PainelImprimirDARFMaed(boolean pSalvarImagem) {
		this(pSalvarImagem, new Data(null, "Data da entrega"));
	}

	/**
	 * Kept separate so one Data instance is both bound to the editor handed to super and stored in
	 * dataEntrega, since the super call must come first.
	 */
	private PainelImprimirDARFMaed(boolean pSalvarImagem, Data pDataEntrega) {
		super(pSalvarImagem, false, true, opcoes(new String[] { "Data da entrega da declaração:" }, new JComponent[] { editor(new JEditData(), "edtDataEntrega", pDataEntrega) }));
		dataEntrega = pDataEntrega;
		dataEntrega.setConteudo(Darf.dia(new Date()));
	}

	@Override
	protected boolean imprimir(IdentificadorDeclaracao pId) throws Exception {
		Date lEntrega = dataEntrega.asDate();
		// The due date of the first quota serves as the delivery deadline.
		Date lPrazo = Darf.vencimentoQuota(1);
		if (lEntrega == null) {
			GuiUtil.mostrarAviso(GuiUtil.getParent(), "Informe uma data de entrega válida.");
			return false;
		}
		// after is strict, so a delivery dated exactly on the deadline is not late.
		if (!lEntrega.after(lPrazo)) {
			GuiUtil.mostrarInfo(GuiUtil.getParent(), "A declaração entregue até o fim do prazo (" + new SimpleDateFormat("dd/MM/yyyy").format(lPrazo)
					+ ") não tem multa por atraso.");
			return false;
		}
		DeclaracaoIRPF lDec = IRPFFacade.getInstancia().recuperarDeclaracaoIRPF(pId.getCpf().naoFormatado(), pId.getNumReciboTransmitido().naoFormatado());
		int lMeses = mesesDeAtraso(lPrazo, lEntrega);
		BigDecimal lImposto = lDec.getResumo().getCalculoImposto().getImpostoDevido().getValor();
		// Tax due times the months, capped at MESES_MAXIMO, moved two places left as a percentage,
		// with MULTA_MINIMA as floor. Example: tax 10000.00 and 3 months give 30000, then 300.00.
		// Tax 1000.00 and 25 months use 20, giving 200.00. Tax 0 gives 165.74.
		BigDecimal lMulta = lImposto.multiply(BigDecimal.valueOf(Math.min(lMeses, MESES_MAXIMO))).movePointLeft(2).max(MULTA_MINIMA);
		Calendar lVencimento = Calendar.getInstance();
		lVencimento.setTime(lEntrega);
		lVencimento.add(Calendar.DAY_OF_MONTH, 30);
		Darf lDarf = new Darf(pId.getCpf().naoFormatado(), pId.getNome().formatado(), Darf.RECEITA_MULTA_ATRASO, lEntrega, lVencimento.getTime(), lMulta);
		// Shows the uncapped count, so it can read 25 months while the fine used 20.
		lDarf.setDescricao("Multa por atraso de " + lMeses + (lMeses == 1 ? " mês" : " meses"));
		String lPdf = IRPFUtil.obterNomeArquivoPDF(pId.getCpf().naoFormatado(), pId.isRetificadora() ? "retif" : "origi", "darfmaed", null);
		return RelatorioUtil.emitir(RelatorioUtil.preencher("relDarf", Collections.singletonMap("TITULO", "Multa por Atraso na Entrega da Declaração - IRPF "
				+ pId.getExercicio().formatado()), Darf.paraRelatorio(Collections.singletonList(lDarf))), salvarImagem, lPdf);
	}

	/** Meses ou fração de mês entre o fim do prazo e a entrega. */
	private static int mesesDeAtraso(Date pPrazo, Date pEntrega) {
		int lMeses = 0;
		Calendar lLimite = Calendar.getInstance();
		lLimite.setTime(pPrazo);
		// Counts a month for every boundary still before the delivery. Example: deadline 31 May
		// and delivery 15 June give 1. A delivery on 1 July gives 2, because 30 June is before it.
		while (lLimite.getTime().before(pEntrega)) {
			lMeses++;
			// Restarts from the deadline and adds whole months, so month-end clamping does not
			// pile up. From 31 May, adding 2 gives 31 July, while adding 1 twice would give 30
			// July.
			lLimite.setTime(pPrazo);
			lLimite.add(Calendar.MONTH, lMeses);
		}
		return lMeses;
	}
}
