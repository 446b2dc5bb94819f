package serpro.ppgd.irpf.rendIsentos;

import serpro.ppgd.negocio.ObjetoNegocio;

/**
 * Ficha "Rendimentos Isentos e Não Tributáveis": um quadro auxiliar por tipo de rendimento; o valor
 * de cada tipo é o total do seu quadro.
 */
public class RendIsentos extends ObjetoNegocio {

	public static final String FICHA = "Rendimentos Isentos e Não Tributáveis";

	private ColecaoItemQuadroRendimentosNI lucrosDividendos = new ColecaoItemQuadroRendimentosNI();
	private ColecaoItemQuadroGanhosAcoesOuro ganhosAcoesOuro = new ColecaoItemQuadroGanhosAcoesOuro();
	private ColecaoItemQuadroPensaoMolestiaGrave pensaoMolestiaGrave = new ColecaoItemQuadroPensaoMolestiaGrave();
	private ColecaoItemQuadroPensaoAlimenticia pensaoAlimenticia = new ColecaoItemQuadroPensaoAlimenticia();
	private ColecaoItemQuadroTransferenciaPatrimonial transferenciaPatrimonial = new ColecaoItemQuadroTransferenciaPatrimonial();
	private ColecaoItemQuadroMeacaoDissolucao meacaoDissolucao = new ColecaoItemQuadroMeacaoDissolucao();
	private ColecaoItemQuadroOutrosRendimentos outrosRendimentos = new ColecaoItemQuadroOutrosRendimentos();

	/** Lucros e dividendos recebidos. */
	public ColecaoItemQuadroRendimentosNI getLucrosDividendos() {
		return lucrosDividendos;
	}

	/** Ganhos líquidos em operações com ações e ouro ativo financeiro (alienações até R$ 20.000,00 no mês). */
	public ColecaoItemQuadroGanhosAcoesOuro getGanhosAcoesOuro() {
		return ganhosAcoesOuro;
	}

	/** Pensão, proventos de aposentadoria ou reforma por moléstia grave ou acidente em serviço. */
	public ColecaoItemQuadroPensaoMolestiaGrave getPensaoMolestiaGrave() {
		return pensaoMolestiaGrave;
	}

	/** Pensão alimentícia. */
	public ColecaoItemQuadroPensaoAlimenticia getPensaoAlimenticia() {
		return pensaoAlimenticia;
	}

	/** Transferências patrimoniais: doações e heranças. */
	public ColecaoItemQuadroTransferenciaPatrimonial getTransferenciaPatrimonial() {
		return transferenciaPatrimonial;
	}

	/** Transferências patrimoniais: meação e dissolução da sociedade conjugal e da unidade familiar. */
	public ColecaoItemQuadroMeacaoDissolucao getMeacaoDissolucao() {
		return meacaoDissolucao;
	}

	/** Outros rendimentos isentos. */
	public ColecaoItemQuadroOutrosRendimentos getOutrosRendimentos() {
		return outrosRendimentos;
	}
}
