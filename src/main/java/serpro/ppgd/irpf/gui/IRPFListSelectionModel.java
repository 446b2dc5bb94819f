package serpro.ppgd.irpf.gui;

import javax.swing.DefaultListSelectionModel;

/**
 * Seleção de linhas que só aceita linhas existentes. Com linha de sumário, a última linha (o
 * total) não é um item e não pode ser selecionada.
 */
public class IRPFListSelectionModel extends DefaultListSelectionModel {

	private static final long serialVersionUID = 1L;

	private int qtdLinhas;

	private final boolean comLinhaSumario;

	public IRPFListSelectionModel(int pQtdLinhas) {
		this(pQtdLinhas, false);
	}

	public IRPFListSelectionModel(int pQtdLinhas, boolean pComLinhaSumario) {
		qtdLinhas = pQtdLinhas;
		comLinhaSumario = pComLinhaSumario;
	}

	/**
	 * Atualiza a quantidade de linhas da tabela (a cada mudança do modelo). A seleção das linhas
	 * removidas é ajustada pela própria JTable.
	 */
	public void setRowCount(int pQtdLinhas) {
		qtdLinhas = pQtdLinhas;
	}

	@Override
	public void setSelectionInterval(int pIndice0, int pIndice1) {
		int lUltima = getUltimaLinhaSelecionavel();
		if (lUltima >= 0 && Math.min(pIndice0, pIndice1) <= lUltima) {
			super.setSelectionInterval(Math.min(pIndice0, lUltima), Math.min(pIndice1, lUltima));
		}
	}

	@Override
	public void addSelectionInterval(int pIndice0, int pIndice1) {
		int lUltima = getUltimaLinhaSelecionavel();
		if (lUltima >= 0 && Math.min(pIndice0, pIndice1) <= lUltima) {
			super.addSelectionInterval(Math.min(pIndice0, lUltima), Math.min(pIndice1, lUltima));
		}
	}

	private int getUltimaLinhaSelecionavel() {
		return (comLinhaSumario ? qtdLinhas - 1 : qtdLinhas) - 1;
	}
}
