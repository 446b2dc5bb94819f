/*
 * Lists the rural-activity assets held by the facade's atividade rural and opens
 * PainelBensARDetalhe for new or selected items. Novo appends a blank BemAR to the collection and
 * then opens the detail screen in non-editing mode, so that screen's cancel can remove the item.
 * Abrir maps the selected table row to its collection item and opens it in editing mode.
 */
package serpro.ppgd.irpf.gui.atividaderural;

import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableRowSorter;

import serpro.ppgd.irpf.IRPFFacade;
import serpro.ppgd.irpf.atividaderural.BemAR;
import serpro.ppgd.irpf.gui.ControladorGui;
import serpro.ppgd.irpf.gui.IRPFTableModelAb;
import serpro.ppgd.irpf.gui.PainelListaAb;
import serpro.ppgd.irpf.gui.TableLista;
import serpro.ppgd.irpf.gui.TableListaModel;
import serpro.ppgd.irpf.gui.util.GuiUtil;
import serpro.ppgd.negocio.Colecao;

/**
 * Representa a tela de lista para Bens da Atividade Rural
 *
 */
public class PainelBensARLista extends PainelListaAb {

    private static final long serialVersionUID = 1L;
    private static final String TITULO = "Bens da Atividade Rural";

    @Override
    protected String getButtonHelpID() {
        return "Demonstrativo da Atividade Rural/Atividade Rural - Fichas/Bens da Atividade Rural";
    }

    @Override
    protected String getClassePainelNavegacao() {
		// Class name of the detail panel navigated to from this list.
		return PainelBensARDetalhe.class.getName();
	}
    
    /**
     * @see serpro.ppgd.irpf.gui.PainelAb#getTituloPainel()
     */
    public String getTituloPainel() {
        return TITULO;
    }

    /**
     * getColunaOrdenacao
     */
    protected int getColunaOrdenacao() {
        // Initial sort is on column 1, the code column according to the accessible headers below.
        return 1;
    }
    
    /**
     * getColunasOrdenaveis
     */
    protected Integer[] getColunasOrdenaveis() {
        // Only the item and code columns can be sorted.
        return new Integer[] { 0, 1 };
    }
    
    /**
     * getTableModel
     */
    protected TableListaModel getTableModel() {
        // The model is built over the live assets collection, so items added by Novo appear once
        // the model is refreshed.
        return new TableModelBensAR(IRPFFacade.getInstancia().getAtividadeRural().getBens(), true);
    }
    
    /**
     * instanciarTabela
     */
    protected TableLista instanciarTabela(TableListaModel model, int colunaOrdenacao, Integer[] colunasOrdenaveis) {
        TableLista tableLista = new TableLista(model, colunaOrdenacao, colunasOrdenaveis);
        // Five headers, one for each column sized in configurarTamanhoColunas.
        tableLista.accessibleColumnHeader = new String[] { "Item", "C\u00f3digo", "Pa\u00eds", "Discrimina\u00e7\u00e3o", "Valor" };
        return tableLista;
    }

    /**
     * configurarTamanhoColunas
     */
    protected void configurarTamanhoColunas() {
        TableColumnModel tcm = getTabela().getColumnModel();
        // Description gets the widest preferred width and item and code the narrowest; column
        // indices follow the header order above.
        tcm.getColumn(0).setPreferredWidth(5);
        tcm.getColumn(1).setPreferredWidth(5);
        tcm.getColumn(2).setPreferredWidth(100);
        tcm.getColumn(3).setPreferredWidth(200);
        tcm.getColumn(4).setPreferredWidth(50);
    }

    @Override
    public void onBtnNovoClick(ActionEvent e) {
        TableModelBensAR lModel = (TableModelBensAR) getTabela().getModel();
        // The item is added to the collection before the detail screen opens, which is what
        // PainelBensARDetalhe.executaCancelar relies on when it removes a new item.
        BemAR lItem = new BemAR();        
        IRPFFacade.getInstancia().getAtividadeRural().getBens().itens().add(lItem);
        ControladorGui.acionarPainel(new PainelBensARDetalhe(lItem, false));
        // The refresh runs after navigation, so the list model includes the new item when the list
        // is shown again.
        lModel.refresh();
    }
    
    /**
     * executar o onBtnAbrirClick
     */
    public void onBtnAbrirClick(ActionEvent e) {
    	 
        // getSelectedRow returns -1 when nothing is selected, which leads to the warning branch.
        if (this.getTabela().getSelectedRow() >= 0) {
            int nLinha = this.getTabela().getSelectedRow();
            // The sorter converts the view row to the model row. With rows sorted by code, view
            // row 0 may be model row 3. The model index is then used directly on the collection,
            // so table rows must match collection items one to one.
            int indiceVetor = ((TableRowSorter<?>)this.getTabela().getRowSorter()).convertRowIndexToModel(nLinha);
            IRPFTableModelAb model = (IRPFTableModelAb) this.getTabela().getModel();
            Colecao colecao = (Colecao) model.getObjetoNegocio();
            BemAR bem = (BemAR) colecao.itens().get(indiceVetor); 
            ControladorGui.acionarPainel(new PainelBensARDetalhe(bem, true));
        } else {
            GuiUtil.mostrarAviso("ErroSelecioneItem");
        }
        
        
    }    
    
    /**
     * @see serpro.ppgd.irpf.gui.PainelListaAb#getMensagemExclusao()
     */
    public String getMensagemExclusao() {
        // Message key for the delete confirmation; its single parameter comes from
        // getParametrosMensagemExclusao.
        return "ConfirmaExcluirItens1";
    }

    /**
     * @see serpro.ppgd.irpf.gui.PainelListaAb#getParametrosMensagemExclusao()
     */
    public String[] getParametrosMensagemExclusao() {
        return new String[] { "bem(ns)" };
    }

    /**
     * @see serpro.ppgd.irpf.gui.PainelAb#getImagemTitulo()
     */
    public ImageIcon getImagemTitulo() {
        return GuiUtil.getImage("/icones/png40px/AR_bens.png");
    }

    @Override
    public boolean isTelaComFavoritos() {
        // The list screen, unlike the detail screen, can be added as a favourite.
        return true;
    }

}
