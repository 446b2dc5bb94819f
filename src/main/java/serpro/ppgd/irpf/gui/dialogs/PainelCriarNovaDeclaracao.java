package serpro.ppgd.irpf.gui.dialogs;

import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import serpro.ppgd.irpf.util.TipoDeclaracaoAES;

/**
 * Aba da tela de boas-vindas para começar a declaração pela pré-preenchida: o tipo da nova
 * declaração e os dois caminhos, o serviço com certificado digital
 * ({@link SubPainelDeclaracaoPrePreenchida}) e os arquivos .DEC já baixados.
 */
public class PainelCriarNovaDeclaracao extends JPanel {

	private static final long serialVersionUID = 1L;

	private final JRadioButton[] rdbTipos = { new JRadioButton("Ajuste anual"), new JRadioButton("Final de espólio"),
			new JRadioButton("Saída definitiva do país") };

	public PainelCriarNovaDeclaracao() {
		JLabel lblTipo = new JLabel("Tipo da declaração:");
		ButtonGroup grupo = new ButtonGroup();
		for (JRadioButton rdb : rdbTipos) {
			grupo.add(rdb);
		}
		SubPainelDeclaracaoPrePreenchida subPainel = new SubPainelDeclaracaoPrePreenchida(this);
		JButton btnArquivos = new JButton("Importar arquivos .DEC da pré-preenchida");
		btnArquivos.setMnemonic('I');
		btnArquivos.addActionListener(e -> {
			if (getTipoDeclaracao() != null) {
				subPainel.iniciar(getTipoDeclaracao());
			}
		});

		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		layout.setAutoCreateGaps(true);
		layout.setAutoCreateContainerGaps(true);
		layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING)
				.addGroup(layout.createSequentialGroup().addComponent(lblTipo).addComponent(rdbTipos[0]).addComponent(rdbTipos[1])
						.addComponent(rdbTipos[2]))
				.addComponent(subPainel).addComponent(btnArquivos));
		layout.setVerticalGroup(layout.createSequentialGroup()
				.addGroup(layout.createParallelGroup(Alignment.BASELINE).addComponent(lblTipo).addComponent(rdbTipos[0])
						.addComponent(rdbTipos[1]).addComponent(rdbTipos[2]))
				.addComponent(subPainel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addComponent(btnArquivos));
	}

	/** O tipo escolhido para a nova declaração; null enquanto nenhum foi escolhido. */
	public TipoDeclaracaoAES getTipoDeclaracao() {
		for (int i = 0; i < rdbTipos.length; i++) {
			if (rdbTipos[i].isSelected()) {
				return TipoDeclaracaoAES.values()[i];
			}
		}
		return null;
	}
}
