/*
 * Lists the Brazil property records as one tab of a demonstrativo panel and opens the detail form
 * for adding or editing them. The table model wraps the identification collection taken from
 * IRPFFacade. New and open both hand a record to PainelAbaDadosImovelBrasilDetalhe. A new record
 * is added to the collection before the form opens, which is why cancelling there removes it.
 * Opening maps the selected view row back to the model before reading the record.
 */
package serpro.ppgd.irpf.gui.atividaderural;

import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;
import javax.swing.table.TableRowSorter;

import serpro.ppgd.irpf.IRPFFacade;
import serpro.ppgd.irpf.atividaderural.brasil.ImovelARBrasil;
import serpro.ppgd.irpf.gui.ControladorGui;
import serpro.ppgd.irpf.gui.IRPFTableModelAb;
import serpro.ppgd.irpf.gui.PainelAbaIf;
import serpro.ppgd.irpf.gui.PainelDemonstrativoIf;
import serpro.ppgd.irpf.gui.PainelListaAb;
import serpro.ppgd.irpf.gui.TableLista;
import serpro.ppgd.irpf.gui.TableListaModel;
import serpro.ppgd.irpf.gui.util.GuiUtil;
import serpro.ppgd.negocio.Colecao;

/**
 * Tab named "Brasil"; the parent panel is kept only so getPainelPai can return it.
 */
public class PainelAbaDadosImovelBrasilLista extends PainelListaAb implements PainelAbaIf {

    private static final long serialVersionUID = 1L;
    public static final String NOME_ABA = "Brasil";
    private PainelDemonstrativoIf painelPai;

    public PainelAbaDadosImovelBrasilLista(PainelDemonstrativoIf painelPai){
        super();
        this.painelPai = painelPai;
    }
    
    protected String getButtonHelpID() {
        return "Demonstrativo da Atividade Rural/Atividade Rural - Fichas/Dados do Imóvel Explorado";
    }

    /**
     * The detail panel is named here as a fully qualified class name string, not as a class
     * reference.
     */
    protected String getClassePainelNavegacao() {
        return "serpro.ppgd.irpf.gui.atividaderural.PainelAbaDadosImovelBrasilDetalhe";
    }

    /**
     * Starts sorted on column 1; only columns 0 and 1 can be re-sorted by the user.
     */
    protected int getColunaOrdenacao() {
        return 1;
    }

    protected Integer[] getColunasOrdenaveis() {
        return new Integer[] {0, 1};
    }

    protected void configurarTamanhoColunas() {}

    /**
     * A new model is built over the live identification collection on each call; the meaning of
     * the true flag lies in TableModelDadosImovel.
     */
    protected TableListaModel getTableModel(){
        return new TableModelDadosImovel(IRPFFacade.getInstancia().getAtividadeRural().getBrasil().getIdentificacaoImovel(), true);
    }   
    
    public TableLista instanciarTabela(TableListaModel model, int colunaOrdenacao, Integer[] colunasOrdenaveis) {
        TableLista tableLista = new TableLista(model,colunaOrdenacao,colunasOrdenaveis);
        // Screen-reader header names for the five columns, in display order.
        tableLista.accessibleColumnHeader = new String[]{"Item" ,"Código" ,"Nome" ,"Localização" ,"Nirf"};
        return tableLista;
    }

    /**
     * The record is added to the collection's item list before the detail form opens with emEdicao
     * false, so cancelling there removes it again. refresh runs after the form is activated so the
     * table also shows the new row.
     */
    public void onBtnNovoClick(ActionEvent e) {
        TableModelDadosImovel lModel = (TableModelDadosImovel)getTabela().getModel();
        ImovelARBrasil lItem = new ImovelARBrasil();
        IRPFFacade.getInstancia().getAtividadeRural().getBrasil().getIdentificacaoImovel().itens().add(lItem);
        ControladorGui.acionarPainel(new PainelAbaDadosImovelBrasilDetalhe(lItem, false));
        lModel.refresh();
    }

    public void onBtnAbrirClick(ActionEvent e) {
        if(getTabela().getSelectedRow() >= 0){
            int nLinha = getTabela().getSelectedRow();
            // With sorting active the view row can differ from the position in the collection, so
            // it is converted to the model index before indexing itens().
            int indiceVetor = ((TableRowSorter)getTabela().getRowSorter()).convertRowIndexToModel(nLinha);
            IRPFTableModelAb model = (IRPFTableModelAb)getTabela().getModel();
            // The collection is read from the table's own model, keeping the record taken here in
            // step with what the table shows.
            Colecao colecao = (Colecao)model.getObjetoNegocio();
            ImovelARBrasil imovel = (ImovelARBrasil)colecao.itens().get(indiceVetor);
            ControladorGui.acionarPainel(new PainelAbaDadosImovelBrasilDetalhe(imovel, true));
        }else{
            // With no row selected (getSelectedRow is -1), only a warning looked up by the key
            // ErroSelecioneItem is shown.
            GuiUtil.mostrarAviso("ErroSelecioneItem");
        }
    }

    /**
     * The delete confirmation is a message key; the string from getParametrosMensagemExclusao
     * fills its placeholder.
     */
    public String getMensagemExclusao() {
        return "ConfirmaExcluirItens1";
    }

    public String[] getParametrosMensagemExclusao() {
        return  new String[] {"imóvel(is)"};
    }

    /**
     * No title image for this tab, unlike the detail form.
     */
    public ImageIcon getImagemTitulo() {
        return null;
    }

    public void aposCriarAbas() {}

    public String getNomeAba() {
        return NOME_ABA;
    }
    
    public PainelDemonstrativoIf getPainelPai() {
        return painelPai;
    }
}
