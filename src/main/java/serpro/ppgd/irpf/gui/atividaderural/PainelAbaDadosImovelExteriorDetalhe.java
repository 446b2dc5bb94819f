package serpro.ppgd.irpf.gui.atividaderural;

import javax.swing.ImageIcon;

import serpro.ppgd.gui.xbeans.JEditAlfa;
import serpro.ppgd.gui.xbeans.autocomplete.JAutoCompleteEditCodigo;
import serpro.ppgd.infraestrutura.PlataformaPPGD;
import serpro.ppgd.irpf.atividaderural.ImovelAR;
import serpro.ppgd.irpf.gui.ControladorGui;
import serpro.ppgd.irpf.gui.NavegacaoIf;
import serpro.ppgd.irpf.gui.util.GuiUtil;
import serpro.ppgd.negocio.Colecao;

/**
 * Detalhe de um imóvel explorado no exterior: código da atividade, nome e localização.
 */
public class PainelAbaDadosImovelExteriorDetalhe extends PainelDetalheARAb<ImovelAR> {

	private static final long serialVersionUID = 1L;

	private static final String HELP_ID = "Demonstrativo da Atividade Rural/Atividade Rural - Fichas/Dados do Imóvel Explorado";

	public PainelAbaDadosImovelExteriorDetalhe(ImovelAR pImovel, boolean pEmEdicao) {
		super(pImovel, pEmEdicao, "Dados do Imóvel Explorado - Exterior");
		PlataformaPPGD.getPlataforma().setHelpID(this, HELP_ID);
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
		return ControladorGui.getDemonstrativoAberto().getAtividadeRural().getExterior().getIdentificacaoImovel();
	}

	@Override
	protected String getTelaLista() {
		return NavegacaoIf.PAINEL_AR_IDENTIFICACAO;
	}

	@Override
	protected String getAbaLista() {
		return PainelAbaDadosImovelExteriorLista.NOME_ABA;
	}

	@Override
	public ImageIcon getImagemTitulo() {
		return GuiUtil.getImage("/icones/png40px/AR_dados_imovel.png");
	}

	@Override
	public String getHelpID() {
		return HELP_ID;
	}
}
