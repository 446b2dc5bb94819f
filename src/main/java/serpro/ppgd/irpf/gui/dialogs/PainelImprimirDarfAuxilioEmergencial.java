/*
 * Builds the DARF for returning emergency aid. The panel asks for the amount to return, and
 * imprimir refuses an empty amount. It sends the exercise and the amount to BarramentoIRPFService
 * for the fine and interest, wraps the result with Darf.deRetorno and emits it through the relDarf
 * report.
 */
package serpro.ppgd.irpf.gui.dialogs;

import java.util.Collections;

import javax.swing.JComponent;

import serpro.ppgd.gui.xbeans.JEditValor;
import serpro.ppgd.irpf.IdentificadorDeclaracao;
import serpro.ppgd.irpf.gui.util.GuiUtil;
import serpro.ppgd.irpf.impressao.Darf;
import serpro.ppgd.irpf.impressao.RelatorioUtil;
import serpro.ppgd.irpf.nuvem.BarramentoIRPFService;
import serpro.ppgd.negocio.Valor;

/**
 * DARF de devolução do auxílio emergencial recebido, em nome do contribuinte da declaração
 * escolhida: o valor a devolver, com a multa e os juros do dia calculados pelo serviço da Receita
 * Federal.
 */
public class PainelImprimirDarfAuxilioEmergencial extends PainelImprimirAb {

	private static final long serialVersionUID = 1L;

	private final Valor valorDevolver;

	public PainelImprimirDarfAuxilioEmergencial() {
		// Created here and passed down so the editor and the valorDevolver field share one Valor.
		this(new Valor(null, "Valor a devolver"));
	}

	private PainelImprimirDarfAuxilioEmergencial(Valor pValor) {
		super(false, true, true, opcoes(new String[] { "Valor do auxílio emergencial a devolver:" },
				new JComponent[] { editor(new JEditValor(), "edtValorDevolver", pValor) }));
		valorDevolver = pValor;
	}

	@Override
	protected boolean imprimir(IdentificadorDeclaracao pId) throws Exception {
		if (valorDevolver.isVazio()) {
			GuiUtil.mostrarAviso(GuiUtil.getParent(), "Informe o valor do auxílio emergencial a devolver.");
			return false;
		}
		// The amounts come from the remote calculation; an exception there propagates out of
		// imprimir.
		Darf lDarf = Darf.deRetorno(pId.getCpf().naoFormatado(), pId.getNome().formatado(), Darf.RECEITA_DEVOLUCAO_AUXILIO,
				"Devolução do auxílio emergencial", BarramentoIRPFService.calcularMultaJurosDarfAuxilio(pId.getExercicio().formatado(), valorDevolver));
		// Always opens the viewer; no PDF name is given.
		return RelatorioUtil.emitir(RelatorioUtil.preencher("relDarf", Collections.singletonMap("TITULO", "Devolução do Auxílio Emergencial"),
				Darf.paraRelatorio(Collections.singletonList(lDarf))), false, null);
	}
}
