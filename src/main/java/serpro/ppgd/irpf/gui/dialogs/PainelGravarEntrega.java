package serpro.ppgd.irpf.gui.dialogs;

import java.awt.Component;
import java.io.File;
import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;

import serpro.ppgd.formatosexternos.txt.excecao.GeracaoTxtException;
import serpro.ppgd.infraestrutura.util.FontesUtil;
import serpro.ppgd.irpf.DeclaracaoIRPF;
import serpro.ppgd.irpf.IRPFFacade;
import serpro.ppgd.irpf.IdentificadorDeclaracao;
import serpro.ppgd.irpf.gui.util.GuiUtil;
import serpro.ppgd.irpf.txt.gravacaorestauracao.GravadorTXT;
import serpro.ppgd.negocio.Pendencia;
import serpro.ppgd.negocio.util.FabricaUtilitarios;
import serpro.ppgd.negocio.util.LogPPGD;
import serpro.ppgd.negocio.util.UtilitariosArquivo;

/**
 * Diálogo "Gravar para entrega": o usuário escolhe uma declaração em preenchimento; sem erros nas
 * pendências, o .DEC dela é gravado na pasta das declarações gravadas, pronto para a entrega à RFB.
 */
public class PainelGravarEntrega extends JPanel {

	private static final long serialVersionUID = 1L;

	/** Severidade das pendências que impedem a gravação. */
	private static final int SEVERIDADE_ERRO = 3;

	private JLabel lblSelecione;
	private SubpainelDeclaracoesPreenchimento subpainelDeclaracoes;
	private JButton btnGravar;
	private JButton btnCancelar;

	public PainelGravarEntrega() {
		initComponents();
		subpainelDeclaracoes.getTabela().addDeclaracaoSelectionListener(
				e -> btnGravar.setEnabled(subpainelDeclaracoes.getTabela().getSelectedRowCount() > 0));
		if (subpainelDeclaracoes.getTabela().getRowCount() == 0) {
			lblSelecione.setText("Não há declarações em preenchimento.");
		}
	}

	private void initComponents() {
		lblSelecione = new JLabel("Selecione a declaração que deseja gravar para entrega à RFB:");
		lblSelecione.setFont(FontesUtil.FONTE_NORMAL);
		lblSelecione.setForeground(new java.awt.Color(0, 74, 106));

		subpainelDeclaracoes = new SubpainelDeclaracoesPreenchimento();
		subpainelDeclaracoes.setName("subpainelDeclaracoes");
		subpainelDeclaracoes.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		btnGravar = new JButton("Gravar");
		btnGravar.setName("btnGravar");
		btnGravar.setMnemonic('G');
		// Gravar só fica habilitado com uma declaração selecionada.
		btnGravar.setEnabled(false);
		btnGravar.addActionListener(e -> gravarSelecionada());

		btnCancelar = new JButton("Cancelar");
		btnCancelar.setName("btnCancelar");
		btnCancelar.setMnemonic('C');
		btnCancelar.addActionListener(e -> GuiUtil.fecharDialog(this));

		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		layout.setHorizontalGroup(layout.createSequentialGroup()
				.addContainerGap()
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addComponent(lblSelecione)
						.addComponent(subpainelDeclaracoes, GroupLayout.DEFAULT_SIZE, 560, Short.MAX_VALUE))
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addComponent(btnGravar)
						.addComponent(btnCancelar))
				.addContainerGap());
		layout.linkSize(SwingConstants.HORIZONTAL, new Component[] { btnGravar, btnCancelar });
		layout.setVerticalGroup(layout.createSequentialGroup()
				.addContainerGap()
				.addComponent(lblSelecione)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addComponent(subpainelDeclaracoes, GroupLayout.DEFAULT_SIZE, 220, Short.MAX_VALUE)
						.addGroup(layout.createSequentialGroup()
								.addComponent(btnGravar)
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(btnCancelar)))
				.addContainerGap());
	}

	/** Grava a declaração selecionada; fecha o diálogo quando o .DEC foi gravado. */
	private void gravarSelecionada() {
		List<IdentificadorDeclaracao> lIds = subpainelDeclaracoes.getTabela().getIdsSelecionados();
		if (!lIds.isEmpty() && gravar(lIds.get(0)) != null) {
			GuiUtil.fecharDialog(this);
		}
	}

	/**
	 * Verifica as pendências da declaração e, sem erros, grava o .DEC dela na pasta das
	 * declarações gravadas. Erros e falhas são mostrados ao usuário.
	 *
	 * @return o .DEC gravado, ou null quando não foi gravado
	 */
	public File gravar(IdentificadorDeclaracao pId) {
		try {
			DeclaracaoIRPF lDec = IRPFFacade.getInstancia().recuperarDeclaracaoIRPF(pId.getCpf().naoFormatado(),
					pId.getNumReciboTransmitido().naoFormatado());
			if (lDec == null) {
				GuiUtil.mostrarErro(this, "Declaração não encontrada: CPF " + pId.getCpf().formatado() + ".");
				return null;
			}
			StringBuilder lErros = new StringBuilder();
			for (Pendencia lPendencia : FabricaUtilitarios.verificarPendencias(lDec)) {
				if (lPendencia.getSeveridade() == SEVERIDADE_ERRO) {
					lErros.append("\n- ").append(lPendencia.getMensagem());
				}
			}
			if (lErros.length() > 0) {
				GuiUtil.mostrarErro(this, "A declaração do CPF " + pId.getCpf().formatado()
						+ " tem erros que impedem a gravação para entrega. Abra a declaração e corrija-os:" + lErros);
				return null;
			}
			String lPasta = UtilitariosArquivo.getPathGravadas();
			GravadorTXT.gravarDeclaracao(pId, lPasta);
			File lArquivo = new File(GravadorTXT.montaNome(GravadorTXT.TIPO_DEC, lPasta, pId));
			GuiUtil.mostrarInfo(this, "A declaração do CPF " + pId.getCpf().formatado() + " foi gravada para entrega no arquivo:\n" + lArquivo.getPath());
			return lArquivo;
		} catch (GeracaoTxtException | RuntimeException e) {
			LogPPGD.erro(e.getMessage());
			GuiUtil.mostrarErro(this, "Não foi possível gravar a declaração para entrega: " + e.getMessage());
			return null;
		}
	}
}
