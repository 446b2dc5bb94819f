package serpro.ppgd.irpf.gui.rendIsentos;

import serpro.ppgd.irpf.gui.ControladorGui;
import serpro.ppgd.irpf.gui.PainelListaFormularioAb;
import serpro.ppgd.irpf.gui.TableListaSumario;
import serpro.ppgd.irpf.gui.TableListaSumarioModel;
import serpro.ppgd.negocio.Colecao;

/**
 * Quadro auxiliar de um tipo de rendimento: os itens do quadro, com a linha de total, e o
 * formulário do item aberto. Voltar (comando do contêiner) retorna à tela da ficha.
 */
public class PainelQuadroAuxiliar extends PainelListaFormularioAb {

	private static final long serialVersionUID = 1L;

	private final String titulo;
	private final String telaVolta;

	/**
	 * @param pTitulo o tipo de rendimento (título da tela)
	 * @param pQuadro modelo do quadro auxiliar (um TableModelQuadroAuxiliar* sobre a coleção)
	 * @param pTelaVolta classe da tela da ficha, aonde Voltar leva
	 */
	public PainelQuadroAuxiliar(String pTitulo, TableListaSumarioModel pQuadro, String pTelaVolta) {
		super((Colecao<?>) pQuadro.getObjetoNegocio(), new TableListaSumario(pQuadro), "item(ns)");
		titulo = pTitulo;
		telaVolta = pTelaVolta;
	}

	@Override
	public String getTituloPainel() {
		return titulo;
	}

	@Override
	public boolean isTelaComVoltar() {
		return true;
	}

	/** Volta à tela da ficha. */
	@Override
	public void executaVoltar() {
		ControladorGui.acionarPainel(telaVolta);
	}
}
