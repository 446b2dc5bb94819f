/*
 * Stand-in da biblioteca da plataforma (serpro.ppgd.gui.xbeans): escrito a partir dos chamadores do
 * programa, não é a biblioteca original.
 */
package serpro.ppgd.gui.xbeans;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;

import serpro.ppgd.gui.xbeans.editors.PPGDRadioButton;
import serpro.ppgd.negocio.Logico;

/**
 * Editor sim/não ({@link Logico}): um {@link Box} com as opções "Sim" e "Não"
 * ({@link PPGDRadioButton}). A escolha é gravada na hora.
 */
public class JEditLogico extends JEditCampo {

	private static final long serialVersionUID = 1L;

	private final PPGDRadioButton rdbSim = new PPGDRadioButton("Sim");
	private final PPGDRadioButton rdbNao = new PPGDRadioButton("Não");
	private final ButtonGroup grupo = new ButtonGroup();
	private Box caixa;

	public JEditLogico() {
		grupo.add(rdbSim);
		grupo.add(rdbNao);
		rdbSim.addActionListener(pEvento -> setarCampo());
		rdbNao.addActionListener(pEvento -> setarCampo());
		montaCaixa(BoxLayout.X_AXIS);
	}

	private void montaCaixa(int pEixo) {
		if (caixa != null) {
			remove(caixa);
		}
		caixa = new Box(pEixo);
		caixa.add(rdbSim);
		caixa.add(pEixo == BoxLayout.X_AXIS ? Box.createHorizontalStrut(10) : Box.createVerticalStrut(2));
		caixa.add(rdbNao);
		add(caixa, BorderLayout.WEST);
		revalidate();
	}

	/** Disposição das opções: 0 lado a lado, outro valor uma abaixo da outra. */
	public void setOrientacaoTexto(int pOrientacao) {
		montaCaixa(pOrientacao == 0 ? BoxLayout.X_AXIS : BoxLayout.Y_AXIS);
	}

	/** O {@link Box} com as duas opções. */
	@Override
	public JComponent getComponenteEditor() {
		return caixa;
	}

	@Override
	public JComponent getComponenteFoco() {
		return rdbNao.isSelected() ? rdbNao : rdbSim;
	}

	@Override
	public String getConteudo() {
		if (rdbSim.isSelected()) {
			return Logico.SIM;
		}
		return rdbNao.isSelected() ? Logico.NAO : "";
	}

	@Override
	protected String textoDaInformacao() {
		return getInformacao().naoFormatado();
	}

	@Override
	protected void mostraConteudo(String pConteudo) {
		if (Logico.SIM.equals(pConteudo)) {
			rdbSim.setSelected(true);
		} else if (Logico.NAO.equals(pConteudo)) {
			rdbNao.setSelected(true);
		} else {
			grupo.clearSelection();
		}
	}

	@Override
	protected void aplicaEstadoEditor(boolean pEditavel, boolean pHabilitado) {
		rdbSim.setEnabled(pEditavel && pHabilitado);
		rdbNao.setEnabled(pEditavel && pHabilitado);
	}

	/** A cor vale também para as opções. */
	@Override
	public void setBackground(Color pCor) {
		super.setBackground(pCor);
		if (rdbSim != null) {
			rdbSim.setBackground(pCor);
			rdbNao.setBackground(pCor);
		}
	}
}
