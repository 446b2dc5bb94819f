package serpro.ppgd.irpf.gui.pendencias;

import java.util.List;

import javax.swing.ImageIcon;

import serpro.ppgd.gui.pendencia.LinhaPendencia;
import serpro.ppgd.gui.pendencia.TableModelPendencia;
import serpro.ppgd.negocio.Pendencia;
import serpro.ppgd.negocio.util.UtilitariosArquivo;

/**
 * Implementa um modelo de tabela para mostrar lista de pendência/erros. Personalização para o IRPF.
 */

// <editor-fold defaultstate="collapsed" desc=" Declaração da classe TableModelPendenciaIRPF ">
public class TableModelPendenciaIRPF extends TableModelPendencia {

	private static final long serialVersionUID = 1L;

	// <editor-fold defaultstate="collapsed" desc=" Campos para constantes ">
	/** Constante que contém o ícone relativo ao tipo erro */
	protected static final ImageIcon ICO_ERRO_EXTENDIDO = new ImageIcon(UtilitariosArquivo.localizaArquivoEmClasspath("/icones/png14px/erro.png"));
	/** Constante que contém o ícone relativo ao tipo atenção   */
	protected static final ImageIcon ICO_AVISO_EXTENDIDO = new ImageIcon(UtilitariosArquivo.localizaArquivoEmClasspath("/icones/png14px/atencao.png"));
	// </editor-fold>

	// <editor-fold defaultstate="collapsed" desc=" Métodos construtores ">
	/**
	 * Construtor padrão da classe.
	 *
	 * @param nomeColunas
	 * @param numMinLinhas
	 * @param pTamColunas
	 * @param lstPendencia
	 */
	public TableModelPendenciaIRPF(String[] nomeColunas, int numMinLinhas, int[] pTamColunas, List<Pendencia> lstPendencia) {
		super(nomeColunas, numMinLinhas, pTamColunas, lstPendencia);
	}
	// </editor-fold>

	// <editor-fold defaultstate="collapsed" desc=" Métodos get  e set ">
	/**
	 * Retorna o valor da célula especificado na linha e coluna informadas para a tabela em questão.
	 *
	 * @param row linha especificada
	 *
	 * @param col coluna especificada
	 *
	 */
	public Object getValueAt(int row, int col) {

		LinhaPendencia linhaPendencia = getLinhaPendenciaAt(row);

		if (linhaPendencia != null) {
			switch (col) {
				case 0:
					// Severity 3 shows the error icon and severity 2 the warning icon. Any other
					// severity, including title rows, gives null in column 0.
					if (linhaPendencia.getSeveridade() == 3) {
						return ICO_ERRO_EXTENDIDO;
					} else if (linhaPendencia.getSeveridade() == 2) {
						return ICO_AVISO_EXTENDIDO;
					}
					break;
				case 1:
					return linhaPendencia;
			}
		}
		return null;
	}

	/**
	 * Retorna o tipo de classe para a coluna especificada na tabela em questão.
	 *
	 * @param c coluna especificada
	 *
	 */
	public Class<?> getColumnClass(int c) {

		if (c == 0) {
			// Returning ImageIcon for column 0 and LinhaPendencia for column 1 makes JTable use
			// the renderers registered for those classes.
			return (new ImageIcon()).getClass();
		}

		if (c == 1) {
			return LinhaPendencia.class;
		}

		return (new String()).getClass();

	}
	// </editor-fold>
}
// </editor-fold>
