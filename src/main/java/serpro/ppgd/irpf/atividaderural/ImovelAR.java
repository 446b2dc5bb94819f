package serpro.ppgd.irpf.atividaderural;

import serpro.ppgd.negocio.Alfa;
import serpro.ppgd.negocio.Codigo;
import serpro.ppgd.negocio.ObjetoNegocio;

/**
 * Imóvel explorado na atividade rural: código da atividade, nome e localização. É o imóvel do
 * exterior; o do Brasil ({@code brasil.ImovelARBrasil}) acrescenta os dados cadastrais.
 */
public class ImovelAR extends ObjetoNegocio {

	private Codigo codigo = new Codigo(this, "Código da atividade", TabelasAR.getAtividades());
	private Alfa nome = new Alfa(this, "Nome", 60);
	private Alfa localizacao = new Alfa(this, "Localização", 60);

	public ImovelAR() {
		tornarObrigatorios();
	}

	private void tornarObrigatorios() {
		TabelasAR.tornarObrigatorios(codigo, nome, localizacao);
	}

	@Override
	protected void posCopia() {
		tornarObrigatorios();
	}

	public Codigo getCodigo() {
		return codigo;
	}

	public Alfa getNome() {
		return nome;
	}

	public Alfa getLocalizacao() {
		return localizacao;
	}

	/** Cópia do imóvel (restaurada quando a edição é cancelada). */
	@Override
	public ImovelAR obterCopia() {
		return (ImovelAR) super.obterCopia();
	}
}
