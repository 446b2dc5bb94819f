package serpro.ppgd.irpf.atividaderural.brasil;

import serpro.ppgd.irpf.atividaderural.ImovelAR;
import serpro.ppgd.irpf.atividaderural.TabelasAR;
import serpro.ppgd.negocio.Alfa;
import serpro.ppgd.negocio.Codigo;
import serpro.ppgd.negocio.Valor;

/**
 * Imóvel explorado no Brasil: além da atividade, nome e localização, o NIRF, a área em hectares,
 * a participação do contribuinte e a condição de exploração.
 */
public class ImovelARBrasil extends ImovelAR {

	private Alfa nirf = new Alfa(this, "Nirf", 8);
	private Valor area = new Valor(this, "Área (ha)", 1);
	private Valor participacao = new Valor(this, "Participação (%)");
	private Codigo condicaoExploracao = new Codigo(this, "Condição de exploração", TabelasAR.getCondicoesExploracao());

	public ImovelARBrasil() {
		tornarObrigatorios();
	}

	private void tornarObrigatorios() {
		TabelasAR.tornarObrigatorios(nirf, condicaoExploracao);
	}

	@Override
	protected void posCopia() {
		super.posCopia();
		tornarObrigatorios();
	}

	public Alfa getNirf() {
		return nirf;
	}

	public Valor getArea() {
		return area;
	}

	public Valor getParticipacao() {
		return participacao;
	}

	public Codigo getCondicaoExploracao() {
		return condicaoExploracao;
	}

	/** Cópia do imóvel (restaurada quando a edição é cancelada). */
	@Override
	public ImovelARBrasil obterCopia() {
		return (ImovelARBrasil) super.obterCopia();
	}
}
