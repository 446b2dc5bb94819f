package serpro.ppgd.irpf.gcap.perguntas;

import serpro.ppgd.irpf.gcap.GCAP;
import serpro.ppgd.negocio.Logico;
import serpro.ppgd.negocio.ObjetoNegocio;

/**
 * As respostas às perguntas que decidem as isenções da alienação de um imóvel: único imóvel (sem
 * outro imóvel nem outra alienação em 5 anos) e imóvel residencial com o produto da venda aplicado
 * em imóvel residencial em 180 dias (MP 252, Lei 11.196/2005, art. 39), total ou parcialmente.
 */
public class PerguntasImovel extends ObjetoNegocio {

	private Logico propriedadeOutroImovel = new Logico(this, "Possui outro imóvel");
	private Logico outraAlienacao = new Logico(this, "Outra alienação de imóvel nos últimos 5 anos");
	private Logico imovelResidencial = new Logico(this, "Imóvel residencial");
	private Logico mP252 = new Logico(this, "Aplicação em imóvel residencial em 180 dias");
	private Logico aplicacaoTotal = new Logico(this, "Aplicação do valor total");

	public PerguntasImovel() {
		setFicha(GCAP.FICHA);
	}

	/** Aplicou o produto da venda em imóvel residencial, todo ele. */
	public boolean isValorReaplicadoTotalmente() {
		return imovelResidencial.isSim() && mP252.isSim() && aplicacaoTotal.isSim();
	}

	/** Aplicou em imóvel residencial só parte do produto da venda. */
	public boolean isValorReaplicadoParcialmente() {
		return imovelResidencial.isSim() && mP252.isSim() && Logico.NAO.equals(aplicacaoTotal.naoFormatado());
	}

	public Logico getPropriedadeOutroImovel() {
		return propriedadeOutroImovel;
	}

	public Logico getOutraAlienacao() {
		return outraAlienacao;
	}

	public Logico getImovelResidencial() {
		return imovelResidencial;
	}

	public Logico getMP252() {
		return mP252;
	}

	public Logico getAplicacaoTotal() {
		return aplicacaoTotal;
	}
}
