/*
 * Stand-in da biblioteca da plataforma (serpro.ppgd.gui.pendencia): escrito a partir dos chamadores
 * do programa, não é a biblioteca original.
 */
package serpro.ppgd.gui.pendencia;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.table.AbstractTableModel;

import serpro.ppgd.negocio.Pendencia;

/**
 * Modelo da tabela de pendências. As pendências são agrupadas por ficha, na ordem em que a ficha
 * aparece: uma linha de título da ficha e, abaixo, uma linha por pendência. A tabela tem pelo
 * menos {@code numMinLinhas} linhas (as que sobram ficam vazias).
 */
public class TableModelPendencia extends AbstractTableModel {

	private static final long serialVersionUID = 1L;

	private final String[] nomeColunas;
	private final int numMinLinhas;
	private final int[] tamColunas;
	private final List<LinhaPendencia> linhas = new ArrayList<>();

	/**
	 * @param pNomeColunas  títulos das colunas
	 * @param pNumMinLinhas número mínimo de linhas exibidas
	 * @param pTamColunas   largura preferida de cada coluna
	 * @param pPendencias   pendências exibidas
	 */
	public TableModelPendencia(String[] pNomeColunas, int pNumMinLinhas, int[] pTamColunas, List<Pendencia> pPendencias) {
		nomeColunas = pNomeColunas;
		numMinLinhas = pNumMinLinhas;
		tamColunas = pTamColunas;
		montaLinhas(pPendencias);
	}

	/** Troca as pendências exibidas. */
	public void setPendencias(List<Pendencia> pPendencias) {
		montaLinhas(pPendencias);
		fireTableDataChanged();
	}

	private void montaLinhas(List<Pendencia> pPendencias) {
		linhas.clear();
		Map<String, List<Pendencia>> porFicha = new LinkedHashMap<>();
		if (pPendencias != null) {
			for (Pendencia p : pPendencias) {
				String ficha = p.getCampoInformacao() == null || p.getFicha() == null ? "" : p.getFicha();
				porFicha.computeIfAbsent(ficha, f -> new ArrayList<>()).add(p);
			}
		}
		for (Map.Entry<String, List<Pendencia>> grupo : porFicha.entrySet()) {
			linhas.add(new LinhaPendencia(grupo.getKey()));
			for (Pendencia p : grupo.getValue()) {
				linhas.add(new LinhaPendencia(p));
			}
		}
	}

	/** Largura preferida de cada coluna. */
	public int[] getTamColunas() {
		return tamColunas;
	}

	@Override
	public int getRowCount() {
		return Math.max(linhas.size(), numMinLinhas);
	}

	@Override
	public int getColumnCount() {
		return nomeColunas.length;
	}

	@Override
	public String getColumnName(int pColuna) {
		return nomeColunas[pColuna];
	}

	/** A linha da tabela; null nas linhas vazias. */
	public LinhaPendencia getLinhaPendenciaAt(int pLinha) {
		return pLinha >= 0 && pLinha < linhas.size() ? linhas.get(pLinha) : null;
	}

	/** A pendência da linha; null nos títulos de ficha e nas linhas vazias. */
	public Pendencia getPendenciaAt(int pLinha) {
		LinhaPendencia linha = getLinhaPendenciaAt(pLinha);
		return linha == null ? null : linha.getPendencia();
	}

	/** Coluna 0: a severidade (vazia no título); coluna 1: a linha. */
	@Override
	public Object getValueAt(int pLinha, int pColuna) {
		LinhaPendencia linha = getLinhaPendenciaAt(pLinha);
		if (linha == null) {
			return null;
		}
		if (pColuna == 0) {
			return linha.getSeveridade() == 0 ? null : Integer.valueOf(linha.getSeveridade());
		}
		return linha;
	}

	@Override
	public boolean isCellEditable(int pLinha, int pColuna) {
		return false;
	}
}
