/*
 * Detail form for the rural income and expenses in one foreign country: a country field and a
 * monthly table, both bound to the same ReceitaDespesaExterior. The form also shows a result label
 * that criarQuadroMensal refreshes on every table model change. Cancel works on the foreign income
 * and expenses collection, and both Back and Cancel reopen PainelReceitasDespesas on its Exterior
 * tab.
 */
package serpro.ppgd.irpf.gui.atividaderural;

import javax.swing.JLabel;

import serpro.ppgd.gui.xbeans.autocomplete.JAutoCompleteEditCodigo;
import serpro.ppgd.irpf.atividaderural.exterior.ReceitaDespesaExterior;
import serpro.ppgd.irpf.gui.ControladorGui;
import serpro.ppgd.negocio.Colecao;

/**
 * Detalhe das receitas e despesas da atividade rural num país do exterior: o país e os valores de
 * cada mês, com os totais e o resultado.
 */
public class PainelReceitaDespesaExteriorDetalhe extends PainelDetalheARAb<ReceitaDespesaExterior> {

	private static final long serialVersionUID = 1L;

	public PainelReceitaDespesaExteriorDetalhe(ReceitaDespesaExterior pItem, boolean pEmEdicao) {
		super(pItem, pEmEdicao, "Receitas e Despesas - Exterior", "Demonstrativo da Atividade Rural/Atividade Rural - Fichas/Receitas e Despesas - Exterior",
				"/icones/png40px/AR_receitas_despesas.png", PainelReceitasDespesas.class);
		JAutoCompleteEditCodigo lPais = new JAutoCompleteEditCodigo();
		// As the first field added, the country field gets the default focus.
		lPais.setInformacao(pItem.getPais());
		adicionarCampo("País", lPais);
		// The item itself is the data behind the monthly table, so typed values change it
		// directly.
		TableReceitasDespesas lTabela = new TableReceitasDespesas(pItem);
		// The whole table-and-result panel is added as one field, so this label also becomes its
		// accessible name.
		adicionarCampo("Receitas e despesas mensais", PainelAbaReceitasDespesasBrasil.criarQuadroMensal(lTabela, new JLabel()));
	}

	@Override
	protected Colecao<ReceitaDespesaExterior> getColecao() {
		// Cancel finds the item here by indexOf; if it is absent, nothing is restored or removed.
		return ControladorGui.getDemonstrativoAberto().getAtividadeRural().getExterior().getReceitasDespesas();
	}

	@Override
	protected String getAbaLista() {
		return PainelAbaReceitasDespesasExteriorLista.NOME_ABA;
	}
}
