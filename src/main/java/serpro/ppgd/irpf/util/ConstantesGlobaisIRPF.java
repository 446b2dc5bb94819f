package serpro.ppgd.irpf.util;

import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

import serpro.ppgd.negocio.util.FabricaUtilitarios;

/**
 * Constantes do programa, algumas tiradas das configurações na carga da classe.
 */
public class ConstantesGlobaisIRPF {

	/**
	 * Verdadeiro dentro do prazo de entrega da declaração: só então se oferecem os DARF das
	 * doações feitas na declaração (configuração {@code aplicacao.em.fase.entrega}, padrão true).
	 */
	public static final boolean EM_FASE_ENTREGA = Boolean.parseBoolean(FabricaUtilitarios.getProperties().getProperty("aplicacao.em.fase.entrega", "true"));

	/** Versão de testes (configuração {@code versao_testes}): mostra pedidos e respostas do barramento. */
	public static final boolean VERSAO_TESTES = Boolean.parseBoolean(FabricaUtilitarios.getProperties().getProperty("versao_testes"));

	/** Borda vazia das células das tabelas (mesmo espaço da borda de foco). */
	public static final Border bordaVazia = new EmptyBorder(1, 1, 1, 1);

	private ConstantesGlobaisIRPF() {
	}
}
