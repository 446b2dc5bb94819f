package serpro.ppgd.irpf.gui.gcap.bensmoveis.calculo;

import static serpro.ppgd.irpf.gui.gcap.LayoutGCAP.campo;
import static serpro.ppgd.irpf.gui.gcap.LayoutGCAP.linha;

import javax.swing.JComponent;

import serpro.ppgd.irpf.gcap.alienacao.AlienacaoBemMovel;
import serpro.ppgd.irpf.gcap.alienacao.ParcelaAlienacaoBem;
import serpro.ppgd.irpf.gui.ControladorGui;
import serpro.ppgd.irpf.gui.PainelDemonstrativoAb;
import serpro.ppgd.irpf.gui.PainelDemonstrativoIf;
import serpro.ppgd.irpf.gui.gcap.LayoutGCAP;
import serpro.ppgd.irpf.gui.util.GuiUtil;
import serpro.ppgd.irpf.txt.gravacaorestauracao.SerializadorDeclaracao;

/**
 * Tela de uma parcela recebida no ano de uma alienação a prazo: a data, o valor recebido e o
 * imposto pago digitados; o ganho e o imposto devido proporcionais ao valor recebido, calculados.
 * Voltar retorna à tela da alienação (a parcela precisa da data e do valor); Cancelar desfaz as
 * mudanças ou, na inclusão, retira a parcela.
 */
public class PainelParcelaBrasilDetalhe extends PainelDemonstrativoAb {

	private static final long serialVersionUID = 1L;

	private final PainelDemonstrativoIf painelPai;
	private final PainelCalculoImpostoAPrazoBrasil painelLista;
	private final AlienacaoBemMovel alienacaoBemMovel;
	private final ParcelaAlienacaoBem parcela;
	private final ParcelaAlienacaoBem parcelaInicial;
	private final boolean novo;
	private final JComponent[] campoData;

	/**
	 * @param pPainelPai a tela da alienação, para onde se volta
	 * @param pPainelLista a lista das parcelas, relida na volta
	 * @param pParcela a parcela (já na coleção da alienação)
	 * @param pNovo true: parcela incluída agora (Cancelar a retira); false: parcela que já existia
	 */
	public PainelParcelaBrasilDetalhe(PainelDemonstrativoIf pPainelPai, PainelCalculoImpostoAPrazoBrasil pPainelLista,
			AlienacaoBemMovel pAlienacao, ParcelaAlienacaoBem pParcela, boolean pNovo) {
		painelPai = pPainelPai;
		painelLista = pPainelLista;
		alienacaoBemMovel = pAlienacao;
		parcela = pParcela;
		novo = pNovo;
		parcelaInicial = (ParcelaAlienacaoBem) pParcela.obterCopia();
		campoData = campo("Data da Parcela", pParcela.getDataRecebimento());
		LayoutGCAP.montar(this, linha(campoData, campo("Valor Recebido (R$)", pParcela.getValorRecebido()),
				campo("Imposto Pago (R$)", pParcela.getImpostoPago())),
				linha(campo("% Ganho sobre Valor Alienação", pParcela.getPercentualGanho()),
						campo("Ganho de Capital Proporcional (R$)", pParcela.getGanhoProporcional())),
				linha(campo("% Alíquota Média de Imposto Devido", pParcela.getAliquotaMedia()),
						campo("Imposto Devido (R$)", pParcela.getImpostoDevido())));
	}

	@Override
	public String getTituloPainel() {
		return "Alienação de Bem Móvel - Parcela";
	}

	@Override
	public JComponent getDefaultFocus() {
		return campoData[1];
	}

	/** Só se sai da tela com a data e o valor da parcela (ou sem ela, cancelada). */
	@Override
	public boolean isPodeSair() {
		if (alienacaoBemMovel.getColecaoParcelaAlienacao().itens().contains(parcela)
				&& (parcela.getDataRecebimento().isVazio() || parcela.getValorRecebido().isVazio())) {
			GuiUtil.mostrarAviso(this, "Informe a data e o valor recebido da parcela.");
			return false;
		}
		return true;
	}

	@Override
	public boolean isTelaComVoltar() {
		return true;
	}

	@Override
	public boolean isTelaComCancelar() {
		return true;
	}

	/** Volta à tela da alienação, com a lista das parcelas relida. */
	@Override
	public void executaVoltar() {
		if (isPodeSair()) {
			painelLista.atualizarTableModel();
			painelLista.exibirTextoIsencao();
			ControladorGui.acionarPainel(painelPai);
		}
	}

	/** Retira a parcela incluída, ou restaura a editada, e volta. */
	@Override
	public void executaCancelar() {
		if (novo) {
			alienacaoBemMovel.getColecaoParcelaAlienacao().remove(parcela);
		} else {
			SerializadorDeclaracao.copiarCampos(parcelaInicial, parcela);
		}
		executaVoltar();
	}
}
