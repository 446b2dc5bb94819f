package serpro.ppgd.irpf.atividaderural;

import serpro.ppgd.negocio.Alfa;
import serpro.ppgd.negocio.ConstantesGlobais;
import serpro.ppgd.negocio.ObjetoNegocio;
import serpro.ppgd.negocio.Valor;

/**
 * Dívida vinculada à atividade rural: discriminação e situação em 31/12 do ano anterior e do
 * ano-base.
 */
public class DividaAR extends ObjetoNegocio {

	private Alfa discriminacao = new Alfa(this, "Discriminação", 512);
	private Valor contraidasAteExercicioAnterior = new Valor(this, "Situação em 31/12/" + ConstantesGlobais.ANO_BASE_ANTERIOR);
	private Valor contraidasAteExercicioAtual = new Valor(this, "Situação em 31/12/" + ConstantesGlobais.ANO_BASE);

	public DividaAR() {
		tornarObrigatorios();
	}

	private void tornarObrigatorios() {
		TabelasAR.tornarObrigatorios(discriminacao);
	}

	@Override
	protected void posCopia() {
		tornarObrigatorios();
	}

	public Alfa getDiscriminacao() {
		return discriminacao;
	}

	public Valor getContraidasAteExercicioAnterior() {
		return contraidasAteExercicioAnterior;
	}

	public Valor getContraidasAteExercicioAtual() {
		return contraidasAteExercicioAtual;
	}

	/** Cópia da dívida (restaurada quando a edição é cancelada). */
	@Override
	public DividaAR obterCopia() {
		return (DividaAR) super.obterCopia();
	}
}
