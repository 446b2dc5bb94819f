package serpro.ppgd.irpf.gui.pendencias;

import java.awt.Color;
import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableRowSorter;

import serpro.ppgd.gui.pendencia.LinhaPendencia;
import serpro.ppgd.gui.pendencia.TableModelPendencia;
import serpro.ppgd.gui.pendencia.TablePendencia;
import serpro.ppgd.infraestrutura.util.FontesUtil;
import serpro.ppgd.irpf.IRPFFacade;
import serpro.ppgd.irpf.gui.ControladorGui;
import serpro.ppgd.irpf.gui.IRPFTableAb;
import serpro.ppgd.irpf.gui.PainelAbaAb;
import serpro.ppgd.irpf.gui.PainelComAbasAb;
import serpro.ppgd.irpf.gui.PainelDemonstrativoAb;
import serpro.ppgd.irpf.gui.PainelDemonstrativoIf;
import serpro.ppgd.irpf.gui.PainelListaAb;
import serpro.ppgd.irpf.gui.PainelPrincipalAb;
import serpro.ppgd.irpf.gui.alimentandos.PainelAlimentandosLista;
import serpro.ppgd.irpf.gui.bens.PainelBensLista;
import serpro.ppgd.irpf.gui.listener.ToolBarListener;
import serpro.ppgd.irpf.gui.rendIsentos.PainelAbaRendIsentosLista;
import serpro.ppgd.irpf.gui.rendIsentos.PainelDadosRendIsentos;
import serpro.ppgd.irpf.gui.rendIsentos.TableModelRendIsentos;
import serpro.ppgd.irpf.gui.rendTributacaoExclusiva.PainelAbaRendTributExclusivaLista;
import serpro.ppgd.irpf.gui.rendTributacaoExclusiva.PainelDadosRendTributExclusiva;
import serpro.ppgd.irpf.gui.rendTributacaoExclusiva.TableModelRendTributExclusiva;
import serpro.ppgd.irpf.gui.rendpf.PainelAbaEscrituracaoDependente;
import serpro.ppgd.irpf.gui.rendpf.PainelAbaLancamentosEscrituracaoDependentes;
import serpro.ppgd.irpf.gui.rendpf.PainelAbaLancamentosEscrituracaoTitular;
import serpro.ppgd.irpf.gui.rendpf.PainelDadosDependentesLista;
import serpro.ppgd.irpf.gui.rendpf.PainelDadosEscrituracao;
import serpro.ppgd.irpf.gui.rendpf.PainelDadosEscrituracaoDependente;
import serpro.ppgd.irpf.gui.rendpf.PainelDadosEscrituracaoMensalDependentes;
import serpro.ppgd.irpf.gui.rendpf.PainelDadosEscrituracaoTitular;
import serpro.ppgd.irpf.gui.rendpf.TableModelRendPFDependentes;
import serpro.ppgd.irpf.gui.resumo.PainelCalculoImposto;
import serpro.ppgd.irpf.gui.resumo.SubPainelParcelamentoInfoBancarias;
import serpro.ppgd.irpf.rendIsentos.ItemQuadroAuxiliarAb;
import serpro.ppgd.irpf.rendpf.ColecaoRendPFDependente;
import serpro.ppgd.irpf.rendpf.Conta;
import serpro.ppgd.irpf.rendpf.ContasMes;
import serpro.ppgd.irpf.rendpf.ItemRendPFDependente;
import serpro.ppgd.irpf.rendpf.MesRendPF;
import serpro.ppgd.irpf.rendpf.RendPF;
import serpro.ppgd.irpf.util.IRPFUtil;
import serpro.ppgd.negocio.ObjetoNegocio;
import serpro.ppgd.negocio.Pendencia;
import serpro.ppgd.negocio.util.UtilitariosString;

/**
 * Tabela que mostra a estrutura de dados com as Pendências encontradas na declaração.
 * 
 */

		// <editor-fold defaultstate="collapsed" desc=" Declaração da classe EditTablePendenciasIRPF ">

public class EditTablePendenciasIRPF extends TablePendencia {
	private static final long serialVersionUID = 1L;

	/** Linha e coluna onde se encontra o mouse para destacar o campo com o link. */
	private static int mouseRow = 0;
   private static int mouseColumn = 0;

	// </editor-fold>	
	
	// <editor-fold defaultstate="collapsed" desc=" Métodos Construtores ">

   public EditTablePendenciasIRPF() {
	  // Instancia a tabela com o modelo e larguras para a pendência.
	  super(new TableModelPendenciaIRPF(new String[]{"Tipo", "Campo"}, 1, new int[]{15, 430}, new ArrayList<Pendencia>()));

	  configuraLayout();

	  setShowHorizontalLines(false);
	  setGridColor(new Color(204, 204, 255));


	  // Trata evento de clique na tabela
	  addMouseListener(new MouseAdapter() {

		 public void mouseClicked(MouseEvent e) {
			TableModelPendencia model = (TableModelPendencia) getModel();
//			 Obtem a linha atualmente selecionada na tabela
			int selRow = getSelectedRow();
			if (selRow > -1) {
			   Pendencia pendencia = model.getPendenciaAt(selRow);
			   selecionaPendencia(pendencia);

			}
		 }

		 public void mouseExited(final MouseEvent e) {
			// The position is reset so that no cell stays underlined after the mouse leaves the
			// table.
			mouseRow = -1;
			mouseColumn = -1;
		 }
	  });
	  // Eventos para destacar célula com o link (campo da declaração).
	  addMouseMotionListener(new MouseAdapter() {
		 public void mouseMoved(MouseEvent e) {
			int lin = rowAtPoint(new Point(e.getX(), e.getY()));
			int col = columnAtPoint(new Point(e.getX(), e.getY()));

			// The table is repainted only when the hovered cell changes, not on every mouse move.
			if (lin != mouseRow || col != mouseColumn) {
			   mouseRow = lin;
			   mouseColumn = col;
			   repaint();
			}
		 }

	  });

	  // Associa as classes responsáveis para a montagem das células das colunas da tabela.
	  setDefaultRenderer(ImageIcon.class, new LabelPendenciaCellRenderer());
	  setDefaultRenderer(LinhaPendencia.class, new LabelPendenciaCellRenderer());


   }

// </editor-fold>	

	// <editor-fold defaultstate="collapsed" desc=" Classe LabelPendenciaCellRenderer ">

   /**
	* Define a renderização das células da tabela de pendências.
	*
	*
	*/
   private class LabelPendenciaCellRenderer extends DefaultTableCellRenderer {

	  private static final long serialVersionUID = 1L;
	  private final Color COR_BG_TITULO_FICHA = new Color(229, 238, 243);
	  private final Color COR_BG_LINHA_ALTERNADA = new Color(234, 242, 251);

	  @Override
	  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		 JLabel c = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		 if (value instanceof LinhaPendencia) {
			LinhaPendencia linhaPendencia = (LinhaPendencia) value;

			// obtem a largura da célula onde o pendência será mostrado.
			TableColumnModel tcm = table.getColumnModel();
			int largura = tcm.getColumn(column).getWidth();

			String texto;
			// Severity 0 marks a ficha title row rather than an actual pendency.
			if (linhaPendencia.getSeveridade() == 0) {
			   // O campo é título de ficha.
			   texto = linhaPendencia.getCampo();
			   // HTML line breaks, newlines and html tags in the field text are replaced with
			   // spaces. This keeps the text from ending the html wrapper early and lets the
			   // renderer insert its own breaks by cell width.
			   texto = texto.replaceAll("(?i)<BR>", " ");
			   texto = texto.replaceAll("\n", " ");
			   texto = texto.replaceAll("(?i)<HTML>", " ");
			   texto = texto.replaceAll("(?i)</HTML>", " ");
			   
				c.setText("<html>" + texto + "</html>");
				c.setFont(FontesUtil.FONTE_MENOR_NEGRITO);
				c.setForeground(new Color(24, 24, 24));
				c.setBackground(COR_BG_TITULO_FICHA);
			} else { // não é título, é mensagem de pendência
			   // pega o campo e insere quebra de linha onde houver necessidade.
			   texto = linhaPendencia.getCampo();
				texto = texto.replaceAll("(?i)<BR>", " ");
				texto = texto.replaceAll("\n", " ");
				texto = texto.replaceAll("(?i)<HTML>", " ");
				texto = texto.replaceAll("(?i)</HTML>", " ");
				c.setFont(FontesUtil.FONTE_NORMAL);
				c.setBackground(Color.WHITE);

				String linhasExtras = "";
				// Text longer than 150 characters gets three extra blank lines so the computed
				// height leaves room for the wrapped message.
				if (texto.length() > 150) {
					linhasExtras = "<br><br><br>";
				}


				// se o mouse está sobre a célula...
				if (mouseColumn > -1 && mouseColumn == column && mouseRow > -1 && mouseRow == row) {
					// insere tag underline para destacar o link.
					c.setText("<html><u>" + UtilitariosString.insereQuebraDeLinha(texto, largura, "<br>") + "</u>" + linhasExtras + "</html>");
					c.setForeground(Color.BLUE);
				} else {

					c.setText("<html>" + UtilitariosString.insereQuebraDeLinha(texto, largura, "<br>") + linhasExtras + "</html>");
					c.setForeground(Color.BLACK);

				}

			}
			// The row height follows the wrapped label's preferred height plus a 20-pixel margin,
			// so rows grow to fit their text.
			setRowHeight(row, c.getPreferredSize().height + 20);
		 } else {
			c.setHorizontalAlignment(SwingConstants.CENTER);
			if (value == null) {
			   c.setBackground(COR_BG_TITULO_FICHA);
			} else {
			   c.setBackground(Color.WHITE);
			}
			if (value != null &&
				value instanceof ImageIcon &&
				((ImageIcon) value).getDescription() != null) {
			   // configura a acessibilidade
			   if (((ImageIcon) value).getDescription().toLowerCase().contains("atencao")) {
				   c.getAccessibleContext().setAccessibleName("Atenção");
			   } else if (((ImageIcon) value).getDescription().toLowerCase().contains("erro")) {
				   // configura a acessibilidade
				   c.getAccessibleContext().setAccessibleName("Erro");
			   }
			}
		 }
		 // Returns this renderer, which is the same object as c, since DefaultTableCellRenderer
		 // returns itself.
		 return this;
	  }

	  /**
	   * @see javax.swing.table.DefaultTableCellRenderer#setValue(java.lang.Object)
	   */
	  public void setValue(Object value) {
		 // Icons are shown as images with no text. Any other value clears a leftover icon, because
		 // the renderer instance is reused across cells.
		 if (value instanceof Icon) {
			setIcon((Icon) value);
		 } else {
			setIcon(null);
			super.setValue(value);
		 }
	  }
   }

   // </editor-fold>	



	// <editor-fold defaultstate="collapsed" desc=" Outros construtores ">
	/**
	 * @param pTableModel
	 */
	public EditTablePendenciasIRPF(TableModelPendencia pTableModel) {
		super(pTableModel);
	}

		// </editor-fold>	

	// <editor-fold defaultstate="collapsed" desc=" Métodos customizados ">
	protected void abrirDeclaracao(ObjetoNegocio declaracao) {
	}

	protected ObjetoNegocio obterDeclaracaoAberta() {
		return IRPFFacade.getInstancia().getDeclaracao();
	}

	/**
	 * Aciona o painel referente à classe recebida por parâmetro e posiciona na aba/item da pendência.
	 *
	 * @param classe
	 * @param pendencia
	 */
	protected void selecionarNodoArvore(String classe, Pendencia pendencia) {

		// The system state is set to 1 while the panel is driven programmatically.
		// selecionaPendencia sets it back to 0 once navigation is over.
		IRPFUtil.setEstadoSistema(1);
		// Clicking the panel's task action makes it the displayed panel, and the code below reads
		// it through getPainelAtualmenteExibido.
		ControladorGui.getJanelaPrincipal().getTaskActionDoPainel(classe).doClick(true);


		if (pendencia.getNomeAba() != null) {

			// The ficha path is split on ";": the first part names the tab, and an optional second
			// part names a sub-tab inside the panel opened from the list. A name with no ";" gives
			// one element, so nomeSubAba stays null.
			String[] abas = pendencia.getNomeAba().split(";");
			String nomeAba = abas[0];
			String nomeSubAba = null;
			if (abas.length > 1) {
				nomeSubAba = abas[1];
			}
			//Pega o painel atualmente aberto
			PainelDemonstrativoIf panel = ControladorGui.getPainelAtualmenteExibido();

			// <editor-fold defaultstate="collapsed" desc=" Seleciona o painel correto ">
			if (panel instanceof PainelComAbasAb) {
				((PainelComAbasAb) panel).acionarAba(nomeAba, true);
				// Escrituração pendencies go on to their own branch further down even when they
				// carry an item number, because that panel nests titular and dependent tabs and
				// does not use the generic list selection.
				if (pendencia.getNumItem() > -1 && !pendencia.getClassePainel().equals(PainelDadosEscrituracao.class.getName())) {
					if (((PainelComAbasAb) panel).getTabbedPane().getSelectedComponent() instanceof PainelListaAb) {
						// <editor-fold defaultstate="collapsed" desc=" Seleciona o painel correto ESPECIFICOS DO RENDISENTOS ">
						if (panel instanceof PainelDadosRendIsentos &&
							pendencia.getCampoInformacao().getOwner() instanceof ItemQuadroAuxiliarAb) {
								IRPFTableAb tabela = ((PainelAbaRendIsentosLista) ((PainelDadosRendIsentos) panel).getAbas()[0]).getTabela();
								TableModelRendIsentos model = (TableModelRendIsentos) tabela.getModel();
								ItemQuadroAuxiliarAb item = (ItemQuadroAuxiliarAb) pendencia.getCampoInformacao().getOwner();
								int indiceModel = model.obterPosicaoCorretaPendencia(item);
								int indiceTabela = ((TableRowSorter)tabela.getRowSorter()).convertRowIndexToView(indiceModel);
								tabela.setRowSelectionInterval(indiceTabela, indiceTabela);
								((PainelListaAb) ((PainelComAbasAb) panel).getTabbedPane().getSelectedComponent()).onBtnAbrirClick(null);
						} else if (panel instanceof PainelDadosRendTributExclusiva &&
							pendencia.getCampoInformacao().getOwner() instanceof ItemQuadroAuxiliarAb) {
								IRPFTableAb tabela = ((PainelAbaRendTributExclusivaLista) ((PainelDadosRendTributExclusiva) panel).getAbas()[0]).getTabela();
								TableModelRendTributExclusiva model = (TableModelRendTributExclusiva) tabela.getModel();
								ItemQuadroAuxiliarAb item = (ItemQuadroAuxiliarAb) pendencia.getCampoInformacao().getOwner();
								int indiceModel = model.obterPosicaoCorretaPendencia(item);
								int indiceTabela = ((TableRowSorter) tabela.getRowSorter()).convertRowIndexToView(indiceModel);
								tabela.setRowSelectionInterval(indiceTabela, indiceTabela);
								((PainelListaAb) ((PainelComAbasAb) panel).getTabbedPane().getSelectedComponent()).onBtnAbrirClick(null);

						// </editor-fold>
						} else {
							tratarTelaLista(pendencia, ((PainelListaAb) ((PainelComAbasAb) panel).getTabbedPane().getSelectedComponent()));
							// Opening the item replaces the displayed panel, so it is fetched
							// again before the sub-tab is chosen.
							panel = ControladorGui.getPainelAtualmenteExibido();
							if (panel instanceof PainelDemonstrativoAb) {
							   if (((PainelDemonstrativoAb) panel).getTabbedPane() != null &&
								   nomeSubAba != null) {
								  ((PainelDemonstrativoAb) panel).acionarAba(nomeSubAba, true);
							   }
							} 
						}
					}
				} else if (pendencia.getCampoInformacao().getFicha().startsWith("Renda Variável - Operações Comuns/Day-Trade")) {
					// The month is taken from the last word of the ficha title and cut to its
					// first three letters, upper-cased, to match the tab names, e.g. "...
					// Day-Trade - Janeiro" gives "JAN".
					int comeco = pendencia.getCampoInformacao().getFicha().lastIndexOf(" ") + 1;
					String mes = pendencia.getCampoInformacao().getFicha().substring(comeco, pendencia.getCampoInformacao().getFicha().length());
					mes = mes.substring(0, 3).toUpperCase();
					((PainelDemonstrativoIf) panel.getAbas()[panel.getTabbedPane().getSelectedIndex()]).acionarAba(mes, true);
				} else if (pendencia.getClassePainel().equals(PainelDadosEscrituracao.class.getName())) {

					if (!(pendencia.getCampoInformacao().getOwner() instanceof RendPF) &&
					   !(pendencia.getCampoInformacao().getOwner() instanceof MesRendPF)) {
					   if (pendencia.getCampoInformacao().getOwner() instanceof ItemRendPFDependente) {

						   // seleciona a aba "Dependentes" e a aba "Outras Informações"
						   panel.acionarAba("Dependentes", true);
						   PainelDadosDependentesLista paineldadosDependente = (PainelDadosDependentesLista) panel.getAbas()[1];
						   tratarTelaLista(pendencia, paineldadosDependente);
						   PainelAbaEscrituracaoDependente panelDependente = (PainelAbaEscrituracaoDependente) ControladorGui.getPainelAtualmenteExibido();
						   panelDependente.getPainelDadosEscrituracaoDependente().acionarAba("Outras Informações", false);

					   } else if (pendencia.getCampoInformacao().getOwner() instanceof Conta) {
						   Conta conta = (Conta) pendencia.getCampoInformacao().getOwner();

						   // obtem o mês da Conta
						   int indiceMes = Integer.valueOf(conta.getDataMesAno().naoFormatado().substring(0, 2));
						   String siglaMes = ContasMes.obterSiglaMes(indiceMes);

						   // Verifica se a conta é referente ao Titular ou Dependente
							if (!conta.getCpfContribuinte().naoFormatado().equals(IRPFFacade.getInstancia().getIdDeclaracaoAberto().getCpf().naoFormatado())) {
							   PainelDemonstrativoIf painelDependente;

							   panel.acionarAba("Dependentes", true);
							   painelDependente = (PainelDemonstrativoIf) panel.getAbas()[1];
							   TableModelRendPFDependentes lModel = (TableModelRendPFDependentes) ((PainelDadosDependentesLista) painelDependente).getTabela().getModel();

							   int indiceVetor = 0;
							   int nLinha = 0;

							   boolean achouDependente = false;
							   for (int i = 0; i < lModel.getRowCount(); i++) {
									nLinha = i;
									// Each visible row is converted to its model index before the
									// collection is read, so the match stays right when the
									// dependents table is sorted.
									indiceVetor = ((TableRowSorter)((PainelDadosDependentesLista) painelDependente).getTabela().getRowSorter()).convertRowIndexToModel(nLinha);

									ColecaoRendPFDependente colecao = (ColecaoRendPFDependente)lModel.getObjetoNegocio();
								
									ItemRendPFDependente rendPf = colecao.itens().get(indiceVetor);
									if (rendPf.getCpf().naoFormatado().equals(conta.getCpfContribuinte().naoFormatado())) {
										achouDependente = true;
										break;
									}
								}
							   //Seleciona linha na tabela de dependentes para ativar sua respectiva aba
							   if (achouDependente) {
									((PainelDadosDependentesLista) painelDependente).getTabela().selecionaCelula(0, nLinha);
									((PainelDadosDependentesLista) painelDependente).onBtnAbrirClick(null);
									PainelDadosEscrituracaoDependente painelDadosEscrituracaoDependente =
											((PainelAbaEscrituracaoDependente) ControladorGui.getPainelAtualmenteExibido()).getPainelDadosEscrituracaoDependente();
									PainelDadosEscrituracaoMensalDependentes painelMesesDependente = (PainelDadosEscrituracaoMensalDependentes) painelDadosEscrituracaoDependente.getAbas()[0];

									// seleciona o mês correspondente ao da Conta.
									painelMesesDependente.acionarAba(siglaMes, false);
									// Month tabs are stored in calendar order, so index indiceMes
									// - 1 is the tab selected above, e.g. March (03) is index 2.
									PainelAbaLancamentosEscrituracaoDependentes painelAbaMesLancamento = (PainelAbaLancamentosEscrituracaoDependentes) painelMesesDependente.getAbas()[indiceMes - 1];
									IRPFTableAb tabela = painelAbaMesLancamento.getTabela();
									// numItem is 1-based in the model, so one is subtracted before
									// converting to the view row of the sorted table.
									int indiceModel = pendencia.getNumItem() - 1;
									int indiceTabela = ((TableRowSorter)tabela.getRowSorter()).convertRowIndexToView(indiceModel);
									tabela.setRowSelectionInterval(indiceTabela, indiceTabela);

									((ToolBarListener) painelAbaMesLancamento).onBtnAbrirClick(null);
								}
								// Returns at once in the dependent case, found or not. No later
								// step runs in this method after navigation.
								return;
							} else {
							   // então a conta é relativa ao contribuinte titular

							   // obtém o painel do Titular e o da escrituração de rendimentos recebidos por pessoa física
							   PainelDemonstrativoIf painelTitular;
							   PainelDemonstrativoIf paineldadosTitular = (PainelDemonstrativoIf) panel.getAbas()[0];
							   painelTitular = (PainelDemonstrativoIf) paineldadosTitular.getAbas()[0];

							   // seleciona o mês correspondente ao da Conta.
							   painelTitular.acionarAba(siglaMes, true);

							   // seleciona a aba do mês
							   PainelAbaLancamentosEscrituracaoTitular painelAbaMesSelecionado = (PainelAbaLancamentosEscrituracaoTitular) painelTitular.getAbas()[indiceMes - 1];
							   selecionarLinhaPainelComAbas(pendencia, painelAbaMesSelecionado);
							}
						}
					} else if (pendencia.getNumItem() == -1) { // Seleciona as abas "Titular" e "Outras Informações" sem abrir nenhum item
					   panel.acionarAba("Titular", true);
					   PainelDadosEscrituracaoTitular paineldadosTitular = (PainelDadosEscrituracaoTitular) panel.getAbas()[0];
					   paineldadosTitular.acionarAba("Outras Informações", true);
					} else { // Abre item relacionado a pendência.
					   // seleciona a aba "Dependentes", abre o item relacionado e então a aba "Outras Informações".
					   panel.acionarAba("Dependentes", true);
					   PainelDadosDependentesLista paineldadosDependente = (PainelDadosDependentesLista) panel.getAbas()[1];
					   tratarTelaLista(pendencia, paineldadosDependente);
						PainelAbaEscrituracaoDependente panelDependente = (PainelAbaEscrituracaoDependente) ControladorGui.getPainelAtualmenteExibido();
						panelDependente.getPainelDadosEscrituracaoDependente().acionarAba("Outras Informações", true);
					}
				}

				// <editor-fold defaultstate="collapsed" desc=" Classes do painel de cálculo com abas ">
			} else if (panel instanceof PainelCalculoImposto) {

				JComponent componente = ((PainelCalculoImposto) panel).getFlipParcelamentoInfoBancarias().getAtivo();

				if (componente instanceof SubPainelParcelamentoInfoBancarias) {
					((PainelComAbasAb) componente).acionarAba(nomeAba, true);
				}
				// </editor-fold>
			} else if (panel instanceof PainelListaAb && pendencia.getNumItem() > -1) { // <- Abordagem de seleção de nodo para os painéis derivados de PainelListaAb

				tratarTelaLista(pendencia, panel);

				// Opening the item changes the displayed panel, so the tab is chosen on the new
				// one.
				panel = ControladorGui.getPainelAtualmenteExibido();
				if (panel instanceof PainelDemonstrativoAb) {
				   ((PainelDemonstrativoAb) panel).acionarAba(nomeAba, true);
				}
			} else if (panel instanceof PainelDemonstrativoAb) {
				((PainelDemonstrativoAb) panel).acionarAba(nomeAba, true);
			}

			// </editor-fold>

			// <editor-fold defaultstate="collapsed" desc=" Se está em tela sem aba.. ">
		} else if (pendencia.getNumItem() > -1) {

			PainelDemonstrativoIf panel = ControladorGui.getPainelAtualmenteExibido();

			if (panel instanceof PainelListaAb ||
				panel instanceof PainelBensLista ||
				panel instanceof PainelAlimentandosLista) {

				tratarTelaLista(pendencia, panel);


			}
			// </editor-fold>


		}
	}
		// <editor-fold defaultstate="collapsed" desc=" Métodos auxiliares ">

	/**
	 * Efetua a seleção de uma linha na tabela de alguns painéis.
	 * 
	 * @param pendencia
	 * @param panel
	 */
	private void tratarTelaLista(Pendencia pendencia, PainelDemonstrativoIf panel) {

				IRPFTableAb tabela = ((PainelPrincipalAb) panel).getTabela();
				// Item numbers are 1-based, e.g. numItem 1 is model row 0. The converted view
				// index keeps the selection right under sorting.
				int indiceModel = pendencia.getNumItem() - 1;

				// This needs a TableRowSorter on the table. Without one, getRowSorter returns null
				// and the cast-and-call fails.
				int indiceTabela = ((TableRowSorter) tabela.getRowSorter()).convertRowIndexToView(indiceModel);
				tabela.setRowSelectionInterval(indiceTabela, indiceTabela);
				((PainelPrincipalAb) panel).onBtnAbrirClick(null);
	}

	private void selecionarLinhaPainelComAbas(Pendencia pendencia, PainelAbaAb panel) {

				IRPFTableAb tabela = panel.getTabela();
				int indiceModel = pendencia.getNumItem() - 1;

				int indiceTabela = ((TableRowSorter)tabela.getRowSorter()).convertRowIndexToView(indiceModel);

				tabela.setRowSelectionInterval(indiceTabela, indiceTabela);
				((ToolBarListener) panel).onBtnAbrirClick(null);
	}

	// </editor-fold>

	/**
	 * Seleciona a pendência e em seguida atualiza o estado do sistema.
	 * 
	 * @param pendencia
	 */
	public void selecionaPendencia(Pendencia pendencia) {
		super.selecionaPendencia(pendencia);
		IRPFUtil.setEstadoSistema(0);
	}
		// </editor-fold>	

}
