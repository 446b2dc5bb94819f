/*
 * Detail form for one property worked abroad, with three fields (activity code, name and location)
 * bound straight to the ImovelAR, so typing changes the item at once. Cancel works on the foreign
 * properties collection, and both Back and Cancel reopen the PainelDadosImovel screen on its
 * Exterior tab.
 */
package serpro.ppgd.irpf.gui.atividaderural;

import serpro.ppgd.gui.xbeans.JEditAlfa;
import serpro.ppgd.gui.xbeans.autocomplete.JAutoCompleteEditCodigo;
import serpro.ppgd.irpf.atividaderural.ImovelAR;
import serpro.ppgd.irpf.gui.ControladorGui;
import serpro.ppgd.negocio.Colecao;

/**
 * Detalhe de um imóvel explorado no exterior: código da atividade, nome e localização.
 */
public class PainelAbaDadosImovelExteriorDetalhe extends PainelDetalheARAb<ImovelAR> {

	private static final long serialVersionUID = 1L;

	public PainelAbaDadosImovelExteriorDetalhe(ImovelAR pImovel, boolean pEmEdicao) {
		// When editing, the base constructor copies the item before any field is bound, so that
		// copy is the state Cancel restores.
		super(pImovel, pEmEdicao, "Dados do Imóvel Explorado - Exterior", "Demonstrativo da Atividade Rural/Atividade Rural - Fichas/Dados do Imóvel Explorado",
				"/icones/png40px/AR_dados_imovel.png", PainelDadosImovel.class);
		JAutoCompleteEditCodigo lCodigo = new JAutoCompleteEditCodigo();
		lCodigo.setInformacao(pImovel.getCodigo());
		adicionarCampo("Código da atividade", lCodigo);
		JEditAlfa lNome = new JEditAlfa();
		lNome.setInformacao(pImovel.getNome());
		adicionarCampo("Nome", lNome);
		JEditAlfa lLocalizacao = new JEditAlfa();
		lLocalizacao.setInformacao(pImovel.getLocalizacao());
		adicionarCampo("Localização (país, região, cidade)", lLocalizacao);
	}

	@Override
	protected Colecao<ImovelAR> getColecao() {
		// Cancel finds the item here by indexOf; if it is not in this collection, nothing is
		// undone.
		return ControladorGui.getDemonstrativoAberto().getAtividadeRural().getExterior().getIdentificacaoImovel();
	}

	@Override
	protected String getAbaLista() {
		// The base passes this name to acionarAba after switching to the list screen.
		return PainelAbaDadosImovelExteriorLista.NOME_ABA;
	}
}
