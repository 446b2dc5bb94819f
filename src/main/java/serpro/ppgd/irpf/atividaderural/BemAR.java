package serpro.ppgd.irpf.atividaderural;

import serpro.ppgd.negocio.Alfa;
import serpro.ppgd.negocio.Codigo;
import serpro.ppgd.negocio.ObjetoNegocio;
import serpro.ppgd.negocio.Valor;

/**
 * Bem da atividade rural: código, país onde está, discriminação e valor.
 */
public class BemAR extends ObjetoNegocio {

	private Codigo codigo = new Codigo(this, "Código", TabelasAR.getBens());
	private Codigo pais = new Codigo(this, "País", TabelasAR.getPaises());
	private Alfa discriminacao = new Alfa(this, "Discriminação", 512);
	private Valor valor = new Valor(this, "Valor");

	public BemAR() {
		tornarObrigatorios();
	}

	private void tornarObrigatorios() {
		TabelasAR.tornarObrigatorios(codigo, pais, discriminacao);
	}

	@Override
	protected void posCopia() {
		tornarObrigatorios();
	}

	public Codigo getCodigo() {
		return codigo;
	}

	public Codigo getPais() {
		return pais;
	}

	/** Nome do país do bem (a descrição do código do país). */
	public Alfa getNomePais() {
		Alfa lNome = new Alfa();
		lNome.setConteudo(pais.getDescricaoDefault());
		return lNome;
	}

	public Alfa getDiscriminacao() {
		return discriminacao;
	}

	public Valor getValor() {
		return valor;
	}

	/** Cópia do bem (restaurada quando a edição é cancelada). */
	@Override
	public BemAR obterCopia() {
		return (BemAR) super.obterCopia();
	}
}
