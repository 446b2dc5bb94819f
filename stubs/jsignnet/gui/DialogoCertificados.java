/*
 * Stand-in da biblioteca de certificados digitais (jsignnet.gui): escrito a partir dos chamadores
 * do programa, não é a biblioteca original.
 */
package jsignnet.gui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.io.IOException;
import java.security.KeyStoreException;
import java.security.cert.X509Certificate;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import jsignnet.crypto.X509CertificadoWrapper;

/**
 * Diálogo modal que lista os certificados (pelo alias e titular) e devolve o escolhido.
 */
public class DialogoCertificados extends JDialog {

	private static final long serialVersionUID = 1L;

	private final DefaultListModel<String> modelo = new DefaultListModel<>();
	private final JList<String> lista = new JList<>(modelo);
	private final JLabel lblMensagem = new JLabel("Escolha o certificado digital:");
	private List<X509CertificadoWrapper> certificados = List.of();
	private X509CertificadoWrapper selecionado;

	public DialogoCertificados(Frame pDono) {
		super(pDono, "Certificados digitais", true);
		lista.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		JButton btnOk = new JButton("OK");
		btnOk.addActionListener(e -> {
			int i = lista.getSelectedIndex();
			selecionado = i < 0 ? null : certificados.get(i);
			setVisible(false);
		});
		JButton btnCancelar = new JButton("Cancelar");
		btnCancelar.addActionListener(e -> setVisible(false));
		JPanel botoes = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		botoes.add(btnOk);
		botoes.add(btnCancelar);
		JPanel painel = new JPanel(new BorderLayout(0, 6));
		painel.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
		painel.add(lblMensagem, BorderLayout.NORTH);
		painel.add(new JScrollPane(lista), BorderLayout.CENTER);
		painel.add(botoes, BorderLayout.SOUTH);
		setContentPane(painel);
		setSize(420, 240);
	}

	/** Lista os certificados do configurador; sem eles, mostra o motivo. */
	public void setConfigurador(ConfiguradorContainers pConfigurador) {
		modelo.clear();
		try {
			certificados = pConfigurador.getCertificados();
			for (X509CertificadoWrapper c : certificados) {
				modelo.addElement(c.getAlias() + " - " + ((X509Certificate) c.getKeystore().getCertificate(c.getAlias())).getSubjectX500Principal().getName());
			}
			if (certificados.isEmpty()) {
				lblMensagem.setText("Nenhum certificado digital válido encontrado.");
			}
		} catch (IOException | KeyStoreException e) {
			lblMensagem.setText("<html>" + e.getMessage() + "</html>");
		}
	}

	/** O certificado escolhido; null quando o usuário cancela ou não escolhe. */
	public X509CertificadoWrapper getCertificadoSelecionado() {
		return selecionado;
	}
}
