package serpro.ppgd.irpf.gui.rendpf;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

import serpro.ppgd.app.acoes.ImportarCarneLeaoAction;
import serpro.ppgd.irpf.gui.ControladorGui;
import serpro.ppgd.irpf.gui.PainelDemonstrativoAb;
import serpro.ppgd.irpf.gui.PainelDemonstrativoIf;
import serpro.ppgd.irpf.rendpf.ItemRendPFDependente;

/**
 * Tela da escrituração de um dependente, aberta da lista de dependentes: as abas dos meses e a de
 * outras informações (PainelDadosEscrituracaoDependente) e a importação do carnê-leão do
 * dependente; Voltar leva à lista. O dependente novo abre em "Outras Informações", onde se informa
 * o CPF.
 */
public class PainelAbaEscrituracaoDependente extends PainelDemonstrativoAb {

	private static final long serialVersionUID = 1L;

	private final PainelDadosEscrituracaoDependente painelDadosEscrituracaoDependente;

	/**
	 * @param pDependente o dependente (já na coleção)
	 * @param pEmEdicao false: dependente novo
	 */
	public PainelAbaEscrituracaoDependente(ItemRendPFDependente pDependente, boolean pEmEdicao) {
		painelDadosEscrituracaoDependente = new PainelDadosEscrituracaoDependente(pDependente, this);
		if (!pEmEdicao) {
			painelDadosEscrituracaoDependente.acionarAba(PainelDadosEscrituracaoDependente.ABA_TOTAIS_DEPENDENTES, false);
		}
		FormularioRendPF.configurarAba(this);
		add(painelDadosEscrituracaoDependente, BorderLayout.CENTER);
		JPanel lBotoes = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		lBotoes.setOpaque(false);
		JButton lImportar = new JButton(new ImportarCarneLeaoAction(pDependente));
		lImportar.setText("Importar carnê-leão");
		lBotoes.add(lImportar);
		add(lBotoes, BorderLayout.SOUTH);
	}

	public PainelDadosEscrituracaoDependente getPainelDadosEscrituracaoDependente() {
		return painelDadosEscrituracaoDependente;
	}

	/** Habilita os meses que a declaração permite e põe o foco na aba selecionada. */
	@Override
	public void posExibir() {
		painelDadosEscrituracaoDependente.getPainelDadosEscrituracaoMensalDependentes().posExibir();
		painelDadosEscrituracaoDependente.getPainelDadosEscrituracaoMensalDependentes().acionarAbaPrimeiroMesHabilitado();
		painelDadosEscrituracaoDependente.posExibir();
	}

	@Override
	public void atualizarLista() {
		painelDadosEscrituracaoDependente.atualizarLista();
	}

	@Override
	public JComponent getDefaultFocus() {
		return painelDadosEscrituracaoDependente.getDefaultFocus();
	}

	@Override
	public String getTituloPainel() {
		return painelDadosEscrituracaoDependente.getTituloPainel();
	}

	@Override
	public String getHelpID() {
		return painelDadosEscrituracaoDependente.getHelpID();
	}

	@Override
	public boolean isTelaComVoltar() {
		return true;
	}

	/** Volta à lista de dependentes. */
	@Override
	public void executaVoltar() {
		ControladorGui.acionarPainel(PainelDadosEscrituracao.class.getName());
		PainelDemonstrativoIf lTela = ControladorGui.getPainelAtualmenteExibido();
		if (lTela != null) {
			lTela.acionarAba(PainelDadosEscrituracao.ABA_DEPENDENTES, true);
		}
	}
}
