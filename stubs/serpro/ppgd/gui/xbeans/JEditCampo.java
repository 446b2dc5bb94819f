/*
 * Stand-in da biblioteca da plataforma (serpro.ppgd.gui.xbeans): escrito a partir dos chamadores do
 * programa, não é a biblioteca original.
 */
package serpro.ppgd.gui.xbeans;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Insets;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.Border;

import serpro.ppgd.gui.pendencia.MapeamentoInformacaoEditCampo;
import serpro.ppgd.negocio.Informacao;
import serpro.ppgd.negocio.Observador;
import serpro.ppgd.negocio.RetornoValidacao;

/**
 * Base dos editores ligados a uma {@link Informacao}. A ligação vale nos dois sentidos: o que o
 * usuário digita ou escolhe é gravado na informação ({@link #setarCampo()}, chamado pelos editores
 * ao perder o foco, no Enter ou numa escolha), e as mudanças da informação aparecem no editor. O
 * editor acompanha as propriedades "readOnly" e "habilitado" da informação e, em "validoEdit",
 * retira a marca de conteúdo inválido. Conteúdo inválido depois de gravado fica com borda vermelha
 * e a mensagem da validação como dica.
 */
public abstract class JEditCampo extends JPanel {

	private static final long serialVersionUID = 1L;

	private Informacao informacao;
	/** Verdadeiro enquanto o editor é atualizado a partir da informação. */
	private boolean atualizando;
	private boolean gravando;
	private boolean desabilitadoPelaInformacao;
	private boolean marcado;
	private Border bordaAntesDaMarca;
	private String dicaAntesDaMarca;
	private String mensagemInvalida;

	private final Observador observador = new Observador() {
		@Override
		public void notifica(Object pObservado, String pPropriedade, Object pAntigo, Object pNovo) {
			naThreadSwing(JEditCampo.this::atualizaDaInformacao);
		}
	};

	private final PropertyChangeListener ouvinteEstado = pEvento -> naThreadSwing(() -> trataEstado(pEvento.getPropertyName()));

	protected JEditCampo() {
		super(new BorderLayout());
	}

	private static void naThreadSwing(Runnable pAcao) {
		if (EventQueue.isDispatchThread()) {
			pAcao.run();
		} else {
			EventQueue.invokeLater(pAcao);
		}
	}

	/** Liga o editor à informação (ou o desliga, com null) e mostra o conteúdo dela. */
	public void setInformacao(Informacao pInformacao) {
		if (informacao != null) {
			informacao.removeObservador(observador);
			informacao.removePropertyChangeListener(ouvinteEstado);
		}
		limpaMarcaInvalido();
		informacao = pInformacao;
		if (informacao != null) {
			informacao.addObservador(observador);
			informacao.addPropertyChangeListener(ouvinteEstado);
			MapeamentoInformacaoEditCampo.associa(informacao, this);
			if (informacao.isReadOnly() || !informacao.isHabilitado() || desabilitadoPelaInformacao) {
				aplicaEstado();
			}
		}
		atualizaDaInformacao();
	}

	public Informacao getInformacao() {
		return informacao;
	}

	/** O componente Swing que edita o valor. */
	public abstract JComponent getComponenteEditor();

	/** O componente que recebe o foco. */
	public JComponent getComponenteFoco() {
		return getComponenteEditor();
	}

	/** O valor atualmente no editor, no formato aceito por {@link Informacao#setConteudo(String)}. */
	public abstract String getConteudo();

	/** Mostra o texto no editor, sem gravar. */
	protected abstract void mostraConteudo(String pConteudo);

	/** O texto da informação que o editor mostra. */
	protected String textoDaInformacao() {
		return informacao.formatado();
	}

	/** Põe o texto no editor e o grava na informação. */
	public void setConteudo(String pConteudo) {
		atualizando = true;
		try {
			mostraConteudo(pConteudo == null ? "" : pConteudo);
		} finally {
			atualizando = false;
		}
		setarCampo();
	}

	/** Grava na informação o valor do editor e marca o campo se ficou inválido. */
	public void setarCampo() {
		if (informacao == null || atualizando || gravando) {
			return;
		}
		gravando = true;
		try {
			informacao.setConteudo(getConteudo());
		} finally {
			gravando = false;
		}
		atualizaDaInformacao();
		validaEMarca();
		depoisDeGravar();
	}

	/** Chamado depois que o editor gravou na informação. */
	protected void depoisDeGravar() {
	}

	/** Verdadeiro enquanto o editor está sendo atualizado a partir da informação. */
	protected boolean isAtualizando() {
		return atualizando;
	}

	/** Mostra no editor o conteúdo atual da informação. */
	protected void atualizaDaInformacao() {
		atualizando = true;
		try {
			mostraConteudo(informacao == null ? "" : textoDaInformacao());
		} finally {
			atualizando = false;
		}
	}

	/** Valida a informação e marca ou desmarca o editor. */
	protected void validaEMarca() {
		if (informacao == null) {
			return;
		}
		RetornoValidacao retorno = informacao.validar().getPrimeiroRetornoValidacaoMaisSevero();
		if (retorno.isValido()) {
			limpaMarcaInvalido();
		} else {
			marcaInvalido(retorno.getMensagemValidacao());
		}
	}

	private void trataEstado(String pPropriedade) {
		if ("readOnly".equals(pPropriedade) || "habilitado".equals(pPropriedade)) {
			aplicaEstado();
		} else if ("validoEdit".equals(pPropriedade)) {
			limpaMarcaInvalido();
		}
	}

	private void aplicaEstado() {
		if (informacao == null) {
			return;
		}
		boolean editavel = !informacao.isReadOnly();
		boolean habilitado = informacao.isHabilitado();
		desabilitadoPelaInformacao = !editavel || !habilitado;
		aplicaEstadoEditor(editavel, habilitado);
	}

	/** Deixa o editor editável/habilitado conforme a informação. */
	protected void aplicaEstadoEditor(boolean pEditavel, boolean pHabilitado) {
		getComponenteEditor().setEnabled(pEditavel && pHabilitado);
	}

	/** O componente que recebe a borda de conteúdo inválido. */
	protected JComponent componenteMarca() {
		return getComponenteEditor();
	}

	/** Mensagem da última validação que falhou, ou null. */
	public String getMensagemInvalida() {
		return mensagemInvalida;
	}

	/** Põe a borda vermelha e a mensagem como dica. */
	protected void marcaInvalido(String pMensagem) {
		JComponent c = componenteMarca();
		if (!marcado) {
			bordaAntesDaMarca = c.getBorder();
			dicaAntesDaMarca = c.getToolTipText();
			marcado = true;
		}
		Insets i = bordaAntesDaMarca == null ? new Insets(1, 1, 1, 1) : bordaAntesDaMarca.getBorderInsets(c);
		c.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(Color.RED),
				BorderFactory.createEmptyBorder(Math.max(0, i.top - 1), Math.max(0, i.left - 1), Math.max(0, i.bottom - 1), Math.max(0, i.right - 1))));
		c.setToolTipText(pMensagem);
		mensagemInvalida = pMensagem;
		marcaAlterada();
	}

	/** Retira a marca de conteúdo inválido. */
	protected void limpaMarcaInvalido() {
		if (marcado) {
			JComponent c = componenteMarca();
			c.setBorder(bordaAntesDaMarca);
			c.setToolTipText(dicaAntesDaMarca);
			marcado = false;
		}
		mensagemInvalida = null;
		marcaAlterada();
	}

	/** Chamado quando a marca de conteúdo inválido é posta ou retirada. */
	protected void marcaAlterada() {
	}
}
