package serpro.ppgd.irpf.atividaderural.exterior;

import serpro.ppgd.irpf.atividaderural.ReceitasDespesas;
import serpro.ppgd.irpf.atividaderural.TabelasAR;
import serpro.ppgd.negocio.Alfa;
import serpro.ppgd.negocio.Codigo;

/**
 * Receitas e despesas mensais da atividade rural num país do exterior.
 */
public class ReceitaDespesaExterior extends ReceitasDespesas {

	private Codigo pais = new Codigo(this, "País", TabelasAR.getPaises());

	public ReceitaDespesaExterior() {
		tornarObrigatorios();
	}

	private void tornarObrigatorios() {
		TabelasAR.tornarObrigatorios(pais);
	}

	@Override
	protected void posCopia() {
		tornarObrigatorios();
	}

	public Codigo getPais() {
		return pais;
	}

	/** Nome do país (a descrição do código do país). */
	public Alfa getNomePais() {
		Alfa lNome = new Alfa();
		lNome.setConteudo(pais.getDescricaoDefault());
		return lNome;
	}

	/** Cópia do item (restaurada quando a edição é cancelada). */
	@Override
	public ReceitaDespesaExterior obterCopia() {
		return (ReceitaDespesaExterior) super.obterCopia();
	}
}
