package serpro.ppgd.irpf.gui.dialogs;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import net.sf.jasperreports.engine.JRParameter;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRXmlDataSource;
import serpro.ppgd.infraestrutura.util.FontesUtil;
import serpro.ppgd.irpf.gui.util.GuiUtil;
import serpro.ppgd.irpf.impressao.RelatorioUtil;
import serpro.ppgd.negocio.util.LogPPGD;

/**
 * Impressão de um arquivo XML (um informe) com o relatório dado: no visualizador de relatórios
 * ou gravado em PDF. Os registros do relatório são os nós do XML escolhidos pela expressão XPath;
 * o relatório recebe o título no parâmetro TITULO.
 */
public class PainelSelecaoTipoImpressao extends JPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * @param pTitulo título do relatório
	 * @param pRelatorio nome do relatório ("relInformePlanoSaude.jasper")
	 * @param pArquivo caminho do arquivo XML
	 * @param pXPath expressão XPath dos registros do relatório
	 * @param pNomePdf nome sugerido para o PDF
	 */
	public PainelSelecaoTipoImpressao(String pTitulo, String pRelatorio, String pArquivo, String pXPath, String pNomePdf) {
		JLabel lblTitulo = new JLabel(pTitulo);
		lblTitulo.setFont(FontesUtil.FONTE_TITULO_NORMAL);
		JLabel lblArquivo = new JLabel("Arquivo: " + new File(pArquivo).getName());
		lblArquivo.setFont(FontesUtil.FONTE_NORMAL);
		JRadioButton rbImprimir = new JRadioButton("Imprimir", true);
		JRadioButton rbPdf = new JRadioButton("Salvar em PDF");
		ButtonGroup grupo = new ButtonGroup();
		grupo.add(rbImprimir);
		grupo.add(rbPdf);
		JButton btnOk = new JButton("Ok");
		btnOk.addActionListener(e -> {
			GuiUtil.fecharDialog(this);
			try {
				Map<String, Object> lParametros = new HashMap<>();
				lParametros.put("TITULO", pTitulo);
				lParametros.put(JRParameter.REPORT_LOCALE, new Locale("pt", "BR"));
				JasperPrint lImpressao = JasperFillManager.fillReport(RelatorioUtil.compilar(pRelatorio), lParametros,
						new JRXmlDataSource(new File(pArquivo), pXPath));
				RelatorioUtil.emitir(lImpressao, rbPdf.isSelected(), pNomePdf);
			} catch (Exception ex) {
				LogPPGD.erro(ex.getMessage());
				GuiUtil.mostrarErro(GuiUtil.getParent(), "Não foi possível imprimir o " + pTitulo + ": " + ex.getMessage());
			}
		});
		JButton btnCancelar = new JButton("Cancelar");
		btnCancelar.addActionListener(e -> GuiUtil.fecharDialog(this));

		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		layout.setAutoCreateGaps(true);
		layout.setAutoCreateContainerGaps(true);
		layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING)
				.addComponent(lblTitulo).addComponent(lblArquivo).addComponent(rbImprimir).addComponent(rbPdf)
				.addGroup(Alignment.TRAILING, layout.createSequentialGroup().addComponent(btnOk).addComponent(btnCancelar)));
		layout.setVerticalGroup(layout.createSequentialGroup()
				.addComponent(lblTitulo).addComponent(lblArquivo).addComponent(rbImprimir).addComponent(rbPdf)
				.addGroup(layout.createParallelGroup(Alignment.BASELINE).addComponent(btnOk).addComponent(btnCancelar)));
	}
}
