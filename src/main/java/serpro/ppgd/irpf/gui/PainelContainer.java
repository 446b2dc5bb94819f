/*
 * Lays out the main window body: a header at the top (image, title, subtitle, message and save
 * time), the current screen in the center, and Ajuda/Voltar/Cancelar buttons at the bottom.
 * mudaCorpoPainelPrincipal swaps the central screen, resets the header texts and shows only the
 * buttons that screen asks for. The listener methods then update the title, subtitle, message and
 * help id. The nested panel shows or clears the last save time in response to declaration events.
 */
package serpro.ppgd.irpf.gui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import serpro.ppgd.infraestrutura.PlataformaPPGD;
import serpro.ppgd.infraestrutura.util.FontesUtil;
import serpro.ppgd.irpf.DeclaracaoIRPF;
import serpro.ppgd.irpf.gui.listener.CabecalhoFichaListener;
import serpro.ppgd.irpf.gui.listener.DemonstrativoListener;
import serpro.ppgd.irpf.gui.listener.HelpListener;
import serpro.ppgd.irpf.gui.listener.MensagemFichaListener;

/**
 * Corpo da janela principal: cabeçalho (imagem, título, subtítulo, mensagem da ficha e hora da
 * última gravação), a faixa de abas das fichas abertas, a tela atual e os comandos Ajuda, Voltar e
 * Cancelar que a tela oferece.
 */
public class PainelContainer extends JPanel implements CabecalhoFichaListener, MensagemFichaListener, HelpListener {

	private static final long serialVersionUID = 1L;

	private final JLabel lblImagem = new JLabel();
	private final JLabel lblTitulo = new JLabel();
	private final JLabel lblSubtitulo = new JLabel();
	private final JLabel lblMensagem = new JLabel();
	/**
	 * Sits at the header's east side; getHoraSalvamentoPanel1 exposes it as a
	 * DemonstrativoListener so it can be registered for declaration events.
	 */
	private final PainelHoraSalvamento horaSalvamentoPanel1 = new PainelHoraSalvamento();
	/**
	 * Holds the header in CENTER and, while a declaration is open, the main frame's tab strip in
	 * SOUTH.
	 */
	private final JPanel norte = new JPanel(new BorderLayout());
	private final JButton btnVoltar = new JButton("Voltar");
	private final JButton btnCancelar = new JButton("Cancelar");
	private final JButton btnAjuda = new JButton("Ajuda");
	private String helpId;
	/**
	 * The screen currently in CENTER; null until the first mudaCorpoPainelPrincipal call.
	 */
	private Component corpo;

	public PainelContainer() {
		super(new BorderLayout());
		lblTitulo.setFont(FontesUtil.FONTE_TITULO_XMAIOR);
		lblTitulo.setForeground(FontesUtil.COR_TEXTO_NORMAL);
		lblSubtitulo.setFont(FontesUtil.FONTE_TITULO_MENOR);
		lblMensagem.setFont(FontesUtil.FONTE_NORMAL);

		JPanel textos = new JPanel(new BorderLayout());
		textos.setOpaque(false);
		textos.add(lblTitulo, BorderLayout.NORTH);
		textos.add(lblSubtitulo, BorderLayout.CENTER);
		textos.add(lblMensagem, BorderLayout.SOUTH);

		JPanel cabecalho = new JPanel(new BorderLayout(8, 0));
		cabecalho.setBorder(BorderFactory.createEmptyBorder(6, 8, 6, 8));
		cabecalho.add(lblImagem, BorderLayout.WEST);
		cabecalho.add(textos, BorderLayout.CENTER);
		cabecalho.add(horaSalvamentoPanel1, BorderLayout.EAST);
		norte.add(cabecalho, BorderLayout.CENTER);
		add(norte, BorderLayout.NORTH);

		// These casts expect the body to be a PainelDemonstrativoAb; mudaCorpoPainelPrincipal
		// makes the buttons visible only in that case.
		btnVoltar.addActionListener(e -> ((PainelDemonstrativoAb) corpo).executaVoltar());
		btnCancelar.addActionListener(e -> ((PainelDemonstrativoAb) corpo).executaCancelar());
		// The help id is read from the current screen's getHelpID, not from the helpId field.
		btnAjuda.addActionListener(e -> PlataformaPPGD.getPlataforma().getPDFHelpUtil().acionaAjuda(((PainelDemonstrativoAb) corpo).getHelpID()));
		JPanel comandos = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		comandos.add(btnAjuda);
		comandos.add(btnVoltar);
		comandos.add(btnCancelar);
		add(comandos, BorderLayout.SOUTH);
	}

	public void setImagem(ImageIcon pImagem) {
		lblImagem.setIcon(pImagem);
	}

	/** Troca a tela mostrada no corpo, com o título dela no cabeçalho. */
	public void mudaCorpoPainelPrincipal(PainelDemonstrativoIf pPainel) {
		// Without the remove, the old screen would stay a child of this panel even though
		// BorderLayout lays out only the newest CENTER component.
		if (corpo != null) {
			remove(corpo);
		}
		// pPainel must also be a Component, or this cast throws ClassCastException.
		corpo = (Component) pPainel;
		add(corpo, BorderLayout.CENTER);
		lblTitulo.setText(pPainel.getTituloPainel());
		// Cleared so the previous screen's subtitle and message do not carry over.
		lblSubtitulo.setText("");
		lblMensagem.setText("");
		// A screen that is not a PainelDemonstrativoAb gets no buttons and no message.
		PainelDemonstrativoAb tela = corpo instanceof PainelDemonstrativoAb ? (PainelDemonstrativoAb) corpo : null;
		btnVoltar.setVisible(tela != null && tela.isTelaComVoltar());
		btnCancelar.setVisible(tela != null && tela.isTelaComCancelar());
		btnAjuda.setVisible(tela != null && tela.isTelaComAjuda());
		if (tela != null && tela.isTelaComMensagem()) {
			lblMensagem.setText(tela.getMensagemTela());
		}
		if (ControladorGui.isDemonstrativoAberto()) {
			// Adding the tab strip when it is already present moves it rather than duplicating it,
			// and removing it when it is absent does nothing, so repeated swaps are harmless.
			norte.add(ControladorGui.getJanelaPrincipal().getAbas(), BorderLayout.SOUTH);
		} else {
			norte.remove(ControladorGui.getJanelaPrincipal().getAbas());
		}
		// revalidate lays out the changed children again, and repaint redraws them.
		revalidate();
		repaint();
	}

	public DemonstrativoListener getHoraSalvamentoPanel1() {
		return horaSalvamentoPanel1;
	}

	public String getTitulo() {
		return lblTitulo.getText();
	}

	public void subtituloAlterado(String pSubtitulo) {
		lblSubtitulo.setText(pSubtitulo);
	}

	@Override
	public void cabecalhoAlterado(String pNovoTexto) {
		lblTitulo.setText(pNovoTexto);
	}

	@Override
	public void mensagemAlterada(String pNovaMensagem) {
		lblMensagem.setText(pNovaMensagem);
	}

	@Override
	public void helpIdAlterado(String pNovoHelpId) {
		helpId = pNovoHelpId;
	}

	public String getHelpId() {
		return helpId;
	}

	/**
	 * Mostra a hora em que a declaração aberta foi salva pela última vez.
	 */
	static class PainelHoraSalvamento extends JPanel implements DemonstrativoListener {

		private static final long serialVersionUID = 1L;
		private final JLabel lblHora = new JLabel();

		PainelHoraSalvamento() {
			super(new FlowLayout(FlowLayout.RIGHT));
			setOpaque(false);
			lblHora.setFont(FontesUtil.FONTE_MENOR_NEGRITO);
			add(lblHora);
		}

		String getTexto() {
			return lblHora.getText();
		}

		private void marcaHora() {
			// Uses 24-hour local time, for example "Informações salvas às 14:05:09".
			lblHora.setText("Informações salvas às " + new SimpleDateFormat("HH:mm:ss").format(new Date()));
		}

		@Override
		public void demonstrativoAberto() {
			// Opening a declaration clears the label so an earlier save time does not carry over.
			lblHora.setText("");
		}

		@Override
		public boolean demonstrativoVaiFechar() {
			// Always true, so this panel never blocks closing.
			return true;
		}

		@Override
		public void demonstrativoFechado() {
			lblHora.setText("");
		}

		@Override
		public void demonstrativoSalvo() {
			// Both saving and recording stamp the current time.
			marcaHora();
		}

		@Override
		public void mudouNumeroDemonstrativos() {
		}

		@Override
		public void alterouOpcaoTributacao(DeclaracaoIRPF pDec) {
		}

		@Override
		public boolean demonstrativoVaiGravar() {
			// Always true, so this panel never blocks recording.
			return true;
		}

		@Override
		public void demonstrativoGravado() {
			marcaHora();
		}
	}
}
