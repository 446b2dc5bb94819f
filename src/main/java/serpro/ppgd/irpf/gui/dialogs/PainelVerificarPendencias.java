package serpro.ppgd.irpf.gui.dialogs;

import java.awt.Color;
import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;

import serpro.ppgd.gui.pendencia.TableModelPendencia;
import serpro.ppgd.infraestrutura.util.FontesUtil;
import serpro.ppgd.irpf.gui.PainelDemonstrativoAb;
import serpro.ppgd.irpf.gui.pendencias.EditTablePendenciasIRPF;
import serpro.ppgd.negocio.Pendencia;
import serpro.ppgd.negocio.RetornoValidacao;

/**
 * Tela "Verificar Pendências": as pendências da declaração numa {@link EditTablePendenciasIRPF},
 * agrupadas por ficha, com a quantidade de erros e de avisos. Clicar numa pendência abre a tela,
 * a aba e o item do campo e põe o foco nele.
 */
public class PainelVerificarPendencias extends PainelDemonstrativoAb {

	private static final long serialVersionUID = 1L;

	private final List<Pendencia> pendencias;
	private int qtdTotalErros;
	private int qtdTotalAvisos;

	private JLabel lblTitulo;
	private JLabel lblResumo;
	private JScrollPane scrollPendencias;
	private EditTablePendenciasIRPF tabelaPendencias;

	/**
	 * @param pPendencias pendências exibidas, na ordem em que a verificação as achou
	 */
	public PainelVerificarPendencias(List<Pendencia> pPendencias) {
		pendencias = pPendencias;
		initComponents();
	}

	private void initComponents() {
		setBackground(new Color(241, 245, 249));

		lblTitulo = new JLabel("Clique numa pendência para ir ao campo correspondente.");
		lblTitulo.setFont(FontesUtil.FONTE_NORMAL);
		lblTitulo.setForeground(new Color(0, 74, 106));

		lblResumo = new JLabel();
		lblResumo.setName("lblResumo");
		lblResumo.setFont(FontesUtil.FONTE_MENOR_NEGRITO);

		tabelaPendencias = new EditTablePendenciasIRPF();
		tabelaPendencias.setName("tabelaPendencias");
		tabelaPendencias.getAccessibleContext().setAccessibleName("Pendências da declaração");
		scrollPendencias = new JScrollPane(tabelaPendencias);

		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		layout.setHorizontalGroup(layout.createSequentialGroup()
				.addContainerGap()
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addComponent(lblTitulo)
						.addComponent(lblResumo)
						.addComponent(scrollPendencias, GroupLayout.DEFAULT_SIZE, 460, Short.MAX_VALUE))
				.addContainerGap());
		layout.setVerticalGroup(layout.createSequentialGroup()
				.addContainerGap()
				.addComponent(lblTitulo)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(lblResumo)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(scrollPendencias, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
				.addContainerGap());
	}

	/** Põe as pendências na tabela e conta os erros (severidade 3) e os avisos (severidade 2). */
	@Override
	public void preExibir() {
		qtdTotalErros = 0;
		qtdTotalAvisos = 0;
		for (Pendencia lPendencia : pendencias) {
			if (lPendencia.getSeveridade() == RetornoValidacao.ERRO) {
				qtdTotalErros++;
			} else if (lPendencia.getSeveridade() == RetornoValidacao.AVISO) {
				qtdTotalAvisos++;
			}
		}
		((TableModelPendencia) tabelaPendencias.getModel()).setPendencias(pendencias);
		lblResumo.setText("Erros: " + qtdTotalErros + "    Avisos: " + qtdTotalAvisos);
	}

	/** Quantidade de pendências de erro, contadas em {@link #preExibir()}. */
	public int getQtdTotalErros() {
		return qtdTotalErros;
	}

	/** Quantidade de pendências de aviso, contadas em {@link #preExibir()}. */
	public int getQtdTotalAvisos() {
		return qtdTotalAvisos;
	}

	@Override
	public String getTituloPainel() {
		return "Verificar Pendências";
	}

	@Override
	public JComponent getDefaultFocus() {
		return tabelaPendencias;
	}
}
