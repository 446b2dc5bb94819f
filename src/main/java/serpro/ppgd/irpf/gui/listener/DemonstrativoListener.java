package serpro.ppgd.irpf.gui.listener;

import serpro.ppgd.irpf.DeclaracaoIRPF;

/**
 * Interessados nos eventos da declaração aberta, avisados pelo ControladorGui.
 */
public interface DemonstrativoListener {

	/** Uma declaração foi aberta. */
	void demonstrativoAberto();

	/**
	 * A declaração aberta está para ser fechada.
	 *
	 * @return false para impedir o fechamento
	 */
	boolean demonstrativoVaiFechar();

	/** A declaração foi fechada. */
	void demonstrativoFechado();

	/** A declaração foi salva. */
	void demonstrativoSalvo();

	/** O número de declarações existentes mudou (criação, exclusão, importação). */
	void mudouNumeroDemonstrativos();

	/**
	 * A opção de tributação (completa/simplificada) foi alterada.
	 *
	 * @param pDeclaracao a declaração alterada; null quando é a declaração aberta
	 */
	void alterouOpcaoTributacao(DeclaracaoIRPF pDeclaracao);

	/**
	 * A declaração está para ser gravada para entrega.
	 *
	 * @return true para prosseguir (o ControladorGui ignora o resultado)
	 */
	boolean demonstrativoVaiGravar();

	/** A declaração foi gravada para entrega. */
	void demonstrativoGravado();
}
