package serpro.ppgd.irpf.gui;

/**
 * Contrato de uma aba que vive dentro de uma tela com abas (PainelComAbasAb).
 */
public interface PainelAbaIf {

	/** Chamado pela tela pai depois que todas as suas abas foram criadas. */
	void aposCriarAbas();

	/** Título da aba no JTabbedPane da tela pai. */
	String getNomeAba();

	/** A tela que contém esta aba. */
	PainelDemonstrativoIf getPainelPai();
}
