package serpro.ppgd.irpf.gui.dialogs;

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
public class PainelGravarCopiaSeguranca extends PainelSelecaoDeclaracaoAb {

	private static final long serialVersionUID = 1L;

	private final JTextField edtPasta;

	public PainelGravarCopiaSeguranca() {
		this(new JTextField(new File(UtilitariosArquivo.getPathDados(), "copiaseguranca").getPath()), botao("Procurar...", "btnProcurar", 'P', null));
	}

	private PainelGravarCopiaSeguranca(JTextField pEdtPasta, JButton pBtnProcurar) {
		super("Selecione as declarações de que deseja gravar cópia de segurança:", new SubpainelDeclaracoesPreenchimento(),
				ListSelectionModel.MULTIPLE_INTERVAL_SELECTION, "Gravar", pasta(pEdtPasta, pBtnProcurar));
		edtPasta = pEdtPasta;
		pBtnProcurar.addActionListener(e -> escolherPasta());
	}

	/** O diálogo com a declaração do identificador já selecionada. */
	public PainelGravarCopiaSeguranca(IdentificadorDeclaracao pIdSelecionado) {
		this();
		selecionar(lId -> lId.getCpf().naoFormatado().equals(pIdSelecionado.getCpf().naoFormatado())
				&& lId.getNumReciboTransmitido().naoFormatado().equals(pIdSelecionado.getNumReciboTransmitido().naoFormatado()));
	}

	/** O rótulo da pasta e, abaixo, o campo dela e o botão Procurar. */
	private static JPanel pasta(JTextField pEdtPasta, JButton pBtnProcurar) {
		JLabel lblPasta = new JLabel("Pasta onde gravar as cópias:");
		lblPasta.setFont(FontesUtil.FONTE_NORMAL);
		pEdtPasta.setName("edtPasta");
		lblPasta.setLabelFor(pEdtPasta);
		JPanel lPainel = new JPanel();
		GroupLayout layout = new GroupLayout(lPainel);
		lPainel.setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(lblPasta)
				.addGroup(layout.createSequentialGroup()
						.addComponent(pEdtPasta, GroupLayout.DEFAULT_SIZE, 440, Short.MAX_VALUE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(pBtnProcurar)));
		layout.setVerticalGroup(layout.createSequentialGroup()
				.addComponent(lblPasta)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
						.addComponent(pEdtPasta, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(pBtnProcurar)));
		return lPainel;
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
	@Override
	protected void confirmar() {
		List<IdentificadorDeclaracao> lIds = getIdsSelecionados();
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
