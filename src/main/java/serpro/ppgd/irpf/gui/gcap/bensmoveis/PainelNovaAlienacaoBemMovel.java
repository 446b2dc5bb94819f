package serpro.ppgd.irpf.gui.gcap.bensmoveis;

import static serpro.ppgd.irpf.gui.gcap.LayoutGCAP.grupo;
import static serpro.ppgd.irpf.gui.gcap.LayoutGCAP.linha;
import static serpro.ppgd.irpf.gui.gcap.LayoutGCAP.logico;
import static serpro.ppgd.irpf.gui.gcap.LayoutGCAP.radio;
import static serpro.ppgd.irpf.gui.gcap.LayoutGCAP.rotulo;

import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

import serpro.ppgd.gui.xbeans.JEditCampo;
import serpro.ppgd.gui.xbeans.JEditData;
import serpro.ppgd.gui.xbeans.autocomplete.JAutoCompleteEditCodigo;
import serpro.ppgd.irpf.gcap.TabelasGCAP;
import serpro.ppgd.irpf.gcap.alienacao.AlienacaoBemMovel;
import serpro.ppgd.irpf.gcap.alienacao.ColecaoAlienacaoBemMovel;
import serpro.ppgd.irpf.gui.ControladorGui;
import serpro.ppgd.irpf.gui.gcap.LayoutGCAP;
import serpro.ppgd.irpf.gui.gcap.bensimoveis.perguntas.PainelPerguntaConjuntoBensSuperior35Mil;
import serpro.ppgd.irpf.gui.util.GuiUtil;
import serpro.ppgd.negocio.Logico;
import serpro.ppgd.negocio.Observador;

/**
 * Diálogo de inclusão de uma alienação de bem móvel: onde o bem foi adquirido, a natureza e a data
 * da operação, se foi a prazo (a natureza de transferência não admite; a de ano anterior é a
 * prazo), se já houve alienação parcial e se o conjunto dos bens do mês passou de R$ 35.000,00.
 * Ok acrescenta a alienação à lista e abre a sua tela.
 */
public class PainelNovaAlienacaoBemMovel extends JPanel {

	private static final long serialVersionUID = 1L;

	private final ColecaoAlienacaoBemMovel alienacoes;
	private final AlienacaoBemMovel alienacao = new AlienacaoBemMovel();
	private final JComponent[] motivoTCM;
	private final JComponent[] aPrazo;
	private final JComponent[] parcial;
	private final PainelPerguntaConjuntoBensSuperior35Mil perguntaConjuntoBens = new PainelPerguntaConjuntoBensSuperior35Mil();
	private final JEditCampo[] respostas;
	private final Observador observador;

	/** @param pAlienacoes a lista à qual a alienação é acrescentada no Ok */
	public PainelNovaAlienacaoBemMovel(ColecaoAlienacaoBemMovel pAlienacoes) {
		alienacoes = pAlienacoes;
		JEditCampo lLocal = grupo(alienacao.getBemMovel().getAdquiridoNoBrasil(), radio("No Brasil", Logico.SIM), radio("No exterior", Logico.NAO));
		JEditCampo lNatureza = new JAutoCompleteEditCodigo();
		lNatureza.setInformacao(alienacao.getNatureza());
		JEditCampo lData = new JEditData();
		lData.setInformacao(alienacao.getDataAlienacao());
		JEditCampo lTCM = grupo(alienacao.getMotivoTransmissaoCausaMortisDecisaoJudicial(), radio("Decisão Judicial", Logico.SIM),
				radio("Escritura Pública", Logico.NAO));
		JEditCampo lAPrazo = logico(alienacao.getAlienacaoAPrazo());
		JEditCampo lParcial = logico(alienacao.getAlienacaoParcial());
		perguntaConjuntoBens.getFlagConjuntoBensSuperior35Mil().setInformacao(alienacao.getBemGrandeValor());
		motivoTCM = new JComponent[] { rotulo("Dados sobre", true, lTCM), lTCM };
		aPrazo = new JComponent[] { rotulo("A alienação foi a prazo/prestação?", true, lAPrazo), lAPrazo };
		parcial = new JComponent[] { rotulo("Já houve alienação parcial desse bem?", true, lParcial), lParcial };
		respostas = new JEditCampo[] { lNatureza, lData, lTCM, lAPrazo, lParcial, perguntaConjuntoBens.getFlagConjuntoBensSuperior35Mil() };

		JButton lOk = new JButton("Ok");
		lOk.addActionListener(e -> confirmar());
		JButton lCancelar = new JButton("Cancelar");
		lCancelar.addActionListener(e -> fechar());
		JPanel lBotoes = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		lBotoes.setOpaque(false);
		lBotoes.add(lOk);
		lBotoes.add(lCancelar);
		LayoutGCAP.montar(this, new JComponent[] { rotulo("O bem foi adquirido", true, lLocal), lLocal },
				linha(new JComponent[] { rotulo("Natureza da operação", true, lNatureza), lNatureza }, motivoTCM),
				linha(new JComponent[] { rotulo("Data de Alienação", true, lData), lData }, aPrazo, parcial),
				new JComponent[] { perguntaConjuntoBens }, new JComponent[] { lBotoes });
		setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
		observador = LayoutGCAP.aoMudar(this::atualizar, alienacao.getNatureza(), alienacao.getDataAlienacao());
		atualizar();
	}

	/** A alienação em inclusão. */
	public AlienacaoBemMovel getAlienacao() {
		return alienacao;
	}

	/** Mostra as perguntas que se aplicam à natureza e à data; as que deixam de se aplicar perdem a resposta. */
	private void atualizar() {
		boolean lTransferencia = alienacao.isNaturezaTransferencia();
		if (!lTransferencia && alienacao.isAlienacaoEmAnoAnterior()) {
			alienacao.getAlienacaoAPrazo().setConteudo(Logico.SIM);
		}
		perguntar(motivoTCM, alienacao.getNatureza().asInteger() == TabelasGCAP.NATUREZA_TRANSMISSAO_CAUSA_MORTIS);
		perguntar(aPrazo, !lTransferencia);
		aPrazo[1].setEnabled(!alienacao.isAlienacaoEmAnoAnterior());
		perguntar(parcial, alienacao.podeTerAlienacaoParcial());
		perguntaConjuntoBens.ajustarMensagem(alienacao.getDataAlienacao());
		revalidate();
	}

	private static void perguntar(JComponent[] pPergunta, boolean pVisivel) {
		LayoutGCAP.visivel(pPergunta, pVisivel);
		if (!pVisivel) {
			((JEditCampo) pPergunta[1]).getInformacao().clear();
		}
	}

	/** Confere as respostas; completas, acrescenta a alienação e abre a sua tela. */
	private void confirmar() {
		for (JEditCampo lResposta : respostas) {
			if (lResposta.isVisible() && lResposta.getInformacao().isVazio()) {
				GuiUtil.mostrarAviso(this, "Responda: " + lResposta.getInformacao().getNomeCampo() + ".");
				return;
			}
		}
		if (LayoutGCAP.avisaDataPosteriorAnoBase(this, alienacao.getDataAlienacao())) {
			return;
		}
		fechar();
		alienacoes.add(alienacao);
		ControladorGui.acionarPainel(new PainelDadosBensMoveis(alienacao, false));
	}

	private void fechar() {
		alienacao.getNatureza().removeObservador(observador);
		alienacao.getDataAlienacao().removeObservador(observador);
		GuiUtil.fecharDialog(this);
	}
}
