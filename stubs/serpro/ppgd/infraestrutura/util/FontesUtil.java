/*
 * Stand-in da biblioteca da plataforma (serpro.ppgd.infraestrutura.util): escrito a partir dos
 * chamadores do programa, não é a biblioteca original.
 */
package serpro.ppgd.infraestrutura.util;

import java.awt.Color;
import java.awt.Font;

/**
 * Fontes e cor de texto padrão das telas (fonte lógica "Dialog").
 */
public class FontesUtil {

	/** Texto comum de rótulos e campos. */
	public static final Font FONTE_NORMAL = new Font(Font.DIALOG, Font.PLAIN, 12);

	/** Texto um pouco maior que o normal. */
	public static final Font FONTE_MAIOR = new Font(Font.DIALOG, Font.PLAIN, 14);

	/** Texto menor, em negrito. */
	public static final Font FONTE_MENOR_NEGRITO = new Font(Font.DIALOG, Font.BOLD, 11);

	/** Títulos de grupos e quadros. */
	public static final Font FONTE_TITULO_MENOR = new Font(Font.DIALOG, Font.BOLD, 12);

	/** Títulos de telas. */
	public static final Font FONTE_TITULO_NORMAL = new Font(Font.DIALOG, Font.BOLD, 14);

	/** Títulos de destaque. */
	public static final Font FONTE_TITULO_XMAIOR = new Font(Font.DIALOG, Font.BOLD, 18);

	/** Cor do texto comum. */
	public static final Color COR_TEXTO_NORMAL = new Color(51, 51, 51);

	private FontesUtil() {
	}
}
