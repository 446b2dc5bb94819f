package serpro.ppgd.irpf.gui.rendTributacaoExclusiva;

import serpro.ppgd.irpf.gui.TableModelQuadroAuxiliarOutrosRendimentos;
import serpro.ppgd.irpf.gui.TableModelQuadroAuxiliarRendimentosNI;
import serpro.ppgd.irpf.gui.rendIsentos.TableModelLinhasQuadroAb;
import serpro.ppgd.irpf.rendTributacaoExclusiva.RendTributacaoExclusiva;

/**
 * Tipos de rendimento da ficha "Rendimentos Sujeitos à Tributação Exclusiva/Definitiva": os
 * rendimentos recebidos acumuladamente pelo titular (da sua ficha) e os tipos com quadro auxiliar.
 */
public class TableModelRendTributExclusiva extends TableModelLinhasQuadroAb {

	private static final long serialVersionUID = 1L;

	public TableModelRendTributExclusiva(RendTributacaoExclusiva pRendTributacaoExclusiva) {
		super(pRendTributacaoExclusiva);
		adicionarLinha("Rendimentos recebidos acumuladamente pelo titular", pRendTributacaoExclusiva.getRraTitular());
		adicionarLinha("Rendimentos de aplicações financeiras",
				new TableModelQuadroAuxiliarRendimentosNI(pRendTributacaoExclusiva.getAplicacoesFinanceiras()));
		adicionarLinha("Outros", new TableModelQuadroAuxiliarOutrosRendimentos(pRendTributacaoExclusiva.getOutros()));
	}
}
