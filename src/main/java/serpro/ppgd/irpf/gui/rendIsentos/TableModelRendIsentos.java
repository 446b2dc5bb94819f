/*
 * Builds the table of the seven exempt-income types. Each row pairs a fixed label with an
 * auxiliary table model over the matching part of the RendIsentos passed in. The RendIsentos goes
 * to the superclass first, and then the rows are added.
 */
package serpro.ppgd.irpf.gui.rendIsentos;

import serpro.ppgd.irpf.gui.TableModelQuadroAuxiliarGanhosAcoesOuro;
import serpro.ppgd.irpf.gui.TableModelQuadroAuxiliarMeacaoDissolucao;
import serpro.ppgd.irpf.gui.TableModelQuadroAuxiliarOutrosRendimentos;
import serpro.ppgd.irpf.gui.TableModelQuadroAuxiliarPensaoAlimenticia;
import serpro.ppgd.irpf.gui.TableModelQuadroAuxiliarPensaoMolestiaGrave;
import serpro.ppgd.irpf.gui.TableModelQuadroAuxiliarRendimentosNI;
import serpro.ppgd.irpf.gui.TableModelQuadroAuxiliarTransferenciaPatrimonial;
import serpro.ppgd.irpf.rendIsentos.RendIsentos;

/**
 * Tipos de rendimento da ficha "Rendimentos Isentos e Não Tributáveis", cada um com o total do seu
 * quadro auxiliar.
 */
public class TableModelRendIsentos extends TableModelLinhasQuadroAb {

	private static final long serialVersionUID = 1L;

	public TableModelRendIsentos(RendIsentos pRendIsentos) {
		// Java requires the superclass call first. The adicionarLinha calls after it set the row
		// order, so rearranging them reorders the table.
		super(pRendIsentos);
		adicionarLinha("Lucros e dividendos recebidos", new TableModelQuadroAuxiliarRendimentosNI(pRendIsentos.getLucrosDividendos()));
		// The R$ 20.000,00 monthly limit appears only in the label text. Nothing here checks it.
		adicionarLinha("Ganhos líquidos em operações com ações e ouro ativo financeiro (alienações até R$ 20.000,00 no mês)",
				new TableModelQuadroAuxiliarGanhosAcoesOuro(pRendIsentos.getGanhosAcoesOuro()));
		adicionarLinha("Pensão, proventos de aposentadoria ou reforma por moléstia grave ou acidente em serviço",
				new TableModelQuadroAuxiliarPensaoMolestiaGrave(pRendIsentos.getPensaoMolestiaGrave()));
		adicionarLinha("Pensão alimentícia", new TableModelQuadroAuxiliarPensaoAlimenticia(pRendIsentos.getPensaoAlimenticia()));
		adicionarLinha("Transferências patrimoniais - doações e heranças",
				new TableModelQuadroAuxiliarTransferenciaPatrimonial(pRendIsentos.getTransferenciaPatrimonial()));
		adicionarLinha("Transferências patrimoniais - meação e dissolução da sociedade conjugal e da unidade familiar",
				new TableModelQuadroAuxiliarMeacaoDissolucao(pRendIsentos.getMeacaoDissolucao()));
		// "Outros" is added last, so it is always the final row.
		adicionarLinha("Outros", new TableModelQuadroAuxiliarOutrosRendimentos(pRendIsentos.getOutrosRendimentos()));
	}
}
