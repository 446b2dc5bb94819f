/*
 * Stand-in da biblioteca da plataforma (serpro.ppgd.negocio): escrito a partir dos chamadores do
 * programa, não é a biblioteca original.
 */
package serpro.ppgd.negocio;

import java.util.ArrayList;
import java.util.List;

/**
 * Uma linha de uma tabela de códigos: a coluna 0 é o código, a 1 a descrição.
 */
public class ElementoTabela {

	private final List<String> colunas = new ArrayList<>();

	public ElementoTabela() {
	}

	public ElementoTabela(String... pColunas) {
		for (String c : pColunas) {
			colunas.add(c);
		}
	}

	public String getConteudo(int pColuna) {
		return pColuna < colunas.size() && colunas.get(pColuna) != null ? colunas.get(pColuna) : "";
	}

	public void setConteudo(int pColuna, String pValor) {
		while (colunas.size() <= pColuna) {
			colunas.add("");
		}
		colunas.set(pColuna, pValor);
	}

	public int size() {
		return colunas.size();
	}

	@Override
	public String toString() {
		String desc = getConteudo(1);
		return desc.isEmpty() ? getConteudo(0) : getConteudo(0) + " - " + desc;
	}
}
