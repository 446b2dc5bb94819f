package serpro.ppgd.irpf.gui.atividaderural;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import serpro.ppgd.infraestrutura.PlataformaPPGD;
import serpro.ppgd.infraestrutura.util.FontesUtil;
import serpro.ppgd.irpf.gui.ControladorGui;
import serpro.ppgd.irpf.gui.PainelDemonstrativoAb;
import serpro.ppgd.irpf.gui.PainelDemonstrativoIf;
import serpro.ppgd.irpf.gui.util.GuiUtil;
import serpro.ppgd.negocio.Colecao;
import serpro.ppgd.negocio.ObjetoNegocio;

/**
 * Tela de detalhe de um item de uma lista da atividade rural: um formulário ligado ao próprio item
 * (as mudanças valem ao digitar). Voltar retorna à aba da lista; Cancelar desfaz: o item em edição
 * volta a ser a cópia tirada ao abrir a tela (no mesmo lugar da lista) e o item novo sai da lista.
 *
 * @param <T> tipo do item
 */
abstract class PainelDetalheARAb<T extends ObjetoNegocio> extends PainelDemonstrativoAb {

	private static final long serialVersionUID = 1L;

	private final T item;
	private final T itemInicial;
	private final boolean emEdicao;
	private final String titulo;
	private final String ajuda;
	private final String icone;
	private final String telaLista;
	private final JPanel formulario = new JPanel(new GridBagLayout());
	private JComponent primeiroCampo;

	/**
	 * @param pItem item editado (já na coleção)
	 * @param pEmEdicao true: item que já existia (Cancelar restaura a cópia); false: item novo
	 *            (Cancelar o retira)
	 * @param pTitulo título da tela
	 * @param pAjuda identificador da ajuda
	 * @param pIcone caminho da imagem do título
	 * @param pTelaLista classe da tela da lista, aonde Voltar e Cancelar levam
	 */
	@SuppressWarnings("unchecked")
	protected PainelDetalheARAb(T pItem, boolean pEmEdicao, String pTitulo, String pAjuda, String pIcone, Class<?> pTelaLista) {
		item = pItem;
		emEdicao = pEmEdicao;
		titulo = pTitulo;
		ajuda = pAjuda;
		icone = pIcone;
		telaLista = pTelaLista.getName();
		PlataformaPPGD.getPlataforma().setHelpID(this, pAjuda);
		itemInicial = pEmEdicao ? (T) pItem.obterCopia() : null;
		setLayout(new BorderLayout(0, 6));
		setBackground(new Color(241, 245, 249));
		setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		JLabel lTitulo = new JLabel(pTitulo);
		lTitulo.setFont(FontesUtil.FONTE_TITULO_NORMAL);
		lTitulo.setForeground(new Color(0, 74, 106));
		add(lTitulo, BorderLayout.NORTH);
		formulario.setBackground(Color.WHITE);
		formulario.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(new Color(211, 222, 232)),
				BorderFactory.createEmptyBorder(8, 8, 8, 8)));
		JPanel lTopo = new JPanel(new BorderLayout());
		lTopo.setOpaque(false);
		lTopo.add(formulario, BorderLayout.NORTH);
		add(lTopo, BorderLayout.CENTER);
	}

	/** O item editado. */
	protected T getItem() {
		return item;
	}

	/** Acrescenta ao formulário um campo, com o rótulo acima dele. */
	protected void adicionarCampo(String pRotulo, JComponent pEditor) {
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 0;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 1;
		c.insets = new Insets(4, 0, 0, 0);
		JLabel lRotulo = new JLabel(pRotulo);
		lRotulo.setFont(FontesUtil.FONTE_NORMAL);
		lRotulo.setForeground(FontesUtil.COR_TEXTO_NORMAL);
		lRotulo.setLabelFor(pEditor);
		formulario.add(lRotulo, c);
		c.insets = new Insets(2, 0, 0, 0);
		formulario.add(pEditor, c);
		pEditor.getAccessibleContext().setAccessibleName(pRotulo);
		if (primeiroCampo == null) {
			primeiroCampo = pEditor;
		}
	}

	/** A coleção do item (onde a cópia é restaurada ou de onde o item novo sai). */
	protected abstract Colecao<T> getColecao();

	/** Nome da aba da lista na tela da lista. */
	protected abstract String getAbaLista();

	@Override
	public String getTituloPainel() {
		return titulo;
	}

	@Override
	public ImageIcon getImagemTitulo() {
		return GuiUtil.getImage(icone);
	}

	@Override
	public String getHelpID() {
		return ajuda;
	}

	@Override
	public JComponent getDefaultFocus() {
		return primeiroCampo;
	}

	@Override
	public boolean isTelaComVoltar() {
		return true;
	}

	@Override
	public boolean isTelaComCancelar() {
		return true;
	}

	/** Volta à lista, com o item como está. */
	@Override
	public void executaVoltar() {
		irParaLista();
	}

	/** Desfaz as mudanças (ou a inclusão) e volta à lista. */
	@Override
	public void executaCancelar() {
		Colecao<T> lColecao = getColecao();
		int lIndice = lColecao.itens().indexOf(item);
		if (lIndice >= 0) {
			if (emEdicao) {
				lColecao.itens().set(lIndice, itemInicial);
			} else {
				lColecao.remove(item);
			}
		}
		irParaLista();
	}

	private void irParaLista() {
		ControladorGui.acionarPainel(telaLista);
		PainelDemonstrativoIf lTela = ControladorGui.getPainelAtualmenteExibido();
		if (lTela != null) {
			lTela.acionarAba(getAbaLista(), true);
		}
	}
}
