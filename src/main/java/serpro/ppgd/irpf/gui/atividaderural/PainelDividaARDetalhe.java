package serpro.ppgd.irpf.gui.atividaderural;

import serpro.ppgd.gui.xbeans.JEditMemo;
import serpro.ppgd.gui.xbeans.JEditValor;
import serpro.ppgd.irpf.atividaderural.AtividadeRural;
import serpro.ppgd.irpf.atividaderural.DividaAR;
import serpro.ppgd.irpf.gui.ControladorGui;
import serpro.ppgd.irpf.gui.TransferFocus;
import serpro.ppgd.negocio.Colecao;

/**
 * Detalhe de uma dívida vinculada à atividade rural (do Brasil ou do exterior: a lista é a que
 * contém a dívida): discriminação e situação em 31/12 do ano anterior e do ano-base.
 */
public class PainelDividaARDetalhe extends PainelDetalheARAb<DividaAR> {

	private static final long serialVersionUID = 1L;

	/** Se a dívida é da lista do exterior (decidido ao abrir a tela). */
	private final boolean exterior;

	public PainelDividaARDetalhe(DividaAR pDivida, boolean pEmEdicao) {
		super(pDivida, pEmEdicao, "Dívida Vinculada à Atividade Rural",
				"Demonstrativo da Atividade Rural/Atividade Rural - Fichas/Dívidas Vinculadas à Atividade Rural", "/icones/png40px/AR_dividas.png",
				PainelDividasAR.class);
		exterior = ControladorGui.getDemonstrativoAberto().getAtividadeRural().getExterior().getDividas().itens().contains(pDivida);
		JEditMemo lDiscriminacao = new JEditMemo();
		lDiscriminacao.setMaxChars(512);
		lDiscriminacao.setInformacao(pDivida.getDiscriminacao());
		TransferFocus.patch(lDiscriminacao.getComponenteFoco());
		adicionarCampo("Discriminação", lDiscriminacao);
		JEditValor lAnterior = new JEditValor();
		lAnterior.setInformacao(pDivida.getContraidasAteExercicioAnterior());
		adicionarCampo(pDivida.getContraidasAteExercicioAnterior().getNomeCampo() + " (R$)", lAnterior);
		JEditValor lAtual = new JEditValor();
		lAtual.setInformacao(pDivida.getContraidasAteExercicioAtual());
		adicionarCampo(pDivida.getContraidasAteExercicioAtual().getNomeCampo() + " (R$)", lAtual);
	}

	/** A lista das dívidas do exterior, se a dívida é de lá; senão a do Brasil. */
	@Override
	protected Colecao<DividaAR> getColecao() {
		AtividadeRural lFicha = ControladorGui.getDemonstrativoAberto().getAtividadeRural();
		return exterior ? lFicha.getExterior().getDividas() : lFicha.getBrasil().getDividas();
	}

	@Override
	protected String getAbaLista() {
		return exterior ? PainelAbaDividasExteriorLista.NOME_ABA : PainelAbaDividasBrasilLista.NOME_ABA;
	}
}
