package serpro.ppgd.irpf.gui.dialogs;

import java.awt.Component;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;

import serpro.ppgd.gui.filechooser.FileChooser;
import serpro.ppgd.gui.filechooser.FileChooserFactory;
import serpro.ppgd.gui.filechooser.FileChooserResponse;
import serpro.ppgd.infraestrutura.util.FontesUtil;
import serpro.ppgd.irpf.DeclaracaoIRPF;
import serpro.ppgd.irpf.IRPFFacade;
import serpro.ppgd.irpf.IdentificadorDeclaracao;
import serpro.ppgd.irpf.declaracao.copiaseguranca.ProcessoRestaurarCopiaSeguranca;
import serpro.ppgd.irpf.gui.util.GuiUtil;
import serpro.ppgd.irpf.txt.gravacaorestauracao.SerializadorDeclaracao;
import serpro.ppgd.negocio.util.LogPPGD;
import serpro.ppgd.negocio.util.UtilitariosArquivo;

/**
 * Diálogo "Gravar cópia de segurança": o usuário escolhe declarações em preenchimento e uma pasta;
 * cada declaração é gravada nela no arquivo {@code <CPF>-<recibo>.irpfbkp} (o texto da declaração,
 * como no repositório), que ProcessoRestaurarCopiaSeguranca restaura. Um arquivo de mesmo nome
 * na pasta é substituído.
 */
public class PainelGravarCopiaSeguranca extends JPanel {

	private static final long serialVersionUID = 1L;

	private JLabel lblSelecione;
	private SubpainelDeclaracoesPreenchimento subpainelDeclaracoes;
	private JLabel lblPasta;
	private JTextField edtPasta;
	private JButton btnProcurar;
	private JButton btnGravar;
	private JButton btnCancelar;

	public PainelGravarCopiaSeguranca() {
		initComponents();
		subpainelDeclaracoes.getTabela().addDeclaracaoSelectionListener(
				e -> btnGravar.setEnabled(subpainelDeclaracoes.getTabela().getSelectedRowCount() > 0));
		if (subpainelDeclaracoes.getTabela().getRowCount() == 0) {
			lblSelecione.setText("Não há declarações em preenchimento.");
		}
	}

	/** O diálogo com a declaração do identificador já selecionada. */
	public PainelGravarCopiaSeguranca(IdentificadorDeclaracao pIdSelecionado) {
		this();
		SubpainelDeclaracoesPreenchimento.TabelaDeclaracoes tabela = subpainelDeclaracoes.getTabela();
		for (int i = 0; i < tabela.getModel().getRowCount(); i++) {
			IdentificadorDeclaracao id = tabela.getIdentificadorDeclaracao(i);
			if (id.getCpf().naoFormatado().equals(pIdSelecionado.getCpf().naoFormatado())
					&& id.getNumReciboTransmitido().naoFormatado().equals(pIdSelecionado.getNumReciboTransmitido().naoFormatado())) {
				int linha = tabela.convertRowIndexToView(i);
				tabela.getSelectionModel().addSelectionInterval(linha, linha);
			}
		}
	}

	private void initComponents() {
		lblSelecione = new JLabel("Selecione as declarações de que deseja gravar cópia de segurança:");
		lblSelecione.setFont(FontesUtil.FONTE_NORMAL);
		lblSelecione.setForeground(new java.awt.Color(0, 74, 106));

		subpainelDeclaracoes = new SubpainelDeclaracoesPreenchimento();
		subpainelDeclaracoes.setName("subpainelDeclaracoes");
		subpainelDeclaracoes.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

		lblPasta = new JLabel("Pasta onde gravar as cópias:");
		lblPasta.setFont(FontesUtil.FONTE_NORMAL);
		edtPasta = new JTextField(new File(UtilitariosArquivo.getPathDados(), "copiaseguranca").getPath());
		edtPasta.setName("edtPasta");
		lblPasta.setLabelFor(edtPasta);

		btnProcurar = new JButton("Procurar...");
		btnProcurar.setName("btnProcurar");
		btnProcurar.setMnemonic('P');
		btnProcurar.addActionListener(e -> escolherPasta());

		btnGravar = new JButton("Gravar");
		btnGravar.setName("btnGravar");
		btnGravar.setMnemonic('G');
		// Gravar só fica habilitado com ao menos uma declaração selecionada.
		btnGravar.setEnabled(false);
		btnGravar.addActionListener(e -> gravarSelecionadas());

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
						.addComponent(subpainelDeclaracoes, GroupLayout.DEFAULT_SIZE, 560, Short.MAX_VALUE)
						.addComponent(lblPasta)
						.addGroup(layout.createSequentialGroup()
								.addComponent(edtPasta, GroupLayout.DEFAULT_SIZE, 440, Short.MAX_VALUE)
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(btnProcurar)))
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
						.addGroup(layout.createSequentialGroup()
								.addComponent(subpainelDeclaracoes, GroupLayout.DEFAULT_SIZE, 220, Short.MAX_VALUE)
								.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
								.addComponent(lblPasta)
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
										.addComponent(edtPasta, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
										.addComponent(btnProcurar)))
						.addGroup(layout.createSequentialGroup()
								.addComponent(btnGravar)
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(btnCancelar)))
				.addContainerGap());
	}

	/** Pede ao usuário a pasta das cópias e a põe no campo. */
	private void escolherPasta() {
		FileChooser fc = FileChooserFactory.getInstance().createFileChooser();
		fc.setDialogTitle("Pasta das cópias de segurança");
		fc.setApproveButtonText("Selecionar");
		fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		if (fc.showOpenDialog(this) == FileChooserResponse.APPROVE_OPTION && fc.getSelectedFile() != null) {
			edtPasta.setText(fc.getSelectedFile().getPath());
		}
	}

	/** Grava as cópias das declarações selecionadas na pasta do campo e fecha o diálogo. */
	private void gravarSelecionadas() {
		List<IdentificadorDeclaracao> lIds = subpainelDeclaracoes.getTabela().getIdsSelecionados();
		if (lIds.isEmpty()) {
			return;
		}
		if (edtPasta.getText().trim().isEmpty()) {
			GuiUtil.mostrarAviso(this, "Informe a pasta onde gravar as cópias de segurança.");
			return;
		}
		try {
			List<File> lArquivos = gravarCopias(lIds, new File(edtPasta.getText().trim()));
			StringBuilder lTexto = new StringBuilder("Cópias de segurança gravadas:\n");
			for (File lArquivo : lArquivos) {
				lTexto.append('\n').append(lArquivo.getPath());
			}
			GuiUtil.mostrarInfo(this, lTexto.toString());
			GuiUtil.fecharDialog(this);
		} catch (IOException | RuntimeException e) {
			LogPPGD.erro(e.getMessage());
			GuiUtil.mostrarErro(this, "Não foi possível gravar a cópia de segurança: " + e.getMessage());
		}
	}

	/**
	 * Grava na pasta (criada se preciso) um arquivo de cópia de segurança de cada declaração.
	 *
	 * @return os arquivos gravados, na ordem dos identificadores
	 */
	public static List<File> gravarCopias(List<IdentificadorDeclaracao> pIds, File pPasta) throws IOException {
		List<File> lArquivos = new ArrayList<>();
		for (IdentificadorDeclaracao lId : pIds) {
			String lCpf = lId.getCpf().naoFormatado();
			String lRecibo = lId.getNumReciboTransmitido().naoFormatado();
			DeclaracaoIRPF lDec = IRPFFacade.getInstancia().recuperarDeclaracaoIRPF(lCpf, lRecibo);
			if (lDec == null) {
				throw new IOException("Declaração não encontrada: CPF " + lId.getCpf().formatado());
			}
			File lArquivo = new File(pPasta, lCpf + "-" + lRecibo + ProcessoRestaurarCopiaSeguranca.EXTENSAO);
			SerializadorDeclaracao.gravar(lDec, lArquivo);
			lArquivos.add(lArquivo);
		}
		return lArquivos;
	}
}
