/*
 * Shows the alimentandos of the open declaration as a two-column list (CPF and name), using the
 * list-and-form panel base. The public constructor reads the Alimentandos collection from the open
 * declaration once and passes it to the private constructor. That constructor hands the same
 * collection to both the panel and the table model, so the model's rows are that collection's
 * items, in order.
 */
package serpro.ppgd.irpf.gui.alimentandos;

import serpro.ppgd.irpf.alimentandos.Alimentando;
import serpro.ppgd.irpf.alimentandos.Alimentandos;
import serpro.ppgd.irpf.gui.ControladorGui;
import serpro.ppgd.irpf.gui.PainelListaFormularioAb;
import serpro.ppgd.irpf.gui.TableLista;
import serpro.ppgd.irpf.gui.TableListaModel;
import serpro.ppgd.negocio.Informacao;

/**
 * Ficha "Alimentandos" da declaração aberta: a lista dos alimentandos (CPF e nome) e o formulário do
 * alimentando aberto.
 */
public class PainelAlimentandosLista extends PainelListaFormularioAb {

	private static final long serialVersionUID = 1L;

	public PainelAlimentandosLista() {
		// An open declaration must exist when the panel is built, since its collection is read
		// here.
		this(ControladorGui.getDemonstrativoAberto().getAlimentandos());
	}

	private PainelAlimentandosLista(Alimentandos pAlimentandos) {
		// The table sorts first by column 1 (name), and both columns can be sorted.
		super(pAlimentandos, new TableLista(new TableModelAlimentandos(pAlimentandos), 1, new Integer[] { 0, 1 }), "alimentando(s)");
	}

	@Override
	public String getTituloPainel() {
		return Alimentandos.FICHA;
	}

	/** Uma linha por alimentando: CPF e nome. */
	private static class TableModelAlimentandos extends TableListaModel {

		private static final long serialVersionUID = 1L;

		TableModelAlimentandos(Alimentandos pAlimentandos) {
			super(pAlimentandos);
		}

		@Override
		public int getColumnCount() {
			return 2;
		}

		@Override
		public String getColumnName(int pColuna) {
			// Any column other than 0 is titled "Nome".
			return pColuna == 0 ? "CPF" : "Nome";
		}

		@Override
		public Informacao getInformacaoAt(int pLinha, int pColuna) {
			// The row index is used directly as the position in itens().
			Alimentando lAlimentando = ((Alimentandos) getObjetoNegocio()).itens().get(pLinha);
			return pColuna == 0 ? lAlimentando.getCpf() : lAlimentando.getNome();
		}
	}
}
