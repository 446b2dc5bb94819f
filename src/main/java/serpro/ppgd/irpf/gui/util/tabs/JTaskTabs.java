package serpro.ppgd.irpf.gui.util.tabs;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

import serpro.ppgd.irpf.gui.componente.JTaskAction;

/**
 * Faixa de abas das fichas abertas na janela principal. Cada aba guarda a tarefa (JTaskAction)
 * da ficha: clicar na aba executa a tarefa, e o "x" fecha a aba. Trocar de ficha troca a ficha da
 * aba selecionada; com o modificador (Ctrl) a ficha é aberta numa nova aba.
 */
public class JTaskTabs extends JPanel {

	private static final long serialVersionUID = 1L;

	/** Uma aba: a tarefa da ficha e os componentes que a mostram. */
	private final class Aba {
		private JTaskAction tarefa;
		private final JToggleButton botao = new JToggleButton();
		private final JPanel painel = new JPanel(new BorderLayout());

		private Aba(String pNome, JTaskAction pTarefa) {
			definir(pNome, pTarefa);
			botao.setMargin(new Insets(2, 8, 2, 4));
			botao.addActionListener(e -> {
				tarefa.doClick(false);
				// se a troca de ficha foi recusada, a aba selecionada continua a mesma
				if (selecionada != null) {
					selecionada.botao.setSelected(true);
				}
			});
			JButton lFechar = new JButton("x");
			lFechar.setMargin(new Insets(0, 4, 0, 4));
			lFechar.setToolTipText("Fechar aba");
			lFechar.setFocusable(false);
			lFechar.addActionListener(e -> fechar(this));
			painel.setOpaque(false);
			painel.add(botao, BorderLayout.CENTER);
			painel.add(lFechar, BorderLayout.EAST);
		}

		private void definir(String pNome, JTaskAction pTarefa) {
			tarefa = pTarefa;
			botao.setText(pNome);
			botao.setToolTipText(pNome);
		}
	}

	private final List<Aba> abas = new ArrayList<>();
	private ButtonGroup grupo = new ButtonGroup();
	private Aba selecionada;

	public JTaskTabs() {
		super(new FlowLayout(FlowLayout.LEFT, 2, 2));
		setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
	}

	/**
	 * Mostra a ficha aberta: seleciona a aba que já tem essa tarefa; senão troca a ficha da aba
	 * selecionada, ou cria uma nova aba quando pNovaAba ou quando não há aba selecionada.
	 *
	 * @param pNome nome exibido na aba
	 * @param pTarefa tarefa da ficha
	 * @param pNovaAba abrir numa nova aba (clique com Ctrl)
	 */
	public void setFicha(String pNome, JTaskAction pTarefa, boolean pNovaAba) {
		Aba lAba = procurar(pTarefa);
		if (lAba == null && !pNovaAba && selecionada != null) {
			lAba = selecionada;
			lAba.definir(pNome, pTarefa);
		} else if (lAba == null) {
			lAba = new Aba(pNome, pTarefa);
			abas.add(lAba);
			grupo.add(lAba.botao);
			add(lAba.painel);
		}
		selecionar(lAba);
	}

	/** Como {@link #setFicha(String, JTaskAction, boolean)}, com o nome da própria tarefa. */
	public void atualizaAbas(JTaskAction pTarefa, boolean pNovaAba) {
		setFicha(pTarefa.getName(), pTarefa, pNovaAba);
	}

	/** Remove todas as abas (ao fechar a declaração). */
	public void fecharTodas() {
		abas.clear();
		grupo = new ButtonGroup();
		selecionada = null;
		removeAll();
		revalidate();
		repaint();
	}

	/** Os nomes das abas abertas, na ordem da faixa. */
	public List<String> getNomesAbas() {
		List<String> lNomes = new ArrayList<>();
		for (Aba lAba : abas) {
			lNomes.add(lAba.botao.getText());
		}
		return lNomes;
	}

	/** O nome da aba selecionada; null quando não há abas. */
	public String getNomeAbaSelecionada() {
		return selecionada == null ? null : selecionada.botao.getText();
	}

	private Aba procurar(JTaskAction pTarefa) {
		for (Aba lAba : abas) {
			if (lAba.tarefa == pTarefa) {
				return lAba;
			}
		}
		return null;
	}

	private void selecionar(Aba pAba) {
		selecionada = pAba;
		pAba.botao.setSelected(true);
		revalidate();
		repaint();
	}

	/** Fecha a aba; se era a selecionada, a ficha da aba vizinha é aberta. */
	private void fechar(Aba pAba) {
		int lIndice = abas.indexOf(pAba);
		abas.remove(pAba);
		grupo.remove(pAba.botao);
		remove(pAba.painel);
		revalidate();
		repaint();
		if (pAba == selecionada) {
			selecionada = null;
			if (!abas.isEmpty()) {
				Aba lVizinha = abas.get(Math.min(lIndice, abas.size() - 1));
				selecionar(lVizinha);
				lVizinha.tarefa.doClick(false);
			}
		}
	}
}
