/*
 * Builds the program's main frame. The constructor registers one task action per screen class
 * name, builds the menu bar so that each item wraps its own action instance, and sends the window
 * close button through the same exit action as the "Sair" item. Other code reaches the tab strip,
 * menu items, task actions and the Ferramentas menu through the getters. The most recently
 * accessed item is recorded as a class name string. Showing the dashboard and asking whether the
 * open declaration may close are delegated to a shared action and to ControladorGui.
 */
package serpro.ppgd.irpf.gui;

import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.Action;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.WindowConstants;

import serpro.ppgd.app.acoes.AbrirCalculadoraAction;
import serpro.ppgd.app.acoes.AbrirDemonstrativoAction;
import serpro.ppgd.app.acoes.AjudaAcessibilidadeAction;
import serpro.ppgd.app.acoes.AjudaAction;
import serpro.ppgd.app.acoes.AtivarRecuperarNomesAction;
import serpro.ppgd.app.acoes.ComparativoAction;
import serpro.ppgd.app.acoes.ExcluirDemonstrativoAction;
import serpro.ppgd.app.acoes.GravarCopiaSegurancaAction;
import serpro.ppgd.app.acoes.GravarEntregaAction;
import serpro.ppgd.app.acoes.ImportarAnoAnteriorAction;
import serpro.ppgd.app.acoes.ImportarAtividadeRuralAction;
import serpro.ppgd.app.acoes.ImportarCarneLeaoAction;
import serpro.ppgd.app.acoes.ImportarGCAPAction;
import serpro.ppgd.app.acoes.ImportarInformePlanoSaudeAction;
import serpro.ppgd.app.acoes.ImportarInformeRendimentosAction;
import serpro.ppgd.app.acoes.ImportarPrepreenchidaAction;
import serpro.ppgd.app.acoes.ImprimirComunicacaoSaidaAction;
import serpro.ppgd.app.acoes.ImprimirDarfAuxilioEmergencialAction;
import serpro.ppgd.app.acoes.ImprimirDarfCodBarrasAction;
import serpro.ppgd.app.acoes.ImprimirDarfECAAction;
import serpro.ppgd.app.acoes.ImprimirDarfEstatutoIdosoAction;
import serpro.ppgd.app.acoes.ImprimirDarfMultaAction;
import serpro.ppgd.app.acoes.ImprimirDeclaracaoAction;
import serpro.ppgd.app.acoes.ImprimirInformeDePlanoDeSaudeAction;
import serpro.ppgd.app.acoes.ImprimirInformeDeRendimentosDePJAction;
import serpro.ppgd.app.acoes.ImprimirReciboAction;
import serpro.ppgd.app.acoes.ImprimirRelacaoDeclaracoesAction;
import serpro.ppgd.app.acoes.ImprimirRendimentosRecebidosPFAction;
import serpro.ppgd.app.acoes.LeaozinhoAction;
import serpro.ppgd.app.acoes.LimparCacheNomesAction;
import serpro.ppgd.app.acoes.MemoriaIRPFAction;
import serpro.ppgd.app.acoes.MudarPainelAction;
import serpro.ppgd.app.acoes.NovidadesAction;
import serpro.ppgd.app.acoes.NovoDemonstrativoAction;
import serpro.ppgd.app.acoes.PaginaDTEAction;
import serpro.ppgd.app.acoes.PaginaIRPFAction;
import serpro.ppgd.app.acoes.PerguntasRespostasAction;
import serpro.ppgd.app.acoes.RestaurarCopiaSegurancaAction;
import serpro.ppgd.app.acoes.RetificarDemonstrativoAction;
import serpro.ppgd.app.acoes.SairAction;
import serpro.ppgd.app.acoes.SalvarImagemComunicacaoSaidaAction;
import serpro.ppgd.app.acoes.SalvarImagemDarfCodBarrasAction;
import serpro.ppgd.app.acoes.SalvarImagemDarfECAAction;
import serpro.ppgd.app.acoes.SalvarImagemDarfMultaAction;
import serpro.ppgd.app.acoes.SalvarImagemDeclaracaoAction;
import serpro.ppgd.app.acoes.SalvarImagemReciboAction;
import serpro.ppgd.app.acoes.SalvarImagemRelacaoDeclaracoesAction;
import serpro.ppgd.app.acoes.SalvarRecuperarOnlineAction;
import serpro.ppgd.app.acoes.SobreAction;
import serpro.ppgd.app.acoes.SugereImportacaoAction;
import serpro.ppgd.app.acoes.TransmitirDeclaracaoAction;
import serpro.ppgd.app.acoes.TutorialAction;
import serpro.ppgd.app.acoes.VerificarNovaVersaoAction;
import serpro.ppgd.app.acoes.VerificarPendenciasAction;
import serpro.ppgd.irpf.gui.componente.JTaskAction;
import serpro.ppgd.irpf.gui.dashboard.PainelDashboard;
import serpro.ppgd.irpf.gui.dialogs.PainelVerificarPendencias;
import serpro.ppgd.irpf.gui.listener.FavoritoEvent;
import serpro.ppgd.irpf.gui.listener.FavoritoListener;
import serpro.ppgd.irpf.gui.util.tabs.JTaskTabs;
import serpro.ppgd.irpf.util.AplicacaoPropertiesUtil;

/**
 * Janela principal do programa: menus com os comandos, a faixa de abas das fichas abertas e o
 * painel de fichas (dashboard) da declaração aberta.
 */
public class JanelaPrincipalIRPF extends JFrame implements FavoritoListener {

	private static final long serialVersionUID = 1L;

	/**
	 * Created once and handed out by getAbas; PainelContainer attaches and detaches this same
	 * instance under its header.
	 */
	private final JTaskTabs abas = new JTaskTabs();
	/**
	 * Keyed by fully qualified screen class name. LinkedHashMap keeps registration order: the
	 * FICHAS entries come first and the pending-check entry comes last. A repeated key replaces
	 * the earlier action but keeps the earlier position.
	 */
	private final Map<String, JTaskAction> tasksPorPainel = new LinkedHashMap<>();
	/**
	 * One instance is shared by the "Sair" menu item and the window-closing handler, so both exits
	 * take the same path.
	 */
	private final SairAction sairAction = new SairAction();
	/**
	 * Built once with the dashboard's class name and reused by every exibeDashboard call.
	 */
	private final MudarPainelAction dashboardAction = new MudarPainelAction(PainelDashboard.class.getName());
	private JMenu jMenuFerramentas;
	/**
	 * Null until the first setLastAccessedItem call. The Class overload stores getName(), the same
	 * form as the keys of tasksPorPainel.
	 */
	private String ultimoItemAcessado;

	public JanelaPrincipalIRPF() {
		// The title is the application name and the exercise joined by one space.
		super(AplicacaoPropertiesUtil.getNomeAplicacao() + " " + AplicacaoPropertiesUtil.getExercicio());
		// Each FICHAS row is used as {label, panel class name}. Index 0 goes to the task action,
		// and index 1 is both the map key and the screen the MudarPainelAction opens. A row with
		// fewer than two elements throws ArrayIndexOutOfBoundsException here.
		for (String[] ficha : PainelDashboard.FICHAS) {
			tasksPorPainel.put(ficha[1], new JTaskAction(ficha[0], new MudarPainelAction(ficha[1])));
		}
		// This entry gets its own VerificarPendenciasAction instance, separate from the one in the
		// "Declaração" menu.
		tasksPorPainel.put(PainelVerificarPendencias.class.getName(), new JTaskAction("Verificar Pendências", new VerificarPendenciasAction()));
		// criarMenus also assigns jMenuFerramentas, so getJMenuFerramentas can only return null
		// before this call.
		setJMenuBar(criarMenus());
		// With DO_NOTHING_ON_CLOSE the frame stays open when the close button is pressed; what
		// happens next is left entirely to sairAction.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				// No action event exists here, so the action receives null.
				sairAction.actionPerformed(null);
			}
		});
		// The minimum of 900x650 limits how far the user can shrink the window; the initial
		// 1024x720 is above it in both dimensions.
		setMinimumSize(new Dimension(900, 650));
		setSize(1024, 720);
		// Centers the frame on the screen; it follows setSize so the centering uses the final
		// size.
		setLocationRelativeTo(null);
	}

	private JMenuBar criarMenus() {
		JMenuBar barra = new JMenuBar();

		// Items appear in the order they are added. item() fixes the visible label, so getItemMenu
		// must be called with these exact strings.
		JMenu declaracao = new JMenu("Declaração");
		declaracao.setMnemonic('D');
		declaracao.add(item("Nova", new NovoDemonstrativoAction()));
		declaracao.add(item("Abrir", new AbrirDemonstrativoAction()));
		declaracao.add(item("Excluir", new ExcluirDemonstrativoAction()));
		declaracao.add(item("Tela inicial", new SugereImportacaoAction()));
		declaracao.add(item("Importar declaração do ano anterior", new ImportarAnoAnteriorAction()));
		declaracao.add(item("Verificar pendências", new VerificarPendenciasAction()));
		declaracao.add(item("Gravar para entrega à RFB", new GravarEntregaAction()));
		declaracao.add(item("Transmitir declaração", new TransmitirDeclaracaoAction()));
		declaracao.add(item("Retificar declaração", new RetificarDemonstrativoAction()));
		// The same action class serves both on-line items; only the boolean argument tells them
		// apart.
		declaracao.add(item("Salvar on-line", new SalvarRecuperarOnlineAction(true, null)));
		declaracao.add(item("Recuperar on-line", new SalvarRecuperarOnlineAction(false, null)));
		declaracao.add(item("Comparativo entre os modelos", new ComparativoAction()));
		declaracao.addSeparator();
		declaracao.add(item("Sair", sairAction));
		barra.add(declaracao);

		JMenu importacoes = new JMenu("Importações");
		importacoes.setMnemonic('I');
		importacoes.add(item("Atividade Rural", new ImportarAtividadeRuralAction()));
		importacoes.add(item("Carnê-Leão", new ImportarCarneLeaoAction()));
		importacoes.add(item("Declaração pré-preenchida", new ImportarPrepreenchidaAction()));
		importacoes.add(item("Ganhos de Capital", new ImportarGCAPAction()));
		importacoes.add(item("Informe de rendimentos", new ImportarInformeRendimentosAction()));
		importacoes.add(item("Informe de plano de saúde", new ImportarInformePlanoSaudeAction()));
		barra.add(importacoes);

		JMenu impressao = new JMenu("Impressão");
		// 'm' rather than 'I', because the Importações menu already uses 'I'.
		impressao.setMnemonic('m');
		impressao.add(item("Imprimir declaração", new ImprimirDeclaracaoAction()));
		impressao.add(item("Imprimir recibo", new ImprimirReciboAction()));
		impressao.add(item("Imprimir DARF", new ImprimirDarfCodBarrasAction()));
		impressao.add(item("Imprimir DARF - doações ECA", new ImprimirDarfECAAction()));
		impressao.add(item("Imprimir DARF - doações Estatuto do Idoso", new ImprimirDarfEstatutoIdosoAction()));
		impressao.add(item("Imprimir DARF - multa por atraso na entrega", new ImprimirDarfMultaAction()));
		impressao.add(item("Imprimir DARF - devolução do auxílio emergencial", new ImprimirDarfAuxilioEmergencialAction()));
		impressao.add(item("Imprimir relação de declarações", new ImprimirRelacaoDeclaracoesAction()));
		impressao.add(item("Imprimir comunicação de saída definitiva", new ImprimirComunicacaoSaidaAction()));
		impressao.add(item("Imprimir rendimentos recebidos de PF", new ImprimirRendimentosRecebidosPFAction()));
		impressao.add(item("Imprimir informe de rendimentos de PJ", new ImprimirInformeDeRendimentosDePJAction()));
		impressao.add(item("Imprimir informe de plano de saúde", new ImprimirInformeDePlanoDeSaudeAction()));
		impressao.addSeparator();
		impressao.add(item("Salvar imagem da declaração", new SalvarImagemDeclaracaoAction()));
		impressao.add(item("Salvar imagem do recibo", new SalvarImagemReciboAction()));
		impressao.add(item("Salvar imagem do DARF", new SalvarImagemDarfCodBarrasAction()));
		impressao.add(item("Salvar imagem do DARF - doações ECA", new SalvarImagemDarfECAAction()));
		impressao.add(item("Salvar imagem do DARF - multa por atraso na entrega", new SalvarImagemDarfMultaAction()));
		impressao.add(item("Salvar imagem da relação de declarações", new SalvarImagemRelacaoDeclaracoesAction()));
		impressao.add(item("Salvar imagem da comunicação de saída definitiva", new SalvarImagemComunicacaoSaidaAction()));
		barra.add(impressao);

		// Kept in a field, unlike the other menus, so other code can reach it through
		// getJMenuFerramentas.
		jMenuFerramentas = new JMenu("Ferramentas");
		jMenuFerramentas.setMnemonic('F');
		jMenuFerramentas.add(item("Calculadora", new AbrirCalculadoraAction()));
		jMenuFerramentas.add(item("Gravar cópia de segurança", new GravarCopiaSegurancaAction()));
		jMenuFerramentas.add(item("Restaurar cópia de segurança", new RestaurarCopiaSegurancaAction()));
		jMenuFerramentas.addSeparator();
		jMenuFerramentas.add(item("Ativar/desativar recuperação de nomes", new AtivarRecuperarNomesAction()));
		jMenuFerramentas.add(item("Limpar cache de nomes", new LimparCacheNomesAction()));
		jMenuFerramentas.addSeparator();
		jMenuFerramentas.add(item("Verificar atualizações", new VerificarNovaVersaoAction()));
		barra.add(jMenuFerramentas);

		JMenu ajuda = new JMenu("Ajuda");
		ajuda.setMnemonic('A');
		ajuda.add(item("Conteúdo da ajuda", new AjudaAction()));
		ajuda.add(item("Ajuda da ficha para leitores de tela", new AjudaAcessibilidadeAction()));
		ajuda.add(item("Novidades", new NovidadesAction()));
		ajuda.add(item("Tutorial", new TutorialAction()));
		ajuda.addSeparator();
		ajuda.add(item("Página do IRPF na internet", new PaginaIRPFAction()));
		ajuda.add(item("Perguntas e respostas", new PerguntasRespostasAction()));
		ajuda.add(item("Domicílio Tributário Eletrônico", new PaginaDTEAction()));
		ajuda.add(item("Leãozinho", new LeaozinhoAction()));
		ajuda.add(item("Memória do IRPF", new MemoriaIRPFAction()));
		ajuda.addSeparator();
		ajuda.add(item("Sobre", new SobreAction()));
		barra.add(ajuda);
		return barra;
	}

	/**
	 * JMenuItem(Action) takes its text from the action's name, and setText afterwards replaces it
	 * with the menu label. The enabled state and the click handling still come from the action.
	 */
	private static JMenuItem item(String pTexto, Action pAcao) {
		JMenuItem item = new JMenuItem(pAcao);
		item.setText(pTexto);
		return item;
	}

	/** O comando de menu com o texto dado, procurado em todos os menus; null se não há. */
	public JMenuItem getItemMenu(String pTexto) {
		// Only top-level menus and their direct items are searched; items inside submenus are
		// never reached.
		for (int i = 0; i < getJMenuBar().getMenuCount(); i++) {
			JMenu menu = getJMenuBar().getMenu(i);
			for (int j = 0; j < menu.getItemCount(); j++) {
				// JMenu.getItem returns null for separators, hence the null check. For example,
				// "Sair" in "Declaração" is found after the separator before it is skipped. The
				// match is exact and case-sensitive, and the first match in menu order wins. A
				// null pTexto throws NullPointerException at the first non-null item.
				if (menu.getItem(j) != null && pTexto.equals(menu.getItem(j).getText())) {
					return menu.getItem(j);
				}
			}
		}
		return null;
	}

	public JTaskTabs getAbas() {
		return abas;
	}

	/**
	 * Returns null when no task was registered under that class name.
	 */
	public JTaskAction getTaskActionDoPainel(String pClassePainel) {
		return tasksPorPainel.get(pClassePainel);
	}

	public void setLastAccessedItem(String pCommandAction) {
		ultimoItemAcessado = pCommandAction;
	}

	public void setLastAccessedItem(Class<?> pClasse) {
		setLastAccessedItem(pClasse.getName());
	}

	public String getLastAccessedItem() {
		return ultimoItemAcessado;
	}

	public void fechaTodasAbas() {
		abas.fecharTodas();
	}

	/** Mostra o painel de fichas da declaração aberta. */
	public void exibeDashboard() {
		// As with the close handler, the action receives a null event.
		dashboardAction.actionPerformed(null);
	}

	/** Pergunta às telas se a declaração aberta pode ser fechada. */
	public boolean demonstrativoVaiFechar() {
		// With no screen shown the answer is true; otherwise the shown screen's isPodeSair
		// decides.
		PainelDemonstrativoIf painel = ControladorGui.getPainelAtualmenteExibido();
		return painel == null || painel.isPodeSair();
	}

	public JMenu getJMenuFerramentas() {
		return jMenuFerramentas;
	}

	@Override
	public void mudouNumeroFavoritos(FavoritoEvent pEvento) {
		// The event's contents are not read; a repaint is the only effect.
		repaint();
	}
}
