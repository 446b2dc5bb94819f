/*
 * Shows a TableListaModel in a table with row-only selection and fixed header columns. Hovering a
 * cell shows a tooltip with its full formatted content, and F12 announces the selected row and
 * column. Sorting can be enabled on chosen columns. The model constructor wires things in a fixed
 * order: model, then a selection model kept in step with the model's row count, then header locks,
 * the hover listener and the F12 key handler. The three-argument constructor adds a TableRowSorter
 * on top, and the header is sized to its tallest column renderer.
 */
package serpro.ppgd.irpf.gui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import javax.swing.ListSelectionModel;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableRowSorter;

import serpro.ppgd.negocio.Data;
import serpro.ppgd.negocio.Informacao;
import serpro.ppgd.negocio.Inteiro;
import serpro.ppgd.negocio.util.UtilitariosString;

public class TableLista extends IRPFTableAb {

	private static final long serialVersionUID = 1L;

	/**
	 * Indexes of the columns left unsortable, computed as the complement of the sortable list. It
	 * stays null until setColunasOrdenaveis runs.
	 */
	private int[] colunasNaoOrdenaveis = null;

    /**
     * Leaves the table unconfigured: no selection model, listeners or key handler are installed.
     */
    public TableLista() {  
    }
    
    public TableLista(TableListaModel model){
    	super();
    	// The model must be set before configuraTabela, which registers a listener on getModel()
    	// and sizes the selection model from getRowCount().
    	setModel(model);
    	configuraTabela();
    	configuraHeaderTabela();
    	adicionaListeners();
 	
		configurarAcessibilidadeColunas();

    }
    
    public TableLista(TableListaModel model, int colunaOrdenacao, Integer [] colunasOrdenaveis){
    	this(model);
        // Runs after the full one-argument setup, so the sorter is added to an already configured
        // table.
        configuraOrdenacao(colunaOrdenacao, colunasOrdenaveis);
    }
    
    @SuppressWarnings("serial")
	protected void configurarAcessibilidadeColunas() {
		
		// The inherited key adapter is removed before its replacement is stored and added, so only
		// the F12 handler below responds to key presses.
		removeKeyListener(super.getDefaultKeyAdapter());
		setDefaultKeyAdapter(new KeyAdapter(){

			public void keyPressed(KeyEvent e){
				setSurrendersFocusOnKeystroke(true);
				
				int row = getSelectedRow(); 
				int col = getSelectedColumn();

				if (e.getKeyCode() == KeyEvent.VK_F12){
					String txtAviso = "";
					if(accessibleRowHeader != null){

						// A blank row header falls back to the 1-based row number. For example,
						// selected row 2 with an empty header and column header "Valor" gives
						// "Linha 3. Coluna Valor".
						String linha = "".equals(accessibleRowHeader[row]) 
						? String.valueOf(row+1) 
						: accessibleRowHeader[row];
						
						txtAviso = "Linha "+linha;
					} else {
						txtAviso="Linha "+String.valueOf(row+1);
					}
					if(accessibleColumnHeader != null){
						String coluna = "".equals(accessibleColumnHeader[col]) 
						? "" 
						: accessibleColumnHeader[col];
						txtAviso = txtAviso+". Coluna "+coluna;
					}
					if(! "".equals(txtAviso)){

						new Aviso(txtAviso);
					} 
				}
			}
		});


		addKeyListener(getDefaultKeyAdapter());
	}
    
    private void configuraTabela(){
    	definirSelectionModel();
    	// Each model change resizes the selection model to the new row count, for example after
    	// rows are added or removed. The cast expects the event source to be an
    	// AbstractTableModel.
    	getModel().addTableModelListener(new TableModelListener(){

			public void tableChanged(TableModelEvent event) {
				AbstractTableModel atm = (AbstractTableModel) event.getSource();
				((IRPFListSelectionModel) getSelectionModel()).setRowCount(atm.getRowCount());
			}
    		
    	});
    	setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    	setColumnSelectionAllowed(false);
    	setDefaultRenderer(Object.class, new TableListaCellRenderer());
    }

    /**
     * Subclasses can supply another selection model, but the listener in configuraTabela casts it
     * to IRPFListSelectionModel, so a replacement must be one.
     */
    protected void definirSelectionModel() {
		setSelectionModel(new IRPFListSelectionModel(getRowCount()));
	}

	private void configuraHeaderTabela(){
    	// With reordering off, view column indexes equal model column indexes; the tooltip code
    	// depends on this when it passes col straight to the model.
    	getTableHeader().setReorderingAllowed(false);
        getTableHeader().setResizingAllowed( false );
    }
    
    private void adicionaListeners(){
    	addMouseMotionListener(new MouseMotionAdapter(){
            public void mouseMoved(MouseEvent me) {
            	// The tooltip is cleared on every move, so it never shows text from a previously
            	// hovered cell.
            	setToolTipText("");
        		int lin = rowAtPoint(new Point(me.getX(),me.getY())); 
        		if (lin != -1){
        			TableRowSorter<?> rs = (TableRowSorter<?>) getRowSorter();
        			if (rs != null){
        				// The hovered row is a view index; under sorting it must be converted to
        				// the model index before the model is read.
        				lin = rs.convertRowIndexToModel(lin);
        			}
        			int col = columnAtPoint(new Point(me.getX(),me.getY()));
        			String msg = null;
        			if (col != -1 && lin != -1) {
						Informacao info = ((TableListaModel) getModel()).getInformacaoAt(lin, col);
						if(info != null && !info.isVazio()){
        				// The formatted content is wrapped with <br> at 100 characters and shown
        				// in bold. Empty or null cells leave msg null, which removes the tooltip.
        				msg = "<HTML><B><LEFT>" + 
        					UtilitariosString.insereQuebraDeLinha(info.formatado(), 100, "<br>") + 
        					"</LEFT></B></HTML>";
        				}
        			}
        			setToolTipText(msg);
        		}
        	}
        });
    }
    
	private void configuraOrdenacao(int colunaOrdenacao, Integer [] colunasOrdenaveis){
		// Must run first, because the loop below reads colunasNaoOrdenaveis. With no sortable
		// columns given, no sorter is installed at all.
		setColunasOrdenaveis(colunasOrdenaveis);
    	if (colunasOrdenaveis != null && colunasOrdenaveis.length > 0){
    		TableRowSorter<TableListaModel> sorter = getTableRowSorter();
    		for (int i = 0; i < colunasNaoOrdenaveis.length; i++){
    			sorter.setSortable(colunasNaoOrdenaveis[i], false);
    		}
    		// Only column 0 gets this comparator. Inteiro values compare numerically, so 9 sorts
    		// before 10, whereas as strings "10" would come first. Data values compare by date,
    		// and anything else compares by toString.
    		sorter.setComparator(0, new Comparator<Object>(){
				public int compare(Object inteiro, Object outroInteiro){
					if (inteiro instanceof Inteiro && outroInteiro instanceof Inteiro) {
						return ((Integer) Integer.valueOf(((Inteiro) inteiro).getConteudoInteiro()))
								.compareTo((Integer) Integer.valueOf(((Inteiro) outroInteiro).getConteudoInteiro()));
					} else if (inteiro instanceof Data && outroInteiro instanceof Data) {
						return ((Data) inteiro).asDate().compareTo(((Data) outroInteiro).asDate());
					}
					return inteiro.toString().compareTo(outroInteiro.toString());
				}

    		});
        	// Sets the initial sort: ascending on colunaOrdenacao, which is expected to be a
        	// sortable column.
        	RowSorter.SortKey sk = new RowSorter.SortKey(colunaOrdenacao, SortOrder.ASCENDING);
        	List<RowSorter.SortKey> keys = new ArrayList<RowSorter.SortKey>();
        	keys.add(sk);
        	
        	sorter.setSortKeys(keys);
    		
            setRowSorter(sorter);
    	}
	}
    
	public void setColunasOrdenaveis(Integer[] colunasOrdenaveis) {
		if (colunasOrdenaveis == null){
			colunasOrdenaveis = new Integer [0];
		}
		// The array is sized by subtraction, so entries must be distinct column indexes within the
		// model. For example, 5 columns with sortable {0, 2} give {1, 3, 4}.
		colunasNaoOrdenaveis = new int [getModel().getColumnCount() - colunasOrdenaveis.length];
		List<Integer> colunasOrdenaveisList = Arrays.asList(colunasOrdenaveis);
		int j = 0;
		for (int i = 0; i < getModel().getColumnCount(); i++){
			if (!colunasOrdenaveisList.contains(i)){
				colunasNaoOrdenaveis[j++] = i;
			}
		}
	}
	
	protected TableRowSorter<TableListaModel> getTableRowSorter() {
    	// Builds a new sorter on each call; subclasses may override to supply their own.
    	return new TableRowSorter<TableListaModel>((TableListaModel)getModel());
    }

	@Override
	protected void iniciaModelVazio() {
		// Replaces the inherited behaviour with nothing, so only the constructors set up the
		// model.
		return;
	}
	
	/**
	 * Cria um cabecalho cuja altura acompanha a maior altura preferida dos
	 * renderizadores das colunas.
	 */
	protected JTableHeader createDefaultTableHeader() {
	    return new JTableHeader(columnModel) {
		private static final long serialVersionUID = 1L;
		  // Caches the tallest header renderer height; -1 means it has not been measured yet.
		  private int preferredHeight = -1;
	      
	      private Component getHeaderRenderer(int columnIndex) {
	        TableColumn aColumn = getColumnModel().getColumn(columnIndex);
	        TableCellRenderer renderer = aColumn.getHeaderRenderer();
	        if (renderer == null) {
	          renderer = getDefaultRenderer();
	        }
	        // Row -1 marks the component as a header cell rather than a data row.
	        return renderer.getTableCellRendererComponent(getTable(), 
	            aColumn.getHeaderValue(), false, false, -1,
	            columnIndex);
	      }

	      private int getPreferredHeight() {
	        if (preferredHeight == -1) {
	          preferredHeight = 0;
	          TableColumnModel columnModel = getColumnModel();
	          for (int column = 0; column < columnModel.getColumnCount(); column++) {
	            Component comp = getHeaderRenderer(column);
	            int rendererHeight = comp.getPreferredSize().height;
	            preferredHeight = Math.max(preferredHeight, rendererHeight);
	          }
	        }
	        // Adds 3 pixels of padding: renderer heights of 18 and 32 give a header 35 pixels
	        // tall.
	        return preferredHeight + 3;
	      }

	      public Dimension getPreferredSize() {
	        return new Dimension(super.getPreferredSize().width, getPreferredHeight());
	      }

	      public void columnAdded(TableColumnModelEvent e) {
	        // Adding or removing a column can change the tallest header, so the cache is reset and
	        // measured again on the next layout.
	        preferredHeight = -1;
	        super.columnAdded(e);
	      }

	      public void columnRemoved(TableColumnModelEvent e) {
	        preferredHeight = -1;
	        super.columnRemoved(e);
	      }
	    };
	  }	
	
}
