/*
 * Stand-in da biblioteca da plataforma (serpro.ppgd.gui.pendencia): escrito a partir dos chamadores
 * do programa, não é a biblioteca original.
 */
package serpro.ppgd.gui.pendencia;

import java.awt.EventQueue;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableColumnModel;

import serpro.ppgd.gui.xbeans.JEditCampo;
import serpro.ppgd.negocio.ObjetoNegocio;
import serpro.ppgd.negocio.Pendencia;

/**
 * Tabela das pendências de uma declaração. {@link #selecionaPendencia(Pendencia)} marca a linha
 * da pendência e leva o usuário ao campo: a subclasse abre o painel da pendência
 * ({@link #selecionarNodoArvore(String, Pendencia)}) e o foco vai ao editor ligado ao campo.
 */
public abstract class TablePendencia extends JTable {

	private static final long serialVersionUID = 1L;

	public TablePendencia(TableModelPendencia pModelo) {
		super(pModelo);
	}

	/** Seleção de uma linha só, larguras das colunas do modelo, sem troca de ordem das colunas. */
	protected void configuraLayout() {
		setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
		getTableHeader().setReorderingAllowed(false);
		int[] tamanhos = ((TableModelPendencia) getModel()).getTamColunas();
		TableColumnModel colunas = getColumnModel();
		for (int i = 0; tamanhos != null && i < tamanhos.length && i < colunas.getColumnCount(); i++) {
			colunas.getColumn(i).setPreferredWidth(tamanhos[i]);
		}
	}

	/**
	 * Marca a linha da pendência e mostra o campo dela: com a declaração aberta, abre o painel da
	 * pendência e põe o foco no editor do campo. Nada faz com null (linha de título).
	 */
	public void selecionaPendencia(Pendencia pPendencia) {
		if (pPendencia == null) {
			return;
		}
		TableModelPendencia modelo = (TableModelPendencia) getModel();
		for (int i = 0; i < modelo.getRowCount(); i++) {
			if (modelo.getPendenciaAt(i) == pPendencia) {
				setRowSelectionInterval(i, i);
				Rectangle celula = getCellRect(i, 0, true);
				scrollRectToVisible(celula);
				break;
			}
		}
		ObjetoNegocio declaracao = obterDeclaracaoAberta();
		if (declaracao == null) {
			return;
		}
		abrirDeclaracao(declaracao);
		try {
			if (pPendencia.getClassePainel() != null) {
				selecionarNodoArvore(pPendencia.getClassePainel(), pPendencia);
			}
		} catch (RuntimeException e) {
			// A navegação não chegou ao painel; a pendência continua marcada na tabela.
			e.printStackTrace();
			return;
		}
		JEditCampo editor = pPendencia.getCampoInformacao() == null ? null : MapeamentoInformacaoEditCampo.getEditor(pPendencia.getCampoInformacao());
		if (editor != null) {
			JComponent foco = editor.getComponenteFoco();
			EventQueue.invokeLater(foco::requestFocusInWindow);
		}
	}

	/** Garante que a declaração está aberta e exibida antes de mostrar o campo da pendência. */
	protected abstract void abrirDeclaracao(ObjetoNegocio pDeclaracao);

	/** A declaração aberta, ou null. */
	protected abstract ObjetoNegocio obterDeclaracaoAberta();

	/** Exibe o painel {@code pClassePainel} e, nele, a aba e o item da pendência. */
	protected abstract void selecionarNodoArvore(String pClassePainel, Pendencia pPendencia);
}
