package serpro.ppgd.irpf.gcap.perguntas;

import serpro.ppgd.irpf.gcap.alienacao.AlienacaoBemImovel;
import serpro.ppgd.negocio.Valor;

/**
 * Valores que as perguntas da alienação de imóvel usam.
 */
public final class PerguntasUtil {

	private static final PerguntasUtil INSTANCIA = new PerguntasUtil();

	private PerguntasUtil() {
	}

	public static PerguntasUtil getInstancia() {
		return INSTANCIA;
	}

	/** Valor líquido da alienação: o valor de alienação menos o custo de corretagem (em reais). */
	public Valor obterValorLiquidoAlienacao(AlienacaoBemImovel pAlienacao) {
		Valor lLiquido = new Valor();
		lLiquido.setConteudo(pAlienacao.getValorAlienacao());
		lLiquido.append('-', pAlienacao.getValorCorretagem());
		return lLiquido;
	}
}
