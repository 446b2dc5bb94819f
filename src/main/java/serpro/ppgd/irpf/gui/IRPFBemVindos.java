/*
 * Shows the declarations in progress as a list and opens the chosen one on a double click or the
 * Abrir button; tabs beside it start a new declaration. The list rows and ids are filled together,
 * so row i of the list is always ids.get(i). As a DemonstrativoListener, the panel rereads the
 * list when a declaration is closed or the number of declarations changes.
 */
package serpro.ppgd.irpf.gui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.ListSelectionModel;

import serpro.ppgd.app.acoes.NovoDemonstrativoAction;
import serpro.ppgd.infraestrutura.util.FontesUtil;
import serpro.ppgd.irpf.DeclaracaoIRPF;
import serpro.ppgd.irpf.IRPFFacade;
import serpro.ppgd.irpf.IdentificadorDeclaracao;
import serpro.ppgd.irpf.gui.dialogs.PainelCriarNovaDeclaracao;
import serpro.ppgd.irpf.gui.dialogs.PainelImportarAnoAnterior;
import serpro.ppgd.irpf.gui.listener.DemonstrativoListener;
import serpro.ppgd.persistenciagenerica.HashInvalidoException;

/**
 * Tela de boas-vindas: a lista das declarações em preenchimento, que abre a escolhida, e as abas
 * para começar uma declaração.
 */
public class IRPFBemVindos extends PainelDemonstrativoAb implements DemonstrativoListener {

	private static final long serialVersionUID = 1L;

	private final DefaultListModel<String> modeloLista = new DefaultListModel<>();
	private final JList<String> listaDeclaracoes = new JList<>(modeloLista);
	/**
	 * Parallel to modeloLista, row by row; abrirSelecionada relies on this to map the selected row
	 * index to its declaration.
	 */
	private final List<IdentificadorDeclaracao> ids = new ArrayList<>();
	private final JTabbedPane abas = new JTabbedPane();
	private final PainelImportarAnoAnterior painelAnoAnterior = new PainelImportarAnoAnterior();
	private final PainelCriarNovaDeclaracao painelPrePreenchida = new PainelCriarNovaDeclaracao();

	public IRPFBemVindos() {
		setLayout(new BorderLayout());
		setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));

		listaDeclaracoes.setFont(FontesUtil.FONTE_NORMAL);
		listaDeclaracoes.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		listaDeclaracoes.getAccessibleContext().setAccessibleName("Declarações em preenchimento");
		listaDeclaracoes.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// Only a double click opens; a single click just selects the row.
				if (e.getClickCount() == 2) {
					abrirSelecionada();
				}
			}
		});
		JButton btnAbrir = new JButton("Abrir");
		btnAbrir.addActionListener(e -> abrirSelecionada());

		JPanel recentes = new JPanel(new BorderLayout(0, 6));
		JLabel lblRecentes = new JLabel("Declarações em preenchimento");
		lblRecentes.setFont(FontesUtil.FONTE_TITULO_MENOR);
		recentes.add(lblRecentes, BorderLayout.NORTH);
		recentes.add(new JScrollPane(listaDeclaracoes), BorderLayout.CENTER);
		JPanel botoes = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		botoes.add(btnAbrir);
		recentes.add(botoes, BorderLayout.SOUTH);

		JButton btnNova = new JButton(new NovoDemonstrativoAction());
		// Replaces the text that NovoDemonstrativoAction gives the button.
		btnNova.setText("Criar nova declaração");
		JPanel nova = new JPanel(new FlowLayout(FlowLayout.LEFT));
		nova.add(btnNova);

		abas.addTab("Declarações", recentes);
		abas.addTab("Nova declaração", nova);
		abas.addTab("Importar do ano anterior", painelAnoAnterior);
		abas.addTab("Pré-preenchida", painelPrePreenchida);
		add(abas, BorderLayout.CENTER);
		// Filled here so the saved declarations show before any listener event arrives.
		atualizarListaDeclaracoesRecentes();
	}

	@Override
	public String getTituloPainel() {
		return "Bem-vindo";
	}

	/** Relê as declarações em preenchimento guardadas. */
	public void atualizarListaDeclaracoesRecentes() {
		// Both lists are cleared and refilled in the same loop to keep their positions aligned;
		// three saved declarations give rows 0 to 2 and ids 0 to 2.
		ids.clear();
		modeloLista.clear();
		for (IdentificadorDeclaracao id : IRPFFacade.getListaIdDeclaracoesEmPreenchimento().itens()) {
			ids.add(id);
			modeloLista.addElement(id.getCpf().formatado() + " - " + id.getNome().naoFormatado());
		}
	}

	/** As declarações listadas, na ordem da lista. */
	public List<IdentificadorDeclaracao> getIdsListados() {
		// The list itself, which the next refresh clears and refills.
		return ids;
	}

	/** Abre a declaração escolhida na lista. */
	public void abrirSelecionada() {
		int i = listaDeclaracoes.getSelectedIndex();
		// getSelectedIndex gives -1 with no selection, so nothing opens.
		if (i >= 0) {
			abrir(ids.get(i));
		}
	}

	private void abrir(IdentificadorDeclaracao pId) {
		try {
			ControladorGui.abrirDemonstrativo(pId, true);
		} catch (HashInvalidoException e) {
			// A HashInvalidoException from opening is passed to the GUI controller rather than
			// rethrown.
			ControladorGui.tratarException(e);
		}
	}

	public void selecionarAbaNovaDeclaracao() {
		// Index 1 is the "Nova declaração" tab by the addTab order above; unlike the two methods
		// below, which select by component, this breaks if the tab order changes.
		abas.setSelectedIndex(1);
	}

	/** Mostra a aba que começa a declaração com a do exercício anterior. */
	public void selecionarAbaNovaDeclaracaoAnoAnterior() {
		abas.setSelectedComponent(painelAnoAnterior);
	}

	/** Mostra a aba que começa a declaração pela pré-preenchida. */
	public void selecionarAbaNovaDeclaracaoPrePreenchida() {
		abas.setSelectedComponent(painelPrePreenchida);
	}

	public void selecionarLinha(int pIndice) {
		listaDeclaracoes.setSelectedIndex(pIndice);
	}

	public void repaintPaineis() {
		// The list is reread before repainting so the painted rows are current.
		atualizarListaDeclaracoesRecentes();
		repaint();
	}

	@Override
	public void demonstrativoAberto() {
	}

	@Override
	public boolean demonstrativoVaiFechar() {
		// Never blocks closing.
		return true;
	}

	@Override
	public void demonstrativoFechado() {
		// A closed declaration may have new saved data, so the list is reread.
		atualizarListaDeclaracoesRecentes();
	}

	@Override
	public void demonstrativoSalvo() {
	}

	@Override
	public void mudouNumeroDemonstrativos() {
		// Keeps the list in step when declarations are added or removed.
		atualizarListaDeclaracoesRecentes();
	}

	@Override
	public void alterouOpcaoTributacao(DeclaracaoIRPF pDec) {
	}

	@Override
	public boolean demonstrativoVaiGravar() {
		// Never blocks saving.
		return true;
	}

	@Override
	public void demonstrativoGravado() {
	}
}
