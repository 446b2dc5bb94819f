/*
 * Exposes each dependent in the collection as a row of four Informacao cells: the CPF and three
 * yearly totals of that dependent's RendPF.
 */
package serpro.ppgd.irpf.gui.rendpf;

import serpro.ppgd.irpf.gui.TableListaModel;
import serpro.ppgd.irpf.rendpf.ColecaoRendPFDependente;
import serpro.ppgd.irpf.rendpf.ItemRendPFDependente;
import serpro.ppgd.negocio.Informacao;

/**
 * Modelo da lista dos dependentes com escrituração: o CPF e os totais do ano de cada um.
 */
public class TableModelRendPFDependentes extends TableListaModel {

	private static final long serialVersionUID = 1L;

	private static final String[] COLUNAS = { "CPF do Dependente", "Recebido de Pessoa Física", "Recebido do Exterior", "Imposto Pago" };

	public TableModelRendPFDependentes(ColecaoRendPFDependente pColecao) {
		super(pColecao);
	}

	@Override
	public int getColumnCount() {
		return COLUNAS.length;
	}

	@Override
	public String getColumnName(int pColuna) {
		return COLUNAS[pColuna];
	}

	@Override
	public Informacao getInformacaoAt(int pLinha, int pColuna) {
		// pLinha indexes the collection's item list directly.
		ItemRendPFDependente lItem = ((ColecaoRendPFDependente) getObjetoNegocio()).itens().get(pLinha);
		switch (pColuna) {
		case 0:
			return lItem.getCpf();
		case 1:
			return lItem.getRendPF().getTotalPessoaFisica();
		case 2:
			return lItem.getRendPF().getTotalExterior();
		// Covers column 3, "Imposto Pago", which reads getCarneLeao, and also any larger index.
		default:
			return lItem.getRendPF().getCarneLeao();
		}
	}
}
