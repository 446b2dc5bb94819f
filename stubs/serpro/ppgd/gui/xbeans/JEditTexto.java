/*
 * Stand-in da biblioteca da plataforma (serpro.ppgd.gui.xbeans): escrito a partir dos chamadores do
 * programa, não é a biblioteca original.
 */
package serpro.ppgd.gui.xbeans;

import java.awt.BorderLayout;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;
import javax.swing.text.PlainDocument;

/**
 * Base dos editores de texto. O texto é gravado na informação ao perder o foco e no Enter (campo
 * de uma linha). O documento do campo é um {@link PlainDocument} que limita a digitação: número
 * máximo de caracteres, caracteres válidos e máscara (uma posição por '0' ou '#' para dígito, '*'
 * para qualquer caractere válido; os demais caracteres da máscara são fixos e entram sozinhos). Os
 * limites valem para o que o usuário digita: o conteúdo vindo da informação é mostrado como está.
 */
public abstract class JEditTexto extends JEditCampo {

	private static final long serialVersionUID = 1L;

	/** O campo de texto. */
	protected final JTextComponent campo;
	private final Documento documento = new Documento();
	private int maxChars;
	private String caracteresValidos;
	private String mascara;

	/**
	 * @param pCampo  o campo de texto
	 * @param pVisual o componente posto no painel (o próprio campo ou uma rolagem que o contém)
	 */
	protected JEditTexto(JTextComponent pCampo, JComponent pVisual) {
		campo = pCampo;
		campo.setDocument(documento);
		add(pVisual, BorderLayout.CENTER);
		campo.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent pEvento) {
				if (!pEvento.isTemporary()) {
					setarCampo();
				}
			}
		});
		if (campo instanceof JTextField) {
			campo.addKeyListener(new KeyAdapter() {
				@Override
				public void keyPressed(KeyEvent pEvento) {
					if (pEvento.getKeyCode() == KeyEvent.VK_ENTER) {
						setarCampo();
					}
				}
			});
		}
	}

	protected JEditTexto(JTextComponent pCampo) {
		this(pCampo, pCampo);
	}

	@Override
	public JComponent getComponenteEditor() {
		return campo;
	}

	@Override
	public String getConteudo() {
		return campo.getText();
	}

	@Override
	protected void mostraConteudo(String pConteudo) {
		// Texto sem os caracteres fixos (dígitos de um CPF incompleto, por exemplo) é posto na
		// máscara; texto que já os tem é mostrado como está.
		String texto = mascara == null || !brutos(pConteudo).equals(pConteudo) ? pConteudo : formata(pConteudo, true);
		if (texto.equals(campo.getText())) {
			return;
		}
		documento.livre = true;
		try {
			campo.setText(texto);
		} finally {
			documento.livre = false;
		}
	}

	@Override
	protected void aplicaEstadoEditor(boolean pEditavel, boolean pHabilitado) {
		campo.setEditable(pEditavel);
		campo.setEnabled(pHabilitado);
	}

	/** Número máximo de caracteres digitados (0: sem limite). Não corta o texto já existente. */
	protected void setMaximoCaracteres(int pMaximo) {
		maxChars = pMaximo;
	}

	protected int getMaximoCaracteres() {
		return maxChars;
	}

	/** Caracteres aceitos na digitação (null: todos). */
	protected void setValidos(String pValidos) {
		caracteresValidos = pValidos;
	}

	/** Máscara da digitação (null: sem máscara); o texto atual é refeito na nova máscara. */
	protected void setFormato(String pMascara) {
		mascara = pMascara;
		if (mascara != null) {
			String texto = formata(campo.getText(), true);
			documento.livre = true;
			try {
				campo.setText(texto);
			} finally {
				documento.livre = false;
			}
		}
	}

	private static boolean isPosicao(char pMascara) {
		return pMascara == '0' || pMascara == '#' || pMascara == '*';
	}

	private boolean isLiteral(char pCaractere) {
		for (int i = 0; i < mascara.length(); i++) {
			if (mascara.charAt(i) == pCaractere && !isPosicao(pCaractere)) {
				return true;
			}
		}
		return false;
	}

	private boolean aceita(char pMascara, char pCaractere) {
		if (caracteresValidos != null && caracteresValidos.indexOf(pCaractere) < 0) {
			return false;
		}
		return pMascara == '*' || Character.isDigit(pCaractere);
	}

	private boolean aceitaEmAlgumaPosicao(char pCaractere) {
		for (char m : mascara.toCharArray()) {
			if (isPosicao(m) && aceita(m, pCaractere)) {
				return true;
			}
		}
		return false;
	}

	private String brutos(String pTexto) {
		StringBuilder s = new StringBuilder();
		for (char c : pTexto.toCharArray()) {
			if (!isLiteral(c)) {
				s.append(c);
			}
		}
		return s.toString();
	}

	/**
	 * Põe o texto na máscara. Caracteres que a posição não aceita são descartados; sobrando
	 * caracteres no fim da máscara, o resultado é null, ou o texto cortado se {@code pCortar}.
	 */
	private String formata(String pTexto, boolean pCortar) {
		String brutos = brutos(pTexto);
		StringBuilder saida = new StringBuilder();
		int i = 0;
		for (int p = 0; p < mascara.length() && i < brutos.length(); p++) {
			char m = mascara.charAt(p);
			if (!isPosicao(m)) {
				saida.append(m);
				continue;
			}
			while (i < brutos.length() && !aceita(m, brutos.charAt(i))) {
				i++;
			}
			if (i >= brutos.length()) {
				break;
			}
			saida.append(brutos.charAt(i++));
		}
		while (saida.length() > 0 && !isPosicao(mascara.charAt(saida.length() - 1))) {
			saida.setLength(saida.length() - 1);
		}
		if (!pCortar) {
			for (; i < brutos.length(); i++) {
				if (aceitaEmAlgumaPosicao(brutos.charAt(i))) {
					return null;
				}
			}
		}
		return saida.toString();
	}

	/** Posição no texto formatado logo depois do n-ésimo caractere digitado. */
	private int posicaoAposBrutos(String pFormatado, int pQuantos) {
		int conta = 0;
		for (int i = 0; i < pFormatado.length(); i++) {
			if (conta == pQuantos) {
				return i;
			}
			if (isPosicao(mascara.charAt(i))) {
				conta++;
			}
		}
		return pFormatado.length();
	}

	private String filtra(String pTexto) {
		if (caracteresValidos == null) {
			return pTexto;
		}
		StringBuilder s = new StringBuilder();
		for (char c : pTexto.toCharArray()) {
			if (caracteresValidos.indexOf(c) >= 0) {
				s.append(c);
			}
		}
		return s.toString();
	}

	/** Documento do campo: aplica os limites da digitação. */
	private class Documento extends PlainDocument {

		private static final long serialVersionUID = 1L;

		/** Verdadeiro quando o texto vem da informação: entra sem limites. */
		private boolean livre;

		@Override
		public void insertString(int pPosicao, String pTexto, AttributeSet pAtributos) throws BadLocationException {
			replace(pPosicao, 0, pTexto, pAtributos);
		}

		@Override
		public void remove(int pPosicao, int pTamanho) throws BadLocationException {
			replace(pPosicao, pTamanho, null, null);
		}

		@Override
		public void replace(int pPosicao, int pTamanho, String pTexto, AttributeSet pAtributos) throws BadLocationException {
			String texto = pTexto == null ? "" : pTexto;
			if (livre || (mascara == null && maxChars <= 0 && caracteresValidos == null)) {
				troca(pPosicao, pTamanho, texto, pAtributos);
				return;
			}
			if (mascara == null) {
				String aceito = filtra(texto);
				if (maxChars > 0) {
					int cabe = Math.max(0, maxChars - (getLength() - pTamanho));
					if (aceito.length() > cabe) {
						aceito = aceito.substring(0, cabe);
					}
				}
				if (aceito.length() < texto.length()) {
					UIManager.getLookAndFeel().provideErrorFeedback(campo);
				}
				if (pTamanho > 0 || !aceito.isEmpty()) {
					troca(pPosicao, pTamanho, aceito, pAtributos);
				}
				return;
			}
			String atual = getText(0, getLength());
			int inicio = pPosicao;
			// Um caractere digitado além do fim da máscara é recusado; um texto colado é cortado.
			boolean cortar = texto.length() > 1;
			String novo = formata(atual.substring(0, inicio) + texto + atual.substring(pPosicao + pTamanho), cortar);
			if (novo != null && novo.equals(atual) && texto.isEmpty() && inicio > 0) {
				// Apagou só um caractere fixo da máscara: apaga também o anterior.
				inicio--;
				novo = formata(atual.substring(0, inicio) + atual.substring(pPosicao + pTamanho), false);
			}
			if (novo == null || novo.equals(atual)) {
				if (!texto.isEmpty()) {
					UIManager.getLookAndFeel().provideErrorFeedback(campo);
				}
				return;
			}
			int prefixo = 0;
			while (prefixo < atual.length() && prefixo < novo.length() && atual.charAt(prefixo) == novo.charAt(prefixo)) {
				prefixo++;
			}
			troca(prefixo, atual.length() - prefixo, novo.substring(prefixo), pAtributos);
			int cursor = posicaoAposBrutos(novo, brutos(atual.substring(0, inicio)).length() + brutos(texto).length());
			if (campo.getDocument() == this) {
				campo.setCaretPosition(Math.min(cursor, getLength()));
			}
		}

		private void troca(int pPosicao, int pTamanho, String pTexto, AttributeSet pAtributos) throws BadLocationException {
			if (pTamanho > 0) {
				super.remove(pPosicao, pTamanho);
			}
			if (!pTexto.isEmpty()) {
				super.insertString(pPosicao, pTexto, pAtributos);
			}
		}
	}
}
