package serpro.ppgd.irpf.gui;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * Base das telas do programa: um JPanel com os ganchos de PainelDemonstrativoIf e os
 * indicadores lidos pelo cabeçalho (voltar, cancelar, ajuda, favoritos, mensagem). Os valores
 * padrão descrevem uma tela simples, sem abas nem tabela; as subclasses sobrescrevem o que usam.
 */
public abstract class PainelDemonstrativoAb extends JPanel implements PainelDemonstrativoIf {

	private static final long serialVersionUID = 1L;

	private static final JPanel[] SEM_ABAS = new JPanel[0];

	public PainelDemonstrativoAb() {
		super();
	}

	@Override
	public String getTituloPainel() {
		return null;
	}

	@Override
	public ImageIcon getImagemTitulo() {
		return null;
	}

	@Override
	public JComponent getDefaultFocus() {
		return null;
	}

	@Override
	public void preExibir() {
	}

	@Override
	public void posExibir() {
	}

	@Override
	public boolean isPodeSair() {
		return true;
	}

	/** Se a tela oferece o comando "Voltar" (executaVoltar). */
	public boolean isTelaComVoltar() {
		return false;
	}

	/** Volta para a tela anterior; nada na tela simples. */
	public void executaVoltar() {
	}

	/** Se a tela oferece o comando "Cancelar" (executaCancelar). */
	public boolean isTelaComCancelar() {
		return false;
	}

	/** Cancela a edição da tela; nada na tela simples. */
	public void executaCancelar() {
	}

	/** Se a tela mostra o link de ajuda. */
	public boolean isTelaComAjuda() {
		return false;
	}

	/** Identificador do tópico de ajuda da tela; null quando não há. */
	public String getHelpID() {
		return null;
	}

	/** Se a tela pode ser marcada como favorita. */
	public boolean isTelaComFavoritos() {
		return false;
	}

	/** Se a tela mostra uma mensagem no cabeçalho (getMensagemTela). */
	public boolean isTelaComMensagem() {
		return false;
	}

	/** Mensagem exibida no cabeçalho da tela; null quando não há. */
	public String getMensagemTela() {
		return null;
	}

	/** Relê os dados da tabela da tela, quando ela tem uma (getTabela). */
	public void atualizarLista() {
		IRPFTableAb lTabela = getTabela();
		if (lTabela != null && lTabela.getModel() instanceof IRPFTableModelAb) {
			((IRPFTableModelAb) lTabela.getModel()).refresh();
		}
	}

	/**
	 * Chamado depois de cada exibição para registrar os campos de NI no cache de nomes. A tela
	 * simples não tem campos de NI a registrar.
	 */
	public void registrarCacheCampoNI() {
	}

	/** A tela simples não tem abas: não faz nada. */
	@Override
	public void acionarAba(String pNomeAba, boolean pComFoco) {
	}

	@Override
	public JPanel[] getAbas() {
		return SEM_ABAS;
	}

	@Override
	public JTabbedPane getTabbedPane() {
		return null;
	}

	/** A tabela da tela; null quando a tela não tem tabela. */
	public IRPFTableAb getTabela() {
		return null;
	}

	@Override
	public PainelDemonstrativoIf getPainelPai() {
		return null;
	}
}
