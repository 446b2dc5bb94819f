/*
 * Builds and shows a Swing window that lists the .DEC files in the folder of declarations saved
 * for delivery and transmits the chosen one through ControleReceitanet. All the work happens in
 * run: it scans the folder once, fills a single-selection list, wires the two buttons and places
 * everything with GroupLayout. The list is not refreshed while the window is open. The outcome of
 * each send appears in lblMensagem.
 */
package serpro.receitanet.gui;

import java.io.File;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.WindowConstants;

import serpro.ppgd.negocio.util.UtilitariosArquivo;
import serpro.receitanet.ControleReceitanet;

/**
 * Janela do programa de transmissão: lista os .DEC da pasta de declarações gravadas para entrega e
 * transmite o escolhido, mostrando a resposta do serviço.
 */
public class z implements Runnable {

	@Override
	public void run() {
		JFrame janela = new JFrame("Receitanet");
		// Closing disposes only this window and does not end the JVM.
		janela.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		File pasta = new File(UtilitariosArquivo.getPathGravadas());
		// Upper-casing the name lets ".dec" and ".Dec" match too. listFiles returns null when the
		// folder is missing or unreadable, which is why the next line falls back to an empty
		// array.
		File[] arquivos = pasta.listFiles((pPasta, pNome) -> pNome.toUpperCase().endsWith(".DEC"));
		JList<File> lista = new JList<>(arquivos == null ? new File[0] : arquivos);
		lista.setName("listaDeclaracoes");
		lista.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Each row shows only the file name, without the path. The background is painted only for
		// the selected row, because opacity follows the selection.
		lista.setCellRenderer((pLista, pArquivo, pIndice, pSelecionado, pFoco) -> {
			JLabel item = new JLabel(pArquivo.getName());
			item.setOpaque(pSelecionado);
			item.setBackground(pLista.getSelectionBackground());
			return item;
		});
		JLabel lblMensagem = new JLabel(" ");
		lblMensagem.setName("lblMensagem");
		JButton btnTransmitir = new JButton("Transmitir");
		btnTransmitir.addActionListener(e -> {
			if (lista.getSelectedValue() == null) {
				lblMensagem.setText("Escolha a declaração a transmitir.");
				return;
			}
			StringBuffer mensagem = new StringBuffer();
			// The send runs on the event thread, so the window does not respond until the HTTP
			// call ends or times out. The certificate flag is always false, and the return code is
			// ignored because the message describes the outcome.
			new ControleReceitanet().enviarDeclaracao(janela, lista.getSelectedValue(), false, mensagem);
			// The html wrapper lets the label break a long message across lines within the width
			// GroupLayout gives it.
			lblMensagem.setText("<html>" + mensagem + "</html>");
		});
		JButton btnFechar = new JButton("Fechar");
		btnFechar.addActionListener(e -> janela.dispose());
		JLabel lblPasta = new JLabel("Declarações gravadas para entrega em " + pasta.getPath() + ":");

		GroupLayout layout = new GroupLayout(janela.getContentPane());
		janela.getContentPane().setLayout(layout);
		layout.setAutoCreateGaps(true);
		layout.setAutoCreateContainerGaps(true);
		JScrollPane rolagem = new JScrollPane(lista);
		// The list and the message each get a minimum and preferred width of 420 and may grow
		// without limit; the buttons are aligned to the right edge.
		layout.setHorizontalGroup(layout.createParallelGroup().addComponent(lblPasta).addComponent(rolagem, 420, 420, Short.MAX_VALUE)
				.addComponent(lblMensagem, 420, 420, Short.MAX_VALUE)
				.addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup().addComponent(btnTransmitir).addComponent(btnFechar)));
		layout.setVerticalGroup(layout.createSequentialGroup().addComponent(lblPasta).addComponent(rolagem, 160, 160, Short.MAX_VALUE)
				.addComponent(lblMensagem).addGroup(layout.createParallelGroup().addComponent(btnTransmitir).addComponent(btnFechar)));
		janela.pack();
		janela.setLocationRelativeTo(null);
		janela.setVisible(true);
	}
}
