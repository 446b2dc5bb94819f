package serpro.ppgd.irpf.gui.util.calc;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * Calculadora simples (soma, subtração, multiplicação, divisão e percentual) que guarda o seu
 * valor internamente em BigDecimal e o exibe no formato brasileiro (vírgula decimal). O botão
 * "Transportar" copia o valor, com duas casas decimais, para o último campo de texto editável que
 * teve o foco fora da calculadora; o transporte termina quando a janela da calculadora fecha
 * ({@link #terminouTransporte()}).
 */
public class CalculadoraComValorInterno extends JPanel {

	private static final long serialVersionUID = 1L;

	private static final Locale PT_BR = new Locale("pt", "BR");

	private final JTextField visor = new JTextField("0");
	private final JButton btnTransportar = new JButton("Transportar");

	/** Valor exibido no visor. */
	private BigDecimal valor = BigDecimal.ZERO;
	/** Número sendo digitado (com vírgula), ou null quando nenhum. */
	private String entrada;
	/** Primeiro operando da operação pendente. */
	private BigDecimal acumulado;
	/** Operação pendente (+ - * /), ou 0 quando nenhuma. */
	private char operacao;

	private JDialog janela;
	private JTextComponent campoDestino;
	private PropertyChangeListener observadorFoco;

	public CalculadoraComValorInterno() {
		super(new BorderLayout(4, 4));
		visor.setEditable(false);
		visor.setFocusable(false);
		visor.setHorizontalAlignment(JTextField.RIGHT);
		visor.setFont(visor.getFont().deriveFont(Font.BOLD, 18f));
		visor.getAccessibleContext().setAccessibleName("Visor da calculadora");
		add(visor, BorderLayout.NORTH);

		JPanel lTeclas = new JPanel(new GridLayout(5, 4, 3, 3));
		String[] lRotulos = { "C", "←", "%", "÷", "7", "8", "9", "×", "4", "5", "6", "−", "1", "2", "3", "+", "0", "00", ",", "=" };
		for (String lRotulo : lRotulos) {
			JButton lBotao = new JButton(lRotulo);
			lBotao.setFocusable(false);
			lBotao.addActionListener(e -> tecla(lRotulo));
			lTeclas.add(lBotao);
		}
		add(lTeclas, BorderLayout.CENTER);

		btnTransportar.setFocusable(false);
		btnTransportar.setToolTipText("Copia o valor para o último campo editado");
		btnTransportar.addActionListener(e -> transportar());
		add(btnTransportar, BorderLayout.SOUTH);

		// o próprio painel recebe o foco e as teclas
		setFocusable(true);
		associarTeclado();
		iniciarTransporte();
	}

	/**
	 * Janela que contém a calculadora: ao abrir, o foco vem para a calculadora; o transporte
	 * termina quando ela é escondida.
	 */
	public void setJanela(JDialog pJanela) {
		janela = pJanela;
		janela.addWindowListener(new WindowAdapter() {
			@Override
			public void windowOpened(WindowEvent e) {
				requestFocusInWindow();
			}
		});
		janela.addComponentListener(new ComponentAdapter() {
			@Override
			public void componentHidden(ComponentEvent e) {
				terminouTransporte();
			}
		});
	}

	/** Encerra o transporte: a calculadora deixa de acompanhar o campo de destino. */
	public void terminouTransporte() {
		if (observadorFoco != null) {
			KeyboardFocusManager.getCurrentKeyboardFocusManager().removePropertyChangeListener("permanentFocusOwner", observadorFoco);
			observadorFoco = null;
		}
		campoDestino = null;
		btnTransportar.setEnabled(false);
	}

	/** O valor exibido no visor. */
	public BigDecimal getValor() {
		return valor;
	}

	/** Executa a tecla de rótulo dado (os mesmos rótulos dos botões). */
	void tecla(String pRotulo) {
		try {
			switch (pRotulo) {
			case "C":
				acumulado = null;
				operacao = 0;
				entrada = null;
				exibir(BigDecimal.ZERO);
				break;
			case "←":
				if (entrada != null && !entrada.isEmpty()) {
					exibirEntrada(entrada.length() > 1 ? entrada.substring(0, entrada.length() - 1) : "0");
				}
				break;
			case ",":
				String lAtual = entrada == null ? "0" : entrada;
				exibirEntrada(lAtual.contains(",") ? lAtual : lAtual + ",");
				break;
			case "%":
				BigDecimal lPercentual = valor.divide(BigDecimal.valueOf(100));
				if (acumulado != null && (operacao == '+' || operacao == '-')) {
					lPercentual = acumulado.multiply(lPercentual);
				}
				exibirEntrada(lPercentual.stripTrailingZeros().toPlainString().replace('.', ','));
				break;
			case "=":
				if (operacao != 0) {
					exibir(calcular(acumulado, operacao, valor));
					acumulado = null;
					operacao = 0;
					entrada = null;
				}
				break;
			case "+":
			case "−":
			case "×":
			case "÷":
				if (acumulado != null && operacao != 0 && entrada != null) {
					exibir(calcular(acumulado, operacao, valor));
				}
				acumulado = valor;
				operacao = "+".equals(pRotulo) ? '+' : "−".equals(pRotulo) ? '-' : "×".equals(pRotulo) ? '*' : '/';
				entrada = null;
				break;
			default: // dígitos
				String lEntrada = entrada == null || "0".equals(entrada) ? "" : entrada;
				exibirEntrada(lEntrada.isEmpty() && pRotulo.startsWith("0") ? "0" : lEntrada + pRotulo);
			}
		} catch (ArithmeticException e) {
			acumulado = null;
			operacao = 0;
			entrada = null;
			valor = BigDecimal.ZERO;
			visor.setText("Erro");
		}
	}

	private static BigDecimal calcular(BigDecimal pA, char pOperacao, BigDecimal pB) {
		switch (pOperacao) {
		case '+':
			return pA.add(pB);
		case '-':
			return pA.subtract(pB);
		case '*':
			return pA.multiply(pB);
		default:
			return pA.divide(pB, 10, RoundingMode.HALF_EVEN);
		}
	}

	private void exibirEntrada(String pEntrada) {
		entrada = pEntrada;
		valor = new BigDecimal(pEntrada.endsWith(",") ? pEntrada.substring(0, pEntrada.length() - 1) : pEntrada.replace(',', '.'));
		visor.setText(pEntrada);
	}

	private void exibir(BigDecimal pValor) {
		valor = pValor.stripTrailingZeros();
		if (valor.scale() < 0) {
			valor = valor.setScale(0);
		}
		DecimalFormat lFormato = new DecimalFormat("#,##0.##########", DecimalFormatSymbols.getInstance(PT_BR));
		visor.setText(lFormato.format(valor));
	}

	/** Copia o valor, com duas casas, para o campo de destino e devolve o foco a ele. */
	private void transportar() {
		if (campoDestino != null && campoDestino.isEditable() && campoDestino.isEnabled()) {
			DecimalFormat lFormato = new DecimalFormat("#,##0.00", DecimalFormatSymbols.getInstance(PT_BR));
			lFormato.setRoundingMode(RoundingMode.HALF_UP);
			campoDestino.setText(lFormato.format(valor));
			campoDestino.requestFocusInWindow();
		}
	}

	/** Passa a acompanhar o último campo de texto editável focado fora da calculadora. */
	private void iniciarTransporte() {
		KeyboardFocusManager lGerente = KeyboardFocusManager.getCurrentKeyboardFocusManager();
		observadorFoco = e -> considerarDestino(e.getNewValue());
		lGerente.addPropertyChangeListener("permanentFocusOwner", observadorFoco);
		considerarDestino(lGerente.getPermanentFocusOwner());
	}

	private void considerarDestino(Object pComponente) {
		if (pComponente instanceof JTextComponent && ((JTextComponent) pComponente).isEditable()
				&& !SwingUtilities.isDescendingFrom((Component) pComponente, this)
				&& (janela == null || SwingUtilities.getWindowAncestor((Component) pComponente) != janela)) {
			campoDestino = (JTextComponent) pComponente;
		}
		btnTransportar.setEnabled(campoDestino != null);
	}

	/** Teclado: dígitos, operadores, vírgula/ponto, Enter (=), Esc (C) e Backspace (←). */
	private void associarTeclado() {
		String lTeclas = "0123456789+-*/,.%=";
		String[] lRotulos = { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "+", "−", "×", "÷", ",", ",", "%", "=" };
		for (int i = 0; i < lTeclas.length(); i++) {
			associar(KeyStroke.getKeyStroke(lTeclas.charAt(i)), lRotulos[i]);
		}
		associar(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "=");
		associar(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "C");
		associar(KeyStroke.getKeyStroke(KeyEvent.VK_BACK_SPACE, 0), "←");
	}

	private void associar(KeyStroke pTecla, String pRotulo) {
		getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(pTecla, pTecla.toString());
		getActionMap().put(pTecla.toString(), new AbstractAction() {
			private static final long serialVersionUID = 1L;

			@Override
			public void actionPerformed(ActionEvent e) {
				tecla(pRotulo);
			}
		});
	}
}
