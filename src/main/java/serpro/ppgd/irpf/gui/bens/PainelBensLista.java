package serpro.ppgd.irpf.gui.bens;

import serpro.ppgd.irpf.bens.Bem;
import serpro.ppgd.irpf.bens.ColecaoBem;
import serpro.ppgd.irpf.gui.ControladorGui;
import serpro.ppgd.irpf.gui.PainelListaFormularioAb;
import serpro.ppgd.irpf.gui.TableLista;
import serpro.ppgd.irpf.gui.TableListaModel;
import serpro.ppgd.negocio.ConstantesGlobais;
import serpro.ppgd.negocio.Informacao;

/**
 * Ficha "Bens e Direitos" da declaração aberta: a lista dos bens (código, discriminação e situação
 * no fim do ano anterior e do ano-base) e o formulário do bem aberto.
 */
public class PainelBensLista extends PainelListaFormularioAb {

	private static final long serialVersionUID = 1L;

	public PainelBensLista() {
		this(ControladorGui.getDemonstrativoAberto().getBens());
	}

	private PainelBensLista(ColecaoBem pBens) {
		super(pBens, new TableLista(new TableModelBens(pBens), 0, new Integer[] { 0, 1 }), "bem(ns)");
	}

	@Override
	public String getTituloPainel() {
		return ColecaoBem.FICHA;
	}

	/** Uma linha por bem: código, discriminação e as duas situações. */
	private static class TableModelBens extends TableListaModel {

		private static final long serialVersionUID = 1L;

		private static final String[] COLUNAS = { "Código", "Discriminação", "Situação em 31/12/" + ConstantesGlobais.ANO_BASE_ANTERIOR,
				"Situação em 31/12/" + ConstantesGlobais.ANO_BASE };

		TableModelBens(ColecaoBem pBens) {
			super(pBens);
		}

		@Override
		public int getColumnCount() {
			return COLUNAS.length;
		}

		@Override
		public String getColumnName(int pColuna) {
			return COLUNAS[pColuna];
		}

		@Override
		public Informacao getInformacaoAt(int pLinha, int pColuna) {
			Bem lBem = ((ColecaoBem) getObjetoNegocio()).itens().get(pLinha);
			switch (pColuna) {
				case 0:
					return lBem.getCodigo();
				case 1:
					return lBem.getDiscriminacao();
				case 2:
					return lBem.getValorAnterior();
				default:
					return lBem.getValorAtual();
			}
		}
	}
}
